// Stand-in for the Bluetooth mesh SDK: receiver of the events of the types it was added for.
package com.telink.ble.mesh.foundation;

public interface EventListener<T> {
    void performed(Event<T> event);
}
