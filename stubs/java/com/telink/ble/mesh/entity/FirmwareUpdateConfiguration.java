// Stand-in for the Bluetooth mesh SDK: settings of a mesh firmware update.
package com.telink.ble.mesh.entity;

import com.telink.ble.mesh.core.access.fu.DistributorType;
import com.telink.ble.mesh.core.access.fu.FUCallback;
import com.telink.ble.mesh.core.access.fu.UpdatePolicy;

import java.util.List;

public class FirmwareUpdateConfiguration {
    public final List<MeshUpdatingDevice> updatingDevices;
    public final byte[] firmwareData;
    public final byte[] metadata;
    public final int appKeyIndex;
    /** group the targets are addressed through */
    public final int groupAddress;
    public UpdatePolicy updatePolicy = UpdatePolicy.VerifyAndApply;
    public DistributorType distributorType = DistributorType.PHONE;
    public int distributorAddress;
    public int proxyAddress;
    public String proxyMac;
    public FUCallback callback;
    private byte[] firmwareId;

    public FirmwareUpdateConfiguration(List<MeshUpdatingDevice> updatingDevices, byte[] firmwareData, byte[] metadata, int appKeyIndex, int groupAddress) {
        this.updatingDevices = updatingDevices;
        this.firmwareData = firmwareData;
        this.metadata = metadata;
        this.appKeyIndex = appKeyIndex;
        this.groupAddress = groupAddress;
    }

    public byte[] getFirmwareId() {
        return firmwareId;
    }

    public void setFirmwareId(byte[] firmwareId) {
        this.firmwareId = firmwareId;
    }
}
