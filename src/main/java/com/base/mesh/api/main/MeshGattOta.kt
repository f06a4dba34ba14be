/*
 * Runs a firmware update over a GATT connection to a single mesh node and reports the outcome to
 * one registered listener. startOta clears pending sends, subscribes this singleton to the three
 * OTA events and asks MeshService to start the update for the node's mesh address. performed
 * forwards progress, and on success or failure calls endClear, which broadcasts a reset-node-state
 * event and idles the service. stopOta drops the listener and unsubscribes.
 */
package com.base.mesh.api.main

import com.base.mesh.api.BaseMeshApp
import com.base.mesh.api.appid.AppIDVerification
import com.base.mesh.api.listener.MeshOtaListener
import com.base.mesh.api.model.NodeInfo
import com.telink.ble.mesh.entity.ConnectionFilter
import com.telink.ble.mesh.foundation.Event
import com.telink.ble.mesh.foundation.EventListener
import com.telink.ble.mesh.foundation.MeshService
import com.telink.ble.mesh.foundation.event.GattOtaEvent
import com.telink.ble.mesh.foundation.event.MeshEvent
import com.telink.ble.mesh.foundation.parameter.GattOtaParameters

class MeshGattOta private constructor() : EventListener<String> {

    /**
     * Read from the app on each access rather than cached, so it always uses the current
     * delayHandler.
     */
    private val handler get() = BaseMeshApp.instance.delayHandler
    private var meshOtaListener: MeshOtaListener? = null

    companion object {
        val instance: MeshGattOta by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MeshGattOta() }
    }

    fun setMeshOtaListener(meshOtaListener: MeshOtaListener) {
        this.meshOtaListener = meshOtaListener
    }

    fun startOta(mFirmware: ByteArray, nodeInfo: NodeInfo) {
        // Returns silently when verification has not passed, so the listener gets no callback at
        // all.
        if (!AppIDVerification.instance.isVerificationPassed()) return
        MeshSend.instance.sendClear()
        BaseMeshApp.instance.apply {
            // These registrations are removed only in stopOta, and the success and fail paths
            // leave them in place.
            addEventListener("com.telink.sig.mesh.OTA_SUCCESS", this@MeshGattOta)
            addEventListener("com.telink.sig.mesh.OTA_PROGRESS", this@MeshGattOta)
            addEventListener("com.telink.sig.mesh.OTA_FAIL", this@MeshGattOta)
        }
        // filter type 0: connect by mesh address
        val connectionFilter = ConnectionFilter(
            0,
            nodeInfo.meshAddress
        )
        val parameters =
            GattOtaParameters(connectionFilter, mFirmware)
        MeshService.getInstance().startGattOta(parameters)
    }

    fun stopOta() {
        // Cleared first, so a success callback already posted with its 500 ms delay finds null and
        // does nothing.
        meshOtaListener = null
        BaseMeshApp.instance.removeEventListener(this)
        endClear(true)
    }


    override fun performed(event: Event<String>) {
        if (event is GattOtaEvent) {
            when (event.type) {
                "com.telink.sig.mesh.OTA_PROGRESS" -> {
                    meshOtaListener?.onProgress(event.progress)
                }
                "com.telink.sig.mesh.OTA_SUCCESS" -> {
                    endClear(false)
                    // The success callback runs 500 ms after the service has been idled without
                    // disconnecting.
                    handler.postDelayed(Runnable {
                        meshOtaListener?.onSuccess()
                    }, 500)
                }
                "com.telink.sig.mesh.OTA_FAIL" -> {
                    endClear(true)
                    // Failure is always reported with code 0.
                    meshOtaListener?.onFailed(0)
                }
            }
        }
    }

    /**
     * Called with disconnect=false only after success; failure and stopOta pass true.
     */
    private fun endClear(disconnect: Boolean) {
        BaseMeshApp.instance.dispatchEvent(
            MeshEvent(
                this,
                "com.lk.ble.mesh.EVENT_TYPE_RESET_NODE_STATE",
                "true"
            )
        )
        MeshService.getInstance().idle(disconnect)
    }

}
