/*
 * Pairs an Int id, which starts at zero, with a data string.
 */
package com.zenvevia.cdn.housemeet.http.bean.family

class SyncFamilyReq {
    var id = 0
    var data: String = ""
}
