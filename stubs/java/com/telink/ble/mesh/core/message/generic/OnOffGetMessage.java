// Stand-in for the Bluetooth mesh SDK: Generic OnOff Get.
package com.telink.ble.mesh.core.message.generic;

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.core.message.Opcode;

public class OnOffGetMessage extends MeshMessage {
    /** rspMax: number of OnOff statuses awaited, e.g. the online node count for 0xFFFF */
    public static OnOffGetMessage getSimple(int destinationAddress, int appKeyIndex, int rspMax) {
        OnOffGetMessage message = new OnOffGetMessage();
        message.destinationAddress = destinationAddress;
        message.appKeyIndex = appKeyIndex;
        message.opcode = Opcode.G_ONOFF_GET;
        message.responseOpcode = Opcode.G_ONOFF_STATUS;
        message.responseMax = rspMax;
        return message;
    }
}
