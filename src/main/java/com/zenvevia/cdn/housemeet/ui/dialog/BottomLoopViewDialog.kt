/*
 * Bottom dialog with a wheel (loopView) for picking one string from a list, reported to the
 * listener as an Int. setDataList stores the list and the starting selection and configures the
 * wheel. The wheel's listener then keeps selectItem in step with the item under the centre.
 * Confirm converts selectItem with ConstantUtils.toInt. onCreate only applies the title, so the
 * wheel gets its items only from setDataList. If that is never called, selectItem stays empty and
 * that is what toInt receives.
 */
package com.zenvevia.cdn.housemeet.ui.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.databinding.LayoutBottomLoopViewDialogBinding
import com.zenvevia.cdn.housemeet.ui.base.BaseBottomFullDialog
import com.zenvevia.cdn.housemeet.utils.ConstantUtils

class BottomLoopViewDialog @JvmOverloads constructor(context: Context):
    BaseBottomFullDialog<LayoutBottomLoopViewDialogBinding>(context) {

    private var listener:((value: Int) -> Unit) = {}
    private var titleText = ""
    /**
     * Stays empty until setDataList replaces it.
     */
    private var dataList: List<String> = mutableListOf()
    private var selectItem = ""

    override fun initBind(): LayoutBottomLoopViewDialogBinding {
        return LayoutBottomLoopViewDialogBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(true)
        setTitle(titleText)
        binding.run {
            btConfirm.setOnClickListener {
                dismissDialog()
                // For example, with the list ["5","10"] and the wheel on index 1, the listener
                // receives ConstantUtils.toInt("10").
                listener(ConstantUtils.toInt(selectItem))
            }
            btCancel.setOnClickListener {
                dismissDialog()
            }
        }
    }

    fun setOnDialogListener(listener: ((value: Int) -> Unit)): BottomLoopViewDialog {
        this.listener = listener
        return this
    }

    fun setTitle(title: String): BottomLoopViewDialog {
        this.titleText = title
        binding.tvTitle.text = titleText
        return this
    }

    /**
     * The selection is stored with the list so the wheel can start on it; an empty or unmatched
     * selection starts the wheel on the first item.
     */
    fun setDataList(dataList: List<String>, selectItem: String): BottomLoopViewDialog {
        this.dataList = dataList
        this.selectItem = selectItem
        initLoopView()
        return this
    }

    fun showDialog() {
        dismissDialog()
        super.show()
    }

    fun dismissDialog() {
        if (isShowing)
            super.dismiss()
    }

    private fun initLoopView() {
        binding.loopView.items = dataList
        binding.loopView.setCentreTextEnd(context.getString(R.string.text_unit_s))
        binding.loopView.setIndicatorTextColor(Color.TRANSPARENT)
        binding.loopView.setCenterTextColor(Color.BLACK)
        binding.loopView.setOuterTextColor(Color.GRAY)
        binding.loopView.textSize = 18f
        binding.loopView.setNotLoop()

        // Start the wheel at the currently selected item, if any
        if (selectItem.isNotEmpty()) {
            // The loop does not stop at the first match, so with duplicates the last one wins: in
            // ["1","2","1"] selecting "1" starts the wheel at index 2.
            dataList.forEachIndexed { index, item ->
                if (item == selectItem) {
                    binding.loopView.initPosition = index
                }
            }
        }
        // For example, ["5","10"] with "15" starts at index 0 and sets selectItem to "5", so
        // confirming without scrolling reports "5". With an empty list, neither the position nor
        // selectItem is changed.
        if (dataList.isNotEmpty() && (selectItem.isEmpty() || !dataList.contains(selectItem))) {
            binding.loopView.initPosition = 0
            selectItem = dataList[0]
        }
        binding.loopView.setListener {
            // Indexes outside the current list are ignored and keep the previous selection.
            // dataList is read when the event fires, so a later setDataList call is respected.
            if (it >= 0 && it < dataList.size) {
                this.selectItem = dataList[it]
            }
        }
    }
}
