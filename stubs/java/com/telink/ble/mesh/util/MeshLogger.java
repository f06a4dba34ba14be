// Stand-in for the Bluetooth mesh SDK: log output to logcat.
package com.telink.ble.mesh.util;

import android.util.Log;

public final class MeshLogger {
    private static final String TAG = "MeshLogger";

    private MeshLogger() {
    }

    public static void log(String msg) {
        log(msg, 1);
    }

    /** level 0 verbose, 1 debug, 2 info, 3 warn, 4 error */
    public static void log(String msg, int level) {
        Log.println(Log.VERBOSE + Math.max(0, Math.min(level, 4)), TAG, msg);
    }
}
