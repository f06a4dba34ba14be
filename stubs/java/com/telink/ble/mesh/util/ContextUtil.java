// Stand-in for the Bluetooth mesh SDK: system version and location checks.
package com.telink.ble.mesh.util;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

public final class ContextUtil {
    private ContextUtil() {
    }

    public static boolean versionAboveN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /** Location services on (BLE scanning finds nothing without them before Android 12). */
    public static boolean isLocationEnable(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
