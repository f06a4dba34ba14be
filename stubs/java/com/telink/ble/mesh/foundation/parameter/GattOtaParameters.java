// Stand-in for the Bluetooth mesh SDK: parameters of a firmware update over a direct GATT connection.
package com.telink.ble.mesh.foundation.parameter;

import com.telink.ble.mesh.entity.ConnectionFilter;

public class GattOtaParameters {
    public final ConnectionFilter filter;
    public final byte[] firmware;

    public GattOtaParameters(ConnectionFilter filter, byte[] firmware) {
        this.filter = filter;
        this.firmware = firmware;
    }
}
