/*
 * Adds BLE mesh devices to the network one at a time. A public start call fills a queue with one
 * entry per MAC, and the device at the head of the queue is provisioned, optionally key-bound, and
 * reported through the listener before the next one is taken. Progress is driven by events: the
 * events registered at construction reach performed, and provisioning and binding outcomes end in
 * onNodeInNetWorkSuccess or onNodeInNetWorkFail, which post delayNextRunnable to pop the queue.
 * The nodeInfo, advertisingDevice, scanRecord and name fields hold the device in progress and are
 * cleared after each outcome. Meanwhile resultList collects successes until onFinishListener
 * reports the session and resets all state.
 */
package com.base.mesh.api.main

import android.text.TextUtils
import com.base.mesh.api.BaseMeshApp
import com.base.mesh.api.appid.AppIDVerification
import com.base.mesh.api.bean.NodeAndScanRecord
import com.base.mesh.api.listener.MeshInNetworkListener
import com.base.mesh.api.log.LOGUtils
import com.base.mesh.api.model.MeshInfoImp
import com.base.mesh.api.model.NodeInfo
import com.base.mesh.api.model.PrivateDevice
import com.base.mesh.api.sp.BaseMeshSp
import com.base.mesh.api.utils.ByteUtils
import com.telink.ble.mesh.core.MeshUtils
import com.telink.ble.mesh.core.access.BindingBearer
import com.telink.ble.mesh.entity.AdvertisingDevice
import com.telink.ble.mesh.entity.BindingDevice
import com.telink.ble.mesh.entity.CompositionData
import com.telink.ble.mesh.entity.ProvisioningDevice
import com.telink.ble.mesh.foundation.Event
import com.telink.ble.mesh.foundation.EventListener
import com.telink.ble.mesh.foundation.MeshService
import com.telink.ble.mesh.foundation.event.BindingEvent
import com.telink.ble.mesh.foundation.event.MeshEvent
import com.telink.ble.mesh.foundation.event.ProvisioningEvent
import com.telink.ble.mesh.foundation.parameter.BindingParameters
import com.telink.ble.mesh.foundation.parameter.ProvisioningParameters
import com.telink.ble.mesh.util.Arrays
import com.telink.ble.mesh.util.PermissionUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * mesh设备入网
 */
class MeshInNetwork private constructor() : EventListener<String> {

    companion object{
        /**
         * A single instance, created lazily under a lock, so the event listeners in init are
         * registered once.
         */
        val  instance: MeshInNetwork by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED){MeshInNetwork()}
    }

    private val tag  = "MeshInNetwork"
    /**
     * Queue of devices waiting to join; index 0 is the device in progress, and inNetworkNext
     * removes it only after that device's outcome.
     */
    private val inNetDeviceList = CopyOnWriteArrayList<AdvertisingDevice>()
    /**
     * Successful results of the current session only; cleared when a session starts and after
     * onFinishListener reports them.
     */
    private val resultList = mutableListOf<NodeAndScanRecord>()
    /**
     * Set by either public start and cleared only in onFinishListener or destroy, so a second
     * start while a session runs returns false.
     */
    private var isInNetworkStart:Boolean = false//是否开始入网
    private var nodeInfo:NodeInfo? = null
    private var advertisingDevice:AdvertisingDevice? = null
    private var listener:MeshInNetworkListener? = null
    /**
     * Saved from the device when provisioning starts; onNodeInNetWorkSuccess reports a result only
     * when this is non-empty.
     */
    private var scanRecord = byteArrayOf()  //入网广播数据
    private var name = "" //入网广播device name
    /**
     * Queue size when the session began, compared with the number of successes to tell the
     * listener whether all devices joined.
     */
    private var inNetDeviceSize = 0//入网的设备数量
    /**
     * Set by stopInNetwork and read at the next queue step, or by the next start if no session is
     * running.
     */
    private var isStopInNetwork:Boolean = false

    /**
     * Registers for the four provisioning and binding outcome events once, when the singleton is
     * created; performed routes them.
     */
    init {
        BaseMeshApp.instance.addEventListener("com.telink.ble.mesh.EVENT_TYPE_PROVISION_SUCCESS",this)
        BaseMeshApp.instance.addEventListener("com.telink.ble.mesh.EVENT_TYPE_PROVISION_FAIL",this)
        BaseMeshApp.instance.addEventListener("com.telink.ble.mesh.EVENT_TYPE_BIND_SUCCESS",this)
        BaseMeshApp.instance.addEventListener("com.telink.ble.mesh.EVENT_TYPE_BIND_FAIL",this)
    }
    /**
     * 开始入网
     */
    fun startInNetwork(advertisingDevice: AdvertisingDevice):Boolean{
        // Returns false without touching any state when app verification has not passed.
        if(!AppIDVerification.instance.isVerificationPassed()){
            return false
        }
        if(isInNetworkStart){
            LOGUtils.e("$tag startInNetwork() isInNetworkStart true!")
            return false
        }
        this.isInNetworkStart = true
        inNetDeviceList.clear()
        addDeviceInNetList(advertisingDevice)
        LOGUtils.i("$tag startInNetwork() ===>  size:${inNetDeviceList.size}")
        // The returned Boolean reflects only the attempt to start the first device; later devices
        // proceed asynchronously through events.
        return startInNetWork()
    }

    fun startInNetwork(deviceList:MutableList<AdvertisingDevice>):Boolean{
        if(!AppIDVerification.instance.isVerificationPassed()){
            return false
        }
        if(isInNetworkStart){
            LOGUtils.e("$tag startInNetwork() isInNetworkStart true!")
            return false
        }
        this.isInNetworkStart = true
        inNetDeviceList.clear()
        // Sorting changes the caller's list. Strongest signal comes first and addDeviceInNetList
        // keeps the first entry per MAC, so a MAC listed twice keeps its higher-rssi entry, e.g.
        // -40 over -70.
        if(deviceList.size > 1){
            deviceList.sortByDescending { it.rssi }//根据rssi降序排序
        }
        // 逐个添加，去掉重复的mac
        for(advertisingDevice in deviceList){
            addDeviceInNetList(advertisingDevice)
        }
        LOGUtils.i("$tag startInNetwork() ===>  size:${inNetDeviceList.size}")
        return startInNetWork()
    }

    /**
     * 停止入网
     */
    fun stopInNetwork(){
        // Only raises a flag: a device already provisioning or binding finishes, and inNetworkNext
        // then ends the session instead of starting the next device.
        this.isStopInNetwork = true
    }

    fun setInNetworkListener(listener:MeshInNetworkListener){
        this.listener = listener
    }

    /**
     * Drops the session state and listener and cancels a pending next step; isStopInNetwork and
     * advertisingDevice are left as they are.
     */
    fun destroy(){
        nodeInfo = null
        isInNetworkStart = false
        inNetDeviceList.clear()
        resultList.clear()
        scanRecord = byteArrayOf()
        name = ""
        listener = null
        handler.removeCallbacks(delayNextRunnable)
        LOGUtils.v("$tag ===========> destroy()")
    }

    /**
     * Only the four event types registered in init are handled; ProvisioningEvent and BindingEvent
     * are told apart by class before their type strings are matched.
     */
    override fun performed(event: Event<String>?) {
        event?.let {
            if(it is ProvisioningEvent){
                when(it.type){
                    "com.telink.ble.mesh.EVENT_TYPE_PROVISION_SUCCESS" ->{
                        onProvisionSuccess(it)
                    }

                    "com.telink.ble.mesh.EVENT_TYPE_PROVISION_FAIL" ->{
                        onProvisionFail(it)
                    }
                }
            }
            if(it is BindingEvent){
                when(it.type){
                    "com.telink.ble.mesh.EVENT_TYPE_BIND_SUCCESS" ->{
                        onKeyBindSuccess(it)
                    }
                    "com.telink.ble.mesh.EVENT_TYPE_BIND_FAIL" ->{
                        onKeyBindFail(it)
                    }
                }
            }
        }
    }
    /**
     * 开始配网，创建NodeInfo
     */
    private fun startProvisionToNodeInfo():Boolean{
        //获取配网设备数据
        if(this.advertisingDevice == null){
            LOGUtils.e("$tag startProvisionToNodeInfo() advertisingDevice == null")
            return false
        }
        // The first 16 bytes of the mesh service data in the scan record are taken as the device
        // UUID. Shorter data fails this device, and the queue moves on.
        val serviceData = MeshUtils.getMeshServiceData(this.advertisingDevice!!.scanRecord,true)
        if(serviceData == null || serviceData.size < 16){
            LOGUtils.e("$tag serviceData error")
            onNodeInNetWorkFail()
            return false
        }
        val deviceUUID = ByteArray(16)
        System.arraycopy(serviceData, 0, deviceUUID, 0, deviceUUID.size)

        //判断是否已经入过网
        val info = getNodeByUUID(deviceUUID)
        if(info != null){
            when(info.state){
                // Returns without calling onNodeInNetWorkFail, so no next step is posted from this
                // branch.
                0,1 ->{
                    return false//配网和绑定中，不走入网流程，不回调入网失败
                }
                2 -> {
                    this.nodeInfo = info //已经入网成功，按入网成功处理
                    onNodeInNetWorkSuccess()
                    return false
                }
            }
            //以上状态之外，删除已保存的设备
            BaseMeshApp.instance.getMeshInfoImp().removeDeviceByUUID(deviceUUID)
        }

        // stop scan
        MeshService.getInstance().stopScan()

        //如果入网广播中带有分配地址，provisionIndex使用该地址
        if(this.advertisingDevice!!.allocationAddress >= 0){
            getMeshInfoImp().provisionIndex = this.advertisingDevice!!.allocationAddress
        }
        val provisionIndex = getMeshInfoImp().provisionIndex
        // -1 means no address is available; the device is failed and the queue continues.
        if(provisionIndex == -1){
            LOGUtils.e("$tag MAC:${this.advertisingDevice!!.device.address}  alloc address == -1")
            onNodeInNetWorkFail()
            return false
        }
        val provisioningDevice = ProvisioningDevice(this.advertisingDevice!!.device, deviceUUID, provisionIndex)
        // A stored OOB value for this UUID becomes the auth value; otherwise the no-OOB fallback
        // follows the saved preference.
        val authValue = BaseMeshApp.instance.getMeshInfoImp().getOOBByDeviceUUID(deviceUUID)
        if (authValue != null) {
            provisioningDevice.authValue = authValue
        }else{
            provisioningDevice.isAutoUseNoOOB = BaseMeshSp.instance.isNoOOBEnable()
        }
        // Binding counts as required when the device gives no flag; the last argument is true only
        // while exactly one device remains in the queue.
        val parameters = ProvisioningParameters(provisioningDevice,this.advertisingDevice?.isNeedBind ?: true,inNetDeviceList.size == 1)
        val isStartSuccess = MeshService.getInstance().startProvisioning(parameters)
        LOGUtils.d("$tag MAC:${this.advertisingDevice!!.device.address}  startProvisioning $isStartSuccess")
        if (isStartSuccess) {
            // The node record is created only after the service accepted the request. State 0
            // marks provisioning in progress, later moved to 1 while binding, 2 when done, or -1
            // or -2 on failure.
            nodeInfo = NodeInfo()
            nodeInfo!!.meshAddress = provisionIndex
            nodeInfo!!.deviceUUID = deviceUUID
            nodeInfo!!.macAddress = this.advertisingDevice!!.device.address
            nodeInfo!!.state = 0
            nodeInfo!!.provisionModel = 1
            scanRecord = this.advertisingDevice!!.scanRecord
            // The device name is read only with BLE permission; otherwise the result carries an
            // empty name.
            if(PermissionUtils.checkPermissionBle()){
                name = this.advertisingDevice!!.device.name ?: ""
            }
            return true
        }else{
            LOGUtils.e("$tag MAC:${this.advertisingDevice!!.device.address}  provisioning busy")
            onNodeInNetWorkFail()
        }
        return false
    }
    /**
     * 配网成功,开始绑定
     */
    private fun onProvisionSuccess(event: ProvisioningEvent){
        if(this.nodeInfo == null){
            LOGUtils.e("$tag onProvisionSuccess()  nodeInfo == null")
            onNodeInNetWorkFail()
            return
        }
        val provisioningDevice = event.provisioningDevice
        // element count
        val eleCnt = provisioningDevice.deviceCapability.eleNum.toInt()
        //保存设备信息
        LOGUtils.i("$tag MAC:${this.nodeInfo!!.macAddress}  nodeInfo onProvisionSuccess==> ${this.nodeInfo!!.meshAddress} deviceKey:${ByteUtils.toHexString(provisioningDevice.deviceKey)} elementCnt:${eleCnt}")
        // Without binding the node is complete after provisioning, so its state goes straight to
        // 2.
        if(this.advertisingDevice?.isNeedBind == true){
            this.nodeInfo!!.state = 1
        }else{
            this.nodeInfo!!.state = 2
        }
        this.nodeInfo!!.elementCnt = eleCnt
        this.nodeInfo!!.deviceKey = provisioningDevice.deviceKey
        getMeshInfoImp().insertDevice(this.nodeInfo!!)
        // save element cnt to local data
        getMeshInfoImp().provisionIndex = getMeshInfoImp().provisionIndex + eleCnt
        BaseMeshApp.instance.saveOrUpdate()
        BaseMeshSp.instance.setMeshNumberCacheBean(getMeshInfoImp())

        if(this.advertisingDevice?.isNeedBind == true){
            startBinding(provisioningDevice.deviceUUID)
        }else{
            onNodeInNetWorkSuccess()
        }

    }

    /**
     * 开始绑定
     */
    private fun startBinding(deviceUUID: ByteArray){
        if(this.nodeInfo == null){
            LOGUtils.e("$tag startBinding()  nodeInfo == null")
            onNodeInNetWorkFail()
            return
        }
        // deviceUUID filter.
        var isPrivateDevice = false
        // In private mode, a UUID matching a known private device supplies its composition data
        // locally, and the binding is flagged as default-bound for the mesh service.
        if(MeshService.getInstance().meshConfigure != null && MeshService.getInstance().meshConfigure.isPrivateMode) {
              val device = PrivateDevice.filter(deviceUUID)
              if (device != null) {
                  isPrivateDevice = true
                  LOGUtils.v("$tag MAC:${nodeInfo!!.macAddress}  private device ==> name:${device.name}")
                  this.nodeInfo!!.compositionData = CompositionData.from(device.cpsData)
              }
          }
        this.nodeInfo!!.isDefaultBind = isPrivateDevice
        // 使用默认的AppKey索引绑定
        val bindAppKeyIndex = getMeshInfoImp().defaultAppKeyIndex
        // Binds the default app key index over GATT only, addressing the node by its mesh address
        // and UUID.
        val device = BindingDevice(this.nodeInfo!!.meshAddress,this.nodeInfo!!.deviceUUID,bindAppKeyIndex)
        device.isDefaultBound = isPrivateDevice
        device.bearer = BindingBearer.GattOnly
        LOGUtils.v("$tag MAC:${nodeInfo!!.macAddress}  startBinding()")
        MeshService.getInstance().startBinding(BindingParameters(device))

    }
    /**
     * 配网失败
     */
    private fun onProvisionFail(event: ProvisioningEvent){
        LOGUtils.e("$tag MAC:${event.provisioningDevice.bluetoothDevice.address}  onProvisionFail()")
        if(this.nodeInfo != null){
            // -1 marks a provisioning failure; nothing is saved here because the node is inserted
            // only after provisioning succeeds.
            this.nodeInfo!!.state = -1
            this.nodeInfo!!.stateDescStr = event.desc
        }else{
            LOGUtils.e("$tag onProvisionFail()  nodeInfo == null")
        }

        onNodeInNetWorkFail()
    }
    /**
     * 绑定成功
     */
    private fun onKeyBindSuccess(event: BindingEvent) {
        if(this.nodeInfo != null){
            this.nodeInfo!!.state = 2
            // For default-bound private devices, the composition data set in startBinding is kept
            // instead of the one from the bind result.
            if(!event.bindingDevice.isDefaultBound){
                this.nodeInfo!!.compositionData = event.bindingDevice.compositionData
            }
            val isSaveOrUpdate = BaseMeshApp.instance.saveOrUpdate()
            LOGUtils.i("$tag MAC:${nodeInfo!!.macAddress}  onKeyBindSuccess()  meshAddress:${event.bindingDevice.meshAddress} isSaveOrUpdate:${isSaveOrUpdate}")
        }else{
            LOGUtils.e("$tag onKeyBindSuccess()  nodeInfo == null")
        }
        // Reported as success even when nodeInfo is null; onNodeInNetWorkSuccess then only logs
        // and still posts the next step.
        onNodeInNetWorkSuccess()
    }
    /**
     * 绑定失败
     */
    private fun onKeyBindFail(event: BindingEvent){
        if(this.nodeInfo != null){
            LOGUtils.e("$tag MAC:${nodeInfo!!.macAddress}  onKeyBindFail()  ${event.desc}")
            // -2 marks a binding failure and is persisted, because the node was already inserted
            // after provisioning.
            this.nodeInfo!!.state = -2
            this.nodeInfo!!.stateDescStr = event.desc
            BaseMeshApp.instance.saveOrUpdate()
        }else{
            LOGUtils.e("$tag onKeyBindFail()  nodeInfo == null")
        }
        onNodeInNetWorkFail()
    }

    /**
     * 单个设备入网成功
     */
    private fun onNodeInNetWorkSuccess(){
        // Read before advertisingDevice is cleared below, so the delay matches the device that
        // just finished: 500 ms after binding, 10 ms without it.
        val isNeedBind = this.advertisingDevice?.isNeedBind ?: true
        if(this.nodeInfo != null && scanRecord.isNotEmpty()){
            // Registers the MAC-to-mesh-address mapping with the mesh service before the result is
            // handed to the listener.
            MeshService.getInstance().addMacDevice(this.nodeInfo!!.macAddress,this.nodeInfo!!.meshAddress)
            val result = NodeAndScanRecord(this.nodeInfo!!,scanRecord, name)
            resultList.add(result)
            LOGUtils.i("$tag onNodeInNetWorkSuccess() MAC:${nodeInfo?.macAddress}  meshAddress: ${nodeInfo?.meshAddress} size:${resultList.size}")
            this.advertisingDevice = null
            this.nodeInfo = null
            this.scanRecord = byteArrayOf()
            this.name = ""
            listener?.onNodeInNetworkSuccess(result)
        }else{
            LOGUtils.e("$tag Error! inNetworkSuccess() nodeInfo == null && scanRecord.isNotEmpty()")
        }

        // Removing first keeps at most one next step pending, even if two outcomes arrive close
        // together.
        handler.removeCallbacks(delayNextRunnable)
        handler.postDelayed(delayNextRunnable,if(isNeedBind) 500 else 10)
    }
    /**
     * 单个设备入网失败
     */
    private fun onNodeInNetWorkFail(){
        val isNeedBind = this.advertisingDevice?.isNeedBind ?: true
        if(this.nodeInfo != null){
            // Failures go to the listener but not into resultList, so any failure makes the
            // all-success check in onFinishListener false.
            val result = NodeAndScanRecord(this.nodeInfo!!,scanRecord, name)
            this.advertisingDevice = null
            this.nodeInfo = null
            this.scanRecord = byteArrayOf()
            this.name = ""
            listener?.onNodeInNetworkFail(result)
        }else{
            LOGUtils.e("$tag Error! onNodeInNetWorkFail() nodeInfo == null")
        }
        handler.removeCallbacks(delayNextRunnable)
        handler.postDelayed(delayNextRunnable,if(isNeedBind) 500 else 10)
    }
    /**
     * 开始入网
     */
    private fun startInNetWork():Boolean{
        // A stop request made before a session starts ends this session at once, and
        // onFinishListener resets the flags so a later start can run.
        if(this.isStopInNetwork){
            LOGUtils.v("$tag startInNetWork() isStopInNetwork == true")
            onFinishListener()
            return false
        }
        resultList.clear()
        if(inNetDeviceList.isEmpty()){
            LOGUtils.v("$tag startInNetWork() inNetDeviceList.isEmpty()")
            onFinishListener()
            return false
        }
        MeshSend.instance.sendClear()
        // Fixes the device count that onFinishListener compares against for the all-success flag.
        inNetDeviceSize = inNetDeviceList.size
        advertisingDevice = inNetDeviceList[0]
        return if(advertisingDevice === null){
                 inNetworkNext()
            }else{
                // 开始入网时，删除相关Mac已经配网的设备
                advertisingDevice?.device?.address?.let {
                    deleteResetNode(it)
                }
                LOGUtils.i("$tag startInNetwork() ===>  address:${advertisingDevice!!.device.address}")
                startProvisionToNodeInfo()
            }
    }

    /**
     * Runs on the shared delay handler after each device outcome and advances the queue.
     */
    private val delayNextRunnable = Runnable { inNetworkNext() }
    /**
     * 下一个设备入网
     */
    private fun inNetworkNext():Boolean{
        // Drops the device that just finished; the list is empty here only if the session was
        // already reset.
        if(inNetDeviceList.size > 0){
            inNetDeviceList.removeAt(0)
        }
        LOGUtils.d("$tag inNetworkNext() size:${inNetDeviceList.size}")
        return if(inNetDeviceList.size > 0){
            //当手动停止入网，剩余入网列表直接触发入网结束
            if(isStopInNetwork){
                isStopInNetwork = false
                onFinishListener()
                false
            }else{
                advertisingDevice = inNetDeviceList[0]
                if(advertisingDevice === null){
                    inNetworkNext()
                }else{
                    startProvisionToNodeInfo()
                }
            }
        }else{
            onFinishListener()
            false
        }
    }
    /**
     * 入网结束
     */
    private fun onFinishListener(){
        // Copied so the listener keeps its list after resultList is cleared below.
        var list = mutableListOf<NodeAndScanRecord>()
        list.addAll(resultList)
        // mesh local event.
        BaseMeshApp.instance.dispatchEvent(MeshEvent(this,"com.lk.ble.mesh.EVENT_TYPE_IN_NETWORK_FINISH",list.isNotEmpty().toString()))
        // The first argument is true only when every queued device succeeded, e.g. 2 successes out
        // of 3 gives false.
        listener?.onInNetworkFinish(list.size == inNetDeviceSize,list)
        resultList.clear()//防止遗留
        inNetDeviceList.clear()//防止遗留
        scanRecord = byteArrayOf()//防止遗留
        name = ""//防止遗留
        advertisingDevice = null
        nodeInfo = null
        isInNetworkStart = false
        isStopInNetwork = false
    }
    /**
     * 根据uuid获取nodeInfo
     */
    private fun getNodeByUUID(deviceUUID:ByteArray):NodeInfo?{
        nodeInfo?.let {
            if(Arrays.equals(deviceUUID,nodeInfo?.deviceUUID)){
                return nodeInfo
            }
        }
        return null
    }

    /**
     * Read from BaseMeshApp on each access rather than stored.
     */
    private val handler  get() = BaseMeshApp.instance.delayHandler
    /**
     * 获取配置文件
     */
    private fun getMeshInfoImp():MeshInfoImp{
        return BaseMeshApp.instance.getMeshInfoImp()
    }
    /**
     * 将device添加到待入网设备列表
     */
    private fun addDeviceInNetList(advertisingDevice:AdvertisingDevice){
        // Entries with no device or an empty address are dropped, and the first entry per MAC
        // wins, so later duplicates are ignored.
        if(advertisingDevice.device == null){
            return
        }
        if(TextUtils.isEmpty(advertisingDevice.device.address)){
            return
        }
        if(inNetDeviceList.size > 0){
            for(v in inNetDeviceList){
                if(advertisingDevice.device.address == v.device.address){
                    // 已经存在
                    return
                }
            }
        }
        inNetDeviceList.add(advertisingDevice)
    }

    /**
     * 根据地址删除NodeInfo
     */
    private fun deleteResetNode(address:String){
        if (TextUtils.isEmpty(address)) {
            return
        }
        // Removes through the iterator of the collection getNodes returns, so every node with this
        // MAC is removed, not just the first.
        val nodes = getMeshInfoImp().getNodes().iterator()
        while (nodes.hasNext()){
            val info = nodes.next()
            if(info.macAddress == address){
                nodes.remove()
            }
        }
    }

}
