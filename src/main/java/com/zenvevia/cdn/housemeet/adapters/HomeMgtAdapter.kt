/*
 * Shows family entries as list rows, each with its name, a room and user count line, and a default
 * marker. Callers receive row clicks and set-default clicks through two callback fields, and both
 * are passed the family id. addItem changes the backing list and sends only the matching change or
 * insert notification. onBindViewHolder then restyles the reused row from that data.
 */
package com.zenvevia.cdn.housemeet.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.adapters.base.BaseAdapter
import com.zenvevia.cdn.housemeet.adapters.base.BaseViewHolder
import com.zenvevia.cdn.housemeet.bean.FamilyBean
import com.zenvevia.cdn.housemeet.databinding.LayoutHomeMgtItemBinding
import com.zenvevia.cdn.housemeet.utils.ConstantUtils

class HomeMgtAdapter(private val context: Context) :
    BaseAdapter<LayoutHomeMgtItemBinding, FamilyBean>(mutableListOf()) {
    /**
     * Both callbacks start as empty lambdas, so clicks before a caller assigns them do nothing.
     */
    var itemListener: (familyId: Int) -> Unit = {}
    var setDefListener: (familyId: Int) -> Unit = {}

    // Replaces the entry with the same family id, otherwise appends it
    fun addItem(familyBean: FamilyBean) {
        // The size is read before appending, so it is the new item's index; with three rows the
        // insert is reported at position 3.
        val positionStart = dataList.size
        dataList.forEachIndexed { index, homeBean ->
            if (homeBean.familyId == familyBean.familyId) {
                dataList[index] = familyBean
                notifyItemChanged(index)
                // This return leaves addItem from inside the inline forEachIndexed lambda, so a
                // matched id is replaced and not also appended.
                return
            }
        }
        dataList.add(familyBean)
        notifyItemInserted(positionStart)
    }

    override fun initItemBinding(
        layoutInflater: LayoutInflater, parent: ViewGroup
    ): LayoutHomeMgtItemBinding {
        return LayoutHomeMgtItemBinding.inflate(layoutInflater, parent, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<LayoutHomeMgtItemBinding>, position: Int) {
        val bean = dataList[position]
        holder.binding.tvHomeName.text = bean.familyName
        holder.binding.tvRoomContent.text = ConstantUtils.getString(
            R.string.text_room_content,
            bean.roomModelList.size.toString(),
            bean.userCount.toString()
        )
        // Only the row in use shows the default label in the plain text colour with no action;
        // other rows show a blue set-default action.
        if (bean.isCurrentlyUsed) {
            holder.binding.tvSetDef.text = context.getString(R.string.text_def_data)
            holder.binding.tvSetDef.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.text_color
                )
            )
            holder.binding.tvSetDef.setOnClickListener(null)
            holder.binding.clBg.setBackgroundResource(R.drawable.shape_grey_stroke_shen_round_12_bg)
        } else {
            holder.binding.tvSetDef.text = context.getString(R.string.text_set_def)
            holder.binding.tvSetDef.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.blue
                )
            )
            // Rebinding a currently used row clears this listener, so a recycled holder
            // does not keep a click handler from an earlier non-default bean.
            holder.binding.tvSetDef.setOnClickListener {
                setDefListener(bean.familyId)
            }
            holder.binding.clBg.setBackgroundResource(R.drawable.shape_grey_round_r12_bg)
        }
        // The root handler is set on every bind, so a reused holder reports the id of the bean now
        // bound to it.
        holder.binding.root.setOnClickListener {
            itemListener(bean.familyId)
        }
    }
}
