package com.zenvevia.cdn.housemeet.bean

import com.zenvevia.cdn.housemeet.utils.ConstantUtils
import java.io.Serializable
import java.util.Comparator

/**
 * Country or region entry; the defaults describe China with dialling code 86.
 */
class CountryBean: Serializable {
    /** 国家，地区名称  */
    var name = "中国" //Country/region name
    /** 国家，地区名称拼音  */
    var namePy = "zhongguo" //Country/Region Namepy
    /** 国家，地区首字母  */
    var firstSpell = "#" //The first letter of the country/region
    /** 国家，地区区号  */
    var code = "86" //Country/Region Code
    /** 国家，地区Locale  */
    var locale = "CN" //Country/Region locale
    /** 国家，地区英文名  */
    var enName = "China" //Country/Region English name

    override fun toString(): String {
        return "name:$name namePy:$namePy firstSpell:$firstSpell code:$code locale:$locale enName:$enName"
    }

    /**
     * Sorts by dialling code as a number, so 7 comes before 86, unlike plain string order.
     */
    class ComparatorCode : Comparator<CountryBean> {
        override fun compare(lhs: CountryBean, rhs: CountryBean): Int {
            return ConstantUtils.toInt(lhs.code).compareTo(ConstantUtils.toInt(rhs.code))
        }
    }

    class ComparatorPY : Comparator<CountryBean> {
        override fun compare(lhs: CountryBean, rhs: CountryBean): Int {
            // Sorts by pinyin name ignoring case.
            return lhs.namePy.compareTo(rhs.namePy, ignoreCase = true)
        }
    }
}
