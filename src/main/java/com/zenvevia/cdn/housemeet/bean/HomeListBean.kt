/*
 * Describes one home-list row; itemType picks a title, data or add-button row.
 */
package com.zenvevia.cdn.housemeet.bean

import com.zenvevia.cdn.housemeet.bean.family.RoomBindModel

class HomeListBean(
    var itemType: Int,
    type1: String,
    type2: Int = -1,
    data: RoomBindModel = RoomBindModel()
) {
    var itemName = type1
    /**
     * roomId stays -1 unless a room id is passed.
     */
    var roomId = type2
    var roomBindModel = data

    companion object{
        const val ITEM_TYPE_TITLE = 0//标题
        const val ITEM_TYPE_DATA = 1//数据
        const val ITEM_TYPE_ADD = 2//添加按钮
    }

}
