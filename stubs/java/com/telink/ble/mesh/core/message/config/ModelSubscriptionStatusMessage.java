// Stand-in for the Bluetooth mesh SDK: Config Model Subscription Status (status, element address, address, model id).
package com.telink.ble.mesh.core.message.config;

import com.telink.ble.mesh.core.message.StatusMessage;

public class ModelSubscriptionStatusMessage extends StatusMessage {
    public byte status;

    @Override
    public void parse(byte[] params) {
        // Only the status byte is read in this stub; the real message also parses the element
        // address, address and model id that follow.
        status = params[0];
    }
}
