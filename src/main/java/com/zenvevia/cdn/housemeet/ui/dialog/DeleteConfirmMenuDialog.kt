/*
 * Shows a menu dialog with delete, force-delete and cancel entries, and reports the chosen entry
 * to one callback as MENU_DELETE or MENU_FORCE_DELETE. Callers chain setOnDialogListener and then
 * showDialog. Each button hides the dialog first, and cancel reports nothing.
 */
package com.zenvevia.cdn.housemeet.ui.dialog

import android.content.Context
import android.os.Bundle
import com.zenvevia.cdn.housemeet.databinding.LayoutDeleteConfigMenuDialogBinding
import com.zenvevia.cdn.housemeet.ui.base.BaseFullDialog

/**
 * 删除逻辑的选项弹窗
 */
class DeleteConfirmMenuDialog(context: Context) : BaseFullDialog<LayoutDeleteConfigMenuDialogBinding>(context) {
    companion object {
        const val MENU_DELETE = 0
        const val MENU_FORCE_DELETE = 1
    }

    /**
     * Defaults to a no-op, so taps before setOnDialogListener is called do nothing.
     */
    private var listener: (Int) -> Unit = {}

    /**
     * Returns this so it can be chained straight into showDialog. A later call replaces the
     * earlier listener.
     */
    fun setOnDialogListener(listener: (Int) -> Unit): DeleteConfirmMenuDialog {
        this.listener = listener
        return this
    }

    fun showDialog() {
        // Dismissing first means a call made while the dialog is already visible re-shows it
        // instead of layering anything.
        this.dismissDialog()
        super.show()
    }

    fun dismissDialog() {
        if (this.isShowing) super.dismiss()
    }

    override fun initBind(): LayoutDeleteConfigMenuDialogBinding {
        return LayoutDeleteConfigMenuDialogBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dismissing before invoking lets the listener open another dialog without this menu still
        // on screen.
        binding.tvDelete.setOnClickListener {
            dismissDialog()
            listener.invoke(MENU_DELETE)
        }
        binding.tvForceDelete.setOnClickListener {
            dismissDialog()
            listener.invoke(MENU_FORCE_DELETE)
        }
        binding.tvCancel.setOnClickListener {
            dismissDialog()
        }
    }
}
