/*
 * Single holder for an invite_code string, empty until it is set.
 */
package com.zenvevia.cdn.housemeet.http.bean.family

class AcceptShareReq {
    var invite_code : String = ""
}
