/*
 * Shows a scene's bound devices for one room. Every row shows the name of the room found by
 * roomId. Each row's device name comes from the bindType of its MeshBindModel: a group binding
 * names the group found at its address, and a voice binding names the voice device found at its
 * address plus a type label. Tapping a row passes its model to itemClickListener.
 */
package com.zenvevia.cdn.housemeet.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ixlefen.sdk.api.MeshGroupApi
import com.ixlefen.sdk.api.ver2.MeshVoiceV2Api
import com.ixlefen.sdk.model.MeshBindModel
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.adapters.base.BaseAdapter
import com.zenvevia.cdn.housemeet.adapters.base.BaseViewHolder
import com.zenvevia.cdn.housemeet.databinding.LayoutSceneBoundDeviceItemBinding
import com.zenvevia.cdn.housemeet.datautils.MyDataUtils
import com.zenvevia.cdn.housemeet.datautils.RoomApi

class SceneBoundDeviceAdapter(
    private val context: Context,
    private val roomId: Int,
    list: MutableList<MeshBindModel>,
) : BaseAdapter<LayoutSceneBoundDeviceItemBinding, MeshBindModel>(list) {

    /**
     * Receives the tapped binding's model. The default does nothing.
     */
    var itemClickListener: ((item: MeshBindModel) -> Unit) = {}
    override fun initItemBinding(layoutInflater: LayoutInflater, parent: ViewGroup): LayoutSceneBoundDeviceItemBinding {
        return LayoutSceneBoundDeviceItemBinding.inflate(layoutInflater, parent, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<LayoutSceneBoundDeviceItemBinding>, position: Int) {
        val item = dataList[position]
        // Every row shows the same room name, which is empty when no room matches roomId.
        holder.binding.tvRoomName.text = RoomApi.getInstance().getCurRoomModelById(roomId)?.roomName ?: ""
        // 0 is a group binding, 5..8 are voice device bindings
        when (item.bindType) {
            0 -> {
                // The group is looked up by the binding's address and then passed to MyDataUtils
                // to get its display name.
                val group = MeshGroupApi.getInstance().getGroupByAddress(item.address)
                holder.binding.tvDeviceName.text = MyDataUtils.getGroupName(group)
            }
            5,
            6,
            7,
            8,
                -> {
                var typeName = ""
                val voiceDevice = MeshVoiceV2Api.getInstance().getMeshVoiceModelByAddress(item.address)
                // The else branch never runs inside the 5 to 8 case, but a when used as an
                // expression needs it.
                typeName = when (item.bindType) {
                    5 -> {
                        context.getString(R.string.text_air)
                    }
                    6 -> {
                        context.getString(R.string.text_tv)
                    }
                    7 -> {
                        context.getString(R.string.text_fan)
                    }
                    8 -> {
                        context.getString(R.string.text_proj)
                    }
                    else -> ""
                }
                // When no voice device is found at the address, the generic voice-device string is
                // used instead. For example, bindType 6 with a device named "Hall" shows "Hall"
                // followed by the TV label.
                holder.binding.tvDeviceName.text = "${voiceDevice?.name ?: context.getString(R.string.text_dev_voice)}$typeName"
            }
        }
        // The whole lrPa row is the click target, and it hands over the row's bound model.
        holder.binding.lrPa.setOnClickListener {
            itemClickListener.invoke(item)
        }
    }
}
