// Stand-in for the Bluetooth mesh SDK: base of the events the mesh application dispatches by type.
package com.telink.ble.mesh.foundation;

public abstract class Event<T> {
    private final T type;

    /** sender: the object that raised the event */
    public Event(Object sender, T type) {
        this.type = type;
    }

    public T getType() {
        return type;
    }
}
