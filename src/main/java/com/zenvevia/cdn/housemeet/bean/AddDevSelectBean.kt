/*
 * Describes one choice in the add-device flow: a room, region or device name, given by a data id
 * (-1 for a typed-in name) and a dataType. getName turns the id into a display string through the
 * data models and ConstantUtils, falling back to nameString, while isEmpty and same decide whether
 * a choice counts as set and whether two choices are equal.
 */
package com.zenvevia.cdn.housemeet.bean

import com.zenvevia.cdn.housemeet.datautils.model.DeviceDataModel
import com.zenvevia.cdn.housemeet.datautils.model.RegionLampDataModel
import com.zenvevia.cdn.housemeet.datautils.model.RoomSceneDataModel
import com.zenvevia.cdn.housemeet.utils.ConstantUtils

class AddDevSelectBean(val voiceDataId: Int,
                       val dataType: Int) {
    /**
     * Compared in same(); stays -1 until assigned.
     */
    var itemType = -1
    var nameString: String = ""

    fun getName(deviceType: Int): String {
            // Stays 0 when no branch finds a bean, such as an unknown dataType, a deviceType other
            // than 21, 22 or 23, or an unknown id.
            var id = 0
            when (dataType) {
                DATA_TYPE_ROOM -> {
                    val bean = RoomSceneDataModel.getRoomDataById(voiceDataId)
                    if (bean != null) id = bean.nameId
                }
                DATA_TYPE_REGION -> {
                    val bean = RegionLampDataModel.getRegionDataById(voiceDataId)
                    if (bean != null) id = bean.nameId
                }
                DATA_TYPE_DEV_NAME -> {
                    // Types 21 and 22 look up lamp data, type 23 curtain data.
                    when (deviceType) {
                        21, 22 -> {
                            val bean = RegionLampDataModel.getLampDataById(voiceDataId)
                            if (bean != null) id = bean.nameId
                        }
                        23 -> {
                            val bean = DeviceDataModel.getCurtainDataById(voiceDataId)
                            if (bean != null) id = bean.nameId
                        }
                    }
                }
            }
            val res = ConstantUtils.getString(id)
            // An empty string from ConstantUtils falls back to the typed name.
            return if (res.isEmpty()) {
                nameString
            } else {
                res
            }
        }

    /**
     * With a real id, only region 34 with a blank name is empty: (5, ROOM, "") is set, (34,
     * REGION, "") is empty, and (-1, any type, "") is empty.
     */
    fun isEmpty(): Boolean = if (voiceDataId != -1) {
            dataType == DATA_TYPE_REGION && voiceDataId == 34 && nameString.isEmpty()
        } else nameString.isEmpty()
    fun isNotEmpty() = !isEmpty()

    companion object {
        const val DATA_TYPE_ROOM = 0
        const val DATA_TYPE_REGION = 1
        const val DATA_TYPE_DEV_NAME = 2

        /**
         * item 类型标题
         */
        const val ITEM_TYPE_TITLE = 0

        /**
         * item 类型自定义
         */
        const val ITEM_TYPE_CUSTOM = 1

        /**
         * item 类型数据
         */
        const val ITEM_TYPE_DATA = 2

        fun same(bean1: AddDevSelectBean, bean2: AddDevSelectBean): Boolean {
            // Empty choices are never equal, not even to themselves.
            val isEmpty = bean1.isEmpty() || bean2.isEmpty()
            return if (isEmpty) false else bean1.itemType == bean2.itemType && bean1.dataType == bean2.dataType &&
                    if (bean1.dataType == DATA_TYPE_REGION) {
                        // Region -1 or 34 and any other id of -1 compare by non-blank name, e.g.
                        // two (34, REGION) named "Hall" match; other ids compare by id alone, so
                        // (7, REGION) matches (7, REGION) whatever the names.
                        if (bean1.voiceDataId == -1 || bean1.voiceDataId == 34) {
                            bean1.nameString == bean2.nameString && bean1.nameString.isNotEmpty()
                        } else {
                            bean1.voiceDataId == bean2.voiceDataId
                        }
                    } else {
                        if (bean1.voiceDataId == -1) {
                            bean1.nameString == bean2.nameString && bean1.nameString.isNotEmpty()
                        } else {
                            bean1.voiceDataId == bean2.voiceDataId
                        }
                    }
        }
    }
}
