/*
 * Lists scanned controllers, one row each, with up to three selectable slots per row taken from
 * its checkList. Tapping a slot goes through magCheck, which enforces the maxCheckSize limit. It
 * then moves the single selection to that slot with checkChange and starts advertising the device
 * address with the slot number. setCheckDevice writes room, region and lamp-name choices into the
 * selected slot. allEditDevices counts rows that already carry such choices. Rows are appended by
 * addItem without a refresh, so callers follow with notifyData, which sorts by index and redraws
 * everything.
 */
package com.zenvevia.cdn.housemeet.adapters.add

import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.adapters.base.BaseAdapter
import com.zenvevia.cdn.housemeet.adapters.base.BaseViewHolder
import com.zenvevia.cdn.housemeet.advertise.MyAdvertise
import com.zenvevia.cdn.housemeet.bean.AddDevSelectBean
import com.zenvevia.cdn.housemeet.bean.AddMagLightBean
import com.zenvevia.cdn.housemeet.databinding.LayoutAddMagLightItemBinding
import com.zenvevia.cdn.housemeet.utils.ConstantUtils
import com.zenvevia.cdn.housemeet.utils.SnackBarUtils
import com.telink.ble.mesh.entity.AdvertisingDevice

/**
 * maxCheckSize caps how many rows may hold a room and lamp name at once; it is checked when an
 * unselected slot is tapped.
 */
class AddMagLightListAdapter(
    private val context: Context,
    private val maxCheckSize: Int,
    list: MutableList<AddMagLightBean>
) : BaseAdapter<LayoutAddMagLightItemBinding, AddMagLightBean>(list) {


    /**
     * Builds a new list on every read, counting rows rather than slots: a row is included once if
     * any of its slots has both a non-empty room and a non-empty lamp name; the region is not
     * considered.
     */
    val allEditDevices: MutableList<AddMagLightBean>
        get() {
            val list = mutableListOf<AddMagLightBean>()
            for (bean in dataList) {
                if (bean.checkList.any {
                        !it.checkedRoom.isEmpty()
                                && !it.checkedLampName.isEmpty()
                    }
                ) {
                    list.add(bean)
                }
            }
            return list
        }

    /**
     * The break leaves only the inner loop, so later rows are still scanned, but the result stays
     * true once any slot in any row is checked.
     */
    val isCheckDevice: Boolean
        get() {
            var isCheck = false
            for (data in dataList) {
                for (bean in data.checkList) {
                    if (bean.isCheck) {
                        isCheck = true
                        break
                    }
                }
            }
            return isCheck
        }

    /**
     * Clears the data of the slot at row index whose controlId matches and unchecks every other
     * slot. It records the last row that held a selection and the cleared row. Each is redrawn
     * only if it was found, since -1 fails the range check.
     */
    fun clearItemData(index: Int, controlId: Int) {
        var oldPosition = -1
        var newPosition = -1
        dataList.forEachIndexed { position, data ->
            run {
                data.checkList.forEach {
                    run {
                        if (position == index && it.controlId == controlId) {
                            it.clearData(true)
                            newPosition = position
                        } else {
                            if (it.isCheck) {
                                oldPosition = position
                            }
                            it.isCheck = false
                        }
                    }
                }
            }
        }
        if (oldPosition in 0..<dataList.size) {
            notifyItemChanged(oldPosition)
        }
        if (newPosition in 0..<dataList.size) {
            notifyItemChanged(newPosition)
        }
    }

    /**
     * forEach is inline, so the return inside the lambda exits the whole method at the first
     * checked slot. The result packs row and slot as x and y: a checked slot with controlId 1 in
     * row 2 returns Point(2, 1). It returns null when nothing is selected.
     */
    fun setCheckDevice(
        checkedRoom: AddDevSelectBean,
        checkedRegion: AddDevSelectBean,
        checkedLampName: AddDevSelectBean
    ): Point? {
        dataList.forEachIndexed { position, data ->
            run {
                data.checkList.forEach {
                    run {
                        if (it.isCheck) {
                            it.checkedRoom = checkedRoom
                            it.checkedRegion = checkedRegion
                            it.checkedLampName = checkedLampName
                            notifyItemChanged(position)
                            return Point(position, it.controlId)
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Redraws only the first row that holds a checked slot; the return ends the method there.
     */
    fun refreshCheckItem() {
        dataList.forEachIndexed { position, data ->
            run {
                data.checkList.forEach {
                    run {
                        if (it.isCheck) {
                            notifyItemChanged(position)
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * The new row's index is the list size before the append, so the third device added gets index
     * 2. Nothing is redrawn here.
     */
    fun addItem(advertisingDevice: AdvertisingDevice) {
        dataList.add(AddMagLightBean(dataList.size, advertisingDevice))
    }

    fun notifyData() {
        // A list of zero or one rows is already in order, so the sort is skipped.
        if (dataList.size > 1) {
            dataList.sortBy { it.index }
        }
        notifyDataSetChanged()
    }

    override fun initItemBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): LayoutAddMagLightItemBinding {
        return LayoutAddMagLightItemBinding.inflate(layoutInflater, parent, false)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<LayoutAddMagLightItemBinding>,
        position: Int
    ) {
        val data = dataList[position]
        // The slot count picks how many slot views show. Unused ones are INVISIBLE rather than
        // GONE, so they keep their space. The row frame ivBg gets the stroked background when any
        // of its slots is checked.
        when (data.checkList.size) {
            3 -> {
                holder.binding.lrMag1.visibility = View.VISIBLE
                holder.binding.lrMag2.visibility = View.VISIBLE
                holder.binding.lrMag3.visibility = View.VISIBLE
                if (!data.checkList[0].isCheck && !data.checkList[1].isCheck && !data.checkList[2].isCheck) {
                    holder.binding.ivBg.setBackgroundResource(R.drawable.shape_white_round_r12_bg)
                } else {
                    holder.binding.ivBg.setBackgroundResource(R.drawable.shape_stroke_12_bg)
                }

                if (data.checkList[0].isCheck) {
                    holder.binding.lrMag1.setBackgroundResource(R.drawable.shape_white_round_r12_stroke_bg)
                } else {
                    holder.binding.lrMag1.setBackgroundResource(R.drawable.shape_white_round_r12_bg)
                }
                if (data.checkList[1].isCheck) {
                    holder.binding.lrMag2.setBackgroundResource(R.drawable.shape_white_round_r12_stroke_bg)
                } else {
                    holder.binding.lrMag2.setBackgroundResource(R.drawable.shape_white_round_r12_bg)
                }
                if (data.checkList[2].isCheck) {
                    holder.binding.lrMag3.setBackgroundResource(R.drawable.shape_white_round_r12_stroke_bg)
                } else {
                    holder.binding.lrMag3.setBackgroundResource(R.drawable.shape_white_round_r12_bg)
                }
                holder.binding.tvName1.text = getName(data, 0)
                holder.binding.tvName2.text = getName(data, 1)
                holder.binding.tvName3.text = getName(data, 2)
            }

            2 -> {
                holder.binding.lrMag1.visibility = View.VISIBLE
                holder.binding.lrMag2.visibility = View.VISIBLE
                holder.binding.lrMag3.visibility = View.INVISIBLE
                if (!data.checkList[0].isCheck && !data.checkList[1].isCheck) {
                    holder.binding.ivBg.setBackgroundResource(R.drawable.shape_white_round_r12_bg)
                } else {
                    holder.binding.ivBg.setBackgroundResource(R.drawable.shape_stroke_12_bg)
                }

                if (data.checkList[0].isCheck) {
                    holder.binding.lrMag1.setBackgroundResource(R.drawable.shape_white_round_r12_stroke_bg)
                } else {
                    holder.binding.lrMag1.setBackgroundResource(R.drawable.shape_white_round_r12_bg)
                }
                if (data.checkList[1].isCheck) {
                    holder.binding.lrMag2.setBackgroundResource(R.drawable.shape_white_round_r12_stroke_bg)
                } else {
                    holder.binding.lrMag2.setBackgroundResource(R.drawable.shape_white_round_r12_bg)
                }

                holder.binding.tvName1.text = getName(data, 0)
                holder.binding.tvName2.text = getName(data, 1)
            }

            1 -> {
                holder.binding.lrMag1.visibility = View.VISIBLE
                holder.binding.lrMag2.visibility = View.INVISIBLE
                holder.binding.lrMag3.visibility = View.INVISIBLE
                if (data.checkList[0].isCheck) {
                    holder.binding.ivBg.setBackgroundResource(R.drawable.shape_stroke_12_bg)
                    holder.binding.lrMag1.setBackgroundResource(R.drawable.shape_white_round_r12_stroke_bg)
                } else {
                    holder.binding.ivBg.setBackgroundResource(R.drawable.shape_white_round_r12_bg)
                    holder.binding.lrMag1.setBackgroundResource(R.drawable.shape_white_round_r12_bg)
                }
                holder.binding.tvName1.text = getName(data, 0)
            }

            else -> {
                // Zero or more than three slots hides all three views and leaves their names
                // untouched.
                holder.binding.lrMag1.visibility = View.INVISIBLE
                holder.binding.lrMag2.visibility = View.INVISIBLE
                holder.binding.lrMag3.visibility = View.INVISIBLE
            }
        }

        // Shown numbering is one-based: index 0 is labelled as controller 1.
        holder.binding.tvDeviceName.text = context.getString(R.string.text_controller) + (data.index + 1)

        // The slot's list position (0, 1 or 2) is passed as the controlId along with the position
        // captured at bind time. Tapping the first slot of row 4 calls magCheck(root, 4, 0).
        holder.binding.lrMag1.setOnClickListener { v: View? ->
            magCheck(
                holder.binding.root, position, 0
            )
        }
        holder.binding.lrMag2.setOnClickListener { v: View? ->
            magCheck(
                holder.binding.root, position, 1
            )
        }
        holder.binding.lrMag3.setOnClickListener { v: View? ->
            magCheck(
                holder.binding.root, position, 2
            )
        }
    }

    /**
     * controlId is used directly as the checkList index here. The label is region name followed by
     * lamp name, each from getName(22). When both are empty, the not-named string is shown
     * instead.
     */
    private fun getName(data: AddMagLightBean, controlId: Int): String {
        var name :String
        name = data.checkList[controlId].checkedRegion.getName(22)  + data.checkList[controlId].checkedLampName.getName(22)
        if (name.isEmpty()) {
            name = context.getString(R.string.text_not_name)
        }
        return name
    }

    /**
     * An out-of-range position is ignored. Advertising starts only when the tapped slot was not
     * already checked. It uses slot number controlId + 1, so the first slot advertises 1, and an
     * empty address when the row has no device.
     */
    private fun magCheck(parent: View, position: Int, controlId: Int) {
        if (position in 0..<dataList.size) {
            val data = dataList[position]
            val isCheck = isChecked(position, controlId)
            if (checkDeviceMax(parent, isCheck)) {
                return
            }
            checkChange(position, controlId)
            if (!isCheck) {
                MyAdvertise.getInstance().startAdvertiseAddress(data.advertisingDevice?.device?.address ?: "", controlId + 1)
            }
        }
    }


    /**
     * Finds the slot in row position whose controlId matches and returns its checked state; if
     * none matches it returns false.
     */
    private fun isChecked(position: Int, controlId: Int): Boolean {
        dataList.forEachIndexed { i, data ->
            run {
                data.checkList.forEach {
                    run {
                        if (position == i) {
                            if (it.controlId == controlId) {
                                return it.isCheck
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Unchecks each checked slot in every row and redraws rows that had one, then checks the
     * matching slot in the target row. Because unchecking comes first, tapping an already checked
     * slot leaves it checked. Moving a selection from row 1 slot 0 to row 3 slot 2 redraws row 1,
     * then row 3.
     */
    private fun checkChange(position: Int, controlId: Int) {
        dataList.forEachIndexed { i, data ->
            run {
                var change = false
                data.checkList.forEach {
                    run {
                        if (it.isCheck) {
                            change = true
                            it.isCheck = false
                        }
                        if (position == i) {
                            if (it.controlId == controlId) {
                                it.isCheck = true
                            }
                        }
                    }
                }
                if (change) {
                    notifyItemChanged(i)
                }
            }
        }
        // The target row is redrawn even if it had no prior selection, so its new highlight
        // appears.
        notifyItemChanged(position)
    }

    /**
     * Returning true blocks the tap. Re-tapping an already checked slot is never blocked. With
     * maxCheckSize 2 and two rows already named, any tap on an unchecked slot shows the limit
     * message and is refused.
     */
    private fun checkDeviceMax(parent: View, isCheck: Boolean): Boolean {
        if (isCheck) {
            return false
        }
        if (allEditDevices.size >= maxCheckSize) {
            SnackBarUtils.getInstance().snackInfo(
                parent, ConstantUtils.getString(
                    R.string.text_max_device_len_msg,
                    maxCheckSize.toString()
                )
            )
            return true
        } else {
            return false
        }
    }

}
