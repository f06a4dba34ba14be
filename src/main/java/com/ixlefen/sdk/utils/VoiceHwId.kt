package com.ixlefen.sdk.utils

/**
 * Command ids for voice-controlled appliances, one byte each.
 */
object VoiceHwId {
    // 空调控制
    const val AIR_ON = 0x00 //空调开
    const val AIR_OFF = 0x01 //空调关
    /**
     * Absolute temperatures from 16 to 30 degrees run one per step, so the id is the degree minus
     * 14. For example, 22 becomes 0x08.
     */
    const val AIR_TEMP16 = 0x02
    const val AIR_TEMP17 = 0x03
    const val AIR_TEMP18 = 0x04
    const val AIR_TEMP19 = 0x05
    const val AIR_TEMP20 = 0x06
    const val AIR_TEMP21 = 0x07
    const val AIR_TEMP22 = 0x08
    const val AIR_TEMP23 = 0x09
    const val AIR_TEMP24 = 0x0A
    const val AIR_TEMP25 = 0x0B
    const val AIR_TEMP26 = 0x0C
    const val AIR_TEMP27 = 0x0D
    const val AIR_TEMP28 = 0x0E
    const val AIR_TEMP29 = 0x0F
    const val AIR_TEMP30 = 0x10
    const val AIR_SPEED_HIGH = 0x11 //空调风速强劲
    const val AIR_SPEED_CEN = 0x12 //空调风速适中
    const val AIR_SPEED_AUTO = 0x14 //空调风速自动
    const val AIR_SPEED_LOW = 0x13 //空调风速低速
    const val AIR_HOT = 0x16 //空调制热模式
    const val AIR_COLD = 0x15 //空调制冷模式
    const val AIR_WET = 0x18 //空调除湿模式
    const val AIR_WIND = 0x17 //空调送风模式
    const val AIR_AUTO = 0x19 //空调自动模式
    const val AIR_WIND_SX_ON = 0x1A //左右扫风开
    const val AIR_WIND_ZY_ON = 0x1B //上下扫风开
    const val AIR_WIND_SX_OFF = 0x1E //左右扫风关
    const val AIR_WIND_ZY_OFF = 0x1F //上下扫风关
    const val AIR_WIND_ON = 0x1D //空调风开
    const val AIR_WIND_OFF = 0x1C //空调风关
    /**
     * These bounds do not match the AIR_TEMP16..AIR_TEMP30 range (0x02..0x10). 0x1E is also
     * AIR_WIND_SX_OFF, and 0x10 is also AIR_TEMP30.
     */
    const val AIR_TEMP_MIN = 0x10 //空调最小16度，设置温度
    const val AIR_TEMP_MAX = 0x1E //空调最大30度，设置温度
    const val AIR_TEMP_ADD = 0x20 //空调温度+1度
    const val AIR_TEMP_REDUCE = 0x21 //空调温度-1度
    const val AIR_WIND_ADD = 0x22 //空调风速+一级
    const val AIR_WIND_REDUCE = 0x23 //空调风速-一级
    const val AIR_SLEEP_ON = 0x25 //空调睡眠开
    const val AIR_SLEEP_OFF = 0x24 //空调睡眠关
    const val AIR_EC_ON = 0x27 //空调节能开
    const val AIR_EC_OFF = 0x26 //空调节能关
    const val AIR_SCREEN_ON = 0x29 //空调屏显开
    const val AIR_SCREEN_OFF = 0x28 //空调屏显关
    /**
     * Timer ids run from 0x2A, for off, up to 0x34, for 10 hours. The hours are the id minus 0x2A.
     */
    const val AIR_FIXED_TIME_0 = 0x2A //空调定时
    const val AIR_FIXED_TIME_1 = 0x2B //空调定时
    const val AIR_FIXED_TIME_2 = 0x2C //空调定时
    const val AIR_FIXED_TIME_3 = 0x2D //空调定时
    const val AIR_FIXED_TIME_4 = 0x2E //空调定时
    const val AIR_FIXED_TIME_5 = 0x2F //空调定时
    const val AIR_FIXED_TIME_6 = 0x30 //空调定时
    const val AIR_FIXED_TIME_7 = 0x31 //空调定时
    const val AIR_FIXED_TIME_8 = 0x32 //空调定时
    const val AIR_FIXED_TIME_9 = 0x33 //空调定时
    const val AIR_FIXED_TIME_10 = 0x34 //空调10小时定时开
    const val AIR_HEAT_ON = 0x35 //地暖开
    const val AIR_HEAT_OFF = 0x36 //地暖关

    // 电视控制
    const val TV_ON = 0x37 //电视开
    const val TV_OFF = 0x38 //电视关
    const val TV_JDH_ON = 0x39 //家电环开
    const val TV_JDH_OFF = 0x3A //家电环关
    const val TV_SIGNAL = 0x3B //电视信号切换
    const val TV_MENU = 0x3C //菜单设置
    const val TV_OK = 0x3D //确认
    const val TV_BACK = 0x3E //菜单设置返回
    const val TV_UP = 0x3F //菜单上翻
    const val TV_DOWN = 0x40 //菜单下翻
    const val TV_LEFT = 0x41 //菜单左移
    const val TV_RIGHT = 0x42 //菜单右移

    const val TV_CHANNEL_UP = 0x43 //上一频道
    const val TV_CHANNEL_DOWN = 0x44 //下一频道
    const val TV_VOLUME_ADD = 0x45 //音量+
    const val TV_VOLUME_REDUCE = 0x46 //音量-
    const val TV_MUTE_ON = 0x47 //静音开
    const val TV_MUTE_OFF = 0x48 //静音关

    // 投影仪
    const val PROJ_ON = 0x49 //投影仪开
    const val PROJ_OFF = 0x4A //投影仪关
    const val PROJ_SET = 0x4B //投影仪设置
    const val PROJ_HOME = 0x4C //主页

    // 风扇
    const val FAN_ON = 0x4D //风扇开
    const val FAN_OFF = 0x4E //风扇关
    const val FAN_S_HEAD_ON = 0x4F //风扇摇头开
    const val FAN_S_HEAD_OFF = 0x50 //风扇摇头关
    const val FAN_SPEED = 0x51 //风扇风速
    const val FAN_GEAR1 = 0x53 //风扇1档
    const val FAN_GEAR2 = 0x54 //风扇2档
    const val FAN_GEAR3 = 0x55 //风扇3档
    const val FAN_FIXED_TIME = 0x52 //风扇定时
}
