package com.zenvevia.cdn.housemeet.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.zenvevia.cdn.housemeet.R

/**
 * Searching animation: rings `space` apart grow out from the centre and fade towards the edge,
 * drawn as strokes of `width` or, with `fillstyle`, filled. It redraws itself only while shown.
 */
class RoundWaveView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val space: Float
    private val waveColor: Int

    init {
        val tpy = context.obtainStyledAttributes(attrs, R.styleable.RoundWaveView)
        waveColor = tpy.getColor(R.styleable.RoundWaveView_wavecolor, Color.WHITE)
        paint.style =
            if (tpy.getBoolean(R.styleable.RoundWaveView_fillstyle, false)) Paint.Style.FILL else Paint.Style.STROKE
        space = tpy.getDimension(R.styleable.RoundWaveView_space, dp(20f))
        paint.strokeWidth = tpy.getDimension(R.styleable.RoundWaveView_width, dp(1f))
        tpy.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val maxRadius = minOf(width, height) / 2f
        if (maxRadius <= 0f || space <= 0f) return
        // The rings move outwards by one space per period.
        val phase = (SystemClock.uptimeMillis() % PERIOD_MS) / PERIOD_MS.toFloat()
        var radius = phase * space
        while (radius < maxRadius) {
            paint.color = waveColor
            paint.alpha = (Color.alpha(waveColor) * (1f - radius / maxRadius)).toInt()
            canvas.drawCircle(width / 2f, height / 2f, radius, paint)
            radius += space
        }
        if (isShown) postInvalidateOnAnimation()
    }

    private fun dp(value: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    companion object {
        private const val PERIOD_MS = 1000L
    }
}
