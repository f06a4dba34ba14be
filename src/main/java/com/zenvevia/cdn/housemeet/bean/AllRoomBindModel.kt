/*
 * Pairs a room's binding record with the room's own data, each default-constructed unless passed
 * in.
 */
package com.zenvevia.cdn.housemeet.bean

import com.zenvevia.cdn.housemeet.bean.family.RoomBindModel
import com.zenvevia.cdn.housemeet.bean.family.RoomModel

class AllRoomBindModel(
    //房间绑定信息
    val roomBindModel: RoomBindModel = RoomBindModel(),

    //房间具体数据
    var roomModel: RoomModel = RoomModel()
)
