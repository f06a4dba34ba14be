/*
 * Assigns a list of mesh nodes to a group one at a time, marking the first two as leaders.
 * startSetGroupLeader builds a queue, sets this object as the result listener and sends the head
 * of the queue. Each command result, and each 300 ms resend after a send that was not ready, goes
 * through onCmdEventSuccess. That method retries a timed-out head, or drops the head and sends the
 * next one. When the queue is empty, onComplete detaches the listener and runs the callback. The
 * queue, retry count and callback live in one shared instance, so a new start replaces the queue
 * of any run still going.
 */
package com.ixlefen.sdk.utils

import com.base.mesh.api.log.LOGUtils
import com.base.mesh.api.main.MeshSend
import com.ixlefen.sdk.MeshApp
import com.ixlefen.sdk.agreement.AgmResultListener
import com.ixlefen.sdk.api.ver2.MeshCommandV2Api
import com.ixlefen.sdk.event.ResultCmdEvent
import com.ixlefen.sdk.model.MeshNodeModel
import com.ixlefen.sdk.utils.bean.GroupLeaderBean
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

class GroupLeaderUtils private constructor() : AgmResultListener {
    private val tag = "GroupLeaderUtils"
    private val groupLeaderList = CopyOnWriteArrayList<GroupLeaderBean>()
    private var onSetGroupLeaderComplete:() -> Unit = {}

    private var retryCount = 0

    companion object {
        @JvmStatic fun getInstance() = instanceLazy
        private val instanceLazy: GroupLeaderUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            GroupLeaderUtils()
        }
    }

    fun startSetGroupLeader(groupAddress: Int, nodeList: List<MeshNodeModel>,roomId:Int, onSetGroupLeaderComplete: () -> Unit) {
        // For an address below 0xC000 or an empty list, the callback runs at once and no listener
        // is attached.
        if (groupAddress < 0xC000 || nodeList.isEmpty()) {
            onSetGroupLeaderComplete()
            return
        }
        this.onSetGroupLeaderComplete = onSetGroupLeaderComplete
        MeshCommandV2Api.getInstance().setGroupLeaderResultListener(this)
        MeshSend.instance.sendClear()
        val list = ArrayList<GroupLeaderBean>()
        // For example, with 5 nodes, indices 0 and 1 get isLoader true and indices 2 to 4 get
        // false.
        nodeList.forEachIndexed { index, meshModel ->
            // the first two nodes become group leaders
            val isLoader = index < 2
            list.add(
                GroupLeaderBean(
                    groupAddress,
                    meshModel.address,
                    isLoader,roomId
                )
            )
        }
        groupLeaderList.clear()
        groupLeaderList.addAll(list)
        sendGroupLeaderCmd()
    }


    private fun onCmdEventSuccess(timeOut: Boolean) {
        // A timed-out head is sent again while retryCount is 0 or 1, so it goes out at most three
        // times; on the third timeout, retryCount resets and the head is dropped.
        if (timeOut && retryCount < 2) {
            sendGroupLeaderCmd()
            retryCount += 1
        } else {
            retryCount = 0
            // This guard keeps a late result that arrives after the queue has emptied from
            // throwing.
            if (groupLeaderList.isNotEmpty()){
                groupLeaderList.removeAt(0)
            }
            sendGroupLeaderCmd()
        }
    }


    private fun sendGroupLeaderCmd() {
        if (groupLeaderList.isNotEmpty()) {
            // The head is only read here, not removed; it leaves the queue only in
            // onCmdEventSuccess, so a retry sends the same bean again.
            val leaderBean = groupLeaderList[0]
            val result = MeshCommandV2Api.getInstance().lightInGroup(
                leaderBean.groupAddress,
                leaderBean.meshAddress,
                leaderBean.isLoader,
                leaderBean.roomId
            )
            if (result) {
                LOGUtils.d("GroupLeaderUtils  lightInGroup -- groupAddress:" + leaderBean.groupAddress + " meshAddress:" + leaderBean.meshAddress + " isLoader:" + leaderBean.isLoader)
            } else {
                //没准备好,延时重新发
                MeshApp.getInstance().delayHandler.removeCallbacks(lightInGroupRunnable)
                MeshApp.getInstance().delayHandler.postDelayed(
                    lightInGroupRunnable,
                    300
                )
            }
        } else {
            onComplete()
        }
    }

    /**
     * Every result, success or timeout, moves the queue forward; isTimeOut only decides whether to
     * retry or advance.
     */
    override fun onCmdEventResult(resultCmdEvent: ResultCmdEvent) {
        onCmdEventSuccess(resultCmdEvent.isTimeOut)
    }


    /**
     * A send that was not ready is handled as a timeout, so it uses up a retry; if the first send
     * and both retries are all not ready, the head is dropped.
     */
    private val lightInGroupRunnable = Runnable {
        onCmdEventSuccess(true)
    }

    /**
     * Runs when the queue empties; clears the queue, cancels any pending resend and detaches the
     * result listener so later results don't advance a finished job. The callback runs last, so it
     * may start the next run.
     */
    private fun onComplete() {
        LOGUtils.i("$tag ------ onComplete() ------")
        groupLeaderList.clear()
        MeshApp.getInstance().delayHandler.removeCallbacks(
            lightInGroupRunnable
        )
        MeshCommandV2Api.getInstance().setGroupLeaderResultListener(null)
        onSetGroupLeaderComplete()
    }
}
