/*
 * Records a device's mesh address and up to three group addresses, each paired with a room ID.
 * Slots are filled in order, and their values are read back by index.
 */
package com.ixlefen.sdk.utils.bean

import com.ixlefen.sdk.api.MeshGroupApi

class MagAddressBean(
    val meshAddress: Int,
    val devPid: Int,
    val devSid: Int) {
    private var groupAddress1 = 0
    private var groupAddress2 = 0
    private var groupAddress3 = 0
    private var roomId1 = -1
    private var roomId2 = -1
    private var roomId3 = -1

    fun setAddressAndRoomId(groupAddress: Int, roomId: Int) {
        // Group addresses below 0xc000 and negative room IDs are ignored. Once all three slots are
        // taken, further calls change nothing.
        if (groupAddress < 0xc000 || roomId < 0) return
        if (groupAddress1 == 0) {
            groupAddress1 = groupAddress
            roomId1 = roomId
        } else if (groupAddress2 == 0) {
            groupAddress2 = groupAddress
            roomId2 = roomId
        } else if (groupAddress3 == 0) {
            groupAddress3 = groupAddress
            roomId3 = roomId
        }
    }

    fun getRoomIdByIndex(index: Int): Int {
        return when (index) {
            0 -> roomId1
            1 -> roomId2
            2 -> roomId3
            else -> {
                -1
            }
        }
    }

    val mainGroupAdr: Int
        get() = groupAddress1

    /**
     * Index 0 reads the second slot and index 1 reads the third, so the first slot is only
     * reachable through mainGroupAdr. Any other index, or a converted value of 0, returns 255.
     */
    fun getGroupAdrNumByIndex(index: Int): Int {
        var adrNum = 0
        when (index) {
            0 -> {
                adrNum = MeshGroupApi.getInstance().groupAdrToNum(groupAddress2)
            }

            1 -> {
                adrNum = MeshGroupApi.getInstance().groupAdrToNum(groupAddress3)
            }

            else -> {
            }
        }
        if (adrNum == 0) adrNum = 255
        return adrNum
    }

}
