/*
 * A serializable voice device record: identity fields plus flat integer states for TV, TV box,
 * projector, air conditioner and fan.
 */
package com.ixlefen.sdk.model

import java.io.Serializable

public class MeshVoiceModel : Serializable {
    var name: String = ""

    var devSid: Int = 0
    var devPid: Int = 0
    var macAddress: String = ""
    var version: String = ""
    var address: Int = 0
    var acPower: Int = 0

    /**
     * Every appliance state here is a plain Int starting at 0, with no range check in this class.
     */
    var tvOnOff: Int = 0
    var tvBoxOnOff: Int = 0
    var projOnOff: Int = 0

    //空调
    var acSetTemp: Int = 0
    var acMode: Int = 0
    var acUpDownFan: Int = 0
    var acLeftRightFan: Int = 0
    var acFanSpeed: Int = 0
    var acLight: Int = 0
    var acTime: Int = 0
    var acOnOff: Int = 0
    var acSleep: Int = 0

    //风扇
    var fanShake: Int = 0
    var fanGear: Int = 0
    var fanOnOff: Int = 0
    var doNotDisturb: Int = 0

    companion object {
        private const val serialVersionUID: Long = 1
    }

}
