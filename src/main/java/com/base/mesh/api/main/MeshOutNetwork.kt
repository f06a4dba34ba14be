/*
 * Removes mesh nodes from the network one at a time, through a singleton that registers for
 * node-reset status events when it is created. A kickOut call fills a queue, ignoring repeated
 * mesh addresses, and sends a reset to the head node while a 10-second timeout runs on a
 * main-looper handler. Success arrives as a disconnect event when the target is the directly
 * connected node, and as a reset status from the target's address otherwise. A failed send or the
 * timeout counts as failure. Each outcome is reported, the node leaves the queue, and 500 ms later
 * the next node starts; an empty queue ends the run with one final callback.
 */
package com.base.mesh.api.main

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.base.mesh.api.BaseMeshApp
import com.base.mesh.api.appid.AppIDVerification
import com.base.mesh.api.listener.MeshOutNetworkListener
import com.base.mesh.api.log.LOGUtils
import com.base.mesh.api.model.NodeInfo
import com.telink.ble.mesh.core.message.config.NodeResetStatusMessage
import com.telink.ble.mesh.foundation.Event
import com.telink.ble.mesh.foundation.EventListener
import com.telink.ble.mesh.foundation.MeshService
import com.telink.ble.mesh.foundation.event.MeshEvent
import com.telink.ble.mesh.foundation.event.StatusNotificationEvent
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.LazyThreadSafetyMode

class MeshOutNetwork private constructor() : EventListener<String>, Handler.Callback {

    companion object {

        /**
         * Creating the instance also registers it for reset status events, so those arrive even
         * before the first kickOut.
         */
        val instance: MeshOutNetwork by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { MeshOutNetwork() }

    }

    private val tag = "MeshOutNetwork"
    private var nodeInfo: NodeInfo? = null

    private var listener: MeshOutNetworkListener? = null

    /**
     * Timeout and next-step messages go to handleMessage on the main thread, so queue progress
     * continues there after a delay.
     */
    private val delayHandler: Handler = Handler(Looper.getMainLooper(), this)
    private val hanKickOutTimeOut = 1
    private val hanNextKickOut = 2

    /**
     * Blocks a second kickOut while a run is active; only setOutNetworkListener and destroy clear
     * it.
     */
    private var isKickOutStart = false
    /**
     * Recomputed for each target in outNetworkAs; it decides whether a disconnect or a reset
     * status counts as success.
     */
    private var kickDirect = false
    /**
     * Queue size taken at start, so the final callback can compare it with the number of nodes
     * removed.
     */
    private var kickOutDeviceSize = 0
    /**
     * Lets a run start while not logged in, and makes a failed or timed-out reset still delete the
     * node locally; it resets to false after every run.
     */
    private var isSupportOutOfLine = false
    private var kickOutList = CopyOnWriteArrayList<NodeInfo>()
    private val resultList: MutableList<NodeInfo> = arrayListOf()

    init {
        BaseMeshApp.instance.addEventListener(NodeResetStatusMessage::class.java.name, this)
    }

    fun kickOut(nodeInfo: NodeInfo) {
        if (!AppIDVerification.instance.isVerificationPassed()) return
        if (isKickOutStart) {
            LOGUtils.e("$tag kickOut() isKickOutStart true!")
            return
        }
        isKickOutStart = true
        kickOutList.clear()
        addDeviceInOutNetList(nodeInfo)
        starOutNetwork()
    }

    /**
     * The directly connected node is held back and queued last, because resetting it drops the
     * connection. For example, [A, B, C] with B direct becomes [A, C, B].
     */
    fun kickOut(nodeList: List<NodeInfo>) {
        if (!AppIDVerification.instance.isVerificationPassed()) return
        if (isKickOutStart) {
            LOGUtils.e("$tag kickOut() isKickOutStart true!")
            return
        }
        isKickOutStart = true
        kickOutList.clear()
        var exitNode: NodeInfo? = null
        for (node in nodeList) {
            if (node.meshAddress == MeshService.getInstance().directConnectedNodeAddress) {
                exitNode = node
                continue
            }
            addDeviceInOutNetList(node)
        }
        if (exitNode != null) addDeviceInOutNetList(exitNode)
        starOutNetwork()
    }

    fun setSupportOutOfLine(isSupportOutOfLine: Boolean) {
        this.isSupportOutOfLine = isSupportOutOfLine
    }

    fun setOutNetworkListener(listener: MeshOutNetworkListener) {
        this.listener = listener
    }

    /**
     * Cancels pending timeout and next-step messages and clears the run state without calling the
     * listener.
     */
    fun destroy() {
        listener = null
        nodeInfo = null
        kickOutList.clear()
        resultList.clear()
        delayHandler.removeCallbacksAndMessages(null)
        isKickOutStart = false
        isSupportOutOfLine = false
        LOGUtils.v("$tag ===========> destroy()")
    }

    override fun performed(event: Event<String>) {
        LOGUtils.v("$tag performed ===========> type:${event.type}  kickDirect:${kickDirect}")
        when (event.type) {
            MeshEvent.EVENT_TYPE_DISCONNECTED -> {
                if (event !is MeshEvent) return
                if (nodeInfo != null) {
                    val macAddress = nodeInfo!!.macAddress
                    LOGUtils.i("$tag performed macAddress:$macAddress  meshAddress:${nodeInfo!!.meshAddress}")
                } else {
                    LOGUtils.w("$tag performed nodeInfo == null")
                }
                // A disconnect ends the current step only when the target is the direct node.
                if (kickDirect) onKickOutFinish(true)  // 直连断开成功
            }
            NodeResetStatusMessage::class.java.name -> {
                if (event !is StatusNotificationEvent) return
                val notificationMessage = event.notificationMessage
                if (notificationMessage == null || notificationMessage.statusMessage == null) return
                val src: Int = notificationMessage.src
                // The status sender's address is resolved to a stored node; statuses from unknown
                // addresses are ignored.
                val node: NodeInfo? = BaseMeshApp.instance.getMeshInfoImp().getDeviceByMeshAddress(src)
                if (node == null) return
                LOGUtils.i("$tag performed macAddress:${node.macAddress}  meshAddress:${node.meshAddress}")
                if (nodeInfo != null) {
                    // For a direct target the disconnect decides instead, so this status is
                    // ignored then.
                    if (node.meshAddress == nodeInfo!!.meshAddress && !kickDirect) {
                        onKickOutFinish(true)  // 非直连成功
                    }
                } else {
                    LOGUtils.w("$tag performed nodeInfo == null")
                }
            }
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == hanKickOutTimeOut) {
            LOGUtils.d("$tag -- hanKickOutTimeOut")
            onKickOutFinish(false)
        } else if (msg.what == hanNextKickOut) {
            outNetworkNext()
        }
        return false
    }

    /**
     * An empty queue ends at once with isAllSuccess false. So does being logged out without
     * offline support.
     */
    private fun starOutNetwork() {
        resultList.clear()
        kickOutDeviceSize = kickOutList.size
        LOGUtils.i("$tag starOutNetwork() ===========> isLogin:${MeshLogin.getInstance().isLogin()}  size:${kickOutDeviceSize}")
        if (MeshLogin.getInstance().isLogin()) {
            if (kickOutList.isNotEmpty()) {
                outNetworkAs(kickOutList[0])
            }else{
                setOutNetworkListener(false)
            }
        } else {
            if (isSupportOutOfLine && kickOutList.isNotEmpty()) {
                outNetworkAs(kickOutList[0])
            }else{
                setOutNetworkListener(false)
            }
        }
    }

    /**
     * Stores the target so performed and onKickOutFinish can match events to it. Each new target
     * restarts the 10-second timeout.
     */
    private fun outNetworkAs(nodeInfo: NodeInfo) {
        this.nodeInfo = nodeInfo
        BaseMeshApp.instance.addEventListener(MeshEvent.EVENT_TYPE_DISCONNECTED, this)
        val isReset = MeshSend.instance.sendNodeReset(nodeInfo)
        kickDirect = nodeInfo.meshAddress == MeshService.getInstance().directConnectedNodeAddress    // 是否是直连设备
        LOGUtils.i("$tag ===========> kickDirect:$kickDirect isReset:$isReset meshAddress:${nodeInfo.meshAddress} macAddress:${nodeInfo.macAddress} state:${nodeInfo.state} isSupportOutOfLine:$isSupportOutOfLine")
        if (isReset) {
            delayHandler.removeMessages(hanKickOutTimeOut)
            delayHandler.sendEmptyMessageDelayed(hanKickOutTimeOut, 10000L)
        } else {
            onKickOutFinish(false)
        }
    }

    /**
     * Both outcomes remove the target from the queue and schedule outNetworkNext 500 ms later.
     * With isSupportOutOfLine set, a failure is treated like success: the node is removed from
     * MeshService and the mesh info, saved, and reported as removed.
     */
    private fun onKickOutFinish(isResetSuccess: Boolean) {
        delayHandler.removeMessages(hanKickOutTimeOut)
        // With no current target, it restarts from the queue head, or ends with true when the
        // queue is empty.
        if (nodeInfo == null) {
            LOGUtils.e("$tag Error! onKickOutFinish nodeInfo==null")
            if (kickOutList.isEmpty()) {
                setOutNetworkListener(true)
            } else {
                outNetworkAs(kickOutList[0])
            }
            return
        }

        LOGUtils.i("$tag ===========> isResetSuccess:$isResetSuccess isSupportOutOfLine:$isSupportOutOfLine meshAddress:${nodeInfo!!.meshAddress} macAddress:${nodeInfo!!.macAddress}")
        if (isResetSuccess || isSupportOutOfLine) {
            resultList.add(nodeInfo!!)
            MeshService.getInstance().removeDevice(nodeInfo!!.macAddress, nodeInfo!!.meshAddress)
            BaseMeshApp.instance.getMeshInfoImp().removeDeviceByMeshAddress(nodeInfo!!.meshAddress)
            BaseMeshApp.instance.saveOrUpdate()
            listener?.onNodeOutNetworkSuccess(nodeInfo!!)
        } else {
            listener?.onNodeOutNetworkFail(nodeInfo!!)
        }
        kickOutList.remove(nodeInfo)
        delayHandler.removeMessages(hanNextKickOut)
        delayHandler.sendEmptyMessageDelayed(hanNextKickOut, 500)
    }

    private fun outNetworkNext() {
        if (kickOutList.isEmpty()) {
            setOutNetworkListener(true)
        } else {
            nodeInfo = null
            outNetworkAs(kickOutList[0])
        }
    }

    /**
     * The final callback reports true only if every queued node was removed. For example, if 3
     * nodes were queued and 2 removed, it reports false even when called with true. The listener
     * gets a copy, so the next run's resultList.clear() leaves it untouched.
     */
    private fun setOutNetworkListener(isAllSuccess: Boolean) {
        BaseMeshApp.instance.removeEventListener(MeshEvent.EVENT_TYPE_DISCONNECTED, this)
        LOGUtils.i("$tag ===========> onKickOutFinish()  isAllSuccess:$isAllSuccess isSupportOutOfLine:$isSupportOutOfLine  kickOutDeviceSize:$kickOutDeviceSize  kickOutList：${kickOutList.size}  resultList：${resultList.size}")
        val list: MutableList<NodeInfo> = arrayListOf()
        list.addAll(resultList)
        listener?.onOutNetworkFinish(isAllSuccess && list.size == kickOutDeviceSize, list)
        kickOutList.clear()
        nodeInfo = null
        isKickOutStart = false
        isSupportOutOfLine = false
    }

    /**
     * The first node queued for a mesh address wins; later ones with the same address are dropped.
     */
    private fun addDeviceInOutNetList(nodeInfo: NodeInfo) {
        if (kickOutList.isNotEmpty()) {
            for (node in kickOutList) {
                if (nodeInfo.meshAddress == node.meshAddress) return
            }
        }
        kickOutList.add(nodeInfo)
    }

}
