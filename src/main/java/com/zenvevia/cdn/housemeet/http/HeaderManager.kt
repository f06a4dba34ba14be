/*
 * Keeps one request header whose name comes from setTokenKey; addHeader before a key is set only
 * logs an error, and getHeaders hands out the live map.
 */
package com.zenvevia.cdn.housemeet.http

import com.base.mesh.api.log.LOGUtils
import com.zenvevia.cdn.housemeet.http.interfaces.HeaderParams

class HeaderManager : HeaderParams {

    private val headerParams = HashMap<String, String>(1)
    private var tokenKey = ""

    override fun addHeader(value: String) {
        if (tokenKey.isEmpty()) {
            LOGUtils.e("Error! tokenKey isEmpty!")
            return
        }
        headerParams[tokenKey] = value
    }

    override fun getHeaders(): HashMap<String, String> {
        return headerParams
    }

    fun setTokenKey(tokenKey: String) {
        this.tokenKey = tokenKey
    }

    fun removeHeader() {
        // Removes under the current key, so an entry added under an earlier key stays.
        headerParams.remove(tokenKey)
    }

}
