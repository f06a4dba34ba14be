/*
 * Builds one grid list for choosing a room and a device name: a room title row, room chips, an
 * optional custom-room chip, then a name title row, name chips and a custom-name chip. The
 * itemType of each row drives its layout: 0 rows span the full grid width, 1 rows forward their
 * dataType to customListener on tap, and 2 rows are selectable and highlight when they match
 * checkedRoom or checkedName. updateAllData must run before anything is shown. It records
 * roomDataSize, the boundary that updateDevNameData uses when it rebuilds only the name section at
 * the end of the list.
 */
package com.zenvevia.cdn.housemeet.adapters.add

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.adapters.base.BaseAdapter
import com.zenvevia.cdn.housemeet.adapters.base.BaseViewHolder
import com.zenvevia.cdn.housemeet.bean.AddDevSelectBean
import com.zenvevia.cdn.housemeet.databinding.LayoutRoomRegionNameItemBinding
import com.zenvevia.cdn.housemeet.datautils.FamilyDataUtils
import com.zenvevia.cdn.housemeet.datautils.RoomApi

/**
 * 添加设备时-选择房间和名称的adapter
 */
class RoomCustomNameAdapter(
    private val context: Context,
    private val layoutManager: GridLayoutManager,
    private val deviceType: Int,
    private val roomId: Int = -1
) :
    BaseAdapter<LayoutRoomRegionNameItemBinding, AddDevSelectBean>(ArrayList()) {

    /**
     * Count of rows in the room section (title, rooms and the optional custom chip). It is 0 until
     * updateAllData runs, and updateDevNameData later uses it as the first index of the name
     * section.
     */
    private var roomDataSize = 0

    //添加的名称列表
    private var addDevNameList = mutableListOf<String>()

    /**
     * An id of -1 with dataType 0 serves as the "no room chosen" value. The roomList getter
     * replaces it when roomId resolves to a room, and a tap on a room chip replaces it too.
     */
    var checkedRoom: AddDevSelectBean = AddDevSelectBean(-1, 0)
    var checkedName: AddDevSelectBean = AddDevSelectBean(-1, 2)

    /**
     * Starts as a no-op. It receives 0 when the custom room chip is tapped and 2 when the custom
     * name chip is tapped.
     */
    private var customListener: (dataType: Int) -> Unit = {}
    fun setCustomListener(listener: (dataType: Int) -> Unit) { customListener = listener }

    init {
        // The lookup indexes dataList by adapter position, so dataList must stay in step with
        // every notify call.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                //标题item 占满一行，否则占一列
                return if (dataList[position].itemType == 0) {
                    // For example, with spanCount 3 a title row fills all 3 columns while each
                    // chip takes 1, so chips wrap three per line.
                    layoutManager.spanCount
                } else {
                    1
                }
            }
        }
    }

    companion object {
        // 数据类型：0房间，2名称
        private const val ITEM_DATA_TYPE_ROOM = 0
        private const val ITEM_DATA_TYPE_NAME = 2
    }


    /**
     * 清除勾选状态
     */
    fun clearCheckItem() {
        // Indices are collected before checkedName is reset, because isItemCheck needs the old
        // selection to find them. Matching room rows are rebound as well, but they stay
        // highlighted because checkedRoom is kept.
        val checkIndexList = ArrayList<Int>()
        for ((i: Int, data: AddDevSelectBean) in dataList.withIndex()) {
            if (isItemCheck(data)) {
                checkIndexList.add(i)
            }
        }
        checkedName = AddDevSelectBean(-1, 2)
        for (index in checkIndexList) {
            notifyItemChanged(index)
        }
        if (itemCount > 0) {
            layoutManager.scrollToPosition(0)
        }
    }

    /**
     * 添加设备名称，重复或为空时忽略
     */
    fun addDevNameValue(str: String) {
        // Empty input is dropped, and a duplicate is dropped by exact, case-sensitive comparison.
        // Accepted names keep their insertion order.
        if (str.isEmpty()) {
            return
        }
        for (devName in addDevNameList) {
            if (str == devName) {
                return
            }
        }
        addDevNameList.add(str)
    }

    /**
     * 更新所有数据
     */
    fun updateAllData() {
        // The order matters. For example, with 3 rooms and roomId -1, rows 0–4 are the title, the
        // rooms and the custom chip, so roomDataSize is 5 and the name title sits at index 5.
        dataList.clear()
        dataList.add(roomTitle)
        dataList.addAll(roomList)
        // A custom room chip is offered only when no fixed room was passed in.
        if (roomId == -1) {
            dataList.add(getCustomBean(ITEM_DATA_TYPE_ROOM))
        }
        roomDataSize = dataList.size
        dataList.add(devNameTitle)
        dataList.addAll(devNameList)
        dataList.add(getCustomBean(ITEM_DATA_TYPE_NAME))
        notifyDataSetChanged()
    }

    /**
     * 更新设备名称数据
     */
    fun updateDevNameData(){
        //更新前的数据大小
        val oldSize = dataList.size
        // This removes the whole name section (title, names and custom chip) because all three
        // share dataType 2. Room rows are untouched, which relies on the name section being last.
        dataList.removeIf {
            it.dataType == ITEM_DATA_TYPE_NAME
        }
        dataList.add(devNameTitle)
        dataList.addAll(devNameList)
        dataList.add(getCustomBean(ITEM_DATA_TYPE_NAME))
        // The selection is cleared because the name rows were rebuilt and the previously chosen
        // name must not stay highlighted.
        checkedName = AddDevSelectBean(-1, ITEM_DATA_TYPE_NAME)
        // For example, if oldSize is 8 with roomDataSize 5, adding one name gives 9 rows. One row
        // is inserted at 8, then rows 5–8 are rebound.
        if (oldSize > dataList.size) {
            notifyItemRangeRemoved(
                dataList.size,
                oldSize - dataList.size
            )
        } else if (oldSize < dataList.size) {
            notifyItemRangeInserted(
                oldSize,
                dataList.size - oldSize
            )
        }
        notifyItemRangeChanged(roomDataSize, dataList.size - roomDataSize)
    }

    /**
     * 房间名称标题
     */
    private val roomTitle: AddDevSelectBean
        get() {
            val title = context.getString(R.string.text_room)
            return createAddDevSelectBean(-1, 0, ITEM_DATA_TYPE_ROOM, title)
        }

    /**
     * 房间名称数据列表
     */
    private val roomList: List<AddDevSelectBean>
        get() {
            // This getter has a side effect: when the room is found, that single room becomes
            // checkedRoom, so it shows preselected.
            val room = RoomApi.getInstance().getCurRoomModelById(roomId)
            if (room != null) {
                checkedRoom =
                    createAddDevSelectBean(roomId, 2, ITEM_DATA_TYPE_ROOM, room.roomName)
                return mutableListOf(checkedRoom)
            } else {
                val data = mutableListOf<AddDevSelectBean>()
                // With no current family, the room section has no room chips.
                FamilyDataUtils.getCurFamilyBean()?.let { familyBean ->
                    for(item in familyBean.roomModelList){
                        data.add(createAddDevSelectBean(item.roomId, 2, ITEM_DATA_TYPE_ROOM, item.roomName))
                    }
                }
                return data
            }
        }

    /**
     * 设备名称标题
     */
    private val devNameTitle: AddDevSelectBean
        get() {
            val title = context.getString(R.string.text_name)
            return createAddDevSelectBean(-1, 0, ITEM_DATA_TYPE_NAME, title)
        }

    /**
     * 设备名称数据列表
     */
    private val devNameList: List<AddDevSelectBean>
        get() {
            // Every name chip gets id -1 and itemType 2, so telling them apart is left to
            // AddDevSelectBean.same.
            val data = mutableListOf<AddDevSelectBean>()
            for (devName in addDevNameList) {
                data.add(createAddDevSelectBean(-1, 2, ITEM_DATA_TYPE_NAME, devName))
            }
            return data
        }

    /**
     * 根据提供的参数生成对象
     */
    private fun createAddDevSelectBean(
        dataId: Int,
        type: Int,
        dataType: Int,
        name: String
    ): AddDevSelectBean {
        // itemType is separate from dataType: 0 is a title, 1 is a custom chip, 2 is a selectable
        // chip.
        val bean = AddDevSelectBean(dataId, dataType)
        bean.itemType = type
        bean.nameString = name
        return bean
    }

    /**
     * 自定义对象item
     */
    private fun getCustomBean(dataType: Int): AddDevSelectBean {
        val str = context.getString(R.string.text_custom)
        return createAddDevSelectBean(-1, 1, dataType, str)
    }

    /**
     * 判断当前item是否处于选中状态
     */
    private fun isItemCheck(data: AddDevSelectBean): Boolean {
        // Only itemType 2 rows can count as checked. Titles and custom chips always return false.
        if (data.itemType == 2) {
            when (data.dataType) {
                ITEM_DATA_TYPE_ROOM -> {
                    return AddDevSelectBean.same(checkedRoom, data)
                }
                ITEM_DATA_TYPE_NAME -> {
                    return AddDevSelectBean.same(checkedName, data)
                }
                else -> {

                }
            }
        }
        return false
    }

    override fun initItemBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): LayoutRoomRegionNameItemBinding {
        return LayoutRoomRegionNameItemBinding.inflate(layoutInflater, parent, false)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<LayoutRoomRegionNameItemBinding>,
        position: Int
    ) {
        val bean = dataList[position]
        // Views are recycled, so each branch sets visibility, and the chip branches also set color
        // and background, to undo a previous binding.
        when (bean.itemType) {
            0 -> {
                holder.binding.tvTitle.visibility = View.VISIBLE
                holder.binding.tvName.visibility = View.GONE
                holder.binding.tvTitle.text = bean.getName(deviceType)
            }
            1 -> {
                holder.binding.tvTitle.visibility = View.GONE
                holder.binding.tvName.visibility = View.VISIBLE
                holder.binding.tvName.text = bean.getName(deviceType)
                holder.binding.tvName.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.text_color
                    )
                )
                holder.binding.tvName.setBackgroundResource(R.drawable.shape_white_round_r12_bg)
                // Custom chips never become selected. They only report which section they belong
                // to.
                holder.binding.tvName.setOnClickListener {
                    customListener(bean.dataType)
                }
            }
            2 -> {
                holder.binding.tvTitle.visibility = View.GONE
                holder.binding.tvName.visibility = View.VISIBLE
                holder.binding.tvName.text = bean.getName(deviceType)
                if (isItemCheck(bean)) {
                    holder.binding.tvName.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.color_ff016D76
                        )
                    )
                    holder.binding.tvName.setBackgroundResource(R.drawable.shape_white_round_r12_stroke_bg)
                } else {
                    holder.binding.tvName.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.text_color
                        )
                    )
                    holder.binding.tvName.setBackgroundResource(R.drawable.shape_white_round_r12_bg)
                }
                holder.binding.tvName.setOnClickListener {
                    when (bean.dataType) {
                        ITEM_DATA_TYPE_ROOM -> {
                            // The previous selection is found and rebound first so its highlight
                            // is cleared. The loop stops at the first match.
                            for ((i: Int, data: AddDevSelectBean) in dataList.withIndex()) {
                                if (AddDevSelectBean.same(checkedRoom, data)) {
                                    checkedRoom = AddDevSelectBean(-1, ITEM_DATA_TYPE_ROOM)
                                    notifyItemChanged(i)
                                    break
                                }
                            }
                            // The bean captured at bind time becomes the selection, and its own
                            // row is rebound to show the highlight.
                            checkedRoom = bean
                            notifyItemChanged(position)
                        }
                        ITEM_DATA_TYPE_NAME -> {
                            // The same two-step swap as for rooms, applied to checkedName.
                            for ((i: Int, data: AddDevSelectBean) in dataList.withIndex()) {
                                if (AddDevSelectBean.same(checkedName, data)) {
                                    checkedName = AddDevSelectBean(-1, ITEM_DATA_TYPE_NAME)
                                    notifyItemChanged(i)
                                    break
                                }
                            }
                            checkedName = bean
                            notifyItemChanged(position)
                        }
                        else -> {

                        }
                    }
                }
            }
            else -> {

            }

        }
    }
}
