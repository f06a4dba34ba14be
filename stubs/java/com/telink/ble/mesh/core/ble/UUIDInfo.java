// Stand-in for the Bluetooth mesh SDK: GATT service UUIDs of the mesh (Mesh Profile: provisioning 0x1827, proxy 0x1828).
package com.telink.ble.mesh.core.ble;

import java.util.UUID;

public final class UUIDInfo {
    public static final UUID SERVICE_PROVISION = UUID.fromString("00001827-0000-1000-8000-00805f9b34fb");
    public static final UUID SERVICE_PROXY = UUID.fromString("00001828-0000-1000-8000-00805f9b34fb");

    private UUIDInfo() {
    }
}
