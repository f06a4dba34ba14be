/*
 * Lists families by name for a selection dialog. The family in current use shows a check mark and
 * cannot be tapped; tapping any other family passes its bean to onItemListener. The top row's
 * background shape differs so that it matches the dialog's rounded top edge.
 */
package com.zenvevia.cdn.housemeet.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.adapters.base.BaseAdapter
import com.zenvevia.cdn.housemeet.adapters.base.BaseViewHolder
import com.zenvevia.cdn.housemeet.bean.FamilyBean
import com.zenvevia.cdn.housemeet.databinding.LayoutDialogSelectFamilyItemBinding

class SelectFamilyAdapter(
    private val context: Context,
    list: MutableList<FamilyBean>,
) : BaseAdapter<LayoutDialogSelectFamilyItemBinding, FamilyBean>(list) {
    override fun initItemBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
    ): LayoutDialogSelectFamilyItemBinding =
        LayoutDialogSelectFamilyItemBinding.inflate(layoutInflater, parent, false)

    var onItemListener: (FamilyBean) -> Unit = {}

    override fun onBindViewHolder(
        holder: BaseViewHolder<LayoutDialogSelectFamilyItemBinding>,
        position: Int,
    ) {
        holder.binding.tvName.text = dataList[position].familyName
        if (dataList[position].isCurrentlyUsed) {
            // Only the current family gets a shape background: the first row uses the top-rounded
            // shape and the other rows use the plain rounded one.
            if (position == 0) {
                holder.binding.tvName.setBackgroundResource(
                    R.drawable.shape_select_family_dialog_top_round_off,
                )
            } else {
                holder.binding.tvName.setBackgroundResource(
                    R.drawable.shape_select_family_dialog_round_off,
                )
            }

            holder.binding.ivGou.visibility = View.VISIBLE
            // A recycled holder may still carry the listener from an earlier binding as a
            // non-current family, so it is cleared here along with clickability.
            holder.binding.tvName.setOnClickListener(null)
            holder.binding.tvName.isClickable = false
        } else {
            // Only this branch sets a click listener; the current family's branch clears it.
            holder.binding.tvName.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
            holder.binding.ivGou.visibility = View.GONE

            holder.binding.tvName.setOnClickListener {
                // The family is read from dataList when the tap happens, at the position from bind
                // time.
                onItemListener.invoke(dataList[position])
            }
        }
    }
}
