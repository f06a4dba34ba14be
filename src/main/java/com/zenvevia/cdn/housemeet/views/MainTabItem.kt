/*
 * A tab item whose checked state drives both its icon and its label: setting ck checks the
 * checkbox, whose background is the tab image, and marks the label selected. The name and image
 * come from XML attributes, and R.mipmap.img_home_on is used when no image is given.
 */
package com.zenvevia.cdn.housemeet.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.databinding.ItemMainTabBinding

class MainTabItem(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val binding = ItemMainTabBinding.inflate(LayoutInflater.from(context), this, true)

    private var ckValue: Boolean = false

    /**
     * Java sees the getter as isCk.
     */
    @get:JvmName("isCk")
    var ck: Boolean
        get() = ckValue
        set(value) {
            // This is stored first because the view updates read it back through the getter.
            ckValue = value
            binding.checkBox.isChecked = ck
            binding.tv.isSelected = ck
        }

    init {
        initAttrs(context, attrs)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        val tpy = context.obtainStyledAttributes(attrs, R.styleable.MainTabItem)
        val tabName = tpy.getString(R.styleable.MainTabItem_tab_name)
        val image = tpy.getResourceId(R.styleable.MainTabItem_tab_image, R.mipmap.img_home_on)
        // the stored state is restored here, and the views are updated through the setter
        ck = tpy.getBoolean(R.styleable.MainTabItem_tab_ck, false)
        tpy.recycle()
        binding.tv.text = tabName
        binding.checkBox.setBackgroundResource(image)
    }
}
