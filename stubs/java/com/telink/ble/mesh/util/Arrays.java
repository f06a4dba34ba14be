// Stand-in for the Bluetooth mesh SDK: byte array helpers.
package com.telink.ble.mesh.util;

public final class Arrays {
    private Arrays() {
    }

    /** Upper-case hex of each byte joined by separator, e.g. {0x0A, 0xFF} with ":" gives "0A:FF"; null gives null. */
    public static String bytesToHexString(byte[] array, String separator) {
        if (array == null) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (i > 0) sb.append(separator);
            sb.append(String.format("%02X", array[i] & 0xFF));
        }
        return sb.toString();
    }

    public static boolean equals(byte[] a, byte[] b) {
        return java.util.Arrays.equals(a, b);
    }
}
