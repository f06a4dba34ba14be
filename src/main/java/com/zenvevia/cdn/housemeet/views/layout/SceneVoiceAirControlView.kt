/*
 * Edits one set of scene values: an on/off switch, a set temperature shown as text with a ℃
 * suffix, a model chosen from five icons and a speed from four text tabs. Every user action
 * updates the UI and then fires onDataChangeListener with no arguments, so the caller reads back
 * isOnOff, getTemp, model and speed itself. The temperature lives only in tvTemp's text, is parsed
 * back each time and is kept between 16 and 30. Model and speed are stored in fields that only
 * showModelUi and showSpeedUi write.
 */
package com.zenvevia.cdn.housemeet.views.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.databinding.LayoutSceneBindVioceAirBinding
import com.zenvevia.cdn.housemeet.utils.ConstantUtils

class SceneVoiceAirControlView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private var binding: LayoutSceneBindVioceAirBinding
    private val context: Context
    /**
     * Appended when writing tvTemp and stripped before parsing, so the text round-trips to a
     * number.
     */
    private val tempUnit = "℃"
    /**
     * Index 0..4 of the highlighted model icon, in the order ivZhileng, ivChushi, ivTongfeng,
     * ivZhire, ivZidong.
     */
    var model = 0
        private set
    var speed = 0
        private set

    var onDataChangeListener: () -> Unit = { }

    constructor(context: Context) : this(context, null)

    init {
        this.context = context
        binding = LayoutSceneBindVioceAirBinding.inflate(LayoutInflater.from(context), this, true)

        binding.onOffSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onDataChangeListener.invoke()
        }
        binding.ivJia.setOnClickListener {
            // Values below 16 jump to 16 rather than 17, 30 and above stay at 30, and anything
            // else goes up by one, e.g. 25℃ becomes 26℃.
            var temp = ConstantUtils.toInt(binding.tvTemp.text.trim().toString().replace(tempUnit, ""))
            if (temp < 16) {
                temp = 16
            } else if (temp >= 30) {
                temp = 30
            } else {
                temp++
            }
            binding.tvTemp.text = "$temp$tempUnit"
            onDataChangeListener.invoke()
        }
        binding.ivJian.setOnClickListener {
            var temp = ConstantUtils.toInt(binding.tvTemp.text.trim().toString().replace(tempUnit, ""))
            // Mirror of the increase step: 16 or less stays 16, above 30 drops to 30, otherwise
            // one is subtracted, e.g. 20℃ becomes 19℃.
            if (temp <= 16) {
                temp = 16
            } else if (temp > 30) {
                temp = 30
            } else {
                temp--
            }
            binding.tvTemp.text = "$temp$tempUnit"
            onDataChangeListener.invoke()
        }

        binding.tvLow.setOnClickListener {
            showSpeedUi(0)
            onDataChangeListener.invoke()
        }
        binding.tvCen.setOnClickListener {
            showSpeedUi(1)
            onDataChangeListener.invoke()
        }
        binding.tvHigh.setOnClickListener {
            showSpeedUi(2)
            onDataChangeListener.invoke()
        }
        binding.tvAuto.setOnClickListener {
            showSpeedUi(3)
            onDataChangeListener.invoke()
        }

        binding.ivZhileng.setOnClickListener {
            showModelUi(0)
            onDataChangeListener.invoke()
        }
        binding.ivChushi.setOnClickListener {
            showModelUi(1)
            onDataChangeListener.invoke()
        }
        binding.ivTongfeng.setOnClickListener {
            showModelUi(2)
            onDataChangeListener.invoke()
        }
        binding.ivZhire.setOnClickListener {
            showModelUi(3)
            onDataChangeListener.invoke()
        }
        binding.ivZidong.setOnClickListener {
            showModelUi(4)
            onDataChangeListener.invoke()
        }
    }

    fun setTitleText(text: String) {
        binding.tvTitle.text = "$text${context.getString(R.string.text_data_edit)}"
    }

    fun setDefData(isOnOff: Int, setTemp: Int, model: Int, speed: Int) {
        // Only 1 counts as on; any other value leaves the switch off.
        binding.onOffSwitch.isChecked = isOnOff == 1
        var temp = setTemp
        // Clamps to 16..30 without stepping, e.g. 35 shows as 30℃ and 10 as 16℃.
        if (temp < 16) {
            temp = 16
        } else if (temp >= 30) {
            temp = 30
        }
        binding.tvTemp.text = "$temp$tempUnit"

        showModelUi(model)
        showSpeedUi(speed)
    }

    fun isOnOff(): Int {
        return if (binding.onOffSwitch.isChecked) {
            1
        } else {
            0
        }
    }

    fun getTemp(): Int {
        var temp = ConstantUtils.toInt(binding.tvTemp.text.trim().toString().replace(tempUnit, ""))
        // Clamps again on read, so a value outside 16..30 in the text still returns within range.
        temp = if (temp <= 16) {
            16
        } else if (temp > 30) {
            30
        } else {
            temp
        }
        return temp
    }

    private fun showModelUi(model: Int) {
        this.model = model

        // Clears all five backgrounds first so at most one icon is outlined; a model outside 0..4
        // is still stored but leaves none outlined.
        binding.ivZidong.setBackgroundColor(0)
        binding.ivZhileng.setBackgroundColor(0)
        binding.ivChushi.setBackgroundColor(0)
        binding.ivTongfeng.setBackgroundColor(0)
        binding.ivZhire.setBackgroundColor(0)

        when (model) {
            0 -> binding.ivZhileng.setBackgroundResource(R.drawable.shape_stroke_50_bg)
            1 -> binding.ivChushi.setBackgroundResource(R.drawable.shape_stroke_50_bg)
            2 -> binding.ivTongfeng.setBackgroundResource(R.drawable.shape_stroke_50_bg)
            3 -> binding.ivZhire.setBackgroundResource(R.drawable.shape_stroke_50_bg)
            4 -> binding.ivZidong.setBackgroundResource(R.drawable.shape_stroke_50_bg)
        }
    }

    private fun showSpeedUi(speed: Int) {
        this.speed = speed
        // Same clear-then-highlight pattern for the four speed tabs, e.g. speed 3 outlines tvAuto;
        // other values highlight nothing.
        binding.tvLow.setBackgroundColor(0)
        binding.tvCen.setBackgroundColor(0)
        binding.tvHigh.setBackgroundColor(0)
        binding.tvAuto.setBackgroundColor(0)

        when (speed) {
            0 -> binding.tvLow.setBackgroundResource(R.drawable.shape_stroke_50_bg)
            1 -> binding.tvCen.setBackgroundResource(R.drawable.shape_stroke_50_bg)
            2 -> binding.tvHigh.setBackgroundResource(R.drawable.shape_stroke_50_bg)
            3 -> binding.tvAuto.setBackgroundResource(R.drawable.shape_stroke_50_bg)
        }
    }
}
