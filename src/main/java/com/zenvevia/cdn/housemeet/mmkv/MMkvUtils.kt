/*
 * Stores app settings and the signed-in user record in MMKV through one lazily created shared
 * instance. init must run first: until it sets mkv, every getter returns its default and every
 * setter does nothing. Object records are kept as Gson JSON strings, and a stored counter produces
 * four-digit hex advertising indexes.
 */
package com.zenvevia.cdn.housemeet.mmkv

import android.content.Context
import android.text.TextUtils
import com.base.mesh.api.log.LOGUtils
import com.google.gson.GsonBuilder
import com.zenvevia.cdn.housemeet.bean.TempBean
import com.zenvevia.cdn.housemeet.http.bean.user.UserInfoRes
import com.tencent.mmkv.MMKV
import kotlin.LazyThreadSafetyMode

class MMkvUtils private constructor() {
    var mkv: MMKV? = null
        private set
    val gson = GsonBuilder().create()

    fun init(context: Context) {
        MMKV.initialize(context)
        // defaultMMKV needs the store to be initialized first, so these two calls must stay in
        // this order.
        mkv = MMKV.defaultMMKV()
    }

    var isAgreePrivacy: Boolean
        get() = mkv?.decodeBool(SP_isAgreePrivacy, false) ?: false
        set(isTest) {
            mkv?.encode(SP_isAgreePrivacy, isTest)
        }

    /**
     * Every read advances and saves the counter, so two reads give different values; the first
     * read ever returns "0001", and after 0xffff the next returns "0000".
     */
    val advertiseIndex: String
        get() {
            // Rolling counter, wraps back to 0 after 0xffff
            var index: Int = mkv?.getInt(SP_AdvertiseIndex, 0) ?: 0
            index = if(index>=0xffff ){
                0
            }else{
                index+1
            }
            mkv?.putInt(SP_AdvertiseIndex, index)?.apply()
            var strIndex = Integer.toHexString(index)
            // Left-pad the hex string with zeros
            if (strIndex.length < 4) {
                // Runs 4 minus length times, so the result is always four characters: index 26
                // gives "1a", and two passes make "001a".
                for (i in 3 - strIndex.length downTo 0) {
                    strIndex = "0$strIndex"
                }
            }

            LOGUtils.d("=====> AdvertiseIndex:$strIndex")

            return strIndex
        }

    var userInfoRes: UserInfoRes
        get() {
            val json = mkv?.decodeString(SP_UserInfoRes, "") ?: ""
            // No stored value, including after clearUserInfo, yields a new default object rather
            // than null.
            if (TextUtils.isEmpty(json)) return UserInfoRes()
            return gson.fromJson(json, UserInfoRes::class.java) ?: UserInfoRes()
        }
        set(userInfoRes) {
            val json = gson.toJson(userInfoRes)
            if (TextUtils.isEmpty(json)) return
            mkv?.encode(SP_UserInfoRes, json)
        }

    fun clearUserInfo() {
        mkv?.removeValueForKey(SP_UserInfoRes)
    }

    /**
     * Decodes the stored JSON on every read and depends on that record's own isEmpty check.
     */
    val isLogIn: Boolean
        get() = !userInfoRes.isEmpty()

    var tempMaxAndMinValue: TempBean
        get() {
            val json = mkv?.decodeString(SP_TempMinAndMaxValue, "") ?: ""
            if (TextUtils.isEmpty(json)) return TempBean()
            return gson.fromJson(json, TempBean::class.java) ?: TempBean()
        }
        set(tempBean) {
            val json = gson.toJson(tempBean)
            if (TextUtils.isEmpty(json)) return
            mkv?.encode(SP_TempMinAndMaxValue, json)
        }

    companion object {
        private const val SP_UserInfoRes = "SP_UserInfoRes"
        private const val SP_TempMinAndMaxValue = "SP_TempMinAndMaxValue"
        private const val SP_isAgreePrivacy = "SP_isAgreePrivacy"
        private const val SP_AdvertiseIndex = "SP_AdvertiseIndex"

        /**
         * SYNCHRONIZED mode makes concurrent first calls to getInstance share one object.
         */
        private val instanceLazy: MMkvUtils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { MMkvUtils() }
        fun getInstance() = instanceLazy
    }
}
