/*
 * Builds a menu row from inflated binding views and sets it up from XML attributes: a start label,
 * an optional hint, an end label, optional start and end images, an optional arrow and an optional
 * switch. Each optional part is shown only when its attribute supplies a value. The public setters
 * change the hint, the end text, the end image and the switch state afterwards.
 */
package com.zenvevia.cdn.housemeet.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.databinding.ImageMenuItemBinding
import com.zenvevia.cdn.housemeet.utils.GlideUtils

class ImageMenuItem(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val binding = ImageMenuItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        initAttrs(context, attrs)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        val tpy = context.obtainStyledAttributes(attrs, R.styleable.ImageMenuItem)
        val tvStartText = tpy.getString(R.styleable.ImageMenuItem_menu_text) ?: ""
        val tvStartTextHint = tpy.getString(R.styleable.ImageMenuItem_menu_text_hint) ?: ""
        val tvEndText = tpy.getString(R.styleable.ImageMenuItem_menu_text_end) ?: ""
        val ivStartImage = tpy.getResourceId(R.styleable.ImageMenuItem_menu_image, 0)
        val swichCompatShow = tpy.getBoolean(R.styleable.ImageMenuItem_menu_switch, false)
        val ivEndImage = tpy.getResourceId(R.styleable.ImageMenuItem_menu_image_end, 0)
        val ivArrowShow = tpy.getBoolean(R.styleable.ImageMenuItem_menu_end_arrow, false)
        // The values are read into locals before recycling, since the typed array must not be used
        // after recycle.
        tpy.recycle()
        binding.tvStart.text = tvStartText
        binding.tvStartHint.text = tvStartTextHint
        binding.tvEnd.text = tvEndText
        // An absent hint attribute reads as "", which hides the hint view.
        binding.tvStartHint.visibility = if (tvStartTextHint == "") View.GONE else View.VISIBLE
        // A resource id of 0 means the attribute was not set, so the image view is hidden.
        if (ivStartImage == 0) {
            binding.ivStart.visibility = View.GONE
        } else {
            binding.ivStart.visibility = View.VISIBLE
            binding.ivStart.setBackgroundResource(ivStartImage)
        }
        if (ivEndImage == 0) {
            binding.ivEnd.visibility = View.GONE
        } else {
            binding.ivEnd.visibility = View.VISIBLE
            binding.ivEnd.setBackgroundResource(ivEndImage)
        }
        // The arrow and the switch stay hidden when their flags are missing.
        if (ivArrowShow) {
            binding.ivArrow.visibility = View.VISIBLE
        } else {
            binding.ivArrow.visibility = View.GONE
        }
        binding.switchCompat.visibility = if (swichCompatShow) View.VISIBLE else View.GONE
    }

    fun setStartTextHint(textHint: String) {
        binding.tvStartHint.text = textHint
        binding.tvStartHint.visibility = if (textHint == "") View.GONE else View.VISIBLE
    }

    fun setEndText(text: String) {
        binding.tvEnd.text = text
    }

    /**
     * An imageId of 0 hides the end image. A positive radius hands the image to GlideUtils with
     * that radius; otherwise it is set directly. Unlike initAttrs, which sets the background, this
     * sets the image content.
     */
    fun setEndImageRadius(imageId: Int, radius: Int) {
        if (imageId == 0) {
            binding.ivEnd.visibility = View.GONE
        } else {
            binding.ivEnd.visibility = View.VISIBLE
            if (radius > 0) {
                GlideUtils.getInstance().showImageRadius(binding.ivEnd, imageId, radius)
            } else binding.ivEnd.setImageResource(imageId)
        }
    }

    fun switchCompatChecked(checked: Boolean) {
        binding.switchCompat.isChecked = checked
    }

    /**
     * Reads the switch's current state, whether the user or switchCompatChecked set it.
     */
    fun isChecked() = binding.switchCompat.isChecked

    /**
     * A state change made through switchCompatChecked also reaches this listener.
     */
    fun setSwitchChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        binding.switchCompat.setOnCheckedChangeListener(listener)
    }
}
