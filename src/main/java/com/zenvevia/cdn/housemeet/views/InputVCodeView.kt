/*
 * Collects a four-character code through one EditText and shows each collected character in one of
 * four text views. The watcher moves every input into the codes list and empties the field at
 * once, so the field holds at most the latest keystroke or paste. A delete key press removes the
 * last entry. When four entries are collected, inputEndListener gets the joined code, and
 * clearCode resets the field, the views and the list together.
 */
package com.zenvevia.cdn.housemeet.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.RelativeLayout
import com.zenvevia.cdn.housemeet.databinding.LayoutInputVcodeBinding

class InputVCodeView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private val binding = LayoutInputVcodeBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.etCode.requestFocus()
        initEvent()
    }

    /**
     * Holds one entry per box, in order; a paste can replace the whole list.
     */
    private var codes = mutableListOf<String>()

    val editText: EditText get() = binding.etCode
    /**
     * Joins the entries in order, so a full list gives the four characters in box order.
     */
    fun getVcCode(): String {
        var key = ""
        for (i in codes.indices) {
            key += codes[i]
        }
        return key
    }

    var inputEndListener: (String) -> Unit = {}

    fun clearCode() {
        binding.tvCode1.text = ""
        binding.tvCode2.text = ""
        binding.tvCode3.text = ""
        binding.tvCode4.text = ""
        binding.etCode.setText("")
        codes.clear()
    }

    private fun initEvent() {
        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            // Clearing the field runs this watcher again with empty text, which the isNotEmpty
            // check ignores.
            override fun afterTextChanged(editable: Editable) {
                if (editable.isNotEmpty()) {
                    binding.etCode.setText("")
                    // Once four entries exist, further input is still cleared but dropped.
                    if (codes.size < 4) {
                        // Pasted text of four or more characters is split into single characters.
                        // For "1234" the empty-pattern split gives "", "1", "2", "3", "4", "", and
                        // dropping the trailing empties leaves five pieces, so removeAt(0) removes
                        // the leading empty one and four remain.
                        if (editable.toString().trim { it <= ' ' }.length >= 4) {
                            val array: MutableList<String> =
                                editable.toString().trim { it <= ' ' }.split("".toRegex()).dropLastWhile { it.isEmpty() }
                                    .toMutableList()
                            codes = if (array.isNotEmpty() && array.size > 4) {
                                array.removeAt(0)
                                array
                            } else {
                                array
                            }
                        } else {
                            codes.add(editable.toString().trim { it <= ' ' })
                        }
                        // The listener runs before showCode, so the fourth box is filled only
                        // after it returns.
                        if (codes.size >= 4) {
                            inputEndListener.invoke(getVcCode())
                        }
                        showCode()
                    }
                }
            }
        })

        binding.etCode.setOnKeyListener { _, keyCode, event ->
            //删除键
            if (codes.isNotEmpty() && keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                if (codes.size > 0) {
                    codes.removeAt(codes.size - 1)
                    showCode()
                }
                return@setOnKeyListener true
            }
            false
        }
    }

    private fun showCode() {
        var c1 = ""
        var c2 = ""
        var c3 = ""
        var c4 = ""
        if (codes.size >= 1) c1 = codes[0]
        if (codes.size >= 2) c2 = codes[1]
        if (codes.size >= 3) c3 = codes[2]
        if (codes.size >= 4) c4 = codes[3]
        binding.tvCode1.text = c1
        binding.tvCode2.text = c2
        binding.tvCode3.text = c3
        binding.tvCode4.text = c4
    }
}
