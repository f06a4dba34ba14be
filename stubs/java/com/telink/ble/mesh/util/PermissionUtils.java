// Stand-in for the Bluetooth mesh SDK: runtime permission checks against the application.
package com.telink.ble.mesh.util;

import android.content.pm.PackageManager;
import android.os.Build;

import com.base.mesh.api.BaseMeshApp;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static boolean checkPermission(String permission) {
        return BaseMeshApp.getInstance().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Scan and connect on Android 12 and later, fine location before. */
    public static boolean checkPermissionBle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return checkPermission("android.permission.BLUETOOTH_SCAN") && checkPermission("android.permission.BLUETOOTH_CONNECT");
        }
        return checkPermission("android.permission.ACCESS_FINE_LOCATION");
    }
}
