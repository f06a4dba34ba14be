/*
 * Collects a minimum and a maximum temperature from two text fields and passes both to a callback
 * as integers when confirmed. setTempValue and setTitle fill the views and store the values.
 * onCreate writes the stored values again, so they apply whether they were set before or after
 * creation. Each clear icon empties only its own field.
 */
package com.zenvevia.cdn.housemeet.ui.dialog

import android.content.Context
import android.os.Bundle
import com.zenvevia.cdn.housemeet.bean.TempBean
import com.zenvevia.cdn.housemeet.databinding.LayoutSetTempBottomEdittextDialogBinding
import com.zenvevia.cdn.housemeet.ui.base.BaseBottomFullDialog
import com.zenvevia.cdn.housemeet.utils.ConstantUtils

/**
 * Des:  温度范围输入框
 */
class BottomSetTempEdittextDialog constructor(context: Context) :
    BaseBottomFullDialog<LayoutSetTempBottomEdittextDialogBinding>(context) {
    /**
     * The default callback ignores both values, so confirming without a listener has no effect
     * beyond closing.
     */
    private var listener: (Int, Int) -> Unit = { count, max -> }
    fun setOnDialogListener(listener: (min: Int, max: Int) -> Unit): BottomSetTempEdittextDialog {
        this.listener = listener
        return this
    }

    private var titleText = ""
    fun setTitle(title: String): BottomSetTempEdittextDialog {
        this.titleText = title
        binding.tvTitle.text = titleText
        return this
    }

    private var tempBean: TempBean = TempBean()
    /**
     * The stored bean lets onCreate refill both fields from its min and max.
     */
    fun setTempValue(tempBean: TempBean): BottomSetTempEdittextDialog {
        this.tempBean = tempBean
        binding.etTextMin.setText(tempBean.minValue.toString())
        binding.etTextMax.setText(tempBean.maxValue.toString())
        return this
    }

    fun showDialog() {
        dismissDialog()
        super.show()
    }

    fun dismissDialog() {
        if (isShowing) {
            super.dismiss()
        }
    }

    override fun initBind(): LayoutSetTempBottomEdittextDialogBinding {
        return LayoutSetTempBottomEdittextDialogBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(titleText)
        // Refills the fields from the stored bean, which is a default TempBean until setTempValue
        // is called.
        binding.etTextMin.setText(tempBean.minValue.toString())
        binding.etTextMax.setText(tempBean.maxValue.toString())
        binding.ivMinEndRemove.setOnClickListener {
            binding.etTextMin.setText("")
        }
        binding.ivMaxEndRemove.setOnClickListener {
            binding.etTextMax.setText("")
        }
        binding.btConfirm.setOnClickListener {
            dismissDialog()
            // Null text becomes an empty string, and surrounding spaces are trimmed before
            // conversion.
            val newMin: String = binding.etTextMin.text?.trim()?.toString() ?: ""
            val newMax: String = binding.etTextMax.text?.trim()?.toString() ?: ""
            // ConstantUtils.toInt converts each field separately. No ordering between min and max
            // is checked here.
            listener(ConstantUtils.toInt(newMin), ConstantUtils.toInt(newMax))
        }
        binding.btCancel.setOnClickListener {
            dismissDialog()
        }

    }


}
