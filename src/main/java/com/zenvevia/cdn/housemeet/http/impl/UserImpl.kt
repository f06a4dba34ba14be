/*
 * Wraps the user-account endpoints of UserApi, from sign-in and registration to profile lookup and
 * account removal, in methods that each take a request body where one is needed plus a
 * NetworkResponseCallback. Every method asks api for the call's observable and hands it, together
 * with the callback, to startSubscribe. It then returns the Disposable? that startSubscribe gives
 * back, so the caller can keep it to cancel the request. The api object comes from createApi,
 * which builds a UserApi from baseRetrofit.
 */
package com.zenvevia.cdn.housemeet.http.impl

import com.zenvevia.cdn.housemeet.http.api.UserApi
import com.zenvevia.cdn.housemeet.http.bean.user.ForgetPasswordReq
import com.zenvevia.cdn.housemeet.http.bean.user.ForgetPasswordRes
import com.zenvevia.cdn.housemeet.http.bean.user.UserInfoRes
import com.zenvevia.cdn.housemeet.http.bean.user.UserLoginOutRes
import com.zenvevia.cdn.housemeet.http.bean.user.UserLoginReq
import com.zenvevia.cdn.housemeet.http.bean.user.UserRegisterReq
import com.zenvevia.cdn.housemeet.http.bean.user.UserUnregisterRes
import com.zenvevia.cdn.housemeet.http.bean.user.VerifyCodeReq
import com.zenvevia.cdn.housemeet.http.bean.user.VerifyCodeRes
import com.zenvevia.cdn.housemeet.http.interfaces.NetworkResponseCallback
import io.reactivex.disposables.Disposable

/**
 * Describe：用户模块相关
 */
class UserImpl : BaseImpl<UserApi>() {

    /**
     * Retrofit.create returns a proxy that turns each UserApi method into an HTTP call against
     * baseRetrofit's base URL, using that Retrofit's converter and call adapter.
     */
    override fun createApi(): UserApi {
        return baseRetrofit.create(UserApi::class.java)
    }

    /**
     * 用户登录
     */
    fun login(userLoginBean: UserLoginReq, callback: NetworkResponseCallback<UserInfoRes>): Disposable? {
        val observable = api.login(userLoginBean)
        return startSubscribe(observable, callback)
    }

    /**
     * 用户退出登录
     */
    fun loginOut(callback: NetworkResponseCallback<UserLoginOutRes>): Disposable? {
        val observable = api.logOut()
        return startSubscribe(observable, callback)
    }

    /**
     * 用户注册
     */
    fun register(userRegisterReq: UserRegisterReq, callback: NetworkResponseCallback<UserInfoRes>): Disposable? {
        val observable = api.register(userRegisterReq)
        return startSubscribe(observable, callback)
    }

    /**
     * 用户忘记密码
     */
    fun forgetPassword(forgetPasswordReq: ForgetPasswordReq, callback: NetworkResponseCallback<ForgetPasswordRes>): Disposable? {
        val observable = api.forgetPassword(forgetPasswordReq)
        return startSubscribe(observable, callback)
    }

    /**
     * 获取验证码
     */
    fun getVerifyCode(verifyCodeReq: VerifyCodeReq, callback: NetworkResponseCallback<VerifyCodeRes>): Disposable? {
        val observable = api.getVerifyCode(verifyCodeReq)
        return startSubscribe(observable, callback)
    }

    /**
     * 用户信息获取
     */
    fun getUserInfo(callback: NetworkResponseCallback<UserInfoRes>): Disposable? {
        // getUserInfo shares UserInfoRes with login and register, so one callback type can handle
        // the user data returned by all three.
        val observable = api.getUserInfo()
        return startSubscribe(observable, callback)
    }

    /**
     * 用户注销账户
     */
    fun userUnregister(callback: NetworkResponseCallback<UserUnregisterRes>): Disposable? {
        val observable = api.userUnregister()
        return startSubscribe(observable, callback)
    }
}
