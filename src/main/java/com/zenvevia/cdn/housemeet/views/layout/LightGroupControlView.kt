/*
 * Builds a bottom-sheet control panel for a group of lights with a brightness row, a
 * colour-temperature row, all-on and all-off buttons, and a power-select item. Taps are forwarded
 * through no-op-by-default callback properties, and the panel keeps no on/off state of its own.
 * The tvK and tvB buttons switch the temperature row's style. Choosing tvK loads the row's min and
 * max from the MMkvUtils singleton and shows the info icon. showUiAllOnOff restyles the two
 * buttons and drives the brightness row, which reads 0 whenever the lights are off.
 */
package com.zenvevia.cdn.housemeet.views.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.bean.TempBean
import com.zenvevia.cdn.housemeet.databinding.LayoutLightGroupControlViewBinding
import com.zenvevia.cdn.housemeet.mmkv.MMkvUtils

class LightGroupControlView @JvmOverloads constructor(
    private val context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs, 0) {

    private val binding: LayoutLightGroupControlViewBinding =
        LayoutLightGroupControlViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Receives a fixed true from lrAllOn and false from lrAllOff, so repeated taps repeat the same
     * value.
     */
    var onAllOnOffListener: (Boolean) -> Unit = {}

    /**
     * Called with no arguments when the power-select item is tapped.
     */
    var onSelectPowerListener: () -> Unit = {}

    /**
     * Called when the info icon is tapped; that icon is visible only after tvK is chosen.
     */
    var onTempKInfoListener: () -> Unit = {}

    init {
        binding.lyBrightness.setTitleText(R.string.text_brightness)
        binding.lyBrightness.setDefOrTempStyle(false)
        binding.lyBrightness.setIsTempProgressDrawable(false)
        binding.lyTemp.setTitleText(R.string.text_color_temperature)
        binding.lyTemp.setIsTempProgressDrawable(true)
        // Starts in the non-K style with the info icon hidden; no callback fires here.
        switchTempKOrPercentage(false)
        binding.lrAllOn.setOnClickListener {
            onAllOnOffListener(true)
        }
        binding.lrAllOff.setOnClickListener {
            onAllOnOffListener(false)
        }
        binding.itemPowerSelect.setOnClickListener {
            onSelectPowerListener()
        }
        binding.ivTempInfo.setOnClickListener {
            onTempKInfoListener()
        }
        binding.tvK.setOnClickListener {
            // Each tvK tap reloads the min and max from storage, so a newly stored range takes
            // effect on the next tap.
            switchTempKOrPercentage(true)
        }
        binding.tvB.setOnClickListener {
            switchTempKOrPercentage(false)
        }
    }

    fun setBrightness(brightness: Int) {
        // Clamps to 0..100, for example 150 becomes 100 and -1 becomes 0.
        binding.lyBrightness.setProgress(if (brightness < 0) 0 else if (brightness > 100) 100 else brightness)
    }

    fun setTempPercentage(temp: Int) {
        // The clamp is a fixed 0..100 whatever min and max were set, for example 120 becomes 100.
        binding.lyTemp.setProgress(if (temp < 0) 0 else if (temp > 100) 100 else temp)
    }

    fun setTempKMinAndMax(tempBean: TempBean) {
        // The minimum is applied before the maximum, both taken unchanged from the bean.
        binding.lyTemp.setMin(tempBean.minValue)
        binding.lyTemp.setMax(tempBean.maxValue)
    }

    // Toggles the bottom sheet between collapsed and expanded
    fun bindViewTopLineClick(bottomSheetBehavior: BottomSheetBehavior<LinearLayout>) {
        // Taps in any state other than collapsed or expanded fall through both branches and are
        // ignored.
        binding.viewTopLine.setOnClickListener {
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            } else if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    fun setBrightnessListener(onBrightnessListener: (isUp: Boolean, progress: Int) -> Unit) {
        // The row supplies isUp and progress to this callback.
        binding.lyBrightness.setOnProgressChangedListener(onBrightnessListener)
    }

    fun setTempListener(onTempListener: (isUp: Boolean, progress: Int) -> Unit) {
        binding.lyTemp.setOnProgressChangedListener(onTempListener)
    }

    fun showUiAllOnOff(isAllOn: Boolean, brightness: Int) {
        if (isAllOn) {
            binding.tvAllOn.setBackgroundResource(R.drawable.shape_blue_round_bg)
            binding.tvAllOn.setTextColor(ContextCompat.getColor(context, R.color.white))
            binding.tvAllOff.setBackgroundResource(R.drawable.shape_white_round_bg)
            binding.tvAllOff.setTextColor(ContextCompat.getColor(context, R.color.text_color_tra))
        } else {
            binding.tvAllOn.setBackgroundResource(R.drawable.shape_white_round_bg)
            binding.tvAllOn.setTextColor(ContextCompat.getColor(context, R.color.text_color_tra))
            binding.tvAllOff.setBackgroundResource(R.drawable.shape_blue_round_bg)
            binding.tvAllOff.setTextColor(ContextCompat.getColor(context, R.color.white))
        }
        // (false, 80) shows 0, (true, 80) shows 80 and (true, 150) shows 100 through the clamp in
        // setBrightness.
        setBrightness(if (isAllOn) brightness else 0)
    }

    /**
     * Private, so the mode changes only from init or tvK/tvB taps, and no callback reports the
     * switch.
     */
    private fun switchTempKOrPercentage(isK: Boolean) {
        binding.lyTemp.setDefOrTempStyle(isK)
        if (isK) {
            setTempKMinAndMax(MMkvUtils.getInstance().tempMaxAndMinValue)
            binding.ivTempInfo.visibility = VISIBLE
            binding.tvK.setTextColor(ContextCompat.getColor(context, R.color.white))
            binding.tvK.setBackgroundResource(R.drawable.shape_all_on_off_blue_start_bg)
            binding.tvB.setTextColor(ContextCompat.getColor(context, R.color.text_color))
            binding.tvB.setBackgroundResource(R.drawable.shape_all_on_off_grey_end_bg)
        } else {
            // GONE also removes the icon's space from the layout, unlike INVISIBLE.
            binding.ivTempInfo.visibility = GONE
            binding.tvK.setTextColor(ContextCompat.getColor(context, R.color.text_color))
            binding.tvK.setBackgroundResource(R.drawable.shape_all_on_off_grey_start_bg)
            binding.tvB.setTextColor(ContextCompat.getColor(context, R.color.white))
            binding.tvB.setBackgroundResource(R.drawable.shape_all_on_off_blue_end_bg)
        }
    }
}
