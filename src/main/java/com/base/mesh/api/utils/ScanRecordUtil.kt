/*
 * Splits an advertisement record into length-type-data structures when constructed, storing each
 * structure's data under its type byte. The getters read from that table: a name, a two-byte id
 * and a firmware value. A later structure overwrites an earlier one that has the same type.
 */
package com.base.mesh.api.utils

/**
 * 解析广播数据：按 长度-类型-数据 结构存入表中
 */
class ScanRecordUtil(byteArray: ByteArray) {
    private val TYPE_NAME = 0x09
    private val hashMap = HashMap<Int, ByteArray>()

    init {
        if (byteArray.isNotEmpty()) {
            analysisScanRecord(byteArray)
        }
    }

    private fun analysisScanRecord(scanRecord: ByteArray) {
        if (scanRecord.isEmpty()) {
            return
        }
        hashMap.clear()
        var index = 0
        while (index < scanRecord.size) {
            // Each length counts the type byte plus the data; e.g. 03 09 41 42 stores {0x41, 0x42}
            // under type 9 and moves index on by 4. A zero length or a length that runs past the
            // array stops parsing.
            val length = ByteUtils.byteToInt(scanRecord[index])
            if (length <= 0) {
                break
            }
            if (length >= scanRecord.size - index) {
                break
            }
            val type = ByteUtils.byteToInt(scanRecord[index + 1])
            val byteData = ByteArray(length - 1)
            System.arraycopy(scanRecord, index + 2, byteData, 0, length - 1)
            hashMap[type] = byteData
            index += length + 1
        }
    }

    fun getScanRecordName(): ByteArray {
        return this.hashMap[TYPE_NAME] ?: ByteArray(0)
    }

    /**
     * Looks the key up as a structure type; a missing type gives an empty array.
     */
    fun getManufacturerData(manufacturerId: Int): ByteArray {
        return this.hashMap[manufacturerId] ?: ByteArray(0)
    }

    fun getDeviceType(): String {
        val data = this.getManufacturerData(0xff)
        val pid = ByteArray(2)
        if (data.size > 9) {
            // Puts data[7] before data[6] in the id; data shorter than 10 bytes leaves the id as
            // two zero bytes.
            pid[1] = data[6]
            pid[0] = data[7]
        }
        return ByteUtils.toHexString(pid)
    }

    fun getFirmwareVersion(): Int {
        val data = this.getManufacturerData(0xff)
        return if (data.size > 17) {
            // Passes bytes 16, 15 and 14 in that order; data shorter than 18 bytes returns 0.
            val bytes = byteArrayOf(data[16], data[15], data[14])
            ByteUtils.byteArrayToInt(bytes)
        } else {
            0
        }
    }
}
