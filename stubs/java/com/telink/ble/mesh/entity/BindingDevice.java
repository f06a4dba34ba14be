// Stand-in for the Bluetooth mesh SDK: a provisioned node to bind an app key to.
package com.telink.ble.mesh.entity;

import com.telink.ble.mesh.core.access.BindingBearer;

public class BindingDevice {
    public final int meshAddress;
    public final byte[] deviceUUID;
    public final int appKeyIndex;
    /** the node has the app key bound from the factory: composition data is not read */
    public boolean isDefaultBound;
    public BindingBearer bearer = BindingBearer.GattOnly;
    /** read from the node during binding */
    public CompositionData compositionData;

    public BindingDevice(int meshAddress, byte[] deviceUUID, int appKeyIndex) {
        this.meshAddress = meshAddress;
        this.deviceUUID = deviceUUID;
        this.appKeyIndex = appKeyIndex;
    }
}
