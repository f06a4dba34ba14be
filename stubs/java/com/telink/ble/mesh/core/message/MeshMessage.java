// Stand-in for the Bluetooth mesh SDK: an access message sent into the mesh.
package com.telink.ble.mesh.core.message;

public class MeshMessage {
    public int opcode;
    public byte[] params = new byte[0];
    public int destinationAddress;
    public int appKeyIndex;
    /** opcode of the expected status, Opcode.INVALID when none is awaited */
    public int responseOpcode = Opcode.INVALID;
    /** number of responses awaited; 0 sends without waiting */
    public int responseMax = 0;
    public int retryCnt = 2;
    public long retryInterval = 1280;

    /** A reliable message awaits responseMax statuses of responseOpcode before the next one is sent. */
    public boolean isReliable() {
        return responseOpcode != Opcode.INVALID && responseMax > 0;
    }
}
