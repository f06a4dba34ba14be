/*
 * Holds an error's tip, code and result, with code starting at -1; toString prints all three.
 */
package com.zenvevia.cdn.housemeet.http.bean

class FailBean {
    var tip: String = ""
    var code: Int = -1
    var result: String = ""

    override fun toString(): String {
        return "FailBean tip:$tip code:$code result:$result"
    }
}
