/*
 * A named room that keeps its device links and its scene links in separate lists.
 */
package com.zenvevia.cdn.housemeet.bean.family

/**
 * The default roomId of -2 matches neither constant below.
 */
class RoomModel(
    var roomId: Int = -2,
    var roomName: String = ""
) {
    companion object {
        const val ROOM_ID_NOT = -1
        const val ROOM_ID_ALL_HOME = 255
    }

    var deviceBindList: MutableList<RoomBindModel> = mutableListOf()
    var sceneBindList: MutableList<RoomBindModel> = mutableListOf()


}
