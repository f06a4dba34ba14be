// Stand-in for the Bluetooth mesh SDK: Light CTL Status (present lightness and temperature, [targets, remaining time]).
package com.telink.ble.mesh.core.message.lighting;

import com.telink.ble.mesh.core.message.StatusMessage;

public class CtlStatusMessage extends StatusMessage {
    public int presentLightness;
    public int presentTemperature;
    public int targetLightness;
    public int targetTemperature;
    public boolean isComplete;

    @Override
    public void parse(byte[] params) {
        presentLightness = u16(params, 0);
        presentTemperature = u16(params, 2);
        isComplete = params.length >= 9;
        if (isComplete) {
            targetLightness = u16(params, 4);
            // The remaining time at offset 8 is not kept in this stub, unlike the real message.
            targetTemperature = u16(params, 6);
        }
    }
}
