/*
 * Shows a centered confirm dialog with either a title plus message or a single message, and with
 * customizable confirm and cancel labels. The callback gets true for confirm and false for cancel.
 * Setters store their text and update the views. onCreate replays them, choosing the layout by
 * whether a title was set and filling empty labels from string resources. The secondary
 * constructor can hide the cancel button, which also changes the confirm button's background
 * shape.
 */
package com.zenvevia.cdn.housemeet.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.databinding.LayoutConfirmMessageDialogBinding
import com.zenvevia.cdn.housemeet.ui.base.BaseFullDialog

/**
 * Des:  提示框
 */
class ConfirmMessageDialog constructor(private val context: Context) :
    BaseFullDialog<LayoutConfirmMessageDialogBinding>(context) {

    /**
     * The default no-op means taps close the dialog even when no listener is set.
     */
    private var listener: (Boolean) -> Unit = { isFinish -> }
    fun setOnDialogListener(listener: (Boolean) -> Unit): ConfirmMessageDialog {
        this.listener = listener
        return this
    }

    private var titleText = ""
    private var messageText = ""
    private var confirmText = ""
    private var cancelText = ""
    /**
     * Uses tvTitle and tvMessage1 and clears tvMessage2, so only one message view shows text.
     */
    fun setTitleAndMessage(title: String, msg: String): ConfirmMessageDialog {
        this.titleText = title
        this.messageText = msg
        binding.tvMessage2.text = ""
        binding.tvTitle.text = titleText
        binding.tvMessage1.text = messageText

        return this
    }

    /**
     * Clears the title and tvMessage1 and puts the text in tvMessage2, the title-less variant.
     */
    fun setOnlyMessage(msg: String): ConfirmMessageDialog {
        this.titleText = ""
        this.messageText = msg
        binding.tvMessage2.text = messageText
        binding.tvTitle.text = ""
        binding.tvMessage1.text = ""

        return this
    }

    fun setButtonMessage(cancelText: String, confirmText: String): ConfirmMessageDialog {
        this.confirmText = confirmText
        this.cancelText = cancelText
        binding.tvConfirm.text = confirmText
        binding.tvCancel.text = cancelText

        return this
    }
    private var isHideCancelBt = false
    /**
     * The only way to set isHideCancelBt, so it is fixed for the dialog's lifetime.
     */
    constructor(context: Context, isHideCancelBt: Boolean):this(context){
        this.isHideCancelBt = isHideCancelBt
    }

    fun showDialog() {
        dismissDialog()
        super.show()
    }

    fun dismissDialog() {
        if (isShowing) {
            super.dismiss()
        }
    }

    override fun initBind(): LayoutConfirmMessageDialogBinding {
        return LayoutConfirmMessageDialogBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(true)
        // An empty title selects the message-only layout, so a title passed as "" through
        // setTitleAndMessage is still shown without a title.
        if (titleText.isEmpty()) {
            setOnlyMessage(messageText)
        } else {
            setTitleAndMessage(titleText, messageText)
        }
        // Empty labels fall back to the app's default confirm and cancel strings.
        if (confirmText.isEmpty()) {
            binding.tvConfirm.text = context.getString(R.string.text_confirm)
        } else {
            binding.tvConfirm.text = confirmText
        }
        if (cancelText.isEmpty()) {
            binding.tvCancel.text = context.getString(R.string.text_cancel)
        } else {
            binding.tvCancel.text = cancelText
        }
        // With cancel hidden, confirm takes the bottom background as the only button; otherwise it
        // takes the right-side background next to cancel.
        if (isHideCancelBt) {
            binding.tvCancel.visibility = View.GONE
            binding.viewLineC.visibility = View.GONE
            binding.tvConfirm.setBackgroundResource(R.drawable.selector_dialog_bottom_bt_bg)
        }else{
            binding.tvCancel.visibility = View.VISIBLE
            binding.viewLineC.visibility = View.VISIBLE
            binding.tvConfirm.setBackgroundResource(R.drawable.selector_dialog_right_bt_bg)
        }
        // Each button closes the dialog first and then reports the choice.
        binding.tvConfirm.setOnClickListener {
            dismissDialog()
            listener(true)
        }
        binding.tvCancel.setOnClickListener {
            dismissDialog()
            listener(false)
        }

    }


}
