/*
 * Generic RecyclerView adapter base that owns the item list and count and builds each view holder
 * from a ViewBinding that subclasses inflate; binding rows to their data is left to subclasses.
 */
package com.zenvevia.cdn.housemeet.adapters.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseAdapter<VB : ViewBinding, T>(var dataList: MutableList<T>) :
    RecyclerView.Adapter<BaseViewHolder<VB>>() {

    protected abstract fun initItemBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): VB

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<VB> {
        val inflater = LayoutInflater.from(parent.context)
        val binding = initItemBinding(inflater, parent)
        return BaseViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Swaps the list reference and redraws every row at once, so no per-item animations run.
     */
    fun updateData(list: MutableList<T>) {
        this.dataList = list
        notifyDataSetChanged()
    }

}
