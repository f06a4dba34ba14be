/*
 * Adjusts view layout and RecyclerView animation. One helper sizes and positions an ImageView from
 * dimension resources, and a pair of helpers turn RecyclerView item animations off or back on.
 */
package com.zenvevia.cdn.housemeet.utils

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/**
 * ui辅助类
 */
object MyUiUtils {

    /**
     * 设置图片大小
     */
    fun showImageSetSizeAndMs(
        context: Context,
        imageView: ImageView,
        imgId: Int,
        sizeId: Int,
        dimenId: Int
    ) {
        // The cast requires the parent to use margin-aware layout params. The dimension sets only
        // the left margin, and using one size resource for both width and height makes the image
        // square.
        val layoutParams = imageView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(context.resources.getDimensionPixelSize(dimenId), 0, 0, 0)
        layoutParams.width = context.resources.getDimensionPixelSize(sizeId)
        layoutParams.height = context.resources.getDimensionPixelSize(sizeId)
        imageView.layoutParams = layoutParams
        imageView.setBackgroundResource(imgId)
    }

    /**
     * 配合adapter.notifyItemChanged 只刷某一项，item没有跳闪现象
     */
    fun closeRecyclerViewDefaultAnimator(recyclerView: RecyclerView) {
        // The later cast expects a SimpleItemAnimator, which the default DefaultItemAnimator is; a
        // null animator leaves the view untouched.
        val animator = recyclerView.itemAnimator
        if (animator != null) {
            // Zero durations plus disabled change animations stop notifyItemChanged from
            // cross-fading the row.
            animator.addDuration = 0
            animator.changeDuration = 0
            animator.moveDuration = 0
            animator.removeDuration = 0
            (animator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    /**
     * 开启item离开动画，配合adapter.remove时item有动画效果
     */
    fun openRecyclerViewDefaultAnimator(recyclerView: RecyclerView) {
        val animator = recyclerView.itemAnimator
        if (animator != null) {
            // Add and remove run for 120 ms, change and move for 250 ms.
            animator.addDuration = 120
            animator.changeDuration = 250
            animator.moveDuration = 250
            animator.removeDuration = 120
            (animator as SimpleItemAnimator).supportsChangeAnimations = true
        }
    }
}
