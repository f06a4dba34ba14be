/*
 * Queues arbitrary items and hands them one at a time to a listener on a single background thread,
 * with consecutive hand-offs at least the sampling interval apart. A main-looper Handler drives
 * the schedule: addData starts the chain, and each handled message dispatches the list head to the
 * executor and schedules the next message. The chain stops when the list is empty. start must come
 * first, because without an executor dispatched items are removed but never delivered; destroy
 * resets the state and shuts the executor down.
 */
package com.base.mesh.api.utils

import android.os.Handler
import android.os.Looper
import android.os.Message

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.LazyThreadSafetyMode

/**
 * 按采样间隔依次在单线程池中发送队列数据
 */
class SendQueueUtils private constructor() : Handler.Callback {
    companion object {
        const val SEND_INTERVAL_TIME: Long = 0
        private val instanceLazy: SendQueueUtils by lazy(LazyThreadSafetyMode.NONE) { SendQueueUtils() }

        fun getInstance(): SendQueueUtils {
            return instanceLazy
        }
    }

    private val mHandler: Handler = Handler(Looper.getMainLooper(), this)
    private var isStart = false
    /**
     * Used as the Handler message code; handleMessage only acts on this value.
     */
    private var hanSendDelayedMessage = 0 // 标识多发送数据时：需要延迟
    private val sendDataList = CopyOnWriteArrayList<Any>() // 需要延迟发送的数据列表
    /**
     * Minimum gap in ms, both between deliveries and between accepted addDataSampling calls; it
     * stays 0 until setSamplingTime receives a positive value.
     */
    private var samplingTime = 0L
    private var addDataSamplingTime = 0L
    private var sendDataNow: Any? = null // 需要延迟发送的数据
    private var sendQueueListener: (Any) -> Unit = {}
    private var singleThreadPool: ExecutorService? = null
    /**
     * Time of the last dispatch; sendDataNext subtracts the elapsed time since then from
     * samplingTime to get the next delay.
     */
    private var befSendDataTime = 0L

    fun start(sendQueueListener: (Any) -> Unit) {
        this.sendQueueListener = sendQueueListener
        if (singleThreadPool == null || singleThreadPool!!.isShutdown) {
            singleThreadPool = Executors.newSingleThreadExecutor()
        }
    }

    fun setSamplingTime(samplingTime: Long): SendQueueUtils {
        if (samplingTime > 0) {
            this.samplingTime = samplingTime
        }
        return this
    }

    fun addDataSampling(data: Any): Boolean {
        val nowTime = System.currentTimeMillis()
        // Accepts at most one item per samplingTime window; e.g. with 500 ms, a call 200 ms after
        // the last accepted one returns false and that item is dropped.
        return if (nowTime - this.addDataSamplingTime >= samplingTime) {
            addData(data)
            this.addDataSamplingTime = nowTime
            true
        } else {
            false
        }
    }

    fun addData(data: Any) {
        sendDataList.add(data)
        // While a chain is running, new items are only appended, and the pending message picks
        // them up.
        if (!isStart) {
            isStart = true
            befSendDataTime = System.currentTimeMillis()
            sendDataNext()
        }
    }

    /**  清除数据，清除队列 */
    fun clearQueueData() {
        sendDataList.clear()
    }

    fun destroy() {
        sendQueueListener = {}
        samplingTime = 0L
        addDataSamplingTime = 0L
        sendDataList.clear()
        // Removing pending messages and clearing isStart ends the chain; shutdownNow then
        // interrupts a running listener call and discards queued ones.
        stopSendData()
        if (singleThreadPool != null) {
            if (!singleThreadPool!!.isShutdown) {
                singleThreadPool!!.shutdownNow()
            }
            singleThreadPool = null
        }
    }

    private fun sendDataNext() {
        // The hasMessages check keeps at most one pending dispatch. Example: with samplingTime 500
        // and 180 ms since the last dispatch, the delay is 320 ms; if more than 500 ms have
        // passed, the negative result is clamped to 0.
        if (!mHandler.hasMessages(hanSendDelayedMessage)) {
            var delayTime = samplingTime - (System.currentTimeMillis() - befSendDataTime)
            if (delayTime < 0) {
                delayTime = 0
            }
            mHandler.sendEmptyMessageDelayed(hanSendDelayedMessage, delayTime)
        }
    }

    private fun stopSendData() {
        mHandler.removeMessages(hanSendDelayedMessage)
        isStart = false
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == hanSendDelayedMessage) { // 多条有序发送指令
            if (isStart) { // 判断是否仍在发送状态
                if (sendDataList.isNotEmpty()) { // 如果当前队列中有指令再执行
                    // The head is handed to postPool before it is removed, and postPool captures
                    // it in a local so the task still holds it after the list changes.
                    sendDataNow = sendDataList[0]
                    postPool()
                    sendDataList.removeAt(0)
                    sendDataNext()
                } else {
                    // An empty list ends the chain; the next addData call restarts it.
                    isStart = false
                }
            }
        }
        return false
    }

    private fun postPool() {
        val data = sendDataNow
        singleThreadPool?.execute {
            data?.let {
                sendQueueListener(it)
            }
        }
        // This time is recorded at hand-off rather than when the listener finishes, so a slow
        // listener lets items build up in the executor's queue.
        befSendDataTime = System.currentTimeMillis()
    }
}
