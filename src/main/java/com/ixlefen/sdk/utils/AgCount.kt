/*
 * Holds integer codes for device settings (mode bit flags, fan speeds, set-temperature limits and
 * indexes, play modes, SPI colour orders and sensor levels). Three lookup functions return the
 * AIR1 temperature values, but only for devSid 1 to 3 combined with groupType 8, 10, 11 or 13. The
 * AIR2, HT1 and HT2 constants repeat the AIR1 numbers, so the lookups never need to tell them
 * apart.
 */
package com.ixlefen.sdk.utils

import kotlin.jvm.JvmStatic

object AgCount {
    const val AIR1_STE_TEMP_INDEX : Int = 5
    /**
     * Each mode is a separate single bit from 0x01 to 0x10, so modes can be OR-ed into one mask
     * and tested with AND; for example, COLD or HOT gives 0x09.
     */
    const val AIR1_MODE_COLD : Int = 0x01
    const val AIR1_MODE_CS : Int = 0x02
    const val AIR1_MODE_TF : Int = 0x04
    const val AIR1_MODE_HOT : Int = 0x08
    const val AIR1_MODE_AUTO : Int = 0x10

    /**
     * Together with AIR1_MIN_STE_TEMP this bounds the set temperature to 160..320, in the same
     * units as those two values.
     */
    const val AIR1_MAX_STE_TEMP : Int = 320
    /** 最小设置温度*/
    const val AIR1_MIN_STE_TEMP : Int = 160

    /**
     * Fan codes do not follow speed order: AUTO is 0, HI is 1, CEN is 2 and LOW is 4, so compare
     * them for equality, not by size.
     */
    const val AIR1_FAN_SPEED_HI : Int = 1
    const val AIR1_FAN_SPEED_CEN : Int = 2
    const val AIR1_FAN_SPEED_LOW : Int = 4
    const val AIR1_FAN_SPEED_AUTO : Int = 0

    /**
     * These match the AIR1 values one for one, but the lookup functions below return only the AIR1
     * constants, so changing only an AIR2 value does not change what they return.
     */
    const val AIR2_STE_TEMP_INDEX : Int = 5
    const val AIR2_MODE_COLD : Int = 0x01
    const val AIR2_MODE_CS : Int = 0x02
    const val AIR2_MODE_TF : Int = 0x04
    const val AIR2_MODE_HOT : Int = 0x08
    const val AIR2_MODE_AUTO : Int = 0x10
    const val AIR2_MAX_STE_TEMP : Int = 320
    const val AIR2_MIN_STE_TEMP : Int = 160

    const val AIR2_FAN_SPEED_HI : Int = 1
    const val AIR2_FAN_SPEED_CEN : Int = 2
    const val AIR2_FAN_SPEED_LOW : Int = 4
    const val AIR2_FAN_SPEED_AUTO : Int = 0


    /**
     * Code 0 selects single mode, and 1 to 8 number the RGB modes one after another.
     */
    const val PLAY_MODE_SINGLE : Int = 0
    const val PLAY_MODE_RGB_1 : Int = 1
    const val PLAY_MODE_RGB_2 : Int = 2
    const val PLAY_MODE_RGB_3 : Int = 3
    const val PLAY_MODE_RGB_4 : Int = 4
    const val PLAY_MODE_RGB_5 : Int = 5
    const val PLAY_MODE_RGB_6 : Int = 6
    const val PLAY_MODE_RGB_7 : Int = 7
    const val PLAY_MODE_RGB_8 : Int = 8

    //-------------------------------------------------------

    const val AN1_FAN_SPEED_HI : Int = 1
    const val AN1_FAN_SPEED_CEN : Int = 2
    const val AN1_FAN_SPEED_LOW : Int = 4
    const val AN1_FAN_SPEED_AUTO : Int = 0
    const val AN1_FAN_SPEED_OFF : Int = 6


    const val AN2_FAN_SPEED_HI : Int = 1
    const val AN2_FAN_SPEED_CEN : Int = 2
    const val AN2_FAN_SPEED_LOW : Int = 4
    const val AN2_FAN_SPEED_AUTO : Int = 0
    const val AN2_FAN_SPEED_OFF : Int = 6


    const val HT1_STE_TEMP_INDEX : Int = 5
    const val HT1_MAX_STE_TEMP : Int = 320
    const val HT1_MIN_STE_TEMP : Int = 160


    const val HT2_STE_TEMP_INDEX : Int = 5
    const val HT2_MAX_STE_TEMP : Int = 320
    const val HT2_MIN_STE_TEMP : Int = 160

    const val SELECT_TYPE_RGB: Int = 0x00
    const val SELECT_TYPE_CW : Int = 0x01

    const val SPI_RGB_ORDER0 : Int = 0
    const val SPI_RGB_ORDER1 : Int = 1
    const val SPI_RGB_ORDER2 : Int = 2
    const val SPI_RGB_ORDER3 : Int = 3
    const val SPI_RGB_ORDER4 : Int = 4
    const val SPI_RGB_ORDER5 : Int = 5

    /**
     * The sensor levels run from 0 upward: lux 0..4, sensitivity 0..2 and hold time 0..4.
     */
    const val SENSOR_LUX_LIVE0 : Int = 0x00
    const val SENSOR_LUX_LIVE1 : Int = 0x01
    const val SENSOR_LUX_LIVE2 : Int = 0x02
    const val SENSOR_LUX_LIVE3 : Int = 0x03
    const val SENSOR_LUX_LIVE4 : Int = 0x04



    const val SENSOR_SENSITIVE_LIVE0 : Int = 0x00
    const val SENSOR_SENSITIVE_LIVE1 : Int = 0x01
    const val SENSOR_SENSITIVE_LIVE2 : Int = 0x02

    const val SENSOR_HOLD_TIME_LIVE0 : Int = 0x00
    const val SENSOR_HOLD_TIME_LIVE1 : Int = 0x01
    const val SENSOR_HOLD_TIME_LIVE2 : Int = 0x02
    const val SENSOR_HOLD_TIME_LIVE3 : Int = 0x03
    const val SENSOR_HOLD_TIME_LIVE4 : Int = 0x04

    /**
     * Returns 320 only when both conditions hold, and 0 for every other pair; for example, (2, 10)
     * gives 320, (4, 10) gives 0 and (1, 9) gives 0.
     */
    @JvmStatic
    fun getMaxTemp(devSid: Int,groupType : Int):Int{
        return if ((devSid == 1
                || devSid == 2
                || devSid == 3)
                && (groupType == 8 || groupType == 13 || groupType == 10 || groupType == 11)){
            AIR1_MAX_STE_TEMP
        }else 0
    }

    /**
     * This uses the same condition as getMaxTemp and getTempIndex, copied out each time, so a
     * change to the allowed devSid or groupType values must be made in all three.
     */
    @JvmStatic
    fun getMimTemp(devSid: Int,groupType : Int):Int{
        return if ((devSid == 1
                || devSid == 2
                || devSid == 3) && (groupType == 8 || groupType == 13 || groupType == 10 || groupType == 11)){
            AIR1_MIN_STE_TEMP
        }else 0
    }

    /**
     * Returns AIR1_STE_TEMP_INDEX, which is 5, for a matching pair and 0 otherwise, so 0 cannot
     * tell a real index apart from no match.
     */
    @JvmStatic
    fun getTempIndex(devSid: Int,groupType : Int):Int{
        return if ((devSid == 1
            || devSid == 2
            || devSid == 3) && (groupType == 8 || groupType == 13 || groupType == 10 || groupType == 11)){
            AIR1_STE_TEMP_INDEX
        }else 0
    }

}
