/*
 * Carries family_id and share_type, both zero by default, plus an account string.
 */
package com.zenvevia.cdn.housemeet.http.bean.family

class ShareFamilyToUserReq {
    var family_id = 0
    var share_type = 0
    var account : String = ""
}
