// Stand-in for the Bluetooth mesh SDK: a status message parsed from the params of a received access message.
package com.telink.ble.mesh.core.message;

public abstract class StatusMessage {
    public abstract void parse(byte[] params);

    protected static int u16(byte[] data, int offset) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8;
    }
}
