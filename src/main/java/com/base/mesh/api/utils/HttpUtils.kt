/*
 * Performs one HTTP request on a new background thread and reports the result through a single
 * string callback, after first checking that the device has an active network. An empty string
 * means no network, a non-200 status or an exception. A 200 response delivers the UTF-8 body, or a
 * fixed JSON body when the body is empty. The callback runs on the caller's thread only in the
 * no-network case; otherwise it runs on the worker thread.
 */
package com.base.mesh.api.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.base.mesh.api.log.LOGUtils

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets

class HttpUtils {
    companion object {
        const val POST = "POST"
        const val GET = "GET"
    }

    fun httpRequest(
        context: Context,
        requestMethod: String,
        urlStr: String,
        httpRequestCallback: (String) -> Unit
    ) {
        // Stays true unless a 200 response was read and passed to the callback, so the check after
        // the finally block reports failure for non-200 statuses and caught exceptions.
        var flagErr = true
        if (!isNetworkConnected(context)) {
            httpRequestCallback("")
            return
        }
        Thread {
            val url = URL(urlStr)
            val conn = url.openConnection() as HttpURLConnection
            var inputStream: InputStream? = null
            try {
                // 设置超时间
                conn.requestMethod = requestMethod
                // Both timeouts are 1000 * 60 * 5 = 300000 ms, i.e. five minutes each for
                // connecting and for reading.
                conn.connectTimeout = 1000 * 60 * 5
                conn.readTimeout = 1000 * 60 * 5

                // 设置开始连接，不要忘了
                conn.connect()

                // 得到响应码
                val responseCode = conn.responseCode
                LOGUtils.d("httpRequest responseCode:$responseCode")

                //判断响应码是否是200
                if (responseCode == 200) {

                    // 得到输入流
                    inputStream = conn.inputStream
                    // 获取字节数组输出流
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    // 每次读取到的数据的长度
                    var len = -1
                    // 缓冲区
                    val buf = ByteArray(1024)
                    // read returns -1 at end of stream, which ends the loop; each pass writes only
                    // the len bytes actually read, not the whole 1024-byte buffer.
                    while (inputStream.read(buf).also { len = it } >= 0) {
                        byteArrayOutputStream.write(buf, 0, len)
                    }

                    // 返回字符串
                    val result = String(byteArrayOutputStream.toByteArray(), StandardCharsets.UTF_8)
                    if (!TextUtils.isEmpty(result)) {
                        httpRequestCallback(result)
                    } else {
                        httpRequestCallback("{\"code\":-200}")
                    }
                    flagErr = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    inputStream?.close()
                } catch (e1: IOException) {
                    e1.printStackTrace()
                }
                // Runs on success and failure alike, so the stream and connection are released
                // before the failure callback below fires.
                conn.disconnect()
            }
            if (flagErr) {
                httpRequestCallback("")
            }
        }.start()
    }

    /**
     * Returns false when no ConnectivityManager is available. From API 23, any non-null
     * capabilities of the active network count as connected whatever the transport, since the wifi
     * and cellular branches only log. Below 23, the older activeNetworkInfo must exist and report
     * isAvailable.
     */
    private fun isNetworkConnected(context: Context): Boolean {
        // 获取手机所有连接管理对象(包括对wi-fi,net等连接的管理)
        val connectivityManager: ConnectivityManager? =
            ContextCompat.getSystemService(context, ConnectivityManager::class.java)
        return if (connectivityManager == null) {
            false
        } else if (Build.VERSION.SDK_INT >= 23) {
            val networkCapabilitiesAvailable =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            // 如果此网络存在
            if (networkCapabilitiesAvailable != null) {
                // 如果数据经过wifi
                if (networkCapabilitiesAvailable.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    LOGUtils.d("isNetworkConnected() ==> wifi")
                } else if (networkCapabilitiesAvailable.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    LOGUtils.d("isNetworkConnected() ==> phone")
                }
                true
            } else {
                LOGUtils.e("isNetworkConnected() ==> NOT")
                false
            }
        } else {
            //获取当前活动的网络信息
            val netInfo = connectivityManager.activeNetworkInfo
            //判断当前网络是否已经连接
            if (netInfo != null && netInfo.isAvailable) {
                LOGUtils.d("isNetworkConnected() ==> NetName:" + netInfo.typeName)
                true
            } else {
                LOGUtils.d("isNetworkConnected() ==> NOT")
                false
            }
        }
    }
}
