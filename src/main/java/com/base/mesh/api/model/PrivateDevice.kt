package com.base.mesh.api.model

import com.base.mesh.api.utils.ByteUtils
import com.telink.ble.mesh.core.message.MeshSigModel
import java.io.ByteArrayOutputStream

/**
 * Devices whose composition data is known in advance: private-mode binding and fast provisioning
 * take it from here instead of asking the device. Each IntArray lists the SIG models of one
 * element.
 */
enum class PrivateDevice(val pid: Int, vararg elements: IntArray) {
    /** 调光灯: on/off, level, lightness */
    LIGHT_BR(0x0101, intArrayOf(0x0000, 0x0002, MeshSigModel.SIG_MD_G_ONOFF_S.modelId, 0x1002, MeshSigModel.SIG_MD_LIGHTNESS_S.modelId)),

    /** 色温灯: as LIGHT_BR plus CTL, and a second element with the CTL temperature server */
    LIGHT_TE(
        0x0102,
        intArrayOf(0x0000, 0x0002, MeshSigModel.SIG_MD_G_ONOFF_S.modelId, 0x1002, MeshSigModel.SIG_MD_LIGHTNESS_S.modelId, 0x1303),
        intArrayOf(0x1002, MeshSigModel.SIG_MD_LIGHT_CTL_TEMP_S.modelId)
    );

    /**
     * Composition data page 0: vid 1, crpl 0x20, relay and proxy, the vendor light model on the
     * primary element.
     */
    val cpsData: ByteArray = ByteArrayOutputStream().let { out ->
        val vendorModel = MeshSigModel.VENDOR_MD_LIGHT_S.modelId
        // Writes 16-bit fields little-endian, as composition data expects.
        fun put16(value: Int) {
            out.write(value and 0xFF)
            out.write((value shr 8) and 0xFF)
        }
        // Header fields in order: the vendor model's low 16 bits as CID, then PID, VID 1, CRPL
        // 0x20 and features 0x0003.
        listOf(vendorModel and 0xFFFF, pid, 0x0001, 0x0020, 0x0003).forEach { put16(it) }
        elements.forEachIndexed { i, sigModels ->
            put16(0x0000)
            // After location 0x0000, the SIG model count; the vendor count is 1 on the primary
            // element only.
            out.write(sigModels.size)
            out.write(if (i == 0) 1 else 0)
            sigModels.forEach { put16(it) }
            // Vendor model as 4 bytes little-endian after the SIG models, matching the count of 1.
            if (i == 0) out.write(ByteUtils.intToByteArrayLow(vendorModel))
        }
        out.toByteArray()
    }

    companion object {
        /**
         * The device whose pid is in bytes 2..3 (little-endian) of the device UUID, or null.
         */
        fun filter(deviceUUID: ByteArray): PrivateDevice? {
            // A pid needs at least 4 bytes; shorter UUIDs match no device.
            if (deviceUUID.size < 4) return null
            // Bytes 0x01, 0x01 give 0x0101 (LIGHT_BR); bytes 0x02, 0x01 give 0x0102 (LIGHT_TE).
            val pid = ByteUtils.byteArrayToIntLow(deviceUUID.copyOfRange(2, 4))
            return values().firstOrNull { it.pid == pid }
        }
    }
}
