// Stand-in for the Bluetooth mesh SDK: network layer settings.
package com.telink.ble.mesh.core.networking;

public final class NetworkingController {
    /** interval between two network packets, ms */
    public static long netPktSendInterval = 240;

    private NetworkingController() {
    }
}
