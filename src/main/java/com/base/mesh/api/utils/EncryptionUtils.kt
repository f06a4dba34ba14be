/*
 * Provides a 32-bit XOR scrambler for 4-byte-aligned packets and a CRC-8 checksum. encryptDecrypt
 * builds one key from a fixed integer and two random bytes via getKey, then XORs each
 * little-endian 32-bit word with that key. Calling it again with the same three keys restores the
 * input, provided the two ByteUtils int conversions invert each other.
 */
package com.base.mesh.api.utils

import com.base.mesh.api.log.LOGUtils
import kotlin.math.floor

/**
 * 备注: 加解密工具
 */
object EncryptionUtils {

    /**
     * 加解密
     *
     * @param inArray      数据包
     * @param fixedKey     固定密钥
     * @param randomKey1   动态密钥
     * @param randomKey2   动态密钥
     * @return 加解密后的数据包
     */
    fun encryptDecrypt(inArray: ByteArray, fixedKey: Int,
                       randomKey1: Byte, randomKey2: Byte): ByteArray {
        if (inArray.isEmpty()) {
            return ByteArray(0)
        }

        // A length that is not a multiple of 4, e.g. a 6-byte packet, is rejected with an empty
        // result rather than padded; an 8-byte packet runs as two words.
        if (inArray.size % 4 != 0) {
            LOGUtils.e("EncryptionUtils Error! encrypt inArray.size:${inArray.size}")
            return ByteArray(0)
        }

        val loopCount = floor((inArray.size / 4f).toDouble()).toInt()
        if (loopCount == 0) {
            LOGUtils.e("EncryptionUtils Error! encrypt loopCount:$loopCount")
            return ByteArray(0)
        }

        // 密钥
        val key = getKey(fixedKey, randomKey1, randomKey2)
        val outArray = ByteArray(inArray.size)
        for (i in 0 until loopCount) {
            // 小端存储
            var tmp = ByteUtils.byteArrayToIntLow(
                byteArrayOf(inArray[0 + i * 4], inArray[1 + i * 4], inArray[2 + i * 4], inArray[3 + i * 4])
            )
            // XOR with the same key is its own inverse, so this one routine both encrypts and
            // decrypts.
            tmp = tmp xor key
            System.arraycopy(ByteUtils.intToByteArrayLow(tmp), 0, outArray, i * 4, 4)
        }
        return outArray
    }

    /****************************************私有方法*******************************************/

    /**
     * 生成密钥
     */
    private fun getKey(fixedKey: Int, randomKey1: Byte, randomKey2: Byte): Int {
        var keyInt = fixedKey
        // Example with fixedKey 0 and byte values 0x12 and 0x34: the two ORs give 0x00120034 and
        // the two additions then give 0x12123434. Set bits of fixedKey in these positions can
        // produce carries during the additions.
        keyInt = keyInt or (ByteUtils.byteToInt(randomKey1) shl 16)
        keyInt = keyInt or (ByteUtils.byteToInt(randomKey2) shl 0)
        keyInt += (ByteUtils.byteToInt(randomKey1) shl 24)
        keyInt += (ByteUtils.byteToInt(randomKey2) shl 8)
        return keyInt
    }

    /**
     * 生成Crc8校验码
     */
    fun getCrc8(bytes : ByteArray): Byte {
        // CRC-8 with polynomial 0x07, initial value 0, most significant bit first and no final
        // XOR; e.g. the single byte 0x01 gives 0x07.
        var crc = 0
        for (b in bytes) {
            // The 0xFF mask cancels the sign extension of negative bytes.
            crc = (crc xor b.toInt()) and 0xFF
            for (i in 0 until  8) {
                crc = if (crc and 0x80 != 0) ((crc shl 1) and 0xFF) xor 0x07 else (crc shl 1) and 0xFF
            }
            crc = crc and 0xFF
        }
        val result = (crc and 0xFF).toByte()
        LOGUtils.d("EncryptionUtils getCrc8 crc:${result}")
        return result
    }

}
