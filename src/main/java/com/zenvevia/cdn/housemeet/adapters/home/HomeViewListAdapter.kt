/*
 * Feeds a RecyclerView grid with one room's bound items, either scenes or device groups, depending
 * on the isScene flag fixed at construction. setData takes the scene or group list from a
 * HomeRoomBean, reads whether the current family can be edited, and schedules a full refresh.
 * adjustSpanSize then makes item type 1 take one grid cell and every other type a full row.
 * onBindViewHolder shows only the part of the layout that each item type needs, and hands type 1
 * rows to a device or scene binder, which resolve the item's address through the mesh SDK
 * singletons. Clicks, long presses, more-button taps and add-button taps all go to the optional
 * ListAdapterClickListener.
 */
package com.zenvevia.cdn.housemeet.adapters.home

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.mesh.api.log.LOGUtils
import com.ixlefen.sdk.api.MeshGroupApi
import com.ixlefen.sdk.api.MeshSceneApi
import com.ixlefen.sdk.api.MeshSwitchApi
import com.ixlefen.sdk.api.ver2.MeshCardV2Api
import com.ixlefen.sdk.api.ver2.MeshSensorV2Api
import com.ixlefen.sdk.api.ver2.MeshVoiceV2Api
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.adapters.base.BaseAdapter
import com.zenvevia.cdn.housemeet.adapters.base.BaseViewHolder
import com.zenvevia.cdn.housemeet.bean.HomeListBean
import com.zenvevia.cdn.housemeet.bean.HomeRoomBean
import com.zenvevia.cdn.housemeet.bean.family.RoomBindModel
import com.zenvevia.cdn.housemeet.databinding.LayoutDeviceListItemBinding
import com.zenvevia.cdn.housemeet.datautils.FamilyDataUtils
import com.zenvevia.cdn.housemeet.datautils.MyDataUtils
import com.zenvevia.cdn.housemeet.datautils.model.RoomSceneDataModel
import com.zenvevia.cdn.housemeet.utils.ConstantUtils
import com.zenvevia.cdn.housemeet.utils.GlideUtils
import com.zenvevia.cdn.housemeet.utils.MyUiUtils
import com.zenvevia.cdn.housemeet.utils.VibratorUtils

/**
 * context is used for resources and image loading. isScene chooses both which list of homeRoomBean
 * is shown and which binder handles type 1 rows, and it cannot change after construction. The base
 * adapter starts with an empty list that setData replaces.
 */
class HomeViewListAdapter(private val context: Context, private val isScene: Boolean) : BaseAdapter<LayoutDeviceListItemBinding, HomeListBean>(arrayListOf()) {
    /**
     * Null until setListClickListener is called; every callback goes through a safe call, so
     * events are dropped silently while it is null.
     */
    private var listClickListener: ListAdapterClickListener? = null
    /**
     * Refreshed on each setData call; it controls only whether a scene row's more button is
     * visible.
     */
    private var canEdit: Boolean = true
    /**
     * Kept so getRoomName can read the roomModel of the room last passed to setData; before any
     * setData call, the default instance is used.
     */
    private var homeRoomBean = HomeRoomBean()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(recyclerView: RecyclerView, homeRoomBean: HomeRoomBean) {
        // Clears any press left open by a touch stream that never delivered UP or CANCEL; while
        // the flag stays set, every ACTION_DOWN on any scene row is ignored.
        this.isClickDown = false
        this.homeRoomBean = homeRoomBean
        // Scene mode shows sceneBindList, otherwise groupBindList; only items whose itemType is 0,
        // 1 or 2 get drawn by onBindViewHolder.
        dataList = if (isScene) homeRoomBean.sceneBindList else homeRoomBean.groupBindList
        canEdit = FamilyDataUtils.isCurFamilyCanEdit()
        // The refresh is posted to the RecyclerView's message queue, so it runs on a later pass
        // and not inside this call.
        recyclerView.post { notifyDataSetChanged() }
    }

    fun setListClickListener(listClickListener: ListAdapterClickListener?) {
        this.listClickListener = listClickListener
    }

    /**
     * 设置GridLayoutManager的SpanSizeLookup
     * ItemType == 1 <- 占据单个格子
     * 其他ItemType <- 跨越整行
     */
    fun adjustSpanSize(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            // Only a GridLayoutManager is changed; any other layout manager is left as it is. The
            // lookup reads dataList each time it is asked, so it follows later setData calls
            // without being set again. Example: with spanCount 4, a title (type 0) or add entry
            // (type 2) spans 4, while each bound item (type 1) spans 1, so four items share a row.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val itemType = dataList[position].itemType
                    return if (itemType == 1) {
                        1
                    } else {
                        layoutManager.spanCount
                    }
                }
            }
        }
    }


    /**
     * When the shown room's roomId is 0xFF, each item is matched to its own room through
     * FamilyDataUtils: by scene id for type 2 and by address for every other type. An unmatched
     * item yields an empty string. For any other roomId, every item gets the shown room's name.
     */
    private fun getRoomName(data: RoomBindModel): String {
        val roomModel = homeRoomBean.roomModel
        if (roomModel.roomId == 0xFF) {
            val bindModel = if (data.type == 2) {
                FamilyDataUtils.getAllRoomModelBySceneId(data.address)
            } else {
                FamilyDataUtils.getAllRoomModelByAddress(data.address)
            }
            return bindModel?.roomModel?.roomName ?: ""
        }
        return roomModel.roomName
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Inflated with attachToRoot false because the RecyclerView attaches item views itself.
     */
    override fun initItemBinding(layoutInflater: LayoutInflater, parent: ViewGroup): LayoutDeviceListItemBinding {
        return LayoutDeviceListItemBinding.inflate(layoutInflater, parent, false)
    }

    /**
     * Each itemType shows only its own part of the shared layout and hides the rest, which matters
     * because holders are reused across types. Type 0 is a section title, type 1 a bound device or
     * scene, and type 2 an add entry. Any other type binds nothing and leaves the holder as it
     * was.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<LayoutDeviceListItemBinding>, position: Int) {
        val bean = dataList[position]
        when (bean.itemType) {
            0 -> {
                holder.binding.tvTitle.visibility = View.VISIBLE
                holder.binding.layoutDevice.root.visibility = View.GONE
                holder.binding.layoutScene.root.visibility = View.GONE
                holder.binding.layoutFooter.root.visibility = View.GONE
                holder.binding.tvTitle.text = bean.itemName
            }

            1 -> {
                holder.binding.tvTitle.visibility = View.GONE
                holder.binding.layoutDevice.root.visibility = View.GONE
                holder.binding.layoutScene.root.visibility = View.GONE
                // The footer is turned on here, but the device or scene binder below hides it
                // again and shows its own part.
                holder.binding.layoutFooter.root.visibility = View.VISIBLE

                // The room name and bean.roomId are passed on, so the row text and the click
                // callbacks carry the item's room.
                val roomName = getRoomName(bean.roomBindModel)
                if (isScene) {
                    sceneBindViewHolder(holder, bean.roomBindModel, roomName, bean.roomId, position)
                } else {
                    deviceBindViewHolder(holder, bean.roomBindModel, roomName, bean.roomId, position)
                }
            }

            2 -> {
                holder.binding.tvTitle.visibility = View.GONE
                holder.binding.layoutDevice.root.visibility = View.GONE
                holder.binding.layoutScene.root.visibility = View.GONE
                holder.binding.layoutFooter.root.visibility = View.VISIBLE
                // The add callback receives this footer row's room id, so the listener knows which
                // room the new item belongs to.
                holder.binding.layoutFooter.lrScene.setOnClickListener { listClickListener?.onAddItemClickListener(bean.roomId) }
            }
        }
    }


    /**
     * Resolves data.address through the SDK API that matches data.type (0 group, 1 switch, 3
     * voice, 4 card, 5 sensor) and fills in the name, the room-and-count info and a picture. Any
     * other type, or a group or switch that cannot be found, is only logged, but the click
     * listeners at the end are still set.
     */
    private fun deviceBindViewHolder(holder: BaseViewHolder<LayoutDeviceListItemBinding>, data: RoomBindModel, roomNameStr: String, roomId: Int, position: Int) {
        holder.binding.layoutDevice.root.visibility = View.VISIBLE
        holder.binding.layoutScene.root.visibility = View.GONE
        holder.binding.layoutFooter.root.visibility = View.GONE
        when (data.type) {
            0 -> {
                val groupModel = MeshGroupApi.getInstance().getGroupByAddress(data.address)
                if (groupModel != null) {
                    var groupSize = 0
                    //groupType不为15、16时groupSize为nodeSize，其他为1
                    if (groupModel.groupType != 15 && groupModel.groupType != 16) {
                        groupSize = groupModel.nodeList.size
                    } else {
                        groupSize = 1
                    }
                    holder.binding.layoutDevice.tvName.text = MyDataUtils.getGroupName(groupModel)
                    // Example: a type 0 group with three nodes in room Hall gets Hall, a bar, then
                    // text_device_size formatted with 3.
                    holder.binding.layoutDevice.tvInfo.text = roomNameStr.toString() + "|" + ConstantUtils.getString(R.string.text_device_size, groupSize.toString())

                    // Group types not listed here leave ivImage unchanged.
                    when (groupModel.groupType) {
                        0, 15 -> {
                            MyUiUtils.showImageSetSizeAndMs(context, holder.binding.layoutDevice.ivImage, R.mipmap.img_lamp, R.dimen.dp_55, R.dimen.dp_0)
                        }

                        8, 9, 10, 11, 12, 13 -> {
                            MyUiUtils.showImageSetSizeAndMs(context, holder.binding.layoutDevice.ivImage, R.drawable.img_knob, R.dimen.dp_46, R.dimen.dp_13)
                        }

                        16 -> {
                            //排风扇
                            MyUiUtils.showImageSetSizeAndMs(context, holder.binding.layoutDevice.ivImage, R.drawable.img_ventilator, R.dimen.dp_46, R.dimen.dp_13)
                        }

                        17 -> {
                            MyUiUtils.showImageSetSizeAndMs(context, holder.binding.layoutDevice.ivImage, R.drawable.img_mag_light, R.dimen.dp_46, R.dimen.dp_13)
                        }

                        5 -> {
                            //窗帘
                            MyUiUtils.showImageSetSizeAndMs(context, holder.binding.layoutDevice.ivImage, R.mipmap.img_curtain, R.dimen.dp_55, R.dimen.dp_13)
                        }

                    }
                } else {
                    LOGUtils.e("groupModel == null ==> type:" + data.type + " address:" + data.address)
                }
            }

            1 -> {
                val switchModel = MeshSwitchApi.getInstance().getMeshSwitchModelByAddress(data.address)
                if (switchModel != null) {
                    holder.binding.layoutDevice.tvName.text = switchModel.name
                    holder.binding.layoutDevice.tvInfo.text = roomNameStr.toString() + "|" + ConstantUtils.getString(R.string.text_device_size, "1")
                    // devSid chooses among three switch pictures; any other value falls back to
                    // the generic switch picture.
                    when (switchModel.devSid) {
                        0x84 -> {
                            MyUiUtils.showImageSetSizeAndMs(context, holder.binding.layoutDevice.ivImage, R.drawable.img_switch_2, R.dimen.dp_55, R.dimen.dp_10)
                        }

                        0x85 -> {
                            MyUiUtils.showImageSetSizeAndMs(context, holder.binding.layoutDevice.ivImage, R.drawable.img_switch_3, R.dimen.dp_55, R.dimen.dp_10)
                        }

                        0x8D -> {
                            MyUiUtils.showImageSetSizeAndMs(context, holder.binding.layoutDevice.ivImage, R.drawable.img_switch_1, R.dimen.dp_55, R.dimen.dp_10)
                        }

                        else -> {
                            MyUiUtils.showImageSetSizeAndMs(context, holder.binding.layoutDevice.ivImage, R.mipmap.img_switch, R.dimen.dp_55, R.dimen.dp_10)
                        }
                    }
                } else {
                    LOGUtils.e("switchModel == null ==> type:" + data.type + " address:" + data.address)
                }

            }

            3 -> {
                val voiceModel = MeshVoiceV2Api.getInstance().getMeshVoiceModelByAddress(data.address)
                if (voiceModel != null) {
                    holder.binding.layoutDevice.tvName.text = voiceModel.name
                    holder.binding.layoutDevice.tvInfo.text = roomNameStr.toString() + "|" + ConstantUtils.getString(R.string.text_device_size, "1")
                }
                // The voice picture is set whether or not the model was found.
                MyUiUtils.showImageSetSizeAndMs(context, holder.binding.layoutDevice.ivImage, R.drawable.img_voice, R.dimen.dp_46, R.dimen.dp_13)
            }

            5 -> {
                val sensorModel = MeshSensorV2Api.getInstance().getMeshSensorModelByAddress(data.address)
                if (sensorModel != null) {
                    holder.binding.layoutDevice.tvName.text = sensorModel.name
                    holder.binding.layoutDevice.tvInfo.text = roomNameStr.toString() + "|" + ConstantUtils.getString(R.string.text_device_size, "1")
                }
                MyUiUtils.showImageSetSizeAndMs(context, holder.binding.layoutDevice.ivImage, R.mipmap.img_human_ensor, R.dimen.dp_46, R.dimen.dp_10)
            }

            4 -> {
                // Type 4 resolves through MeshCardV2Api, and its picture is set even when no model
                // is found.
                val sensorModel = MeshCardV2Api.getInstance().getMeshCarModelByAddress(data.address)
                if (sensorModel != null) {
                    holder.binding.layoutDevice.tvName.text = sensorModel.name
                    holder.binding.layoutDevice.tvInfo.text = roomNameStr.toString() + "|" + ConstantUtils.getString(R.string.text_device_size, "1")
                }
                MyUiUtils.showImageSetSizeAndMs(context, holder.binding.layoutDevice.ivImage, R.mipmap.img_insert_card_power, R.dimen.dp_46, R.dimen.dp_10)
            }

            else -> {
                LOGUtils.e("未知设备类型 ==> type:" + data.type + " address:" + data.address)
            }
        }

        // Both the click and the long press report the row's room id and the bound model, so the
        // listener can act on that exact item.
        holder.binding.layoutDevice.viewBg.setOnClickListener { listClickListener?.onItemClickListener(roomId, data) }
        // Returning true consumes the long press so the normal click does not fire.
        holder.binding.layoutDevice.viewBg.setOnLongClickListener { listClickListener?.onItemLongClickListener(roomId, data);true }
    }

    /**
     * These two fields are shared by all scene rows, so only one scene press can be active at a
     * time. clickDownPosition records which row owns the press, so UP and CANCEL events from other
     * rows do not end it.
     */
    private var clickDownPosition: Int = 0
    private var isClickDown = false

    @SuppressLint("ClickableViewAccessibility")
    private fun sceneBindViewHolder(holder: BaseViewHolder<LayoutDeviceListItemBinding>, data: RoomBindModel, roomNameStr: String, roomId: Int, position: Int) {
        holder.binding.layoutDevice.root.visibility = View.GONE
        holder.binding.layoutScene.root.visibility = View.VISIBLE
        holder.binding.layoutFooter.root.visibility = View.GONE
        val sceneModel = MeshSceneApi.instance.getSceneModelById(data.address)
        var sceneName = "null"
        var sceneImg = R.drawable.scene_customize
        if (sceneModel != null) {
            val dataById = RoomSceneDataModel.getSceneDataById(sceneModel.typeCode)
            if (dataById != null) {
                if (dataById.nameId != 0) {
                    sceneName = context.resources.getString(dataById.nameId)
                }
                sceneImg = if (dataById.imageId == 0) {
                    R.drawable.scene_customize
                } else {
                    dataById.imageId
                }

            } else {
                sceneName = sceneModel.name
            }
        }

        // The background picture loads with corners rounded by the dp_10 dimension, converted to
        // pixels.
        GlideUtils.getInstance().showImageRadius(holder.binding.layoutScene.ivSceneBg, sceneImg, context.resources.getDimensionPixelSize(R.dimen.dp_10))
        holder.binding.layoutScene.tvInfo.text = "$roomNameStr | $sceneName"
        // The more button is shown only when canEdit was true at the last setData call.
        holder.binding.layoutScene.ivMore.visibility = if (canEdit) View.VISIBLE else View.GONE
        holder.binding.layoutScene.ivMore.setOnClickListener { listClickListener?.onMoreItemClickListener(roomId, data) }
        //按下时缩放并触发场景，抬起或其他事件时恢复
        holder.binding.layoutScene.btScene.setOnTouchListener { _, event ->
            when (event.action) {
                // The scene fires on press, not on release. The first DOWN vibrates, shrinks the
                // row to 97 percent, switches the background and calls onItemClickListener. A
                // second DOWN while a press is open does nothing but is still consumed.
                MotionEvent.ACTION_DOWN -> {
                    if (!isClickDown) {
                        clickDownPosition = position
                        isClickDown = true
                        VibratorUtils.getInstance().vibrator(100)
                        holder.binding.layoutScene.btScene.setBackgroundResource(R.drawable.shape_scene_click_off)
                        holder.binding.root.scaleX = 0.97f
                        holder.binding.root.scaleY = 0.97f
                        listClickListener?.onItemClickListener(roomId, data)
                    }
                    // Returning true claims the gesture, so this view keeps receiving the later
                    // events of the same touch stream.
                    true
                }

                MotionEvent.ACTION_UP -> {
                    // Only the row that started the press restores its size and background and
                    // clears the flag; an UP on any other row is consumed without change.
                    if (isClickDown && clickDownPosition == position) {
                        isClickDown = false
                        holder.binding.root.scaleX = 1f
                        holder.binding.root.scaleY = 1f

                        holder.binding.layoutScene.btScene.setBackgroundResource(R.drawable.shape_scene_click_on)
                    }
                    true
                }

                else -> {
                    // Only a CANCEL from the pressing row clears the flag. Every other event, MOVE
                    // included, restores this row's scale and background. Returning false leaves
                    // these events to the view's default handling.
                    if (event.action == MotionEvent.ACTION_CANCEL && clickDownPosition == position) isClickDown = false
                    holder.binding.root.scaleX = 1f
                    holder.binding.root.scaleY = 1f
                    holder.binding.layoutScene.btScene.setBackgroundResource(R.drawable.shape_scene_click_on)
                    false
                }
            }
        }

    }

    fun itemSortIndex(checkPosition: Int, endPosition: Int) {
    }

}
