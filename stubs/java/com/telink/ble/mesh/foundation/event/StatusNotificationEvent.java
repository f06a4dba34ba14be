// Stand-in for the Bluetooth mesh SDK: a status message from a node; its type is the status class name.
package com.telink.ble.mesh.foundation.event;

import com.telink.ble.mesh.core.message.NotificationMessage;
import com.telink.ble.mesh.foundation.Event;

public class StatusNotificationEvent extends Event<String> {
    /** type of a message whose opcode has no registered status class */
    public static final String EVENT_TYPE_NOTIFICATION_MESSAGE_UNKNOWN = "com.telink.ble.mesh.EVENT_TYPE_NOTIFICATION_MESSAGE_UNKNOWN";

    private final NotificationMessage notificationMessage;

    public StatusNotificationEvent(Object sender, String type, NotificationMessage notificationMessage) {
        super(sender, type);
        this.notificationMessage = notificationMessage;
    }

    public NotificationMessage getNotificationMessage() {
        return notificationMessage;
    }
}
