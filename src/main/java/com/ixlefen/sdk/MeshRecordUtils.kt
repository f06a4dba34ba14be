/*
 * Reads device attributes from the manufacturer-specific data (BLE AD type 0xFF) of a scan record.
 * The head marker is at byte 18, the product id (pid) at byte 19 and the sub id (sid) at byte 20.
 * The firmware version is at bytes 22–23, and environment-specific values start at byte 24. Each
 * reader re-parses the record with ScanRecordUtil and returns a fixed default when the data is too
 * short. The devIs* checks compare getPid/getSid results with the constants below. Data with pid
 * 0x00 and sid 0xCB counts as an old device and is reported as PID_BLT_A / SID_BLT_A2.
 */
package com.ixlefen.sdk

import com.base.mesh.api.log.LOGUtils
import com.base.mesh.api.utils.ByteUtils
import com.base.mesh.api.utils.ScanRecordUtil

import java.util.Locale

object MeshRecordUtils {

    //Sizes of the fields in the mesh manufacturer data
    private const val HEAD_AND_MANU_SIZE = 3
    private const val FM_VERSION_SIZE = 2
    private const val WORK_MODEL_SIZE = 1
    private const val TEMP_MODEL_SIZE = 1
    private const val AIR_NUMBER_SIZE = 3

    //index of the mesh head byte in the manufacturer data
    const val HEAD_INDEX = 18
    //Device Type
    const val PID_LIGHT = 1
    const val PID_LAMP = 0x02
    const val PID_BLT_A = 0x03
    const val PID_BLT_B = 0x04
    const val PID_CURTAIN = 0x05
    const val PID_RGB_LIGHT = 0x06
    const val PID_SENSOR = 0x07
    const val PID_ENVIRONMENT = 0x08

    const val PID_OLD_LAMP = 0x00

    //sid range
    const val SID_LIGHT_BR = 0x01
    const val SID_LIGHT_TE = 0x02
    const val SID_LIGHT_BR1 = 0x03
    const val SID_LIGHT_TE1 = 0x04
    const val SID_LIGHT_BR2 = 0x05
    const val SID_LIGHT_TE2 = 0x06

    /**
     * Sub ids repeat across product families, so a sid is only meaningful together with its pid.
     */
    const val SID_RGB_LIGHT = 0x01
    const val SID_RGBW_LIGHT = 0x02
    const val SID_RGBCW_LIGHT = 0x03
    const val SID_RGBCW_SPI = 0x04
    const val SID_RGBCW_YH = 0x05

    const val SID_BLT_A1 = 0x01
    const val SID_BLT_A2 = 0x02
    const val SID_BLT_A3 = 0x03

    const val SID_SENSOR1 = 0x01
    const val SID_SENSOR2 = 0x02
    const val SID_SENSOR3 = 0x03

    const val SID_CURTAIN1 = 0x01

    const val SID_ENVIRONMENT1 = 0x01
    const val SID_ENVIRONMENT2 = 0x02
    const val SID_ENVIRONMENT3 = 0x03

    const val SID_SWITCH1 = 0x01
    const val SID_SWITCH2 = 0x02
    const val SID_SWITCH3 = 0x03
    const val SID_SWITCH4 = 0x04

    const val SID_LOOP1 = 0x01
    const val SID_LOOP2 = 0x02
    const val SID_LOOP3 = 0x03
    const val SID_LOOP4 = 0x04
    const val SID_LOOP4_CUS2 = 0x05

    /**
     * Together with PID_OLD_LAMP, this is the pid/sid pair that isOldDev matches.
     */
    const val SID_OLD_LAMP = 0xcb

    //environment
    const val TEMP_DEV_MODEL_ANH = 0x00
    const val TEMP_DEV_MODEL_AN = 0x01
    const val TEMP_DEV_MODEL_AH = 0x02
    const val TEMP_DEV_MODEL_NH = 0x03
    const val TEMP_DEV_MODEL_A = 0x04


    /**
     * Expected value of the byte at HEAD_INDEX for isManufacturerMeshDev to accept a record.
     */
    const val HEAD = 0xA0


    /**The device is a light*/
    fun devIsLight(scanRecord: ByteArray): Boolean {
        return getPid(scanRecord) == PID_LIGHT
    }

    /**The device is a switch device*/
    fun devIsSwitch(scanRecord: ByteArray): Boolean {
        val pid = getPid(scanRecord)
        // Old-format devices also count as switches, because getPid reports them as PID_BLT_A.
        return pid == PID_LAMP || pid == PID_BLT_A || pid == PID_BLT_B
    }

    /**The device is a curtain device*/
    fun devIsCurtain(scanRecord: ByteArray): Boolean {
        return getPid(scanRecord) == PID_CURTAIN
    }

    /**The device is a rgb light*/
    fun devIsRgbLight(scanRecord: ByteArray): Boolean {
        return getPid(scanRecord) == PID_RGB_LIGHT
    }

    /**The device is a sensor device*/
    fun devIsSensor(scanRecord: ByteArray): Boolean {
        return getPid(scanRecord) == PID_SENSOR
    }

    /**The device is an temp environment*/
    fun devIsTempEnvironment(scanRecord: ByteArray): Boolean {
        // getPid and getSid each parse the record separately, so the record is read twice here.
        return getPid(scanRecord) == PID_ENVIRONMENT && getSid(scanRecord) == SID_ENVIRONMENT1
    }

    fun getTempEnvironmentModel(scanRecord: ByteArray): Int {
        val manufacturerData = ScanRecordUtil(scanRecord).getManufacturerData(255)

        // Byte 24 is read unsigned (0–255), so -1 for data shorter than 25 bytes cannot collide
        // with a real value.
        return if (manufacturerData.size >= 25) { 255 and manufacturerData[24].toInt() } else -1
    }

    /**The device is an air environment*/
    fun devIsAirEnvironment(scanRecord: ByteArray): Boolean {
        return getPid(scanRecord) == PID_ENVIRONMENT && (getSid(scanRecord) == SID_ENVIRONMENT2 || getSid(
            scanRecord
        ) == SID_ENVIRONMENT3)
    }

    fun getAirEnvironmentNumberAir(scanRecord: ByteArray): IntArray {
        val manufacturerData = ScanRecordUtil(scanRecord).getManufacturerData(255)

        // Bytes 24–26 are returned as unsigned ints, and data shorter than 27 bytes yields three
        // zeros rather than an error.
        return if (manufacturerData.size >= 27) {
            intArrayOf(
                manufacturerData[24].toInt() and 0xFF, manufacturerData[25].toInt() and 0xFF, manufacturerData[26].toInt()
                        .and(0xFF)
            )
        } else intArrayOf(0, 0, 0)
    }

    /**Obtain the device firmware version in the broadcast*/
    fun getFmVersion(scanRecord: ByteArray): String {
        val manufacturerData = ScanRecordUtil(scanRecord).getManufacturerData(255)
        // Byte 23 is placed before byte 22, so the higher-addressed byte leads the hex string;
        // short data gives "0000".
        return if (manufacturerData.size >= 24) {
            ByteUtils.toHexString(
                byteArrayOf(manufacturerData[23], manufacturerData[22])
            )
        } else "0000"
    }

    /**Device TYPE*/
    fun pidSidToDeviceType(devPid: Int, devSid: Int): String {
        // Each id becomes uppercase hex padded once to two digits, e.g. pid 5 and sid 0x0A give
        // "050A". Values 0–255 therefore always form four characters, while larger values produce
        // longer strings.
        var pid = devPid.toString(16).uppercase(Locale.ENGLISH)
        var sid = devSid.toString(16).uppercase(Locale.ENGLISH)

        if (pid.isNotEmpty() and (pid.length < 2)) pid = "0" + pid
        if (sid.isNotEmpty() and (sid.length < 2)) sid = "0" + sid

        return pid + sid
    }

    /**Product id and sub id from the broadcast manufacturer data*/
    fun getPidSid(scanRecord: ByteArray): IntArray {
        val manufacturerData = ScanRecordUtil(scanRecord).getManufacturerData(255)
        if (manufacturerData.size < 21) {
            return intArrayOf(0, 0)
        }

        // Masking with 0xFF undoes Byte's sign, e.g. 0x81 becomes 129 instead of -127. Unlike
        // getPid/getSid, there is no old-device mapping here.
        return intArrayOf(manufacturerData[19].toInt() and 0xFF,
            manufacturerData[20].toInt() and 0xFF
        )
    }

    /**Product id in the broadcast; old devices are reported as PID_BLT_A*/
    fun getPid(scanRecord: ByteArray): Int {
        val manufacturerData = ScanRecordUtil(scanRecord).getManufacturerData(255)
        if (manufacturerData.size < 21) {
            // A short record returns 0, the same value as PID_OLD_LAMP.
            return 0
        }

        return if (isOldDev(manufacturerData)) {
            PID_BLT_A
        } else manufacturerData[19].toInt() and 0xFF
    }

    fun getSid(scanRecord: ByteArray): Int {
        val manufacturerData = ScanRecordUtil(scanRecord).getManufacturerData(255)
        if (manufacturerData.size < 21) {
            return 0
        }

        // Old-format devices report SID_BLT_A2 instead of their raw 0xCB sub id.
        return if (isOldDev(manufacturerData)) {
            SID_BLT_A2
        } else manufacturerData[20].toInt() and 0xFF
    }

    /** This product category is a manufacturer mesh device */
    fun isManufacturerMeshDev(scanRecord: ByteArray): Boolean {
        val manufacturerData = ScanRecordUtil(scanRecord).getManufacturerData(255)
        // Requires data long enough to hold the sid (21 bytes) and the head marker at index 18;
        // otherwise the whole data is logged in hex.
        if (manufacturerData.size >= 21 && ByteUtils.byteToInt(manufacturerData[HEAD_INDEX]) == HEAD) return true
        LOGUtils.d("isManufacturerMeshDev() false manufacturerData:" + ByteUtils.toHexString(manufacturerData))
        return false
    }

    private fun isOldDev(manufacturerData: ByteArray): Boolean {
        if (manufacturerData.size <= 20) {
            return false
        }

        // The size check guards the index reads on its own. 0xCB must be converted to Byte (-53)
        // because Byte is signed, and comparing against the Int 0xCB would never match.
        return manufacturerData[19].toInt() == 0 && manufacturerData[20] == 0xCB.toByte()
    }

}
