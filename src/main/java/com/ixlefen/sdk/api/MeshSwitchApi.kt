/*
 * Manages the switch records kept in the current mesh info. Getters return clones, while setters
 * change the stored record in getMeshInfo().switchs and then call saveOrUpdate. Each switch has a
 * keyList, and each key's bindList holds its binding; most readers treat only the first entry as
 * the key's binding. Type 0 binds a key to a group (address is the group, value is the keyId), and
 * type 1 is a placeholder. Scene bind lists with type 2 whose address matches the switch's address
 * mark scene bindings.
 */
package com.ixlefen.sdk.api

import com.base.mesh.api.log.LOGUtils
import com.ixlefen.sdk.model.MeshBindModel
import com.ixlefen.sdk.model.MeshGroupModel
import com.ixlefen.sdk.model.MeshKeyModel
import com.ixlefen.sdk.model.MeshSwitchModel

class MeshSwitchApi private constructor() : BaseMeshApi() {

    companion object {
        fun getInstance() = instanceLazy
        private val instanceLazy: MeshSwitchApi by lazy(mode = LazyThreadSafetyMode.NONE) {
            MeshSwitchApi()
        }
    }

    fun getMeshSwitchModelByAddress(meshAddress: Int): MeshSwitchModel? {
        val old = super.getApiMeshSwitchModelByAddress(meshAddress)
        return if (old != null) {
            clone(old) as MeshSwitchModel
        } else
            null
    }

    fun getMeshSwitchModelByMacAddress(macAddress: String): MeshSwitchModel? {
        val old = super.getApiMeshSwitchModelByMacAddress(macAddress)
        return if (old != null) {
            clone(old) as MeshSwitchModel
        } else
            null
    }


    fun getMeshSwitchKeyModel(meshAddress: Int, keyId: Int): MeshKeyModel? {
        val old = super.getApiMeshSwitchKeyModel(meshAddress, keyId)
        return if (old != null) {
            clone(old) as MeshKeyModel
        } else {
            null
        }
    }

    fun getMeshSwitchKeyModel(macAddress: String, keyId: Int): MeshKeyModel? {
        val old = super.getApiMeshSwitchKeyModel(macAddress, keyId)
        return if (old != null) {
            clone(old) as MeshKeyModel
        } else {
            null
        }
    }

    fun getAllMeshSwitchModel(): List<MeshSwitchModel> {
        var outList = ArrayList<MeshSwitchModel>()

        getMeshInfo().switchs.forEach {
            outList.add(clone(it) as MeshSwitchModel)
        }

        return outList
    }

    /**
     * Builds an unregistered switch with address 0, which isMeshSwitchInNet reports as not in the
     * network. The model is not added to the mesh info, and the caller's key list object is stored
     * as it is.
     */
    fun createMeshSwitchModel(
            name: String,
            devPid: Int,
            devSid: Int,
            layoutIndex: Int,
            keyList: List<MeshKeyModel>): MeshSwitchModel {

        val switchModel = MeshSwitchModel().apply {
            address = 0
            this.name = name
            this.devPid = devPid
            this.devSid = devSid
            this.layoutIndex = layoutIndex
            this.keyList = keyList as MutableList<MeshKeyModel>
        }

        return switchModel
    }


    /**
     * The lookup uses the address already on the model, not meshAddress, so a fresh model from
     * createMeshSwitchModel is looked up with address 0. A found record gets the new address, mac,
     * version, name and layoutIndex but keeps its own keyList. Otherwise the passed object itself
     * is appended, and every key's switchAddress is set to meshAddress in both cases.
     */
    fun addMeshSwitchModel(meshSwitchModel: MeshSwitchModel, meshAddress: Int, macAddress: String, version: String, name: String): MeshSwitchModel {
        val old = super.getApiMeshSwitchModelByAddress(meshSwitchModel.address)

        if (old != null) {
            old.address = meshAddress
            old.macAddress = macAddress
            old.version = version
            old.name = name
            old.layoutIndex = meshSwitchModel.layoutIndex

            old.keyList.forEach {
                it.switchAddress = meshAddress
            }
        } else {
            meshSwitchModel.address = meshAddress
            meshSwitchModel.macAddress = macAddress
            meshSwitchModel.version = version
            meshSwitchModel.name = name

            meshSwitchModel.keyList.forEach {
                it.switchAddress = meshAddress
            }

            getMeshInfo().switchs.add(meshSwitchModel)
        }

        saveOrUpdate()

        // When an existing record was updated, this clones the stored one, not the passed model.
        return clone(old ?: meshSwitchModel) as MeshSwitchModel
    }

    /**
     * Removes the node first, then every bind model of this switch, then every list entry with
     * this address (duplicates too) through the iterator, and saves once at the end.
     */
    fun deleteMeshSwitchModel(meshAddress: Int) {
        //删除节点
        removeNode(meshAddress)
        //删除属于该开关的所有绑定模型
        super.clearApiSwitchAllBindModel(meshAddress)
        //删除开关内部
        val old = getMeshInfo().switchs.iterator()
        while (old.hasNext()) {
            if (old.next().address == meshAddress) {
                old.remove()
            }
        }

        saveOrUpdate()
    }

    fun setMeshSwitchName(meshAddress: Int, name: String) {
        val old = super.getApiMeshSwitchModelByAddress(meshAddress)

        // An unknown address changes nothing and skips the save.
        old?.apply {
            this.name = name
            saveOrUpdate()
        }
    }

    /**
     * Replaces the whole key list and points each key's switchAddress at the stored switch's
     * address. Returns null when no switch has this address.
     */
    fun setMeshSwitchLayoutIndex(meshAddress: Int, layoutIndex: Int, keyList: List<MeshKeyModel>): MeshSwitchModel? {
        val old = super.getApiMeshSwitchModelByAddress(meshAddress)

        if (old != null) {
            old.layoutIndex = layoutIndex
            old.keyList = keyList as MutableList<MeshKeyModel>//层级
            old.keyList.forEach {//关联开关地址
                it.switchAddress = old.address
            }
            saveOrUpdate()
        } else {
            return null
        }
        return clone(old) as MeshSwitchModel
    }

    fun setMeshSwitchEnValue(meshAddress: Int, enValue: Int) {
        val old = super.getApiMeshSwitchModelByAddress(meshAddress)

        old?.apply {
            this.enValue = enValue
            saveOrUpdate()
        }
    }

    fun setMeshSwitchEnValueAll(enValue: Int) {
        // The save is skipped when there are no switches.
        if (getMeshInfo().switchs.isEmpty()) {
            return
        }

        getMeshInfo().switchs.forEach {
            it.enValue = enValue
        }

        saveOrUpdate()
    }

    fun setMeshSwitchBrightness(meshAddress: Int, brightness: Int) {

        val old = super.getApiMeshSwitchModelByAddress(meshAddress)

        old?.apply {
            this.brightness = brightness
            saveOrUpdate()
        }
    }

    fun setMeshSwitchBrightnessAll(brightness: Int) {
        if (getMeshInfo().switchs.isEmpty()) {
            return
        }

        getMeshInfo().switchs.forEach {
            it.brightness = brightness
        }

        saveOrUpdate()
    }

    /**
     * An address above 0 means the switch has been given a mesh address; 0 is the unassigned value
     * set by createMeshSwitchModel.
     */
    fun isMeshSwitchInNet(switchModel: MeshSwitchModel): Boolean {
        return switchModel.address > 0
    }

    /**
     * 当前开关有添加过场景或上传了绑定组
     */
    fun isMeshSwitchBind(meshAddress: Int): Boolean {
        val old = super.getApiMeshSwitchModelByAddress(meshAddress)

        return if (old != null) {
            isMeshSwitchBind(old)
        } else {
            LOGUtils.e("Error! isMeshSwitchBind() switchModel == null meshAddress:$meshAddress")
            false
        }
    }

    /**
     * Any key bind whose type is not -1 counts, so a type 1 placeholder also makes this true. The
     * break leaves only the inner loop, but the flag stays set.
     */
    fun isMeshSwitchBind(switchModel: MeshSwitchModel): Boolean {

        //组绑定
        var flag = false
        for (key in switchModel.keyList) {
            if (key.bindList.isEmpty()) continue

            for (bind in key.bindList) {
                if (bind.bindType != -1) {
                    flag = true
                    break
                }
            }
        }

        if (flag) return true

        //场景绑定
        for (scene in getMeshInfo().scenes) {
            for (bind in scene.bindList) {
                if (bind.bindType == 2 && bind.address == switchModel.address) {
                    flag = true
                    return flag
                }
            }
        }

        return false
    }

    /**
     * Any non-empty bind list counts, whatever its type. Otherwise, or when the key is missing, a
     * scene bound to this switch and key decides.
     */
    fun isMeshSwitchKeyBind(meshAddress: Int, keyId: Int): Boolean {

        val old = super.getApiMeshSwitchKeyModel(meshAddress, keyId)

        return if (old != null) {
            if (!old.bindList.isEmpty()) {
                true
            } else {
                super.getApiSceneModelByBindKey(meshAddress, keyId) != null
            }
        } else {
            super.getApiSceneModelByBindKey(meshAddress, keyId) != null
        }
    }

    /**
     * Unlike the address overload, this checks only the key bind lists on the passed model and
     * never looks at scenes.
     */
    fun isMeshSwitchKeyBind(switchModel: MeshSwitchModel, keyId: Int): Boolean {
        switchModel.keyList.forEach {
            if (keyId == it.keyId && it.bindList.isNotEmpty()) {
                return true
            }
        }

        return false
    }

    /**
     * Replaces every existing bind with one type 1 entry whose other fields keep their defaults.
     * Does nothing if the key is missing.
     */
    fun meshSwitchKeyBindTemp(meshAddress: Int, keyId: Int) {
        val old = super.getApiMeshSwitchKeyModel(meshAddress, keyId)

        old?.apply {
            bindList.clear()

            bindList.add(
                    MeshBindModel().apply {
                        bindType = 1
                    }
            )

            saveOrUpdate()
        }

    }

    /**
     * False when the key is missing or none of its binds is type 1.
     */
    fun isMeshSwitchKeyBindTemp(meshAddress: Int, keyId: Int): Boolean {
        val old = super.getApiMeshSwitchKeyModel(meshAddress, keyId)

        old?.apply {
            bindList.forEach {
                if (it.bindType == 1) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * The group must exist first, or nothing is changed. Binding key 2 to group 5 leaves the
     * single bind {type 0, address 5, value 2}.
     */
    fun meshSwitchKeyBindGroup(groupAddress: Int, meshAddress: Int, keyId: Int) {

        val groupModel = MeshGroupApi.getInstance().getGroupByAddress(groupAddress)

        if (groupModel == null) {
            return
        }
        val old = super.getApiMeshSwitchKeyModel(meshAddress, keyId)

        old?.apply {
            bindList.clear()

            bindList.add(
                    MeshBindModel().apply {
                        bindType = 0
                        address = groupAddress
                        value = keyId
                    }
            )

            saveOrUpdate()
        }

    }

    fun meshSwitchKeyUnBind(meshAddress: Int, keyId: Int) {
        val old = super.getApiMeshSwitchKeyModel(meshAddress, keyId)

        // Saves only when something was actually cleared.
        if (old != null && !old.bindList.isEmpty()) {
            old.bindList.clear()

            saveOrUpdate()
        }
    }

    /**
     * Prefers the key's first bind. Otherwise it returns the first scene bind whose address is
     * this switch and whose value is keyId, with no check on its type.
     */
    fun getMeshBindModelByKey(meshAddress: Int, keyId: Int): MeshBindModel? {

        val old = super.getApiMeshSwitchKeyModel(meshAddress, keyId)

        if (old != null && !old.bindList.isEmpty()) {
            return clone(old.bindList[0]) as MeshBindModel
        } else {
            getMeshInfo().scenes.forEach {
                it.bindList.forEach {
                    if (it.address == meshAddress && it.value == keyId) {
                        return clone(it) as MeshBindModel
                    }
                }
            }
        }

        return null
    }

    /**
     * Takes at most one group per key, from a first bind of type 0. Two keys bound to the same
     * group add it twice, and groups that no longer exist are skipped.
     */
    fun getMeshSwitchBindGroups(meshAddress: Int): List<MeshGroupModel> {
        val outList = ArrayList<MeshGroupModel>()
        val old = super.getApiMeshSwitchModelByAddress(meshAddress)
        var groupModel: MeshGroupModel? = null

        old?.apply {

            keyList.forEach {
                if (!it.bindList.isEmpty()) {
                    val bind = it.bindList[0]
                    if (bind.bindType == 0) {
                        groupModel = super.getApiGroupByAddress(bind.address)

                        if (groupModel != null) {
                            outList.add(clone(groupModel!!) as MeshGroupModel)
                        }
                    }
                }
            }
        }
        return outList
    }

    /**
     * Keys whose first bind is not type 0, or whose group is missing, are passed over, and the
     * search goes on to later keys.
     */
    fun getMeshSwitchKeyBindGroup(meshAddress: Int, keyId: Int): MeshGroupModel? {
        val old = super.getApiMeshSwitchModelByAddress(meshAddress)

        old?.apply {
            for (it in keyList) {
                if (it.keyId == keyId && !it.bindList.isEmpty()) {
                    val bind = it.bindList[0]
                    if (bind.bindType == 0) {
                        val groupModel = super.getApiGroupByAddress(bind.address)
                        if (groupModel != null) {
                            return clone(groupModel) as MeshGroupModel
                        }
                    }
                }
            }
        }

        return null
    }

    /**
     * 查询对应switch和groupAddress关联的的BindModel
     */
    fun getBindModelBySwitchAndGroupAddress(switchAddress: Int, groupAddress: Int): List<MeshBindModel> {
        val outList = ArrayList<MeshBindModel>()

        var old = super.getApiMeshSwitchModelByAddress(switchAddress)
        old?.keyList?.forEach {
            val keyId = it.keyId
            if (!it.bindList.isEmpty()) {
                val bindModel = it.bindList[0]
                if (bindModel.bindType == 0
                        && bindModel.address == groupAddress) {
                    // Writes the key id into the stored bind's value before cloning; this method
                    // does not call saveOrUpdate.
                    bindModel.value = keyId
                    outList.add(clone(bindModel) as MeshBindModel)
                }
            }
        }

        return outList
    }

    /**
     * 查询类型为3、14、4且linkedAddress与该开关地址相同的组
     */
    fun getMeshSwitchRelationGroupAll(meshAddress: Int): List<MeshGroupModel> {
        val groupList = ArrayList<MeshGroupModel>()

        getMeshInfo().groups.forEach {
            if (it.groupType == 3
                    || it.groupType == 14
                    || it.groupType == 4) {
                //通过组的linkedAddress与switch的address做比对，相同就将该组返回
                if (it.linkedAddress == meshAddress) {
                    groupList.add(clone(it) as MeshGroupModel)
                }
            }
        }

        return groupList
    }
}
