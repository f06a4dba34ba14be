/*
 * Shows a brightness bar and a colour-temperature bar under one title, with the temperature bar
 * switchable between K mode and percentage mode through the tvK and tvB tabs. Progress listeners
 * are passed straight to the bars. Values go in through setters clamped to 0..100 and come out as
 * the bars' raw progress. tempIsK and tempInfoVisibility together decide whether ivTempInfo shows,
 * and it can appear only in K mode.
 */
package com.zenvevia.cdn.housemeet.views.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.bean.TempBean
import com.zenvevia.cdn.housemeet.databinding.LayoutSceneGroupControlViewBinding
import com.zenvevia.cdn.housemeet.mmkv.MMkvUtils

class SceneGroupControlView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    private var binding: LayoutSceneGroupControlViewBinding
    private val context: Context

    /**
     * True while K mode is shown; only switchTempKOrPercentage changes it, and
     * setTempInfoVisibility reads it to decide whether the icon may appear.
     */
    private var tempIsK = false
    /**
     * Requested visibility for ivTempInfo, remembered so a later switch to K mode can restore it;
     * percentage mode forces GONE regardless.
     */
    private var tempInfoVisibility = View.VISIBLE
    private var tempVisibility = View.VISIBLE

    /**
     * Called on each tap of ivTempInfo; the default does nothing, so taps are ignored until a
     * caller assigns it.
     */
    var onTempKInfoListener: () -> Unit = { }

    constructor(context: Context) : this(context, null)

    init {
        this.context = context
        binding = LayoutSceneGroupControlViewBinding.inflate(LayoutInflater.from(context), this, true)

        binding.lyBrightness.setTitleText(R.string.text_brightness)
        binding.lyBrightness.setDefOrTempStyle(false)
        binding.lyBrightness.setIsTempProgressDrawable(false)

        binding.lyTemp.setTitleText(R.string.text_color_temperature)
        binding.lyTemp.setIsTempProgressDrawable(true)

        // Applies the initial mode after both bars are configured; tempIsK is false here, so the
        // view opens in percentage mode with the info icon hidden.
        switchTempKOrPercentage(tempIsK)

        binding.ivTempInfo.setOnClickListener {
            onTempKInfoListener.invoke()
        }

        binding.tvK.setOnClickListener {
            switchTempKOrPercentage(true)
        }
        binding.tvB.setOnClickListener {
            switchTempKOrPercentage(false)
        }
    }

    fun setTitleText(text: String) {
        binding.tvTitle.text = "$text${context.getString(R.string.text_data_edit)}"
    }

    fun setTempInfoVisibility(visibility: Int) {
        // Stored before the mode check so the value survives mode changes, e.g. passing VISIBLE in
        // percentage mode keeps the icon GONE now but shows it once tvK is tapped.
        tempInfoVisibility = visibility
        if (tempIsK) {
            binding.ivTempInfo.visibility = tempInfoVisibility
        } else {
            binding.ivTempInfo.visibility = View.GONE
        }
    }

    fun setTempVisibility(visibility: Int) {
        tempVisibility = visibility
        binding.clTemp.visibility = tempVisibility
    }

    fun setBrightnessTitleText(textId: Int) {
        binding.lyBrightness.setTitleText(textId)
    }

    /**
     * 设置亮度监听
     * @param onBrightnessListener Function2<@NoName Boolean, @NoName Int, Unit>
     */
    fun setBrightnessListener(onBrightnessListener: (isFromTouch: Boolean, newPos: Int) -> Unit) {
        binding.lyBrightness.setOnProgressChangedListener(onBrightnessListener)
    }

    /**
     * 设置色温监听
     * @param onTempListener Function2<@NoName Boolean, @NoName Int, Unit>
     */
    fun setTempListener(onTempListener: (isFromTouch: Boolean, newPos: Int) -> Unit) {
        binding.lyTemp.setOnProgressChangedListener(onTempListener)
    }

    /**
     * 设置色温最大最小值
     * @param tempBean TempBean
     */
    fun setTempKMinAndMax(tempBean: TempBean) {
        binding.lyTemp.setMin(tempBean.minValue)
        binding.lyTemp.setMax(tempBean.maxValue)
    }

    /**
     * 显示亮度
     * @param brightness Int
     */
    fun setBrightness(brightness: Int) {
        var pos = brightness
        // Clamps to 0..100 before it reaches the bar, e.g. 130 becomes 100 and -5 becomes 0.
        pos = if (pos < 0) {
            0
        } else if (pos > 100) {
            100
        } else {
            pos
        }
        binding.lyBrightness.progress = pos
    }

    /**
     * 显示色温
     * @param temp Int
     */
    fun setTempPercentage(temp: Int) {
        var pos = temp
        pos = if (pos < 0) {
            0
        } else if (pos > 100) {
            100
        } else {
            pos
        }
        binding.lyTemp.progress = pos
    }

    /**
     * 获取亮度(0-100)
     * @return Int
     */
    fun getBrightness(): Int {
        return binding.lyBrightness.progress
    }

    /**
     * 获取色温
     * @return Int
     */
    fun getTempPercentage(): Int {
        // Returns the bar's raw progress whichever mode is shown; no conversion between K and
        // percentage happens here.
        return binding.lyTemp.progress
    }

    /**
     * 切换色温显示k 和百分比
     * @param isK Boolean
     */
    private fun switchTempKOrPercentage(isK: Boolean) {
        tempIsK = isK

        // Restyles the temperature bar first; the branch then sets the info icon and the two tabs
        // so the selected one is white on blue and the other grey.
        binding.lyTemp.setDefOrTempStyle(isK)
        if (isK) {
            // Each entry into K mode reloads the range from MMkvUtils, so a range set earlier
            // through setTempKMinAndMax is replaced.
            setTempKMinAndMax(MMkvUtils.getInstance().tempMaxAndMinValue)
            binding.ivTempInfo.visibility = tempInfoVisibility
            binding.tvK.setTextColor(ContextCompat.getColor(context, R.color.white))
            binding.tvK.setBackgroundResource(R.drawable.shape_all_on_off_blue_start_bg)
            binding.tvB.setTextColor(ContextCompat.getColor(context, R.color.text_color))
            binding.tvB.setBackgroundResource(R.drawable.shape_all_on_off_grey_end_bg)
        } else {
            binding.ivTempInfo.visibility = View.GONE
            binding.tvK.setTextColor(ContextCompat.getColor(context, R.color.text_color))
            binding.tvK.setBackgroundResource(R.drawable.shape_all_on_off_grey_start_bg)
            binding.tvB.setTextColor(ContextCompat.getColor(context, R.color.white))
            binding.tvB.setBackgroundResource(R.drawable.shape_all_on_off_blue_end_bg)
        }
    }
}
