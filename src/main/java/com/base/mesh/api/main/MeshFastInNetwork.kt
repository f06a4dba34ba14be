/*
 * Runs fast provisioning for a batch of advertising devices through MeshService, as a lazily
 * created singleton. startFastInNetwork checks app ID verification and a busy flag, clears queued
 * sends, and queues the devices in RSSI order without duplicate addresses. actionStart then builds
 * per-pid element counts and a MAC list and starts the service. Events registered in init reach
 * performed: each address-set result advances the provision index, and successes are also
 * collected as NodeInfo records. The final success or fail event commits or discards the collected
 * nodes, notifies the listener and clears the busy flag.
 */
package com.base.mesh.api.main

import android.text.TextUtils
import android.util.SparseIntArray
import com.base.mesh.api.BaseMeshApp
import com.base.mesh.api.appid.AppIDVerification
import com.base.mesh.api.bean.NodeAndScanRecord
import com.base.mesh.api.listener.MeshFastInNetworkListener
import com.base.mesh.api.log.LOGUtils
import com.base.mesh.api.model.NodeInfo
import com.base.mesh.api.model.PrivateDevice
import com.base.mesh.api.sp.BaseMeshSp
import com.base.mesh.api.utils.ScanRecordUtil
import com.telink.ble.mesh.entity.AdvertisingDevice
import com.telink.ble.mesh.entity.CompositionData
import com.telink.ble.mesh.entity.FastProvisioningConfiguration
import com.telink.ble.mesh.entity.FastProvisioningDevice
import com.telink.ble.mesh.foundation.Event
import com.telink.ble.mesh.foundation.EventListener
import com.telink.ble.mesh.foundation.MeshService
import com.telink.ble.mesh.foundation.event.FastProvisioningEvent
import com.telink.ble.mesh.foundation.parameter.FastProvisioningParameters
import com.telink.ble.mesh.util.Arrays
import java.nio.charset.StandardCharsets
import java.util.concurrent.CopyOnWriteArrayList

/**
 * des   快速入网
 */
class MeshFastInNetwork private constructor() : EventListener<String> {
    private val tag = "MeshFastInNetwork"
    /**
     * Every PrivateDevice entry supplies a pid and raw composition data. These are used both to
     * build the element counts and to look up a node's composition.
     */
    private val targetDevices = PrivateDevice.values()
    private var listener: MeshFastInNetworkListener? = null
    /**
     * Set in startFastInNetwork and cleared only in onFastProvisionComplete. While it is true, any
     * further start is refused.
     */
    private var isInNetworkStart = false

    //已设置地址的节点列表
    private val nodeAndScanRecordList = ArrayList<NodeAndScanRecord>()

    //待入网设备列表
    private var inNetDeviceList = CopyOnWriteArrayList<AdvertisingDevice>()

    /**
     * Registers this instance once for the four fast-provisioning event types. Because the object
     * is a singleton, this happens on first access to instance.
     */
    init {
        //设置地址成功
        BaseMeshApp.instance.addEventListener(
            "com.telink.sig.mesh.EVENT_TYPE_FAST_PROVISIONING_ADDRESS_SET",
            this
        )
        //设置地址失败
        BaseMeshApp.instance.addEventListener(
            "com.telink.sig.mesh.EVENT_TYPE_FAST_PROVISIONING_ADDRESS_SET_FAIL",
            this
        )
        //入网失败
        BaseMeshApp.instance.addEventListener(
            "com.telink.sig.mesh.EVENT_TYPE_FAST_PROVISIONING_FAIL",
            this
        )
        //入网流程结束
        BaseMeshApp.instance.addEventListener(
            "com.telink.sig.mesh.EVENT_TYPE_FAST_PROVISIONING_SUCCESS",
            this
        )
    }

    /**
     * 开始入网
     * @param deviceList
     * @return
     */
    fun startFastInNetwork(deviceList: MutableList<AdvertisingDevice>): Boolean {
        // Returns false without changing any state if verification has not passed or a run is
        // already in progress.
        if (!AppIDVerification.instance.isVerificationPassed()) {
            return false
        }
        if (isInNetworkStart) {
            LOGUtils.e("$tag startFastInNetwork() isInNetworkStart true!")
            return false
        }
        MeshSend.instance.sendClear()
        this.isInNetworkStart = true
        // Devices queued by an earlier run are dropped here. nodeAndScanRecordList, however, is
        // cleared only on completion or in destroy.
        this.inNetDeviceList.clear()
        //按信号强度降序排列
        if (deviceList.size > 1) {
            // Sorting changes the caller's list so that stronger devices come first in the MAC
            // list. For example, rssi values -40, -70, -55 are queued as -40, -55, -70.
            deviceList.sortByDescending { it.rssi }
        }
        deviceList.forEach {
            addDeviceInNetList(it)
        }

        LOGUtils.i("$tag startFastInNetwork() ===>  size:" + this.inNetDeviceList.size)
        // Once this line is reached the result is always true, because actionStart returns true.
        return this.actionStart()
    }

    fun setInNetworkListener(listener: MeshFastInNetworkListener) {
        this.listener = listener
    }

    /**
     * Leaves isInNetworkStart and the event registrations in place. Events that arrive later still
     * run, but the listener calls are skipped because the listener is null.
     */
    fun destroy() {
        this.inNetDeviceList.clear()
        this.nodeAndScanRecordList.clear()
        this.listener = null
        LOGUtils.v("$tag ===========> destroy()")
    }

    /**
     * 监听入网时事件
     * @param event
     */
    override fun performed(event: Event<String>?) {
        if (event == null) {
            return
        }
        // Any other event type is ignored. Both address branches cast the event to
        // FastProvisioningEvent.
        when (event.type) {
            //设置设备地址结果
            "com.telink.sig.mesh.EVENT_TYPE_FAST_PROVISIONING_ADDRESS_SET" -> {
                val fastProvisioningDevice = (event as FastProvisioningEvent).fastProvisioningDevice
                onDeviceSetAddressSuccess(fastProvisioningDevice)
            }
            //设置设备地址结果
            "com.telink.sig.mesh.EVENT_TYPE_FAST_PROVISIONING_ADDRESS_SET_FAIL" -> {
                val fastProvisioningDevice = (event as FastProvisioningEvent).fastProvisioningDevice
                onDeviceSetAddressFail(fastProvisioningDevice)
            }

            //addDevice 流程结束
            "com.telink.sig.mesh.EVENT_TYPE_FAST_PROVISIONING_SUCCESS" -> {
                LOGUtils.i("$tag performed ==> EVENT_TYPE_FAST_PROVISIONING_SUCCESS")
                this.onFastProvisionComplete(true)
            }
            "com.telink.sig.mesh.EVENT_TYPE_FAST_PROVISIONING_FAIL" -> {
                LOGUtils.i("$tag performed ==> EVENT_TYPE_FAST_PROVISIONING_FAIL")
                this.onFastProvisionComplete(false)
            }
            else -> {

            }
        }
    }

    /**
     * 设置设备地址成功
     * @param fastProvisioningDevice
     */
    private fun onDeviceSetAddressSuccess(fastProvisioningDevice: FastProvisioningDevice) {
        // Formats the MAC bytes as colon-separated hex. The scan record and name lookups below
        // succeed only if this string exactly equals a queued device's Bluetooth address.
        val macAddress =
            Arrays.bytesToHexString(fastProvisioningDevice.mac, ":") ?: ""
        if (TextUtils.isEmpty(macAddress)) {
            LOGUtils.e("$tag Error! onDeviceSetAddressSuccess macAddress isEmpty")
            return
        }
        val node = NodeInfo()
        node.meshAddress = fastProvisioningDevice.newAddress
        // The UUID is 16 bytes: the first 6 are copied from the MAC and the other 10 stay zero.
        node.deviceUUID = ByteArray(16)
        System.arraycopy(
            fastProvisioningDevice.mac, 0, node.deviceUUID, 0, 6
        )
        node.macAddress = macAddress
        node.deviceKey = fastProvisioningDevice.deviceKey
        node.elementCnt = fastProvisioningDevice.elementCount
        // Null when no PrivateDevice entry has this pid.
        node.compositionData = getCompositionData(fastProvisioningDevice.pid)
        // State starts at 0 and is set to 2 only when the completion event reports success.
        node.state = 0
        node.provisionModel = 2//快速配网

        this.nodeAndScanRecordList.add(
            NodeAndScanRecord(
                node,
                scanRecord = getScanRecordByAddress(node.macAddress),
                name = getNameByAddress(node.macAddress)
            )
        )

        LOGUtils.i("$tag onDeviceFound ==> macAddress:${node.macAddress} meshAddress:${node.meshAddress}")
        // Advances the provision index by this device's element count; for example, index 5 plus 3
        // elements gives 8. Mesh info is then saved and cached before the listener is told.
        this.getMeshInfoImp()
            .setProvisionIndex(this.getMeshInfoImp().getProvisionIndex() + fastProvisioningDevice.elementCount)
        BaseMeshApp.instance.saveOrUpdate()
        BaseMeshSp.instance.setMeshNumberCacheBean(this.getMeshInfoImp())

        this.listener?.onDeviceSetSuccess(macAddress)
    }

    /**
     * 设置设备地址失败
     * @param fastProvisioningDevice
     */
    private fun onDeviceSetAddressFail(fastProvisioningDevice: FastProvisioningDevice) {
        val macAddress =
            Arrays.bytesToHexString(fastProvisioningDevice.mac, ":") ?: ""

        //失败后也累加地址索引
        if (TextUtils.isEmpty(macAddress)) {
            return
        }
        this.getMeshInfoImp()
            .setProvisionIndex(this.getMeshInfoImp().getProvisionIndex() + fastProvisioningDevice.elementCount)

        LOGUtils.e("$tag onDeviceSetAddressFail ==> macAddress:${macAddress} meshAddress:${fastProvisioningDevice.newAddress}")

        this.listener?.onDeviceSetFail(macAddress)
    }

    /**
     * 入网流程结束
     * 成功或者失败
     */
    private fun onFastProvisionComplete(isSuccess: Boolean) {
        // Nodes enter mesh info and MeshService's MAC table only here, after the whole run
        // succeeds. On failure the collected nodes are discarded, but index advances already made
        // stay in mesh info.
        if (isSuccess) {
            val newNodeScanRecordList = mutableListOf<NodeAndScanRecord>()
            this.nodeAndScanRecordList.forEach {
                it.nodeInfo.state = 2
                this.getMeshInfoImp().insertDevice(it.nodeInfo)
                MeshService.getInstance()
                    .addMacDevice(it.nodeInfo.macAddress, it.nodeInfo.meshAddress)
                newNodeScanRecordList.add(it)
            }
            val isSaveOrUpdate = BaseMeshApp.instance.saveOrUpdate()
            LOGUtils.i("$tag onFastProvisionComplete==> isSaveOrUpdate:$isSaveOrUpdate  size:${newNodeScanRecordList.size}")
            this.listener?.onInNetworkComplete(true, newNodeScanRecordList)
        } else {
            this.listener?.onInNetworkComplete(false, mutableListOf())
        }
        // Clearing the list and the busy flag here is what allows the next startFastInNetwork
        // call.
        this.nodeAndScanRecordList.clear()
        this.isInNetworkStart = false
    }

    private fun getCompositionData(pid: Int): CompositionData? {
        // The first entry with a matching pid wins. The return inside forEach exits
        // getCompositionData itself.
        targetDevices.forEach { cpsData ->
            if (pid == cpsData.pid) {
                return CompositionData.from(cpsData.cpsData)
            }
        }
        return null
    }

    private fun getMeshInfoImp() = BaseMeshApp.instance.getMeshInfoImp()

    /**
     * 第一步∶读取各芯片类型的composition data并去获取每个设备的 element count，生成 SparseIntArray
     * 第二步:收集所有需要配网设备的 mac address 集合，生成 List<String>
     * 第三步:调用 MeshService 中对应方法，按照 SparseIntArray 和 mac 列表进行 fast provisioning
     * 第四步:等待快速配网流程结束，关注 ADDRESS_SET、ADDRESS_SET_FAIL、SUCCESS 以及 FAIL 事件
     */
    private fun actionStart(): Boolean {
        //第一步
        val elementCountArray = SparseIntArray(this.targetDevices.size)
        // Maps each pid to its element count. If a pid appears twice, the later entry's count is
        // kept.
        this.targetDevices.forEach { cpsData ->
            val compositionData = CompositionData.from(cpsData.cpsData)
            elementCountArray.put(cpsData.pid, compositionData.elements.size)
        }

        //第二步
        val macList = this.getFilterMacList()
        // Address assignment starts from the current provision index, using the element counts and
        // MAC list built above.
        val fastProvisioningC = FastProvisioningConfiguration.getFastProvisioningConfiguration(
            this.getMeshInfoImp().getProvisionIndex(), elementCountArray, macList
        )
        val fastProvisioningP = FastProvisioningParameters(
            fastProvisioningC
        )

        //第三步
        MeshService.getInstance().startFastProvision(fastProvisioningP)
        return true
    }

    private fun getFilterMacList(): MutableList<String> {
        // Devices without a Bluetooth device or an address are skipped. An empty queue yields an
        // empty list.
        return if (this.inNetDeviceList.isEmpty()) {
            mutableListOf()
        } else {
            val macList = mutableListOf<String>()
            this.inNetDeviceList.forEach { item ->
                val macAddress = item?.device?.address ?: ""
                if (!TextUtils.isEmpty(macAddress)) {
                    macList.add(macAddress)
                }
            }
            macList
        }
    }

    /**
     * 添加待入网设备
     * @param advertisingDevice
     */
    private fun addDeviceInNetList(advertisingDevice: AdvertisingDevice) {
        // Return exits the whole function. A duplicate address is never added. A device with a
        // null device or empty address is rejected inside the loop, so it is added only when the
        // list is empty.
        if (this.inNetDeviceList.size > 0) {
            this.inNetDeviceList.forEach { item ->
                if (advertisingDevice.device == null || TextUtils.isEmpty(advertisingDevice.device.address)) {
                    return
                }
                if (advertisingDevice.device.address == item.device.address) {
                    return
                }
            }
        }
        this.inNetDeviceList.add(advertisingDevice)
    }

    /**
     * Returns an empty array when no queued device has exactly this address.
     */
    private fun getScanRecordByAddress(macAddress: String): ByteArray {
        if (this.inNetDeviceList.isNotEmpty()) {
            for (item in this.inNetDeviceList) {
                val address = item?.device?.address ?: ""
                if (!TextUtils.isEmpty(address) && address == macAddress) {
                    return item?.scanRecord ?: ByteArray(0)
                }
            }
        }
        return ByteArray(0)
    }

    private fun getNameByAddress(macAddress: String): String {
        if (this.inNetDeviceList.isNotEmpty()) {
            for (item in this.inNetDeviceList) {
                val address = item?.device?.address ?: ""
                if (!TextUtils.isEmpty(address) && address == macAddress) {
                    val scanRecord = item?.scanRecord ?: ByteArray(0)
                    var name = item?.device?.name ?: ""
                    // When the Bluetooth name is empty, falls back to the name parsed from the
                    // advertising data, decoded as US-ASCII.
                    if (name == "" && scanRecord.isNotEmpty()) {
                        val scanRecordUtil = ScanRecordUtil(scanRecord)
                        val nameByte = scanRecordUtil.getScanRecordName()
                        name = String(nameByte, StandardCharsets.US_ASCII)
                    }
                    return name
                }
            }
        }
        return ""
    }

    companion object {
        /**
         * Created on first access under synchronization, and that access also runs the event
         * registration in init.
         */
        val instance: MeshFastInNetwork by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            MeshFastInNetwork()
        }
    }
}
