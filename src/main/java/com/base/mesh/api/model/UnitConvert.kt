package com.base.mesh.api.model

import java.util.TimeZone

/**
 * Conversions between mesh state values and the 0..100 percentages the app shows.
 */
object UnitConvert {
    private const val TEMP_MIN = 800
    private const val TEMP_MAX = 20000

    /**
     * Generic level -32768..32767 to 0..100.
     */
    fun level2lum(level: Short): Int {
        // -32768 gives 0, 0 gives 50 and 32767 gives 100; the sum is an Int, so the short never
        // overflows.
        return ((level + 32768) * 100 / 65535)
    }

    /**
     * Lightness 0..65535 to 0..100.
     */
    fun lightness2lum(lightness: Int): Int {
        // 32768 gives 50; values outside 0..65535 clamp to 0 or 100.
        return (lightness.coerceIn(0, 65535) * 100 / 65535)
    }

    /**
     * Colour temperature 800..20000 K to 0..100.
     */
    fun tempToTemp100(temp: Int): Int {
        // 6500 K gives 5700 * 100 / 19200 = 29; out-of-range values clamp to 0 or 100.
        return ((temp.coerceIn(TEMP_MIN, TEMP_MAX) - TEMP_MIN) * 100 / (TEMP_MAX - TEMP_MIN))
    }

    /**
     * Local time zone offset now, in 15 minute steps.
     */
    val zoneOffset: Int
        get() = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (15 * 60 * 1000)
}
