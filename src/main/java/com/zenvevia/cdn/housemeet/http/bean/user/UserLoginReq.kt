package com.zenvevia.cdn.housemeet.http.bean.user

/**
 * Login body; area_code goes with account, which may be a phone number or an email.
 */
class UserLoginReq {
    var account = ""  //手机号码或者邮箱
    var password = ""  //密码
    var area_code = ""//区域码
}
