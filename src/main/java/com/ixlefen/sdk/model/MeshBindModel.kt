/*
 * Holds one binding entry as a mutable, serializable set of integer fields. It carries a bind
 * type, an address and state values that all start at zero.
 */
package com.ixlefen.sdk.model

import java.io.Serializable

class MeshBindModel : Serializable {

    /**
     * Starts as BIND_TYPE_NOT (-1), which lies outside the 0 to 8 range of the other bind type
     * codes, so an untouched entry never matches a typed one.
     */
    var bindType = BIND_TYPE_NOT
    var address = 0

    var value = 0
    var brightness = 0
    var temperature = 0
    var red = 0
    var green = 0
    var blue = 0
    var rgbSelect = 0
    var playMode = 0
    var spiRgbOrder = 0
    var openPercent = 0
    var ktEnable = 0

    var acOnOff = 0
    var acSetTemp = 0
    var acMode = 0
    var acFanSpeed = 0
    var acCurTemp = 0
    var acFaultCode = 0

    var nfOnOff = 0
    var nfFanSpeed = 0
    var nfSetTemp = 0
    var nfMode = 0
    var nfCurTemp = 0
    var nfFaultCode = 0

    var htOnOff = 0
    var htSetTemp = 0
    var htMode = 0
    var htAntiFreezOnOff = 0
    var htAntiFreezTemp = 0
    var htCurTemp = 0
    var htFaultCode = 0

    var isOnOff = 0
    var fanShake = 0
    var fanGear = 0
    var nfPm25 = 0
    var nfVoc = 0

    var rgbOnOff = 0


    companion object {
        const val BIND_TYPE_NOT = -1
        const val BIND_TYPE_GR = 0
        const val BIND_TYPE_TE = 1
        const val BIND_TYPE_SW = 2
        const val BIND_TYPE_SOM = 3
        const val BIND_TYPE_SCENE = 4
        const val BIND_TYPE_AIR = 5
        const val BIND_TYPE_TV = 6
        const val BIND_TYPE_FAN = 7
        const val BIND_TYPE_PROJ = 8
        /**
         * Java serialization rejects a stream whose stored value differs, so changing this value
         * makes earlier serialized instances unreadable.
         */
        private const val serialVersionUID: Long = 1
    }
}
