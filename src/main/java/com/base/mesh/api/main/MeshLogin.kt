/*
 * Keeps proxy login to the mesh network as a singleton that is wired to service events when it is
 * created. autoConnect starts the service's auto-connect only if some node has joined (state 2)
 * and no proxy login exists yet. The timed overload stores a one-shot lambda and arms a timeout
 * that reports false. On a login event it schedules a broadcast time-set message. It then cancels
 * the timeout and, 500 ms after that message, reports true and notifies every MeshLoginListener.
 * Disconnect and Bluetooth events clear pending sends, and turning Bluetooth on retries
 * autoConnect after 1 s.
 */
package com.base.mesh.api.main

import android.bluetooth.BluetoothAdapter
import com.base.mesh.api.BaseMeshApp
import com.base.mesh.api.listener.MeshLoginListener
import com.base.mesh.api.log.LOGUtils
import com.base.mesh.api.model.AppSettings
import com.base.mesh.api.model.NodeInfo
import com.base.mesh.api.model.UnitConvert
import com.telink.ble.mesh.core.MeshUtils
import com.telink.ble.mesh.core.message.time.TimeSetMessage
import com.telink.ble.mesh.foundation.Event
import com.telink.ble.mesh.foundation.EventListener
import com.telink.ble.mesh.foundation.MeshService
import com.telink.ble.mesh.foundation.event.AutoConnectEvent
import com.telink.ble.mesh.foundation.event.BluetoothEvent
import com.telink.ble.mesh.foundation.event.MeshEvent
import com.telink.ble.mesh.foundation.parameter.AutoConnectParameters

class MeshLogin private constructor() : EventListener<String> {
    companion object {
        fun getInstance() = instanceLazy
        private val instanceLazy: MeshLogin by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MeshLogin() }

    }

    /**
     * One-shot callback: listenerLoginSuccess and listenerLoginFail call it and then reset it to a
     * no-op, so each stored lambda gets at most one result, and disconnect drops it without
     * calling it.
     */
    private var loginListener: (loginState: Boolean) -> Unit = {}
    /**
     * addLoginListener skips duplicates, so each listener is notified once per event.
     */
    private val meshLoginListenerList: ArrayList<MeshLoginListener> = ArrayList()
    private val handler get() = BaseMeshApp.instance.delayHandler
    /**
     * Set true by a login or by a network-join finish with desc "true", and cleared on the next
     * disconnect, so the reset-node-state "true" event is sent at most once per connection.
     */
    private var oldConnectStatus: Boolean = false

    init {
        BaseMeshApp.instance.addEventListener(
            "com.telink.ble.mesh.EVENT_TYPE_AUTO_CONNECT_LOGIN",
            this
        )
        BaseMeshApp.instance.addEventListener("com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED", this)
        BaseMeshApp.instance.addEventListener("com.telink.ble.mesh.MESH_EMPTY", this)
        BaseMeshApp.instance.addEventListener(
            "com.lk.ble.mesh.EVENT_TYPE_IN_NETWORK_FINISH",
            this
        )
        BaseMeshApp.instance.addEventListener(
            "com.telink.ble.mesh.EVENT_TYPE_BLUETOOTH_STATE_CHANGE",
            this
        )
        // Creating the singleton broadcasts reset-node-state with "false", while disconnects after
        // a login broadcast "true".
        BaseMeshApp.instance.dispatchEvent(
            MeshEvent(
                this,
                "com.lk.ble.mesh.EVENT_TYPE_RESET_NODE_STATE",
                "false"
            )
        )
    }

    fun isLogin(): Boolean {
        return MeshService.getInstance().isProxyLogin
    }

    /**
     * 网络中是否有已经入网的设备
     */
    fun haveInNetWorkDevices(): Boolean {
        // Returns true as soon as one node has state 2, and an empty node list is logged as an
        // error and gives false.
        val nodes = BaseMeshApp.instance.getMeshInfoImp().nodes
        return if (nodes.isNotEmpty()) {
            for (info: NodeInfo in nodes) {
                // state 2: node has joined the network
                if (info.state == 2) {
                    return true
                }
            }
            false
        } else {
            LOGUtils.e("Error! autoConnect() nodes.isEmpty()")
            false
        }
    }

    /**
     * 执行自动连接  请在有入网的情况下调用
     */
    fun autoConnect(): Boolean {
        // A false return means no connection was requested: either no node has joined or a proxy
        // login already exists.
        if (!haveInNetWorkDevices()) {
            LOGUtils.e("Error! autoConnect() nodes.isEmpty()")
            return false
        }
        if (isLogin()) {
            LOGUtils.d("autoConnect() isLogin true")
            return false
        }

        LOGUtils.i("main auto connect")
        MeshService.getInstance().autoConnect(AutoConnectParameters())
        return true
    }


    fun autoConnect(outTime: Long, loginListener: (loginState: Boolean) -> Unit): Boolean {
        var connectState = false
        // Replaces any pending callback, which is then never called.
        this.loginListener  = loginListener
        if (isLogin()) {
            // Already logged in: true is delivered synchronously and no timeout is armed.
            listenerLoginSuccess()
            connectState = true
        } else {
            // If this returns false, the stored lambda is neither called nor given a timeout.
            connectState = autoConnect()
            if (connectState) {
                // Removing first keeps only one timeout pending; e.g. outTime 10000 reports false
                // after 10 s unless a login event cancels it.
                handler.removeCallbacks(connectOutTimeRunnable)
                handler.postDelayed(connectOutTimeRunnable, outTime)
            }
        }
        return connectState
    }


    fun addLoginListener(loginListener: MeshLoginListener) {
        if (!meshLoginListenerList.contains(loginListener)) {
            meshLoginListenerList.add(loginListener)
        }
    }

    fun removeLoginListener(loginListener: MeshLoginListener) {
        synchronized(meshLoginListenerList) {
            meshLoginListenerList.remove(loginListener)
        }
    }


    fun setAutoConnectFilterDevicesList(filterDevicesList: List<String>) {
        MeshService.getInstance().setAutoConnectFilterDevicesList(filterDevicesList)
    }

    fun clearAutoConnectFilterDevicesList() {
        MeshService.getInstance().clearAutoConnectFilterDevicesList()
    }

    /**
     * Cancels the timeout and drops the pending callback without calling it, then idles the
     * service with disconnect.
     */
    fun disconnect() {
        handler.removeCallbacks(connectOutTimeRunnable)
        loginListener = {}
        MeshService.getInstance().idle(true)
    }

    private val onBluetoothOpenRunnable = Runnable {
        autoConnect()
    }
    private val connectOutTimeRunnable = Runnable {
        listenerLoginFail()
    }

    override fun performed(event: Event<String>) {
        if (event is AutoConnectEvent) {
            when (event.type) {
                "com.telink.ble.mesh.EVENT_TYPE_AUTO_CONNECT_LOGIN" -> {
                    oldConnectStatus = true
                    val isNodePublishSupport: Boolean =
                        MeshService.getInstance().meshConfigure.nodePublishSupport
                    // Delay is 1500 ms only when node publish is supported and
                    // refreshNodeInfoState returns true, otherwise 500 ms; with 1500 the time
                    // message goes at 1500 ms and success is reported at 2000 ms.
                    val delay: Long = if (isNodePublishSupport && MeshSend.instance.refreshNodeInfoState()) {
                        1500
                    } else {
                        500
                    }
                    sendTimeStatus(delay)
                    LOGUtils.i("连接结果：LOGIN_STATUS_CONNECT")
                    handler.removeCallbacks(connectOutTimeRunnable)
                    handler.removeCallbacks(listenerLoginConnectRunnable)
                    // Success always comes 500 ms after the time-set message, whichever delay was
                    // chosen.
                    handler.postDelayed(listenerLoginConnectRunnable, 500  + delay)
                }
            }
        } else if (event is MeshEvent) {
            when (event.type) {
                "com.telink.ble.mesh.MESH_EMPTY" -> {
                    LOGUtils.i("连接结果：EVENT_TYPE_MESH_EMPTY")
                }
                "com.lk.ble.mesh.EVENT_TYPE_IN_NETWORK_FINISH" -> {
                    // Only the exact desc "true" marks the connection, and any other value leaves
                    // the flag unchanged.
                    if (event.desc == "true") {
                        oldConnectStatus = true
                    }
                    LOGUtils.i("EVENT_TYPE_IN_NETWORK_FINISH  ${event.desc == "true"} oldConnectStatus:$oldConnectStatus")
                }
                "com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED" -> {
                    LOGUtils.i("连接结果：LOGIN_STATUS_DISCONNECTED  oldConnectStatus:$oldConnectStatus")
                    MeshSend.instance.sendClear()
                    // Online status is turned off on every disconnect event.
                    AppSettings.ONLINE_STATUS_ENABLE = false
                    if (oldConnectStatus) {
                        oldConnectStatus = false
                        BaseMeshApp.instance.dispatchEvent(
                            MeshEvent(
                                this@MeshLogin,
                                "com.lk.ble.mesh.EVENT_TYPE_RESET_NODE_STATE",
                                "true"
                            )
                        )
                    }
                    // Listeners are told of every disconnect, whether or not a login happened
                    // before it.
                    postMeshLoginListenerDisconnect()
                }
            }
        } else if (event is BluetoothEvent) {
            when (event.state) {
                BluetoothAdapter.STATE_ON -> {
                    handler.removeCallbacks(onBluetoothOpenRunnable)
                    // Repeated STATE_ON events restart the 1 s delay, so only one autoConnect
                    // runs.
                    handler.postDelayed(onBluetoothOpenRunnable, 1000)
                }
                BluetoothAdapter.STATE_OFF -> {
                    MeshSend.instance.sendClear()
                    MeshService.getInstance().disconnect()
                }
            }
        }
    }

    private val listenerLoginConnectRunnable = Runnable {
        listenerLoginSuccess()
        postMeshLoginListenerConnected()
    }

    private fun listenerLoginSuccess() {
        loginListener(true)
        loginListener = {}
    }

    private fun listenerLoginFail() {
        loginListener(false)
        loginListener = {}
    }


    private fun sendTimeStatus(delay: Long) {
        // TAI time and zone offset are read when the runnable fires, not when it is scheduled; the
        // message goes to 0xFFFF with the default app key and no acknowledgement.
        handler.postDelayed({
            val time = MeshUtils.getTaiTime()
            val zoneOffset = UnitConvert.zoneOffset
            // 0xFFFF: all nodes
            val msg = TimeSetMessage.getSimple(
                0xFFFF,
                BaseMeshApp.instance.getMeshInfoImp().defaultAppKeyIndex, time, zoneOffset, 1
            )
            msg.setAck(false)
            MeshService.getInstance().sendMeshMessage(msg)
        }, delay)
    }

    private fun postMeshLoginListenerConnected() {
        // Walks the live list, so listeners are notified in the order they were added.
        meshLoginListenerList.forEach {
            it.onMeshConnected()
        }
    }

    private fun postMeshLoginListenerDisconnect() {
        meshLoginListenerList.forEach {
            it.onMeshDisconnect()
        }
    }

}
