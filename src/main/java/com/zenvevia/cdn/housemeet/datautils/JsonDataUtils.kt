/*
 * Converts between family models and the mesh SDK's mesh info and its JSON storage form, and
 * builds default families. A family keeps its mesh as Gson-serialized storage JSON plus seven list
 * properties taken from the mesh info, and setFamilyModelList and setMeshInfoList move those lists
 * in each direction. Switching a family parses the stored JSON, puts an emptied node list and the
 * family's lists into the current mesh info, merges the storage into it, and restores the earlier
 * nodes and lists if the merge yields nothing. One lazily created instance is shared through
 * getInstance.
 */
package com.zenvevia.cdn.housemeet.datautils

import android.content.Context
import android.text.TextUtils
import com.base.mesh.api.bean.MeshJsonInfo
import com.base.mesh.api.log.LOGUtils
import com.base.mesh.api.model.MeshInfoImp
import com.ixlefen.sdk.MeshApp
import com.ixlefen.sdk.api.ver2.MeshSceneV2Api
import com.ixlefen.sdk.json.MeshStorageService
import com.ixlefen.sdk.json.storage.MeshStorage
import com.ixlefen.sdk.model.MeshInfo
import com.ixlefen.sdk.model.MeshSceneModel
import com.google.gson.GsonBuilder
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.app.App
import com.zenvevia.cdn.housemeet.bean.family.FamilyModel
import com.zenvevia.cdn.housemeet.bean.family.RoomBindModel
import com.zenvevia.cdn.housemeet.bean.family.RoomModel
import com.zenvevia.cdn.housemeet.datautils.model.RoomSceneDataModel

/**
 *    desc   : 处理json和model的工具类。
 */
class JsonDataUtils private constructor() {
    private val tag = "JsonDataUtils"
    /**
     * One Gson instance with default settings serializes every storage object built here and
     * parses stored family JSON.
     */
    private val gson = GsonBuilder().create()
    companion object {
        @JvmStatic
        fun getInstance() = instanceLazy
        // Created on first access under a lock, so concurrent first callers all get the same
        // instance.
        private val instanceLazy: JsonDataUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { JsonDataUtils() }
    }
    /*************--------============ 处理meshInfo的api =================---------**************/
    /**
     * 创建默认的家
     */
    fun createDefFamilyMode(context: Context, familyId: Int, familyName: String, isSetupMesh: Boolean): FamilyModel {
        // createNewMesh is called on App's current mesh info; the result becomes the active mesh
        // only when isSetupMesh is true, otherwise it is only serialized into the returned family.
        val meshInfo = App.getInstance().getMeshInfo().createNewMesh()
        //默认场景列表为空
        val createDefSceneList = mutableListOf<MeshSceneModel>()
        //是否使用新的meshInfo
        if (isSetupMesh) {
            App.getInstance().setupMesh(meshInfo)
        }
        //创建默认房间，与默认场景
        return createFamilyMode(createDefRoomList(createDefSceneList), familyId, familyName, meshInfo)
    }

    private fun createDefRoomList(createDefSceneList: List<MeshSceneModel>): MutableList<RoomModel> {
        // The first room receives the scene bindings; with the empty scene list passed by
        // createDefFamilyMode the loop adds none, so it starts with no scene binding.
        val firstRoomModel = RoomApi.getInstance().createDefRoom(0)
        //场景绑定到第一个默认房间
        createDefSceneList.forEach {
            val roomBindModel = RoomBindModel()
            roomBindModel.type = 2
            roomBindModel.address = it.sceneId
            firstRoomModel.sceneBindList.add(roomBindModel)
        }
        // Five default rooms are returned, the scene-bound one first, in this fixed order of
        // createDefRoom arguments.
        val childBindList = mutableListOf<RoomModel>(
                    firstRoomModel,
                    RoomApi.getInstance().createDefRoom(1),
                    RoomApi.getInstance().createDefRoom(3),
                    RoomApi.getInstance().createDefRoom(4),
                    RoomApi.getInstance().createDefRoom(11)
                )
        return childBindList
    }

    private fun createDefSceneList(context: Context): List<MeshSceneModel> {
        // Looks up the default scene entries for four name string resources; each entry's name is
        // then resolved through the given context.
        val defSceneList = RoomSceneDataModel.getSceneDataByNameId(
            R.string.text_scene_name1,  R.string.text_scene_name2,
            R.string.text_scene_name3,  R.string.text_scene_name4
        )

        val sceneNames = mutableMapOf<Int, String>()

        defSceneList.forEach {
            val id = it.id
            val name = context.getString(it.nameId)
            // Keyed by scene id, so two entries sharing an id would keep only the last name.
            sceneNames[id] = name
        }

        return MeshSceneV2Api.getInstance().createScenes(sceneNames)
    }

    fun getMeshInfoByJson(meshJson: String) : MeshJsonInfo {
        return MeshStorageService.getInstance().getMeshInfoByJson(meshJson)
    }

    /**
     * 更新json的ProvisionerAddress
     */
    fun updateMeshJsonProvisionerAddress(meshJson: String, newProvisionerAddress: Int) : String {
        LOGUtils.d("$tag -- updateMeshJsonProvisionerAddress --")
        val oldMeshInfo = App.getInstance().getMeshInfo()
        // Rebuilds mesh info from the JSON with the current mesh info as the base and
        // newProvisionerAddress applied, then serializes it back into storage JSON.
        val meshInfo = MeshStorageService.getInstance()
            .meshStorageToMeshInfo(meshJson, oldMeshInfo as MeshInfoImp?, newProvisionerAddress)
        // A null conversion gives an empty string rather than an exception, so callers must check
        // for it.
        meshInfo ?: return ""
        val meshStorage = MeshStorageService.getInstance().meshInfoToMeshStorage(meshInfo)
        return gson.toJson(meshStorage).toString()
    }

    /**
     * 功能: 切换家庭
     * 逻辑处理：将json转为meshInfo， 并更新给当前的数据，便于处理数据
     */
    fun applyMeshInfo(familyModel: FamilyModel, serviceProvisionAddress: Int) : FamilyModel {
        // When the merge succeeds, the conversion has already replaced the current SDK mesh info's
        // nodes and lists; when it returns nothing they are restored.
        val meshInfo = familyModelToMeshInfo(familyModel, serviceProvisionAddress)
        LOGUtils.d("$tag -- applyMeshInfo -- familyId:${familyModel.familyId} serviceProvisionAddress:$serviceProvisionAddress")
        if (meshInfo != null) {
            //更新数据--可没有
            if (serviceProvisionAddress > 0) {
                val meshStorage = MeshStorageService.getInstance().meshInfoToMeshStorage(meshInfo as MeshInfoImp?)
                val jsonData = gson.toJson(meshStorage).toString()
                // Same object as familyModel, so the new JSON shows up in the returned model.
                val familyModifyModel: FamilyModel = familyModel
                familyModifyModel.meshJson = jsonData
            }
            App.getInstance().setupMesh(meshInfo)
        } else {
            // On failure the active mesh is not changed and the family comes back as it was passed
            // in.
            LOGUtils.e("$tag applyMeshInfo 切换失败!")
        }
        return familyModel
    }
    fun getCurMeshFamilyModel(familyModel: FamilyModel, code: Int): FamilyModel {
        val meshInfo = MeshApp.getInstance().getMeshInfo()
        LOGUtils.d("$tag getCurMeshFamilyModel -- familyId:${familyModel.familyId}  ${meshInfo.groups.size} code:$code")
        // setFamilyModelList fills the passed model itself, so the caller's familyModel is changed
        // and returned, not copied; code is only logged.
        val newFamilyModel = setFamilyModelList(familyModel, meshInfo)
        val meshStorage = MeshStorageService.getInstance().meshInfoToMeshStorage(meshInfo as MeshInfoImp?)
        val meshJson = gson.toJson(meshStorage)
        newFamilyModel.meshJson = meshJson
        return newFamilyModel
    }

    private fun createFamilyMode(roomModelList: MutableList<RoomModel>, familyId: Int, familyName: String, meshInfo: MeshInfo): FamilyModel {
        val familyModel = setFamilyModelList(FamilyModel(), meshInfo)
        val meshStorage = MeshStorageService.getInstance().meshInfoToMeshStorage(meshInfo as MeshInfoImp?)
        val jsonStr = gson.toJson(meshStorage).toString()
        familyModel.meshJson = jsonStr.replace("\n", "")
        familyModel.roomModelList = roomModelList
        familyModel.familyId = familyId
        familyModel.familyName = familyName
        familyModel.authType = 0
        return familyModel
    }

    /**
     * Returns null for an empty meshJson, for JSON Gson cannot parse, or when the SDK merge
     * returns null or throws.
     */
    private fun familyModelToMeshInfo(familyModel: FamilyModel, serviceProvisionAddress: Int): MeshInfo? {
        if (TextUtils.isEmpty(familyModel.meshJson)) {
            return null
        }
        try {
            val oldMeshInfo = MeshApp.getInstance().getMeshInfo()
            val meshStorage = gson.fromJson(familyModel.meshJson, MeshStorage::class.java)
            // toList copies the current nodes, and oldLists records the current lists in a
            // throwaway family model, so both can be put back if the merge fails.
            val oldNodes = oldMeshInfo.nodes.toList()
            val oldLists = setFamilyModelList(FamilyModel(), oldMeshInfo)
            // After the JSON is parsed, the current mesh's nodes are cleared and its lists replaced
            // with the family's lists. The parsed storage is then merged into this object.
            oldMeshInfo.nodes.clear()
            setMeshInfoList(oldMeshInfo, familyModel)
            val result = try {
                MeshStorageService.getInstance()
                    .meshStorageToMeshInfo(meshStorage, oldMeshInfo as MeshInfoImp?, serviceProvisionAddress) as MeshInfo?
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // Rollback: the cleared nodes and swapped lists return to the state captured above, so
            // a failed switch leaves the current mesh as it was.
            if (result == null) {
                oldMeshInfo.nodes.clear()
                oldMeshInfo.nodes.addAll(oldNodes)
                setMeshInfoList(oldMeshInfo, oldLists)
            }
            return result
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
    /**
     * The reverse of setFamilyModelList: the MeshInfo takes the family model's list objects.
     */
    private fun setMeshInfoList(meshInfo: MeshInfo, familyModel: FamilyModel) {
        meshInfo.also {
            it.switchs = familyModel.switchModelList
            it.groups = familyModel.groupModelList
            it.scenes = familyModel.sceneModelList
            it.voices = familyModel.voiceModelList
            it.cards = familyModel.cardModelList
            it.sensors = familyModel.sensorModelList
            it.fourInchScreen = familyModel.fourInchScreenModelList
        }
    }

    /**
     * Sets the seven list properties of familyModel from meshInfo and returns that same
     * familyModel so callers can assign or chain it.
     */
    private fun setFamilyModelList(familyModel: FamilyModel, meshInfo: MeshInfo): FamilyModel {
        familyModel.switchModelList = meshInfo.switchs
        familyModel.groupModelList = meshInfo.groups
        familyModel.sceneModelList = meshInfo.scenes
        familyModel.voiceModelList = meshInfo.voices
        familyModel.cardModelList = meshInfo.cards
        familyModel.sensorModelList = meshInfo.sensors
        familyModel.fourInchScreenModelList = meshInfo.fourInchScreen
        return familyModel
    }

}
