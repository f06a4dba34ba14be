// Stand-in for the Bluetooth mesh SDK: Time Set (TAI seconds, subsecond, uncertainty, authority and TAI-UTC delta, zone offset).
package com.telink.ble.mesh.core.message.time;

import com.telink.ble.mesh.core.MeshUtils;
import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.core.message.Opcode;

public class TimeSetMessage extends MeshMessage {
    /** TAI-UTC delta now (37 s) in the message's +255 encoding */
    private static final int TAI_UTC_DELTA = 37 + 255;

    /** zoneOffset: local offset in 15 minute steps, sent with the spec's +64 encoding */
    public static TimeSetMessage getSimple(int destinationAddress, int appKeyIndex, long taiSeconds, int zoneOffset, int rspMax) {
        TimeSetMessage message = new TimeSetMessage();
        message.destinationAddress = destinationAddress;
        message.appKeyIndex = appKeyIndex;
        message.opcode = Opcode.TIME_SET;
        byte[] params = new byte[10];
        for (int i = 0; i < 5; i++) params[i] = (byte) (taiSeconds >> (8 * i));
        System.arraycopy(MeshUtils.integer2Bytes(TAI_UTC_DELTA << 1, 2), 0, params, 7, 2);
        params[9] = (byte) (zoneOffset + 64);
        message.params = params;
        message.responseOpcode = Opcode.TIME_STATUS;
        message.responseMax = rspMax;
        return message;
    }

    /** false: sent without waiting for a Time Status */
    public void setAck(boolean ack) {
        responseOpcode = ack ? Opcode.TIME_STATUS : Opcode.INVALID;
    }
}
