/*
 * Pairs each outgoing mesh command with the reply expected for it, and turns either that reply or
 * two seconds of silence into a ResultCmdEvent. A caller registers a send through
 * sendCmdMessageDelayed, which maps the command byte (and, for some commands, the group type) to a
 * response code and schedules a delayed handler message keyed by that code. Incoming data arrives
 * through onTakeMsg and reaches the main-looper handler as message 0. handleMessage routes it to
 * resultCmd by its first byte, while a timeout message that fires reaches resultCmd flagged as
 * timed out. resultCmd cancels the pending timeout, parses fields per code, and publishes through
 * BusUtils, the assigned listeners, or both.
 */
package com.ixlefen.sdk.agreement

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.base.mesh.api.listener.TakeMsgListener
import com.base.mesh.api.log.LOGUtils
import com.base.mesh.api.utils.ByteUtils
import com.ixlefen.sdk.api.MeshCommandApi
import com.ixlefen.sdk.event.ResultCmdEvent
import com.ixlefen.sdk.utils.BusUtils
import com.google.gson.Gson
import kotlin.LazyThreadSafetyMode

/**
 * Singleton reached through instance that serves both as the TakeMsgListener for incoming bytes
 * and as the Callback of its own handler, so resultCmd only ever runs from handleMessage on the
 * main looper.
 */
class AgreementAnalyze private constructor() : TakeMsgListener, Handler.Callback {

    private val tag = "AgreementAnalyze"
    /**
     * Bound to the main looper with this class as callback; message what 0 carries received bytes,
     * and any other what is a response code whose timeout fired.
     */
    private var handler: Handler = Handler(Looper.getMainLooper(), this)
    /**
     * Holds the signed value of byte 5 of the latest command 7 that had at least six bytes; set
     * only in setCmdResAndValue.
     */
    private var byteValue:Int = -1

    /**
     * Parser that stores status replies (codes 32, 48, 64, 80, 82, 176) and decodes group replies
     * for code 34.
     */
    private val analysisSaveData = AnalysisSaveData()
    /**
     * Response code expected for the most recent send, or -1; resultCmd clears it on entry, and
     * handleMessage uses it as the code for an empty reply.
     */
    private var befSendCmd = -1

    var groupLeaderResultListener: AgmResultListener? = null     // 组和领导者
    var magLightInGrAndRoomListener: AgmResultListener? = null     // 磁力灯绑定组 和 绑定房间
    var voiceSetRoomIdListener: AgmResultListener? = null     // 语音助手设置房间ID
    /**
     * Receives results for codes 26, 27 and 31.
     */
    var syncVoiceMsgListener: AgmResultListener? = null
    /**
     * Passed to analysisAskStatusResData with every status reply parsed in resultCmd.
     */
    var sceneSettingId: Int = 0

    /**
     * 记录本次发送命令码，与收到的状态码进行配对
     */
    fun sendCmdMessageDelayed(bytes: ByteArray, askGroupType: Int) {
        // An empty array has no command byte for setCmdResAndValue to read, so no timeout is
        // scheduled.
        if (bytes.isEmpty()) {
            LOGUtils.e("$tag sendCmdMessageDelayed() Error! bytes.isEmpty().")
            return
        }

        // Example: bytes starting 0x01 with askGroupType 7 give 48, so the reply awaited is one
        // whose first byte is 48, and a what-48 message fires after 2000 ms unless that reply
        // cancels it.
        befSendCmd = setCmdResAndValue(bytes,askGroupType)
        // Removing any pending timeout for the same code first makes a repeated send restart the
        // timer instead of stacking a second timeout. An unknown command yields -1, which matches
        // no branch of resultCmd, so its timeout only logs.
        handler.removeMessages(befSendCmd)
        handler.sendEmptyMessageDelayed(befSendCmd, SEND_ORDER_OUT_TIME)
    }

    /**
     * 检查最近一次命令返回结果，解析数据并判断是否配对以及处理状态
     */
    private fun resultCmd(cmdRes: Int, isTimeOut: Boolean, bytes: ByteArray) {
        // Cleared before dispatch, so one reply or timeout consumes the expectation; a later empty
        // reply then falls back to -1 and matches nothing.
        befSendCmd = -1
        // Branches share one pattern: a real reply removes the pending timeout for its code and
        // marks success, while on a timeout bytes is the one-element array [-1], so any length
        // check needing two or more bytes fails and no fields are parsed.
        when (cmdRes) {
            2 -> { // 配置设备键（开发板用）2
                val resultEvent = ResultCmdEvent(isTimeOut, 2)
                if (!isTimeOut) {
                    handler.removeMessages(2)
                    resultEvent.isCmdStatus = true
                }
                postResult(resultEvent)
                // Code 2 also goes to both listeners after the bus post.
                groupLeaderResultListener?.onCmdEventResult(resultEvent)
                magLightInGrAndRoomListener?.onCmdEventResult(resultEvent)
            }
            7 -> { // 增加登录用户 7
                val resultEvent = ResultCmdEvent(isTimeOut, 7)
                if (!isTimeOut) {
                    handler.removeMessages(7)
                    resultEvent.isCmdStatus = true
                }
                // isBind comes from byte 5, and only when the reply is at least six bytes long.
                if (bytes.size >= 6) {
                    resultEvent.isBind = (ByteUtils.byteToInt(bytes[5]) == 1)
                }
                postResult(resultEvent)
            }

            9 -> { // 删除登录用户 9
                val resultEvent = ResultCmdEvent(isTimeOut, 9)
                if (!isTimeOut) {
                    handler.removeMessages(9)
                    resultEvent.isCmdStatus = true
                }
                if (bytes.size >= 4) {
                    resultEvent.isBind = (ByteUtils.byteToInt(bytes[3]) == 1)
                }
                postResult(resultEvent)
            }

            13 -> { // 配置设备  13
                val resultEvent = ResultCmdEvent(isTimeOut, 13)
                if (!isTimeOut) {
                    handler.removeMessages(13)
                    resultEvent.isCmdStatus = true
                }
                postResult(resultEvent)
            }
            20 -> { // 增加组  20
                val resultEvent = ResultCmdEvent(isTimeOut, 20)
                if (!isTimeOut) {
                    handler.removeMessages(20)
                    resultEvent.isCmdStatus = true
                }
                // Byte 2 is read only when the reply holds at least five bytes.
                if (bytes.size >= 5) {
                    resultEvent.isBind = (ByteUtils.byteToInt(bytes[2]) == 1)
                }
                postResult(resultEvent)
            }
            29 -> { // 后台场景设置 29
                val resultEvent = ResultCmdEvent(isTimeOut, 29)
                if (!isTimeOut) {
                    handler.removeMessages(29)
                    resultEvent.isCmdStatus = true
                }
                // Codes 29, 31, 26, 27 and 23 report only through their listener; nothing is
                // posted on the bus for them.
                voiceSetRoomIdListener?.onCmdEventResult(resultEvent)
            }
            31 -> {   // 同步语音命令状态 31
                val commResultEvent = ResultCmdEvent(isTimeOut, 31)
                if (!isTimeOut) {
                    handler.removeMessages(31)
                    commResultEvent.isCmdStatus = true
                }
                syncVoiceMsgListener?.onCmdEventResult(commResultEvent)
            }
            32 -> { // 发送询问本机状态 1
                val resultEvent = ResultCmdEvent(isTimeOut, 32)
                // For status-query codes (32, 33, 48, 64, 80, 82, 176), a real reply shorter than
                // the length checked leaves the timeout scheduled and posts nothing, so the caller
                // later receives the timeout event instead.
                if (isTimeOut) {
                    postResult(resultEvent)
                } else {
                    if (bytes.size >= 3) {
                        handler.removeMessages(32)
                        resultEvent.isCmdStatus = true
                        analysisSaveData.analysisAskStatusResData(bytes, sceneSettingId)
                        postResult(resultEvent)
                    }
                }
            }
            33 -> { // 领导者状态返回 33
                val resultEvent = ResultCmdEvent(isTimeOut, 33)
                if (isTimeOut) {
                    postResult(resultEvent)
                } else {
                    if (bytes.size >= 4) {
                        handler.removeMessages(33)
                        resultEvent.isCmdStatus = true
                        // Byte 3 equal to 1 marks the node as leader.
                        resultEvent.isLeader = (ByteUtils.byteToInt(bytes[3]) == 1)
                        postResult(resultEvent)
                    }
                }
            }
            48 -> { // 发送询问设置组状态 48
                val resultEvent = ResultCmdEvent(isTimeOut, 48)
                if (isTimeOut) {
                    postResult(resultEvent)
                } else {
                    if (bytes.size >= 3) {
                        handler.removeMessages(48)
                        resultEvent.isCmdStatus = true
                        analysisSaveData.analysisAskStatusResData(bytes, sceneSettingId)
                        postResult(resultEvent)
                    }
                }
            }
            49 -> { // 归属组外返回 49
                val resultEvent = ResultCmdEvent(isTimeOut, 49)
                // The timeout is cancelled whatever the reply length, but isCmdStatus is set only
                // from byte 3, true only when it is 1; a reply shorter than four bytes leaves it
                // unset.
                if (!isTimeOut) {
                    handler.removeMessages(49)
                    if (bytes.size >= 4) {
                        resultEvent.isCmdStatus = (ByteUtils.byteToInt(bytes[3]) == 1)
                    }
                }
                postResult(resultEvent)
            }
            34 -> { // 询问组状态 34
                val resultEvent = ResultCmdEvent(isTimeOut, 34)
                if (isTimeOut) {
                    postResult(resultEvent)
                } else {
                    // A successful reply is not posted here; instead, when analysisGroup decodes a
                    // group, a group-status query for that group's address and type is issued at
                    // once through MeshCommandApi.
                    if (bytes.size >= 3) {
                        handler.removeMessages(34)
                        resultEvent.isCmdStatus = true
                        val groupModel = analysisSaveData.analysisGroup(bytes)
                        if (groupModel != null) {
                            MeshCommandApi.getInstance().getGroupStatus(groupModel.address,groupModel.groupType,0)
                        }
                    }
                }
            }
            35 -> { // 询问组状态 35
                val resultEvent = ResultCmdEvent(isTimeOut, 35)
                if (!isTimeOut) {
                    handler.removeMessages(35)
                    if (bytes.size >= 4) {
                        resultEvent.isCmdStatus = (ByteUtils.byteToInt(bytes[3]) == 1)
                    }
                }
                postResult(resultEvent)
            }
            177 -> { // 询问组状态 177
                val resultEvent = ResultCmdEvent(isTimeOut, 177)
                if (!isTimeOut) {
                    handler.removeMessages(177)
                    if (bytes.size >= 4) {
                        resultEvent.isCmdStatus = (ByteUtils.byteToInt(bytes[3]) == 1)
                    }
                }
                postResult(resultEvent)
            }
            26 -> { // 询问设备获取指令和状态返回 26
                val resultEvent = ResultCmdEvent(isTimeOut, 26)
                if (!isTimeOut) {
                    handler.removeMessages(26)
                    resultEvent.isCmdStatus = true
                }
                syncVoiceMsgListener?.onCmdEventResult(resultEvent)
            }
            27 -> { // 只需获取指令，状态不返回 27
                val resultEvent = ResultCmdEvent(isTimeOut, 27)
                if (!isTimeOut) {
                    handler.removeMessages(27)
                    resultEvent.isCmdStatus = true
                }
                syncVoiceMsgListener?.onCmdEventResult(resultEvent)
            }
            80 -> { // 发送询问本机状态结束08 80
                val resultEvent = ResultCmdEvent(isTimeOut, 80)
                if (isTimeOut) {
                    postResult(resultEvent)
                } else {
                    if (bytes.size >= 3) {
                        handler.removeMessages(80)
                        resultEvent.isCmdStatus = true
                        analysisSaveData.analysisAskStatusResData(bytes, sceneSettingId)
                        postResult(resultEvent)
                    }
                }
            }
            83 -> { // 发送询问设置组结束 83
                val resultEvent = ResultCmdEvent(isTimeOut, 83)
                if (!isTimeOut) {
                    handler.removeMessages(83)
                    if (bytes.size >= 4) {
                        resultEvent.isCmdStatus = (ByteUtils.byteToInt(bytes[3]) == 1)
                    }
                }
                postResult(resultEvent)
            }
            176 -> { // 本机状态信息176
                val resultEvent = ResultCmdEvent(isTimeOut, 176)
                if (isTimeOut) {
                    postResult(resultEvent)
                } else {
                    if (bytes.size >= 3) {
                        handler.removeMessages(176)
                        resultEvent.isCmdStatus = true
                        analysisSaveData.analysisAskStatusResData(bytes, sceneSettingId)
                        postResult(resultEvent)
                    }
                }
            }
            178 -> { // 修改节点类型返回 178
                val resultEvent = ResultCmdEvent(isTimeOut, 178)
                if (!isTimeOut) {
                    handler.removeMessages(178)
                    if (bytes.size >= 2) {
                        // bytes[1] selects the layout: 1 means byte 3 is a combination code, and 2
                        // means bytes 3 to 5 hold the three sizes directly. Any other value leaves
                        // only secondCmd set.
                        resultEvent.secondCmd = ByteUtils.byteToInt(bytes[1])

                        when (resultEvent.secondCmd) {
                            1 -> {
                                if (bytes.size >= 4) {
                                    resultEvent.isChange = ByteUtils.byteToInt(bytes[2]) == 1
                                    // The code maps to presence flags, e.g. 2 gives air 1, an 0,
                                    // ah 1; values above 4 leave all three sizes unset.
                                    when (ByteUtils.byteToInt(bytes[3])) {
                                        0 -> {
                                            resultEvent.airDevSize = 1
                                            resultEvent.anDevSize = 1
                                            resultEvent.ahDevSize = 1
                                        }
                                        1 -> {
                                            resultEvent.airDevSize = 1
                                            resultEvent.anDevSize = 1
                                            resultEvent.ahDevSize = 0
                                        }
                                        2 -> {
                                            resultEvent.airDevSize = 1
                                            resultEvent.anDevSize = 0
                                            resultEvent.ahDevSize = 1
                                        }
                                        3 -> {
                                            resultEvent.airDevSize = 0
                                            resultEvent.anDevSize = 1
                                            resultEvent.ahDevSize = 1
                                        }
                                        4 -> {
                                            resultEvent.airDevSize = 1
                                            resultEvent.anDevSize = 0
                                            resultEvent.ahDevSize = 0
                                        }
                                    }
                                }
                            }
                            2 -> {
                                // Example: reply 178, 2, 1, 3, 0, 2 gives isChange true and sizes
                                // 3, 0 and 2.
                                if (bytes.size >= 6) {
                                    resultEvent.isChange = ByteUtils.byteToInt(bytes[2]) == 1
                                    resultEvent.airDevSize = ByteUtils.byteToInt(bytes[3])
                                    resultEvent.anDevSize = ByteUtils.byteToInt(bytes[4])
                                    resultEvent.ahDevSize = ByteUtils.byteToInt(bytes[5])
                                }
                            }
                        }
                    }
                }
                postResult(resultEvent)
            }
            82 -> { // 本机状态信息（网关）
                val resultEvent = ResultCmdEvent(isTimeOut, 82)
                if (isTimeOut) {
                    postResult(resultEvent)
                } else {
                    if (bytes.size >= 3) {
                        handler.removeMessages(82)
                        resultEvent.isCmdStatus = true
                        analysisSaveData.analysisAskStatusResData(bytes, sceneSettingId)
                        postResult(resultEvent)
                    }
                }
            }
            67 -> { // 按键和关闭按键状态返回
                val resultEvent = ResultCmdEvent(isTimeOut, 67)
                if (!isTimeOut) {
                    handler.removeMessages(67)
                    resultEvent.isCmdStatus = true
                    if (bytes.size >= 3) {
                        // Byte 2 carries keyNumber; a shorter reply still counts as success.
                        resultEvent.keyNumber = ByteUtils.byteToInt(bytes[2])
                    }
                }
                postResult(resultEvent)
            }
            64 -> { // 设置环境光强度返回
                val resultEvent = ResultCmdEvent(isTimeOut, 64)
                if (isTimeOut) {
                    postResult(resultEvent)
                } else {
                    if (bytes.size >= 3) {
                        handler.removeMessages(64)
                        resultEvent.isCmdStatus = true
                        analysisSaveData.analysisAskStatusResData(bytes, sceneSettingId)
                        postResult(resultEvent)
                    }
                }
            }
            22 -> { // 询问磁力灯绑定关系
                val resultEvent = ResultCmdEvent(isTimeOut, 22)
                if (!isTimeOut) {
                    handler.removeMessages(22)
                    resultEvent.isCmdStatus = true
                }
                // Parsed even on timeout, but the timeout array [-1] is too short, so these fields
                // only come from a real reply; secondCmd 1 with six bytes adds parameter1 from
                // byte 4 and isBind from byte 5.
                if (bytes.size >= 4) {
                    resultEvent.secondCmd = ByteUtils.byteToInt(bytes[3])
                    if (resultEvent.secondCmd == 0x01) {
                        if (bytes.size >= 6) {
                            resultEvent.parameter1 = ByteUtils.byteToInt(bytes[4])
                            resultEvent.isBind = (ByteUtils.byteToInt(bytes[5]) == 1)
                        }
                    }
                }
                postResult(resultEvent)
                magLightInGrAndRoomListener?.onCmdEventResult(resultEvent)
            }
            23 -> {   // 磁力灯绑定组和房间 23
                val commResultEvent = ResultCmdEvent(isTimeOut, 23)
                if (!isTimeOut) {
                    handler.removeMessages(23)
                    commResultEvent.isCmdStatus = true
                }
                magLightInGrAndRoomListener?.onCmdEventResult(commResultEvent)
            }
        }
    }

    /**
     * 计算最近一次命令发送命令跟类型关键字，返回的命令码一致配对成功
     */
    private fun setCmdResAndValue(bytes: ByteArray, askGroupType: Int): Int {
        // bytes[0] is the command byte; sendCmdMessageDelayed, the only caller, rejects empty
        // arrays first.
        val cmdRes = ByteUtils.byteToInt(bytes[0])
        var value = -1
        when (cmdRes) {
            // Commands 1 and 17 share one reply scheme keyed by askGroupType: type 5, type 7 and
            // types 8 to 13 each have their own code, and any other type falls to the default (32
            // for command 1, 35 for command 17).
            1 -> {
                value = when (askGroupType) {
                    5 -> { 80 }
                    7 -> { 48 }
                    8, 9,
                    10, 11,
                    12, 13 -> { 176 }
                    else -> { 32 }
                }
            }
            2 -> value = 2
            3 -> value = 33
            7 -> {
                if(bytes.size>=6){
                    // toInt keeps the sign, so a byte 0xFF is stored as -1.
                    byteValue = bytes[5].toInt()
                }
                value = 7
            }
            9 -> value = 9
            13 -> value = 13
            17 -> {
                value = when (askGroupType) {
                    5 -> { 83 }
                    7 -> { 49 }
                    8, 9,
                    10, 11,
                    12, 13 -> { 177 }
                    else -> { 35 }
                }
            }
            20 -> value = 20
            23 -> value = 23
            29 -> value = 29
            31 -> value = 31
            26 -> value = 26
            27 -> value = 27
            // Some replies use a code other than the command: 66 is answered by 34, 6 by 67 and 3
            // by 33.
            66 -> value = 34
            6 -> value = 67
            64 -> value = 64
            22 -> value = 22
            // Command 8 expects 178 only when its second byte is 3 or 4; other sub-commands, or a
            // one-byte command, give -1.
            8 -> {
                value = if (bytes.size >= 2) {
                    when (ByteUtils.byteToInt(bytes[1])) {
                        0x03, 0x04 -> 178
                        else -> -1
                    }
                } else -1
            }
        }
        LOGUtils.d("$tag -- sendCmdMessageDelayed  cmdValue:$value")
        return value
    }

    /**
     * 以事件通知
     */
    private fun postResult(resultEvent: ResultCmdEvent) {
        // A new Gson instance serializes the whole event for the verbose log line before it is
        // posted.
        LOGUtils.v("$tag -- resultEvent: ${Gson().toJson(resultEvent)}")
        BusUtils.post(resultEvent)
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 0) {
            // Received bytes travel in the message bundle under the key "bytes"; a missing array
            // is treated as empty.
            val bytes = msg.data.getByteArray("bytes") ?: byteArrayOf()
            var cmdWhat = -1
            if (bytes.isNotEmpty()) {
                // Masked to 0..255 so that a first byte such as 0xB0 matches code 176.
                cmdWhat = bytes[0].toInt() and 0xff
            }
            if (cmdWhat == -1) {
                // An empty reply is attributed to the command still awaited.
                cmdWhat = befSendCmd
            }
            LOGUtils.d("$tag -- onTakeMsg => cmdWhat:$cmdWhat  isTimeOut:false  bytes:${ByteUtils.toHexString(bytes)}")
            resultCmd(cmdWhat, false, bytes)
        } else {
            val cmdWhat = msg.what
            // A timeout has no payload; the single -1 byte makes every length check in resultCmd
            // fail.
            val bytes = byteArrayOf(-1)
            LOGUtils.d("$tag -- handleMessage： cmdWhat:$cmdWhat  isTimeOut:true  bytes:${ByteUtils.toHexString(bytes)}")
            resultCmd(cmdWhat, true, bytes)
        }
        // Returning false lets the Handler's own handleMessage run as well, which does nothing for
        // a plain Handler.
        return false
    }

    override fun onTakeMsg(src: Int, bytes: ByteArray) {
        // Wrapping the bytes in a what-0 message defers parsing to the main looper, in sequence
        // with the timeout messages, whatever thread calls this.
        val message = Message()
        message.what = 0
        val bundle = Bundle()
        bundle.putByteArray("bytes", bytes)
        message.data = bundle
        handler.sendMessage(message)
    }

    companion object {

        /**
         * Milliseconds between a send and its timeout event.
         */
        const val SEND_ORDER_OUT_TIME = 2 * 1000L

        /**
         * Created on first access with LazyThreadSafetyMode.NONE, which takes no lock during
         * initialization.
         */
        val instance by lazy(mode = LazyThreadSafetyMode.NONE) { AgreementAnalyze() }
    }

}
