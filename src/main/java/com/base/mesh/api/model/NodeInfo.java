/*
 * Serializable record of one provisioned node, kept in MeshInfoImp's nodes list and saved with it.
 * Besides addresses, keys and composition data, it stores provisioning progress, the last seen
 * on/off, lum and temp, one publication and the subscribed group addresses. The composition data
 * drives the element address lookup, the pid text and the low power check.
 */
package com.base.mesh.api.model;

import com.telink.ble.mesh.entity.CompositionData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 网络中的一个节点: address, keys, composition data and the last reported state.
 */
public class NodeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Unicast address of the primary element; element i has meshAddress + i.
     */
    private int meshAddress;
    private byte[] deviceUUID;
    private String macAddress = "";
    /**
     * 0 配网中, 1 绑定中, 2 已入网, -1 配网失败, -2 绑定失败
     */
    private int state;
    private String stateDescStr = "";
    /**
     * 1 普通配网, 2 快速配网
     */
    private int provisionModel;
    private int elementCnt;
    private byte[] deviceKey;
    private CompositionData compositionData;
    private boolean defaultBind;
    /**
     * -1 离线, 0 关, 1 开
     */
    private int onOff = -1;
    private int lum;
    private int temp;
    private PublishModel publishModel;
    /**
     * 已订阅的组地址
     */
    private List<Integer> subList = new ArrayList<>();

    public int getMeshAddress() {
        return meshAddress;
    }

    public void setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
    }

    public byte[] getDeviceUUID() {
        return deviceUUID;
    }

    public void setDeviceUUID(byte[] deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateDescStr() {
        return stateDescStr;
    }

    public void setStateDescStr(String stateDescStr) {
        this.stateDescStr = stateDescStr;
    }

    public int getProvisionModel() {
        return provisionModel;
    }

    public void setProvisionModel(int provisionModel) {
        this.provisionModel = provisionModel;
    }

    public int getElementCnt() {
        return elementCnt;
    }

    public void setElementCnt(int elementCnt) {
        this.elementCnt = elementCnt;
    }

    public byte[] getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(byte[] deviceKey) {
        this.deviceKey = deviceKey;
    }

    public CompositionData getCompositionData() {
        return compositionData;
    }

    public void setCompositionData(CompositionData compositionData) {
        this.compositionData = compositionData;
    }

    public boolean isDefaultBind() {
        return defaultBind;
    }

    public void setDefaultBind(boolean defaultBind) {
        this.defaultBind = defaultBind;
    }

    public int getOnOff() {
        return onOff;
    }

    public void setOnOff(int onOff) {
        this.onOff = onOff;
    }

    public int getLum() {
        return lum;
    }

    public void setLum(int lum) {
        this.lum = lum;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public PublishModel getPublishModel() {
        return publishModel;
    }

    public void setPublishModel(PublishModel publishModel) {
        this.publishModel = publishModel;
    }

    public List<Integer> getSubList() {
        return subList;
    }

    public boolean isSunAddress(int groupAddress) {
        return subList.contains(groupAddress);
    }

    public void removeSunAddress(int groupAddress) {
        // Boxing selects remove(Object); passing a plain int would call remove(int) and drop the
        // entry at that index instead.
        subList.remove(Integer.valueOf(groupAddress));
    }

    /**
     * Address of the first element holding the model, or -1 when no element has it or the
     * composition data is unknown.
     */
    public int getTargetEleAdr(int modelId) {
        if (compositionData == null) return -1;
        int index = 0;
        // Elements are in composition order, so the index is the offset from the primary address:
        // with meshAddress 0x0010 and the model only on the second element, the result is 0x0011.
        for (CompositionData.Element element : compositionData.elements) {
            // The same id is looked up in both the SIG and the vendor lists.
            if (element.sigModels.contains(modelId) || element.vendorModels.contains(modelId)) {
                return meshAddress + index;
            }
            index++;
        }
        return -1;
    }

    public String getPidDesc() {
        if (compositionData == null) return "";
        // Example: pid 0x0101 and vid 1 give "pid-0101 vid-0001".
        return String.format(Locale.US, "pid-%04X vid-%04X", compositionData.pid, compositionData.vid);
    }

    /**
     * Low power node: Features bit 3 of the composition data.
     */
    public boolean isLpn() {
        return compositionData != null && (compositionData.features & 0x0008) != 0;
    }
}
