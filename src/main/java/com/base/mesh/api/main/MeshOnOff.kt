/*
 * Toggles a node's on/off state by sending an OnOffSetMessage, and logs in first with a 15000 ms
 * auto-connect if needed. The listener carries no result. It fires when auto-connect fails and
 * whenever a disconnect, mesh reset or node status change event arrives.
 */
package com.base.mesh.api.main

import com.base.mesh.api.BaseMeshApp
import com.base.mesh.api.appid.AppIDVerification
import com.base.mesh.api.model.AppSettings
import com.base.mesh.api.model.NodeInfo
import com.telink.ble.mesh.core.message.generic.OnOffSetMessage
import com.telink.ble.mesh.foundation.Event
import com.telink.ble.mesh.foundation.EventListener
import com.telink.ble.mesh.foundation.MeshService

class MeshOnOff : EventListener<String> {
    /**
     * Invoked without arguments. Callers cannot tell failure from a status update.
     */
    private var listener: (() -> Unit) = {}
    private var nodeInfo: NodeInfo? = null

    init {
        BaseMeshApp.instance.addEventListener("com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED", this)
        BaseMeshApp.instance.addEventListener("com.telink.sig.mesh.EVENT_TYPE_MESH_RESET", this)
        BaseMeshApp.instance.addEventListener("com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED", this)
    }

    fun setOnOff(nodeInfo: NodeInfo) {
        this.nodeInfo = nodeInfo
        if (MeshLogin.getInstance().isLogin()) {
            setOnOff()
        } else {
            // On a failed connect the listener fires and nothing is sent.
            MeshLogin.getInstance().autoConnect(15000L) { isSuccess ->
                if (isSuccess) {
                    setOnOff()
                } else {
                    listener()
                }
            }
        }
    }

    fun setOnOffListener(listener: () -> Unit) {
        this.listener = listener
    }

    fun destroy() {
        // Unregisters this listener from the events registered in init.
        BaseMeshApp.instance.removeEventListener(this)
    }

    private fun setOnOff() {
        // Returns without calling the listener.
        if (!AppIDVerification.instance.isVerificationPassed()) {
            return
        }
        val nodeInfo = nodeInfo ?: return
        if (nodeInfo.onOff == -1) {
            return
        }
        // Inverts the current state: 0 becomes 1, and any other value, such as 1, becomes 0.
        val onOff = if (this.nodeInfo?.onOff == 0) 1 else 0
        val defaultAppKeyIndex = BaseMeshApp.instance.getMeshInfoImp().getDefaultAppKeyIndex()
        // Asks for acknowledgement only when ONLINE_STATUS_ENABLE is false. The last argument is
        // then 1, otherwise 0.
        val acknowledge = !AppSettings.ONLINE_STATUS_ENABLE
        val simple = OnOffSetMessage.getSimple(this.nodeInfo!!.meshAddress, defaultAppKeyIndex, onOff, acknowledge, if (acknowledge) 1 else 0)
        MeshService.getInstance().sendMeshMessage(simple)
    }


    override fun performed(event: Event<String>?) {
        // Any of the three events calls the listener, whichever node caused it.
        when (event!!.type) {
            "com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED",
            "com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED",
            "com.telink.sig.mesh.EVENT_TYPE_MESH_RESET",
            -> listener()
        }
    }
}
