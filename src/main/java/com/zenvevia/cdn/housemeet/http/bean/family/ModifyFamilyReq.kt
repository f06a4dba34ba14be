/*
 * Holds an Int id with intro and name strings, defaulting to zero and empty.
 */
package com.zenvevia.cdn.housemeet.http.bean.family

class ModifyFamilyReq {
    var id = 0
    var intro: String = ""
    var name : String = ""
}
