/*
 * Pairs a family_id with an Int share_type; both start at zero.
 */
package com.zenvevia.cdn.housemeet.http.bean.family

class ShareFamilyReq {
    var family_id = 0
    var share_type = 0
}
