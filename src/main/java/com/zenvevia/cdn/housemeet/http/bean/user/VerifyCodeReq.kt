/*
 * Holds the account and area code strings, both empty by default.
 */
package com.zenvevia.cdn.housemeet.http.bean.user

class VerifyCodeReq {
    var account = ""//手机号|邮箱
    var area_code = ""//区域码
}
