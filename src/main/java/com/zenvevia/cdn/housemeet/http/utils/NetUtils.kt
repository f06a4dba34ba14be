package com.zenvevia.cdn.housemeet.http.utils

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build

object NetUtils {
    /**
     * 是否有可用网络 (needs ACCESS_NETWORK_STATE)
     */
    fun isNetworkConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            ?: return false
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            manager.getNetworkCapabilities(manager.activeNetwork) != null
        } else {
            @Suppress("DEPRECATION")
            manager.activeNetworkInfo?.isConnected == true
        }
    }
}
