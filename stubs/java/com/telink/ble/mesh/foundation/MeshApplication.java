// Stand-in for the Bluetooth mesh SDK: the Application that is the mesh event hub; events reach listeners on the main thread.
package com.telink.ble.mesh.foundation;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.telink.ble.mesh.foundation.event.MeshEvent;
import com.telink.ble.mesh.foundation.event.NetworkInfoUpdateEvent;
import com.telink.ble.mesh.foundation.event.OnlineStatusEvent;
import com.telink.ble.mesh.foundation.event.StatusNotificationEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class MeshApplication extends Application implements EventHandler {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, List<EventListener<String>>> listeners = new HashMap<>();

    /** A listener is added once per type. */
    public synchronized void addEventListener(String eventType, EventListener<String> listener) {
        List<EventListener<String>> list = listeners.get(eventType);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(eventType, list);
        }
        if (!list.contains(listener)) list.add(listener);
    }

    /** Removes the listener from every type. */
    public synchronized void removeEventListener(EventListener<String> listener) {
        for (List<EventListener<String>> list : listeners.values()) list.remove(listener);
    }

    public synchronized void removeEventListener(String eventType, EventListener<String> listener) {
        List<EventListener<String>> list = listeners.get(eventType);
        if (list != null) list.remove(listener);
    }

    /**
     * Delivered later on the main thread, in the order dispatched from any one thread: first to the callback
     * for its class, then to the listeners of its type.
     */
    public void dispatchEvent(Event<String> event) {
        mainHandler.post(() -> deliver(event));
    }

    @Override
    public void onEventHandle(Event<String> event) {
        dispatchEvent(event);
    }

    private void deliver(Event<String> event) {
        if (event instanceof NetworkInfoUpdateEvent) {
            onNetworkInfoUpdate((NetworkInfoUpdateEvent) event);
        } else if (event instanceof StatusNotificationEvent) {
            onStatusNotificationEvent((StatusNotificationEvent) event);
        } else if (event instanceof OnlineStatusEvent) {
            onOnlineStatusEvent((OnlineStatusEvent) event);
        } else if (event instanceof MeshEvent) {
            onMeshEvent((MeshEvent) event);
        }
        List<EventListener<String>> list;
        synchronized (this) {
            list = listeners.get(event.getType());
        }
        if (list != null) {
            for (EventListener<String> listener : list) listener.performed(event);
        }
    }

    /** The sequence number or iv index changed and should be stored. */
    protected abstract void onNetworkInfoUpdate(NetworkInfoUpdateEvent networkInfoUpdateEvent);

    protected abstract void onStatusNotificationEvent(StatusNotificationEvent statusNotificationEvent);

    protected abstract void onOnlineStatusEvent(OnlineStatusEvent onlineStatusEvent);

    protected abstract void onMeshEvent(MeshEvent meshEvent);
}
