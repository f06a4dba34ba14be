/*
 * Shows a popup list of families placed just below a given anchor view. When the dialog is
 * created, it moves its window to the anchor's screen position plus a dp_8 offset and builds the
 * adapter from FamilyDataUtils.homeSelectFamilyList. Item taps are passed on to the listener set
 * through setOnItemListener. Each showDialog reloads that same list into the adapter and caps the
 * list height. The family-management text closes the popup and then calls familyMgtListener.
 */
package com.zenvevia.cdn.housemeet.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.adapters.SelectFamilyAdapter
import com.zenvevia.cdn.housemeet.bean.FamilyBean
import com.zenvevia.cdn.housemeet.databinding.LayoutSelectFamilyDialogBinding
import com.zenvevia.cdn.housemeet.datautils.FamilyDataUtils

class SelectFamilyDialog(context: Context, view: View) : Dialog(context, R.style.DialogStyle) {
    private val binding: LayoutSelectFamilyDialogBinding =
        LayoutSelectFamilyDialogBinding.inflate(layoutInflater)
    private val context: Context = context
    private val view: View = view
    private var selectFamilyAdapter: SelectFamilyAdapter? = null
    /**
     * Starts as a no-op. The adapter callback reads this field at tap time, so setOnItemListener
     * works whether it is called before or after creation.
     */
    private var adapterItemListener: ((FamilyBean) -> Unit) = {}
    var familyMgtListener: () -> Unit = {}

    fun setOnItemListener(listener: (FamilyBean) -> Unit) {
        adapterItemListener = listener
    }

    fun showDialog() {
        dismissDialog()
        // Before the first show, onCreate has not run, so the adapter is null and this is skipped;
        // the adapter is then built from the same list.
        selectFamilyAdapter?.updateData(FamilyDataUtils.homeSelectFamilyList)
        setRecyclerViewMacHeight()
        super.show()
    }

    fun dismissDialog() {
        if (this.isShowing) {
            super.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        initView()
        initRecyclerView()
        binding.tvFamilyMgt.setOnClickListener {
            dismissDialog()
            familyMgtListener.invoke()
        }
    }

    private fun initView() {
        val window = window
        if (window != null) {
            val location = IntArray(2)
            // Fills location with the anchor's on-screen x and y. For example, an anchor at (40,
            // 300) with dp_8 at 24px places the window's top-left at (40, 324).
            view.getLocationOnScreen(location)

            val params = window.attributes
            params.gravity = Gravity.TOP or Gravity.START // 左上角锚点
            params.x = location[0]
            params.y =
                location[1] + context.resources.getDimensionPixelSize(R.dimen.dp_8) // 向下偏移 dp_8
            window.attributes = params
        }
    }

    private fun initRecyclerView() {
        selectFamilyAdapter = SelectFamilyAdapter(context, FamilyDataUtils.homeSelectFamilyList)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.setLayoutManager(layoutManager)
        binding.recyclerView.adapter = selectFamilyAdapter

        setRecyclerViewMacHeight()
        // A wrapping lambda is used instead of passing adapterItemListener itself, so a later
        // reassignment of that field still takes effect.
        selectFamilyAdapter?.onItemListener = { familyBean ->
            adapterItemListener.invoke(familyBean)
        }
    }

    private fun setRecyclerViewMacHeight() {
        selectFamilyAdapter?.let {
            // The height changes only above five items. For example, 8 items with dp_43 at 129px
            // gives 645px. With five or fewer items, the height is left as the layout sets it.
            if (it.itemCount > 5) {
                binding.recyclerView.post {
                    binding.recyclerView.layoutParams.height =
                        5 * context.resources.getDimensionPixelSize(R.dimen.dp_43);
                    binding.recyclerView.setLayoutParams(binding.recyclerView.layoutParams);
                }
            }
        }

    }

}
