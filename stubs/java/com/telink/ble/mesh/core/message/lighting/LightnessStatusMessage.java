// Stand-in for the Bluetooth mesh SDK: Light Lightness Status (present, [target, remaining time]).
package com.telink.ble.mesh.core.message.lighting;

import com.telink.ble.mesh.core.message.StatusMessage;

public class LightnessStatusMessage extends StatusMessage {
    public int presentLightness;
    public int targetLightness;
    public boolean isComplete;

    @Override
    public void parse(byte[] params) {
        presentLightness = u16(params, 0);
        isComplete = params.length >= 5;
        if (isComplete) {
            // The remaining time at offset 4 is not kept in this stub, unlike the real message.
            targetLightness = u16(params, 2);
        }
    }
}
