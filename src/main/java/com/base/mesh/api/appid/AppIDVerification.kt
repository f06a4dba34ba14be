package com.base.mesh.api.appid

import android.content.Context
import com.base.mesh.api.log.LOGUtils
import com.base.mesh.api.utils.HttpUtils
import com.base.mesh.api.utils.MD5AndDESUtils
import org.json.JSONException
import org.json.JSONObject
import java.net.URLEncoder

/**
 * App id licence check: the id set by the app is verified with the app-id server, and every gated
 * mesh operation refuses until the server answers with code 0.
 */
class AppIDVerification private constructor() {

    companion object {
        /**
         * SYNCHRONIZED lazy gives a single instance even when several threads touch it first.
         */
        val instance: AppIDVerification by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { AppIDVerification() }
    }

    /**
     * Volatile because the reply callback may write the flag on another thread than the one
     * reading it.
     */
    @Volatile
    private var verificationPassed = false

    fun isVerificationPassed(): Boolean {
        return verificationPassed
    }

    /**
     * Verifies the app id online; the check stays refused until the reply arrives.
     */
    fun setAppId(context: Context, appId: String) {
        // Cleared first so a new app id stays refused until its own reply arrives, instead of
        // passing on an older result.
        verificationPassed = false
        val baseUrl = System.getProperty("mesh.appid.server.url", "https://appid-server.example/")
        val packageName = context.packageName
        // 签名: md5(appId + 包名)
        val sign = MD5AndDESUtils.md5ToHexStr(appId + packageName)
        val url = baseUrl + "appid/verify?appId=" + URLEncoder.encode(appId, "UTF-8") +
                "&packageName=" + packageName + "&sign=" + sign
        HttpUtils().httpRequest(context, HttpUtils.GET, url) { result ->
            verificationPassed = try {
                // Only code 0 passes. A missing code reads as -1, and text that is not JSON gives
                // false.
                JSONObject(result).optInt("code", -1) == 0
            } catch (e: JSONException) {
                false
            }
            LOGUtils.i("AppIDVerification setAppId() passed:$verificationPassed result:$result")
        }
    }
}
