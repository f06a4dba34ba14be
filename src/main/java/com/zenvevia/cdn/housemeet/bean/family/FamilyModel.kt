/*
 * Holds one family's data: its name and ids, its rooms, a raw mesh JSON string, and one list each
 * of group, switch, scene, voice, card, sensor and four-inch-screen models. Every field has a
 * default and every list starts empty, so a new instance is a complete, empty family.
 */
package com.zenvevia.cdn.housemeet.bean.family

import com.ixlefen.sdk.model.MeshCardModel
import com.ixlefen.sdk.model.MeshFourInchScreenModel
import com.ixlefen.sdk.model.MeshGroupModel
import com.ixlefen.sdk.model.MeshSceneModel
import com.ixlefen.sdk.model.MeshSensorModel
import com.ixlefen.sdk.model.MeshSwitchModel
import com.ixlefen.sdk.model.MeshVoiceModel

class FamilyModel {
    var authType: Int = 0
    var familyId: Int = 0
    /**
     * This is a val, so it stays "Android" for every instance.
     */
    val platform: String = "Android"
    /**
     * Set once when the object is built, in milliseconds since the epoch, and never refreshed
     * here.
     */
    var timestamp: Long = System.currentTimeMillis()
    var familyName: String = ""
    /**
     * Assigning a new list replaces the whole set.
     */
    var roomModelList: MutableList<RoomModel> = mutableListOf()
    var groupModelList: MutableList<MeshGroupModel> = mutableListOf()
    var switchModelList: MutableList<MeshSwitchModel> = mutableListOf()
    var sceneModelList: MutableList<MeshSceneModel> = mutableListOf()
    var voiceModelList: MutableList<MeshVoiceModel> = mutableListOf()
    var cardModelList: MutableList<MeshCardModel> = mutableListOf()
    var sensorModelList: MutableList<MeshSensorModel> = mutableListOf()
    var fourInchScreenModelList: MutableList<MeshFourInchScreenModel> = mutableListOf()
    var meshJson: String = ""


}
