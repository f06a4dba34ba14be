/*
 * Holds the parsed room, region and lamp configuration as lists of Chinese names, which
 * RoomRegionLampModel later turns back into table entries.
 */
package com.zenvevia.cdn.housemeet.datautils.model

/**
 * 房间和区域以及灯配置表
 * regionStrListKt 客厅区域
 * regionStrListCt 餐厅区域
 * regionStrListCf 厨房区域
 * roomLampStrListZwj 杂物间灯列表
 * regionStrListOther 其它房间
 * regionLampList 每个区域配置的灯列表
 */
data class RoomModelData(
    var regionStrListKt: List<String> = ArrayList(),
    var regionStrListCt: List<String> = ArrayList(),
    var regionStrListCf: List<String> = ArrayList(),
    var roomLampStrListZwj: List<String> = ArrayList(),
    var regionStrListOther: List<String> = ArrayList(),
    var regionLampList: List<RegionLampData> = ArrayList(),
) {
    /**
     * Only the Kt, Ct and Cf region lists and regionLampList count here, and RoomRegionLampModel
     * reloads while this is true.
     */
    fun isDataEmpty(): Boolean {
        return regionStrListKt.isEmpty() || regionStrListCt.isEmpty()
                || regionStrListCf.isEmpty()
                || regionLampList.isEmpty()
    }
}
