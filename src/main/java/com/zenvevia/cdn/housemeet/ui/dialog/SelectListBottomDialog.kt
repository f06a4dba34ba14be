/*
 * Shows a bottom sheet for picking one SelectStringBean, with cancel and confirm buttons. The
 * setters return the dialog so calls can be chained. The title and data are kept in fields so that
 * values set before creation are applied in onCreate, and setDataList reaches the adapter only
 * once it exists. Confirm closes the sheet and then reports the adapter's selection.
 */
package com.zenvevia.cdn.housemeet.ui.dialog

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevia.cdn.housemeet.adapters.BottomDialogSelectListAdapter
import com.zenvevia.cdn.housemeet.bean.SelectStringBean
import com.zenvevia.cdn.housemeet.databinding.LayoutSelectListBottomDialogBinding
import com.zenvevia.cdn.housemeet.ui.base.BaseBottomFullDialog

class SelectListBottomDialog(private val context: Context) :
    BaseBottomFullDialog<LayoutSelectListBottomDialogBinding>(context) {
    private var selectListAdapter: BottomDialogSelectListAdapter? = null
    private var selectClickListener: ((SelectStringBean) -> Unit) = {}
    private var titleText: String = ""
    private var dataList: List<SelectStringBean> = ArrayList()

    fun setOnDialogListener(listener: (SelectStringBean) -> Unit): SelectListBottomDialog {
        this.selectClickListener = listener
        return this
    }

    /**
     * Stores the title for onCreate to reapply, and also writes it straight to the view.
     */
    fun setTitle(title: String): SelectListBottomDialog {
        this.titleText = title
        binding.tvTitle.text = titleText
        return this
    }

    fun setDataList(dataList: List<SelectStringBean>): SelectListBottomDialog {
        this.dataList = dataList
        // While the adapter is null, before onCreate, only the field is updated; initRecyclerView
        // reads it later.
        selectListAdapter?.updateData(this.dataList.toMutableList())
        return this
    }

    fun showDialog() {
        dismissDialog()
        super.show()
    }

    fun dismissDialog() {
        if (this.isShowing) {
            super.dismiss()
        }
    }

    override fun initBind(): LayoutSelectListBottomDialogBinding {
        return LayoutSelectListBottomDialogBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(true)

        // Reapplies any title that was stored before the views were set up.
        setTitle(titleText)
        initRecyclerView()
        binding.btCancel.setOnClickListener {
            dismissDialog()
        }
        binding.btConfirm.setOnClickListener {
            dismissDialog()
            // Falls back to a new, empty SelectStringBean when there is no adapter or
            // getSelectData returns null, so the listener never gets null.
            selectClickListener.invoke(selectListAdapter?.getSelectData()?:SelectStringBean())
        }
    }

    private fun initRecyclerView() {
        // The adapter gets its own mutable copy, so changes it makes do not reach dataList.
        selectListAdapter = BottomDialogSelectListAdapter(dataList.toMutableList())

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.setLayoutManager(layoutManager)
        binding.recyclerView.adapter = selectListAdapter
    }
}
