package com.base.mesh.api.utils

import java.util.Locale

/**
 * 字节工具: byte/int conversions (big-endian unless named Low) and hex text
 */
object ByteUtils {

    fun byteToInt(b: Byte): Int {
        // Masking drops the sign extension: byte -1 gives 255.
        return b.toInt() and 0xFF
    }

    /**
     * Big-endian: {0x01, 0x02} gives 0x0102.
     */
    fun byteArrayToInt(bytes: ByteArray): Int {
        var value = 0
        for (b in bytes) {
            // With more than 4 bytes the leading ones shift out; only the last 4 count.
            value = (value shl 8) or byteToInt(b)
        }
        return value
    }

    /**
     * Little-endian, up to 4 bytes: {0x01, 0x02} gives 0x0201.
     */
    fun byteArrayToIntLow(bytes: ByteArray): Int {
        return byteArrayToInt(bytes.reversedArray())
    }

    /**
     * 4 bytes, big-endian.
     */
    fun intToByteArray(value: Int): ByteArray {
        // toByte keeps the low 8 bits of each shift: 0x01020304 gives {1, 2, 3, 4}.
        return byteArrayOf(
            (value shr 24).toByte(), (value shr 16).toByte(), (value shr 8).toByte(), value.toByte()
        )
    }

    /**
     * 4 bytes, little-endian.
     */
    fun intToByteArrayLow(value: Int): ByteArray {
        return intToByteArray(value).reversedArray()
    }

    /**
     * Upper-case hex, each byte two digits, joined by separator; "" for null.
     */
    fun toHexString(bytes: ByteArray?, separator: String = ""): String {
        if (bytes == null) return ""
        return bytes.joinToString(separator) { String.format(Locale.US, "%02X", byteToInt(it)) }
    }

    /**
     * Reverse of toHexString without separator; an odd trailing digit is dropped.
     */
    fun hexStringToBytes(hex: String): ByteArray {
        val len = hex.length / 2
        // A pair that is not hex throws NumberFormatException; an empty string gives an empty
        // array.
        return ByteArray(len) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }
}
