/*
 * Callbacks for taps on a room page's items, keyed by room id; only onItemClickListener must be
 * implemented, while the long-click, add and more callbacks do nothing unless overridden.
 */
package com.zenvevia.cdn.housemeet.adapters.home

import com.zenvevia.cdn.housemeet.bean.family.RoomBindModel

interface ListAdapterClickListener {
        fun onItemClickListener(
        roomId: Int,
        roomBindModel: RoomBindModel
    )
    fun onItemLongClickListener(
        roomId: Int,
        roomBindModel: RoomBindModel
    ){}
    fun onAddItemClickListener(
        roomId: Int
    ){}
    fun onMoreItemClickListener(
        roomId: Int,
        roomBindModel: RoomBindModel
    ){}
}
