/*
 * Runs a mesh firmware update (OTA) for a list of nodes through the Telink MeshService, using one
 * lazily created shared instance. startOta checks the input and the proxy connection, fills the
 * shared fields (firmware id, metadata, updating device list, distributor settings), registers for
 * disconnect and firmware-info events, then hands a FirmwareUpdateConfiguration to MeshService.
 * Results come back through the FUCallback methods, which update the device list, report progress
 * and end the run. Two delayed runnables on the app-wide handler end the run with error 3 after a
 * long disconnect or error 5 after stalled transfer. Completion, onEndFailed and stopOta each call
 * clear, which resets the distributor settings, so the setDistributorType methods must be called
 * again before each startOta.
 */
package com.base.mesh.api.main

import android.os.Handler
import com.base.mesh.api.BaseMeshApp
import com.base.mesh.api.appid.AppIDVerification
import com.base.mesh.api.listener.MeshNetworkOtaListener
import com.base.mesh.api.log.LOGUtils
import com.base.mesh.api.model.FUCache
import com.base.mesh.api.model.FUCacheService
import com.base.mesh.api.model.NodeInfo
import com.telink.ble.mesh.core.MeshUtils
import com.telink.ble.mesh.core.access.fu.BlobTransferType
import com.telink.ble.mesh.core.access.fu.DistributorType
import com.telink.ble.mesh.core.access.fu.FUCallback
import com.telink.ble.mesh.core.access.fu.FUState
import com.telink.ble.mesh.core.access.fu.UpdatePolicy
import com.telink.ble.mesh.core.message.MeshSigModel
import com.telink.ble.mesh.core.message.firmwareupdate.AdditionalInformation
import com.telink.ble.mesh.core.message.firmwareupdate.FirmwareUpdateInfoStatusMessage
import com.telink.ble.mesh.core.networking.NetworkingController
import com.telink.ble.mesh.entity.FirmwareUpdateConfiguration
import com.telink.ble.mesh.entity.MeshUpdatingDevice
import com.telink.ble.mesh.foundation.Event
import com.telink.ble.mesh.foundation.EventListener
import com.telink.ble.mesh.foundation.MeshService
import com.telink.ble.mesh.foundation.event.MeshEvent
import com.telink.ble.mesh.foundation.event.StatusNotificationEvent
import com.telink.ble.mesh.foundation.parameter.MeshOtaParameters
import com.telink.ble.mesh.util.Arrays
import java.nio.ByteOrder

class MeshNetworkOta private constructor() : EventListener<String>, FUCallback {

    companion object {
        /**
         * 180000 ms: the time allowed both for reconnecting after a proxy disconnect and between
         * transfer progress updates.
         */
        private const val OUT_TIME_CHECK_PAG = 3 * 60 * 1000L //3分钟超时
        /**
         * Lies in the mesh group address range (0xC000 to 0xFEFF) and is passed to the
         * configuration as its group address.
         */
        private const val MESH_OTA_GROUP_ADDRESS = 0xC00F

        /**
         * The synchronized lazy delegate creates exactly one instance, even when first accessed
         * from several threads.
         */
        val instance: MeshNetworkOta by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            MeshNetworkOta()
        }
    }

    private val tag = "MeshNetworkOta"

    /**
     * Set to the directly connected node when a device distributes, and 0 when the phone
     * distributes; it is saved into FUCache.
     */
    private var distAddress: Int = 0
    private var updatePolicy: UpdatePolicy = UpdatePolicy.VerifyAndApply
    private var distributorType: DistributorType = DistributorType.PHONE
    /**
     * Only the first 4 bytes are filled (firmware bytes 2 to 5); the last 4 stay zero.
     */
    private var metadata: ByteArray = ByteArray(8)
    private var firmwareId: ByteArray = ByteArray(4)
    /**
     * The working list that device callbacks update; the configuration receives copies of it.
     */
    private var updatingDevices: MutableList<MeshUpdatingDevice> = mutableListOf()
    private var meshNetworkOtaListener: MeshNetworkOtaListener? = null

    /** 升级失败  重新校验版本 */
    fun isReCheckFm(): Boolean {
        // True when the transfer reached 100 but no UPDATE_COMPLETE or failure has ended the run
        // yet. clear does not reset updateProgress, but it sets isComplete, so this becomes false
        // again.
        return !isComplete && updateProgress == 100
    }

    fun setDistributorTypePhone(): MeshNetworkOta {
        this.distributorType = DistributorType.PHONE
        return this
    }

    /**
     * Passing false makes devices only verify the image (VerifyOnly) instead of also applying it.
     */
    fun setDistributorTypeDevice(isVerifyAndApply: Boolean): MeshNetworkOta {
        this.distributorType = DistributorType.DEVICE
        this.updatePolicy = if (isVerifyAndApply) UpdatePolicy.VerifyAndApply else UpdatePolicy.VerifyOnly
        return this
    }

    fun isMeshOtaSupport(nodeInfo: NodeInfo): Boolean {
        // getTargetEleAdr returns -1 when no element of the node has the firmware update server
        // model.
        return nodeInfo.getTargetEleAdr(MeshSigModel.SIG_MD_FW_UPDATE_S.modelId) != -1
    }

    /**
     * mFirmware 固件升级包
     * nodeInfoList 需要升级的节点信息 ， 可调用 isMeshOtaSupport(nodeInfo) 判断该节点是否存在MESH OTA模型
     * meshNetworkOtaListener 事件回调监听
     */
    fun startOta(mFirmware: ByteArray, nodeInfoList: List<NodeInfo>, meshNetworkOtaListener: MeshNetworkOtaListener) {
        // The listener is stored before the checks so that early failures reach it. A failed AppID
        // check returns without any callback.
        this.meshNetworkOtaListener = meshNetworkOtaListener
        if (!AppIDVerification.instance.isVerificationPassed()) return
        // Fewer than 8 bytes fails with code 0.
        if (mFirmware.size < 8) {
            onEndFailed(0)
            LOGUtils.e("$tag startOta failed  mFirmware.size < 8")
            return
        }
        if (nodeInfoList.isEmpty()) {
            onEndFailed(1)
            LOGUtils.e("$tag startOta failed  nodeInfoList.isEmpty")
            return
        }

        // Used as the proxy address; 0 means there is no direct connection, which fails with code
        // 2.
        val directAddress = MeshService.getInstance().getDirectConnectedNodeAddress()
        if (directAddress == 0) {
            LOGUtils.e("$tag startOta failed  directAddress == 0")
            onEndFailed(2)
            return
        }

        //清除所有消息
        MeshSend.instance.sendClear()
        // These listeners stay registered after clear; only stopOta removes them.
        BaseMeshApp.instance.addEventListener(FirmwareUpdateInfoStatusMessage::class.java.name, this)
        BaseMeshApp.instance.addEventListener("com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED", this)  //监听是否断开连接了

        // Example: a firmware starting 00 00 11 22 33 44 gives firmwareId 11 22 33 44, pid 11 22,
        // vid 33 44, and binSourcePid 0x2211 = 8721 (little-endian); pid and vid are used only in
        // the log line.
        System.arraycopy(mFirmware, 2, firmwareId, 0, 4)

        // 获取固件PID VID;
        val pid = ByteArray(2)
        val vid = ByteArray(2)
        System.arraycopy(mFirmware, 2, pid, 0, 2)
        System.arraycopy(mFirmware, 4, vid, 0, 2)
        val binSourcePid = MeshUtils.bytes2Integer(pid, ByteOrder.LITTLE_ENDIAN)
        val firmVersion = "pid-${Arrays.bytesToHexString(pid, ":")} vid-${Arrays.bytesToHexString(vid, ":")} binPid-${binSourcePid}"
        LOGUtils.d("$tag startOta firmVersion:$firmVersion size:${nodeInfoList.size}")

        // With phone distribution, any cached device-distribution info is cleared before a new
        // run.
        if (distributorType == DistributorType.DEVICE) {
            this.distAddress = directAddress
        } else {
            this.distAddress = 0
            FUCacheService.getInstance().clear()
        }

        // Must run before getUpdatingDevices below, which copies this list.
        initUpdatingDevices(nodeInfoList)
        System.arraycopy(mFirmware, 2, metadata, 0, 4)

        // The configuration gets its own copies of the devices, so library changes do not touch
        // updatingDevices directly.
        val configuration = FirmwareUpdateConfiguration(getUpdatingDevices(), mFirmware, metadata, BaseMeshApp.instance.getMeshInfoImp().getDefaultAppKeyIndex(), MESH_OTA_GROUP_ADDRESS)
        configuration.updatePolicy = updatePolicy
        configuration.distributorType = distributorType
        configuration.distributorAddress = distAddress
        configuration.proxyAddress = directAddress
        configuration.proxyMac = MeshService.getInstance().getCurDeviceMac()
        configuration.setFirmwareId(firmwareId)
        configuration.callback = this
        // Resets progress and sets the 240 ms packet interval before the update starts.
        setComplete(false)

        LOGUtils.i("$tag startOta proxyMac:${configuration.proxyMac} proxyAddress:${directAddress}")
        val parameters = MeshOtaParameters(configuration)
        MeshService.getInstance().startMeshOta(parameters)
    }

    fun stopOta() {
        // State is reset before the mesh OTA is stopped. The listener is dropped afterwards, so
        // stopping reports no onFailed.
        clear()
        MeshService.getInstance().stopMeshOta()
        BaseMeshApp.instance.removeEventListener(this)
        meshNetworkOtaListener = null
    }

    ////////////////////////////event//////////////////////////////////
    private val reconnectTask = Runnable {
        endClear(true)
        onEndFailed(3)
    }

    override fun performed(event: Event<String>?) {
        event ?: return
        val eventType = event.type
        if (eventType == "com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED") {//PROXY连接断开
            LOGUtils.d("$tag  EVENT_TYPE_DISCONNECTED isComplete:${isComplete}")
            // Each disconnect during an update restarts the 3-minute wait. Any later
            // onStateUpdated call or clear cancels it.
            if (!isComplete) {//升级中的断开状态，3分钟连接超时，连接失败
                getHandler().removeCallbacks(reconnectTask)
                getHandler().postDelayed(reconnectTask, OUT_TIME_CHECK_PAG)
            }
        } else if (eventType == FirmwareUpdateInfoStatusMessage::class.java.name) { //固件信息响应
            // Assumes events of this type always arrive as StatusNotificationEvent; otherwise the
            // cast throws.
            val notificationEvent = event as StatusNotificationEvent
            val notificationMessage = notificationEvent.notificationMessage
            val statusMessage = notificationMessage.statusMessage as FirmwareUpdateInfoStatusMessage
            val first = statusMessage.firstEntry
            if (first != null) {
                val firmwareID = first.currentFirmwareID
                val src = notificationMessage.getSrc()
                var isUpdate = false
                // Inside apply, firmwareId refers to the matched device's own id. It is replaced
                // only when the reported id differs, and the result is only logged.
                updatingDevices.find { it.meshAddress == src }?.apply {
                    if (!Arrays.equals(firmwareId, firmwareID)) {
                        this.firmwareId = firmwareID
                        isUpdate = true
                    } else LOGUtils.d("the same firmware id")
                }
                if (isUpdate) LOGUtils.d("firmware updated ") else LOGUtils.d("firmware not updated")
            }
        }
    }

    ////////////////////////////FUCallback//////////////////////////////////

    // 总升级状态
    override fun onStateUpdated(state: FUState, extraInfo: String?) {
        // Example: desc "update complete" with extraInfo "ok" gives "update complete - ok".
        val info = state.desc + if (extraInfo == null) "" else (" - $extraInfo")
        LOGUtils.d("$tag state:$state info:$info")
        // Any state callback shows the session is alive, so the pending disconnect timeout is
        // dropped.
        getHandler().removeCallbacks(reconnectTask)
        when {
            //由设备分发时缓存本次升级信息
            state == FUState.DISTRIBUTING_BY_DEVICE && distributorType == DistributorType.DEVICE -> {
                val fuCache = FUCache()
                fuCache.setDistAddress(distAddress)
                fuCache.setUpdatePolicy(updatePolicy)
                fuCache.setUpdatingDeviceList(updatingDevices)
                fuCache.setFirmwareId(firmwareId)
                FUCacheService.getInstance().save(fuCache)
            }
            state == FUState.UPDATE_FAIL -> {
                // State 2 is the same value onDeviceStateUpdate treats as a device failure.
                updatingDevices.forEach { it.state = 2 }
                onEndFailed(4)
            }
            state == FUState.UPDATE_COMPLETE -> {
                // The listener is told before clear sets isComplete back to true.
                meshNetworkOtaListener?.onComplete()
                clear()
            }
        }
    }

    // 在每个阶段的进度回调
    override fun onTransferProgress(progress: Int, transferType: BlobTransferType?) {
        transferType ?: return

        LOGUtils.d("$tag transfer progress update: $progress type - $transferType")

        // Init phases report stage 0 with the raw progress.
        if (transferType == BlobTransferType.GATT_INIT || transferType == BlobTransferType.LOCAL_INIT) {
            updateProgress = progress
            meshNetworkOtaListener?.onProgress(0, progress)
        } else {
            // Transfer reports stage 1, and 99 or above is rounded up. Example: 99 is reported as
            // 100, which makes isReCheckFm true until the run ends.
            updateProgress = if (progress >= 99) 100 else progress
            meshNetworkOtaListener?.onProgress(1, updateProgress)
            if (progress >= 99) {
                LOGUtils.d("$tag  onTransferProgress >= 99  isComplete:${isComplete}")
            } else if (!isComplete && updateProgress >= 11) checkTimeOut(OUT_TIME_CHECK_PAG)
        }
    }

    // 单个节点的升级状态
    override fun onDeviceStateUpdate(device: MeshUpdatingDevice?, desc: String?) {
        device ?: return
        LOGUtils.d("$tag device state update - adr: ${device.meshAddress} - state: ${device.state} - $desc")

        // update list
        for (item in updatingDevices) {
            if (item.meshAddress == device.meshAddress) {
                item.state = device.state
                item.additionalInformation = device.additionalInformation
                break
            }
        }

        // State 1 is reported as success and state 2 as failure; other states are not reported.
        if (device.state == 1) {
            when (device.additionalInformation) {
                AdditionalInformation.NODE_UNPROVISIONED -> {
                    // remove device
                    LOGUtils.d("$tag device will be removed : ${device.meshAddress}")
                    // A node that became unprovisioned after the update is removed from the mesh
                    // info, and the change is persisted.
                    BaseMeshApp.instance.getMeshInfoImp().removeDeviceByMeshAddress(device.meshAddress)
                    BaseMeshApp.instance.saveOrUpdate()
                }

                AdditionalInformation.CPS_CHANGED_1 -> {

                }

                AdditionalInformation.CPS_CHANGED_2 -> {

                }
            }
            // Success is reported for every state 1, whatever the additional information.
            meshNetworkOtaListener?.onDeviceStatus(true, device.meshAddress)
        } else if (device.state == 2) {
            meshNetworkOtaListener?.onDeviceStatus(false, device.meshAddress)
        }
    }

    /**
     * Library log output is discarded.
     */
    override fun onLog(tag: String?, log: String?, logLevel: Int) {}

    ////////////////////////////private method//////////////////////////////////
    //固件升级进度
    private var updateProgress = 0

    //版本升级长时间未进完
    private val timeOutTask = Runnable {
        // Idles the service with a disconnect, resets node state, then fails with code 5.
        endClear(true)
        onEndFailed(5)
    }

    //是否已结束升级，默认true，升级进行中为false (会影响到timeOutTask)
    private var isComplete: Boolean = true

    private fun checkTimeOut(delayMillis: Long) {
        // Locking on the runnable keeps each remove-then-post pair from interleaving with another
        // thread's pair.
        synchronized(timeOutTask) {
            getHandler().removeCallbacks(timeOutTask)
            getHandler().postDelayed(timeOutTask, delayMillis)
        }
    }

    private fun endClear(disconnect: Boolean) {
        MeshService.getInstance().idle(disconnect)
        // Dispatches a reset-node-state event so that other listeners refresh node states after
        // the forced stop.
        BaseMeshApp.instance.dispatchEvent(MeshEvent(this, "com.lk.ble.mesh.EVENT_TYPE_RESET_NODE_STATE", "true"))
    }

    private fun onEndFailed(errorCode: Int) {
        LOGUtils.e("$tag onEndFailed meshNetworkOtaListener==null:${meshNetworkOtaListener == null} errorCode:$errorCode")
        // The listener is kept after clear, so later callbacks in the same run still reach it.
        meshNetworkOtaListener?.onFailed(errorCode)
        clear()
    }

    //状态复原处理
    private fun clear() {
        // Removes every pending callback and message on the app-wide delayHandler, not only the
        // two timeouts.
        getHandler().removeCallbacksAndMessages(null)
        updatePolicy = UpdatePolicy.VerifyAndApply
        distributorType = DistributorType.PHONE
        metadata = ByteArray(8)
        firmwareId = ByteArray(4)
        // Assigning a new list leaves the list object handed to FUCache unchanged by later resets.
        updatingDevices = mutableListOf()
        distAddress = 0
        setComplete(true)
    }

    private fun initUpdatingDevices(nodeInfoList: List<NodeInfo>) {
        updatingDevices.clear()
        nodeInfoList.forEach {
            MeshUpdatingDevice().let { device ->
                device.meshAddress = it.getMeshAddress()
                // This is the element holding the object transfer server model, or -1 when none
                // has it.
                device.updatingEleAddress = it.getTargetEleAdr(MeshSigModel.SIG_MD_OBJ_TRANSFER_S.modelId)
                device.isSupported = it.getTargetEleAdr(MeshSigModel.SIG_MD_FW_UPDATE_S.modelId) != -1
                device.pidInfo = it.getPidDesc()
                // Throws if the node has no composition data.
                device.pid = it.getCompositionData()!!.pid
                device.isLpn = it.isLpn()
                updatingDevices.add(device)
            }
        }
    }

    /**
     * Copies the fields used for setup into new objects. If CloneNotSupportedException is thrown,
     * an empty list is returned.
     */
    private fun getUpdatingDevices(): MutableList<MeshUpdatingDevice> {
        val copyDeviceList = mutableListOf<MeshUpdatingDevice>()
        try {
            updatingDevices.forEach {
                //复制为新对象，不与updatingDevices共用
                MeshUpdatingDevice().let { device ->
                    device.meshAddress = it.meshAddress
                    device.updatingEleAddress = it.updatingEleAddress
                    device.isSupported = it.isSupported
                    device.pidInfo = it.pidInfo
                    device.pid = it.pid
                    device.isLpn = it.isLpn
                    copyDeviceList.add(device)
                }
            }
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
            return mutableListOf()
        }
        return copyDeviceList
    }

    /**
     * 升级进行中发包间隔为240ms，结束后恢复为配置的发包间隔
     */
    private fun setComplete(complete: Boolean) {
        isComplete = complete
        // Starting at 0 keeps a leftover 100 from an earlier run from counting toward the stall
        // check.
        if (!complete) updateProgress = 0 //确保不会立马检查Mesh超时
        changeNetPktSendInterval()
    }

    private fun changeNetPktSendInterval() {
        // 240 ms while an update runs, otherwise the value from the mesh configuration; this is a
        // global setting that affects all mesh sends.
        NetworkingController.netPktSendInterval = if (isComplete) MeshService.getInstance().meshConfigure.netPktSendInterval else 240
        LOGUtils.e("$tag ==== netPktSendInterval:${NetworkingController.netPktSendInterval} ====================")
    }

    private fun getHandler(): Handler {
        // Shared with the rest of the app, which is why clear's removeCallbacksAndMessages affects
        // other posters too.
        return BaseMeshApp.instance.delayHandler
    }
}
