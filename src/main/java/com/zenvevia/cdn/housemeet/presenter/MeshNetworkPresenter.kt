/*
 * Drives three optional mesh tasks for one screen: joining advertising devices to the mesh,
 * removing nodes from it, and scanning for nearby devices. The constructor flags decide which SDK
 * objects are created and given listeners, and those listeners turn SDK callbacks into
 * MeshNetworkView calls. Join results and scan results both pass through analysisRecordData, which
 * reads the advertisement bytes into a DeviceRecordData. isInNetworkIng is set when a join starts
 * and cleared when it finishes, and startScan refuses to run in between. destroy, also hooked to
 * the activity's finish callback, releases all three objects.
 */
package com.zenvevia.cdn.housemeet.presenter

import android.text.TextUtils

import com.base.mesh.api.bean.NodeAndScanRecord
import com.base.mesh.api.listener.MeshInNetworkListener
import com.base.mesh.api.listener.MeshOutNetworkListener
import com.base.mesh.api.log.LOGUtils
import com.base.mesh.api.main.MeshInNetwork
import com.base.mesh.api.main.MeshLogin
import com.base.mesh.api.main.MeshOutNetwork
import com.base.mesh.api.model.NodeInfo
import com.base.mesh.api.utils.ByteUtils
import com.ixlefen.sdk.MeshRecordUtils
import com.ixlefen.sdk.ScanDevice
import com.zenvevia.cdn.housemeet.presenter.bean.DeviceNetworkBean
import com.zenvevia.cdn.housemeet.presenter.bean.DeviceRecordData
import com.zenvevia.cdn.housemeet.presenter.views.MeshNetworkView
import com.zenvevia.cdn.housemeet.ui.base.BaseActivity
import com.telink.ble.mesh.entity.AdvertisingDevice

/**
 * 组网业务
 */
class MeshNetworkPresenter(
    isNeedInNetwork: Boolean,
    isNeedOutNetWork: Boolean,
    isNeedScan: Boolean,
    private val baseActivity: BaseActivity<*>,
    private val meshNetworkView: MeshNetworkView
) : BasePresenter() {
    private val TAG: String = "MeshNetworkPresenter"
    private var inNetwork: MeshInNetwork? = null
    private var outNetwork: MeshOutNetwork? = null
    private var scan: ScanDevice? = null

    /**
     * True from startInNetwork, and only if the join object exists, until onInNetworkFinish runs;
     * startScan reads it to block scanning during a join.
     */
    private var isInNetworkIng = false

    init {
        // The SDK objects are released when the activity finishes, so the view does not have to
        // call destroy itself.
        baseActivity.onFinishCallback = {
            destroy()
        }
        //初始化组网业务
        if (isNeedInNetwork) {
            initInNetwork()
        }

        //初始化踢灯业务
        if (isNeedOutNetWork) {
            initOutNetWork()
        }

        //初始化扫描业务
        if (isNeedScan) {
            initScan()
        }
    }


    //region 2-1.组网相关
    private fun initInNetwork() {
        // The listener is set once here, and every later startInNetwork reports through it.
        inNetwork = MeshInNetwork.instance
        inNetwork?.setInNetworkListener(object : MeshInNetworkListener {
            override fun onInNetworkFinish(
                isAllSuccess: Boolean,
                resultList: MutableList<NodeAndScanRecord>
            ) {
                // Results are built only when the SDK reports overall success with a non-empty
                // list. If isAllSuccess is false, onInNetworkFail is sent even when some nodes
                // joined, although each node's outcome has already gone out through
                // onNodeInNetworkEnd.
                if (isAllSuccess && !resultList.isNullOrEmpty()) {
                    LOGUtils.d(TAG + "  ==> onInNetworkSuccess()")
                    var meshNetworkList = mutableListOf<DeviceNetworkBean>()
                    for (nodeAndScanRecord in resultList) {
                        val nodeInfo = nodeAndScanRecord.nodeInfo
                        val scanRecord = nodeAndScanRecord.scanRecord
                        // Each node's advertisement bytes are parsed, so the view gets the device
                        // kind and control-unit counts next to the NodeInfo.
                        val analysisRecordData = analysisRecordData(scanRecord)
                        meshNetworkList.add(DeviceNetworkBean("", nodeInfo, analysisRecordData))
                    }
                    if (meshNetworkList.isNotEmpty()) {
                        baseActivity.runOnUiThread {
                            // Both overloads are called in this order, first with the first result
                            // alone and then with the whole list, inside one UI-thread task.
                            meshNetworkView.onInNetworkSuccess(meshNetworkList[0])
                            meshNetworkView.onInNetworkSuccess(meshNetworkList)
                        }
                    }
                } else {
                    baseActivity.runOnUiThread {
                        meshNetworkView.onInNetworkFail()
                    }
                }
                // Cleared on success and failure alike, right after posting to the UI thread. A
                // scan may therefore start before the view has handled the result.
                isInNetworkIng = false
            }

            override fun onNodeInNetworkSuccess(nodeAndScanRecord: NodeAndScanRecord) {
                super.onNodeInNetworkSuccess(nodeAndScanRecord)
                baseActivity.runOnUiThread {
                    // Per-node outcomes are identified to the view only by the node's meshAddress.
                    meshNetworkView.onNodeInNetworkEnd(true, nodeAndScanRecord.nodeInfo.meshAddress)
                }
            }

            override fun onNodeInNetworkFail(nodeAndScanRecord: NodeAndScanRecord) {
                super.onNodeInNetworkFail(nodeAndScanRecord)
                baseActivity.runOnUiThread {
                    meshNetworkView.onNodeInNetworkEnd(false, nodeAndScanRecord.nodeInfo.meshAddress)
                }
            }

        })
    }

    /**
     * 开始组网
     * isNeedBind 是否需要接受绑定结果字段
     */
    fun startInNetwork(deviceList: MutableList<AdvertisingDevice>, isNeedBind: Boolean) {
        // The caller's AdvertisingDevice objects are changed in place. Every device gets the same
        // bind flag and an allocationAddress of -1 before the list is handed to the SDK.
        for (device in deviceList) {
            device.isNeedBind = isNeedBind
            device.allocationAddress = -1
        }
        // If initInNetwork never ran, nothing starts and the flag stays false, so scanning is not
        // blocked.
        isInNetworkIng = inNetwork != null
        inNetwork?.startInNetwork(deviceList)
    }
//endregion

    //region 2-2.踢灯相关
    private fun initOutNetWork() {
        outNetwork = MeshOutNetwork.instance
        outNetwork?.setOutNetworkListener(object : MeshOutNetworkListener {

            override fun onOutNetworkFinish(isAllSuccess: Boolean, resultList: List<NodeInfo>) {
                baseActivity.runOnUiThread {
                    // As with joins, success is reported only when isAllSuccess is true and the
                    // list is non-empty. Both success overloads are called in order.
                    if (isAllSuccess && !resultList.isNullOrEmpty()) {
                        meshNetworkView.onOutNetworkSuccess()
                        meshNetworkView.onOutNetworkSuccess(resultList)
                    } else {
                        meshNetworkView.onOutNetworkFail()
                    }
                }
                //踢灯结束后判断mesh网络是否登陆成功 不成功则自动连接
                if (!MeshLogin.getInstance().isLogin()) {
                    MeshLogin.getInstance().autoConnect()
                }
            }
        })
    }

    /**
     * 踢灯
     * nodeInfo：需要踢出的设备信息
     * isOutNetWork:是否不需返回结果
     */
    fun startOutNetwork(nodeInfo: NodeInfo, isOutNetWork: Boolean) {
        // The flag is inverted before it reaches the SDK. For example, startOutNetwork(node, true)
        // calls setSupportOutOfLine(false).
        outNetwork?.setSupportOutOfLine(!isOutNetWork)
        outNetwork?.kickOut(nodeInfo)
    }

    /**
     * 踢灯
     * nodeInfoList：需要踢出的设备节点
     * isOutNetWork:是否不需返回结果
     */
    fun startOutNetwork(nodeInfoList: List<NodeInfo>, isOutNetWork: Boolean) {
        // The list form uses the same inversion. Both forms end in onOutNetworkFinish.
        outNetwork?.setSupportOutOfLine(!isOutNetWork)
        outNetwork?.kickOut(nodeInfoList)
    }
    //endregion

    //region 2-3.扫描相关
    private fun initScan() {
        scan = ScanDevice(baseActivity)
        scan?.setOnScanDeviceListener { bean, b ->
            if (bean?.device == null || TextUtils.isEmpty(bean.device.address)) {
                meshNetworkView.onScanDeviceFail()
            } else {
                val bytes = bean.scanRecord
                meshNetworkView.onScanDevice(bean, analysisRecordData(bytes))
            }
        }
        // A timeout is passed straight to the view, with no result attached.
        scan?.setOnScanTimeOutListener { meshNetworkView.onScanTimeOut() }
    }

    /**
     * 开始扫描
     * devType：需要扫描的设备类型
     * scanOutTime:扫描超时时间
     */
    fun startScan(devType: Int, scanOutTime: Long) {
        // Scanning is refused while a join is in progress, and the only sign of this is a log
        // line, with no view callback.
        if (isInNetworkIng) {
            LOGUtils.e("${TAG}  ==> startScan() fail, isInNetworkIng:true")
            return
        }
        // An empty pid list is passed, so this call narrows the scan by devType alone.
        val pidList: MutableList<String> = ArrayList()
        scan?.startScan(devType, pidList, scanOutTime, false)

    }

    /**
     * 是否正在扫描
     */
    fun isScan(): Boolean {
        // Returns false when scanning was never set up or has been destroyed.
        return scan?.isScan ?: false
    }

    /**
     * 停止扫描
     */
    fun stopScan() {
        scan?.stopScan()
    }

    /**
     * Fields for the product and sub-type ids and the firmware version are always filled. Model
     * and group sizes are filled only for the cases matched below, and every other case keeps
     * DeviceRecordData's defaults.
     */
    private fun analysisRecordData(scanRecord: ByteArray): DeviceRecordData {
        val devPid = MeshRecordUtils.getPid(scanRecord)
        val devSid = MeshRecordUtils.getSid(scanRecord)

        // 获取设备类型 自动调节
        val devModel = MeshRecordUtils.getTempEnvironmentModel(scanRecord)
        // 获取设备控制单元个数 自动调节时 0为无 1为有
        val devSizeArray = MeshRecordUtils.getAirEnvironmentNumberAir(scanRecord)

        //获取固件版本号
        var fmVersion = MeshRecordUtils.getFmVersion(scanRecord)

        LOGUtils.d(
            "analysisRecordData ===> devPid:${devPid}  devSid:${devSid}  devModel:${devModel}  devSizeArray:${
                ByteUtils.toHexString(
                    devSizeArray.map { it.toByte() }.toByteArray()
                )
            }  fmVersion:${fmVersion}"
        )
        val deviceRecordData = DeviceRecordData()
        deviceRecordData.devPid = devPid
        deviceRecordData.devSid = devSid
        deviceRecordData.also { it.fmVersion = fmVersion }

        //按广播中的pid来区分mesh网络搜索到的设备类型
        when (devPid) {
            // Only devPid 8 gets a model or group sizes, and within it only devSid 1, 2 or 3.
            8 -> {
                //自动调节
                when (devSid) {
                    1 -> {
                        // 按设备类型决定各控制单元的个数
                        deviceRecordData.tempDevModel = devModel
                        // For example, devModel 2 gives air 1, An 0 and Ah 1. A model outside 0 to
                        // 4 still sets tempDevModel above but leaves the three sizes at their
                        // defaults.
                        when (devModel) {
                            0 -> {
                                deviceRecordData.autoAirGroupSize = 1
                                deviceRecordData.autoAnGroupSize = 1
                                deviceRecordData.autoAhGroupSize = 1
                            }
                            1 -> {
                                deviceRecordData.autoAirGroupSize = 1
                                deviceRecordData.autoAnGroupSize = 1
                                deviceRecordData.autoAhGroupSize = 0
                            }
                            2 -> {
                                deviceRecordData.autoAirGroupSize = 1
                                deviceRecordData.autoAnGroupSize = 0
                                deviceRecordData.autoAhGroupSize = 1
                            }
                            3 -> {
                                deviceRecordData.autoAirGroupSize = 0
                                deviceRecordData.autoAnGroupSize = 1
                                deviceRecordData.autoAhGroupSize = 1
                            }
                            4 -> {
                                deviceRecordData.autoAirGroupSize = 1
                                deviceRecordData.autoAnGroupSize = 0
                                deviceRecordData.autoAhGroupSize = 0
                            }
                        }
                    }
                    2 -> {
                        // Here the counts come straight from the advertisement, but only when
                        // exactly three entries are present. For example, [1, 0, 2] gives air 1,
                        // An 0 and Ah 2. Any other length leaves the defaults.
                        if (devSizeArray.size == 3) {
                            deviceRecordData.autoAirGroupSize = devSizeArray[0]
                            deviceRecordData.autoAnGroupSize = devSizeArray[1]
                            deviceRecordData.autoAhGroupSize = devSizeArray[2]
                        }
                    }
                    // This sub-type is fixed at one air unit with no other units, whatever the
                    // advertisement holds.
                    3 -> {
                        deviceRecordData.autoAirGroupSize = 1
                        deviceRecordData.autoAnGroupSize = 0
                        deviceRecordData.autoAhGroupSize = 0
                    }
                }
            }

        }
        return deviceRecordData
    }
    //endregion

    override fun destroy() {
        // Each object is destroyed and then set to null. Later calls to the start and stop methods
        // then do nothing through the safe calls, and isScan returns false.
        scan?.destroy()
        scan = null

        inNetwork?.destroy()
        inNetwork = null

        outNetwork?.destroy()
        outNetwork = null
    }
}
