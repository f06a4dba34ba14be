/*
 * Offers two stateless system helpers: one hides the soft keyboard for a view's window, and the
 * other builds a multi-line text report of an activity's display size, density and smallest width.
 * The keyboard helper gets the input method service through the application object rather than the
 * view's context.
 */
package com.zenvevia.cdn.housemeet.utils

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.zenvevia.cdn.housemeet.app.App

/**
 * 提示： 此类提供软键盘内容等系统操作方法
 */
object SystemUtils {
    /**
     * @description 隐藏软键盘
     *
     */
    fun hideSoftKeyBoard(view: View?) {
        // A null view does nothing.
        view?.let {
            val inputManager =
                App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            //隐藏软件盘
            inputManager.hideSoftInputFromWindow(
                view.windowToken,
                0
            )
        }
    }

    fun getScreenValue(activity: Activity): String {
        var sizeStr = " ===== "
        val dm = DisplayMetrics()
        activity.windowManager.defaultDisplay.getRealMetrics(dm)
        val density = dm.density
        // Only exact float matches count, so a density such as 2.625 matches no branch and the
        // line keeps its placeholder value.
        when (density) {
            0.75f -> sizeStr = "density 120dpi : 1dp = 0.75px ===== 用ldpi"
            1f -> sizeStr = "density 默认160dpi : 1dp = 1px ===== 用mdpi"
            1.5f -> sizeStr = "density 240dpi : 1dp = 1.5px ===== 用hdpi"
            2f -> sizeStr = "density 320dpi : 1dp = 2px ===== 用xhdpi"
            3f -> sizeStr = "density 480dpi : 1dp = 3px ===== 用xxhdpi"
            4f -> sizeStr = "density 640dpi : 1dp = 4px ===== 用xxxhdpi"
        }
        val stringBuilder: StringBuilder = StringBuilder()
        // The status bar figure is the real display height minus the height the resources report.
        // For example, a 2400 px screen whose resources give 2337 px prints 63 px. The resolution
        // line lists height before width.
        stringBuilder.append("屏幕参数 -------------------------------------------------------------------- \n")
            .append("分辨率：").append(dm.heightPixels).append("px").append(" * ")
            .append(dm.widthPixels).append("px").append(" \n")
            .append("状态栏：").append(
                dm.heightPixels - activity.resources.displayMetrics.heightPixels
            ).append("px").append(" \n")
            .append("dpi: ").append(dm.ydpi).append(" * ").append(dm.xdpi).append(" \n")
            .append("density: ").append(dm.density).append(" \n").append("densityDpi: ")
            .append(dm.densityDpi).append(" \n").append("smallestScreenWidth : ")
            .append(activity.resources.configuration.smallestScreenWidthDp).append(" \n")
            .append(sizeStr).append(" \n")
            .append("END ------------------------------------------------------------------------")
        return stringBuilder.toString()
    }
}
