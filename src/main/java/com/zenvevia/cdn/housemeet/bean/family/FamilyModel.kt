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
     * Fixed to "Android" and read-only, so every instance reports the same platform value.
     */
    val platform: String = "Android"
    /**
     * Set from the wall clock when the instance is created, not when it is saved or sent.
     */
    var timestamp: Long = System.currentTimeMillis()
    var familyName: String = ""
    /**
     * Lists are declared read-only but start as mutable lists; assigning a new list replaces the
     * whole set.
     */
    var roomModelList: List<RoomModel> = mutableListOf()
    var groupModelList: List<MeshGroupModel> = mutableListOf()
    var switchModelList: List<MeshSwitchModel> = mutableListOf()
    var sceneModelList: List<MeshSceneModel> = mutableListOf()
    var voiceModelList: List<MeshVoiceModel> = mutableListOf()
    var cardModelList: List<MeshCardModel> = mutableListOf()
    var sensorModelList: List<MeshSensorModel> = mutableListOf()
    var fourInchScreenModelList: List<MeshFourInchScreenModel> = mutableListOf()
    /**
     * Empty until assigned; nothing here keeps it consistent with the model lists.
     */
    var meshJson: String = ""


}
