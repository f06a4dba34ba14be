/*
 * Holds one mesh network as this phone sees it and converts it for the Telink mesh library.
 * convertToConfiguration hands keys, IV index, sequence number, own address and every node's
 * device key to MeshConfiguration; createNewMesh fills in a fresh network; saveOrUpdate writes the
 * whole object, nodes included, with Java serialization through FileSystem and then announces that
 * as an event. Node lookups and removals go by unicast address or device UUID over the nodes list,
 * and insertDevice keeps that list to one node per address.
 */
package com.base.mesh.api.model;

import android.content.Context;
import android.util.SparseArray;

import com.base.mesh.api.BaseMeshApp;
import com.base.mesh.api.log.LOGUtils;
import com.base.mesh.api.utils.ByteUtils;
import com.telink.ble.mesh.core.MeshUtils;
import com.telink.ble.mesh.foundation.MeshConfiguration;
import com.telink.ble.mesh.foundation.MeshService;
import com.telink.ble.mesh.foundation.event.MeshEvent;
import com.telink.ble.mesh.util.Arrays;
import com.telink.ble.mesh.util.FileSystem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The mesh network this phone provisions in: keys, IV index and sequence number, the phone's own
 * (provisioner) address, the next free unicast address and the nodes. Saved through FileSystem.
 */
public class MeshInfoImp implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * File name MeshApp reads the mesh from.
     */
    private static final String STORAGE_NAME = "com.ble.mesh.MEESHSTORAGE";

    private byte[] networkKey;
    private int netKeyIndex;
    private byte[] appKey;
    private int appKeyIndex;
    private int ivIndex;
    /**
     * Copied into MeshConfiguration by convertToConfiguration; on import MeshStorageService takes
     * the larger of its cached value and the JSON's when the provisioner addresses match.
     */
    private int sequenceNumber;
    /**
     * 本机 (provisioner) 地址
     */
    private int localAddress;
    /**
     * 下一个可分配的节点地址
     */
    private int provisionIndex;
    /**
     * setNodes or deserialization can leave this null; onReadObject replaces null with an empty
     * list.
     */
    private List<NodeInfo> nodes = new ArrayList<>();

    public byte[] getNetworkKey() {
        return networkKey;
    }

    public void setNetworkKey(byte[] networkKey) {
        this.networkKey = networkKey;
    }

    public int getNetKeyIndex() {
        return netKeyIndex;
    }

    public void setNetKeyIndex(int netKeyIndex) {
        this.netKeyIndex = netKeyIndex;
    }

    public byte[] getAppKey() {
        return appKey;
    }

    public void setAppKey(byte[] appKey) {
        this.appKey = appKey;
    }

    public int getDefaultAppKeyIndex() {
        return appKeyIndex;
    }

    public void setDefaultAppKeyIndex(int appKeyIndex) {
        this.appKeyIndex = appKeyIndex;
    }

    public int getIvIndex() {
        return ivIndex;
    }

    public void setIvIndex(int ivIndex) {
        this.ivIndex = ivIndex;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public int getLocalAddress() {
        return localAddress;
    }

    public void setLocalAddress(int localAddress) {
        this.localAddress = localAddress;
    }

    public int getProvisionIndex() {
        return provisionIndex;
    }

    public void setProvisionIndex(int provisionIndex) {
        this.provisionIndex = provisionIndex;
    }

    public List<NodeInfo> getNodes() {
        return nodes;
    }

    public void setNodes(List<NodeInfo> nodes) {
        this.nodes = nodes;
    }

    /**
     * Nodes that are not offline (onOff != -1).
     */
    public int getOnlineCountInAll() {
        // Counts nodes with onOff 0 or 1; a node that never reported keeps the default -1 and is
        // not counted.
        int count = 0;
        for (NodeInfo node : nodes) {
            if (node.getOnOff() != -1) count++;
        }
        return count;
    }

    public NodeInfo getDeviceByMeshAddress(int meshAddress) {
        // Linear search returning the first match, or null when no node has the address.
        for (NodeInfo node : nodes) {
            if (node.getMeshAddress() == meshAddress) return node;
        }
        return null;
    }

    /**
     * Adds the node, replacing a node with the same address.
     */
    public void insertDevice(NodeInfo nodeInfo) {
        // Removing first keeps one node per address; the new node goes to the end, so replacing a
        // node moves it to last place.
        removeDeviceByMeshAddress(nodeInfo.getMeshAddress());
        nodes.add(nodeInfo);
    }

    public boolean removeDeviceByMeshAddress(int meshAddress) {
        Iterator<NodeInfo> iterator = nodes.iterator();
        while (iterator.hasNext()) {
            // Stops at the first match; the true result tells the caller a node was removed.
            if (iterator.next().getMeshAddress() == meshAddress) {
                iterator.remove();
                return true;
            }
        }
        return false;
    }

    public void removeDeviceByUUID(byte[] deviceUUID) {
        Iterator<NodeInfo> iterator = nodes.iterator();
        while (iterator.hasNext()) {
            // Unlike removal by address, this keeps going and drops every node with the UUID.
            if (Arrays.equals(deviceUUID, iterator.next().getDeviceUUID())) {
                iterator.remove();
            }
        }
    }

    /**
     * No static OOB values are kept, so provisioning uses no OOB.
     */
    public byte[] getOOBByDeviceUUID(byte[] deviceUUID) {
        return null;
    }

    public MeshConfiguration convertToConfiguration() {
        MeshConfiguration configuration = new MeshConfiguration();
        configuration.netKeyIndex = netKeyIndex;
        configuration.networkKey = networkKey;
        configuration.appKeyMap = new SparseArray<>();
        // Only the default app key is registered, under its own index; with index 0 the map holds
        // 0 mapped to the 16-byte appKey.
        configuration.appKeyMap.put(appKeyIndex, appKey);
        configuration.ivIndex = ivIndex;
        configuration.sequenceNumber = sequenceNumber;
        configuration.localAddress = localAddress;
        configuration.deviceKeyMap = new SparseArray<>();
        // Every node's device key, keyed by its primary unicast address; the arrays are passed by
        // reference.
        for (NodeInfo node : nodes) {
            configuration.deviceKeyMap.put(node.getMeshAddress(), node.getDeviceKey());
        }
        return configuration;
    }

    /**
     * Repairs what older saved data lacks; called with the object just read from the file.
     */
    public void onReadObject(Object object) {
        // Acts on the object passed in, not on this; a null nodes list becomes empty, so later
        // loops over nodes do not fail.
        if (object instanceof MeshInfoImp && ((MeshInfoImp) object).nodes == null) {
            ((MeshInfoImp) object).nodes = new ArrayList<>();
        }
    }

    /**
     * Fills meshInfo as a new network: random network key, the app key set in MeshConfigure (32 hex
     * digits) or a random one, provisioner address 1, no nodes.
     */
    public MeshInfoImp createNewMesh(MeshInfoImp meshInfo) {
        // A new random 16-byte network key on every call.
        meshInfo.networkKey = MeshUtils.generateRandom(16);
        meshInfo.netKeyIndex = 0;
        // With no configure, the pattern check below fails and a random app key is used.
        String appKeyString = MeshService.getInstance().getMeshConfigure() == null ? ""
                : MeshService.getInstance().getMeshConfigure().getAppKeyString();
        // Exactly 32 hex digits become 16 bytes; any other text, such as 31 digits or one with a
        // space, gets a random key.
        meshInfo.appKey = appKeyString.matches("[0-9a-fA-F]{32}")
                ? ByteUtils.INSTANCE.hexStringToBytes(appKeyString) : MeshUtils.generateRandom(16);
        meshInfo.appKeyIndex = 0;
        meshInfo.ivIndex = 0;
        meshInfo.sequenceNumber = 0;
        meshInfo.localAddress = 1;
        // Nodes start right after the provisioner: address 1 for the phone, 2 for the first node.
        meshInfo.provisionIndex = meshInfo.localAddress + 1;
        // The passed object is changed in place and returned; any nodes it held are dropped.
        meshInfo.nodes = new ArrayList<>();
        return meshInfo;
    }

    /**
     * Writes meshInfo to the file MeshApp reads and, when that worked, dispatches
     * EVENT_TYPE_MESH_DATA_SAVE_SUCCESS.
     */
    public boolean saveOrUpdate(Context context, MeshInfoImp meshInfo) {
        // A false result from writeAsObject sends no event and is returned to the caller.
        boolean saved = FileSystem.writeAsObject(context, STORAGE_NAME, meshInfo);
        LOGUtils.INSTANCE.d("MeshInfoImp saveOrUpdate() saved:" + saved);
        if (saved) {
            // The sender is this object, which can differ from the meshInfo that was saved.
            BaseMeshApp.getInstance().dispatchEvent(
                    new MeshEvent(this, "com.lk.ble.mesh.EVENT_TYPE_MESH_DATA_SAVE_SUCCESS", "mesh data saved"));
        }
        return saved;
    }
}
