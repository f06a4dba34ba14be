/*
 * Bottom dialog holding one device's on/off switch. Each switch change goes straight to
 * checkedChangeListener, so the caller is told on every toggle, not on confirm. Confirm and cancel
 * both only dismiss. setDeviceName fills the title and an info line, and setOnOff updates the
 * stored state and the switch with the listener silenced. onCreate applies both stored values
 * again before wiring the switch.
 */
package com.zenvevia.cdn.housemeet.ui.dialog

import android.content.Context
import android.os.Bundle
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.databinding.LayoutKbVenSetDialogBinding
import com.zenvevia.cdn.housemeet.ui.base.BaseBottomFullDialog

class BottomKbAndVenSetDialog @JvmOverloads constructor(context: Context) :
    BaseBottomFullDialog<LayoutKbVenSetDialogBinding>(context) {

    /**
     * Defaults to a no-op, which setOnOff also swaps in temporarily.
     */
    private var checkedChangeListener: ((isOnOff: Boolean) -> Unit) = {}

    private var titleText = ""  // 设备名称
    private var isOnOff = false // 开关状态  true 打开 false 关闭

    override fun initBind(): LayoutKbVenSetDialogBinding {
        return LayoutKbVenSetDialogBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(true)
        setDeviceName(titleText)
        // This runs before the switch listener is attached, so setting the initial state here
        // reports nothing.
        setOnOff(isOnOff)
        binding.run {
            // The property is read when the event fires, not when it is attached, which is why
            // swapping checkedChangeListener in setOnOff silences it.
            switchCompat.setOnCheckedChangeListener { buttonView, isChecked ->
                checkedChangeListener(isChecked)
            }
            // Nothing is reported here, because every toggle was already passed on.
            btConfirm.setOnClickListener {
                dismissDialog()
            }
            btCancel.setOnClickListener {
                dismissDialog()
            }
        }
    }

    fun setOnCheckedChangeListener(checkedChangeListener: ((isOnOff: Boolean) -> Unit)): BottomKbAndVenSetDialog {
        this.checkedChangeListener = checkedChangeListener
        return this
    }

    // 设备名称
    fun setDeviceName(title: String): BottomKbAndVenSetDialog {
        this.titleText = title
        binding.tvTitle.text = titleText
        // The name and the string resource are joined with no separator.
        binding.tvInfo.text = titleText + context.resources.getString(R.string.text_data_edit)
        return this
    }

    // 开关状态  true 打开 false 关闭
    fun setOnOff(isOnOff: Boolean): BottomKbAndVenSetDialog {
        // Stores the value and pushes it to the switch; the listener is held back meanwhile, so a
        // reused dialog does not report the new state as a toggle.
        this.isOnOff = isOnOff
        val listener = checkedChangeListener
        checkedChangeListener = {}
        binding.switchCompat.isChecked = isOnOff
        // The caller's callback is put back right after the change, so later user toggles reach it
        // again.
        checkedChangeListener = listener
        return this
    }

    fun showDialog() {
        dismissDialog()
        super.show()
    }

    fun dismissDialog() {
        if (isShowing)
            super.dismiss()
    }

}
