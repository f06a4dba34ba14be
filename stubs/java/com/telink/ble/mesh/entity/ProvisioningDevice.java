// Stand-in for the Bluetooth mesh SDK: a device to provision and what provisioning learned about it.
package com.telink.ble.mesh.entity;

import android.bluetooth.BluetoothDevice;

public class ProvisioningDevice {
    public final BluetoothDevice bluetoothDevice;
    public final byte[] deviceUUID;
    public final int unicastAddress;
    /** static OOB value, null for none */
    public byte[] authValue;
    /** fall back to No OOB when the device asks for static OOB and no value is known */
    public boolean isAutoUseNoOOB;
    /** set when provisioning succeeds */
    public byte[] deviceKey;
    public final Capability deviceCapability = new Capability();

    /** from the Provisioning Capabilities PDU */
    public static class Capability {
        public int eleNum;
    }

    public ProvisioningDevice(BluetoothDevice bluetoothDevice, byte[] deviceUUID, int unicastAddress) {
        this.bluetoothDevice = bluetoothDevice;
        this.deviceUUID = deviceUUID;
        this.unicastAddress = unicastAddress;
    }
}
