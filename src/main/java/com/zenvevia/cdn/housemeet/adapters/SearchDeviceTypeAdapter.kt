/*
 * Groups mesh devices found during a scan into one row per device type and shows each type's name,
 * image and device count. Each device's type comes from MeshRecordV2Utils.getPidSidToType applied
 * to its record's pid and sid. A caller resets the list with clearData, feeds devices through
 * addItemData, then calls showItems to redraw, since adding notifies nothing. getDeviceSize counts
 * devices across all rows, and tapping a row removes that type before reporting its bean to
 * onItemClickListener.
 */
package com.zenvevia.cdn.housemeet.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ixlefen.sdk.MeshRecordV2Utils
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.adapters.base.BaseAdapter
import com.zenvevia.cdn.housemeet.adapters.base.BaseViewHolder
import com.zenvevia.cdn.housemeet.bean.DeviceTypeBean
import com.zenvevia.cdn.housemeet.databinding.LayoutSearchDeviceItemBinding
import com.zenvevia.cdn.housemeet.presenter.bean.DeviceRecordData
import com.zenvevia.cdn.housemeet.utils.ConstantUtils
import com.zenvevia.cdn.housemeet.utils.MyUiUtils
import com.telink.ble.mesh.entity.AdvertisingDevice

import java.util.ArrayList

class SearchDeviceTypeAdapter(
    private val context: Context
) : BaseAdapter<LayoutSearchDeviceItemBinding, DeviceTypeBean>(ArrayList()) {
    var onItemClickListener: (DeviceTypeBean) -> Unit = {}

    override fun initItemBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): LayoutSearchDeviceItemBinding {
        return LayoutSearchDeviceItemBinding.inflate(layoutInflater, parent, false)
    }

    fun clearData() {
        dataList.clear()
    }

    /**
     * When no row has this type, a fresh DeviceTypeBean is returned, but it is not added to
     * dataList, so later lookups will not find it.
     */
    fun getItemDataByType(deviceType: Int): DeviceTypeBean {
        val itemData = dataList.find {
            it.deviceType == deviceType
        }
        return itemData ?: DeviceTypeBean(deviceType)
    }

    fun addItemData(
        advertisingDevice: AdvertisingDevice,
        data: DeviceRecordData
    ) {
        // Records whose pid and sid give a negative type are dropped without being counted.
        val type = MeshRecordV2Utils.getPidSidToType(data.devPid, data.devSid)
        if (type > -1) {
            // Devices of an existing type join that row; the first device of a new type creates a
            // row. For example, two type-21 devices and one type-25 device give two rows, and
            // getDeviceSize returns 3.
            val bean = getDeviceTypeBeanByType(type)
            if (bean != null) {
                bean.advertisingDeviceList.add(
                    advertisingDevice
                )
            } else {
                dataList.add(DeviceTypeBean().apply {
                    deviceType = type
                    advertisingDeviceList.add(
                        advertisingDevice
                    )
                })
            }
        }
    }

    private fun getDeviceTypeBeanByType(type: Int): DeviceTypeBean? {
        return dataList.find {
            it.deviceType == type
        }
    }

    /**
     * Needed after addItemData or clearData, because neither of them tells the RecyclerView that
     * the data changed.
     */
    fun showItems() {
        notifyDataSetChanged()
    }

    fun getDeviceSize(): Int {
        var size = 0
        for (bean in dataList) {
            size += bean.advertisingDeviceList.size
        }
        return size
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<LayoutSearchDeviceItemBinding>,
        position: Int
    ) {
        val bean = dataList[position]
        // The row shows how many devices of this type were found.
        holder.binding.tvInfo.text =
            ConstantUtils.getString(R.string.text_device_size, bean.advertisingDeviceList.size.toString())
        // Codes 21 through 27 each set their own label and image; any other code leaves the name
        // and image unchanged.
        when (bean.deviceType) {
            21 -> {
                holder.binding.tvName.text =
                    context.resources.getString(R.string.text_smart_light)
                MyUiUtils.showImageSetSizeAndMs(
                    context, holder.binding.ivImage,
                    R.mipmap.img_lamp,
                    R.dimen.dp_60, R.dimen.dp_0
                )
            }

            22 -> {
                holder.binding.tvName.text =
                    context.resources.getString(R.string.text_mag_light)
                MyUiUtils.showImageSetSizeAndMs(
                    context, holder.binding.ivImage,
                    R.drawable.img_mag_light,
                    R.dimen.dp_60, R.dimen.dp_10
                )
            }

            23 -> {
                holder.binding.tvName.text =
                    context.resources.getString(R.string.text_curtain_name1)
                MyUiUtils.showImageSetSizeAndMs(
                    context, holder.binding.ivImage,
                    R.mipmap.img_curtain,
                    R.dimen.dp_60, R.dimen.dp_13
                )
            }

            24 -> {
                holder.binding.tvName.text =
                    context.resources.getString(R.string.text_dev_voice)
                MyUiUtils.showImageSetSizeAndMs(
                    context, holder.binding.ivImage,
                    R.drawable.img_voice,
                    R.dimen.dp_60, R.dimen.dp_0
                )
            }

            25 -> {
                holder.binding.tvName.text =
                    context.resources.getString(R.string.text_switch)
                MyUiUtils.showImageSetSizeAndMs(
                    context, holder.binding.ivImage,
                    R.mipmap.img_switch,
                    R.dimen.dp_60, R.dimen.dp_10
                )
            }

            26 -> {
                holder.binding.tvName.text =
                    context.resources.getString(R.string.text_human_sensor)
                MyUiUtils.showImageSetSizeAndMs(
                    context, holder.binding.ivImage,
                    R.mipmap.img_human_ensor,
                    R.dimen.dp_60, R.dimen.dp_10
                )
            }

            27 -> {
                holder.binding.tvName.text =
                    context.resources.getString(R.string.text_insert_card_power)
                MyUiUtils.showImageSetSizeAndMs(
                    context, holder.binding.ivImage,
                    R.mipmap.img_insert_card_power,
                    R.dimen.dp_60, R.dimen.dp_10
                )
            }
        }

        // The clicked type is taken out of the list before it is reported
        holder.binding.viewBg.setOnClickListener {
            // The click uses the position captured at bind time. notifyItemRangeChanged makes the
            // rows after it bind again, so their listeners pick up their new positions. With three
            // rows, tapping row 1 removes it, itemCount becomes 2, and the range (1, 1) rebinds
            // the former row 2 as row 1.
            dataList.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount - position)
            onItemClickListener(bean)
        }
    }
}
