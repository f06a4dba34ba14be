/*
 * Serializable record for one card: identifiers, a version string, offTime defaulting to 40, and a
 * mutable list of MeshBindModel entries.
 */
package com.ixlefen.sdk.model

import java.io.Serializable

class MeshCardModel : Serializable {
    var name = ""
    var address = 0
    var macAddress = ""
    var devPid = 0
    var devSid = 0
    var version = ""
    var offTime = 40
    var bindList: MutableList<com.ixlefen.sdk.model.MeshBindModel> = mutableListOf<com.ixlefen.sdk.model.MeshBindModel>()

    companion object {
        private const val serialVersionUID: Long = 1
    }
}
