/*
 * Draws a curtain from two image halves that narrow horizontally to show how far it is open.
 * onMeasure sets each half's scaling pivot from the width, and setOpenScale turns an open
 * percentage into one shared horizontal scale. A separate setter resizes the top rail image.
 */
package com.zenvevia.cdn.housemeet.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.databinding.LayoutCurtainViewBinding

/**
 * 提示： 此类窗帘控制组件
 */
class CurtainView : ConstraintLayout {
    private val binding: LayoutCurtainViewBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        binding = LayoutCurtainViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /*
        窗帘开合比例，默认100
     */
    private var openScale = 100

    /**
    右侧窗帘缩放中心点X
     */
    private var rightPivotX = 0f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        if (width > 0 && height > 0) {
            // Pivots come from the spec size, not the measured size, and are skipped while either
            // size is zero. For example, a width of 400 px with dp_36 at 36 px gives a right pivot
            // of 182 px.
            rightPivotX = (width - context.resources.getDimensionPixelSize(R.dimen.dp_36)) / 2f
            binding.ivCurtainRight.pivotX = rightPivotX
            binding.ivCurtainLeft.pivotX = 0f
        }
    }

    /**
     * 设置窗帘总头 控件高度
     *
     * @param height height
     */
    fun setIvCurtainTopH(height: Int) {
        val layoutParams = binding.ivCurtainTop.layoutParams
        layoutParams.height = height
        binding.ivCurtainTop.layoutParams = layoutParams
    }

    /**
     * 设置窗帘 显示范围大小
     *
     * @param open open
     */
    fun setOpenScale(open: Int) {
        openScale = open
        if (openScale < 0) {
            openScale = 0
        }
        if (openScale > 100) {
            openScale = 100
        }
        // The value is clamped to 0..100 first, so open 30 gives scale 0.7, and open 150 becomes
        // 100, which gives scale 0 and hides both halves.
        val scale = (100 - openScale) / 100f
        binding.ivCurtainLeft.scaleX = scale
        binding.ivCurtainRight.scaleX = scale
    }
}
