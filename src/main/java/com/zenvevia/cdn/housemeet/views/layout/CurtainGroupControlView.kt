/*
 * Builds a bottom-sheet control panel for a group of curtains and relays user taps to the host
 * through callback properties. The panel has a percentage row clamped to 0–100, a power icon and
 * two segmented buttons, tvK and tvB. The power icon flips a private isAllOn flag and reports the
 * new value, but its image changes only when the host calls showUiAllOnOff. Tapping tvK or tvB
 * restyles the pair and reports true or false, while switchStraight lets the host restyle the pair
 * without firing the callback.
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
import com.zenvevia.cdn.housemeet.databinding.LayoutCurtainGroupControlViewBinding

class CurtainGroupControlView @JvmOverloads constructor(
    private val context: Context,
    attrs: AttributeSet? = null
) :
    ConstraintLayout(context, attrs, 0) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this view; it is
     * declared above init, so it exists before the click handlers are wired.
     */
    private val binding: LayoutCurtainGroupControlViewBinding =
        LayoutCurtainGroupControlViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Last on/off state: a tap sends the opposite of this value, and showUiAllOnOff overwrites it
     * so the next tap flips from what the host last showed.
     */
    private var isAllOn = false
    var onAllOnOffListener: (Boolean) -> Unit = {}

    /**
     * Receives true when tvK is tapped and false when tvB is tapped; repeated taps on the same
     * button report the same value again.
     */
    var onGetLoseListener: (Boolean) -> Unit = {}

    init {
        binding.lyOpenPercent.setTitleText(R.string.text_crack)
        binding.lyOpenPercent.setDefOrTempStyle(false)
        binding.lyOpenPercent.setIsTempProgressDrawable(false)
        binding.ivAllOn.setOnClickListener {
            // The flag flips before the callback runs, so the listener gets the new state, but the
            // icon keeps its old image until showUiAllOnOff is called.
            isAllOn = !isAllOn
            onAllOnOffListener(isAllOn)
        }
        binding.tvK.setOnClickListener {
            switchStraight(true)
            onGetLoseListener(true)
        }
        binding.tvB.setOnClickListener {
            switchStraight(false)
            onGetLoseListener(false)
        }
    }

    fun setOpenPercent(brightness: Int) {
        // Clamps to 0..100, for example -5 becomes 0, 130 becomes 100 and 42 stays 42.
        binding.lyOpenPercent.setProgress(if (brightness < 0) 0 else if (brightness > 100) 100 else brightness)
    }

    fun setOpenPercentListener(onBrightnessListener: (isUp: Boolean, progress: Int) -> Unit) {
        // The callback goes straight to the row, which supplies isUp and progress itself.
        binding.lyOpenPercent.setOnProgressChangedListener(onBrightnessListener)
    }

    // Toggles the bottom sheet between collapsed and expanded
    fun bindViewTopLineClick(bottomSheetBehavior: BottomSheetBehavior<LinearLayout>) {
        // Any state other than collapsed or expanded, such as dragging or settling, falls through
        // both branches, so a tap then does nothing.
        binding.viewTopLine.setOnClickListener {
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            } else if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    fun showUiAllOnOff(isAllOn: Boolean) {
        // Stored so that the next tap on the icon reports the opposite of this value.
        this.isAllOn = isAllOn
        if (isAllOn) {
            binding.ivAllOn.setBackgroundResource(R.mipmap.power_on)
        } else {
            binding.ivAllOn.setBackgroundResource(R.mipmap.power_off)
        }
    }

    /**
     * True gives tvK the blue start shape with white text and greys tvB; false mirrors this. No
     * callback fires, so the host can sync the pair silently.
     */
    fun switchStraight(isStraight: Boolean) {
        if (isStraight) {
            binding.tvK.setTextColor(ContextCompat.getColor(context, R.color.white))
            binding.tvK.setBackgroundResource(R.drawable.shape_all_on_off_blue_start_bg)
            binding.tvB.setTextColor(ContextCompat.getColor(context, R.color.text_color))
            binding.tvB.setBackgroundResource(R.drawable.shape_all_on_off_grey_end_bg)
        } else {
            binding.tvK.setTextColor(ContextCompat.getColor(context, R.color.text_color))
            binding.tvK.setBackgroundResource(R.drawable.shape_all_on_off_grey_start_bg)
            binding.tvB.setTextColor(ContextCompat.getColor(context, R.color.white))
            binding.tvB.setBackgroundResource(R.drawable.shape_all_on_off_blue_end_bg)
        }
    }
}
