/*
 * Uploads a list of SyncVoiceBean entries to one mesh device as a chain of command and reply
 * steps. startSyncVoiceData checks the input, stores the device and list, registers for replies
 * and sends clearVoiceRoomData. Its reply (31) starts sending entries head-first with
 * syncVoiceRoomData, and each reply (26) removes the head and reports progress. Once the list is
 * empty, syncVoiceRoomDataEnd is sent, and its reply (27) leads to syncVoiceTime and a successful
 * finish. A timeout on the clear or end step, or a third timeout on one entry, ends the run as
 * failed through onComplete.
 */
package com.ixlefen.sdk.utils

import com.base.mesh.api.log.LOGUtils
import com.base.mesh.api.main.MeshSend
import com.ixlefen.sdk.MeshApp
import com.ixlefen.sdk.agreement.AgmResultListener
import com.ixlefen.sdk.api.ver2.MeshCommandV2Api
import com.ixlefen.sdk.event.ResultCmdEvent
import com.ixlefen.sdk.utils.bean.SyncVoiceBean
import com.ixlefen.sdk.utils.callback.SyncVoiceDataCallback
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.JvmStatic
import kotlin.LazyThreadSafetyMode
import kotlin.math.floor

class SyncVoiceDataUtils private constructor() : AgmResultListener {

    companion object {
        @JvmStatic fun getInstance() = instanceLazy
        private val instanceLazy: SyncVoiceDataUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SyncVoiceDataUtils() }
    }

    private val tag = "SyncVoiceDataUtils"

    /**
     * -1 means no run is active; onComplete resets it to -1, and syncVoiceRoomData refuses to send
     * while it holds this value.
     */
    private var meshAddress = -1
    private var onSyncVoiceDataCallback: SyncVoiceDataCallback? = null
    private val syncVoiceDataList: CopyOnWriteArrayList<SyncVoiceBean> = CopyOnWriteArrayList()
    private var retryCount = 0
    /**
     * Entry count at start, used as the progress denominator; it is never 0 during a run because
     * an empty list is rejected.
     */
    private var allSize = 0

    private val sendSyncVoiceRunnable = Runnable { syncVoiceRoomData() }

    fun setSyncVoiceDataCallback(onSyncVoiceDataCallback: SyncVoiceDataCallback?) {
        this.onSyncVoiceDataCallback = onSyncVoiceDataCallback
    }

    /**
     * Invalid input returns false with no state changed. Otherwise the return value only says
     * whether the clear command was sent, and everything after it proceeds through replies.
     */
    fun startSyncVoiceData(meshAddress: Int, roomId: Int, dataList: MutableList<SyncVoiceBean>): Boolean {
        if (meshAddress < 0) {
            LOGUtils.e("$tag startSyncVoiceData Error! meshAddress < 0")
            return false
        }
        if (roomId < 0) {
            LOGUtils.e("$tag startSyncVoiceData Error! roomId < 0")
            return false
        }
        if (dataList.isEmpty()) {
            LOGUtils.e("$tag startSyncVoiceData Error! dataList.isEmpty()")
            return false
        }
        this.meshAddress = meshAddress
        allSize = dataList.size
        MeshCommandV2Api.getInstance().setSyncVoiceMsgListener(this)
        syncVoiceDataList.clear()
        syncVoiceDataList.addAll(dataList)
        MeshSend.instance.sendClear()
        return MeshCommandV2Api.getInstance().clearVoiceRoomData(meshAddress)
    }

    override fun onCmdEventResult(resultEvent: ResultCmdEvent) {
        resultEvent.apply {
            when (cmdResType) {
                // reply to clearVoiceRoomData
                31 -> {
                    if (resultEvent.isTimeOut) {
                        onComplete(false)
                        return
                    }
                    if (!syncVoiceDataList.isEmpty()) {
                        syncVoiceRoomData()
                    } else {
                        onComplete(false)
                    }
                }
                // reply to syncVoiceRoomData
                26 -> {
                    if (resultEvent.isTimeOut) {
                        // An entry gets up to two resends on timeout; the third timeout fails the
                        // whole run instead of skipping the entry.
                        if (retryCount < 2) {
                            syncVoiceRoomData()
                            retryCount++
                        } else {
                            retryCount = 0
                            onComplete(false)
                        }
                    } else {
                        retryCount = 0
                        if (!syncVoiceDataList.isEmpty()) {
                            syncVoiceDataList.removeAt(0)
                            // Remaining share as a percentage: with allSize 4 and 3 entries left,
                            // floor(0.75 * 100) is 75, so progress 25 is reported; the last entry
                            // gives 100.
                            val i = floor(syncVoiceDataList.size.toFloat() / allSize.toFloat() * 100).toInt()
                            onSyncVoiceDataCallback?.onSyncVoiceDataProgress(100 - i)
                        } else {
                            onSyncVoiceDataCallback?.onSyncVoiceDataProgress(100)
                        }
                        syncVoiceRoomData()
                    }
                }
                // reply to syncVoiceRoomDataEnd
                27 -> {
                    if (resultEvent.isTimeOut) {
                        onComplete(false)
                        return
                    }
                    // Success is reported right after syncVoiceTime, whatever that call returns.
                    MeshCommandV2Api.getInstance().syncVoiceTime(meshAddress)
                    onComplete(true)
                }
            }
        }
    }

    private fun syncVoiceRoomData() {
        if (meshAddress < 0) {
            LOGUtils.e("$tag syncVoiceRoomData Error! meshAddress < 0")
            onComplete(false)
            return
        }
        if (!syncVoiceDataList.isEmpty()) {
            val bean = syncVoiceDataList[0]
            if (bean.roomId < 0) {
                LOGUtils.e("$tag syncVoiceRoomData Error! roomId < 0")
                onComplete(false)
                return
            }
            // A refused send is retried after 300 ms without touching retryCount, so it repeats
            // until the send is accepted or the run ends.
            if (MeshCommandV2Api.getInstance().syncVoiceRoomData(meshAddress, bean.type, bean.roomId, bean.dataY, bean.dataX, bean.address)) {
                LOGUtils.d("$tag  sendSyncVoiceData -- meshAddress:$meshAddress type:${bean.type} address:${bean.address}")
            } else {
                MeshApp.getInstance().delayHandler.removeCallbacks(sendSyncVoiceRunnable)
                MeshApp.getInstance().delayHandler.postDelayed(sendSyncVoiceRunnable, 300)
            }
        } else {
            // An empty list means every entry was confirmed, so the end command is sent; if that
            // send is refused, the run fails at once.
            if (!MeshCommandV2Api.getInstance().syncVoiceRoomDataEnd(meshAddress)) {
                onComplete(false)
            }
        }
    }

    private fun onComplete(isSuccess: Boolean) {
        LOGUtils.i("$tag ------ onComplete() ------")
        // The callback is not cleared here, so it stays set for later runs.
        onSyncVoiceDataCallback?.onSyncVoiceDataComplete(isSuccess)
        meshAddress = -1
        syncVoiceDataList.clear()
        MeshApp.getInstance().delayHandler.removeCallbacks(sendSyncVoiceRunnable)
        MeshCommandV2Api.getInstance().setSyncVoiceMsgListener(null)
    }

}
