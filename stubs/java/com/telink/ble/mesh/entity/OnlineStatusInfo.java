// Stand-in for the Bluetooth mesh SDK: one node's entry in an online status report.
package com.telink.ble.mesh.entity;

public class OnlineStatusInfo {
    public final int address;
    /** 0 when the node is offline */
    public final int sn;
    /** status bytes: lightness %, temperature %, reserved */
    public final byte[] status;

    public OnlineStatusInfo(int address, int sn, byte[] status) {
        this.address = address;
        this.sn = sn;
        this.status = status;
    }
}
