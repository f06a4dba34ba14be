/*
 * A serializable sensor record: identity fields, a bind list and three tunable settings.
 */
package com.ixlefen.sdk.model

import java.io.Serializable

public class MeshSensorModel : Serializable {
    var name: String = ""
    var bindList: MutableList<MeshBindModel> = ArrayList() //绑定控制的灯
    var devSid: Int = 0
    var devPid: Int = 0
    var macAddress: String = ""
    var version: String = ""
    var address: Int = 0

    /**
     * New sensors start at offTime 30, sensingRange 55 and illuminance 33 until changed.
     */
    var offTime: Int = 30
    var sensingRange: Int = 55
    var illuminance: Int = 33

    companion object {
        private const val serialVersionUID: Long = 1
    }
}
