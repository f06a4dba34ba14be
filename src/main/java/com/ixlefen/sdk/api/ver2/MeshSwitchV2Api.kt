/*
 * Keeps panel records in the shared mesh info up to date. It builds a panel model, merges or adds
 * panels by mesh address, renames them, deletes a panel together with its linked groups, binds one
 * key to a group or a scene, and sets power-on scene, backlight and power values. Each changing
 * method finds its target by mesh address through the base class and calls saveOrUpdate once it
 * has changed something. createMeshSwitchModel stores nothing, so its result has to be passed to
 * addMeshSwitchModels to be kept.
 */
package com.ixlefen.sdk.api.ver2

import com.ixlefen.sdk.api.BaseMeshApi
import com.ixlefen.sdk.api.MeshGroupApi
import com.ixlefen.sdk.api.MeshSceneApi
import com.ixlefen.sdk.model.MeshBindModel
import com.ixlefen.sdk.model.MeshKeyModel
import com.ixlefen.sdk.model.MeshSwitchModel

/**
 * 面板相关接口
 */
class MeshSwitchV2Api private constructor() : BaseMeshApi() {

    /**
     * 创建对应的面板model
     */
    fun createMeshSwitchModel(
        name: String,
        devPid: Int,
        devSid: Int,
        keyList: List<MeshKeyModel>, meshAddress: Int, macAddress: String, version: String
    ): MeshSwitchModel {
        // Only builds the object; nothing is added to getMeshInfo or saved here.
        val switchModel = MeshSwitchModel()
        switchModel.name = name
        switchModel.devPid = devPid
        switchModel.devSid = devSid
        switchModel.keyList = keyList as MutableList<MeshKeyModel>
        switchModel.address = meshAddress
        switchModel.macAddress = macAddress
        switchModel.version = version
        // Sets switchAddress on the caller's own key objects, so each key points back to this
        // panel's mesh address.
        for (keyModel in keyList) {
            keyModel.switchAddress = meshAddress
        }
        return switchModel
    }

    /**
     * 删除面板关联的链接组，返回面板关联的链接组Address
     */
    fun deleteMeshSwitchModel(meshAddress: Int): List<Int> {
        removeNode(meshAddress)
        val linkGroupAddressList = ArrayList<Int>()
        val iterator = getMeshInfo().groups.iterator()
        while (iterator.hasNext()) {
            val groupModel = iterator.next()
            // A group is collected only when its linkedAddress is positive, equals meshAddress,
            // and its type is 15 or 16. So for meshAddress 0 no group is removed, and a group of
            // type 5 linked to this panel stays.
            if (groupModel.linkedAddress > 0 && groupModel.linkedAddress == meshAddress) {
                if (groupModel.groupType == 15 || groupModel.groupType == 16) {
                    linkGroupAddressList.add(groupModel.address)
                    // Removing through the iterator lets the list shrink during the scan without a
                    // ConcurrentModificationException.
                    iterator.remove()
                }
            }
        }
        // Every panel with this address is removed, not only the first.
        val iterator_ = getMeshInfo().switchs.iterator()
        while (iterator_.hasNext()) {
            val switchModel = iterator_.next()
            if (switchModel.address == meshAddress) {
                iterator_.remove()
            }
        }
        saveOrUpdate()
        return linkGroupAddressList
    }

    /**
     * 添加
     */
    fun addMeshSwitchModels(switchList: List<MeshSwitchModel>) {
        for (newSwitchModel in switchList) {
            val oldSwitchModel = super.getApiMeshSwitchModelByAddress(newSwitchModel.address)
            //旧面板已经存在的情况，只能替换小部分的信息
            if (oldSwitchModel != null) {
                // A merged panel keeps its own address, sceneId, enValue and powerValue; only
                // these six fields are overwritten.
                oldSwitchModel.name = newSwitchModel.name
                oldSwitchModel.devPid = newSwitchModel.devPid
                oldSwitchModel.devSid = newSwitchModel.devSid
                oldSwitchModel.keyList = newSwitchModel.keyList
                oldSwitchModel.macAddress = newSwitchModel.macAddress
                oldSwitchModel.version = newSwitchModel.version
            } else {
                getMeshInfo().switchs.add(newSwitchModel)
            }
        }
        saveOrUpdate()
    }

    /**
     * 重命名面板名称
     */
    fun reNameSwitchModels(switchList: List<MeshSwitchModel>) {
        for (newSwitchModel in switchList) {
            val oldSwitchModel = super.getApiMeshSwitchModelByAddress(newSwitchModel.address)
            // Addresses with no stored panel are skipped, yet saveOrUpdate still runs once after
            // the loop.
            if (oldSwitchModel != null) {
                oldSwitchModel.name = newSwitchModel.name
            }
        }
        saveOrUpdate()
    }

    /**
     * 面板指定key，绑定下临时组
     */
    fun meshSwitchKeyBindTemp(groupAddress: Int, meshAddress: Int, keyId: Int) {
        // Returns silently when no group has this address, leaving the key's bindings unchanged.
        MeshGroupApi.getInstance().getGroupByAddress(groupAddress) ?: return
        val keyModel = super.getApiMeshSwitchKeyModel(meshAddress, keyId)
        if (keyModel != null){
            // Clearing first leaves the key with exactly one binding after the call.
            keyModel.bindList.clear()
            val meshBindModel = MeshBindModel()
            meshBindModel.bindType = 1
            meshBindModel.address = groupAddress
            keyModel.bindList.add(meshBindModel)
            saveOrUpdate()
        }
    }

    /**
     * 面板指定key，绑定下场景
     */
    fun meshSwitchKeyBindScene(sceneId: Int, meshAddress: Int, keyId: Int) {
        MeshSceneApi.instance.getSceneModelById(sceneId) ?: return
        val keyModel = super.getApiMeshSwitchKeyModel(meshAddress, keyId)
        if (keyModel != null){
            keyModel.bindList.clear()
            val meshBindModel = MeshBindModel()
            // For scene bindings the address field carries the scene id and value carries the key
            // id.
            meshBindModel.bindType = 4
            meshBindModel.address = sceneId
            meshBindModel.value = keyId
            keyModel.bindList.add(meshBindModel)
            saveOrUpdate()
        }
    }

    /**
     * 设置面板上电绑定场景
     */
    fun setSwitchPowerOnScene(meshAddress: Int, sceneId: Int, isBind: Boolean) {
        val switchModel = super.getApiMeshSwitchModelByAddress(meshAddress)
        if (switchModel != null) {
            // Unbinding always stores 0, whatever sceneId is passed.
            switchModel.sceneId = if (isBind) sceneId else 0
            saveOrUpdate()
        }
    }

    /**
     * 设置面板背光
     */
    fun setSwitchBacklight(meshAddress: Int, isOn: Boolean){
        val switchModel = super.getApiMeshSwitchModelByAddress(meshAddress)
        if (switchModel != null) {
            switchModel.enValue = if (isOn) 1 else 0
            saveOrUpdate()
        }
    }

    /**
     * 设置面板功率
     */
    fun setSwitchFsPower(meshAddress: Int, powerValue: Int){
        val switchModel = super.getApiMeshSwitchModelByAddress(meshAddress)
        if (switchModel != null) {
            // The value is stored as given, with no range check.
            switchModel.powerValue = powerValue
            saveOrUpdate()
        }
    }

    companion object {
        fun getInstance() = instanceLazy
        /**
         * Created on the first getInstance call; NONE mode adds no locking around that creation.
         */
        private val instanceLazy: MeshSwitchV2Api by lazy(mode = LazyThreadSafetyMode.NONE) {
            MeshSwitchV2Api()
        }
    }

}
