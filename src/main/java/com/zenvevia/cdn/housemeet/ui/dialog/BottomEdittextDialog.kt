/*
 * Bottom dialog that collects one line of text. The setters store the title, hint and default text
 * and also write them into the bound views, and onCreate applies the stored values again once the
 * dialog is created. Confirm dismisses the dialog and then hands the trimmed text to the listener,
 * cancel only dismisses, and the clear button empties the field. Each setter returns the dialog,
 * so calls can be chained before showDialog.
 */
package com.zenvevia.cdn.housemeet.ui.dialog

import android.content.Context
import android.os.Bundle
import com.zenvevia.cdn.housemeet.databinding.LayoutBottomEdittextDialogBinding
import com.zenvevia.cdn.housemeet.ui.base.BaseBottomFullDialog

class BottomEdittextDialog @JvmOverloads constructor(context: Context):
    BaseBottomFullDialog<LayoutBottomEdittextDialogBinding>(context) {

    /**
     * Defaults to a no-op, so confirming with no listener set just closes the dialog.
     */
    private var listener: (text: String) -> Unit = {}
    private var titleText = ""
    private var textHint = ""
    private var defText = ""

    override fun initBind(): LayoutBottomEdittextDialogBinding {
        return LayoutBottomEdittextDialogBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(true)
        // Values set before creation are applied again here, so the views show them after
        // creation; setDefText replaces whatever the field held.
        setTitle(titleText)
        setTextHint(textHint)
        setDefText(defText)
        binding.run {
            btConfirm.setOnClickListener {
                dismissDialog()
                // A null Editable becomes "", so the listener always gets a non-null string, with
                // surrounding whitespace removed; it runs after the dismiss.
                listener(etText.text?.trim()?.toString() ?: "")
            }
            btCancel.setOnClickListener {
                dismissDialog()
            }
            ivEndRemove.setOnClickListener {
                etText.setText("")
            }
        }
    }

    fun setOnDialogListener(listener: ((text: String) -> Unit)): BottomEdittextDialog {
        this.listener = listener
        return this
    }

    fun setTitle(title: String): BottomEdittextDialog {
        this.titleText = title
        binding.tvTitle.text = titleText
        return this
    }

    fun setTextHint(textHint: String): BottomEdittextDialog {
        this.textHint = textHint
        binding.etText.hint = textHint
        return this
    }

    fun setDefText(defText: String): BottomEdittextDialog {
        this.defText = defText
        binding.etText.setText(defText)
        return this
    }

    /**
     * If the dialog is already visible, it is dismissed first and then shown again.
     */
    fun showDialog() {
        dismissDialog()
        super.show()
    }

    /**
     * The guard makes dismissing a hidden dialog a no-op, so the buttons and showDialog can call
     * this freely.
     */
    fun dismissDialog() {
        if (isShowing)
            super.dismiss()
    }

}
