/*
 * Holds shared constants: loading and kick-out timeouts in milliseconds (6000 and 30000), the
 * prefix for shared QR codes, string keys for passing values, register and reset-password type
 * tags, and numeric device selection codes.
 */
package com.zenvevia.cdn.housemeet.utils

object ConstantValue {

    // 加载loading超时
    const val LOADING_OUT_TIME = 6 * 1000L
    // 踢出连接时长
    const val LOADING_KICK_OUT_TIME = 30 * 1000L

    // QR码前缀
    const val  SHARE_QR_PRE = "CDN||"

    // 类型
    const val KEY_TYPE = "KEY_TYPE"

    // 网页地址
    const val KEY_URL = "KEY_URL"
    /**
     * Each key's text equals its constant name.
     */
    const val KEY_ADDRESS = "KEY_ADDRESS"
    const val KEY_TITLE = "KEY_TITLE"
    const val KEY_DATA1 = "KEY_DATA1"
    const val KEY_DATA2 = "KEY_DATA2"
    const val KEY_DATA3 = "KEY_DATA3"
    const val KEY_DATA4 = "KEY_DATA4"
    const val KEY_DATA5 = "KEY_DATA5"
    const val KEY_ROOM_ID = "KEY_ROOM_ID"

    const val TYPE_REGISTER = "TYPE_REGISTER"
    const val TYPE_RE_PASSWORD = "TYPE_RE_PASSWORD"


    // 选择哪个设备 1 灯 2 窗帘
    const val SELECT_TYPE_LIGHT = 0x01
    const val SELECT_TYPE_CURTAIN = 0x02
    const val SELECT_TYPE_TEMP = 0x03
    const val SELECT_TYPE_SCENE = 0x04
    const val SELECT_TYPE_KB = 0x05

}
