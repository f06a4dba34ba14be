/*
 * Lists countries with their name and dialing code, and shows a letter header above the first
 * country of each run that shares an upper-cased firstSpell. updateListView swaps in a whole new
 * list and redraws it, and a tapped row passes its country to the listener set through
 * setSelectListener.
 */
package com.zenvevia.cdn.housemeet.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenvevia.cdn.housemeet.adapters.base.BaseAdapter
import com.zenvevia.cdn.housemeet.adapters.base.BaseViewHolder
import com.zenvevia.cdn.housemeet.bean.CountryBean
import com.zenvevia.cdn.housemeet.databinding.ItemAreaBinding

import java.util.ArrayList
import java.util.Locale

class SelectCountryAdapter(private val mContext: Context) : BaseAdapter<ItemAreaBinding, CountryBean>(ArrayList()) {
    private var selectListener: (CountryBean) -> Unit = {}

    @SuppressLint("NotifyDataSetChanged")
    fun updateListView(beans: MutableList<CountryBean>) {
        // The given list becomes the adapter's data, and every row is redrawn.
        dataList = beans
        notifyDataSetChanged()
    }

    fun setSelectListener(selectListener: (CountryBean) -> Unit) {
        this.selectListener = selectListener
    }

    override fun initItemBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
    ): ItemAreaBinding {
        return ItemAreaBinding.inflate(layoutInflater, parent, false)
    }

    /**
     * Item ids simply follow the position, so one id can belong to different countries after the
     * list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<ItemAreaBinding>,
        position: Int,
    ) {
        val bean: CountryBean = dataList[position]
        holder.binding.txtName.text = bean.name
        holder.binding.txtNum.text = "+" + bean.code

        // The header is shown only when this letter differs from the previous row's, so this
        // relies on the list being sorted by firstSpell. For example, "a" then "A" both give "A",
        // so only the first of the two shows the tag.
        val section: String = bean.firstSpell.uppercase(Locale.getDefault())
        if (position == 0) {
            holder.binding.txtTag.visibility = View.VISIBLE
            holder.binding.txtTag.text = section
        } else {
            val lastSection: String = dataList[position - 1].firstSpell.uppercase(Locale.getDefault())
            if (section == lastSection) {
                holder.binding.txtTag.visibility = View.GONE
            } else {
                holder.binding.txtTag.visibility = View.VISIBLE
                holder.binding.txtTag.text = section
            }
        }

        holder.binding.root.setOnClickListener {
            // The country is read from dataList when the tap happens, using the position from bind
            // time.
            selectListener.invoke(dataList[position])
        }
    }
}
