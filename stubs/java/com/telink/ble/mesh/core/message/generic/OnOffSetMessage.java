// Stand-in for the Bluetooth mesh SDK: Generic OnOff Set / Set Unacknowledged.
package com.telink.ble.mesh.core.message.generic;

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.core.message.Opcode;

public class OnOffSetMessage extends MeshMessage {
    private static int tid;

    /** params: OnOff, TID */
    public static OnOffSetMessage getSimple(int destinationAddress, int appKeyIndex, int onOff, boolean ack, int rspMax) {
        OnOffSetMessage message = new OnOffSetMessage();
        message.destinationAddress = destinationAddress;
        message.appKeyIndex = appKeyIndex;
        message.opcode = ack ? Opcode.G_ONOFF_SET : Opcode.G_ONOFF_SET_NOACK;
        message.params = new byte[]{(byte) onOff, (byte) tid++};
        if (ack) {
            message.responseOpcode = Opcode.G_ONOFF_STATUS;
            message.responseMax = rspMax;
        }
        return message;
    }
}
