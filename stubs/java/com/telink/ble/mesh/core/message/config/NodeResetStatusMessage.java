// Stand-in for the Bluetooth mesh SDK: Config Node Reset Status (no parameters).
package com.telink.ble.mesh.core.message.config;

import com.telink.ble.mesh.core.message.StatusMessage;

public class NodeResetStatusMessage extends StatusMessage {
    @Override
    public void parse(byte[] params) {
    }
}
