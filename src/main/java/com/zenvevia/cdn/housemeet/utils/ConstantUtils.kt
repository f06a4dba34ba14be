/*
 * Stateless helpers for validating input and formatting values: phone, email and password checks,
 * hex mesh addresses, rounding, phone masking, integer parsing, resource strings and a 1–10
 * Chinese numeral lookup. Phone validation layers libphonenumber with a regex fallback for country
 * code 86, and resource lookups through App.getInstance() turn any failure into an empty string.
 */
package com.zenvevia.cdn.housemeet.utils

import android.content.res.Resources
import android.text.TextUtils
import android.util.Log
import com.base.mesh.api.log.LOGUtils
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberType
import com.zenvevia.cdn.housemeet.app.App
import com.zenvevia.cdn.housemeet.bean.CountryBean
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import java.util.regex.Pattern

object ConstantUtils {

    private val CHINESE_NUMBERS =
        arrayOf("一", "二", "三", "四", "五", "六", "七", "八", "九", "十")

    /**
     * 是否为手机号
     */
    fun isMobileNumber(numberStr: String, countryBean: CountryBean): Boolean {
        if (numberStr.isEmpty()) return false
        // The number is parsed as "+" plus the country code plus numberStr, so numberStr should
        // hold only national digits; any NumberParseException makes the check false.
        return try {
            val phoneNumberUtil = PhoneNumberUtil.getInstance()
            // Parsing the given string
            val phoneNumber =
                phoneNumberUtil.parse("+" + countryBean.code + numberStr, countryBean.locale)
            // This checks the type of number passed
            val type = phoneNumberUtil.getNumberType(phoneNumber)

            // 中国正则校验
            var isValid = phoneNumberUtil.isValidNumber(phoneNumber)
            // For China a number the library rejects still passes if it matches 1[3-9] plus nine
            // digits, e.g. 13812345678.
            if (!isValid && countryBean.code == "86") {
                isValid = isChMobileRegex(numberStr)
            }

            LOGUtils.d("isMobileNumber phoneNumber:$phoneNumber phoneNumberType:$type isValid:$isValid")

            // UNKNOWN is accepted alongside the mobile types, so a regex-validated Chinese number
            // the library cannot classify is not rejected here.
            val isNumber = (
                    type == PhoneNumberType.MOBILE ||
                            type == PhoneNumberType.FIXED_LINE_OR_MOBILE ||
                            type == PhoneNumberType.UNKNOWN
                    )
            isValid && isNumber
        } catch (e: NumberParseException) {
            false
        }
    }

    /**
     * 中国手机号正则校验
     */
    private fun isChMobileRegex(number: String): Boolean {
        val p = Pattern.compile("^(1[3-9])\\d{9}$")
        return p.matcher(number).matches()
    }

    /**
     * 是否为邮箱
     */
    fun isEmail(strEmail: String): Boolean {
        if (TextUtils.isEmpty(strEmail)) {
            return false
        }
        val strPattern =
            "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$"
        val p = Pattern.compile(strPattern)
        val m = p.matcher(strEmail)
        return m.matches()
    }

    /**
     * 检测密码合法性
     */
    fun checkPwd(
        password: String,
        minLength: Int,
        maxLength: Int,
        matchCount: Int
    ): Boolean {
        // Length bounds are inclusive; digit, lowercase, uppercase and symbol each add one when
        // present anywhere, e.g. "abc123" scores 2 and passes with matchCount 2, while "abcdef"
        // scores 1.
        if (password.length < minLength || password.length > maxLength) return false
        var count = 0
        if (password.matches(Regex(REG_NUMBER))) count++
        if (password.matches(Regex(REG_LOWERCASE))) count++
        if (password.matches(Regex(REG_UPPERCASE))) count++
        if (password.matches(Regex(REG_SYMBOL))) count++
        return count >= matchCount
    }

    private const val REG_NUMBER = ".*\\d+.*"
    private const val REG_LOWERCASE = ".*[a-z]+.*"
    private const val REG_UPPERCASE = ".*[A-Z]+.*"
    private const val REG_SYMBOL =
        ".*[~!@#\$%^&*()_+|<>,.?/:;'\\[\\]{}\"]+.*"

    /**
     * dp 转 px
     */
    fun Int.toDp(): Float {
        // Uses the system-wide display density, e.g. 10 at density 2.0 gives 20f.
        val displayMetrics = Resources.getSystem().displayMetrics
        return displayMetrics.density * this
    }

    /**
     * int 转 16进制
     */
    fun meshAddressTo16Str(meshAddress: Int): String {
        // Pads to four uppercase hex digits, e.g. 255 becomes FF then 00FF; four or more digits
        // are returned unchanged.
        var addressHex = Integer.toString(meshAddress, 16).uppercase(Locale.ENGLISH)
        when (addressHex.length) {
            1 -> addressHex = "000$addressHex"
            2 -> addressHex = "00$addressHex"
            3 -> addressHex = "0$addressHex"
            else -> {}
        }
        return addressHex
    }


    /**
     * 保留指定位数小数
     */
    fun keepDecimal(value: Double, newScale: Int): String {
        // HALF_UP rounding is applied to the exact value of the double, e.g. 1.25 with newScale 1
        // gives "1.3".
        val decimal = BigDecimal(value)
        val setScale = decimal.setScale(newScale, RoundingMode.HALF_UP)
        return setScale.toString()
    }

    /**
     * String 转 int
     */
    fun toInt(str: String): Int {
        var flag = 0
        try {
            // Unparsable input, including empty or overflowing text, returns 0, the same as a real
            // "0".
            flag = Integer.parseInt(str)
        } catch (e: NumberFormatException) {
        }
        return flag
    }


    /**
     * 隐藏手机号中间为*号
     */
    fun hidePhoneNumber(phoneNumber: String): String {
        // Lengths 6–7 keep one leading and two trailing characters, e.g. 1234567 becomes 1****67;
        // 8 or more keep three and four, e.g. 13812345678 becomes 138****5678.
        return if (phoneNumber.length > 5) {
            if (6 <= phoneNumber.length && phoneNumber.length < 8) {
                hideString(phoneNumber, 1, 2)
            } else {
                hideString(phoneNumber, 3, 4)
            }
        } else phoneNumber
    }

    /**
     * 隐藏字符串
     */
    private fun hideString(str: String, startSize: Int, endSize: Int): String {
        val newStr: String
        val hideStr: String
        val size: Int = str.length

        newStr = str.substring(0, startSize)
        hideStr = str.substring(size - endSize)

        val sb = StringBuilder()
        for (i in 0 until size - startSize - endSize) {
            sb.append("*")
        }
        return newStr + sb + hideStr
    }

    fun getString(strId: Int): String {
        if (strId == 0) return ""
        var result = ""
        try {
            result = App.getInstance().getString(strId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    fun getString(strId: Int, vararg args: String): String {
        var result = ""
        try {
            val string = App.getInstance().getString(strId)
            result =
                when (args.size) {
                    1 -> String.format(Locale.ENGLISH, string, args[0]).trim()
                    2 -> String.format(Locale.ENGLISH, string, args[0], args[1]).trim()
                    3 -> String.format(Locale.ENGLISH, string, args[0], args[1], args[2]).trim()
                    4 -> String.format(
                        Locale.ENGLISH,
                        string,
                        args[0],
                        args[1],
                        args[2],
                        args[3]
                    ).trim()

                    else -> {
                        Log.e("ConstantUtils", "getString error! args.size: ${args.size}")
                        ""
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }


    /**
     * int 转 16进制
     * FFF 转 0FFF
     */
    fun meshAddressToHexString(address: Int): String {
        // Unlike meshAddressTo16Str, a five-digit result is padded to six, e.g. 0x12345 gives
        // 012345; negatives come out as eight-digit two's complement.
        var hexStr = Integer.toHexString(address).uppercase()
        when (hexStr.length) {
            1 -> hexStr = "000$hexStr"
            2 -> hexStr = "00$hexStr"
            3 -> hexStr = "0$hexStr"
            5 -> hexStr = "0$hexStr"
        }
        return hexStr
    }

    fun numberToChinese(number: Int): String {
        // Returns the numeral at index number-1 for 1 to 10, e.g. 3 gives 三; anything else yields
        // an empty string.
        CHINESE_NUMBERS.forEachIndexed { index, s ->
            if (number == index + 1) {
                return s
            }
        }
        return ""
    }

}
