/*
 * Feeds RoomSelectBean items into a FlowLayout as tappable tags and tracks which one is selected.
 * updateData swaps in a new list and passes this adapter to the layout again through setAdapter.
 * Each bind shows the item's voice name with selected or unselected styling. A tap selects only
 * that item, asks the layout to update, then passes the item's name string to onItemListener.
 * getCheckItem reads the selection back from the same list.
 */
package com.zenvevia.cdn.housemeet.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.bean.RoomSelectBean
import com.zenvevia.cdn.housemeet.databinding.LayoutFlowItemBinding
import com.zenvevia.cdn.housemeet.views.FlowLayout

class FlowAdapter(private val context: Context, private val flowLayout: FlowLayout) :
    FlowLayout.FLAdapter<LayoutFlowItemBinding>() {

    private var dataList: MutableList<RoomSelectBean> = mutableListOf()

    fun updateData(list: MutableList<RoomSelectBean>) {
        // The caller's list is stored by reference, so later isSelect changes are written into the
        // caller's own beans.
        this.dataList = list
        flowLayout.setAdapter(this)
    }


    private fun checkItem(position: Int) {
        // Out-of-range positions are ignored. Otherwise every item's flag is rewritten: choosing
        // position 2 of four items leaves item 2 selected and items 0, 1 and 3 cleared.
        if (position >= 0 && position < itemCount) {
            var index = 0
            dataList.forEach {
                it.isSelect = index == position
                index++
            }
            flowLayout.updateItems()//调用该方法，使布局更新
        }
    }

    /**
     * Returns the first selected bean, or null when nothing has been tapped yet or the list is
     * empty.
     */
    fun getCheckItem(): RoomSelectBean? {
        dataList.forEach {
            if (it.isSelect) {
                return it
            }
        }
        return null
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater, parent: ViewGroup
    ): FlowLayout.FLViewHolder<LayoutFlowItemBinding> {
        return FlowLayout.FLViewHolder(LayoutFlowItemBinding.inflate(layoutInflater, parent, false))
    }

    override fun onBindViewHolder(viewHolder: FlowLayout.FLViewHolder<*>, position: Int) {
        (viewHolder.binding as LayoutFlowItemBinding).textView.text = context.resources.getString(dataList[position].voiceData.nameId)
        // Both branches set the background and text color, so a recycled tag never keeps the
        // styling of an earlier item.
        if (dataList[position].isSelect) {
            viewHolder.binding.textView.setBackgroundResource(R.drawable.shape_grey_round_r17_stroke_bg)
            viewHolder.binding.textView.setTextColor(ContextCompat.getColor(context, R.color.color_ff016D76))
        } else {
            viewHolder.binding.textView.setBackgroundResource(R.drawable.shape_grey_round_r17_bg)
            viewHolder.binding.textView.setTextColor(ContextCompat.getColor(context, R.color.text_color))
        }
        viewHolder.binding.textView.setOnClickListener {
            checkItem(position)
            onItemListener.invoke(context.getString(dataList[position].voiceData.nameId))
        }
    }

    override val itemCount: Int get() {
        return dataList.size
    }

    var onItemListener: (String) -> Unit = {}

}
