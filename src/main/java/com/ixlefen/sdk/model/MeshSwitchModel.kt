/*
 * A serializable switch record: identity fields, two key lists, and brightness, indicator and
 * scene settings, all starting at zero or empty.
 */
package com.ixlefen.sdk.model

import java.io.Serializable

public class MeshSwitchModel : Serializable {
    var name: String = ""
    /**
     * keyList and relayKeyList are kept separately but hold the same MeshKeyModel type.
     */
    var keyList: MutableList<MeshKeyModel> = ArrayList()
    var relayKeyList: MutableList<MeshKeyModel> = ArrayList()

    var devSid: Int = 0
    var devPid: Int = 0
    var macAddress: String = ""
    var version: String = ""
    var address: Int = 0
    var powerValue: Int = 0

    var activeBrightness: Int = 0
    var brightness: Int = 0
    var enValue: Int = 0

    var layoutIndex: Int = 0

    //灯开关界面指示灯的亮度调节
    var sleepBrightness: Int = 0
    var sleepTime: Int = 0

    var sceneId: Int = 0

    companion object {
        private const val serialVersionUID: Long = 1
    }

}
