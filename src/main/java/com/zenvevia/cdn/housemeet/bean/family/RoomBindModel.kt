/*
 * Links a room to one item through a kind code and an address.
 */
package com.zenvevia.cdn.housemeet.bean.family

class RoomBindModel {
    var type: Int = 0        // one of the RB_TYPE_* values
    var address: Int = 0

    /**
     * The codes run from 0 to 6, so a new binding's type of 0 means a group.
     */
    companion object {
        const val RB_TYPE_GROUP=0
        const val RB_TYPE_SWITCH=1
        const val RB_TYPE_SCENE=2
        const val RB_TYPE_VOICE=3
        const val RB_TYPE_CARD=4
        const val RB_TYPE_SOMATOSENSORY=5
        const val RB_TYPE_FOUR_SCREEN=6
    }
}
