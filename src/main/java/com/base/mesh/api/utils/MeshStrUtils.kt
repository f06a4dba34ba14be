/*
 * Converts MAC address strings by stripping or inserting colons, and compares two addresses while
 * ignoring separators and surrounding whitespace.
 */
package com.base.mesh.api.utils

object MeshStrUtils {

    /**
     * mac去掉冒号的mac
     */
    fun macRemoveColon(srcStr: String): String {
        return srcStr.replace(":", "")
    }

    /**
     * mac每两个字节添加冒号
     */
    fun macAppendColon(srcStr: String): String {
        val stringBuffer = StringBuffer(srcStr)
        var i = 2
        // Steps by 3 to skip over each inserted colon; e.g. "AABBCC" becomes "AA:BB:CC", with no
        // trailing colon.
        while (stringBuffer.length > 2 && i < stringBuffer.length - 1) {
            stringBuffer.insert(i, ":")
            i += 3
        }
        return stringBuffer.toString()
    }

    /**
     * 比较两个mac是否相同，忽略首尾空白、冒号和横杠
     */
    fun macSame(mac1: String, mac2: String): Boolean {
        if (mac1.isEmpty() || mac2.isEmpty()) {
            return false
        }
        // The comparison is case-sensitive, so "aa:bb" and "AA-BB" do not match.
        return mac1.trim()
            .replace(":", "")
            .replace("-", "") == mac2.trim().replace(":", "").replace("-", "")
    }
}
