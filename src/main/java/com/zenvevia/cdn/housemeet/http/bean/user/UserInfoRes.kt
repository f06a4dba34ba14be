/*
 * Holds a user's identity, contact details, role and session token in mutable, Serializable fields
 * that default to zero or empty strings.
 */
package com.zenvevia.cdn.housemeet.http.bean.user

import com.zenvevia.cdn.housemeet.bean.CountryBean

import java.io.Serializable

class UserInfoRes : Serializable {
    var role_id = 0
    var type = 0
    var user_id = 0

    var user_name = ""
    var nick_name = ""
    var role_name = ""
    var role_code = ""
    var token = ""

    var mobile = ""
    var mail = ""
    var icon = ""
    var countryBean = CountryBean()

    /**
     * True if any of token, user name, icon or nick name is still blank.
     */
    fun isEmpty(): Boolean {
        return token.isEmpty() || user_name.isEmpty() || icon.isEmpty() || nick_name.isEmpty()
    }
}
