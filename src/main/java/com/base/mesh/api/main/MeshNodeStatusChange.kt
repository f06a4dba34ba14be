/*
 * Tracks whether mesh nodes are online, tells registered listeners about changes, and drives the
 * publication setup of single nodes. A refresh marks every eligible node offline and puts it in a
 * pending list. Each node-status event then removes the reporting node from that list and notifies
 * listeners. A timer on the app's delay handler later reports any nodes still pending as offline.
 * Publication setup stores the node being configured and a listener, starts a 5-second timer, and
 * completes when a successful publication status arrives from that node's address. Node edits are
 * saved through saveOrUpdate.
 */
package com.base.mesh.api.main

import android.os.Handler
import com.base.mesh.api.BaseMeshApp
import com.base.mesh.api.listener.ConfigNodePublishStateListener
import com.base.mesh.api.listener.NodeStatusChangeListener
import com.base.mesh.api.log.LOGUtils
import com.base.mesh.api.model.NodeInfo
import com.base.mesh.api.model.NodeStatusChangedEvent
import com.telink.ble.mesh.core.message.config.ConfigStatus
import com.telink.ble.mesh.core.message.config.ModelPublicationStatusMessage
import com.telink.ble.mesh.foundation.Event
import com.telink.ble.mesh.foundation.EventListener
import com.telink.ble.mesh.foundation.event.MeshEvent
import com.telink.ble.mesh.foundation.event.StatusNotificationEvent
import com.telink.ble.mesh.util.MeshLogger
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 设备状态发生改变（接收上报主动推送和定时查询）
 */
class MeshNodeStatusChange private constructor() : EventListener<String> {

    /**
     * Copy-on-write, so notification loops walk a snapshot while listeners are added or removed.
     */
    private val listenerList = CopyOnWriteArrayList<NodeStatusChangeListener>()

    /**
     * 保存已经推送状态为离线的节点
     */
    private var offLineNodeList = CopyOnWriteArrayList<NodeInfo>()

    /**
     * Node whose publication setup is waiting for a status reply, or null when none is pending. It
     * is cleared on a matching success and by destroy.
     */
    private var nowConfigNode: NodeInfo? = null

    /**
     * Replaced by every configNodePublishState call, so only the latest caller hears the
     * completion or the timeout.
     */
    private var configNodePublishStateListener: ConfigNodePublishStateListener? = null

    /**
     * Subscribes the singleton to node-status, publication-status and reset events, which are all
     * handled in performed.
     */
    init {
        BaseMeshApp.instance.addEventListener("com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED", this)
        BaseMeshApp.instance.addEventListener(ModelPublicationStatusMessage::class.java.name, this)
        BaseMeshApp.instance.addEventListener("com.lk.ble.mesh.EVENT_TYPE_RESET_NODE_STATE", this)
    }

    /**
     * 刷新所有节点的状态
     * @return true 自动刷新成功， false 自动刷新失败
     */
    fun refreshNodeInfoState(): Boolean {
        // Nodes are reset only if the refresh request was accepted. Otherwise state is left
        // untouched and false is returned.
        return if (MeshSend.instance.refreshNodeInfoState()) {
            // Marks nodes offline without notifying anyone, so listeners hear only about nodes
            // that answer or that are still silent at the timeout.
            resetNodeState(false)
            handler.removeCallbacks(refreshNodeInfoStateTimeOutRunnable)
            // 每个节点500ms，限制在6s到60s之间
            val outTime = (BaseMeshApp.instance.getMeshInfoImp().nodes.size * 500L).coerceIn(6000L, 60000L)
            LOGUtils.i("MeshNodeStatusChange refreshNodeInfoState() -- resNodeStateOutTime:$outTime")
            // For example, 20 nodes give 10000 ms, 5 nodes give 2500 raised to 6000, and 200 nodes
            // give 100000 capped at 60000.
            handler.postDelayed(refreshNodeInfoStateTimeOutRunnable, outTime)
            true
        } else {
            false
        }
    }

    /**
     * 配置节点属性
     * @param isOn true 配置设备属性为属性模式， false 配置设备属性为getset模式
     */
    fun configNodePublishState(isOn:Boolean, nodeInfo: NodeInfo, configNodePublishStateListener: ConfigNodePublishStateListener?): Boolean {
        this.configNodePublishStateListener = configNodePublishStateListener
        nowConfigNode = nodeInfo
        LOGUtils.d("MeshNodeStatusChange configNodePublishState -- macAddress:${nodeInfo.macAddress} meshAddress:${nodeInfo.meshAddress}")
        // Cancelling first means a new setup call restarts the 5-second window instead of adding a
        // second timer.
        handler.removeCallbacks(configNodeInfoStateTimeOutRunnable)
        handler.postDelayed(configNodeInfoStateTimeOutRunnable, 5 * 1000L)
        // The return value only reports whether the send was accepted; the outcome arrives later
        // through the listener.
        return MeshSend.instance.configNodePublishState(isOn, nodeInfo)
    }

    /**
     * 新增或删除PublishModel
     * @param isSet true 新增publishModel，false 删除publishModel
     */
    fun setNodePublishModel(isSet: Boolean, nodeInfo: NodeInfo): Boolean {
        // Returns false when no publish model exists for the node, and nothing is changed in that
        // case.
        val temModel = MeshSend.instance.getPubModel(nodeInfo) ?: return false
        val pubAddress = if (isSet) {
            MeshLogger.log("set publishModel")
            temModel.address
        } else {
            MeshLogger.log("remove publishModel")
            0
        }
        // A model whose address is 0 is treated as a removal even when isSet is true. Only local
        // node data is changed and saved; no message is sent here.
        val publishModel = if (pubAddress != 0) {
            nodeInfo.onOff = 1
            temModel
        } else {
            nodeInfo.onOff = -1
            null
        }
        nodeInfo.publishModel = publishModel
        BaseMeshApp.instance.saveOrUpdate()
        return true
    }

    fun addNodeStatusChangeListener(listener: NodeStatusChangeListener) {
        // The contains check stops a listener from being registered twice, which would double its
        // notifications.
        if (!listenerList.contains(listener)) {
            listenerList.add(listener)
        }
    }

    fun removeNodeStatusChangeListener(listener: NodeStatusChangeListener) {
        synchronized(listenerList) {
            if (listenerList.contains(listener)) {
                listenerList.remove(listener)
            }
        }
    }

    companion object {
        /**
         * Lazy synchronized singleton; the first access runs init and registers the event
         * listeners.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MeshNodeStatusChange() }
    }

    /**
     * Cancels both timers and drops the listeners and the pending setup node. The event
     * subscriptions made in init stay in place.
     */
    fun destroy() {
        LOGUtils.d("MeshNodeStatusChange destroy()")
        nowConfigNode = null
        handler.removeCallbacks(configNodeInfoStateTimeOutRunnable)
        handler.removeCallbacks(refreshNodeInfoStateTimeOutRunnable)
        listenerList.clear()
    }

    override fun performed(event: Event<String>?) {
        if (event == null) return
        LOGUtils.v("MeshNodeStatusChange performed ==> ${event.type}")
        if (event.type == "com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED") {
            if (event is NodeStatusChangedEvent) {
                val nodeInfo = event.nodeInfo
                if (nodeInfo != null) {
                    LOGUtils.e("MeshNodeStatusChange EVENT_TYPE_NODE_STATUS_CHANGED ==> ${nodeInfo.macAddress} ${nodeInfo.meshAddress}")
                    val device = BaseMeshApp.instance.getMeshInfoImp().getDeviceByMeshAddress(nodeInfo.meshAddress)
                    if (device != null) {
                        // A node that reports status counts as online. onOff -1 means offline
                        // here, so it becomes 1, while any other value is kept.
                        if (device.onOff == -1) device.onOff = 1 // 在线，状态默认打开
                        // Removing the address before the timeout fires keeps this node out of the
                        // later offline report.
                        removeOnLineAddress(device.meshAddress)
                        postListener(mutableListOf(device))
                    } else {
                        // 无该设备，异常情况
                        removeOnLineAddress(nodeInfo.meshAddress)
                    }
                }
            }
        } else if (event.type == ModelPublicationStatusMessage::class.java.name && event is StatusNotificationEvent) {
            val notificationMessage = event.notificationMessage
            if (notificationMessage != null) {
                val statusMessage = notificationMessage.statusMessage
                if (statusMessage != null) {
                    // The cast depends on the event type matching the subscription registered for
                    // this message class.
                    val message: ModelPublicationStatusMessage = statusMessage as ModelPublicationStatusMessage
                    // The status byte is compared with the SUCCESS code. Any other status only
                    // logs and leaves the pending setup in place, so its timer still fires.
                    if (message.status == ConfigStatus.SUCCESS.code.toByte()) {
                        val device = BaseMeshApp.instance.getMeshInfoImp().getDeviceByMeshAddress(notificationMessage.src)
                        val publication = message.publication
                        if (device != null && publication != null) {
                            // Only the node whose configuration is pending is updated, so a
                            // repeated status for an already configured node leaves it unchanged.
                            if (nowConfigNode?.meshAddress == device.meshAddress) {
                                nowConfigNode = null
                                LOGUtils.i("MeshNodeStatusChange performed -- macAddress:${device.macAddress} meshAddress:${device.meshAddress}  onOff:${device.onOff}")
                                // 删除配置时间超时定时器
                                handler.removeCallbacks(configNodeInfoStateTimeOutRunnable)
                                // A non-zero publish address means publication is on: onOff
                                // becomes 1 and the model is looked up again. Address 0 means off:
                                // onOff becomes -1 and there is no model.
                                device.publishModel = if (publication.publishAddress != 0) {
                                    device.onOff = 1 // 在线，状态默认打开
                                    MeshSend.instance.getPubModel(device)
                                } else {
                                    device.onOff = -1 // 离线
                                    null
                                }
                                BaseMeshApp.instance.saveOrUpdate()
                                configNodePublishStateListener?.onComplete(true, device.meshAddress)
                            } else {
                                LOGUtils.d("MeshNodeStatusChange performed -- macAddress:${device.macAddress} meshAddress:${device.meshAddress} 已配置过")
                            }
                        }
                    } else {
                        LOGUtils.w("MeshNodeStatusChange performed -- message.status:${message.status}")
                    }
                } else {
                    LOGUtils.w("MeshNodeStatusChange performed -- statusMessage == null")
                }
            } else {
                LOGUtils.w("MeshNodeStatusChange performed -- notificationMessage == null")
            }
        } else if (event is MeshEvent) {
            if (event.type == "com.lk.ble.mesh.EVENT_TYPE_RESET_NODE_STATE") {
                // desc set to "true" also notifies listeners; any other value resets silently.
                resetNodeState(event.desc == "true")
            }
        }
    }

    /**
     * Runs 5 s after a setup call that saw no matching success, and reports failure for the node
     * still pending.
     */
    private val configNodeInfoStateTimeOutRunnable = Runnable {
        LOGUtils.e("MeshNodeStatusChange -- configNodeInfoState time out")
        nowConfigNode?.let { configNodePublishStateListener?.onComplete(false, it.meshAddress) }
    }

    /**
     * Whatever remains in the pending list after the refresh window is reported as offline in one
     * notification.
     */
    private val refreshNodeInfoStateTimeOutRunnable = Runnable {
        LOGUtils.v("MeshNodeStatusChange -- offLineNodeList.size:${offLineNodeList.size}")
        if (offLineNodeList.isNotEmpty()) {
            postListener(offLineNodeList)
        }
    }

    /**
     * 重置设备状态
     */
    private fun resetNodeState(isPostListener: Boolean) {
        LOGUtils.i("MeshNodeStatusChange resetNodeState() -- isPostListener:$isPostListener")
        handler.removeCallbacks(refreshNodeInfoStateTimeOutRunnable)
        offLineNodeList.clear()
        // Nodes with state -1 are skipped: they are neither reset nor tracked.
        BaseMeshApp.instance.getMeshInfoImp().nodes.forEach {
            if (it.state != -1 ) {
                it.onOff = -1
                it.lum = 0
                it.temp = 0
                offLineNodeList.add(it)
            }
        }
        // Saved before notifying, so listeners that read stored data see the reset values.
        BaseMeshApp.instance.saveOrUpdate()
        if (isPostListener) {
            postListener(offLineNodeList)
        }
    }

    private fun postListener(nodes:List<NodeInfo>) {
        // Nothing is sent when there are no listeners or no nodes; both cases only log.
        if (listenerList.isNotEmpty() && nodes.isNotEmpty()) {
            for (listener in listenerList) {
                // Each listener gets its own list of addresses, in the same order as nodes.
                val meshAddressList = mutableListOf<Int>()
                for (entry in nodes) {
                    LOGUtils.v("MeshNodeStatusChange postListener macAddress:${entry.macAddress}  meshAddress:${entry.meshAddress} onOff:${entry.onOff}")
                    meshAddressList.add(entry.meshAddress)
                }
                listener.onNodeStatusChange(meshAddressList)
            }
        } else {
            LOGUtils.e("MeshNodeStatusChange postListener Error! listenerList.size:${listenerList.size}  nodes.size:${nodes.size}")
        }
    }

    /**
     * 删除推送节点为在线的地址
     */
    private fun removeOnLineAddress(meshAddress: Int) {
        if (offLineNodeList.isNotEmpty()) {
            // The copy-on-write iterator walks a snapshot, so removing inside the loop is allowed,
            // and every entry with this address is removed.
            for (tem in offLineNodeList) {
                if (tem.meshAddress == meshAddress) {
                    offLineNodeList.remove(tem)
                }
            }
        }
    }

    /**
     * Read on each access. The runnables are stored fields, so removeCallbacks matches exactly
     * what postDelayed queued.
     */
    private val handler: Handler
        get() = BaseMeshApp.instance.delayHandler

}
