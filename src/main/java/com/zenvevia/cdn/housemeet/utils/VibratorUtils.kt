/*
 * Holds one shared vibrator service reference, set by init, and runs one-shot vibrations of the
 * requested length.
 */
package com.zenvevia.cdn.housemeet.utils

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * 提示： 此类 震动工具类
 */
class VibratorUtils {
    private var vibrator: Vibrator? = null

    companion object {
        fun getInstance() = instanceLazy
        private val instanceLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            VibratorUtils()
        }
    }

    /**
     *  初始化，未调用时震动不生效。
     */
    fun init(context: Context) {
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    fun vibrator(milliseconds: Long) {
        // 版本 26 起 vibrate(long) 已废弃，改用 VibrationEffect
        if (Build.VERSION.SDK_INT >= 26) {
            val vibrationEffect = VibrationEffect.createOneShot(milliseconds, -1)
            // -1 is VibrationEffect.DEFAULT_AMPLITUDE. Before init the field is null, and both
            // branches silently do nothing.
            vibrator?.vibrate(vibrationEffect)
        } else {
            vibrator?.vibrate(milliseconds)
        }
    }
}
