/*
 * Holds a single invite_code string, which stays empty until it is assigned.
 */
package com.zenvevia.cdn.housemeet.http.bean.family

class ShareFamilyRes {
    var invite_code: String = ""
}
