/*
 * Runs a configuration sequence over a queue of MagAddressBean entries, always on the head of the
 * queue. For each device it sends lightInGroup, then moreLightInGroup, then magLightSetRoom. Only
 * after the third step ends is the head removed and the next device started. A step ends when
 * onCmdEventResult gets the matching reply type (2, 23 or 22), or when a refused send fires its
 * delayed runnable. The singleton registers itself as listener in startSet and unregisters in
 * onComplete, which runs once the queue is empty.
 */
package com.ixlefen.sdk.utils

import com.base.mesh.api.log.LOGUtils
import com.base.mesh.api.main.MeshSend
import com.ixlefen.sdk.MeshApp
import com.ixlefen.sdk.agreement.AgmResultListener
import com.ixlefen.sdk.api.MeshCommandApi
import com.ixlefen.sdk.api.ver2.MeshCommandV2Api
import com.ixlefen.sdk.event.ResultCmdEvent
import com.ixlefen.sdk.utils.bean.MagAddressBean
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.JvmStatic
import kotlin.LazyThreadSafetyMode

class MagLightInGrAndRoomUtils private constructor() : AgmResultListener {

    companion object {
        @JvmStatic
        val instance: MagLightInGrAndRoomUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MagLightInGrAndRoomUtils() }
    }

    private val tag = "MagLightInGrAndRoomUtils"
    /**
     * Pending devices in order; index 0 is the one being configured, and the steps read it without
     * removing it.
     */
    private val magAddressList: CopyOnWriteArrayList<MagAddressBean> = CopyOnWriteArrayList()
    /**
     * Shared by all three steps and reset to 0 whenever a step hands over, so each step gets its
     * own budget of resends.
     */
    private var retryCount = 0
    private var onMagLightInGrAndRoomComplete: () -> Unit = {}

    /**
     * Kept as fields so removeCallbacks can cancel the exact instance that was posted; each one
     * ends its step as a timeout.
     */
    private val sendGroup02Runnable = Runnable { onSendGroup02End(true) }
    private val sendGroup17Runnable = Runnable { onSendGroup17End(true) }
    private val sendInRoom16Runnable = Runnable { onSendInRoom16End(true) }

    fun startSet(addList: MutableList<MagAddressBean>, onMagLightInGrAndRoomComplete: () -> Unit) {
        // An empty list completes at once without registering the listener or touching the queue.
        if (addList.isEmpty()) {
            onMagLightInGrAndRoomComplete()
            return
        }
        this.onMagLightInGrAndRoomComplete = onMagLightInGrAndRoomComplete
        MeshCommandV2Api.getInstance().setMagLightInGrAndRoomListener(this)
        LOGUtils.d("$tag startSet -- addList.size:${addList.size}")
        MeshSend.instance.sendClear()
        magAddressList.clear()
        magAddressList.addAll(addList)
        sendGroup02()
    }

    /**
     * Always works on the head of the list, and the head is removed only after its room step ends.
     * A false return from the send is retried 300 ms later through the delay handler, and that
     * retry counts as a timeout toward retryCount.
     */
    private fun sendGroup02() {
        if (!magAddressList.isEmpty()) {
            val bean = magAddressList[0]
            if (MeshCommandV2Api.getInstance().lightInGroup(bean.mainGroupAdr, bean.meshAddress, true, bean.getRoomIdByIndex(0))) {
                LOGUtils.d("$tag sendGroup02 -- mainGroupAdr:${bean.mainGroupAdr} meshAddress:${bean.meshAddress}")
            } else {
                MeshApp.getInstance().delayHandler.removeCallbacks(sendGroup02Runnable)
                MeshApp.getInstance().delayHandler.postDelayed(sendGroup02Runnable, 300)
            }
        } else {
            onComplete()
        }
    }

    private fun onSendGroup02End(timeOut: Boolean) {
        // With retryCount at 0, the first timeout resends and sets it to 1, and the second resends
        // and sets it to 2. The third timeout moves on to the next step, and a non-timeout reply
        // moves on straight away, so a step that never succeeds is skipped rather than ending the
        // run.
        if (timeOut && retryCount < 2) {
            sendGroup02()
            retryCount++
        } else {
            retryCount = 0
            sendGroup17()
        }
    }

    private fun sendGroup17() {
        if (!magAddressList.isEmpty()) {
            val bean = magAddressList[0]
            // This step goes through MeshCommandApi rather than the V2 API, while its reply is
            // still matched as type 23 in onCmdEventResult.
            if (MeshCommandApi.getInstance().moreLightInGroup(bean.mainGroupAdr, bean.getGroupAdrNumByIndex(0), bean.getGroupAdrNumByIndex(1), bean.meshAddress)) {
                LOGUtils.d("$tag sendGroup17 -- groupAddress:${bean.mainGroupAdr}-${bean.getGroupAdrNumByIndex(0)}-${bean.getGroupAdrNumByIndex(1)} meshAddress:${bean.meshAddress}")
            } else {
                MeshApp.getInstance().delayHandler.removeCallbacks(sendGroup17Runnable)
                MeshApp.getInstance().delayHandler.postDelayed(sendGroup17Runnable, 300)
            }
        } else {
            onComplete()
        }
    }

    private fun onSendGroup17End(timeOut: Boolean) {
        if (timeOut && retryCount < 2) {
            sendGroup17()
            retryCount++
        } else {
            retryCount = 0
            sendInRoom16()
        }
    }

    private fun sendInRoom16() {
        if (!magAddressList.isEmpty()) {
            val bean = magAddressList[0]
            if (MeshCommandV2Api.getInstance().magLightSetRoom(bean.meshAddress, bean.devPid, bean.devSid, bean.getRoomIdByIndex(0), bean.getRoomIdByIndex(1), bean.getRoomIdByIndex(2))) {
                LOGUtils.d("$tag sendInRoom16 -- roomId:${bean.getRoomIdByIndex(0)}-${bean.getRoomIdByIndex(1)}-${bean.getRoomIdByIndex(2)} meshAddress:${bean.meshAddress}")
            } else {
                MeshApp.getInstance().delayHandler.removeCallbacks(sendInRoom16Runnable)
                MeshApp.getInstance().delayHandler.postDelayed(sendInRoom16Runnable, 300)
            }
        } else {
            onComplete()
        }
    }

    private fun onSendInRoom16End(timeOut: Boolean) {
        if (timeOut && retryCount < 2) {
            sendInRoom16()
            retryCount++
        } else {
            retryCount = 0
            // The queue may already have been cleared by onComplete, so the head is removed only
            // if present; sendGroup02 then starts the next device or completes.
            if (!magAddressList.isEmpty()) {
                magAddressList.removeAt(0)
            }
            sendGroup02()
        }
    }

    override fun onCmdEventResult(resultCmdEvent: ResultCmdEvent) {
        resultCmdEvent.let {
            LOGUtils.d("$tag onCmdEventResult -- cmdResType:${it.cmdResType}")
            // Other reply types are ignored, and a reply is routed by its type alone, so it
            // advances whichever step matches that type even if another step is current.
            when (it.cmdResType) {
                2 -> onSendGroup02End(it.isTimeOut)
                23 -> onSendGroup17End(it.isTimeOut)
                22 -> onSendInRoom16End(it.isTimeOut)
            }
        }
    }

    private fun onComplete() {
        LOGUtils.i("$tag ------ onComplete() ------")
        onMagLightInGrAndRoomComplete()
        magAddressList.clear()
        MeshApp.getInstance().delayHandler.removeCallbacks(sendGroup02Runnable)
        MeshApp.getInstance().delayHandler.removeCallbacks(sendGroup17Runnable)
        MeshApp.getInstance().delayHandler.removeCallbacks(sendInRoom16Runnable)
        MeshCommandV2Api.getInstance().setMagLightInGrAndRoomListener(null)
    }

}
