// Stand-in for the Bluetooth mesh SDK: callbacks of a mesh firmware update.
package com.telink.ble.mesh.core.access.fu;

import com.telink.ble.mesh.entity.MeshUpdatingDevice;

public interface FUCallback {
    void onLog(String tag, String log, int logLevel);

    void onStateUpdated(FUState state, String extraInfo);

    void onTransferProgress(int progress, BlobTransferType transferType);

    void onDeviceStateUpdate(MeshUpdatingDevice device, String desc);
}
