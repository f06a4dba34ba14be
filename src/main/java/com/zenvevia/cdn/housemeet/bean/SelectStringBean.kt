/*
 * Holds a string, its hint, hint visibility and a check flag.
 */
package com.zenvevia.cdn.housemeet.bean

class SelectStringBean(
    var dataStr:String="",
    var dataHint:String=""
,var hintShow:Boolean=true
,var isCheck:Boolean=false) {

}
