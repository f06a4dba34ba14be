// Stand-in for the Bluetooth mesh SDK: a device that got an address by fast provisioning.
package com.telink.ble.mesh.entity;

public class FastProvisioningDevice {
    public final byte[] mac;
    public final int newAddress;
    public final byte[] deviceKey;
    public final int elementCount;
    public final int pid;

    public FastProvisioningDevice(byte[] mac, int newAddress, byte[] deviceKey, int elementCount, int pid) {
        this.mac = mac;
        this.newAddress = newAddress;
        this.deviceKey = deviceKey;
        this.elementCount = elementCount;
        this.pid = pid;
    }
}
