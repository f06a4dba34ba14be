/*
 * Shows a single-choice list of room bind entries. Type 0 entries are named after their mesh group
 * and type 2 entries after their scene, both looked up by address. The chosen entry is tracked by
 * address in selectAddress, which starts at -1 and changes only when a row is tapped. Only the old
 * and new selected rows are redrawn, and each gets the outlined or the plain background.
 */
package com.zenvevia.cdn.housemeet.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ixlefen.sdk.api.MeshGroupApi
import com.ixlefen.sdk.api.MeshSceneApi
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.adapters.base.BaseAdapter
import com.zenvevia.cdn.housemeet.adapters.base.BaseViewHolder
import com.zenvevia.cdn.housemeet.bean.family.RoomBindModel
import com.zenvevia.cdn.housemeet.databinding.LayoutSelectRoomItemBinding
import com.zenvevia.cdn.housemeet.datautils.MyDataUtils

import java.util.ArrayList

class SelectDevAdapter(private val context: Context) :
    BaseAdapter<LayoutSelectRoomItemBinding, RoomBindModel>(ArrayList()) {
    var selectAddress: Int = -1
        private set

    override fun initItemBinding(
        layoutInflater: LayoutInflater, parent: ViewGroup
    ): LayoutSelectRoomItemBinding {
        return LayoutSelectRoomItemBinding.inflate(layoutInflater, parent, false)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<LayoutSelectRoomItemBinding>,
        position: Int
    ) {
        val bean = dataList[position]
        // Entry types other than 0 and 2 get an empty name.
        holder.binding.tvName.text =
            when (bean.type) {
                0 -> {
                    MyDataUtils.getGroupName(
                        MeshGroupApi.getInstance().getGroupByAddress(bean.address)
                    )
                }

                2 -> {
                    MyDataUtils.getSceneName(
                        MeshSceneApi.instance.getSceneModelById(bean.address)
                    )
                }

                else -> {
                    ""
                }
            }
        // Selection is matched by address, so every entry that shares the selected address is
        // drawn outlined.
        if (bean.address == selectAddress) {
            holder.binding.tvName.setBackgroundResource(R.drawable.shape_white_round_r12_stroke_bg)
        } else {
            holder.binding.tvName.setBackgroundResource(R.drawable.shape_white_round_r12_bg)
        }

        holder.binding.tvName.setOnClickListener {
            var oldPosition = -1
            // This finds the last row that holds the previous selection; oldPosition stays -1 when
            // nothing was selected, as on the first tap.
            for ((index, data) in dataList.withIndex()) {
                if (data.address == selectAddress) {
                    oldPosition = index
                }
            }
            selectAddress = bean.address
            // The range check skips redrawing an old row when there was no earlier selection.
            if (oldPosition in 0..<dataList.size) {
                notifyItemChanged(oldPosition)
            }
            // Redrawing the tapped row applies the outlined background now that selectAddress
            // matches it.
            notifyItemChanged(position)
        }
    }
}
