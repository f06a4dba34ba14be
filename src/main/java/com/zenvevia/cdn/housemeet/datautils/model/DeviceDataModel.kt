/*
 * Holds a fixed, shared and mutable table of eight curtain entries with ids 0 to 7, each tied to a
 * name string resource, and looks entries up by id.
 */
package com.zenvevia.cdn.housemeet.datautils.model

import com.zenvevia.cdn.housemeet.R

object DeviceDataModel {
    val curtainList: MutableList<VoiceData> = mutableListOf<VoiceData>().apply {
        add(VoiceData(0, R.string.text_curtain_name1))
        add(VoiceData(1, R.string.text_curtain_name2))
        add(VoiceData(2, R.string.text_curtain_name3))
        add(VoiceData(3, R.string.text_curtain_name4))
        add(VoiceData(4, R.string.text_curtain_name5))
        add(VoiceData(5, R.string.text_curtain_name6))
        add(VoiceData(6, R.string.text_curtain_name7))
        add(VoiceData(7, R.string.text_curtain_name8))
    }


    /**
     * 根据窗帘Id获取窗帘数据对象
     */
    fun getCurtainDataById(curtainId: Int): VoiceData? {
        // -1 returns null at once; otherwise a linear scan returns the first entry with that id,
        // or null, e.g. 3 gives the fourth curtain and 8 gives null.
        if (curtainId == -1) return null
        curtainList.forEach {
            if (it.id == curtainId) return it
        }
        return null
    }
}
