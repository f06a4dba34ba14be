/*
 * Holds the fixed catalogue of room and scene choices as VoiceData entries, each pairing a numeric
 * id with a string resource and, for scenes, a drawable. Lookups scan the two shared mutable lists
 * by id or by string resource id, and return null for the VoiceData defaults (-1 and 0). The
 * vararg overloads build ordered lists by calling the single-value lookup once per argument.
 */
package com.zenvevia.cdn.housemeet.datautils.model

import com.zenvevia.cdn.housemeet.R

object RoomSceneDataModel {

    /**
     * Room ids run 0 to 13 in list order and rooms have no image, so imageId stays 0; the list is
     * mutable and shared, so any change also changes getDefRoomSize and every lookup.
     */
    val allRoomDataList = mutableListOf(
        VoiceData(0, R.string.text_room_name1),
        VoiceData(1, R.string.text_room_name2),
        VoiceData(2, R.string.text_room_name3),
        VoiceData(3, R.string.text_room_name4),
        VoiceData(4, R.string.text_room_name5),
        VoiceData(5, R.string.text_room_name6),
        VoiceData(6, R.string.text_room_name7),
        VoiceData(7, R.string.text_room_name8),
        VoiceData(8, R.string.text_room_name9),
        VoiceData(9, R.string.text_room_name10),
        VoiceData(10, R.string.text_room_name11),
        VoiceData(11, R.string.text_room_name12),
        VoiceData(12, R.string.text_room_name13),
        VoiceData(13, R.string.text_room_name14),
    )

    /**
     * Scene ids run 0 to 25, and each entry carries a drawable as well as a name.
     */
    val allSceneDataList = mutableListOf(
        VoiceData(0, R.string.text_scene_name1, R.drawable.scene_00),
        VoiceData(1, R.string.text_scene_name2, R.drawable.scene_01),
        VoiceData(2, R.string.text_scene_name3, R.drawable.scene_02),
        VoiceData(3, R.string.text_scene_name4, R.drawable.scene_03),
        VoiceData(4, R.string.text_scene_name5, R.drawable.scene_04),
        VoiceData(5, R.string.text_scene_name6, R.drawable.scene_05),
        VoiceData(6, R.string.text_scene_name7, R.drawable.scene_06),
        VoiceData(7, R.string.text_scene_name8, R.drawable.scene_07),
        VoiceData(8, R.string.text_scene_name9, R.drawable.scene_08),
        VoiceData(9, R.string.text_scene_name10, R.drawable.scene_09),
        VoiceData(10, R.string.text_scene_name11, R.drawable.scene_10),
        VoiceData(11, R.string.text_scene_name12, R.drawable.scene_11),
        VoiceData(12, R.string.text_scene_name13, R.drawable.scene_12),
        VoiceData(13, R.string.text_scene_name14, R.drawable.scene_13),
        VoiceData(14, R.string.text_scene_name15, R.drawable.scene_14),
        VoiceData(15, R.string.text_scene_name16, R.drawable.scene_15),
        VoiceData(16, R.string.text_scene_name17, R.drawable.scene_16),
        VoiceData(17, R.string.text_scene_name18, R.drawable.scene_17),
        VoiceData(18, R.string.text_scene_name19, R.drawable.scene_18),
        VoiceData(19, R.string.text_scene_name20, R.drawable.scene_19),
        VoiceData(20, R.string.text_scene_name21, R.drawable.scene_20),
        VoiceData(21, R.string.text_scene_name22, R.drawable.scene_21),
        VoiceData(22, R.string.text_scene_name23, R.drawable.scene_22),
        VoiceData(23, R.string.text_scene_name24, R.drawable.scene_23),
        VoiceData(24, R.string.text_scene_name25, R.drawable.scene_24),
        VoiceData(25, R.string.text_scene_name26, R.drawable.scene_25),
    )

    /**
     * Counts the current room list, 14 unless entries were added or removed.
     */
    fun getDefRoomSize(): Int {
        return allRoomDataList.size
    }

    fun getRoomDataById(id: Int): VoiceData? {
        // -1 is VoiceData's default id, so an entry built without an id is never matched.
        if (id == -1) {
            return null
        }
        // Linear scan; if ids repeat, the earliest entry wins.
        return allRoomDataList.find { it.id == id }
    }

    fun getRoomDataByNameId(nameId: Int): VoiceData? {
        // 0 is the default nameId and not a valid resource id, so it means no name.
        if (nameId == 0) {
            return null
        }
        return allRoomDataList.find { it.nameId == nameId }
    }

    /**
     * With one argument Kotlin picks the non-vararg overload above; here results keep argument
     * order, unknown or 0 ids are skipped and repeats are added again, e.g. (text_room_name3, 0,
     * text_room_name1) gives ids [2, 0].
     */
    fun getRoomDataByNameId(vararg nameIds: Int): MutableList<VoiceData> {
        val roomList = mutableListOf<VoiceData>()
        nameIds.forEach {
            val room = getRoomDataByNameId(it)
            // Drops entries with a negative id, such as one left at the default -1.
            if (room != null && room.id >= 0) {
                roomList.add(room)
            }
        }
        return roomList
    }

    fun getSceneDataById(id: Int): VoiceData? {
        if (id == -1) {
            return null
        }
        return allSceneDataList.find { it.id == id }
    }

    fun getSceneDataByNameId(nameId: Int): VoiceData? {
        if (nameId == 0) {
            return null
        }
        return allSceneDataList.find { it.nameId == nameId }
    }

    /**
     * Same rules as the room overload, over the scene list; no arguments gives an empty list.
     */
    fun getSceneDataByNameId(vararg nameIds: Int): MutableList<VoiceData> {
        val sceneList = mutableListOf<VoiceData>()
        nameIds.forEach {
            val scene = getSceneDataByNameId(it)
            if (scene != null && scene.id >= 0) {
                sceneList.add(scene)
            }
        }
        return sceneList
    }

}
