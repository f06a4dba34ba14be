package com.zenvevia.cdn.housemeet.http.interfaces

import java.util.HashMap

/**
 * Describe：添加头参数或去除无用头参数
 */
interface HeaderParams {
    /**
     * 获取添加HTTP头结合
     */
    fun getHeaders(): HashMap<String, String>

    /**
     * 添加需要删除的HTTP头
     */
    fun addHeader(value: String)
}
