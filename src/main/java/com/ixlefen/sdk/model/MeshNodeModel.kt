/*
 * A serializable mesh node record; version starts as "0000", isOnOff and numeric fields as 0.
 */
package com.ixlefen.sdk.model

import java.io.Serializable

class MeshNodeModel(
    var name: String = "",
    var address: Int = 0,
    var macAddress: String = "",
    var devPid: Int = 0,
    var devSid: Int = 0,
    var version: String = "0000"
) : Serializable {
    var isOnOff: Int = 0


    companion object {
        private val serialVersionUID = 1L
    }
}
