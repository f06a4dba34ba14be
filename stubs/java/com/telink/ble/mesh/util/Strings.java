// Stand-in for the Bluetooth mesh SDK: string helpers.
package com.telink.ble.mesh.util;

public final class Strings {
    private Strings() {
    }

    /** Same MAC address whatever the case and the ':' separators; null matches nothing. */
    public static boolean macAddressSame(String mac1, String mac2) {
        return mac1 != null && mac2 != null && mac1.replace(":", "").equalsIgnoreCase(mac2.replace(":", ""));
    }
}
