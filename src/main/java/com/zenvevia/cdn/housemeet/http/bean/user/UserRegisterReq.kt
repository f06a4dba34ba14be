package com.zenvevia.cdn.housemeet.http.bean.user

/**
 * Register body; verify_code is the code sent through VerifyCodeReq.
 */
class UserRegisterReq {
    var account = ""//手机号码或者邮箱
    var area_code = ""//区域码
    var password = ""//密码
    var verify_code = ""//验证码
}
