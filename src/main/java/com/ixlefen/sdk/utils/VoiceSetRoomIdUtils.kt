/*
 * Sends a room ID to each device in a queued list, one device at a time, through MeshCommandV2Api,
 * then calls a completion callback. The singleton registers itself as the room-ID result listener
 * while a batch runs. Each result event either resends the head entry after a timeout or drops it
 * and sends the next one. A send that fails at once is retried after 300 ms through a runnable
 * that counts as a timeout. Completion clears the queue, detaches the listener and cancels any
 * pending retry.
 */
package com.ixlefen.sdk.utils

import com.base.mesh.api.log.LOGUtils
import com.base.mesh.api.main.MeshSend
import com.ixlefen.sdk.MeshApp
import com.ixlefen.sdk.agreement.AgmResultListener
import com.ixlefen.sdk.api.ver2.MeshCommandV2Api
import com.ixlefen.sdk.event.ResultCmdEvent
import com.ixlefen.sdk.utils.bean.VoiceRoomIdBean
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.LazyThreadSafetyMode

class VoiceSetRoomIdUtils private constructor() : AgmResultListener {
    private val tag = VoiceSetRoomIdUtils::class.java.simpleName
    /**
     * The pending entries; index 0 is the entry currently being sent and is removed only after its
     * result or after its retries run out.
     */
    private val voiceRoomList: CopyOnWriteArrayList<VoiceRoomIdBean> =
        CopyOnWriteArrayList<VoiceRoomIdBean>()
    /**
     * Counts resends of the current head entry and is reset whenever that entry is dropped.
     */
    private var retryCount = 0
    private var onSetVoiceRoomIdComplete: () -> Unit = {}

    fun startSetVoiceRoomId(dataList: List<VoiceRoomIdBean>, onSetVoiceRoomIdComplete: () -> Unit) {
        // An empty list still fires onComplete, and the new callback is stored first, so it is
        // the one invoked.
        this.onSetVoiceRoomIdComplete = onSetVoiceRoomIdComplete
        if (dataList.isNullOrEmpty()) {
            LOGUtils.e("$tag startSyncVoiceData Error! dataList.isEmpty()")
            onComplete()
            return
        }
        MeshCommandV2Api.getInstance().setVoiceSetRoomIdListener(this)
        MeshSend.instance.sendClear()
        voiceRoomList.clear()
        voiceRoomList.addAll(dataList)
        sendDataCmd()
    }

    override fun onCmdEventResult(resultCmdEvent: ResultCmdEvent) {
        onCmdEventSuccess(resultCmdEvent.isTimeOut)
    }

    private fun onCmdEventSuccess(timeOut: Boolean) {
        // Each entry is sent at most three times. For example, if the first timeout comes at count
        // 0, it resends and sets the count to 1. The next timeout resends and sets it to 2. A
        // third timeout resets the count, drops the entry and moves on.
        if (timeOut && retryCount < 2) {
            sendDataCmd()
            retryCount++
        } else {
            retryCount = 0
            if (voiceRoomList.isNotEmpty()) {
                voiceRoomList.removeAt(0)
            }
            sendDataCmd()
        }
    }

    private val sendCmdRunnable = Runnable {
        onCmdEventSuccess(true)
    }

    private fun sendDataCmd() {
        if (voiceRoomList.isNotEmpty()) {
            val setVoiceDevBean = voiceRoomList[0]
            // A negative address or room ID ends the whole batch at once, and the remaining
            // entries are discarded rather than skipped over.
            if (setVoiceDevBean.meshAddress < 0) {
                LOGUtils.e("$tag startSyncVoiceData Error! meshAddress < 0")
                onComplete()
                return
            }
            if (setVoiceDevBean.roomId < 0) {
                LOGUtils.e("$tag startSyncVoiceData Error! roomId < 0")
                onComplete()
                return
            }
            if (MeshCommandV2Api.getInstance().setVoiceRoomId(
                    setVoiceDevBean.meshAddress, setVoiceDevBean.roomId
                )
            ) {
                LOGUtils.d("GroupLeaderUtils  lightInGroup -- roomId:" + setVoiceDevBean.roomId + " meshAddress:" + setVoiceDevBean.meshAddress)

            } else {
                // Removing the runnable first keeps at most one delayed retry queued.
                MeshApp.getInstance().delayHandler.removeCallbacks(sendCmdRunnable)
                MeshApp.getInstance().delayHandler.postDelayed(sendCmdRunnable, 300)
            }
        } else {
            onComplete()
        }
    }

    private fun onComplete() {
        LOGUtils.i("$tag ------ onComplete() ------")
        // The callback runs after the list is cleared and the listener detached.
        voiceRoomList.clear()
        MeshCommandV2Api.getInstance().setVoiceSetRoomIdListener(null)
        MeshApp.getInstance().delayHandler.removeCallbacks(sendCmdRunnable)
        onSetVoiceRoomIdComplete()
    }

    companion object {
        @JvmStatic fun getInstance() = instanceLazy
        private val instanceLazy: VoiceSetRoomIdUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { VoiceSetRoomIdUtils() }
    }
}
