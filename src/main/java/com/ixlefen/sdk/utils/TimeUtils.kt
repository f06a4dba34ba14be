/*
 * Formats epoch milliseconds as default-time-zone text down to the millisecond, building a new
 * SimpleDateFormat on each call.
 */
package com.ixlefen.sdk.utils

import java.text.SimpleDateFormat
import java.util.Date

object TimeUtils {

    fun long2Time(t: Long): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(Date(t))
    }

    fun getNowTimeStr(): String {
        return long2Time(System.currentTimeMillis())
    }

}
