/*
 * Keeps the scenes stored in the shared MeshInfo and binds groups, switch keys and sensors to them
 * through each scene's bindList of MeshBindModel entries. Lookups go through the BaseMeshApi
 * helpers such as getApiSceneModelById. The setters edit the objects those helpers return and then
 * call saveOrUpdate to persist MeshInfo, while the getters hand back clone copies, so editing a
 * returned model does not change the stored data. A bind entry's kind is set by bindType: 0 for a
 * group, 2 for a switch key (value holds the key id) and 3 for a sensor (value holds 1 or 2).
 */
package com.ixlefen.sdk.api

import com.base.mesh.api.log.LOGUtils
import com.ixlefen.sdk.model.MeshBindModel
import com.ixlefen.sdk.model.MeshGroupModel
import com.ixlefen.sdk.model.MeshInfo
import com.ixlefen.sdk.model.MeshSceneModel
import com.ixlefen.sdk.model.MeshSwitchModel

/**
 * Singleton reached through instance; the private constructor keeps callers from creating a second
 * copy.
 */
class MeshSceneApi private constructor() : BaseMeshApi() {

    companion object {
        /**
         * Valid scene ids run from MIN_SCENE_ID to MAX_SCENE_ID inclusive, as enforced by
         * createScene.
         */
        const val MIN_SCENE_ID = 1
        const val MAX_SCENE_ID = 32

        /**
         * LazyThreadSafetyMode.NONE does no locking, so the initializer is guaranteed to run only
         * once when the first access happens on a single thread.
         */
        val instance: MeshSceneApi by lazy (mode = LazyThreadSafetyMode.NONE){
            MeshSceneApi()
        }
    }

    /**
     * Returns null when no scene has this id; otherwise a clone, so changes to it are not saved.
     */
    fun getSceneModelById(sceneId:Int):MeshSceneModel? = super.getApiSceneModelById(sceneId)?.let { clone(it) }

    fun getSceneModelByBindKey(meshAddress:Int, keyId:Int):MeshSceneModel? = super.getApiSceneModelByBindKey(meshAddress, keyId)?.let { clone(it) }

    fun getMeshBindModelBySceneAndGroup(sceneId:Int, groupAddress:Int):MeshBindModel? = super.getApiMeshBindModelBySceneAndGroup(sceneId, groupAddress)?.let { clone(it) }

    fun getMeshBindModelBySceneAndSensor(sceneId:Int, groupAddress:Int):MeshBindModel? = super.getApiMeshBindModelBySceneAndSensor(sceneId, groupAddress)?.let { clone(it) }

    /**
     * Builds a new list holding a clone of every stored scene, in stored order.
     */
    fun getAllScenes() :List<MeshSceneModel> {
        val list:ArrayList<MeshSceneModel> = ArrayList<MeshSceneModel>()
        getMeshInfo().scenes.forEach {
            list.add(clone(it))
        }
        return list
    }

    /**
     * Fails with null and a log line when the id is already used or outside 1..32. Example:
     * createScene("a", 33) is rejected. On success the new model is appended to MeshInfo, saved,
     * and a clone is returned.
     */
    fun createScene(name:String, sceneId:Int, state:Int):MeshSceneModel? {
        val sceneModel:MeshSceneModel?
        val bindSceneModel = super.getApiSceneModelById(sceneId)
        if (bindSceneModel != null) {
            LOGUtils.e("createScene() error! sceneId:$sceneId")
            return null
        }
        // until (MAX_SCENE_ID + 1) makes the upper bound inclusive, so 32 is accepted and 0 or 33
        // are rejected.
        if (sceneId !in MIN_SCENE_ID until (MAX_SCENE_ID + 1)) {
            LOGUtils.e("createScene() error! sceneId:$sceneId")
            return null
        }
        sceneModel = MeshSceneModel()
        sceneModel.name = name
        sceneModel.sceneId = sceneId
        sceneModel.state = state
        getMeshInfo().scenes.add(sceneModel)
        // 更新 MeshInfo 信息
        saveOrUpdate()
        return clone(sceneModel)
    }

    /**
     * New scenes created this way start with state 0.
     */
    fun createScene(name:String, sceneId: Int):MeshSceneModel? = createScene(name, sceneId, 0)

    /**
     * Takes the id from getMinSceneId; when that id is above 32 or already taken, the main
     * overload returns null.
     */
    fun createScene(name:String):MeshSceneModel? = createScene(name, getMinSceneId())

    fun deleteScene(sceneId: Int) {
        val iterator = getMeshInfo().scenes.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().sceneId == sceneId) {
                iterator.remove()
            }
        }
        // 更新 MeshInfo 信息
        saveOrUpdate()
    }

    fun setSceneName(sceneId: Int, name: String) {
        super.getApiSceneModelById(sceneId)?.let {
            it.name = name
            // 更新 MeshInfo 信息
            saveOrUpdate()
        }
    }

    /**
     * Returns the smallest id from 1 to 31 that no scene uses. Example: scenes with ids 1, 2 and 4
     * give 3. If 1..31 are all in use, it returns the last list element's sceneId plus one, which
     * depends on list order and is not necessarily the largest id.
     */
    fun getMinSceneId(meshInfo:MeshInfo):Int{
        val sceneModels = meshInfo.scenes
        if (sceneModels.isEmpty()) {
            return MIN_SCENE_ID
        }
        // existId is never set back to true, but the method returns as soon as it turns false, so
        // each id tested starts from true.
        var existId = true
        for (i in MIN_SCENE_ID until MAX_SCENE_ID) {
            for ((index,sceneModel) in sceneModels.withIndex()) {
                if (i == sceneModel.sceneId) {
                    break
                } else {
                    // An id counts as free only after the inner loop reaches the last scene
                    // without finding a match.
                    if (index == sceneModels.size - 1) {
                        existId = false
                        break
                    }
                }
            }
            if (!existId) {
                return i
            }
        }
        return sceneModels[sceneModels.size - 1].sceneId + 1
    }

    fun getMinSceneId():Int  = getMinSceneId(getMeshInfo())

    /**
     * Returns clones of groups from the scene's bindType 0 entries, skipping addresses that no
     * longer resolve to a group; returns an empty list when the scene is missing.
     */
    fun getBindSceneGroups(sceneId: Int) :List<MeshGroupModel> {
        val list = ArrayList<MeshGroupModel>()
        super.getApiSceneModelById(sceneId)?.let {
            it.bindList.forEach { mvpBindBean ->
                if (mvpBindBean.bindType == 0) {
                    super.getApiGroupByAddress(mvpBindBean.address)?.let {
                        list.add(clone(it))
                    }
                }
            }
        }
        return list
    }

    /**
     * Adds one clone per bindType 2 entry, so a switch with two keys bound to this scene appears
     * twice.
     */
    fun getSceneAllBindSwitchKey(sceneId: Int) :List<MeshSwitchModel> {
        val list = ArrayList<MeshSwitchModel>()
        super.getApiSceneModelById(sceneId)?.let {
            it.bindList.forEach { mvpSceneModel ->
                if (mvpSceneModel.bindType == 2) {
                    super.getApiMeshSwitchModelByAddress(mvpSceneModel.address)?.let {
                        list.add(clone(it))
                    }
                }
            }
        }
        return list
    }

    /**
     * Finds every scene that has at least one key of this switch bound; the break keeps a scene
     * from being added twice when several keys match.
     */
    fun getAllBindSceneModelBySwitch(meshAddress:Int) :List<MeshSceneModel> {
        val list = ArrayList<MeshSceneModel>()
        getMeshInfo().scenes.forEach {
            for (mvpBindBean in it.bindList) {
                if (mvpBindBean.bindType == 2 && mvpBindBean.address == meshAddress) {
                    list.add(clone(it))
                    break
                }
            }
        }
        return list
    }

    /**
     * Replaces any existing group entry for this address with a fresh one whose value is 0. Any
     * brightness, colour or other settings stored on the old entry are lost. saveOrUpdate runs
     * even when the scene id is not found.
     */
    fun sceneBindGroups(sceneId: Int, groupAddress: Int){
        super.getApiSceneModelById(sceneId)?.let {
            val iterator = it.bindList.iterator()
            while (iterator.hasNext()) {
                val mvpBindBean = iterator.next()
                if (mvpBindBean.bindType == 0 && mvpBindBean.address == groupAddress) {
                    iterator.remove()
                }
            }
            it.bindList.add(MeshBindModel().also {
                it.bindType = 0
                it.address = groupAddress
                it.value = 0x00
            })
        }
        // 更新 MeshInfo 信息
        saveOrUpdate()
    }

    /**
     * Removes the entries for every listed address, then appends one new entry per list element,
     * so an address listed twice produces two entries.
     */
    fun sceneBindGroups(sceneId: Int, groupModelList: List<MeshGroupModel>){
        super.getApiSceneModelById(sceneId)?.let {
            val iterator = it.bindList.iterator()
            while (iterator.hasNext()) {
                val mvpBindBean = iterator.next()
                for (groupModel in groupModelList) {
                    if (mvpBindBean.bindType == 0 && mvpBindBean.address == groupModel.address) {
                        iterator.remove()
                        // The break is needed because iterator.remove may be called only once per
                        // next(); a duplicate address in the list would otherwise remove again and
                        // throw IllegalStateException.
                        break
                    }
                }
            }
            groupModelList.forEach { model ->
                it.bindList.add(MeshBindModel().also {
                    it.bindType = 0
                    it.address = model.address
                    it.value = 0x00
                })
            }
        }
        // 更新 MeshInfo 信息
        saveOrUpdate()
    }

    /**
     * Removes only bindType 0 entries for this address; switch and sensor entries at the same
     * address stay in place.
     */
    fun sceneUnBindGroups(sceneId: Int, groupAddress: Int){
        super.getApiSceneModelById(sceneId)?.let {
            if (it.bindList.isNotEmpty()) {
                val iterator = it.bindList.iterator()
                while (iterator.hasNext()) {
                    val mvpBindBean = iterator.next()
                    if (mvpBindBean.bindType == 0 && mvpBindBean.address == groupAddress) {
                        iterator.remove()
                    }
                }
            }
        }
        // 更新 MeshInfo 信息
        saveOrUpdate()
    }

    /**
     * Same as the single-address unbind; the break keeps iterator.remove to one call per element
     * when the list repeats an address.
     */
    fun sceneUnBindGroups(sceneId: Int, groupModelList: List<MeshGroupModel>){
        super.getApiSceneModelById(sceneId)?.let {
            if (it.bindList.isNotEmpty()) {
                val iterator = it.bindList.iterator()
                while (iterator.hasNext()) {
                    val mvpBindBean = iterator.next()
                    for (groupModel in groupModelList) {
                        if (mvpBindBean.bindType == 0 && mvpBindBean.address == groupModel.address) {
                            iterator.remove()
                            break
                        }
                    }
                }
            }
        }
        // 更新 MeshInfo 信息
        saveOrUpdate()
    }

    /**
     * Like every setSceneBind* setter below, this edits the stored entry for the scene and group
     * and then saves; when no such entry exists, nothing changes and nothing is saved.
     */
    fun setSceneBindDefGroupBrAndTemp(sceneId: Int, groupAddress: Int, brightness: Int, temperature: Int) {
        super.getApiMeshBindModelBySceneAndGroup(sceneId, groupAddress)?.let {
            it.brightness = brightness
            it.temperature = temperature
            // 更新 MeshInfo 信息
            saveOrUpdate()
        }
    }

    fun setSceneBindGroupOnOff(sceneId: Int, groupAddress: Int, isOnOff: Int) {
        super.getApiMeshBindModelBySceneAndGroup(sceneId, groupAddress)?.let {
            it.isOnOff = isOnOff
            // 更新 MeshInfo 信息
            saveOrUpdate()
        }
    }

    /**
     * Colour mode sets rgbSelect to 0 and resets playMode to 0. Lightness goes into the brightness
     * field, which white mode and setSceneBindDefGroupBrAndTemp also write, so the last call wins.
     */
    fun setSceneBindRgbGroupColourValue(sceneId: Int, groupAddress: Int, red: Int, green: Int, blue: Int,
                                        lightness: Int, rgbOnOff: Int) {
        super.getApiMeshBindModelBySceneAndGroup(sceneId, groupAddress)?.let {
            it.rgbSelect = 0
            it.playMode = 0
            it.red = red
            it.green = green
            it.blue = blue
            it.brightness = lightness
            it.rgbOnOff = rgbOnOff
            // 更新 MeshInfo 信息
            saveOrUpdate()
        }
    }

    /**
     * White mode sets rgbSelect to 1 and clears playMode; the stored red, green and blue are kept
     * but not changed.
     */
    fun setSceneBindRgbGroupWhiteValue(sceneId: Int, groupAddress: Int, lightness: Int, temperature: Int, rgbOnOff: Int) {
        super.getApiMeshBindModelBySceneAndGroup(sceneId, groupAddress)?.let {
            it.rgbSelect = 1
            it.playMode = 0
            it.brightness = lightness
            it.temperature = temperature
            it.rgbOnOff = rgbOnOff
            // 更新 MeshInfo 信息
            saveOrUpdate()
        }
    }

    /**
     * Play mode keeps rgbSelect at 0 and leaves colour and brightness untouched, so only playMode
     * and rgbOnOff change.
     */
    fun setSceneBindRgbGroupPlayMode(sceneId: Int, groupAddress: Int, playMode: Int, rgbOnOff: Int) {
        super.getApiMeshBindModelBySceneAndGroup(sceneId, groupAddress)?.let {
            it.rgbSelect = 0
            it.playMode = playMode
            it.rgbOnOff = rgbOnOff
            // 更新 MeshInfo 信息
            saveOrUpdate()
        }
    }

    fun setSceneBindSensorGroupEnable(sceneId: Int, groupAddress: Int, value: Int) {
        super.getApiMeshBindModelBySceneAndGroup(sceneId, groupAddress)?.let {
            it.ktEnable = value
            // 更新 MeshInfo 信息
            saveOrUpdate()
        }
    }

    fun setSceneBindDefGroupOpenPercent(sceneId: Int, groupAddress: Int, openPercent: Int) {
        super.getApiMeshBindModelBySceneAndGroup(sceneId, groupAddress)?.let {
            it.openPercent = openPercent
            // 更新 MeshInfo 信息
            saveOrUpdate()
        }
    }

    /**
     * The four-value overload leaves acCurTemp and acFaultCode as they were; the eight-value
     * overload also writes them.
     */
    fun setSceneBindAirGroupControlValue(sceneId: Int, groupAddress: Int, acOnOff: Int, acSetTemp: Int, acMode: Int, acFanSpeed: Int) {
        super.getApiMeshBindModelBySceneAndGroup(sceneId, groupAddress)?.let {
            it.acOnOff = acOnOff
            it.acSetTemp = acSetTemp
            it.acMode = acMode
            it.acFanSpeed = acFanSpeed
            // 更新 MeshInfo 信息
            saveOrUpdate()
        }
    }

    fun setSceneBindAirGroupControlValue(sceneId: Int, groupAddress: Int, acOnOff: Int, acSetTemp: Int, acMode: Int, acFanSpeed: Int, acCurTemp: Int, acFaultCode: Int) {
        super.getApiMeshBindModelBySceneAndGroup(sceneId, groupAddress)?.let {
            it.acOnOff = acOnOff
            it.acSetTemp = acSetTemp
            it.acMode = acMode
            it.acFanSpeed = acFanSpeed
            it.acCurTemp = acCurTemp
            it.acFaultCode = acFaultCode
            // 更新 MeshInfo 信息
            saveOrUpdate()
        }
    }

    /**
     * This overload leaves nfCurTemp and nfFaultCode unchanged; the six-value overload below also
     * sets them.
     */
    fun setSceneBindAnGroupControlValue(sceneId: Int, groupAddress: Int, nfOnOff: Int, nfFanSpeed: Int) {
        super.getApiMeshBindModelBySceneAndGroup(sceneId, groupAddress)?.let {
            it.nfOnOff = nfOnOff
            it.nfFanSpeed = nfFanSpeed
            // 更新 MeshInfo 信息
            saveOrUpdate()
        }
    }

    fun setSceneBindAnGroupControlValue(sceneId: Int, groupAddress: Int, nfOnOff: Int, nfFanSpeed: Int,
                                        nfCurTemp: Int, nfFaultCode: Int) {
        super.getApiMeshBindModelBySceneAndGroup(sceneId, groupAddress)?.let {
            it.nfOnOff = nfOnOff
            it.nfFanSpeed = nfFanSpeed
            it.nfCurTemp = nfCurTemp
            it.nfFaultCode = nfFaultCode
            // 更新 MeshInfo 信息
            saveOrUpdate()
        }
    }

    /**
     * This overload leaves htCurTemp and htFaultCode unchanged; the six-value overload below also
     * sets them.
     */
    fun setSceneBindAhGroupControlValue(sceneId: Int, groupAddress: Int, htOnOff: Int, htSetTemp: Int) {
        super.getApiMeshBindModelBySceneAndGroup(sceneId, groupAddress)?.let {
            it.htOnOff = htOnOff
            it.htSetTemp = htSetTemp
            // 更新 MeshInfo 信息
            saveOrUpdate()
        }
    }

    fun setSceneBindAhGroupControlValue(sceneId: Int, groupAddress: Int, htOnOff: Int, htSetTemp: Int,
                                        htCurTemp: Int, htFaultCode: Int) {
        super.getApiMeshBindModelBySceneAndGroup(sceneId, groupAddress)?.let {
            it.htOnOff = htOnOff
            it.htSetTemp = htSetTemp
            it.htCurTemp = htCurTemp
            it.htFaultCode = htFaultCode
            // 更新 MeshInfo 信息
            saveOrUpdate()
        }
    }

    fun sceneBindSwitchKey(sceneId: Int, meshAddress: Int, keyId:Int){
        // Key ids outside 1..6 are logged and ignored without saving.
        if (keyId <= 0 || keyId > 6) {
            LOGUtils.e("sceneBindSwitchKey() Error, keyId 超出范围：$keyId")
            return
        }
        // Rebinding the same switch and key replaces its entry instead of adding a second one.
        // Other keys of the same switch keep their own entries, so one scene can hold several keys
        // of a switch. Saving happens only when the scene exists.
        super.getApiSceneModelById(sceneId)?.let {
            val iterator = it.bindList.iterator()
            while (iterator.hasNext()) {
                val mvpBindBean = iterator.next()
                if (mvpBindBean.bindType == 2 && mvpBindBean.address == meshAddress
                    && mvpBindBean.value == keyId
                ) {
                    iterator.remove()
                }
            }
            it.bindList.add(MeshBindModel().also {
                it.bindType = 2
                it.address = meshAddress
                it.value = keyId
            })

            // 更新 MeshInfo 信息
            saveOrUpdate()
        }
    }

    /**
     * 场景解绑开关
     * @param sceneId 场景ID
     * @param meshAddress 开关地址
     * @param keyId 需要解绑的开关键ID
     */
    fun sceneUnBindSwitchKey(sceneId: Int, meshAddress: Int, keyId:Int){
        if (keyId <= 0 || keyId > 6) {
            LOGUtils.e("sceneUnBindSwitchKey() Error, keyId 超出范围：$keyId")
            return
        }
        super.getApiSceneModelById(sceneId)?.let {
            var iterator = it.bindList.iterator()
            while (iterator.hasNext()) {
                val mvpBindBean = iterator.next()
                if (mvpBindBean.bindType == 2 && mvpBindBean.address == meshAddress
                    && mvpBindBean.value == keyId
                ) {
                    iterator.remove()
                }
            }

            // When the scene exists, the key's enValue on the switch is reset to 0 even if no bind
            // entry matched and was removed.
            super.getApiMeshSwitchModelByAddress(meshAddress)?.let {
                it.keyList.forEach { switchKeyModel ->
                    if (switchKeyModel.keyId == keyId) {
                        switchKeyModel.enValue = 0
                    }
                }
            }

            // 更新 MeshInfo 信息
            saveOrUpdate()
        }
    }

    /**
     * The return inside forEach leaves the whole method, giving the first matching key's enValue;
     * returns 0 when the switch or key is missing.
     */
    fun getSwitchKeySceneEnable(meshAddress: Int, keyId: Int):Int {
        super.getApiMeshSwitchModelByAddress(meshAddress)?.let {
            it.keyList.forEach { switchKeyModel ->
                if (switchKeyModel.keyId == keyId) {
                    return switchKeyModel.enValue
                }
            }
        }
        return 0
    }

    fun changeSwitchKeySceneEnable(meshAddress: Int, keyId: Int) {
        super.getApiMeshSwitchModelByAddress(meshAddress)?.let {
            it.keyList.forEach { switchKeyModel ->
                if (switchKeyModel.keyId == keyId) {
                    // Toggles between 0 and 1: a value of 1 becomes 0 and any other value, such as
                    // 0 or 2, becomes 1. The save runs whenever the switch exists, even if no key
                    // matched.
                    switchKeyModel.enValue = if (switchKeyModel.enValue == 1) {
                        0
                    } else {
                        1
                    }
                }
            }
            // 更新 MeshInfo 信息
            saveOrUpdate()
        }
    }

    /**
     * 根据场景ID获取该场景绑定的所有开关
     */
    fun getAllBindMeshSwitchModel(sceneId: Int) :List<MeshSwitchModel> {
        // Gives the same result as getSceneAllBindSwitchKey: one clone per bindType 2 entry whose
        // address resolves, including repeats.
        val meshSwitchModels = ArrayList<MeshSwitchModel>()
        super.getApiSceneModelById(sceneId)?.let {
            it.bindList.forEach {
                if (it.bindType == 2) {
                    super.getApiMeshSwitchModelByAddress(it.address)?.let {
                        meshSwitchModels.add(clone(it))
                    }
                }
            }
        }
        return meshSwitchModels
    }

    fun setSceneAllOnOrOff(sceneId: Int, onOff: Int) {
        super.getApiSceneModelById(sceneId)?.let {
            // Writes the same state field that createScene sets at creation.
            it.state = onOff
            // 更新 MeshInfo 信息
            saveOrUpdate()
        }
    }

    fun setSceneBindGroupSet(sceneId: Int, groupAddress: Int) {
        super.getApiMeshBindModelBySceneAndGroup(sceneId, groupAddress)?.let {
            // Sets value to 1 on the group entry; sceneBindGroups creates entries with value 0, so
            // rebinding the group clears this mark.
            it.value = 0x01
            // 更新 MeshInfo 信息
            saveOrUpdate()
        }
    }

    /**
     * Returns false once any group (type 0) or switch (type 2) entry still resolves to an existing
     * device. Sensor entries and entries whose address no longer resolves do not count. A missing
     * scene counts as empty.
     */
    fun isSceneEmpty(sceneId: Int) :Boolean {
        super.getApiSceneModelById(sceneId)?.let {
            it.bindList.let {
                it.forEach {
                    if (it.bindType == 0) {
                        super.getApiGroupByAddress(it.address)?.let {
                            return false
                        }
                    } else if (it.bindType == 2) {
                        super.getApiMeshSwitchModelByAddress(it.address)?.let {
                            return false
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * 场景和感应器绑定
     * @param sceneId 场景ID
     * @param groupAddress 感应器组地址
     * @param value 0 解除该感应器的全部绑定，1、2 绑定对应的值
     */
    fun sceneBindSensor(sceneId: Int, groupAddress: Int, value: Int) {
        if (value < 0 || value > 2) {
            LOGUtils.e("sceneBindSensor() Error, value 超出范围：$value")
            return
        }
        // With value 0 every sensor entry for this address is removed and nothing is added. With 1
        // or 2 only the entry holding that same value is replaced, so entries for 1 and 2 can
        // exist together.
        super.getApiSceneModelById(sceneId)?.let {
            val iterator = it.bindList.iterator()
            while (iterator.hasNext()) {
                val mvpBindBean = iterator.next()
                if (value == 0) {
                    if (mvpBindBean.bindType == 3 && mvpBindBean.address == groupAddress) {
                        iterator.remove()
                    }
                } else {
                    if (mvpBindBean.bindType == 3 && mvpBindBean.address == groupAddress
                        && mvpBindBean.value == value
                    ) {
                        iterator.remove()
                    }
                }
            }
            if (value != 0) {
                it.bindList.add(MeshBindModel().also {
                    it.bindType = 3
                    it.address = groupAddress
                    it.value = value
                })
            }

            // 更新 MeshInfo 信息
            saveOrUpdate()
        }
    }

    /**
     * 判断该感应器组是否绑定过任何场景
     */
    fun isSensorGroupBindScene(groupAddress: Int) :Boolean {
        // Scans bindType 0 (group) entries in all scenes and returns true at the first one with
        // this address.
        getMeshInfo().scenes.forEach {
            it.bindList.forEach {
                if (it.bindType == 0 && it.address == groupAddress) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 判断该感应器是否绑定过任何场景
     */
    fun isSensorBindScene(groupAddress: Int) :Boolean {
        // Scans bindType 3 (sensor) entries in all scenes and returns true at the first one with
        // this address.
        getMeshInfo().scenes.forEach {
            it.bindList.forEach {
                if (it.bindType == 3 && it.address == groupAddress) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 判断该感应组是否绑定过某个场景
     * @param sceneId 场景ID
     * @param groupAddress 组地址
     */
    fun isSensorGroupBindScene(sceneId: Int, groupAddress: Int) :Boolean = super.getApiMeshBindModelBySceneAndGroup(sceneId, groupAddress) != null

    /**
     * 判断该感应器是否绑定过某个场景
     * @param sceneId 场景ID
     * @param groupAddress 感应器组地址
     */
    fun isSensorBindScene(sceneId: Int, groupAddress: Int) :Boolean = super.getApiMeshBindModelBySceneAndSensor(sceneId, groupAddress) != null

    /**
     * Starts from [1, 2] and removes each value already used by a bindType 3 entry for this
     * address in any scene. Example: one scene holding value 1 leaves [2]. A new list is built on
     * each call.
     */
    fun getAllSceneCanBindValueListBySensor(groupAddress: Int) :MutableList<Int> {
        var canBindValues = mutableListOf(1, 2)
        getMeshInfo().scenes.forEach {
            it.bindList.forEachIndexed{ _, mvpBindBean ->
                if (mvpBindBean.bindType == 3 && mvpBindBean.address == groupAddress) {
                    val iterator2 = canBindValues.iterator()
                    while (iterator2.hasNext()) {
                        val value = iterator2.next()
                        if (value == mvpBindBean.value) {
                            iterator2.remove()
                        }
                    }

                    // Once both values are taken, the empty list is returned without scanning the
                    // remaining scenes.
                    if (canBindValues.isEmpty()) {
                        return canBindValues
                    }
                }
            }
        }

        return canBindValues
    }
}
