/*
 * Builds a single grid list with three sections of choices for a new device: room, region and lamp
 * name. Each section is a full-width title, its entries, and a "custom" button, all stored as
 * AddDevSelectBean in dataList with dataType marking the section and itemType marking the row
 * kind. updateAllData must run first to fill the list. Choosing a room rebuilds the region and
 * lamp sections, and choosing a region rebuilds only the lamp section. The section sizes in
 * roomDataSize, regionDataSize and lampDataSize are the offsets the partial refresh calls rely on,
 * so every rebuild recomputes them.
 */
package com.zenvevia.cdn.housemeet.adapters.add

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.adapters.base.BaseAdapter
import com.zenvevia.cdn.housemeet.adapters.base.BaseViewHolder
import com.zenvevia.cdn.housemeet.bean.AddDevSelectBean
import com.zenvevia.cdn.housemeet.databinding.LayoutRoomRegionNameItemBinding
import com.zenvevia.cdn.housemeet.datautils.FamilyDataUtils
import com.zenvevia.cdn.housemeet.datautils.RoomApi
import com.zenvevia.cdn.housemeet.datautils.model.RegionLampDataModel
import com.zenvevia.cdn.housemeet.datautils.model.RoomRegionLampModel
import com.zenvevia.cdn.housemeet.datautils.model.RoomSceneDataModel

class RoomRegionNameAdapter(private val context: Context,
                            private val layoutManager: GridLayoutManager,
                            private val recyclerView: RecyclerView,
                            private val deviceType: Int,
                            private val roomId: Int = -1) :
    BaseAdapter<LayoutRoomRegionNameItemBinding, AddDevSelectBean>(ArrayList()) {


    /**
     * Scroll anchor written by saveScrollOriginal and read by scrollOriginal, so a region click
     * returns the grid to where it was.
     */
    private var firstVisiblePosition: Int = 0
    private var topOffset:Int = 0
    /**
     * User-entered names, kept free of duplicates and empties. getRegionList and getLampNameList
     * append them after the built-in entries, so they appear only on the next rebuild of that
     * section.
     */
    private val addRegionList: MutableList<String> = mutableListOf()
    private val addLampNameList: MutableList<String> = mutableListOf()

    /**
     * Section lengths, each counting its title and custom button. Example: roomId -1 with 3 rooms
     * gives 1+3+1 = 5. Four regions then give 6, and an empty region list gives 0. Five lamp names
     * give 7.
     */
    private var roomDataSize = 0
    private var regionDataSize = 0
    private var lampDataSize = 0

    // 记录选中区域的对象
    var checkedRoom = AddDevSelectBean(-1, 0)
    /**
     * Default selections that clearCheckItem and the update methods restore. They stay
     * AddDevSelectBean(34, 1) and AddDevSelectBean(-1, 2) and are not tied to any shown entry.
     */
    var checkedRegion = AddDevSelectBean(34, 1)
    var checkedLampName = AddDevSelectBean(-1, 2)

    /**
     * Called on a region click, after checkedRegion is updated and before the lamp section is
     * rebuilt.
     */
    var onRegionItemClickListener: () -> Unit = {}
    /**
     * Receives the dataType of the section whose custom button was tapped.
     */
    private var customListener: (dataType: Int) -> Unit = {}
    fun setCustomListener(listener: (dataType: Int) -> Unit) { customListener = listener }

    init {
        // Titles (itemType 0) take the whole row and every other row takes one cell. This reads
        // dataList by position, so the list and the adapter must stay in step.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val dataBean = dataList[position]
                return when (dataBean.itemType) {
                    0 -> layoutManager.spanCount
                    else -> 1
                }
            }
        }
    }


    /**
     * Positions are gathered before the reset because isItemCheck compares against the current
     * selection. After the reset, the old highlights could no longer be found to redraw.
     * checkedRoom is left unchanged.
     */
    fun clearCheckItem() {
        val needNotifyList = mutableListOf<Int>()
        dataList.forEachIndexed { index, addDevSelectBean ->
            if (isItemCheck(addDevSelectBean)) {
                needNotifyList.add(index)
            }
        }
        checkedRegion = AddDevSelectBean(34, 1)
        checkedLampName = AddDevSelectBean(-1, 2)

        for (notifyPosition in needNotifyList) {
            notifyItemChanged(notifyPosition)
        }

        if (itemCount > 0) {
            layoutManager.scrollToPosition(0)
        }
    }

    /**
     * 添加 自定义区域
     */
    fun addRegionValue(str: String) {
        // Empty or duplicate names are ignored.
        if (str.isEmpty()){
            return
        }
        addRegionList.forEach {
            if (str == it) return
        }
        addRegionList.add(str)
    }

    /**
     * 添加 自定义灯的名称
     */
    fun addLampNameValue(str: String) {
        if (str.isEmpty()){
            return
        }
        addLampNameList.forEach {
            if (str == it) return
        }
        addLampNameList.add(str)
    }

    /**
     * 移除 自定义灯的名称
     */
    fun removeLampNameValue(str: String) {
        // Removes every entry equal to str through the iterator, which avoids changing the list
        // while looping over it.
        if (str.isEmpty()){
            return
        }
        val iterator = addLampNameList.iterator()
        while (iterator.hasNext()){
            if (iterator.next() == str){
                iterator.remove()
            }
        }
    }

    /**
     * 刷新全部数据
     */
    fun updateAllData() {
        // Sections are appended in fixed order: rooms, then regions, then lamp names. The lamp
        // section always comes last, which lets the later updates append to the tail.
        dataList.clear()
        dataList.add(getRoomTitle())
        dataList.addAll(getRoomList())
        // The custom room button appears only when the adapter is not tied to a fixed room.
        if (roomId == -1){
            dataList.add(getCustomBean(dataType = 0))
        }
        roomDataSize = dataList.size
        val regionList = getRegionList()
        // With no regions, the whole region section is left out and regionDataSize becomes 0.
        if (regionList.isNotEmpty()) {
            dataList.add(getRegionTitle())
            dataList.addAll(regionList)
            dataList.add(getCustomBean(dataType = 1))
        }

        regionDataSize = dataList.size - roomDataSize

        dataList.add(getLampNameTitle())
        dataList.addAll(getLampNameList())
        dataList.add(getCustomBean(dataType = 2))
        lampDataSize = dataList.size - roomDataSize - regionDataSize
        notifyDataSetChanged()
    }

    /**
     * 刷新区域和灯的名称
     */
    fun updateRegionData(isRefreshRoom: Boolean) {
        // Drops every region and lamp row, including their titles and custom buttons, and keeps
        // the room section at the front. This lets the room section be reused while checkedRoom
        // drives the new lists.
        val oldSize = dataList.size
        val iterator = dataList.iterator()
        while (iterator.hasNext()) {
            val addDevSelectBean = iterator.next()
            if (addDevSelectBean.dataType == 1 || addDevSelectBean.dataType == 2) {
                iterator.remove()
            }
        }
        val regionList = getRegionList()
        if (regionList.isNotEmpty()) {
            dataList.add(getRegionTitle())
            dataList.addAll(regionList)
            dataList.add(getCustomBean(dataType = 1))
        }

        regionDataSize = dataList.size - roomDataSize
        dataList.add(getLampNameTitle())
        dataList.addAll(getLampNameList())
        dataList.add(getCustomBean(dataType = 2))
        lampDataSize = dataList.size - roomDataSize - regionDataSize
        checkedRegion = AddDevSelectBean(34,1)
        checkedLampName = AddDevSelectBean(-1, 2)
        // Size changes are reported at the tail first, then the rows after the room section are
        // marked changed. When isRefreshRoom is true, everything is redrawn so the new room
        // highlight shows.
        if (oldSize > dataList.size) {
            notifyItemRangeRemoved(dataList.size, oldSize - dataList.size)
        } else if (oldSize < dataList.size) {
            notifyItemRangeInserted(oldSize, dataList.size - oldSize)
        }
        if (isRefreshRoom) {
            notifyDataSetChanged()
        } else {
            notifyItemRangeChanged(roomDataSize, oldSize)
        }

    }

    /**
     * 只刷新灯的名称
     */
    fun updateLampNameData(isRefreshRegion: Boolean) {
        // Only lamp rows are removed. Because that section is last, the rebuilt rows land in the
        // same place.
        val oldSize = dataList.size
        val iterator = dataList.iterator()
        while (iterator.hasNext()) {
            val addDevSelectBean = iterator.next()
            if (addDevSelectBean.dataType == 2) {
                iterator.remove()
            }
        }
        dataList.add(getLampNameTitle())
        dataList.addAll(getLampNameList())
        dataList.add(getCustomBean(dataType = 2))
        lampDataSize = dataList.size - roomDataSize - regionDataSize
        checkedLampName = AddDevSelectBean(-1, 2)
        if (oldSize > dataList.size) {
            notifyItemRangeRemoved(dataList.size, oldSize - dataList.size)
        } else if (oldSize < dataList.size) {
            notifyItemRangeInserted(oldSize, dataList.size - oldSize)
        }
        // A region click needs the region rows redrawn too, so the old and new region highlights
        // update.
        if (isRefreshRegion) {
            notifyItemRangeChanged(roomDataSize, dataList.size)
        } else {
            notifyItemRangeChanged(roomDataSize + regionDataSize, dataList.size)
        }

    }

    private fun getRoomTitle(): AddDevSelectBean {
        return createAddDevSelectBean(-1, 0, 0, context.getString(R.string.text_room))
    }

    /**
     * 获取所有房间
     */
    private fun getRoomList(): List<AddDevSelectBean> {
        // When the lookup returns a room, only that room is listed and it is preselected as
        // checkedRoom. Otherwise every room of the current family is listed, or none if there is
        // no family.
        val roomBean = RoomApi.getInstance().getCurRoomModelById(roomId)
        if (roomBean != null) {
            checkedRoom = createAddDevSelectBean(roomId, 2, 0, roomBean.roomName)
            return mutableListOf(checkedRoom)
        }
        val dataList: MutableList<AddDevSelectBean> = mutableListOf()
        FamilyDataUtils.getCurFamilyBean()?.apply {
            roomModelList.forEach {
                dataList.add(createAddDevSelectBean(it.roomId, 2, 0, it.roomName))
            }
        }
        return dataList
    }

    private fun getRegionTitle(): AddDevSelectBean {
        return createAddDevSelectBean(-1, 0, 1, context.getString(R.string.text_region))
    }

    /**
     * 获取所有区域
     */
    private fun getRegionList(): List<AddDevSelectBean> {
        // The selected room's nameId falls back to 0 when the room is unknown. Built-in entries
        // carry only their id and an empty name, which getName(deviceType) resolves when the row
        // is shown.
        val tmpNameId = RoomSceneDataModel.getRoomDataById(checkedRoom.voiceDataId)?.nameId ?: 0
        val regionList = RoomRegionLampModel.getRegionListByRoom(context, tmpNameId)
        val dataList: MutableList<AddDevSelectBean> = ArrayList()
        // Custom regions are added only when built-in regions exist, so they cannot appear for a
        // room without regions.
        if (regionList.isEmpty()) {
            return dataList
        }
        for (voiceDataBean in regionList) {
            dataList.add(createAddDevSelectBean(voiceDataBean.id, 2, 1, ""))
        }
        addRegionList.forEach {
            dataList.add(createAddDevSelectBean(-1, 2, 1, it))
        }
        return dataList
    }

    private fun getLampNameTitle(): AddDevSelectBean {
        return createAddDevSelectBean(-1, 0, 2, context.getString(R.string.text_name))
    }

    private fun getLampNameList(): List<AddDevSelectBean> {
        val dataList: MutableList<AddDevSelectBean> = mutableListOf()

        val tmpNameId = RoomSceneDataModel.getRoomDataById(checkedRoom.voiceDataId)?.nameId ?: 0
        // The room matching text_room_name14 gets a fixed lamp list that ignores the selected
        // region. All other rooms take lamps from the selected region's nameId, which falls back
        // to 0.
        val lampNameList = if (tmpNameId == R.string.text_room_name14){
            RoomRegionLampModel.getUtilityRoomLampList(context)
        }else{
            val regionNameId = RegionLampDataModel.getRegionDataById(checkedRegion.voiceDataId)?.nameId ?: 0
            RoomRegionLampModel.getLampListByRegion(context, regionNameId)
        }
        for (voiceDataBean in lampNameList) {
            dataList.add(createAddDevSelectBean(voiceDataBean.id, 2, 2, ""))
        }
        addLampNameList.forEach {
            dataList.add(createAddDevSelectBean(-1, 2, 2, it))
        }
        return dataList
    }

    /**
     * voiceDataId -1 marks rows with no built-in data: titles, custom buttons and user-entered
     * names.
     */
    private fun createAddDevSelectBean(voiceDataId: Int, itemType: Int, dataType: Int, name: String): AddDevSelectBean {
        return AddDevSelectBean(voiceDataId, dataType).also {
            it.itemType = itemType
            it.nameString = name
        }
    }

    /**
     * The custom button is itemType 1 and takes the section's dataType, so its click can report
     * which section it belongs to.
     */
    private fun getCustomBean(dataType: Int): AddDevSelectBean {
        return createAddDevSelectBean(-1, 1, dataType, context.getString(R.string.text_custom))
    }

    /**
     * 保存滑动原点信息
     */
    private fun saveScrollOriginal() {
        // Stops early when the first visible position lies past itemCount.
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        if (firstVisiblePosition > itemCount){
            return
        }
        for (index in firstVisiblePosition..itemCount){
            val mView = layoutManager.findViewByPosition(firstVisiblePosition)
            if (mView != null){
                firstVisiblePosition = index
                topOffset = mView.top
                break
            }
        }
    }

    /**
     * 还原 滑动原点信息
     */
    private fun scrollOriginal() {
        // Posting lets the scroll run after the layout pass caused by the preceding notify calls.
        recyclerView.post {
            layoutManager.scrollToPositionWithOffset(firstVisiblePosition, 0)
        }
    }

    /**
     * 判断当前位置的item是否选中
     */
    private fun isItemCheck(data: AddDevSelectBean): Boolean {
        // Only entries (itemType 2) can be selected; titles and custom buttons never show as
        // selected.
        if (data.itemType != 2) {
            return false
        }
        return when (data.dataType) {
            // Each section compares against its own selection field, so rooms, regions and lamp
            // names are highlighted independently.
            0 -> AddDevSelectBean.same(checkedRoom, data)
            1 -> AddDevSelectBean.same(checkedRegion, data)
            2 -> AddDevSelectBean.same(checkedLampName, data)
            else -> false
        }
    }

    override fun initItemBinding(layoutInflater: LayoutInflater, parent: ViewGroup): LayoutRoomRegionNameItemBinding {
        return LayoutRoomRegionNameItemBinding.inflate(layoutInflater, parent, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<LayoutRoomRegionNameItemBinding>, position: Int) {
        val bean = dataList[position]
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
                holder.binding.tvName.setTextColor(ContextCompat.getColor(context, R.color.text_color))
                holder.binding.tvName.setBackgroundResource(R.drawable.shape_white_round_r12_bg)
                // Custom buttons do not change any selection. They only report their section.
                holder.binding.tvName.setOnClickListener {
                    customListener.invoke(bean.dataType)
                }
            }
            2 -> {
                holder.binding.tvTitle.visibility = View.GONE
                holder.binding.tvName.visibility = View.VISIBLE
                holder.binding.tvName.text = bean.getName(deviceType)

                // Selected entries get the accent text color and the stroked background. Both
                // branches set the style, because recycled views would otherwise keep the previous
                // row's look.
                if (isItemCheck(bean)) {
                    holder.binding.tvName.setTextColor(ContextCompat.getColor(context, R.color.color_ff016D76))
                    holder.binding.tvName.setBackgroundResource(R.drawable.shape_white_round_r12_stroke_bg)
                } else {
                    holder.binding.tvName.setTextColor(ContextCompat.getColor(context, R.color.text_color))
                    holder.binding.tvName.setBackgroundResource(R.drawable.shape_white_round_r12_bg)
                }
                holder.binding.tvName.setOnClickListener {
                    when (bean.dataType) {
                        // Selecting a room rebuilds the region and lamp sections, which also
                        // resets the region and lamp selections.
                        0 -> {
                            checkedRoom = bean
                            updateRegionData(true)
                        }
                        1 -> {
                            saveScrollOriginal()
                            // Clicking the already selected region clears it back to the default.
                            // Clicking any other region, or any region while
                            // checkedRegion.isEmpty() is true, selects that region.
                            checkedRegion = if (checkedRegion.isEmpty() || !isItemCheck(bean)) {
                                bean
                            } else {
                                AddDevSelectBean(34,1)
                            }
                            /*刷新灯泡数据*/
                            onRegionItemClickListener()
                            updateLampNameData(true)
                            scrollOriginal()
                        }
                        2 -> {
                            checkedLampName = bean
                            // Only the selection changes here, so the list is redrawn from index
                            // regionDataSize onward without being rebuilt.
                            notifyItemRangeChanged(regionDataSize, itemCount)
                        }
                    }
                }
            }
        }

    }
}
