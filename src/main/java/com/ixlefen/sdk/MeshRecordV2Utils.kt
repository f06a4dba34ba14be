/*
 * Classifies scan records into numeric v2 device type codes. The pid and sid from
 * MeshRecordUtils.getPidSid are turned into "A0" plus two-digit hex pid and sid. That string is
 * looked up in a fixed table, and any unlisted pair yields -1. devIsV2Type compares the looked-up
 * code with the requested type.
 */
package com.ixlefen.sdk

import com.base.mesh.api.log.LOGUtils

/**
 * Maps the broadcast pid/sid pair to a v2 device type.
 */
object MeshRecordV2Utils {

    fun devIsV2Type(scanRecord: ByteArray, deviceType: Int): Boolean {
        val pidSid: IntArray = MeshRecordUtils.getPidSid(scanRecord)
        return getPidSidToType(pidSid[0], pidSid[1]) == deviceType
    }

    fun pidSidToStrType(devPid: Int, devSid: Int): String{
        val typeStr = "A0" + MeshRecordUtils.pidSidToDeviceType(devPid, devSid)

        LOGUtils.d("getPidSidToType ==>  devPid:$devPid devSid:$devSid  typeStr:$typeStr")

        return typeStr
    }

    fun getPidSidToType(devPid: Int, devSid: Int): Int {
        val typeStr = pidSidToStrType(devPid, devSid)

        // Example: pid 0x81 with sid 0x0A gives "A0810A" and maps to 21, and pid 0x82 with sid
        // 0x81 gives "A08281" and maps to 24.
        val type = when (typeStr) {
            "A08101", "A08102", "A08103", "A08104", "A08105", "A08106" -> 22

            "A08107", "A08108", "A08109" -> 21

            "A0810A", "A0810B", "A0810C", "A0810D" -> 21

            "A08201", "A08202", "A08203", "A08204", "A08205", "A08206", "A08207" -> 25

            "A08281" -> 24

            "A08501" -> 23

            "A08604" -> 27

            "A08606" -> 26

            "A08301", "A08302", "A08303", "A08304", "A08305" -> 25

            "A08401", "A08402", "A08403", "A08404", "A08405", "A08406" -> 25

            else -> -1
        }

        return type
    }

}
