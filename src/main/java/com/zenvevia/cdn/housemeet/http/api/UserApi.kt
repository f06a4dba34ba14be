/*
 * Declares the Retrofit account endpoints: verification code, registration, login, password reset,
 * logout, account removal and user info, each a POST returning an RxJava Observable of
 * ResponseBean. Register, login and getUserInfo share the UserInfoRes reply type.
 */
package com.zenvevia.cdn.housemeet.http.api

import com.zenvevia.cdn.housemeet.http.bean.ResponseBean
import com.zenvevia.cdn.housemeet.http.bean.user.ForgetPasswordReq
import com.zenvevia.cdn.housemeet.http.bean.user.ForgetPasswordRes
import com.zenvevia.cdn.housemeet.http.bean.user.UserInfoRes
import com.zenvevia.cdn.housemeet.http.bean.user.UserLoginOutRes
import com.zenvevia.cdn.housemeet.http.bean.user.UserLoginReq
import com.zenvevia.cdn.housemeet.http.bean.user.UserRegisterReq
import com.zenvevia.cdn.housemeet.http.bean.user.UserUnregisterRes
import com.zenvevia.cdn.housemeet.http.bean.user.VerifyCodeReq
import com.zenvevia.cdn.housemeet.http.bean.user.VerifyCodeRes
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Logout, unregister and user-info calls send no body, so the account they act on has to be
 * identified outside the body, for example by a header; paths starting with a slash resolve
 * against the base URL's host.
 */
interface UserApi {
    //获取验证码
    @POST("/smart/api/account/getVerifyCode")
    fun getVerifyCode(@Body verifyCode: VerifyCodeReq): Observable<ResponseBean<VerifyCodeRes>>

    //注册
    @POST("/smart/api/account/register")
    fun register(@Body register: UserRegisterReq): Observable<ResponseBean<UserInfoRes>>

    //登录
    @POST("/smart/api/account/login")
    fun login(@Body login: UserLoginReq): Observable<ResponseBean<UserInfoRes>>

    //重置密码
    @POST("/smart/api/account/forgetPwd")
    fun forgetPassword(@Body resetPassword: ForgetPasswordReq): Observable<ResponseBean<ForgetPasswordRes>>

    //退出登录
    @POST("/smart/api/account/logout")
    fun logOut(): Observable<ResponseBean<UserLoginOutRes>>

    //注销账号
    @POST("/smart/api/account/unregister")
    fun userUnregister(): Observable<ResponseBean<UserUnregisterRes>>

    //获取用户信息
    @POST("/smart/api/account/getInfo")
    fun getUserInfo(): Observable<ResponseBean<UserInfoRes>>
}
