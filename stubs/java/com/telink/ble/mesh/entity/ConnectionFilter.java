// Stand-in for the Bluetooth mesh SDK: which node to connect to directly.
package com.telink.ble.mesh.entity;

public class ConnectionFilter {
    public static final int TYPE_MESH_ADDRESS = 0;
    public static final int TYPE_MAC_ADDRESS = 1;

    public final int type;
    /** Integer mesh address or String MAC address, after type */
    public final Object target;

    public ConnectionFilter(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
