/*
 * Builds a device identifier as an uppercase UUID string and caches it through BaseMeshSp, reusing
 * the stored value once it is saved. The high 64 bits come from hashing the two halves of the
 * Android ID. When that ID is empty or equals one fixed value, 8 random bytes are used in its
 * place. The low 64 bits come from hashing the two halves of a slash-joined string of Build
 * fields.
 */
package com.base.mesh.api.utils

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import com.base.mesh.api.BaseMeshApp
import com.base.mesh.api.log.LOGUtils
import com.base.mesh.api.sp.BaseMeshSp
import com.telink.ble.mesh.core.MeshUtils
import com.telink.ble.mesh.util.Arrays
import java.util.Locale
import java.util.UUID
import kotlin.math.floor

/**
 * 备注: 生成设备唯一识别码 DeviceUUID
 */
class DeviceUUIDUtils {

    companion object {
        val instance: DeviceUUIDUtils by lazy(mode = LazyThreadSafetyMode.NONE) {
            DeviceUUIDUtils()
        }
    }

    /**
     * 获取deviceUUID
     */
    fun getDeviceUUID(): String {
        var uuid = BaseMeshSp.instance.getAppUUID()
        if (TextUtils.isEmpty(uuid)) {
            // If BaseMeshSp has not been initialised, getAppUUID keeps returning empty and the
            // save is dropped, so a new value is built on every call.
            uuid = buildDeviceUUID()
            BaseMeshSp.instance.saveAppUUID(uuid)
        }
        return uuid
    }

    /**
     * 生成 deviceUUID
     *
     *  1.androidId
     *  2.{android.os.Build}
     */
    private fun buildDeviceUUID(): String {
        // android id
        var androidId = getAndroidId()
        // Both cases use 8 random bytes instead, giving 16 hex characters. On this path a
        // different UUID results whenever the cached value is lost.
        if ("9774d56d682e549c" == androidId || TextUtils.isEmpty(androidId)) {
            // 这里直接获取8字节的随机数
            val random = MeshUtils.generateRandom(8)
            androidId = Arrays.bytesToHexString(random, "")
        }

        // UUID (hi bits)
        val half: Int = floor((androidId.length / 2.0f).toDouble()).toInt()
        val front = androidId.substring(0,half)
        // Masking with 0xFFFFFFFF removes the sign extension of a negative hashCode. The hash then
        // fills only the upper 32 bits and cannot overwrite the lower half when the two are ORed
        // below.
        val mostSigBits = (front.hashCode().toLong() and 0xFFFFFFFFL) shl 32

        // UUID (low bits)
        val behind = androidId.substring(half,androidId.length)
        val leastSigBits = behind.hashCode().toLong() and 0xFFFFFFFFL

        // 系统信息
        val buildInfo = getBuildInfo()
        val bHalf: Int = floor((buildInfo.length / 2.0f).toDouble()).toInt()
        val bFront = buildInfo.substring(0,bHalf)
        val bMostSigBits = (bFront.hashCode().toLong() and 0xFFFFFFFFL) shl 32

        val bBehind = buildInfo.substring(bHalf,buildInfo.length)
        val bLeastSigBits = bBehind.hashCode().toLong() and 0xFFFFFFFFL

        // The Android ID hashes form the most significant 64 bits and the build info hashes the
        // least significant 64 bits.
        val deviceUUID: String = UUID(
            mostSigBits or leastSigBits, bMostSigBits or bLeastSigBits
        ).toString().uppercase(Locale.getDefault())
        LOGUtils.v("DeviceUUIDUtils buildDeviceUUID() ==> $deviceUUID")
        return deviceUUID
    }

    /**
     * 获取 androidId
     */
    @SuppressLint("HardwareIds")
    private fun getAndroidId(): String {
        val androidId = Settings.Secure.getString(
            BaseMeshApp.instance.contentResolver,Settings.Secure.ANDROID_ID
        )
        LOGUtils.v("DeviceUUIDUtils getAndroidId() ==> $androidId")
        // A null setting becomes an empty string, which sends buildDeviceUUID to its random
        // fallback.
        return androidId ?: ""
    }

    /**
     * 获取 系统信息
     */
    private fun getBuildInfo(): String {
        // The four slashes mean the result is never empty, even when every Build field is blank.
        val buf = StringBuffer()
        buf.append(Build.BRAND).append("/")
        buf.append(Build.PRODUCT).append("/")
        buf.append(Build.DEVICE).append("/")
        buf.append(Build.ID).append("/")
        buf.append(Build.VERSION.INCREMENTAL)
        val buildInfo = buf.toString()
        LOGUtils.v("DeviceUUIDUtils getBuildInfo() ==> $buildInfo")
        return buildInfo
    }
}
