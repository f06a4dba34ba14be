/*
 * Holds mesh settings that the app fills in and then applies in one call. configureSet hands this
 * whole object to MeshService. It then clamps the packet send interval and copies it into
 * NetworkingController.
 */
package com.base.mesh.api.main

import com.telink.ble.mesh.core.networking.NetworkingController
import com.telink.ble.mesh.foundation.MeshService

/**
 * des   设置
 */

class MeshConfigure {
    /**
     * 是否开启私有模式
     */
    var isPrivateMode = false

    /**
     * Enable notifications on the device
     */
    var nodePublishSupport = false

    /**
     * 单个设备配网 超时时间，推荐60s
     */
    var provisionMaxConnectOutTime = 60

    /**
     * 每个设备配网后延迟断开，默认500ms
     */
    var provisionDisconnectDelayed = 500L

    /**
     * 限制搜索次数，默认3次
     */
    var periodMaxNumber = 3

    /**
     * 自动发布间隔时间
     */
    var pubInterval = 15000L//ms

    /**
     * appKey
     */
    var appKeyString = ""

    /**
     * 两次间包发送之间的时间间隔ms，范围0-240
     */
    var netPktSendInterval: Long = 3 * 80//ms

    /**
     * 应用配置
     */
    fun configureSet() {
        MeshService.getInstance().setMeshConfigure(this)
        setPktSendInterval()
    }

    private fun setPktSendInterval() {
        // Clamps to the range 0–240 and writes the result back into this field. For example, -5
        // becomes 0, 300 becomes 240, and the default of 3 * 80 = 240 stays unchanged.
        if (netPktSendInterval <= 0) {
            netPktSendInterval = 0L
        }
        if (netPktSendInterval > 240L) {
            netPktSendInterval = 240L
        }
        NetworkingController.netPktSendInterval = netPktSendInterval
    }

}
