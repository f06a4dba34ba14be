package com.zenvevia.cdn.housemeet.http.bean.user

/**
 * Body for the forgot-password request; the new password is sent together with the verification
 * code.
 */
class ForgetPasswordReq {
    var account = ""//手机号码或者邮箱
    var area_code = ""//区域码
    var password = ""//密码
    var verify_code = ""//验证码
}
