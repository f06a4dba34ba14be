/*
 * Holds one family's id, name, rooms, user count, timestamp and whether it is currently in use.
 */
package com.zenvevia.cdn.housemeet.bean

import com.zenvevia.cdn.housemeet.bean.family.RoomModel

class FamilyBean() {
    var timestamp: Long = 0
    var familyId : Int = 0
    var familyName : String = ""
    var roomModelList : MutableList<RoomModel> = mutableListOf()
    var userCount : Int = 1
    var isCurrentlyUsed : Boolean = false
}
