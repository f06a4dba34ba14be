/*
 * Describes one device in a scene's add-device list: its type, status name, address, whether a
 * value was set, and whether it is checked.
 */
package com.zenvevia.cdn.housemeet.bean

class SceneAddDeviceBean(
    type: Int = -1,//设备类型
    name: String = "",//情景状态名称
    data: Int = 0x0,//地址
    status: Boolean = false//是否设置过值
) {
    /**
     * deviceType takes one of the companion's codes; the default -1 matches none of them.
     */
    var deviceType = type
    var deviceName = name
    var address = data
    var isSet = status

    var isCheck = false

    companion object {
        const val DEVICE_TYPE_LIGHT = 0//台灯 普通灯
        const val DEVICE_TYPE_MAG_LIGHT = 1//台灯
        const val DEVICE_TYPE_CURTAIN = 2//窗帘
        const val DEVICE_TYPE_OPEN_CLOSE = 3//推杆
        const val DEVICE_TYPE_VENTILATOR = 4//通风器

        const val DEVICE_TYPE_VOICE_AC = 5//语音控制音响——空调
        const val DEVICE_TYPE_VOICE_TV = 6//语音控制音响——电视
        const val DEVICE_TYPE_VOICE_FAN = 7//语音控制音响——风扇
        const val DEVICE_TYPE_VOICE_PROJ = 8//语音控制音响——投影仪
    }

}
