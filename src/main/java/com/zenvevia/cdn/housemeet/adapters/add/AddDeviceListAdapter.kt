/*
 * Backs a RecyclerView of advertising mesh devices found while adding devices, showing one icon
 * chosen by type and a 1-based index on each row, and letting the user check up to maxCheckSize of
 * them. Rows come in one at a time through addItem(AdvertisingDevice), or in batches through
 * addItem(AddDeviceBean), which clears their checks and re-sorts by index. removeCheckItem drops
 * checked rows. Checking a row starts advertising its device address through MyAdvertise, and
 * getCheckDevices returns the checked rows.
 */
package com.zenvevia.cdn.housemeet.adapters.add

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.adapters.base.BaseAdapter
import com.zenvevia.cdn.housemeet.adapters.base.BaseViewHolder
import com.zenvevia.cdn.housemeet.advertise.MyAdvertise
import com.zenvevia.cdn.housemeet.bean.AddDeviceBean
import com.zenvevia.cdn.housemeet.bean.AdvertisingDeviceBean
import com.zenvevia.cdn.housemeet.databinding.LayoutAddDeviceItemBinding
import com.zenvevia.cdn.housemeet.utils.ConstantUtils
import com.zenvevia.cdn.housemeet.utils.SnackBarUtils
import com.telink.ble.mesh.entity.AdvertisingDevice

class AddDeviceListAdapter(
    private val context: Context,
    private val maxCheckSize: Int,
    private var type: Int,
    list: MutableList<AdvertisingDeviceBean>
) :
    BaseAdapter<LayoutAddDeviceItemBinding, AdvertisingDeviceBean>(list) {

    /**
     * 添加单个设备时只追加到末尾，不重新排序
     */
    fun addItem(advertisingDevice: AdvertisingDevice){
        // The new bean's index is the current size, so with 3 rows the next gets index 3 and shows
        // as "4".
        val index = dataList.size
        dataList.add(AdvertisingDeviceBean(index,advertisingDevice))
        notifyItemInserted(index)
    }
    fun addItem(bean: AddDeviceBean){
        val preSize = dataList.size
        bean.deviceList.forEach {
            // Batch rows always arrive unchecked, whatever state they held before.
            it.isCheck = false

            dataList.add(it)
        }
        if (dataList.size > 1) {
            // Sorting by index puts merged rows back in index order, which can shift positions,
            // hence the full refresh.
            dataList.sortBy { it.index }
        }
        notifyDataSetChanged()
    }
    fun notifyData(){
        if (dataList.size > 1) {
            dataList.sortBy { it.index }
        }
        notifyDataSetChanged()

    }

    fun removeCheckItem(){
        // An explicit iterator is used so rows can be removed while walking the list without a
        // ConcurrentModificationException.
        val iterator = dataList.iterator()
        while (iterator.hasNext()){
            val next = iterator.next()
            if (next.isCheck){
                iterator.remove()
            }


        }
        notifyDataSetChanged()

    }
    override fun initItemBinding(layoutInflater: LayoutInflater, parent: ViewGroup): LayoutAddDeviceItemBinding {
        return LayoutAddDeviceItemBinding.inflate(layoutInflater, parent, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<LayoutAddDeviceItemBinding>, position: Int) {
        val bean = dataList[position]

        // One type sets the icon for every row; a type other than 21 or 23–27 sets no image here.
        when(type){
            21->{
                holder.binding.ivDeviceImage.setImageResource(R.mipmap.img_lamp)
            }
            24->{
                holder.binding.ivDeviceImage.setImageResource(R.drawable.img_voice)

            }
            27->{
                holder.binding.ivDeviceImage.setImageResource(R.mipmap.img_insert_card_power)

            }
            25->{
                holder.binding.ivDeviceImage.setImageResource(R.mipmap.img_switch)

            }
            26->{
                holder.binding.ivDeviceImage.setImageResource(R.mipmap.img_human_ensor)

            }
            23->{
                holder.binding.ivDeviceImage.setImageResource(R.mipmap.img_curtain)

            }
        }
        if (bean.isCheck){
            holder.binding.ivDeviceImage.setBackgroundResource(R.drawable.shape_white_round_r12_stroke_bg)
        }else{
            holder.binding.ivDeviceImage.setBackgroundResource(R.drawable.shape_white_round_r12_bg)
        }
        // Indexes are 0-based, displayed 1-based.
        holder.binding.tvIndex.text = (bean.index + 1).toString()
        holder.binding.ivDeviceImage.setOnClickListener {
            val newCheck = !bean.isCheck
            // The limit applies only when checking, so unchecking always works; with maxCheckSize
            // 2 and 2 checked, a third tap shows the message and changes nothing.
            if (newCheck && getCheckDevices().size >= maxCheckSize){
                SnackBarUtils.getInstance().snackInfo(holder.binding.root,ConstantUtils.getString(R.string.text_max_device_len_msg,maxCheckSize.toString()))
                return@setOnClickListener
            }
            bean.isCheck = newCheck
            notifyItemChanged(position)
            if (bean.isCheck){
                // A missing device or address falls back to an empty string.
                MyAdvertise.getInstance().startAdvertiseAddress(bean.advertisingDevice?.device?.address?:"")
            }

        }
    }
    fun getCheckDevices(): MutableList<AdvertisingDeviceBean> {
        val devices = arrayListOf<AdvertisingDeviceBean>()
        dataList.forEach {
            // Checked rows without an advertisingDevice are excluded, so they also don't count
            // toward the limit.
            if (it.isCheck && it.advertisingDevice != null) {
                devices.add(it)
            }
        }
        return devices
    }
}
