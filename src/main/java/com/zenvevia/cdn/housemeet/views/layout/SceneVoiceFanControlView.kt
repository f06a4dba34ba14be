/*
 * A compound view for editing a fan's scene settings: an on/off switch, a head-shake switch and a
 * choice of three gears. Callers fill it with setDefData, read the values back as 0/1 ints plus a
 * gear index, and get onDataChangeListener called after user changes. The gear index lives in a
 * private field that only showGear sets, and that method also moves the highlight.
 */
package com.zenvevia.cdn.housemeet.views.layout

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.databinding.LayoutSceneBindVioceFanBinding

class SceneVoiceFanControlView(private val context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    constructor(context: Context) : this(context, null)

    var onDataChangeListener: () -> Unit = {}

    private val binding =
        LayoutSceneBindVioceFanBinding.inflate(LayoutInflater.from(context), this, true)

    fun setTitleText(text: String) {
        // The resource string is appended directly after the given text, with no separator.
        binding.tvTitle.text = text + context.getString(R.string.text_data_edit)
    }

    /**
     * Changing a switch's checked state here also fires its checked-change listener, so
     * onDataChangeListener can run during this call.
     */
    fun setDefData(isOnOff: Int, fanShake: Int, fanGear: Int) {
        binding.onOffSwitch.isChecked = isOnOff == 1
        binding.sHeadSwitch.isChecked = fanShake == 1
        showGear(fanGear)
    }

    fun isOnOff() = if (binding.onOffSwitch.isChecked) 1 else 0

    fun getFanShake() = if (binding.sHeadSwitch.isChecked) 1 else 0

    /**
     * Returns the last index passed to showGear, which is 0 until then.
     */
    fun getFanGear() = gear

    private var gear: Int = 0
    /**
     * All three labels are cleared first so only one keeps the outline; an index outside 0..2 is
     * stored but leaves none highlighted.
     */
    private fun showGear(gear: Int) {
        this.gear = gear
        binding.tvTextGear1.setBackgroundColor(Color.TRANSPARENT)
        binding.tvTextGear2.setBackgroundColor(Color.TRANSPARENT)
        binding.tvTextGear3.setBackgroundColor(Color.TRANSPARENT)
        when (gear) {
            0 -> binding.tvTextGear1.setBackgroundResource(R.drawable.shape_stroke_round_bg)
            1 -> binding.tvTextGear2.setBackgroundResource(R.drawable.shape_stroke_round_bg)
            2 -> binding.tvTextGear3.setBackgroundResource(R.drawable.shape_stroke_round_bg)
        }
    }

    init {
        binding.onOffSwitch.setOnCheckedChangeListener { _, _ ->
            onDataChangeListener.invoke()
        }
        binding.sHeadSwitch.setOnCheckedChangeListener { _, _ ->
            onDataChangeListener.invoke()
        }
        // The listener runs after showGear, so getFanGear already returns the new index inside the
        // callback.
        binding.tvTextGear1.setOnClickListener {
            showGear(0)
            onDataChangeListener.invoke()
        }
        binding.tvTextGear2.setOnClickListener {
            showGear(1)
            onDataChangeListener.invoke()
        }
        binding.tvTextGear3.setOnClickListener {
            showGear(2)
            onDataChangeListener.invoke()
        }
    }
}
