/*
 * Maps rooms and regions to entries of RegionLampDataModel using the asset
 * region_lamp_mapping.json, which names regions and lamps in Chinese. Lookups resolve each entry's
 * string resource under a simplified-Chinese locale and compare text. getRoomModelData loads the
 * configuration into shared state before any lookup. The name lists are then turned back into
 * VoiceData entries, with the full tables as fallback.
 */
package com.zenvevia.cdn.housemeet.datautils.model

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.utils.ReadAssetsJsonUtil
import java.util.Locale

/**
 * 房间和区域以及该区域下面的灯配置汇总
 */
object RoomRegionLampModel {
    private val gson: Gson = GsonBuilder().create()
    /**
     * Replaced by each parse attempt that does not throw; stays at the empty default while loading
     * fails.
     */
    private var roomModelData: RoomModelData = RoomModelData()
    private var zhRes: Resources? = null

    /**
     * 根据房间id获取对应区域列表
     */
    fun getRegionListByRoom(context: Context, roomNameId: Int): MutableList<VoiceData> {
        // Rooms name1 to name3 each have their own list, and name4 to name13 share
        // regionStrListOther. name14 gets a new empty list. Any other id gets the shared
        // regionList itself, so caller changes alter that table.
        return if (roomNameId == R.string.text_room_name1) {
            geRegionListStrToId(context, getRoomModelData(context).regionStrListKt)
        } else if (roomNameId == R.string.text_room_name2) {
            geRegionListStrToId(context, getRoomModelData(context).regionStrListCt)
        } else if (roomNameId == R.string.text_room_name3) {
            geRegionListStrToId(context, getRoomModelData(context).regionStrListCf)
        } else if (roomNameId in intArrayOf(R.string.text_room_name4, R.string.text_room_name5, R.string.text_room_name6,
            R.string.text_room_name7, R.string.text_room_name8, R.string.text_room_name9,
            R.string.text_room_name10, R.string.text_room_name11, R.string.text_room_name12,
            R.string.text_room_name13)
        ) {
            geRegionListStrToId(context, getRoomModelData(context).regionStrListOther)
        } else if (roomNameId == R.string.text_room_name14){
            ArrayList()
        } else {
            RegionLampDataModel.regionList
        }
    }

    /**
     * 获取杂物间的灯列表
     */
    fun getUtilityRoomLampList(context: Context): MutableList<VoiceData> {
        return geLampListStrToId(context, getRoomModelData(context).roomLampStrListZwj)
    }

    /**
     * 根据区域id获取对应的灯列表
     */
    fun getLampListByRegion(context: Context, regionNameId: Int): MutableList<VoiceData> {
        val roomModelData = getRoomModelData(context)
        // The region's Chinese text is the key; the first regionLampList entry whose regionName
        // equals it wins.
        val regionStr = getZhString(context, regionNameId)
        roomModelData.regionLampList.forEach {
            if (regionStr == it.regionName) {
                return geLampListStrToId(context, it.devNameList)
            }
        }
        // No configured region matched, so the whole shared lampList is returned.
        return RegionLampDataModel.lampList
    }

    /**
     * 加载房间-区域配置-灯 的配置表
     */
    private fun getRoomModelData(context: Context): RoomModelData {
        // Loads again on every call while isDataEmpty is true, so a configuration with an empty
        // required list is re-read each time.
        if (roomModelData.isDataEmpty()) {
            val configBySD =
                ReadAssetsJsonUtil.getJsonStr(context, "region_lamp_mapping.json")
            // A syntax error is printed and the previous data kept; a null parse result resets to
            // an empty RoomModelData.
            try {
                roomModelData = gson.fromJson(
                    configBySD,
                    RoomModelData::class.java
                ) ?: RoomModelData()
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }
        }
        return roomModelData
    }

    /**
     * 区域列表(中文名字) 转换成 (id) 列表
     */
    private fun geRegionListStrToId(context: Context, list: List<String>): MutableList<VoiceData> {
        val temp: MutableList<VoiceData> = ArrayList()
        // Output follows the configured order; unmatched names are dropped and repeats add their
        // entry again, e.g. [A, X], with A region 3's Chinese name and X matching nothing, gives
        // [region 3].
        list.forEach { name ->
            val it = RegionLampDataModel.regionList.iterator()
            // return@breaking leaves this run block, ending the scan at the first match like a
            // break.
            run breaking@{
                while (it.hasNext()) {
                    val data = it.next()
                    val nameZh = getZhString(context, data.nameId)
                    // The empty-string check keeps entries whose text could not be resolved from
                    // matching an empty name.
                    if (nameZh != "" && nameZh == name) {
                        temp.add(data)
                        return@breaking
                    }
                }
            }
        }
        return temp
    }

    /**
     * 灯列表(中文名字) 转换成 (id) 列表
     */
    private fun geLampListStrToId(context: Context, list: List<String>): MutableList<VoiceData> {
        val temp: MutableList<VoiceData> = ArrayList()
        // Same matching as geRegionListStrToId, against lampList.
        list.forEach { name ->
            val it = RegionLampDataModel.lampList.iterator()
            run breaking@{
                while (it.hasNext()) {
                    val data = it.next()
                    val nameZh = getZhString(context, data.nameId)
                    if (nameZh != "" && nameZh == name) {
                        temp.add(data)
                        return@breaking
                    }
                }
            }
        }
        return temp
    }

    /**
     * 返回中文字符串
     */
    private fun getZhString(context: Context, nameId: Int): String {
        // Id 0 and ids with no resource both yield an empty string rather than an exception.
        if (nameId == 0) return ""
        return try {
            getZhCnRes(context).getString(nameId)
        } catch (e: Resources.NotFoundException) {
            ""
        }
    }

    /**
     * 返回中文字符串资源
     */
    private fun getZhCnRes(context: Context): Resources {
        // While zhRes is null, each call copies the current configuration with the
        // simplified-Chinese locale into a new context whose strings are Chinese whatever the
        // device language.
        if (zhRes == null) {
            val config: Configuration = Configuration(context.resources.configuration)
            config.setLocale(Locale.SIMPLIFIED_CHINESE)
            return context.createConfigurationContext(config).resources
        }
        return zhRes as Resources
    }
}
