package com.base.mesh.api.main

import android.os.Handler
import com.base.mesh.api.BaseMeshApp
import com.base.mesh.api.appid.AppIDVerification
import com.base.mesh.api.log.LOGUtils
import com.base.mesh.api.model.AppSettings
import com.base.mesh.api.model.NodeInfo
import com.base.mesh.api.model.PublishModel
import com.base.mesh.api.utils.ByteUtils
import com.telink.ble.mesh.core.message.MeshMessage
import com.telink.ble.mesh.core.message.MeshSigModel
import com.telink.ble.mesh.core.message.config.ModelPublicationSetMessage
import com.telink.ble.mesh.core.message.config.ModelSubscriptionSetMessage
import com.telink.ble.mesh.core.message.config.NodeResetMessage
import com.telink.ble.mesh.core.message.generic.OnOffGetMessage
import com.telink.ble.mesh.core.networking.ExtendBearerMode
import com.telink.ble.mesh.entity.ModelPublication
import com.telink.ble.mesh.foundation.Event
import com.telink.ble.mesh.foundation.EventListener
import com.telink.ble.mesh.foundation.MeshService
import com.telink.ble.mesh.foundation.event.ReliableMessageProcessEvent
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Queues mesh messages and sends them one after another
 */

class MeshSend private constructor() : EventListener<String> {
    companion object {
        /**
         * Lazy synchronized init creates one shared queue, so the listener in init is registered
         * only once.
         */
        val instance: MeshSend by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { MeshSend() }
    }

    private val tag = "MeshSend"

    /**
     * The head of the list is the message being sent. It is removed only after a successful
     * unreliable send or a completion event.
     */
    private val sendList = CopyOnWriteArrayList<MeshMessage>()
    /**
     * While false, the next addMeshMessage sends the head at once instead of waiting.
     */
    private var isSendIng = false
    private var nowSendMeshMessage: MeshMessage? = null

    /**
     * Holds both the request and the response opcodes of every queued message. Entries are added
     * and never removed.
     */
    private var opcodeFilterSet: HashSet<Int> = HashSet()

    init {
        BaseMeshApp.instance.addEventListener("com.telink.sig.mesh.EVENT_TYPE_CMD_COMPLETE", this)
        BaseMeshApp.instance.addEventListener("com.telink.sig.mesh.EVENT_TYPE_CMD_ERROR", this)
    }

    /**
     * Kept as a field so removeCallbacks can cancel a pending retry before another is posted.
     */
    private val sendMessageRunnable = Runnable {
        nextSend()
    }

    /**
     * Transparent message transmission
     * @param retryCount If the number of retries is 0, no response is waited for
     *                   If the number of retries is greater than 0, one response is expected and the message is retried up to retryCount times
     * The retry interval is 1280 ms
     * */
    fun sendData(
        dtsAdr: Int,
        params: ByteArray,
        opcode: Int,
        responseOpcode: Int,
        retryCount: Int
    ): Boolean {
        // Returns false without queuing anything when verification has not passed.
        if (!AppIDVerification.instance.isVerificationPassed()) return false
        return sendData(dtsAdr, params, opcode, responseOpcode, retryCount, 1280)
    }

    /**
     * Transparent message transmission
     * @param retryCount If the number of retries is 0, no response is waited for
     *                   If the number of retries is greater than 0, one response is expected and the message is retried up to retryCount times
     * @param retryInterval Retry interval
     * */
    fun sendData(
        dtsAdr: Int,
        params: ByteArray,
        opcode: Int,
        responseOpcode: Int,
        retryCount: Int,
        retryInterval: Long
    ): Boolean {
        if (!AppIDVerification.instance.isVerificationPassed()) return false
        val data = createVendorMessage(
            dtsAdr, params, opcode, responseOpcode,
            retryCount, retryInterval
        )

        val optionByte = ByteUtils.intToByteArray(data.responseOpcode)
        LOGUtils.i(
            "MESH==> SEN: dtsAdr:" + data.destinationAddress + " responseOpcode: "
                    + ByteUtils.toHexString(optionByte)
                    + "  params:" + ByteUtils.toHexString(params, ",")
        )

        // False when not logged in; the message is then not queued.
        return addMeshMessage(data)
    }

    /**
     * @param retryCount If retryCount=0, a response is not required and the command is not retried
     *                   RetryCount>0 Command retry setting.
     *                   If retryCount > 0, responseMax=1, otherwise responseMax=0
     * @param retryInterval Retry interval, how long to wait before retrying
     */
    private fun createVendorMessage(
        dtsAdr: Int,
        params: ByteArray,
        opcode: Int,
        responseOpcode: Int,
        retryCount: Int,
        retryInterval: Long
    ): MeshMessage {
        val data = MeshMessage()
        data.destinationAddress = dtsAdr
        data.params = params
        data.opcode = opcode
        data.responseOpcode = responseOpcode

        // A negative count is treated like 0, giving an unreliable send. For example, retryCount 3
        // gives responseMax 1 and retryCnt 3.
        if (retryCount > 0) {
            data.responseMax = 1
            data.retryCnt = retryCount
        } else {
            data.responseMax = 0
            data.retryCnt = 0
        }

        data.retryInterval = retryInterval
        return data
    }

    fun sendNodeReset(nodeInfo: NodeInfo) : Boolean{
        if (!AppIDVerification.instance.isVerificationPassed()) return false
        val data = NodeResetMessage(nodeInfo.meshAddress)
        // The reset is retried up to 6 times and waits for one response.
        data.retryCnt = 6
        data.responseMax = 1
        return addMeshMessage(data)
    }

    /**
     * Check node status
     */
    fun refreshNodeInfoState(): Boolean {
        // A poll is queued only when online status is off. Otherwise this returns false and sends
        // nothing.
        AppSettings.ONLINE_STATUS_ENABLE = MeshService.getInstance().onlineStatus
        if (!AppSettings.ONLINE_STATUS_ENABLE) {
            MeshService.getInstance().onlineStatus
            val onLineCountInAll = BaseMeshApp.instance.getMeshInfoImp().onlineCountInAll
            // 0xFFFF is the all-nodes address. The expected response count is the number of online
            // nodes.
            val message = OnOffGetMessage.getSimple(
                0xFFFF,
                BaseMeshApp.instance.getMeshInfoImp().getDefaultAppKeyIndex(), onLineCountInAll
            )
            return addMeshMessage(message)
        }
        return false;
    }

    /**
     * Node configuration publication status
     * Only supports single light switch
     */
    fun configNodePublishState(isOn: Boolean, nodeInfo: NodeInfo): Boolean {
        val publishModel = getPubModel(nodeInfo)
        // Null when the node has no Generic OnOff Server element.
        if (publishModel == null) {
            return false;
        }

        val pubAdr: Int
        if (!isOn) {
            LOGUtils.d(tag + " cancel publication")
            // Address 0x0000 is the unassigned address, which turns publication off.
            pubAdr = 0x0000
        } else {
            LOGUtils.d(tag + " set publication")
            pubAdr = publishModel.address
        }
        val appkeyIndex = BaseMeshApp.instance.getMeshInfoImp().getDefaultAppKeyIndex()
        val pubSetParams = ModelPublication.createDefault(
            nodeInfo.getTargetEleAdr(publishModel.modelId),
            pubAdr, appkeyIndex, publishModel.period, publishModel.modelId, true
        )

        return addMeshMessage(ModelPublicationSetMessage(nodeInfo.meshAddress, pubSetParams))
    }

    fun getPubModel(nodeInfo: NodeInfo): PublishModel? {
        // The period has a floor of 5000 ms. A configured 2000 becomes 5000, while 10000 is kept.
        var period = MeshService.getInstance().meshConfigure.pubInterval//mesh成员配置的发布间隔时长
        if (period < 5000.toLong()) {
            period = 5000
        }
        val modelId = MeshSigModel.SIG_MD_G_ONOFF_S.modelId ; //Generic OnOff Server
        val targetEleAdr = nodeInfo.getTargetEleAdr(modelId)
        if (targetEleAdr != -1) {
            // Publishes to the all-nodes address 0xFFFF.
            return PublishModel(targetEleAdr, modelId,0xFFFF, period)
        }

        return null
    }

    fun sendNodeSubscribeGroup(nodeInfo: NodeInfo, isSubscribe: Boolean, eleAdr:Int, groupAddress:Int) {
        // mode 0 adds the subscription, mode 1 removes it
        val data = ModelSubscriptionSetMessage.getSimple(
            nodeInfo.meshAddress, if (isSubscribe) 0 else 1, eleAdr, groupAddress,
            MeshSigModel.VENDOR_MD_LIGHT_S.modelId, false
        )
        // The result of addMeshMessage is ignored, so a rejected message is dropped silently.
        data.retryCnt = 8

        addMeshMessage(data)
    }

    fun sendClear() {
        // Empties the queue and resets the flag, so the next addMeshMessage sends straight away.
        LOGUtils.w(tag + " MeshSend --- sendClear! ---")
        sendList.clear()
        isSendIng = false
    }

    /**
     * set the extend bearer mode
     */
    fun resetExtendBearerMode(extendBearerMode: ExtendBearerMode) {
        MeshService.getInstance().resetExtendBearerMode(extendBearerMode)
    }

    ///////////////////////////////////////////////////////////////////////////
    // Send queue
    ///////////////////////////////////////////////////////////////////////////

    private fun addMeshMessage(meshMessage: MeshMessage): Boolean{
        // Nothing is queued and no opcode is recorded while not logged in.
        if (!MeshLogin.getInstance().isLogin()){
            LOGUtils.e("$tag Error! isLogin false.")
            return false
        }
        // Opcodes are recorded before queuing so that events for this message pass the filter in
        // performed.
        addFilterOpcode(meshMessage)
        sendList.add(meshMessage)
        LOGUtils.d(tag + " addMeshMessage isSendIng:" + isSendIng)
        if (!isSendIng) {
            // Sending starts only when idle; otherwise the message waits behind the head.
            sendMeshMessage(sendList[0])
        }
        return true
    }

    /**
     * Sends the head without removing it. Callers remove a finished head first.
     */
    private fun nextSend() {
        if (sendList.isNotEmpty()) {
            sendMeshMessage(sendList[0])
        } else {
            nowSendMeshMessage = null
            isSendIng = false
            LOGUtils.d(tag + " nextSend() sendList.isEmpty")
        }
    }

    private fun sendMeshMessage(meshMessage: MeshMessage){
        // Kept so a retry after an error can use this message's retry interval.
        nowSendMeshMessage = meshMessage
        val isSend = MeshService.getInstance().sendMeshMessage(meshMessage)
        LOGUtils.d(
            "$tag sendMeshMessage: isSend:$isSend isReliable:${meshMessage.isReliable} dtsAdr:${meshMessage.destinationAddress}"
        )

        // Reliable messages stay at the head until performed() advances the queue.
        isSendIng = true
        if (!meshMessage.isReliable) {//Reliable messages wait for a response and are advanced in performed()
            if(isSend){
                // The empty check guards against the list having been cleared meanwhile.
                if (sendList.isNotEmpty()) sendList.removeAt(0) //Unreliable messages are removed as soon as they are sent
                nextSend()//Call nextsend() immediately and directly
            }else{
                //If the sending fails, the sendlist is cleared to stop the message sending mechanism
                sendClear()
            }
        }
    }

    //Advances the send queue when a reliable message completes or fails
    override fun performed(event: Event<String>?) {
        // Null events and events of other classes are ignored.
        if (event == null) return
        if (event !is ReliableMessageProcessEvent) return

        val isFilterOpcode = filterOpcode(event.opcode)
        val opcodeHexString = event.opcode.toString(16)
        LOGUtils.d("$tag -- performed == opcode:$opcodeHexString isFilterOpcode:$isFilterOpcode")

        // Events with opcodes not in the filter are ignored, so unrelated traffic cannot advance
        // the queue.
        if (!isFilterOpcode) return

        if (event.type == "com.telink.sig.mesh.EVENT_TYPE_CMD_COMPLETE") {
            //The sending is successful. Remove the current message and start sending the next one
            if(sendList.isNotEmpty()) sendList.removeAt(0)
            nextSend()
        } else if (event.type == "com.telink.sig.mesh.EVENT_TYPE_CMD_ERROR") {
            // Cancelling first ensures at most one retry is pending.
            getHandler().removeCallbacks(sendMessageRunnable)
            //Retry the current message after its retry interval, 1280 by default
            getHandler().postDelayed(sendMessageRunnable, nowSendMeshMessage?.retryInterval ?: 1280)
        }
    }

    private fun addFilterOpcode(meshMessage: MeshMessage) {
        opcodeFilterSet.add(meshMessage.opcode)
        opcodeFilterSet.add(meshMessage.responseOpcode)
    }

    private fun filterOpcode(opcode: Int): Boolean {
        for (filterOpcode: Int in opcodeFilterSet) {
            if (filterOpcode == opcode)
                return true
        }
        return false
    }

    private fun getHandler() : Handler{
        return BaseMeshApp.instance.delayHandler
    }
}
