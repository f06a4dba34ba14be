/*
 * Shows rooms as a selectable list in which one room at a time is highlighted with a stroked
 * background. A tap stores that room's id and redraws the previously highlighted row and the
 * tapped row. It then calls onItemClickListener, so the callback can read the new choice through
 * getSelectRoomId.
 */
package com.zenvevia.cdn.housemeet.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.adapters.base.BaseAdapter
import com.zenvevia.cdn.housemeet.adapters.base.BaseViewHolder
import com.zenvevia.cdn.housemeet.bean.family.RoomModel
import com.zenvevia.cdn.housemeet.databinding.LayoutSelectRoomItemBinding
import com.zenvevia.cdn.housemeet.datautils.MyDataUtils

class SelectRoomAdapter (private val context: Context, list: MutableList<RoomModel>) : BaseAdapter<LayoutSelectRoomItemBinding, RoomModel>(list) {
    /**
     * Id of the highlighted room; it stays -1 until the first tap, so no row matches at first.
     */
    private var selectRoomId = -1
    
    override fun initItemBinding(layoutInflater: LayoutInflater, parent: ViewGroup): LayoutSelectRoomItemBinding {
        return LayoutSelectRoomItemBinding.inflate(layoutInflater, parent, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<LayoutSelectRoomItemBinding>, position: Int) {
        val data = dataList[position]
        holder.binding.tvName.text = MyDataUtils.getRoomName(data)
        if (data.roomId == selectRoomId) {
            holder.binding.tvName.setBackgroundResource(R.drawable.shape_white_round_r12_stroke_bg)
        } else {
            holder.binding.tvName.setBackgroundResource(R.drawable.shape_white_round_r12_bg)
        }
        holder.binding.tvName.setOnClickListener {
            // Stays -1 when no row holds the old id, as on the first tap, and the range check
            // below then skips the refresh.
            var lastIndex = -1
            //获取上一个选择的index
            for (i in dataList.indices) {
                if (dataList[i].roomId == selectRoomId) {
                    lastIndex = i
                }
            }
            selectRoomId = data.roomId
            if (lastIndex in dataList.indices) {
                //刷新上一个item
                notifyItemChanged(lastIndex)
            }
            notifyItemChanged(position)
            onItemClickListener()
        }
    }
    
    fun getSelectRoomId():Int {
        return selectRoomId
    }
    
    /**
     * Runs only after selectRoomId is updated and both rows are queued for redraw.
     */
    var onItemClickListener = fun () { }
}
