// Stand-in for the Bluetooth mesh SDK: Config Model Publication Set.
package com.telink.ble.mesh.core.message.config;

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.core.message.Opcode;
import com.telink.ble.mesh.entity.ModelPublication;

public class ModelPublicationSetMessage extends MeshMessage {
    public ModelPublicationSetMessage(int destinationAddress, ModelPublication publication) {
        this.destinationAddress = destinationAddress;
        this.opcode = Opcode.CFG_MODEL_PUB_SET;
        this.params = publication.toBytes();
        this.responseOpcode = Opcode.CFG_MODEL_PUB_STATUS;
        this.responseMax = 1;
    }
}
