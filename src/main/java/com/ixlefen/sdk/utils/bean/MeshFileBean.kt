/*
 * Parses and rebuilds mesh file names of the form name#timestamp.json.
 */
package com.ixlefen.sdk.utils.bean

import android.text.TextUtils

class MeshFileBean {
    var name: String = ""
    var timestampStr: String = ""
    var jsonId: String = ""
    var isUsedNow = false

    fun setJsonFileName(jsonFileName: String): Boolean {
        if (TextUtils.isEmpty(jsonFileName) || !jsonFileName.endsWith(".json")) {
            return false
        }
        // Every ".json" occurrence is removed, not just the suffix. For example, "home#123.json"
        // becomes "home#123" and splits into "home" and "123".
        val temp = jsonFileName.replace(".json", "")
        if (TextUtils.isEmpty(temp)) {
            return false
        }
        val meshNameAndTime = temp.split("#")
        if (meshNameAndTime.size != 2) {
            return false
        }
        name = if (TextUtils.isEmpty(meshNameAndTime[0].trim())) {
            return false
        } else {
            meshNameAndTime[0].trim()
        }
        // If the timestamp part is blank, false is returned after name has already been
        // overwritten.
        timestampStr = if (TextUtils.isEmpty(meshNameAndTime[1].trim())) {
            return false
        } else {
            meshNameAndTime[1].trim()
        }
        return true
    }

    val jsonFileName: String
        get() = "$name#$timestampStr.json"
}
