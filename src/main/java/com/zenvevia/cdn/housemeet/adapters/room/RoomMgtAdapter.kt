/*
 * Backs a room-management list in which every room row has a swipe menu for rename and delete, and
 * a final extra row adds a new room. The rows switch between a normal mode and a sort mode, which
 * is held by a RoomTouchHelperCallback created in setRoomTouchHelper. Until that method runs,
 * isSort stays false, so the list never leaves normal mode. Drag results reorder dataList in place
 * and hand it to sortRoomListener, while the other user actions reach the host only through the
 * listener properties.
 */
package com.zenvevia.cdn.housemeet.adapters.room

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.base.mesh.api.log.LOGUtils
import com.google.gson.Gson
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.adapters.base.BaseAdapter
import com.zenvevia.cdn.housemeet.adapters.base.BaseViewHolder
import com.zenvevia.cdn.housemeet.bean.family.RoomModel
import com.zenvevia.cdn.housemeet.databinding.LayoutRoomMgtItemBinding
import com.zenvevia.cdn.housemeet.datautils.model.RoomSceneDataModel

class RoomMgtAdapter(
    private val context: Context,
    list: MutableList<RoomModel>
) : BaseAdapter<LayoutRoomMgtItemBinding, RoomModel>(list) {
    /**
     * Stays null until setRoomTouchHelper runs, so changeSort does nothing before then except
     * rebind.
     */
    private var roomTouchHelperCallback: RoomTouchHelperCallback? = null

    var addRoomListener: () -> Unit = {}
    /**
     * The listener properties default to no-ops, so the host sets only the ones it needs.
     */
    var renameRoomListener: (position: Int, roomModel: RoomModel) -> Unit = { _, _ -> }
    var deleteRoomListener: (position: Int, roomModel: RoomModel) -> Unit = { _, _ -> }
    var sortRoomListener: (roomList: MutableList<RoomModel>) -> Unit = {}

    /**
     * A full rebind is needed because both the row count and each row's handle and swipe state
     * depend on the mode.
     */
    fun changeSort(){
        roomTouchHelperCallback?.changeSort()
        notifyDataSetChanged()
    }

    fun isSort(): Boolean{
        return roomTouchHelperCallback!=null&&roomTouchHelperCallback!!.isSort()
    }

    override fun initItemBinding(layoutInflater: LayoutInflater, parent: ViewGroup): LayoutRoomMgtItemBinding {
        return LayoutRoomMgtItemBinding.inflate(layoutInflater, parent, false)
    }


    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: BaseViewHolder<LayoutRoomMgtItemBinding>, position: Int) {
        // Positions past the room list are the add row, so with 3 rooms position 3 takes the else
        // branch.
        if(position >= 0 && position<dataList!!.size) {
            // Recycled holders may last have shown the add row, so its colour and end icon are
            // reset here.
            holder.binding.tvRoomName.setTextColor(ContextCompat.getColor(context,  R.color.text_color))
            holder.binding.ivEnd.visibility = View.GONE
            val model = dataList!![position]
            // Rooms found in RoomSceneDataModel show a localized name and no rename option, while
            // any other room shows its stored name and can be renamed.
            RoomSceneDataModel.getRoomDataById(model.roomId)?.let {
                holder.binding.tvRoomName.text = context.resources.getString(it.nameId)
                holder.binding.tvRename.visibility = View.GONE
                holder.binding.viewLine.visibility = View.GONE
            } ?: run {
                holder.binding.tvRoomName.text = model.roomName
                holder.binding.tvRename.visibility = View.VISIBLE
                holder.binding.viewLine.visibility = View.VISIBLE
            }
            if(isSort()){
                holder.binding.ivPaiXu.visibility = View.VISIBLE
                holder.binding.easySwipeMenuLayout.setCanLeftSwipe(false)
                holder.binding.easySwipeMenuLayout.setCanRightSwipe(false)
            }else{
                holder.binding.ivPaiXu.visibility = View.GONE
                holder.binding.easySwipeMenuLayout.setCanLeftSwipe(true)
                holder.binding.easySwipeMenuLayout.setCanRightSwipe(true)
            }
            // The callbacks capture the position at bind time, not the holder's current position.
            holder.binding.tvRename.setOnClickListener {
                renameRoomListener(position, model)
            }
            holder.binding.tvDelete.setOnClickListener {
                deleteRoomListener(position, model)
            }
            // Clears any add-room click handler left over from a recycled holder.
            holder.binding.content.setOnClickListener(null)
        } else {
            // Trailing "add room" entry
            holder.binding.tvRoomName.text = context.getString(R.string.text_add_room)
            holder.binding.tvRoomName.setTextColor(ContextCompat.getColor(context, R.color.color_ff016D76))
            holder.binding.ivEnd.visibility = View.VISIBLE
            holder.binding.easySwipeMenuLayout.setCanLeftSwipe(false)
            holder.binding.easySwipeMenuLayout.setCanRightSwipe(false)
            holder.binding.content.setOnClickListener {
                addRoomListener()
            }
        }
    }


    // Outside sort mode one extra row is shown for adding a room
    override fun getItemCount(): Int {
        // With 4 rooms this gives 5 rows in normal mode and 4 in sort mode.
        return if(isSort()) dataList!!.size
        else dataList!!.size +1
    }

    /**
     * Must be called before sort mode can take effect, because it creates the callback that isSort
     * reads.
     */
    fun setRoomTouchHelper(recyclerView: RecyclerView, adapter: RoomMgtAdapter){
        val rd = object : RoomTouchHelperCallback.RequestDouble<Int?, Int?> {
            override fun startOrEnd(isStart: Boolean) {
            }
            override fun result(checkPosition: Int?, endPosition: Int?) {
                // A null drag position is treated as 0.
                adapter.itemSortIndex(checkPosition?:0, endPosition?:0)
            }
        }
        roomTouchHelperCallback =RoomTouchHelperCallback(adapter,rd)
        val touchHelper = ItemTouchHelper(roomTouchHelperCallback!!)
        touchHelper.attachToRecyclerView(recyclerView)
    }

    /**
     * Takes the item out and reinserts it at the target, so [A,B,C] moved from 0 to 2 becomes
     * [B,C,A]. Out-of-range positions are ignored, and no notify call is made here.
     */
    private fun itemSortIndex( checkPosition:Int,endPosition:Int){
        LOGUtils.e("itemSortIndex==>1 "+ Gson().toJson(dataList))
        if(checkPosition>=0&&checkPosition<dataList!!.size&&endPosition>=0&&endPosition<dataList!!.size){
            val model = dataList!![checkPosition]
            dataList!!.remove(model)
            dataList!!.add(endPosition,model)
            sortRoomListener(dataList!!)
        }
    }
}
