/*
 * Fills a two-section grid picker: a room section and a device-name section. Each section starts
 * with a full-width title row. updateAllData builds the whole list from the current family's
 * rooms, or from one fixed room when roomId resolves to one, and then from the name list.
 * updateDevNameData rebuilds only the name section, and it depends on roomDataSize, which only
 * updateAllData sets. checkedRoom and checkedName each hold one selection; a click moves the
 * selection and redraws both the old and the new row.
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
import com.zenvevia.cdn.housemeet.datautils.model.DeviceDataModel
import com.zenvevia.cdn.housemeet.datautils.model.VoiceData

/**
 * itemType: 0 标题, 1 自定义, 2 数据; dataType: 0 房间, 2 设备名称
 */
class RoomCurtainNameAdapter(private val context: Context, private val layoutManager: GridLayoutManager, private val devType: Int, private val roomId: Int = -1) : BaseAdapter<LayoutRoomRegionNameItemBinding, AddDevSelectBean>(ArrayList()) {

    /**
     * Count of room-section rows (title, rooms and the custom room row if present), which is also
     * the first index of the name section; it stays 0 until updateAllData runs.
     */
    private var roomDataSize = 0
    /**
     * Extra user-supplied names, appended after the built-in names each time devNameList is read.
     */
    private var addDevNameList = mutableListOf<String>()

    /**
     * 选择的房间
     */
    var checkedRoom = AddDevSelectBean(-1, 0)

    /**
     * 选择的设备名称
     */
    var checkedName = AddDevSelectBean(-1, 2)
    /**
     * Called when a custom row is tapped, with that row's dataType: 0 for the room section, 2 for
     * the name section.
     */
    private var customListener: (Int) -> Unit = {}
    fun setCustomListener(listener: (Int) -> Unit) { customListener = listener }


    init {
        // Title rows (itemType 0) span the full row width; every other row takes one cell. For
        // example, with spanCount 3 a title fills a line while names sit three per line.
        this.layoutManager.spanSizeLookup = object :
            GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if ((dataList[position] as AddDevSelectBean).itemType == 0) this@RoomCurtainNameAdapter.layoutManager.spanCount else 1
            }
        }
    }

    /**
     * Records the positions of all rows that are checked right now, resets the name selection,
     * then redraws those positions and scrolls back to the top.
     */
    fun clearCheckItem() {
        val chenkedPos: MutableList<Int> = ArrayList()
        for ((index, item) in dataList.withIndex()) {
            if (isItemCheck(item)) {
                chenkedPos.add(index)
            }
        }
        checkedName = AddDevSelectBean(-1, 2)
        for (pos in chenkedPos) {
            notifyItemChanged(pos)
        }
        if (itemCount > 0) {
            layoutManager.scrollToPosition(0)
        }
    }

    /**
     * Ignores empty strings and names already added, so each extra name appears once; it only
     * shows up after the next updateAllData or updateDevNameData.
     */
    fun addDevNameValue(str: String) {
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
     * The custom room row is added only when no fixed room was given. roomDataSize is taken before
     * the name section is appended. Example: 3 rooms with roomId -1 give 1+3+1 = 5 room rows.
     */
    fun updateAllData() {
        dataList.clear()
        dataList.add(roomTitle)
        dataList.addAll(roomList)
        if (roomId == -1) {
            dataList.add(getCustomBean(0))
        }
        roomDataSize = dataList.size
        dataList.add(devNameTitle)
        dataList.addAll(devNameList)
        dataList.add(getCustomBean(2))
        notifyDataSetChanged()
    }

    /**
     * 更新设备名称的数据
     */
    fun updateDevNameData() {
        // Total size before the rebuild. Removing every dataType 2 item drops the name title, the
        // names and the name custom row, because room items use dataType 0.
        val devNameSize = dataList.size
        val iterator = dataList.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().dataType == 2) {
                iterator.remove()
            }
        }
        dataList.add(devNameTitle)
        dataList.addAll(devNameList)
        dataList.add(getCustomBean(2))

        // The rebuilt name beans are new objects, so the name selection is reset rather than kept.
        checkedName = AddDevSelectBean(-1, 2)
        // Only the tail differs in length. Example: roomDataSize 5 with 4 names gives an old size
        // of 11; with 5 names the new size is 12. That inserts 1 row at 11 and then changes 7 rows
        // from 5.
        if (devNameSize > dataList.size) {
            notifyItemRangeRemoved(dataList.size, devNameSize - dataList.size)
        } else if (devNameSize < dataList.size) {
            notifyItemRangeInserted(devNameSize, dataList.size - devNameSize)
        }
        notifyItemRangeChanged(roomDataSize, dataList.size - roomDataSize)
    }

    private val roomTitle: AddDevSelectBean
        get() = createAddDevSelectBean(-1, 0, 0, context.getString(
            R.string.text_room
        ))

    private val roomList: List<AddDevSelectBean>
        get() {
            // Reading this property has a side effect. When roomId matches a room, that room
            // becomes checkedRoom and is the only room listed, so it shows as preselected.
            val curRoomModelById = RoomApi.getInstance().getCurRoomModelById(roomId)
            if (curRoomModelById != null) {
                checkedRoom = createAddDevSelectBean(roomId, 2, 0, curRoomModelById.roomName)
                return mutableListOf(checkedRoom)
            }
            val list = mutableListOf<AddDevSelectBean>()
            val curFamilyBean = FamilyDataUtils.getCurFamilyBean()
            // With no current family the room section holds only its title and, if present, the
            // custom row.
            if (curFamilyBean != null) {
                for (roomModel in curFamilyBean.roomModelList) {
                    list.add(createAddDevSelectBean(roomModel.roomId, 2, 0, roomModel.roomName))
                }
            }
            return list
        }

    private val devNameTitle: AddDevSelectBean
        get() = createAddDevSelectBean(-1, 0, 2, context.getString(
            R.string.text_name
        ))

    private val devNameList: List<AddDevSelectBean>
        get() {
            // 23: 窗帘
            val list = if (devType == 23) {
                DeviceDataModel.curtainList.toMutableList()
            } else {
                mutableListOf<VoiceData>()
            }

            val nameList = mutableListOf<AddDevSelectBean>()
            for (voiceData in list) {
                nameList.add(createAddDevSelectBean(voiceData.id, 2, 2, ""))
            }

            // User-added names carry id -1 and their own text.
            for (devName in addDevNameList) {
                nameList.add(createAddDevSelectBean(-1, 2, 2, devName))
            }
            return nameList
        }

    /**
     * The first argument becomes the bean's id. itemType picks the row kind (0 title, 1 custom, 2
     * data), and dataType picks the section (0 room, 2 name).
     */
    private fun createAddDevSelectBean(voiceDataId: Int, itemType: Int, dataType: Int, name: String): AddDevSelectBean {
        val addDevSelectBean = AddDevSelectBean(voiceDataId, dataType)
        addDevSelectBean.itemType = itemType
        addDevSelectBean.nameString = name
        return addDevSelectBean
    }

    private fun getCustomBean(type: Int): AddDevSelectBean {
        return createAddDevSelectBean(-1, 1, type, context.getString(
            R.string.text_custom
        ))
    }

    /**
     * Only data rows (itemType 2) can be checked. Titles and custom rows always return false.
     */
    private fun isItemCheck(addDevSelectBean: AddDevSelectBean): Boolean {
        var isCheck = false
        when (addDevSelectBean.itemType) {
            2 -> {
                when (addDevSelectBean.dataType) {
                    0 -> {
                        isCheck = AddDevSelectBean.same(checkedRoom, addDevSelectBean)
                    }
                    2 -> {
                        isCheck = AddDevSelectBean.same(checkedName, addDevSelectBean)
                    }
                }
            }
        }
        return isCheck
    }

    override fun initItemBinding(layoutInflater: LayoutInflater, parent: ViewGroup): LayoutRoomRegionNameItemBinding {
        return LayoutRoomRegionNameItemBinding.inflate(layoutInflater, parent, false)
    }

    /**
     * Each branch sets visibility, colour and background again, because recycled holders keep the
     * state of the row they showed before.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<LayoutRoomRegionNameItemBinding>, position: Int) {
        val itemBean = dataList[position] as AddDevSelectBean
        when (itemBean.itemType) {
            0 -> {
                holder.binding.tvTitle.visibility = View.VISIBLE
                holder.binding.tvName.visibility = View.GONE
                holder.binding.tvTitle.text = itemBean.getName(devType)
            }
            1 -> {
                holder.binding.tvTitle.visibility = View.GONE
                holder.binding.tvName.visibility = View.VISIBLE
                holder.binding.tvName.text = itemBean.getName(devType)
                holder.binding.tvName.setTextColor(ContextCompat.getColor(context, R.color.text_color))
                holder.binding.tvName.setBackgroundResource(R.drawable.shape_white_round_r12_bg)
                // Custom rows have no checked state; they only hand their section to
                // customListener.
                holder.binding.tvName.setOnClickListener {
                    customListener(itemBean.dataType)
                }
            }
            2 -> {
                holder.binding.tvTitle.visibility = View.GONE
                holder.binding.tvName.visibility = View.VISIBLE
                holder.binding.tvName.text = itemBean.getName(devType)
                if (isItemCheck(itemBean)) {
                    holder.binding.tvName.setTextColor(ContextCompat.getColor(context, R.color.color_ff016D76))
                    holder.binding.tvName.setBackgroundResource(R.drawable.shape_white_round_r12_stroke_bg)
                } else {
                    holder.binding.tvName.setTextColor(ContextCompat.getColor(context, R.color.text_color))
                    holder.binding.tvName.setBackgroundResource(R.drawable.shape_white_round_r12_bg)
                }
                holder.binding.tvName.setOnClickListener {
                    when (itemBean.dataType) {
                        0 -> {
                            // The previous room is found in dataList and redrawn unchecked before
                            // itemBean becomes the selection, so at most one room row is
                            // highlighted.
                            for ((index, data) in dataList.withIndex()) {
                                if (AddDevSelectBean.same(checkedRoom, data)) {
                                    checkedRoom = AddDevSelectBean(-1, 0)
                                    notifyItemChanged(index)
                                    break
                                }
                            }
                            checkedRoom = itemBean
                            notifyItemChanged(position)
                        }
                        2 -> {
                            // Same single-selection step for names: the earlier name row is
                            // redrawn first, then the tapped row is redrawn as checked.
                            for ((index, data) in dataList.withIndex()) {
                                if (AddDevSelectBean.same(checkedName, data)) {
                                    checkedName = AddDevSelectBean(-1, 2)
                                    notifyItemChanged(index)
                                    break
                                }
                            }
                            checkedName = itemBean
                            notifyItemChanged(position)
                        }
                    }
                }
            }
        }
    }
}
