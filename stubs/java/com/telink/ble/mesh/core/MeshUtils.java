// Stand-in for the Bluetooth mesh SDK: random, time, integer and advertising-data helpers.
package com.telink.ble.mesh.core;

import java.nio.ByteOrder;
import java.security.SecureRandom;

public final class MeshUtils {
    /** 2000-01-01T00:00:00 UTC in Unix seconds, the mesh TAI epoch. */
    private static final long TAI_EPOCH_UNIX = 946684800L;
    private static final SecureRandom RANDOM = new SecureRandom();

    private MeshUtils() {
    }

    public static byte[] generateRandom(int length) {
        byte[] data = new byte[length];
        RANDOM.nextBytes(data);
        return data;
    }

    /** Seconds since the mesh TAI epoch. */
    public static long getTaiTime() {
        return System.currentTimeMillis() / 1000 - TAI_EPOCH_UNIX;
    }

    /** Up to 4 bytes as an int in the given byte order, e.g. {0x34, 0x12} little-endian gives 0x1234. */
    public static int bytes2Integer(byte[] buffer, ByteOrder order) {
        int value = 0;
        for (int i = 0; i < buffer.length && i < 4; i++) {
            int b = buffer[order == ByteOrder.LITTLE_ENDIAN ? i : buffer.length - 1 - i] & 0xFF;
            value |= b << (8 * i);
        }
        return value;
    }

    /** Little-endian bytes of value, e.g. (0x1234, 2) gives {0x34, 0x12}. */
    public static byte[] integer2Bytes(int value, int size) {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) data[i] = (byte) (value >> (8 * i));
        return data;
    }

    /**
     * Service data of the mesh provisioning (0x1827) or proxy (0x1828) service in a scan record, without the UUID;
     * for an unprovisioned device the first 16 bytes are its device UUID.
     */
    public static byte[] getMeshServiceData(byte[] scanRecord, boolean provisioning) {
        return getAdData(scanRecord, 0x16, new byte[]{provisioning ? (byte) 0x27 : (byte) 0x28, 0x18});
    }

    /** Data of the first AD structure of this type that starts with prefix, without the prefix; null if none. */
    public static byte[] getAdData(byte[] scanRecord, int type, byte[] prefix) {
        if (scanRecord == null) return null;
        int i = 0;
        while (i + 1 < scanRecord.length) {
            int len = scanRecord[i] & 0xFF;
            if (len == 0 || i + len >= scanRecord.length) break;
            if ((scanRecord[i + 1] & 0xFF) == type && len - 1 >= prefix.length
                    && java.util.Arrays.equals(java.util.Arrays.copyOfRange(scanRecord, i + 2, i + 2 + prefix.length), prefix)) {
                return java.util.Arrays.copyOfRange(scanRecord, i + 2 + prefix.length, i + 1 + len);
            }
            i += len + 1;
        }
        return null;
    }
}
