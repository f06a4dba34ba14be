// Stand-in for the Bluetooth mesh SDK: who distributes firmware in a mesh update.
package com.telink.ble.mesh.core.access.fu;

public enum DistributorType {
    PHONE, DEVICE
}
