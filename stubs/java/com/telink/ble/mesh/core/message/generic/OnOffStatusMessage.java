// Stand-in for the Bluetooth mesh SDK: Generic OnOff Status (present, [target, remaining time]).
package com.telink.ble.mesh.core.message.generic;

import com.telink.ble.mesh.core.message.StatusMessage;

public class OnOffStatusMessage extends StatusMessage {
    public byte presentOnOff;
    public byte targetOnOff;
    /** true when the optional target and remaining time are present */
    public boolean isComplete;

    @Override
    public void parse(byte[] params) {
        presentOnOff = params[0];
        isComplete = params.length >= 3;
        if (isComplete) {
            // The remaining time at offset 2 is not kept in this stub, unlike the real message.
            targetOnOff = params[1];
        }
    }
}
