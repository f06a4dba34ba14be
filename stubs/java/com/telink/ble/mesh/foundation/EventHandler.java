// Stand-in for the Bluetooth mesh SDK: where MeshService hands its events.
package com.telink.ble.mesh.foundation;

public interface EventHandler {
    void onEventHandle(Event<String> event);
}
