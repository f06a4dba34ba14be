/*
 * Runs an application-wide Telink mesh session and keeps the in-memory node states current.
 * onCreate sets up the singleton, preferences, a background delay Handler and the MeshService. A
 * subclass must then call initMesh or initMeshData, so that initMeshFile loads the MeshInfoImp
 * before a network configuration built from it is passed to MeshService. Mesh callbacks change the
 * nodes of that MeshInfoImp in place: network updates persist ivIndex and sequence number, while
 * status and online reports rewrite onOff, lum and temp and dispatch at most one
 * NodeStatusChangedEvent per callback. Lifecycle callbacks count started activities and stop
 * auto-connect and scanning when the count reaches zero.
 */
package com.base.mesh.api

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import com.base.mesh.api.appid.AppIDVerification
import com.base.mesh.api.log.LOGUtils
import com.base.mesh.api.model.MeshInfoImp
import com.base.mesh.api.model.NodeInfo
import com.base.mesh.api.model.NodeStatusChangedEvent
import com.base.mesh.api.model.UnitConvert
import com.base.mesh.api.sp.BaseMeshSp
import com.telink.ble.mesh.core.message.MeshSigModel
import com.telink.ble.mesh.core.message.NotificationMessage
import com.telink.ble.mesh.core.message.generic.LevelStatusMessage
import com.telink.ble.mesh.core.message.generic.OnOffStatusMessage
import com.telink.ble.mesh.core.message.lighting.CtlStatusMessage
import com.telink.ble.mesh.core.message.lighting.CtlTemperatureStatusMessage
import com.telink.ble.mesh.core.message.lighting.LightnessStatusMessage
import com.telink.ble.mesh.entity.OnlineStatusInfo
import com.telink.ble.mesh.foundation.MeshApplication
import com.telink.ble.mesh.foundation.MeshConfiguration
import com.telink.ble.mesh.foundation.MeshService
import com.telink.ble.mesh.foundation.event.MeshEvent
import com.telink.ble.mesh.foundation.event.NetworkInfoUpdateEvent
import com.telink.ble.mesh.foundation.event.OnlineStatusEvent
import com.telink.ble.mesh.foundation.event.StatusNotificationEvent

/**
 * Subclasses supply the mesh data through getMeshInfoImp, load it in initMeshFile and persist it
 * in saveOrUpdate; every handler below reads and writes that one object.
 */
abstract class BaseMeshApp : MeshApplication(), Application.ActivityLifecycleCallbacks {

    companion object {
        // BaseMeshApp 实例
        private lateinit var mThis: BaseMeshApp

        /**
         * Reading this before onCreate has run throws UninitializedPropertyAccessException,
         * because mThis is lateinit.
         */
        @JvmStatic
        val instance: BaseMeshApp
            get() = mThis
    }

    /**
     * Runnables posted here run on the "Mesh-DelayHandler" thread, not the main thread; the
     * handler is assigned once in initHandler during onCreate.
     */
    lateinit var delayHandler: Handler
        private set

    /**
     * Number of activities between onStart and onStop; 0 to 1 marks the app coming to the
     * foreground, 1 to 0 marks it going to the background.
     */
    private var activityCount = 0

    override fun onCreate() {
        super.onCreate()
        // Set before anything else runs so instance is usable from here on; reading it
        // earlier throws because mThis is lateinit.
        mThis = this
        // Registered during onCreate, so activityCount sees every activity started from then on.
        registerActivityLifecycleCallbacks(this)
        //创建sp 保存对象
        BaseMeshSp.instance.init(this)
        //初始化Handler
        initHandler()
        //初始化mesh库
        MeshService.getInstance().init(this, this)
    }

    /**
     * 初始化Mesh
     */
    fun initMesh(appId: String) {
        // The only difference from initMeshData is that the app id is stored first; after that,
        // both load the mesh file and then start the service.
        AppIDVerification.instance.setAppId(this,appId)
        // Must come before startMeshService, which builds the network configuration from
        // getMeshInfoImp.
        initMeshFile()
        //启动MeshService
        startMeshService()
    }

    /**
     * Same load-then-start sequence as initMesh, without setting an app id.
     */
    fun initMeshData() {
        //初始化mesh文件
        initMeshFile()
        //启动MeshService
        startMeshService()
    }

    /**
     * 初始化mesh文件
     */
    protected abstract fun initMeshFile()

    /**
     * 设置Mesh网络配置
     */
    protected fun setupMeshNetwork(configuration: MeshConfiguration) {
        MeshService.getInstance().setupMeshNetwork(configuration)
    }

    private fun initHandler() {
        val delayThread = HandlerThread("Mesh-DelayHandler")
        delayThread.start()
        // The handler is bound to the looper of the thread started just above; this class starts
        // that thread and never stops it.
        delayHandler = Handler(delayThread.looper)
    }

    private fun startMeshService() {
        LOGUtils.v("BaseMeshApp startMeshService()")
        //启动MeshService
        setupMeshNetwork(instance.getMeshInfoImp().convertToConfiguration())
        MeshService.getInstance().checkBluetoothState()
    }

    /**
     * 获取MeshInfoImp 实例
     */
    abstract fun getMeshInfoImp(): MeshInfoImp

    /**
     * 更新Mesh
     */
    abstract fun saveOrUpdate(): Boolean

    override fun onNetworkInfoUpdate(networkInfoUpdateEvent: NetworkInfoUpdateEvent) {
        LOGUtils.d("BaseMeshApp onNetworkInfoUpdate()")
        // Both fields are assigned before saving, so saveOrUpdate and the preference cache each
        // store the new ivIndex and sequence number.
        getMeshInfoImp().ivIndex = networkInfoUpdateEvent.ivIndex
        getMeshInfoImp().sequenceNumber = networkInfoUpdateEvent.sequenceNumber
        saveOrUpdate()
        BaseMeshSp.instance.setMeshNumberCacheBean(getMeshInfoImp())
    }

    override fun onMeshEvent(meshEvent: MeshEvent) {
        val eventType: String = meshEvent.type
    }

    /**
     * 状态通知改变
     * [StatusNotificationEvent.getNotificationMessage].getSrc：出发改变的设备地址
     */
    override fun onStatusNotificationEvent(statusNotificationEvent: StatusNotificationEvent) {
        val message: NotificationMessage =
            statusNotificationEvent.notificationMessage
        // A notification without a parsed status message changes nothing and dispatches nothing.
        val statusMessage = message.statusMessage ?: return
        var nodeInfo:NodeInfo? = null
        if (statusMessage is OnOffStatusMessage) {
            // When the transition is complete, the target value is recorded instead of the present
            // one.
            val onOff: Byte =
                if (statusMessage.isComplete) statusMessage.targetOnOff else statusMessage.presentOnOff
            LOGUtils.d("OnOffStatusMessage message.src:" + message.src + "  onOff:" + onOff)
            // Matches the node by its primary mesh address, updates only the first match, then
            // stops.
            for (device in getMeshInfoImp().nodes) {
                if (device.meshAddress == message.src) {
                    // The comparison is made before the assignment below, so an unchanged value
                    // does not mark the node.
                    if (device.onOff != onOff.toInt()) {
                        nodeInfo = device
                    }
                    device.onOff = onOff.toInt()
                    break
                }
            }
        } else if (statusMessage is LevelStatusMessage) {
            val eleAdr: Int = message.src
            // Level messages are matched by the element address of the lightness or CTL
            // temperature server, not the primary address; the level is converted to the lum scale
            // once.
            val level: Int = if (statusMessage.isComplete) statusMessage.targetLevel else statusMessage.presentLevel
            val lum: Int = UnitConvert.level2lum(level.toShort())

            // There is no break, so every node whose element matches is updated.
            for (device in getMeshInfoImp().nodes) {
                // Without composition data the element addresses cannot be looked up, so the node
                // is skipped.
                if (device.compositionData == null) continue
                if (device.getTargetEleAdr(MeshSigModel.SIG_MD_LIGHTNESS_S.modelId) == eleAdr) {
                    if(onLumStatus(device,lum)){
                        nodeInfo = device
                    }
                } else if (device.getTargetEleAdr(MeshSigModel.SIG_MD_LIGHT_CTL_TEMP_S.modelId) == eleAdr) {
                    // On a CTL temperature element, the lum-scale value from level2lum is stored
                    // as temp as it is.
                    if (device.temp != lum) {
                        device.temp = lum
                        nodeInfo = device
                    }
                }
            }
        } else if (statusMessage is CtlStatusMessage) {
            val eleAdr: Int = message.src
            for (device in getMeshInfoImp().nodes) {
                if (device.meshAddress == eleAdr) {

                    // Lightness and temperature from one CTL message are applied separately; the
                    // node is marked if either one changed.
                    val lightness =
                        if (statusMessage.isComplete) statusMessage.targetLightness else statusMessage.presentLightness
                    if (onLumStatus(device,UnitConvert.lightness2lum(lightness))) {
                        nodeInfo = device
                    }

                    val temperature: Int =
                        if (statusMessage.isComplete) statusMessage.targetTemperature else statusMessage.presentTemperature
                    if(onTempStatus(device, UnitConvert.tempToTemp100(temperature))){
                        nodeInfo = device
                    }
                    break
                }
            }
        } else if (statusMessage is LightnessStatusMessage) {
            val eleAdr: Int = message.src
            for (device in getMeshInfoImp().nodes) {
                if (device.meshAddress == eleAdr) {
                    val lightness =
                        if (statusMessage.isComplete) statusMessage.targetLightness else statusMessage.presentLightness
                    // Lightness is converted with lightness2lum, the same conversion used in the
                    // CTL branch.
                    if(onLumStatus(device,UnitConvert.lightness2lum(lightness))){
                        nodeInfo = device
                    }
                    break
                }
            }
        } else if (statusMessage is CtlTemperatureStatusMessage) {
            val eleAdr: Int = message.src
            for (device in getMeshInfoImp().nodes) {
                if (device.meshAddress == eleAdr) {
                    val temperature =
                        if (statusMessage.isComplete) statusMessage.targetTemperature else statusMessage.presentTemperature
                    // Temperature is converted with tempToTemp100 before comparison, as in the CTL
                    // branch.
                    if(onTempStatus(device, UnitConvert.tempToTemp100(temperature))){
                        nodeInfo = device
                    }
                    break
                }
            }
        }
        //通知changed
        if(nodeInfo !== null){
            onNodeInfoStatusChanged(nodeInfo,"onStatusNotificationEvent")
        }
    }

    /**
     * 通知Mesh 设备状态
     */
    override fun onOnlineStatusEvent(onlineStatusEvent: OnlineStatusEvent) {
        val statusInfoList: List<OnlineStatusInfo>? = onlineStatusEvent.onlineStatusInfoList
        statusInfoList?.let{
            var nodeInfo: NodeInfo? = null
            for (onlineStatus in statusInfoList) {
                // The first entry with a missing or short status (fewer than 3 bytes) ends
                // processing of all remaining entries, because this is a break, not a continue.
                if (onlineStatus.status == null || onlineStatus.status.size < 3) {
                    break
                }
                val deviceInfo: NodeInfo? =
                    getMeshInfoImp().getDeviceByMeshAddress(onlineStatus.address)
                if (deviceInfo == null) {
                    continue
                }
                // sn 0 gives -1; otherwise status[0] decides. Example: sn 5 and status [40, 60, x]
                // give onOff 1, lum 40, temp 60.
                val onOff = if (onlineStatus.sn == 0) {
                    -1
                } else if (onlineStatus.status[0].toInt() == 0) {
                    0
                } else {
                    1
                }
                if (deviceInfo.onOff != onOff) {
                    nodeInfo = deviceInfo
                }
                deviceInfo.onOff = onOff

                // lum and temp are taken raw from status[0] and status[1] with no UnitConvert
                // step; toInt on a Byte is signed, so bytes above 127 become negative.
                if (deviceInfo.lum != onlineStatus.status[0].toInt()) {
                    deviceInfo.lum = onlineStatus.status[0].toInt()
                    nodeInfo = deviceInfo
                }
                if (deviceInfo.temp != onlineStatus.status[1].toInt()) {
                    deviceInfo.temp = onlineStatus.status[1].toInt()
                    nodeInfo = deviceInfo
                }
            }
            //通知changed
            if(nodeInfo !== null){
                onNodeInfoStatusChanged(nodeInfo,"onOnlineStatusEvent")
            }
        }
    }

    /**
     * Any lum above 0 counts as on. Example: lum 0 on a node with onOff 1 and lum 30 sets onOff 0
     * and lum 0, and returns true.
     */
    private fun onLumStatus(nodeInfo: NodeInfo,lum:Int):Boolean{
        var isChanged = false
        val onOff = if(lum > 0) 1 else 0
        if (nodeInfo.onOff != onOff) {
            isChanged = true
        }
        nodeInfo.onOff = onOff
        if (nodeInfo.lum != lum) {
            nodeInfo.lum = lum
            isChanged = true
        }
        return isChanged
    }

    /**
     * Returns true only when temp actually changed.
     */
    private fun onTempStatus(nodeInfo: NodeInfo, temp:Int):Boolean{
        var isChanged = false
        if (nodeInfo.temp != temp) {
            nodeInfo.temp = temp
            isChanged = true
        }
        return isChanged
    }

    /**
     * The event string only appears in the log; listeners receive the node through a
     * NodeStatusChangedEvent that is passed to dispatchEvent.
     */
    private fun onNodeInfoStatusChanged(nodeInfo: NodeInfo,event:String){
        LOGUtils.v("onNodeInfoStatusChanged event:$event meshAddress:${nodeInfo.meshAddress}  onOff:${nodeInfo.onOff}")
        val nodeInfoChangedEvent = NodeStatusChangedEvent(
            this@BaseMeshApp,
            "com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED",
            nodeInfo)
        this@BaseMeshApp.dispatchEvent(nodeInfoChangedEvent)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    /**
     * Counted on start, not on create, so activities that are only created do not count as
     * foreground.
     */
    override fun onActivityStarted(activity: Activity) {
        activityCount++
        if (activityCount == 1) {
            LOGUtils.v("<======================= app回到前台 =======================>")
        }
    }

    /**
     * The remaining lifecycle callbacks are left empty; only start and stop affect the count.
     */
    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    /**
     * Auto-connect and scanning stop only when the last started activity stops; nothing in this
     * class restarts them when the count rises again.
     */
    override fun onActivityStopped(activity: Activity) {
        activityCount--
        if (activityCount == 0) {
            LOGUtils.v("<======================= app退到后台 =======================>")
            MeshService.getInstance().stopAutoConnectAndScan()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }
}
