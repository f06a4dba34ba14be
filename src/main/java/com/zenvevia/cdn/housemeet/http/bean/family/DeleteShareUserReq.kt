/*
 * Pairs a family_id with a user_id; both are Int and start at zero.
 */
package com.zenvevia.cdn.housemeet.http.bean.family

class DeleteShareUserReq {
    var family_id  = 0
    var user_id  = 0

}
