/*
 * Pops up a two-entry menu, add device and room management, pinned against an anchor view. It
 * reports the tapped entry through listener as MENU_ADD_DEVICE or MENU_ROOM_MGT. onCreate sets the
 * content from the binding, moves the window next to the anchor and wires the entries. Each entry
 * hides the dialog before calling listener.
 */
package com.zenvevia.cdn.housemeet.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.databinding.LayoutCustomLocationDialogBinding

class MoreMenuDialog(private val context: Context, private val view: View) :
    Dialog(context, R.style.DialogStyle) {
    companion object {
        const val MENU_ADD_DEVICE = 0
        const val MENU_ROOM_MGT = 1
    }
    /**
     * Inflated when the dialog is constructed, so the views already exist when onCreate installs
     * them as content.
     */
    private val binding = LayoutCustomLocationDialogBinding.inflate(layoutInflater)
    /**
     * Public and assigned by the caller before any tap. The default no-op ignores taps made before
     * it is set.
     */
    var listener: (Int) -> Unit = {}
    fun showDialog() {
        dismissDialog()
        super.show()
    }

    fun dismissDialog() {
        if (this.isShowing) super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initView()
        // Tapping outside closes the menu without calling listener.
        setCanceledOnTouchOutside(true)
        binding.tvAddDevice.setOnClickListener {
            dismissDialog()
            listener.invoke(MENU_ADD_DEVICE)
        }
        binding.tvRoomMgt.setOnClickListener {
            dismissDialog()
            listener.invoke(MENU_ROOM_MGT)
        }
    }

    /**
     * With START|TOP gravity, x and y are offsets from the screen's top-left corner. For example,
     * with the anchor at x=900, width 100 and dp_204 resolving to 612 px, x=388. A window dp_204
     * wide would then end at the anchor's right edge. y lines the menu's top up with the anchor's
     * top.
     */
    private fun initView() {
        window?.run {
            val location = IntArray(2)
            // Runs inside onCreate, so the anchor must already be laid out. Otherwise its width
            // and position read as zero.
            view.getLocationOnScreen(location)

            val params = window!!.attributes
            params.gravity = Gravity.START or Gravity.TOP
            params.x =
                location[0] + view.width - context.resources.getDimensionPixelSize(R.dimen.dp_204)
            params.y = location[1]
            window!!.setAttributes(params)
        }
    }
}
