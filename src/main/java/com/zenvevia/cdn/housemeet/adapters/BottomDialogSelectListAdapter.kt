/*
 * Binds selectable text rows for a bottom dialog, where a tap leaves exactly one row checked. Each
 * bind copies the bean's text, optional hint and checkbox state into the row. Tapping a row clears
 * every checked flag in the shared list, checks the tapped bean and asks for redraws of the rows
 * that changed. getSelectData then reads the chosen bean back from that same list.
 */
package com.zenvevia.cdn.housemeet.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenvevia.cdn.housemeet.adapters.base.BaseAdapter
import com.zenvevia.cdn.housemeet.adapters.base.BaseViewHolder
import com.zenvevia.cdn.housemeet.bean.SelectStringBean
import com.zenvevia.cdn.housemeet.databinding.SelectDialogListItemBinding

class BottomDialogSelectListAdapter(list: MutableList<SelectStringBean>) :
    BaseAdapter<SelectDialogListItemBinding, SelectStringBean>(list) {

    override fun initItemBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): SelectDialogListItemBinding {
        return SelectDialogListItemBinding.inflate(layoutInflater, parent, false)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<SelectDialogListItemBinding>,
        position: Int
    ) {
        val data = dataList[position]
        holder.binding.tvData.text = data.dataStr
        // Hidden hints also have their text cleared, so a recycled view keeps nothing from an
        // earlier row.
        if (data.hintShow) {
            holder.binding.tvHint.visibility = View.VISIBLE
            holder.binding.tvHint.text = data.dataHint
        } else {
            holder.binding.tvHint.visibility = View.GONE
            holder.binding.tvHint.text = ""
        }
        holder.binding.checkbox.isChecked = data.isCheck
        holder.binding.root.setOnClickListener {
            //先取消选择
            var index = 0
            dataList.forEach { item ->
                if (item.isCheck) {
                    notifyItemChanged(index)
                    item.isCheck = false
                }
                index++
            }
            data.isCheck = true
            notifyItemChanged(position)
        }
    }


    /***
     * 获取选中的数据
     */
    fun getSelectData(): SelectStringBean? {
        // Returns the first checked bean, or null when none is checked or the list is empty.
        dataList.forEach {
            if (it.isCheck) {
                return it
            }
        }
        return null
    }

}
