/*
 * Holds data, intro and name strings, each empty until the caller sets it.
 */
package com.zenvevia.cdn.housemeet.http.bean.family

class CreateFamilyReq {
    var data : String = ""
    var intro : String = ""
    var name : String = ""
}
