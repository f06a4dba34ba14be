/*
 * Holds two fixed, mutable tables shared through this object: 34 regions with ids 0 to 33 and 18
 * lamps with ids 0 to 17, each id paired with a name string resource. The lookup functions search
 * them by id. RoomRegionLampModel matches their names against its JSON configuration and, when
 * nothing matches, returns these lists whole.
 */
package com.zenvevia.cdn.housemeet.datautils.model

import com.zenvevia.cdn.housemeet.R

/**
 * 区域和灯信息汇总
 */
object RegionLampDataModel {
    /**
     * No region in regionList carries this id, since the ids there run from 0 to 33.
     */
    const val REGION_NOT_ID = 34
    /**
     * Each id equals the entry's position here, but lookups compare ids rather than index, and
     * with a repeated id the first entry wins.
     */
    val regionList: MutableList<VoiceData> = mutableListOf<VoiceData>().apply {
        add(VoiceData(0, R.string.text_region_name1))
        add(VoiceData(1, R.string.text_region_name2))
        add(VoiceData(2, R.string.text_region_name3))
        add(VoiceData(3, R.string.text_region_name4))
        add(VoiceData(4, R.string.text_region_name5))
        add(VoiceData(5, R.string.text_region_name6))
        add(VoiceData(6, R.string.text_region_name7))
        add(VoiceData(7, R.string.text_region_name8))
        add(VoiceData(8, R.string.text_region_name9))
        add(VoiceData(9, R.string.text_region_name10))
        add(VoiceData(10, R.string.text_region_name11))
        add(VoiceData(11, R.string.text_region_name12))
        add(VoiceData(12, R.string.text_region_name13))
        add(VoiceData(13, R.string.text_region_name14))
        add(VoiceData(14, R.string.text_region_name15))
        add(VoiceData(15, R.string.text_region_name16))
        add(VoiceData(16, R.string.text_region_name17))
        add(VoiceData(17, R.string.text_region_name18))
        add(VoiceData(18, R.string.text_region_name19))
        add(VoiceData(19, R.string.text_region_name20))
        add(VoiceData(20, R.string.text_region_name21))
        add(VoiceData(21, R.string.text_region_name22))
        add(VoiceData(22, R.string.text_region_name23))
        add(VoiceData(23, R.string.text_region_name24))
        add(VoiceData(24, R.string.text_region_name25))
        add(VoiceData(25, R.string.text_region_name26))
        add(VoiceData(26, R.string.text_region_name27))
        add(VoiceData(27, R.string.text_region_name28))
        add(VoiceData(28, R.string.text_region_name29))
        add(VoiceData(29, R.string.text_region_name30))
        add(VoiceData(30, R.string.text_region_name31))
        add(VoiceData(31, R.string.text_region_name32))
        add(VoiceData(32, R.string.text_region_name33))
        add(VoiceData(33, R.string.text_region_name34))
    }

    /**
     * RoomRegionLampModel returns this list itself when no configured region matches, so changes
     * made by a caller show up for every other user of the table.
     */
    val lampList: MutableList<VoiceData> = mutableListOf<VoiceData>().apply {
        add(VoiceData(0, R.string.text_lamp_name1))
        add(VoiceData(1, R.string.text_lamp_name2))
        add(VoiceData(2, R.string.text_lamp_name3))
        add(VoiceData(3, R.string.text_lamp_name4))
        add(VoiceData(4, R.string.text_lamp_name5))
        add(VoiceData(5, R.string.text_lamp_name6))
        add(VoiceData(6, R.string.text_lamp_name7))
        add(VoiceData(7, R.string.text_lamp_name8))
        add(VoiceData(8, R.string.text_lamp_name9))
        add(VoiceData(9, R.string.text_lamp_name10))
        add(VoiceData(10, R.string.text_lamp_name11))
        add(VoiceData(11, R.string.text_lamp_name12))
        add(VoiceData(12, R.string.text_lamp_name13))
        add(VoiceData(13, R.string.text_lamp_name14))
        add(VoiceData(14, R.string.text_lamp_name15))
        add(VoiceData(15, R.string.text_lamp_name16))
        add(VoiceData(16, R.string.text_lamp_name17))
        add(VoiceData(17, R.string.text_lamp_name18))
    }

    /**
     * 根据区域Id获取区域数据
     */
    fun getRegionDataById(regionId: Int): VoiceData? {
        // -1 returns null at once; otherwise the first entry with that id is returned, or null,
        // e.g. 12 gives the thirteenth region and 34 gives null.
        if (regionId == -1) return null
        regionList.forEach {
            if (it.id == regionId) return it
        }
        return null
    }

    /**
     * 根据灯Id获取灯数据
     */
    fun getLampDataById(lampId: Int): VoiceData? {
        // Same scan over lampList: 17 gives the last lamp, while 18 or -1 gives null.
        if (lampId == -1) return null
        lampList.forEach {
            if (it.id == lampId) return it
        }
        return null
    }

}
