/*
 * Pairs a room model with its group and scene home-list rows, both starting empty.
 */
package com.zenvevia.cdn.housemeet.bean

import com.zenvevia.cdn.housemeet.bean.family.RoomModel

class HomeRoomBean(var roomModel : RoomModel = RoomModel()) {

    var groupBindList : MutableList<HomeListBean> = mutableListOf()
    var sceneBindList : MutableList<HomeListBean> = mutableListOf()
}
