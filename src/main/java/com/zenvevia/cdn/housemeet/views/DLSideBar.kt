package com.zenvevia.cdn.housemeet.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenvevia.cdn.housemeet.R

/**
 * Letter index bar of the country list. The letters share the height equally; touching or
 * dragging over one reports it once and shows it enlarged in a popup (layout dl_dialog) in the
 * middle of the window until the finger lifts.
 */
class DLSideBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    interface OnTouchingLetterChangedListener {
        fun onTouchingLetterChanged(str: String?)
    }

    private val letters: Array<String>
    private val textColor: Int
    private val textSelectColor: Int
    private val sideBackground: Drawable?
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val popupText: TextView
    private val popup: PopupWindow
    private var listener: OnTouchingLetterChangedListener? = null
    private var choose = -1

    init {
        val tpy = context.obtainStyledAttributes(attrs, R.styleable.DLSideBar)
        letters = context.resources.getStringArray(
            tpy.getResourceId(R.styleable.DLSideBar_sideTextArray, R.array.dl_side_bar_def_list)
        )
        textColor = tpy.getColor(
            R.styleable.DLSideBar_sideTextColor,
            ContextCompat.getColor(context, R.color.default_side_text_color)
        )
        textSelectColor = tpy.getColor(
            R.styleable.DLSideBar_sideTextSelectColor,
            ContextCompat.getColor(context, R.color.default_side_text_select_color)
        )
        paint.textSize = tpy.getDimension(R.styleable.DLSideBar_sideTextSize, sp(12f))
        paint.textAlign = Paint.Align.CENTER
        sideBackground = tpy.getDrawable(R.styleable.DLSideBar_sideBackground)
            ?: ColorDrawable(ContextCompat.getColor(context, R.color.default_side_background))

        val popupView = LayoutInflater.from(context).inflate(R.layout.dl_dialog, null)
        popupText = popupView.findViewById(R.id.txt)
        popupText.setTextColor(
            tpy.getColor(
                R.styleable.DLSideBar_dialogTextColor,
                ContextCompat.getColor(context, R.color.default_dialog_text_color)
            )
        )
        popupText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, tpy.getDimension(R.styleable.DLSideBar_dialogTextSize, sp(30f))
        )
        popupText.gravity = Gravity.CENTER
        popupText.background = tpy.getDrawable(R.styleable.DLSideBar_dialogTextBackground)
            ?: ColorDrawable(ContextCompat.getColor(context, R.color.default_dialog_text_bg_color))
        val defSize = dp(60f).toInt()
        popup = PopupWindow(
            popupView,
            tpy.getDimensionPixelSize(R.styleable.DLSideBar_dialogTextBackgroundWidth, defSize),
            tpy.getDimensionPixelSize(R.styleable.DLSideBar_dialogTextBackgroundHeight, defSize)
        )
        tpy.recycle()
    }

    fun setOnTouchingLetterChangedListener(listener: OnTouchingLetterChangedListener?) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (letters.isEmpty()) return
        val itemHeight = height.toFloat() / letters.size
        val baseline = (itemHeight - paint.descent() - paint.ascent()) / 2
        letters.forEachIndexed { i, letter ->
            paint.color = if (i == choose) textSelectColor else textColor
            canvas.drawText(letter, width / 2f, itemHeight * i + baseline, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (letters.isEmpty()) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                background = sideBackground
                // A touch above or below the bar picks the first or last letter.
                val index = (event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
                if (index != choose) {
                    choose = index
                    listener?.onTouchingLetterChanged(letters[index])
                    popupText.text = letters[index]
                    if (!popup.isShowing && windowToken != null) {
                        popup.showAtLocation(this, Gravity.CENTER, 0, 0)
                    }
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                background = null
                choose = -1
                popup.dismiss()
                invalidate()
            }
        }
        return true
    }

    override fun onDetachedFromWindow() {
        popup.dismiss()
        super.onDetachedFromWindow()
    }

    private fun sp(value: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, resources.displayMetrics)

    private fun dp(value: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)
}
