/*
 * Page adapter that shows one page per room, each page listing the room's scene or group bindings
 * depending on isScene. Every created holder is kept in viewHolders, which lets single-room
 * updates, visibility toggles and scroll resets reach pages that are already built without a full
 * rebind. Whole-list updates pick changed, inserted or removed ranges from the size difference.
 * onBindViewHolder and the single-room update share bindUiRefresh for the empty-state view.
 */
package com.zenvevia.cdn.housemeet.adapters.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvevia.cdn.housemeet.bean.HomeRoomBean
import com.zenvevia.cdn.housemeet.databinding.RoomViewpage2ItemBinding

class HomeViewPage2Adapter(
    var dataList: MutableList<HomeRoomBean>,
    private val isScene: Boolean
) : RecyclerView.Adapter<HomeViewpage2ViewHolder>() {
    /**
     * Holders are added on creation and never removed here, so the list can include recycled
     * holders whose bindingAdapterPosition is NO_POSITION.
     */
    private val viewHolders: MutableList<HomeViewpage2ViewHolder> = ArrayList()
    /**
     * Example: going from 3 rooms to 5 notifies pages 0 to 2 changed and 2 inserted at 3; going
     * from 5 to 3 notifies pages 0 to 2 changed and 2 removed from 3.
     */
    fun updateViewPage2(roomList: MutableList<HomeRoomBean>) {
        val size = dataList.size
        dataList = roomList
        if (size < dataList.size) {
            notifyItemRangeChanged(0, size)
            notifyItemRangeInserted(size, dataList.size - size)
        } else if (size == dataList.size) {
            notifyItemRangeChanged(0, size)
        } else {
            notifyItemRangeChanged(0, dataList.size)
            notifyItemRangeRemoved(dataList.size, size - dataList.size)
        }
    }

    /**
     * Stores the room at its page; the holder now bound to that page, if any, is refreshed at
     * once, and any other page binds from dataList when it is shown.
     */
    fun updateViewPage2(position: Int, homeRoomBean: HomeRoomBean) {
        // An index outside the list leaves both the data and the pages untouched.
        if (position < 0 || position >= dataList.size) return
        dataList[position] = homeRoomBean
        val headViewHodler: HomeViewpage2ViewHolder = viewHolders.find { it.bindingAdapterPosition == position } ?: return
        bindUiRefresh(headViewHodler!!, homeRoomBean)
        headViewHodler!!.deviceListAdapter.setData(headViewHodler!!.binding.recyclerView, homeRoomBean)
        // Restore the scroll position saved by the holder's scroll listener
        headViewHodler!!.binding.recyclerView.post {
            // Posting defers the scroll until after the current message, after the inner adapter
            // has taken the new data.
            headViewHodler!!.layoutManager.scrollToPositionWithOffset(headViewHodler!!.lastPosition,headViewHodler!!.lastOffset )
        }
    }

    /**
     * INVISIBLE rather than GONE keeps each grid's space in the page; this reaches every created
     * holder, bound or not.
     */
    fun setAllVisibility(isVis: Boolean) {
        if (viewHolders.isEmpty()) return
        val size = viewHolders.size
        for (i in 0 until size) {
            if (isVis) {
                viewHolders[i]!!.binding.recyclerView.visibility = View.VISIBLE
            } else {
                viewHolders[i]!!.binding.recyclerView.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Zeroing the saved state makes a later single-room update scroll its grid back to the first
     * item with no offset.
     */
    fun onPageSelected() {
        viewHolders.forEach {
            it.lastPosition = 0
            it.lastOffset = 0
        }
    }

    /**
     * Handed to each holder on bind, so a listener set after pages are bound reaches them only at
     * their next bind.
     */
    private var listAdapterClickListener: ListAdapterClickListener? = null
    fun setListAdapterClickListener(listAdapterItemClickListener: ListAdapterClickListener) {
        listAdapterClickListener = listAdapterItemClickListener
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeViewpage2ViewHolder {
        val context: Context = parent.context
        val binding = RoomViewpage2ItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val viewHolder = HomeViewpage2ViewHolder(context, isScene, binding)
        viewHolders.add(viewHolder)
        return viewHolder
    }

    override fun onBindViewHolder(holder: HomeViewpage2ViewHolder, position: Int) {
        val data = dataList[position]
        // UI刷新
        bindUiRefresh(holder, data)
        holder.deviceListAdapter.setData(holder.binding.recyclerView, data)
        holder.setListAdapterClickListener(listAdapterClickListener)
    }

    /**
     * Shows notDevices only when the list matching isScene is empty; for example, a room with no
     * group bindings in group mode shows it.
     */
    private fun bindUiRefresh(holder: HomeViewpage2ViewHolder, homeRoomBean: HomeRoomBean) {
        if (isScene) {
            holder.binding.notDevices.setVisibility(
                if (homeRoomBean.sceneBindList.isNotEmpty()) RecyclerView.GONE else RecyclerView.VISIBLE
            )
        } else {
            holder.binding.notDevices.setVisibility(
                if (homeRoomBean.groupBindList.isNotEmpty()) RecyclerView.GONE else RecyclerView.VISIBLE
            )
        }
    }


}
