package com.zenvevia.cdn.housemeet.http.interfaces

import com.zenvevia.cdn.housemeet.http.bean.FailBean

/**
 * Describe：网络请求的结果返回
 */
interface NetworkCallback<T> {
    // 返回结果成功
    fun onResponse(data: T)
    // 返回请求失败
    fun onFail(failBean: FailBean)
}
