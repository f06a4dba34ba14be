// Stand-in for the Bluetooth mesh SDK: the phone logged in to the mesh through a proxy node.
package com.telink.ble.mesh.foundation.event;

import com.telink.ble.mesh.foundation.Event;

public class AutoConnectEvent extends Event<String> {
    public static final String EVENT_TYPE_AUTO_CONNECT_LOGIN = "com.telink.ble.mesh.EVENT_TYPE_AUTO_CONNECT_LOGIN";

    public AutoConnectEvent(Object sender, String type) {
        super(sender, type);
    }
}
