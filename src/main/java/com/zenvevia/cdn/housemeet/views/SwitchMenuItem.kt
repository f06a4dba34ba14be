package com.zenvevia.cdn.housemeet.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.databinding.SwitchMenuItemBinding

/**
 * Settings row with a label and a two-segment switch: the start segment is "checked", the end one
 * "unchecked". The selected segment has isSelected set, so the layout styles it by state.
 */
class SwitchMenuItem(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val binding = SwitchMenuItemBinding.inflate(LayoutInflater.from(context), this, true)
    private var checked = false
    private var onSwitchListener: (checked: Boolean) -> Unit = {}

    init {
        val tpy = context.obtainStyledAttributes(attrs, R.styleable.SwitchMenuItem)
        binding.tvStart.text = tpy.getString(R.styleable.SwitchMenuItem_s_menu_text) ?: ""
        binding.tvSwStart.text = tpy.getString(R.styleable.SwitchMenuItem_s_menu_start_text) ?: ""
        binding.tvSwEnd.text = tpy.getString(R.styleable.SwitchMenuItem_s_menu_end_text) ?: ""
        val switchStart = tpy.getBoolean(R.styleable.SwitchMenuItem_s_menu_switch_start, false)
        tpy.recycle()
        switchChange(switchStart)
        // Only a tap that changes the state reaches the listener.
        binding.tvSwStart.setOnClickListener { userSwitch(true) }
        binding.tvSwEnd.setOnClickListener { userSwitch(false) }
    }

    fun setOnSwitchListener(listener: (checked: Boolean) -> Unit) {
        onSwitchListener = listener
    }

    /**
     * Shows the state without calling the listener.
     */
    fun switchChange(checked: Boolean) {
        this.checked = checked
        binding.tvSwStart.isSelected = checked
        binding.tvSwEnd.isSelected = !checked
    }

    private fun userSwitch(checked: Boolean) {
        if (checked == this.checked) return
        switchChange(checked)
        onSwitchListener(checked)
    }
}
