// Stand-in for the Bluetooth mesh SDK: Config Model Subscription Add / Delete.
package com.telink.ble.mesh.core.message.config;

import com.telink.ble.mesh.core.MeshUtils;
import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.core.message.Opcode;

public class ModelSubscriptionSetMessage extends MeshMessage {
    public static final int MODE_ADD = 0;
    public static final int MODE_DELETE = 1;

    /** params: element address, subscription address, model id (2 bytes SIG, 4 bytes vendor) */
    public static ModelSubscriptionSetMessage getSimple(int destinationAddress, int mode, int elementAddress, int address, int modelId, boolean isSig) {
        ModelSubscriptionSetMessage message = new ModelSubscriptionSetMessage();
        message.destinationAddress = destinationAddress;
        message.opcode = mode == MODE_ADD ? Opcode.CFG_MODEL_SUB_ADD : Opcode.CFG_MODEL_SUB_DEL;
        byte[] model = MeshUtils.integer2Bytes(modelId, isSig ? 2 : 4);
        message.params = new byte[4 + model.length];
        System.arraycopy(MeshUtils.integer2Bytes(elementAddress, 2), 0, message.params, 0, 2);
        System.arraycopy(MeshUtils.integer2Bytes(address, 2), 0, message.params, 2, 2);
        System.arraycopy(model, 0, message.params, 4, model.length);
        message.responseOpcode = Opcode.CFG_MODEL_SUB_STATUS;
        message.responseMax = 1;
        return message;
    }
}
