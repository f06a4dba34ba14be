// Stand-in for the Bluetooth mesh SDK: online status report of nodes (sent by the proxy when online status is on).
package com.telink.ble.mesh.foundation.event;

import com.telink.ble.mesh.entity.OnlineStatusInfo;
import com.telink.ble.mesh.foundation.Event;

import java.util.List;

public class OnlineStatusEvent extends Event<String> {
    public static final String EVENT_TYPE_ONLINE_STATUS_NOTIFY = "com.telink.ble.mesh.EVENT_TYPE_ONLINE_STATUS_NOTIFY";

    private final List<OnlineStatusInfo> onlineStatusInfoList;

    public OnlineStatusEvent(Object sender, List<OnlineStatusInfo> onlineStatusInfoList) {
        super(sender, EVENT_TYPE_ONLINE_STATUS_NOTIFY);
        this.onlineStatusInfoList = onlineStatusInfoList;
    }

    public List<OnlineStatusInfo> getOnlineStatusInfoList() {
        return onlineStatusInfoList;
    }
}
