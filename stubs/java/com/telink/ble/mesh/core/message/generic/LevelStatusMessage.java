// Stand-in for the Bluetooth mesh SDK: Generic Level Status (present, [target, remaining time]).
package com.telink.ble.mesh.core.message.generic;

import com.telink.ble.mesh.core.message.StatusMessage;

public class LevelStatusMessage extends StatusMessage {
    /** signed 16-bit levels */
    public int presentLevel;
    public int targetLevel;
    public boolean isComplete;

    @Override
    public void parse(byte[] params) {
        presentLevel = (short) u16(params, 0);
        isComplete = params.length >= 5;
        if (isComplete) {
            // The remaining time at offset 4 is not kept in this stub, unlike the real message.
            targetLevel = (short) u16(params, 2);
        }
    }
}
