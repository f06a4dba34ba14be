/*
 * Lists devices that can be added to a scene and keeps a single selection among them, using the
 * isCheck and isSet flags on the beans in dataList as the shared state. Tapping an unselected row
 * runs clearCheck, marks that row, redraws it and passes it to onItemClickListener. getCheckItem
 * reads the current selection, and updateBind flags that selection as set so its dot appears. Each
 * bind also sets the row's icon from deviceType and picks its background from isCheck.
 */
package com.zenvevia.cdn.housemeet.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.adapters.base.BaseAdapter
import com.zenvevia.cdn.housemeet.adapters.base.BaseViewHolder
import com.zenvevia.cdn.housemeet.bean.SceneAddDeviceBean
import com.zenvevia.cdn.housemeet.databinding.LayoutSceneAddDeviceItemBinding
import com.zenvevia.cdn.housemeet.utils.GlideUtils

class SceneAddDeviceAdapter(
    private val context: Context,
    list: MutableList<SceneAddDeviceBean>
) :
    BaseAdapter<LayoutSceneAddDeviceItemBinding, SceneAddDeviceBean>(list) {
    /**
     * Called with the newly selected item only after the selection has moved to it. The default
     * does nothing.
     */
    var onItemClickListener:((item:SceneAddDeviceBean)->Unit)={}
    override fun initItemBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): LayoutSceneAddDeviceItemBinding {
        return LayoutSceneAddDeviceItemBinding.inflate(layoutInflater, parent, false)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<LayoutSceneAddDeviceItemBinding>,
        position: Int
    ) {
        // item is the same object as dataList[position], so setting isCheck on either one changes
        // both.
        var item = dataList[position]
        holder.binding.tvName.text = item.deviceName
        // Icon by device type
        when (item.deviceType) {
            1 -> {//磁吸条灯
                GlideUtils.getInstance().showImage(holder.binding.ivImage,R.drawable.img_mag_light)
            }
            2 -> {
                GlideUtils.getInstance().showImage(holder.binding.ivImage,R.mipmap.img_curtain)
            }
            0 -> {
                GlideUtils.getInstance().showImage(holder.binding.ivImage,R.mipmap.img_lamp)
            }
            3 -> {
                GlideUtils.getInstance().showImage(holder.binding.ivImage,R.mipmap.img_lamp)
            }
            4 -> {
                GlideUtils.getInstance().showImage(holder.binding.ivImage,R.drawable.img_ventilator)
            }
            // Types 5 to 8 share one icon. A type with no branch here loads no new image into
            // ivImage.
            5,
            6,
            7,
            8,-> {
                GlideUtils.getInstance().showImage(holder.binding.ivImage,R.drawable.img_voice)
            }
        }
        // A selected row gets the stroked background and every other row gets the plain one.
        if (item.isCheck) {
            holder.binding.lrBg.setBackgroundResource(R.drawable.shape_white_round_r12_stroke_bg)
        } else {
            holder.binding.lrBg.setBackgroundResource(R.drawable.shape_white_round_r12_bg)
        }
        // The dot shows only for items that updateBind has flagged as set.
        if (item.isSet)
            holder.binding.viewDot.visibility = View.VISIBLE
        else
            holder.binding.viewDot.visibility = View.GONE
        holder.binding.lrBg.setOnClickListener {
            // Tapping the row that is already selected does nothing, so the listener fires only
            // when the selection changes.
            if (!item.isCheck) {
                // Clearing first keeps at most one item checked. clearCheck redraws the old row,
                // and notifyItemChanged then redraws this one.
                clearCheck()
                dataList[position].isCheck=true
                notifyItemChanged(position)
                onItemClickListener.invoke(item)
            }
        }
    }

    /**
     * Unchecks every checked item and redraws only the rows whose flag changed. For example, if
     * only item 2 is checked, only row 2 is redrawn.
     */
    fun clearCheck() {
        for ((index, item) in dataList.withIndex()) {
            if (item.isCheck) {
                item.isCheck = false
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Returns the first checked item. Returns null when no item is checked or the list is empty.
     */
    fun getCheckItem(): SceneAddDeviceBean? {
        for (item in dataList) {
            if (item.isCheck)
                return item
        }
        return null
    }

    /**
     * Flags the first checked item as set and redraws it so its dot shows. Does nothing when no
     * item is checked.
     */
    fun updateBind(){
        for ((index, item) in dataList.withIndex()) {
            if (item.isCheck){
                item.isSet=true
                notifyItemChanged(index)
                break
            }
        }
    }
}
