/*
 * Subscribes or unsubscribes one mesh node to a group address and reports the result through
 * subscribeListener. nodeSubscribeGroup stores the request and starts a 6000 ms timeout. It then
 * sends a subscription message for the element that hosts the vendor light model. performed
 * matches the incoming ModelSubscriptionStatusMessage by source address, updates the node's
 * subList, saves, and reports after 500 ms. All of this runs on a shared singleton, so only one
 * request is tracked at a time, and the listener should be set before each call.
 */
package com.base.mesh.api.main

import android.os.Handler
import com.base.mesh.api.BaseMeshApp
import com.base.mesh.api.log.LOGUtils
import com.base.mesh.api.model.NodeInfo
import com.telink.ble.mesh.core.message.MeshSigModel
import com.telink.ble.mesh.core.message.config.ConfigStatus
import com.telink.ble.mesh.core.message.config.ModelSubscriptionStatusMessage
import com.telink.ble.mesh.foundation.Event
import com.telink.ble.mesh.foundation.EventListener
import com.telink.ble.mesh.foundation.event.StatusNotificationEvent

/**
 * 单个订阅 对应修改组地址时的订阅或解除订阅
 */
class MeshNodeSubscribeVendor private constructor() : EventListener<String> {
    /**
     * Receives each request's outcome. destroy resets it to a no-op, so it must be assigned again
     * afterwards.
     */
    var subscribeListener: ((isSuccess: Boolean) -> Unit) = {}
    private var deviceInfo: NodeInfo? = null
    /**
     * -1 while no request is pending. Every completion path resets it.
     */
    private var groupAddress = -1
    private var isSubscribe = false// 是否订阅
    /**
     * Set for the whole request. The result paths only notify while it is true, so a request that
     * has already reported or was destroyed stays silent.
     */
    private var isStart = false

    init {
        // Registered for the singleton's lifetime, so performed sees the status replies for every
        // request.
        BaseMeshApp.instance.addEventListener(ModelSubscriptionStatusMessage::class.java.name, this)
    }
    /**
     * Holds the outcome between postDelayedLister and delayedListerRunnable.
     */
    private var performedSuccess = false

    fun nodeSubscribeGroup(
        deviceInfo: NodeInfo, groupAddress: Int, isSubscribe: Boolean
    ) {
        this.deviceInfo = deviceInfo
        this.groupAddress = groupAddress
        this.isSubscribe = isSubscribe
        this.isStart = true
        // Drops any pending timeout from an earlier request before starting this one's.
        appHandler.removeCallbacks(outTimeRunnable)
        appHandler.postDelayed(outTimeRunnable, 6000L)
        setNextModel()
    }

    fun destroy() {
        LOGUtils.d("MeshNodeSub destroy()")
        removeAllCallbacks()
        subscribeListener = {}
        groupAddress = -1
        deviceInfo = null
        isStart = false
    }

    /**
     * Reports failure at once and clears the request. Because deviceInfo becomes null, performed
     * ignores any later status.
     */
    private fun postListerFail() {
        groupAddress = -1
        deviceInfo = null
        removeAllCallbacks()
        if (isStart) {
            isStart = false
            subscribeListener(false)
        }
    }

    /**
     * Clears the request immediately so that further statuses are ignored. The listener itself is
     * called only when delayedListerRunnable runs.
     */
    private fun postDelayedLister(isSuccess: Boolean, delayMillis: Long) {
        groupAddress = -1
        deviceInfo = null
        removeAllCallbacks()
        if (isStart) {
            performedSuccess = isSuccess
            appHandler.postDelayed(delayedListerRunnable, delayMillis)
        }
    }

    private val outTimeRunnable = Runnable {
        LOGUtils.d("MeshNodeSub nodeSubGroup() on grouping timeout  dev:${deviceInfo?.macAddress}")
        postListerFail()
    }

    private val delayedListerRunnable = Runnable {
        isStart = false
        subscribeListener(performedSuccess)
    }

    private fun setNextModel() {
        val deviceInfo1 = deviceInfo
        if (deviceInfo1 == null) {
            LOGUtils.e("MeshNodeSub setNextModel() deviceInfo == null")
            postListerFail()
            return
        }

        // -1 means the node has no element carrying this model. That case fails without sending
        // anything.
        val ourAddress = deviceInfo1.getTargetEleAdr(MeshSigModel.VENDOR_MD_LIGHT_S.modelId)
        if (ourAddress == -1) {
            postListerFail()
            return
        }

        // The reply arrives asynchronously in performed. If none arrives, outTimeRunnable fires
        // after 6000 ms.
        MeshSend.instance.sendNodeSubscribeGroup(
            deviceInfo!!, isSubscribe, ourAddress, groupAddress
        )
        LOGUtils.i("MeshNodeSub setNextModel() success! isSubscribe:$isSubscribe mac:${deviceInfo?.macAddress} meshAddress:${deviceInfo?.meshAddress} OnOff:${deviceInfo?.onOff}")
    }

    override fun performed(event: Event<String>?) {
        if (event == null) {
            LOGUtils.e("MeshNodeSub performed() event == null ")
            return
        }
        val dev = deviceInfo
        if (dev == null) {
            LOGUtils.e("MeshNodeSub performed() deviceInfo == null")
            return
        }
        val eType = event.type
        val isSNE = event is StatusNotificationEvent
        LOGUtils.d("MeshNodeSub performed() event.type:$eType | is StatusNotificationEvent:$isSNE")
        if (eType == ModelSubscriptionStatusMessage::class.java.name && event is StatusNotificationEvent) {
            val notificationMessage = event.notificationMessage
            // 不在是订阅的设备
            if (deviceInfo?.meshAddress != notificationMessage.src) {
                LOGUtils.e("MeshNodeSub performed() 错误的设备 meshAddress:${deviceInfo?.meshAddress}  src:${notificationMessage.src}")
                return
            }
            // Stops the timeout once the matching reply has arrived.
            removeAllCallbacks()
            val message = notificationMessage.statusMessage as ModelSubscriptionStatusMessage
            // subList changes only on success. Subscribing skips an address that is already
            // present, so no duplicate is added.
            if (message.status == ConfigStatus.SUCCESS.code) {
                if (isSubscribe) {
                    if (!deviceInfo!!.isSunAddress(groupAddress)) {
                        deviceInfo!!.subList.add(groupAddress)
                    }
                } else {
                    deviceInfo!!.removeSunAddress(groupAddress)
                }
                BaseMeshApp.instance.saveOrUpdate()
                LOGUtils.i("MeshNodeSub performed() status:${message.status}  dev:${deviceInfo?.macAddress} isSubscribe:$isSubscribe")
                postDelayedLister(true, 500L)
            } else {
                LOGUtils.e("MeshNodeSub performed() status:${message.status} dev:${deviceInfo?.macAddress}")
                postDelayedLister(false, 500L)
            }
        }

    }

    private val appHandler: Handler
        get() = BaseMeshApp.instance.delayHandler

    private fun removeAllCallbacks() {
        appHandler.removeCallbacks(outTimeRunnable)
        appHandler.removeCallbacks(delayedListerRunnable)
    }

    companion object {
        /**
         * Lazy, synchronized singleton. All callers share one request state.
         */
        val instance: MeshNodeSubscribeVendor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MeshNodeSubscribeVendor()
        }
    }

}
