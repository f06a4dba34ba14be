// Stand-in for the Bluetooth mesh SDK: Config Model Publication Status (status, then the publication).
package com.telink.ble.mesh.core.message.config;

import com.telink.ble.mesh.core.message.StatusMessage;
import com.telink.ble.mesh.entity.ModelPublication;

public class ModelPublicationStatusMessage extends StatusMessage {
    public byte status;
    public ModelPublication publication;

    @Override
    public void parse(byte[] params) {
        status = params[0];
        publication = ModelPublication.fromBytes(params, 1);
    }
}
