/*
 * OkHttp application interceptor that copies every header from the HeaderParams registered on
 * RetrofitUtils onto each outgoing request before passing it on. The request is rebuilt with its
 * original method and body, so only the headers differ. When no HeaderParams is set, or its map is
 * empty, the request goes on unchanged.
 */
package com.zenvevia.cdn.housemeet.http.interceptor

import com.base.mesh.api.log.LOGUtils
import com.zenvevia.cdn.housemeet.http.utils.RetrofitUtils
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class HeaderInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val requestBuilder = original.newBuilder()
        //添加请求头
        addHeader(requestBuilder)
        val request = requestBuilder.method(original.method, original.body).build()
        return chain.proceed(request)
    }

    /**
     * 添加请求头
     */
    private fun addHeader(builder: Request.Builder) {
        val add = RetrofitUtils.instance.getHeaderParams()
        add?.let {
            val headerHashMap = it.getHeaders()
            if (headerHashMap.isEmpty()) {
                return
            }
            for ((key, value) in headerHashMap) {
                LOGUtils.v(RetrofitUtils.TAG + " addHeader KEY = " + key)
                // addHeader appends rather than replaces, so a key that is already on the request
                // is sent twice.
                builder.addHeader(key, value)
            }
        }
    }
}
