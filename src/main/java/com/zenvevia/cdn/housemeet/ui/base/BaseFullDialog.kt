/*
 * Base dialog that builds its binding lazily from initBind and sets it as content in onCreate. It
 * then stretches the window to the full parent width with zero horizontal margin, without setting
 * gravity or an animation.
 */
package com.zenvevia.cdn.housemeet.ui.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager

import androidx.viewbinding.ViewBinding

import com.zenvevia.cdn.housemeet.R

abstract class BaseFullDialog<B : ViewBinding>(context: Context) : Dialog(
    context, R.style.DialogStyle
) {

    protected val binding by lazy { initBind() }


    protected abstract fun initBind(): B

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        val attributes = window!!.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.horizontalMargin = 0f
        window!!.attributes = attributes

    }
}
