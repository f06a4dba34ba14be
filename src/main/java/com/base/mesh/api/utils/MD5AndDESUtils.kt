/*
 * Hashes strings with MD5 and encrypts or decrypts strings with DES, exchanging every binary
 * result as a hex string through ByteUtils. Both DES methods derive the key the same way: they
 * take the first 8 UTF-8 bytes of the key string and zero-pad shorter keys. So two key strings
 * that share their first 8 bytes act as the same key. Each method catches its exceptions and
 * returns an empty string instead of throwing.
 */
package com.base.mesh.api.utils

import java.io.UnsupportedEncodingException
import java.nio.charset.StandardCharsets
import java.security.Key
import java.security.MessageDigest

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * DES算法的加密和解密需要密钥key和密文content都是字符串类型的
 */
object MD5AndDESUtils {

    /**
     * MD5加密字符串
     * @param str String
     */
    fun md5ToHexStr(str: String): String {
        try {
            // Java algorithm names are case-insensitive, so "md5" resolves to MD5, which yields a
            // 16-byte digest before hex conversion.
            val algorithm = MessageDigest.getInstance("md5")
            val bytes = algorithm.digest(str.toByteArray(StandardCharsets.UTF_8))
            return ByteUtils.toHexString(bytes)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * DES算法加密内容，返回加密后的主体内容
     * @param key String 只取前8个字节，不足8字节以0补齐
     * @param content String
     * @Return String
     */
    fun encryptByDES(key: String, content: String): String {
        //注意：通过transformation获取加密或解密的实例时,加密和解密的方式要与transformation对应
        val transformation = "DES"
        val charset = StandardCharsets.UTF_8
        val keyByte: ByteArray
        try {
            keyByte = key.toByteArray(charset)
        } catch (ignored: UnsupportedEncodingException) {
            return ""
        }
        // Copies at most 8 key bytes into a zeroed array; e.g. "abc" gives 61 62 63 00 00 00 00
        // 00, and a 12-byte key keeps only its first 8 bytes.
        val key8ByteArray = ByteArray(8)
        var i = 0
        while (i < keyByte.size && i < 8) {
            key8ByteArray[i] = keyByte[i]
            i += 1
        }
        try {
            val keySpec: Key = SecretKeySpec(key8ByteArray, transformation)
            // The bare "DES" transformation uses the provider's default mode and padding;
            // decryptByDES passes the same string, so both directions match.
            val cipher = Cipher.getInstance(transformation)
            cipher.init(Cipher.ENCRYPT_MODE, keySpec)
            val byteCode = content.toByteArray(charset)
            val cipherText: ByteArray = cipher.doFinal(byteCode)
            return ByteUtils.toHexString(cipherText)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * DES算法解密内容
     * @param key String
     * @param cipherText String 十六进制字符串
     * @return String "" 解密失败
     */
    fun decryptByDES(key: String, cipherText: String): String {
        //注意：通过transformation获取加密或解密的实例时,加密和解密的方式要与transformation对应
        val transformation = "DES"
        val charset = StandardCharsets.UTF_8
        val keyByte: ByteArray
        try {
            keyByte = key.toByteArray(charset)
        } catch (ignored: UnsupportedEncodingException) {
            return ""
        }
        val key8ByteArray = ByteArray(8)
        var i = 0
        while (i < keyByte.size && i < 8) {
            key8ByteArray[i] = keyByte[i]
            i += 1
        }
        try {
            val keySpec: Key = SecretKeySpec(key8ByteArray, transformation)
            val cipher = Cipher.getInstance(transformation)
            cipher.init(Cipher.DECRYPT_MODE, keySpec)
            // Converts the hex text back to bytes before decrypting; any exception from that
            // conversion or from doFinal, such as a padding failure caused by a wrong key, is
            // caught below and yields an empty string.
            val byteText: ByteArray = cipher.doFinal(ByteUtils.hexStringToBytes(cipherText))
            return String(byteText, charset)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
}
