/*
 * Backs a grid of one mesh group's devices, drawing each node as a light or curtain tile, plus a
 * trailing add-device tile for every groupType except 17. The host assigns the listener lambdas
 * and calls the mutators. A long press records longClickPosition, which longClickItem,
 * renameDevice and deleteDevice later read to find their node. Each inflated item's CurtainView is
 * kept in curtainViews, so setOpenPercent can push one open percentage to every curtain at once,
 * while the span lookup set in init decides which tiles fill a whole row.
 */
package com.zenvevia.cdn.housemeet.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.ixlefen.sdk.api.MeshCommandApi
import com.ixlefen.sdk.api.MeshGroupApi
import com.ixlefen.sdk.api.ver2.MeshGroupV2Api
import com.ixlefen.sdk.api.ver2.MeshV2Api
import com.ixlefen.sdk.model.MeshNodeModel
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.adapters.base.BaseAdapter
import com.zenvevia.cdn.housemeet.adapters.base.BaseViewHolder
import com.zenvevia.cdn.housemeet.databinding.LayoutLightItemBinding
import com.zenvevia.cdn.housemeet.datautils.RoomApi
import com.zenvevia.cdn.housemeet.utils.GlideUtils
import com.zenvevia.cdn.housemeet.views.CurtainView

@SuppressLint("NotifyDataSetChanged")
class LightAndCurtainAdapter
    (private val context: Context,
     private val layoutManager: GridLayoutManager,
     private val groupAddress: Int,
     private var groupType: Int,
     list: MutableList<MeshNodeModel>,
) : BaseAdapter<LayoutLightItemBinding, MeshNodeModel>(list) {

    // Filled by initItemBinding in inflation order, and re-pointed by onBindViewHolder, which
    // writes the bound holder's curtain into the slot matching its position when that slot exists.
    private val curtainViews = mutableListOf<CurtainView>()
    // No notify is issued here, so getItemCount and the tile type only reflect the new value after
    // the next rebind.
    fun setGroupType(groupType: Int) {
        this.groupType = groupType
    }

    // -1 means no long-pressed item; every reader checks it against dataList bounds because the
    // list can shrink after the position was recorded.
    private var longClickPosition = -1
    val longClickItem: MeshNodeModel? get() {
        return if (longClickPosition<0||longClickPosition>= dataList.size) null
        else dataList[longClickPosition]
    }

    // Updates the model in memory, persists the name through MeshV2Api keyed by group and node
    // address, then redraws only that row.
    fun renameDevice(newName: String){
        if (longClickPosition>=0&&longClickPosition<dataList.size){
            val nodeModel = dataList[longClickPosition]
            nodeModel.name = newName
            MeshV2Api.getInstance().renameMeshNodeModel(groupAddress,nodeModel.address,newName)
            notifyItemChanged(longClickPosition)
        }
    }

    // For groupType 17 the node goes through deleteMagLightByAddress. If its group no longer
    // resolves afterwards, the returned device info is removed from the current room, the hosting
    // Activity finishes and the list is left untouched, so context must be an Activity here. Other
    // types just remove the node from its group before its row and curtain slot are dropped.
    fun deleteDevice() {
        if (longClickPosition>=0&&longClickPosition<dataList.size){
            val nodeModel = dataList[longClickPosition]
            if (groupType == 17){// 磁吸灯
                val deviceInfo = MeshGroupV2Api.getInstance().deleteMagLightByAddress(nodeModel.address)
                val groupByAddress = MeshGroupApi.getInstance().getGroupByAddress(groupAddress)
                if (groupByAddress==null){
                    RoomApi.getInstance().deleteCurRoomModelDevice(0, deviceInfo)
                    (context as Activity).finish()
                    return
                }
            }else{
                MeshGroupApi.getInstance().removeGroupDeviceByMeshAddress(nodeModel.address)
            }
            // 只有已创建过的视图才在列表中
            if (longClickPosition < curtainViews.size) {
                curtainViews.removeAt(longClickPosition)
            }
            dataList.removeAt(longClickPosition)
            // A full refresh rebinds every row, so the positions captured by the click lambdas and
            // the span sizes are recomputed after the removal.
            notifyDataSetChanged()
        }
    }

    // 分配队长
    fun allocationGroupLeader() {
        // Names the first node in the list as group leader; the list must be non-empty.
        MeshCommandApi.getInstance().appointmentOfTeamLeader(groupAddress, dataList[0].address, true)
    }

    fun getNodeModel(position: Int): MeshNodeModel? {
        if (position >=0 && position < dataList.size) {
            return dataList[position]
        }
        return null
    }

    // Stores the raw value, but the light image shows on only when it equals 1, so any other
    // non-zero value still draws as off.
    fun refreshOnOff(position: Int, onOff: Int) {
        if (position >=0 && position < dataList.size) {
            dataList[position].isOnOff = onOff
            notifyItemChanged(position)
        }
    }

    // Redraws only the data rows; the add tile at index dataList.size is not included in the
    // range.
    fun allOnOrOff(onOff:Boolean){
        dataList.forEach {
            it.isOnOff = if (onOff) 1 else 0
        }
        notifyItemRangeChanged(0, dataList.size)
    }

    // 窗帘开合度
    private var openPercent = 0
    // Kept so rows bound later start at this percentage, and pushed now to every collected
    // curtain.
    fun setOpenPercent(openPercent:Int){
        this.openPercent = openPercent
        for (curtainView in curtainViews) {
            curtainView.setOpenScale(openPercent)
        }
    }

    var itemClickListener: (Int) -> Unit = {}

    var longItemClickListener: () -> Unit = {}

    var addItemClickListener: () -> Unit = {}

    var allOnOffListener:(Boolean)->Unit = {}

    // Reports true only when every node's isOnOff is non-zero; an empty list also reports true, as
    // all() does on no elements.
    private fun allOnOffCheck() {
        val onOffChecked = dataList.all {
            it.isOnOff != 0
        }
        allOnOffListener(onOffChecked)
    }

    init {
        // With two or fewer items, for example one device plus the add tile, every tile spans the
        // full row. Otherwise each device takes one span and the add tile at index dataList.size
        // takes the full row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if(itemCount <= 2){
                    layoutManager.spanCount
                }else if(position < dataList.size){
                    1
                }else {
                    layoutManager.spanCount
                }
            }
        }

        // Seeds the curtain percentage from the stored group, leaving 0 if the address resolves to
        // no group.
        val groupByAddress = MeshGroupApi.getInstance().getGroupByAddress(groupAddress)
        groupByAddress?.let {
            openPercent = it.openPercent
        }
    }

    // groupType 17 has no add tile, so three nodes give a count of 3 for type 17 and 4 for any
    // other type.
    override fun getItemCount(): Int {
        return if (groupType == 17) dataList.size
        else dataList.size + 1
    }

    override fun initItemBinding(layoutInflater: LayoutInflater, parent: ViewGroup) =
        LayoutLightItemBinding.inflate(
            layoutInflater,
            parent,
            false
        ).also {
            // Every holder's curtain is collected, including holders later used for the add tile.
            curtainViews.add(it.layoutDevice.ivCurtain)
        }

    override fun onBindViewHolder(holder: BaseViewHolder<LayoutLightItemBinding>, position: Int) {
        // Holders are recycled across positions, so the slot for this position is replaced with
        // the curtain this holder now shows.
        if (position in 0 until curtainViews.size) {
            curtainViews[position] = holder.binding.layoutDevice.ivCurtain
        }

        if (position < dataList.size) {
            holder.binding.layoutDevice.root.visibility = View.VISIBLE
            holder.binding.layoutAddDeviceItem.root.visibility = View.GONE
            holder.binding.layoutAddDevice.root.visibility = View.GONE
            val model = dataList[position]
            holder.binding.layoutDevice.tvLight.text = model.name

            // Types 17 and 0 draw the light image, 5 draws the curtain at the shared openPercent,
            // and any other type shows neither.
            if (groupType == 17 || groupType == 0) {
                // 灯
                holder.binding.layoutDevice.ivLight.visibility = View.VISIBLE
                holder.binding.layoutDevice.ivCurtain.visibility = View.GONE
                if (model.isOnOff == 1) {
                    GlideUtils.getInstance().showImage(holder.binding.layoutDevice.ivLight, R.mipmap.img_light_on)
                } else {
                    GlideUtils.getInstance().showImage(holder.binding.layoutDevice.ivLight, R.mipmap.img_light_off)
                }
            } else if (groupType == 5) {
                // 窗帘
                holder.binding.layoutDevice.ivLight.visibility = View.GONE
                holder.binding.layoutDevice.ivCurtain.visibility = View.VISIBLE
                holder.binding.layoutDevice.ivCurtain.setOpenScale(openPercent)
            } else {// 其他
                holder.binding.layoutDevice.ivLight.visibility = View.GONE
                holder.binding.layoutDevice.ivCurtain.visibility = View.GONE
            }
            // The lambda captures position at bind time; the host handler runs first, so
            // allOnOffCheck sees whatever isOnOff that handler set.
            holder.binding.layoutDevice.root.setOnClickListener {
                itemClickListener(position)
                allOnOffCheck()
            }

            holder.binding.layoutDevice.root.setOnLongClickListener{
                // Only the position is recorded; the host reads it back through longClickItem,
                // renameDevice or deleteDevice.
                longClickPosition = position
                longItemClickListener()
                // Returning true consumes the long press so the normal click does not fire.
                return@setOnLongClickListener true
            }
        } else if (position == dataList.size) {// 添加
            holder.binding.layoutDevice.root.visibility = View.GONE
            if (dataList.isEmpty()) {
                holder.binding.layoutAddDeviceItem.root.visibility = View.GONE
                holder.binding.layoutAddDevice.root.visibility = View.VISIBLE
            } else {
                holder.binding.layoutAddDeviceItem.root.visibility = View.VISIBLE
                holder.binding.layoutAddDevice.root.visibility = View.GONE
            }
            holder.binding.layoutAddDeviceItem.lrAddDevice.setOnClickListener {
                addItemClickListener()
            }
            holder.binding.layoutAddDevice.lrAddDevice.setOnClickListener {
                addItemClickListener()
            }
        }

        // A single device fills the grid height minus dp_86, and with more devices each image is
        // dp_150 tall; for example, a 1200 px grid with dp_86 at 258 px gives 942 px.
        if (holder.binding.layoutDevice.ivLight.visibility == View.VISIBLE) {
            if (dataList.size == 1) {
                viewHeight(
                    holder.binding.layoutDevice.ivLight,
                    layoutManager.height -
                            context.resources
                                .getDimensionPixelSize(R.dimen.dp_86)
                )
            } else {
                viewHeight(
                    holder.binding.layoutDevice.ivLight,
                    context.resources.getDimensionPixelSize(R.dimen.dp_150)
                )
            }
        }

        // Same sizing rule as the light image; viewHeight also derives the curtain's top height
        // from the value passed.
        if (holder.binding.layoutDevice.ivCurtain.visibility == View.VISIBLE) {
            if (dataList.size == 1) {
                viewHeight(
                    holder.binding.layoutDevice.ivCurtain,
                    layoutManager.height -
                            context.resources
                                .getDimensionPixelSize(R.dimen.dp_86)
                )
            } else {
                viewHeight(
                    holder.binding.layoutDevice.ivCurtain,
                    context.resources.getDimensionPixelSize(R.dimen.dp_150)
                )
            }
        }

        // The empty-list add layout takes the whole grid height.
        if (holder.binding.layoutAddDevice.root.visibility == View.VISIBLE) {
            viewHeight(
                holder.binding.layoutAddDevice.root,
                layoutManager.height
            )
        }
        if (holder.binding.layoutAddDevice.root.visibility == View.VISIBLE) {
            viewHeight(
                holder.binding.layoutAddDevice.root,
                layoutManager.height
            )
        }
    }

    // A non-positive height, such as an unmeasured grid giving 0 minus dp_86, becomes -1, which is
    // MATCH_PARENT. For a CurtainView the top is set to a tenth of the argument, so 942 gives 94,
    // while a negative argument such as -258 gives -25. The view's layout params must be
    // MarginLayoutParams for the cast to succeed.
    private fun viewHeight(view: View, height: Int) {
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.height = if(height <= 0) -1 else height
        view.layoutParams = layoutParams
        if (view is CurtainView) {
            view.setIvCurtainTopH((height / 10f).toInt())
        }
    }
}
