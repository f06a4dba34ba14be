/*
 * Shows short, centred snackbar messages with white text, a rounded custom background and
 * wrap-content sizing. Callers use the single lazily created instance and pass either a string
 * resource ID or a literal string. Both paths meet in a private method that posts the work onto
 * the parent view's queue, and the posted task builds, styles and shows the bar. Each shown bar is
 * also stored in one shared field until it reports that it has appeared.
 */
package com.zenvevia.cdn.housemeet.utils

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.zenvevia.cdn.housemeet.R

/**
 * @className SnackBarUtils
 * @description Snackbar工具类
 */
class SnackBarUtils private constructor() {
    /**
     * The instance is built on first access; the synchronized lazy mode means threads racing on
     * getInstance still get the same object.
     */
    companion object {
        fun getInstance() = instanceLazy
        private val instanceLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SnackBarUtils()
        }
    }


    /**
     * @description snack 信息，根据给定字符串ID显示消息.
     *
     * @param parent
     * @param msgId 字符串ID
     */
    fun snackInfo(parent: View, @StringRes msgId: Int) {
        // Resolving the ID here means a bad ID throws on the caller's thread, before anything is
        // posted.
        val message = parent.resources.getString(msgId)
        showSnackBar(parent, message)
    }

    /**
     * @description snack 信息，根据给定的字符串显示消息.
     *
     * @param parent
     * @param msgStr 消息字符串
     */
    fun snackInfo(parent: View, msgStr: String) {
        showSnackBar(parent, msgStr)
    }

    /**
     * Written only inside the posted task and holds just the latest bar, so it replaces any
     * earlier bar that has not appeared yet.
     */
    private var waiting: Snackbar? = null

    /**
     * @description 用于显示 snack 样式的提示框
     *
     * @param message 消息字符串
     */
    private fun showSnackBar(parent: View, message: String) {
        // Posting defers building the bar until the view's handler runs it, so the bar is made
        // after any layout work already queued.
        parent.post { snackBarShow(parent, message) }
    }


    /**
     * @description snack 信息提示
     *
     * @param parent
     * @param message 消息字符串
     */
    @SuppressLint("RtlHardcoded")
    private fun snackBarShow(parent: View, message: String) {
        try {
            val snackbar = Snackbar.make(parent, message, Snackbar.LENGTH_SHORT)
            //滑动动画
            snackbar.animationMode = BaseTransientBottomBar.ANIMATION_MODE_SLIDE
            //不设置锚点 View
            snackbar.anchorView = null
            //设置文本颜色
            snackbar.setTextColor(
                ContextCompat.getColor(
                    parent.context,
                    R.color.white
                )
            )
            val snackBarView = snackbar.view
            //自定义背景
            snackBarView.setBackgroundResource(R.drawable.shape_blak_round_bg)
            //获取控件id
            val snackTextView: TextView? =
                snackBarView.findViewById(com.google.android.material.R.id.snackbar_text)
            if (snackTextView != null) {
                //设置字体颜色
                snackTextView.setTextColor(
                    ContextCompat.getColor(
                        parent.context,
                        R.color.white
                    )
                )

                //设置字体大小
                snackTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    parent.resources.getDimension(R.dimen.sp_12)
                )
                //设置参数
                val params1: LinearLayout.LayoutParams =
                    snackTextView.layoutParams as LinearLayout.LayoutParams
                //设置宽高
                params1.width = ViewGroup.LayoutParams.WRAP_CONTENT
                params1.height = ViewGroup.LayoutParams.WRAP_CONTENT
                // Zero weight with wrap-content keeps the text view at its own width instead of
                // stretching across the bar's row, so the centre gravity can place it.
                params1.weight = 0f
                params1.gravity = Gravity.CENTER
                params1.setMargins(
                    parent.resources.getDimensionPixelSize(R.dimen.dp_20),
                    0,
                    parent.resources.getDimensionPixelSize(R.dimen.dp_20),
                    parent.resources.getDimensionPixelSize(R.dimen.dp_2)
                )
                //设置参数
                snackTextView.layoutParams = params1
                //设置文字对齐方式
                snackTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                //设置文字位置
                snackTextView.gravity = Gravity.CENTER
                snackTextView.setPadding(0, 0, 0, 0)
            }
            //获取bar的layout
            val params2: FrameLayout.LayoutParams =
                snackBarView.layoutParams as FrameLayout.LayoutParams
            //设置参数
            params2.width = ViewGroup.LayoutParams.WRAP_CONTENT
            params2.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Centre gravity with wrap-content puts the bar in the middle of its container. The
            // cast above needs FrameLayout parameters; any other kind throws ClassCastException,
            // which the catch reports, and no bar is shown.
            params2.gravity = Gravity.CENTER
            //设置参数
            snackBarView.layoutParams = params2
            // The manager holds a bar only weakly: one waiting behind another is kept here until shown.
            waiting = snackbar
            snackbar.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                override fun onShown(transientBottomBar: Snackbar?) {
                    // The identity check matters when two bars are built back to back. If bar B
                    // replaced bar A in the field, A appearing later must not clear the reference
                    // to B.
                    if (waiting === transientBottomBar) waiting = null
                }
            })
            //显示
            snackbar.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
