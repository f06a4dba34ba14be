// Stand-in for the Bluetooth mesh SDK: Light CTL Temperature Status (present temperature and delta UV, [targets, remaining time]).
package com.telink.ble.mesh.core.message.lighting;

import com.telink.ble.mesh.core.message.StatusMessage;

public class CtlTemperatureStatusMessage extends StatusMessage {
    public int presentTemperature;
    public int targetTemperature;
    public boolean isComplete;

    @Override
    public void parse(byte[] params) {
        presentTemperature = u16(params, 0);
        isComplete = params.length >= 9;
        if (isComplete) {
            // Delta UV (offsets 2 and 6) and the remaining time are not kept in this stub, unlike
            // the real message.
            targetTemperature = u16(params, 4);
        }
    }
}
