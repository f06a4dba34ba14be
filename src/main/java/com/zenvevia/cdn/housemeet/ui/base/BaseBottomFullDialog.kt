/*
 * Base for dialogs that show a view binding full-width along the bottom of the screen. A subclass
 * supplies the binding through initBind. onCreate sets it as content, then pins the window to the
 * bottom with a bottom-to-top animation.
 */
package com.zenvevia.cdn.housemeet.ui.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager

import androidx.viewbinding.ViewBinding

import com.zenvevia.cdn.housemeet.R

abstract class BaseBottomFullDialog<B : ViewBinding>(context: Context) : Dialog(
    context, R.style.DialogStyle
) {

    /**
     * Built on first access. onCreate triggers that when it sets the content view, so initBind
     * runs at most once per dialog.
     */
    protected val binding by lazy { initBind() }

    protected abstract fun initBind(): B

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        window?.apply {
            val attributes = window!!.attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.horizontalMargin = 0f
            // Assigning the edited attributes back through the setter is what applies the new
            // width and margin to the window.
            this.attributes = attributes
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.DialogAnimationBottomToTop)
        }
    }
}
