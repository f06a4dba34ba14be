/*
 * Turns Chinese text into Latin letters with pinyin4j. getPinYin gives full toneless lowercase
 * pinyin, and getFirstSpell gives initials reduced to letters, digits and underscores.
 */
package com.zenvevia.cdn.housemeet.utils

import android.content.Context
import com.zenvevia.cdn.housemeet.R
import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination

object PinyinUtils {

    /**
     * 获取拼音
     *
     * @param inputString
     * @return 拼音
     */
    fun getPinYin(inputString: String): String {
        // Lowercase, no tone marks, and ü written as v.
        val format = HanyuPinyinOutputFormat()
        format.caseType = HanyuPinyinCaseType.LOWERCASE
        format.toneType = HanyuPinyinToneType.WITHOUT_TONE
        format.vCharType = HanyuPinyinVCharType.WITH_V
        //去除多余的空格
        val input = inputString.trim { it <= ' ' }

        val input2 = input.toCharArray()

        val output = java.lang.StringBuilder()

        try {
            for (curchar in input2) {
                // Only characters in U+4E00–U+9FA5 are converted, using the first reading when a
                // character has several; everything else is copied as is. For example, "北京 1"
                // becomes "beijing 1".
                if (java.lang.Character.toString(curchar).matches("[\\u4E00-\\u9FA5]+".toRegex())) {
                    val temp = PinyinHelper.toHanyuPinyinStringArray(curchar, format)
                    output.append(temp[0])
                } else output.append(java.lang.Character.toString(curchar))
            }
        } catch (e: BadHanyuPinyinOutputFormatCombination) {
            // A format error stops the loop, and the text built so far is returned.
            e.printStackTrace()
        }
        return output.toString()
    }

    /**
     * 返回中文的首字母
     *
     * @param chinese
     * @return
     */
    fun getFirstSpell(context: Context, chinese: String, isJ: Boolean): String {
        // When isJ is set, the input is ignored and the first entry of the dl_side_bar_def_list
        // array resource is returned.
        if (isJ) {
            return context.resources.getStringArray(R.array.dl_side_bar_def_list)[0]
        }
        val pybf = java.lang.StringBuffer()
        val arr = chinese.toCharArray()
        val defaultFormat = HanyuPinyinOutputFormat()
        defaultFormat.caseType = HanyuPinyinCaseType.LOWERCASE
        defaultFormat.toneType = HanyuPinyinToneType.WITHOUT_TONE
        var pinyinArray: Array<String>?
        for (i in arr.indices) {
            // Non-ASCII characters contribute the first letter of their first reading, or nothing
            // when pinyin4j returns null; ASCII characters are kept.
            if (arr[i].toInt() > 128) {
                try {
                    pinyinArray = PinyinHelper.toHanyuPinyinStringArray(arr[i], defaultFormat)
                    if (pinyinArray != null) {
                        pybf.append(pinyinArray[0][0])
                    }
                } catch (e: BadHanyuPinyinOutputFormatCombination) {
                    e.printStackTrace()
                }

            } else {
                pybf.append(arr[i])
            }
        }
        val alt = pybf.toString()

        // For example, "张三 A-1" builds "zs A-1", and stripping non-word characters leaves "zsA1".
        return alt.replace("\\W".toRegex(), "").trim { it <= ' ' } // 去除字母、数字、下划线以外的字符
    }
}
