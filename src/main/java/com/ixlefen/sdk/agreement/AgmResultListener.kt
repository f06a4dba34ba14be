package com.ixlefen.sdk.agreement

import com.ixlefen.sdk.event.ResultCmdEvent

/**
 * 命令结果回调
 */
interface AgmResultListener {

    /**
     * 设置命令执行后回复的结果
     */
    fun onCmdEventResult(resultCmdEvent: ResultCmdEvent)
}
