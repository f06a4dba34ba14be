// Stand-in for the Bluetooth mesh SDK: the Bluetooth adapter was turned on or off.
package com.telink.ble.mesh.foundation.event;

import com.telink.ble.mesh.foundation.Event;

public class BluetoothEvent extends Event<String> {
    public static final String EVENT_TYPE_BLUETOOTH_STATE_CHANGE = "com.telink.ble.mesh.EVENT_TYPE_BLUETOOTH_STATE_CHANGE";

    /** BluetoothAdapter.STATE_ON or STATE_OFF */
    private final int state;

    public BluetoothEvent(Object sender, String type, int state) {
        super(sender, type);
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
