package com.zenvevia.cdn.housemeet.datautils.model

/**
 * 每个区域和对应灯列表
 * regionName 区域名称
 * devNameList 该区域下的灯名称列表
 */
data class RegionLampData(
    var regionName: String = "",
    var devNameList: List<String> = ArrayList(),
)
