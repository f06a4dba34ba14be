/*
 * One family summary: id, name, room and user counts, type, intro, timestamp.
 */
package com.zenvevia.cdn.housemeet.http.bean.family

class QueryFamilyListRes {
    var id: Int = 0

    var name: String = ""
    var room_count: Int = 0
    var timestamp: Long = 0
    var user_count: Int = 0
    var type: Int = 0
    var intro: String = ""
}
