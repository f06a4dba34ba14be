// Stand-in for the Bluetooth mesh SDK: Config Node Reset.
package com.telink.ble.mesh.core.message.config;

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.core.message.Opcode;

public class NodeResetMessage extends MeshMessage {
    public NodeResetMessage(int destinationAddress) {
        this.destinationAddress = destinationAddress;
        this.opcode = Opcode.NODE_RESET;
        this.responseOpcode = Opcode.NODE_RESET_STATUS;
        this.responseMax = 1;
    }
}
