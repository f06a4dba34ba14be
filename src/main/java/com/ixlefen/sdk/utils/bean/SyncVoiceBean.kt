package com.ixlefen.sdk.utils.bean

/**
 * type takes one of the DATA_TYPE_* values below; 0 is the unset default.
 */
class SyncVoiceBean(
    //1-灯，2-窗帘，3-aRC, 4-ZH, 5-HAH, 6-ventilator, 7-scene
    var type: Int = 0,
    var roomId: Int = -1,
    var dataY: Int = 0,
    var dataX: Int = 0,
    var address: Int = -1
) {
    companion object {
        const val DATA_TYPE_GROUP_LIGHT = 1//灯
        const val DATA_TYPE_GROUP_CURTAIN = 2//窗帘
        const val DATA_TYPE_GROUP_AIR = 3//空调
        const val DATA_TYPE_GROUP_AN = 4//AN ZH
        const val DATA_TYPE_GROUP_AH = 5//AH HAH
        const val DATA_TYPE_GROUP_VENTILATOR = 6//新风
        const val DATA_TYPE_SCENE = 7//场景
    }
}
