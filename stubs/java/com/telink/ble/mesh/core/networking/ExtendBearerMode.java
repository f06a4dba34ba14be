// Stand-in for the Bluetooth mesh SDK: use of extended advertising for long packets.
package com.telink.ble.mesh.core.networking;

public enum ExtendBearerMode {
    NONE, GATT, GATT_ADV
}
