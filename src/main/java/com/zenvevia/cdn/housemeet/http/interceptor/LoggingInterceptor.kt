/*
 * Holds one shared HttpLoggingInterceptor that sends OkHttp's log lines to LOGUtils.i, prefixed
 * with the RetrofitUtils tag. BASIC level logs only the request and response lines, not headers or
 * bodies.
 */
package com.zenvevia.cdn.housemeet.http.interceptor

import com.base.mesh.api.log.LOGUtils
import com.zenvevia.cdn.housemeet.http.utils.RetrofitUtils
import okhttp3.logging.HttpLoggingInterceptor
import kotlin.LazyThreadSafetyMode

class LoggingInterceptor {
    val loggingInterceptor: HttpLoggingInterceptor

    init {
        loggingInterceptor = HttpLoggingInterceptor { message -> LOGUtils.i(RetrofitUtils.TAG + " " + message) }

        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)

    }

    companion object {
        //单例模式
        val instance: LoggingInterceptor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LoggingInterceptor() }
    }
}
