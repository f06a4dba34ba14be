/*
 * Wraps one on/off switch under a title, forwarding each checked-state change to onSwitchListener
 * and exposing the state as 1 or 0 through isOnOff.
 */
package com.zenvevia.cdn.housemeet.views.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.databinding.LayoutSceneBindOnOffBinding

class SceneOnOffControlView (context: Context, attrs: AttributeSet?)
    : ConstraintLayout(context, attrs) {

    private var binding: LayoutSceneBindOnOffBinding
    private val context: Context

    /**
     * Receives the new checked state; the default does nothing until a caller assigns it.
     */
    var onSwitchListener: (isChecked :Boolean) -> Unit = { }

    constructor(context: Context) : this(context, null)
    init {
        this.context = context
        binding = LayoutSceneBindOnOffBinding.inflate(LayoutInflater.from(context), this, true)

        binding.onOffSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onSwitchListener.invoke(isChecked)
        }
    }

    fun setTitleText(text:String) {
        binding.tvTitle.text = "$text${context.getString(R.string.text_data_edit)}"
    }

    fun setOnOff(isOn :Boolean){
        binding.onOffSwitch.isChecked = isOn
    }
    /**
     * Returns 1 when checked and 0 otherwise, giving an integer on/off value rather than a
     * Boolean.
     */
    fun isOnOff():Int{
        return if (binding.onOffSwitch.isChecked){
            1
        }else{
            0
        }
    }

}
