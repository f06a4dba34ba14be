/*
 * Manages scenes in the mesh info from BaseMeshApi and the bindings each scene keeps in its
 * bindList. New scenes get the lowest free sceneId from MIN_V2_SCENE_ID to MAX_V2_SCENE_ID, so no
 * more than 58 ids are available. The three scene bind methods find a binding by type and address,
 * create it when missing, and mark it with value 1. The other setters only update a binding that a
 * base lookup finds. Setters call saveOrUpdate() only when the scene or binding exists.
 */
package com.ixlefen.sdk.api.ver2

import com.base.mesh.api.log.LOGUtils
import com.ixlefen.sdk.api.BaseMeshApi
import com.ixlefen.sdk.model.MeshBindModel
import com.ixlefen.sdk.model.MeshSceneModel

/**
 * 场景模块
 */
class MeshSceneV2Api private constructor() : BaseMeshApi() {

    companion object {
        fun getInstance() = instanceLazy
        private val instanceLazy: MeshSceneV2Api by lazy(mode = LazyThreadSafetyMode.NONE) {
            MeshSceneV2Api()
        }

        //记录最小可用的场景id
        const val MIN_V2_SCENE_ID = 1

        //记录最大可用的场景id
        const val MAX_V2_SCENE_ID = 58
    }

    /**
     * 添加V2版本场景
     * @param name
     * @param typeCode
     */
    fun createScene(name: String, typeCode: Int): MeshSceneModel? {
        // A single-entry map reuses the batch path. The result is empty when ids 1 to 58 are all
        // taken, and then null is returned.
        val scenes = createScenes(mapOf(Pair(typeCode, name)))
        if (scenes.isNotEmpty()) {
            return scenes[0]
        }
        return null
    }

    /**
     * 批量添加
     */
    fun createScenes(dataMap: Map<Int, String>): MutableList<MeshSceneModel> {
        val result = mutableListOf<MeshSceneModel>()
        // Map keys are type codes, so one call cannot create two scenes with the same typeCode.
        // Each entry calls getV2MinSceneId() afresh, which gives a new id because the previous
        // scene was already added to the list.
        for ((typeCode, name) in dataMap) {
            val sceneId = getV2MinSceneId()
            // Example: with scenes 1 to 58 present the id is 59, so this entry is only logged and
            // skipped, and the rest of the map is still tried.
            if (sceneId in MIN_V2_SCENE_ID..MAX_V2_SCENE_ID) {
                val model = MeshSceneModel()
                model.name = name
                model.sceneId = sceneId
                model.typeCode = typeCode
                getMeshInfo().scenes.add(model)
                // The model added to the list is the stored one, while the returned list holds
                // clone() results.
                result.add(clone(model) as MeshSceneModel)
            } else {
                LOGUtils.e("createScene() error! sceneId:$sceneId")
            }
        }
        // Runs even when nothing was added, for example for an empty map.
        saveOrUpdate()
        return result
    }

    fun renameSceneById(sceneId: Int, newName: String) {
        // An unknown sceneId causes no change and no saveOrUpdate().
        val scene = super.getApiSceneModelById(sceneId)
        if (scene != null) {
            scene.name = newName
            saveOrUpdate()
        }
    }

    /**
     * 获取全部场景数量
     */
    fun getV2SceneSize(): Int {
        // Counts every scene in the list, whatever its sceneId.
        return getMeshInfo().scenes.size
    }

    /**
     * 自动计算v2场景的最小id
     */
    private fun getV2MinSceneId(): Int {
        val allScenes = getMeshInfo().scenes
        if (allScenes.isEmpty()) {
            return MIN_V2_SCENE_ID
        }
        // Returns the lowest id from 1 to 58 that no scene uses. E.g. ids {1,2,4} give 3.
        for (minId in MIN_V2_SCENE_ID..MAX_V2_SCENE_ID) {
            // For each candidate id, the scan walks the list until a match breaks out. Reaching
            // the last index with no match means the id is free. The work grows with 58 times the
            // number of scenes.
            for ((index, item) in allScenes.withIndex()) {
                if (minId == item.sceneId) {
                    break
                }
                if (index == allScenes.size - 1) {
                    return minId
                }
            }
        }
        // Fallback when 1..58 are all taken: an id above 58, which is rejected by the caller.
        return MAX_V2_SCENE_ID + 1
    }

    /**
     * 更新场景绑定灯
     * @param sceneId
     * @param groupAddress
     * @param brightness
     * @param temperature
     */
    fun sceneBindLightAndSetValue(
        sceneId: Int,
        groupAddress: Int,
        brightness: Int,
        temperature: Int
    ) {
        val scene = super.getApiSceneModelById(sceneId)
        if (scene != null) {
            var bindModel: MeshBindModel? = null
            // The loop has no break, so if several type 0 bindings share the address, the last one
            // is updated.
            for (model in scene.bindList) {
                if (model.bindType == 0) {
                    if (model.address == groupAddress) {
                        bindModel = model
                    }
                }
            }
            // A new binding gets type 0, the group address and the given brightness and
            // temperature. An existing one keeps its other fields and only has these three values
            // replaced.
            if (bindModel == null) {
                bindModel = MeshBindModel()
                bindModel.bindType = 0
                bindModel.address = groupAddress
                bindModel.value = 1
                bindModel.brightness = brightness
                bindModel.temperature = temperature
                scene.bindList.add(bindModel)
            } else {
                bindModel.value = 1
                bindModel.brightness = brightness
                bindModel.temperature = temperature
            }
            saveOrUpdate()
        }
    }

    /**
     * 更新场景绑定窗帘
     * @param sceneId
     * @param groupAddress
     * @param openPercent
     */
    fun sceneBindCurtainAndSetValue(sceneId: Int, groupAddress: Int, openPercent: Int) {
        val scene = super.getApiSceneModelById(sceneId)
        if (scene != null) {
            var bindModel: MeshBindModel? = null
            // Curtains also use bindType 0, so a curtain binding and a light binding for the same
            // address are the same entry. This method leaves that entry's brightness and
            // temperature untouched.
            for (model in scene.bindList) {
                if (model.bindType == 0) {
                    if (model.address == groupAddress) {
                        bindModel = model
                    }
                }
            }
            if (bindModel == null) {
                bindModel = MeshBindModel()
                bindModel.bindType = 0
                bindModel.address = groupAddress
                bindModel.value = 1
                bindModel.openPercent = openPercent
                scene.bindList.add(bindModel)
            } else {
                bindModel.value = 1
                bindModel.openPercent = openPercent
            }
            saveOrUpdate()
        }
    }

    /**
     * 更新场景各类绑定设备状态
     * @param sceneId
     * @param meshAddress
     * @param bindType
     * @param value1
     * @param value2
     * @param value3
     * @param value4
     */
    fun sceneBindAndSetValueByType(
        sceneId: Int,
        meshAddress: Int,
        bindType: Int,
        value1: Int,
        value2: Int,
        value3: Int,
        value4: Int
    ) {
        val scene = super.getApiSceneModelById(sceneId)
        if (scene != null) {
            var bindModel: MeshBindModel? = null
            for (model in scene.bindList) {
                // Matches on both bindType and address. As above, the last match wins.
                if (model.bindType == bindType) {
                    if (model.address == meshAddress) {
                        bindModel = model
                    }
                }
            }
            if (bindModel == null) {
                bindModel = MeshBindModel()
                bindModel.bindType = bindType
                bindModel.address = meshAddress
                bindModel.value = 1
                scene.bindList.add(bindModel)
            } else {
                bindModel.value = 1
            }
            // Fills fields by type. For example, bindType 5 with values 1, 26, 2, 3 sets isOnOff
            // 1, acSetTemp 26, acMode 2 and acFanSpeed 3. Types 0, 6 and 8 use only value1. Any
            // other type leaves a binding whose only set field is value 1.
            when (bindType) {
                //普通灯光设备
                0 -> {
                    bindModel.isOnOff = value1
                }

                //空调语音模块
                5 -> {
                    bindModel.isOnOff = value1
                    bindModel.acSetTemp = value2
                    bindModel.acMode = value3
                    bindModel.acFanSpeed = value4
                }//电视语音模块
                6 -> {
                    bindModel.isOnOff = value1
                }//风扇语音模块
                7 -> {
                    bindModel.isOnOff = value1
                    bindModel.fanShake = value2
                    bindModel.fanGear = value3
                }//投影仪语音模块
                8 -> {
                    bindModel.isOnOff = value1
                }
            }
            saveOrUpdate()
        }
    }

    /**
     * 获取场景绑定对象
     * @param sceneId
     * @param meshAddress
     * @param bindType
     */
    fun getMeshBindModelBySceneAndBindType(
        sceneId: Int,
        meshAddress: Int,
        bindType: Int
    ): MeshBindModel? {
        // Returns what clone() gives for the found binding. The setters here, by contrast, change
        // the model from the base lookup directly.
        val model = super.getApiMeshBindModelBySceneAndBindType(sceneId, meshAddress, bindType)
        if (model != null) {
            return clone(model) as MeshBindModel
        }
        return null
    }

    /**
     * 更新场景绑定继电器
     * @param sceneId
     * @param groupAddress
     * @param onOff
     */
    fun setSceneBindRelayGroupOnOff(sceneId: Int, groupAddress: Int, onOff: Int) {
        // Only updates an existing binding. Unlike the scene bind methods above, a missing one is
        // not created and saveOrUpdate() is skipped.
        val model = super.getApiMeshBindModelBySceneAndGroup(sceneId, groupAddress)
        if (model != null) {
            model.isOnOff = onOff
            saveOrUpdate()
        }
    }


    /**
     * 更新场景绑定空调语音模块数据
     * @param sceneId 场景
     * @param meshAddress
     * @param isOnOff
     * @param setTemp
     * @param model
     * @param speed
     */
    fun setVoiceAirSceneData(
        sceneId: Int,
        meshAddress: Int,
        isOnOff: Int,
        setTemp: Int,
        model: Int,
        speed: Int
    ) {
        // Type 5 is the code sceneBindAndSetValueByType uses for acSetTemp, acMode and acFanSpeed.
        // The setters below use types 7, 6 and 8 in the same way, and like this one they change
        // nothing when no binding is found.
        val bindModel = super.getApiMeshBindModelBySceneAndVoice(
            sceneId,
            meshAddress,
            5
        )
        if (bindModel != null) {
            bindModel.isOnOff = isOnOff
            bindModel.acSetTemp = setTemp
            bindModel.acMode = model
            bindModel.acFanSpeed = speed
            saveOrUpdate()
        }
    }

    /**
     * 更新场景绑定风扇语音模块数据
     * @param sceneId 场景
     * @param meshAddress
     * @param isOnOff
     * @param fanShake
     * @param fanGear
     */
    fun setVoiceFanSceneData(
        sceneId: Int,
        meshAddress: Int,
        isOnOff: Int,
        fanShake: Int,
        fanGear: Int
    ) {
        val bindModel = super.getApiMeshBindModelBySceneAndVoice(
            sceneId,
            meshAddress,
            7
        )
        if (bindModel != null) {
            bindModel.isOnOff = isOnOff
            bindModel.fanShake = fanShake
            bindModel.fanGear = fanGear
            saveOrUpdate()
        }
    }

    /**
     * 更新场景绑定电视语音模块数据
     * @param sceneId 场景
     * @param meshAddress
     * @param isOnOff
     */
    fun setVoiceTvSceneData(
        sceneId: Int,
        meshAddress: Int,
        isOnOff: Int
    ) {
        val bindModel = super.getApiMeshBindModelBySceneAndVoice(
            sceneId,
            meshAddress,
            6
        )
        if (bindModel != null) {
            bindModel.isOnOff = isOnOff
            saveOrUpdate()
        }
    }

    /**
     * 更新场景绑定投影仪语音模块数据
     * @param sceneId 场景
     * @param meshAddress
     * @param isOnOff
     */
    fun setVoiceProjSceneData(
        sceneId: Int,
        meshAddress: Int,
        isOnOff: Int
    ) {
        val bindModel = super.getApiMeshBindModelBySceneAndVoice(
            sceneId,
            meshAddress,
            8
        )
        if (bindModel != null) {
            bindModel.isOnOff = isOnOff
            saveOrUpdate()
        }
    }


}
