/*
 * Base for command APIs that send byte commands over a mesh network and route replies to
 * listeners. Each construction initializes the MeshTakeMsg singleton with the shared
 * AgreementAnalyze instance. The listener setters store callbacks on that analyzer, so every
 * subclass instance shares them. sendData needs in-network devices and a login before it hands
 * bytes to MeshSend, and destroy releases MeshTakeMsg.
 */
package com.ixlefen.sdk.api

import com.base.mesh.api.log.LOGUtils
import com.base.mesh.api.main.MeshLogin
import com.base.mesh.api.main.MeshSend
import com.base.mesh.api.main.MeshTakeMsg
import com.ixlefen.sdk.agreement.AgmResultListener
import com.ixlefen.sdk.agreement.AgreementAnalyze

open class BaseCmdApi {


    companion object {
        /**
         * 重发间隔
         */
        const val RETRY_INTERVAL: Long = 200
    }

    protected val agreementAnalyze = AgreementAnalyze.instance
    /**
     * Passed to MeshSend as the retry count, with RETRY_INTERVAL as the gap in milliseconds; no
     * shown code changes it from 0.
     */
    private var retryCount: Int = 0

    init {
        // Runs for every instance; 135666 here is the same value sendData passes as its third
        // argument to MeshSend.
        MeshTakeMsg.getInstance().init(agreementAnalyze, intArrayOf(135666, 135620))
    }

    /**
     * 设置群主切换监听
     * @param groupLeaderResultListener 接收群主dst
     */
    protected fun apiSetGroupLeaderResultListener(groupLeaderResultListener: AgmResultListener?) {
        agreementAnalyze.groupLeaderResultListener = groupLeaderResultListener
    }

    /**
     *
     * 设置获取设备发送语音长度监听
     * @param syncVoiceMsgListener
     */
    protected fun apiSetSyncVoiceMsgListener(syncVoiceMsgListener: AgmResultListener?) {
        agreementAnalyze.syncVoiceMsgListener = syncVoiceMsgListener
    }

    /**
     *
     * 设置获取设置语音房间ID监听
     * @param voiceSetRoomIdListener
     */
    protected fun apiSetVoiceSetRoomIdListener(voiceSetRoomIdListener: AgmResultListener?) {
        agreementAnalyze.voiceSetRoomIdListener = voiceSetRoomIdListener
    }

    protected fun apiSetMagLightInGrAndRoomListener(magLightInGrAndRoomListener: AgmResultListener?) {
        agreementAnalyze.magLightInGrAndRoomListener = magLightInGrAndRoomListener
    }

    protected fun sendData(
        dtsAdr: Int,
        bytes: ByteArray,
        responseOpcode: Int,
        isOutTime: Boolean
    ): Boolean {
        // Overload that uses 0 for askGroupType.
        return sendData(dtsAdr, bytes, 0, responseOpcode, isOutTime)
    }

    protected fun sendData(
        dtsAdr: Int,
        bytes: ByteArray,
        askGroupType: Int,
        responseOpcode: Int,
        isOutTime: Boolean
    ): Boolean {
        var result = true
        if (MeshLogin.getInstance().haveInNetWorkDevices()) {
            if (MeshLogin.getInstance().isLogin()) {
                // When isOutTime is set, the bytes and askGroupType go to the analyzer before the
                // empty check and the send.
                if (isOutTime) {
                    agreementAnalyze.sendCmdMessageDelayed(bytes, askGroupType)
                }
                result = bytes.isEmpty()
                if (result) {
                    LOGUtils.e("发送命令 bytes.isEmpty()，异常！")
                    return false
                }
                // MeshSend's return value becomes the method's result.
                return MeshSend.instance.sendData(
                    dtsAdr,
                    bytes,
                    135666,
                    responseOpcode,
                    retryCount,
                    RETRY_INTERVAL
                )
            } else {
                LOGUtils.e("发送命令 Mesh网络未连接，发送失败！")
                //Mesh网络未连接，则去连接
                MeshLogin.getInstance().autoConnect()
                result = false
            }
        } else {
            LOGUtils.w("发送命令 Mesh中无可连接设备！")
        }
        return result
    }

    /**
     * Tears down the shared MeshTakeMsg singleton, which every instance uses.
     */
    open fun destroy() {
        MeshTakeMsg.getInstance().destroy()
    }


}
