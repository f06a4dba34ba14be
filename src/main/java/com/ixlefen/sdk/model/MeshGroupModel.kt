/*
 * Holds one group as a mutable, serializable set of integer and string fields plus a list of
 * MeshNodeModel members. The group number is not stored but recomputed from address on each read
 * through MeshGroupApi, so it follows any change to address. groupType is meant to take one of the
 * GROUP_MODEL codes in the companion object.
 */
package com.ixlefen.sdk.model

import com.ixlefen.sdk.api.MeshGroupApi
import java.io.Serializable

class MeshGroupModel : Serializable {

    var name = ""
    /**
     * Defaults to 49152; groupNum is computed from this value, so setting address changes groupNum
     * too.
     */
    var address = 49152
    var groupType = 0
    var devPid = 0
    var devSid = 0
    var nodeList: MutableList<com.ixlefen.sdk.model.MeshNodeModel> = mutableListOf<com.ixlefen.sdk.model.MeshNodeModel>()

    var linkedAddress = 0
    var linkedValue = 0
    /**
     * Uncached and getter-only: each access calls
     * MeshGroupApi.getInstance().groupAdrToNum(address), so it has no backing field and is never
     * written during serialization.
     */
    val groupNum: Int get() {
        return MeshGroupApi.getInstance().groupAdrToNum(address)
    }

    var brightness = 0
    var temperature = 0
    var red = 0
    var green = 0
    var blue = 0
    var rgbSelect = 0
    var playMode = 0
    var spiRgbOrder = 0
    var openPercent = 0
    var upLimit = 0
    var downLimit = 0
    var runTurn = 0
    var clearMil = 0

    var ktEnable = 0
    var sensitive = 0
    var ulSensitive = 0
    var holdTime = 0
    var luxValue = 0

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

    /**
     * typeCode and locationCode default to -1, unlike the other numeric fields, which start at 0.
     */
    var typeCode = -1
    var locationCode = -1
    var powerValue = 0

    var isOnOff = 0

    var nfPm25 = 0
    var nfVoc = 0

    var rgbOnOff = 0

    companion object {
        const val GROUP_MODEL_DEF = 0
        const val GROUP_MODEL_RELATION = 1
        const val GROUP_MODEL_RELATION_MAIN = 2
        const val GROUP_MODEL_DIMMING = 3
        const val GROUP_MODEL_LOOP = 4
        const val GROUP_MODEL_CURTAIN = 5
        const val GROUP_MODEL_RGB_LIGHT = 6
        const val GROUP_MODEL_SOMATOSENSORY = 7
        const val GROUP_MODEL_TEM_AIR = 8
        const val GROUP_MODEL_TEM_AN = 9
        const val GROUP_MODEL_TEM_AH = 10
        const val GROUP_MODEL_AIR_AIR = 11
        const val GROUP_MODEL_AIR_AN = 12
        const val GROUP_MODEL_AIR_AH = 13
        const val GROUP_MODEL_DIMMING_NT = 14
        const val GROUP_MODEL_OPEN_CLOSE = 15
        const val GROUP_MODEL_VENTILATOR = 16
        const val GROUP_MODEL_MAG_LIGHT = 17
        private const val serialVersionUID: Long = 1
    }

}
