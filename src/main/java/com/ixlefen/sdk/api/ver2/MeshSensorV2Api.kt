/*
 * Keeps the sensor list in the mesh info from BaseMeshApi in step with devices. Models are built
 * by createMeshSensorModel and merged in by address through addMeshSensorModels. They can also be
 * renamed, read as clones or removed by address. Each list change ends with saveOrUpdate().
 */
package com.ixlefen.sdk.api.ver2

import com.ixlefen.sdk.api.BaseMeshApi
import com.ixlefen.sdk.model.MeshSensorModel

/**
 * 传感器模块
 */
class MeshSensorV2Api private constructor() : BaseMeshApi() {


    companion object {
        fun getInstance() = instanceLazy
        private val instanceLazy: MeshSensorV2Api by lazy(mode = LazyThreadSafetyMode.NONE) {
            MeshSensorV2Api()
        }
    }


    /**
     * 根据地址获取传感器设备
     */
    fun getMeshSensorModelByAddress(meshAddress: Int): MeshSensorModel? {
        val model = super.getApiMeshSensorModelByAddress(meshAddress)
        if (model != null) {
            return clone(model) as MeshSensorModel
        }
        return null
    }

    /**
     * 重命名传感器
     */
    fun reNameSensorModels(list: List<MeshSensorModel>) {
        // Each entry is matched by address and only its name is copied. Unknown addresses are
        // skipped.
        for (name in list) {
            val item = super.getApiMeshSensorModelByAddress(name.address)
            if (item != null) {
                item.name = name.name
            }
        }
        saveOrUpdate()
    }

    /**
     * 根据蓝牙设备创建传感器设备
     */
    fun createMeshSensorModel(
        name: String,
        devPid: Int,
        devSid: Int,
        meshAddress: Int,
        macAddress: String,
        version: String,
    ): MeshSensorModel {
        // Only builds the model. It is not in the sensor list until it is passed to
        // addMeshSensorModels.
        val model = MeshSensorModel()
        model.name = name
        model.devPid = devPid
        model.devSid = devSid
        model.address = meshAddress
        model.macAddress = macAddress
        model.version = version
        return model
    }

    /**
     * 添加传感器设备
     */
    fun addMeshSensorModels(list: List<MeshSensorModel>) {
        for (newModel in list) {
            val item = super.getApiMeshSensorModelByAddress(newModel.address)
            // An existing sensor keeps its object and address and takes the other fields. A new
            // one is added as the given instance. If the input holds one address twice, the first
            // entry is added and the second overwrites its fields.
            if (item != null) {
                item.name = newModel.name
                item.devPid = newModel.devPid
                item.devSid = newModel.devSid
                item.macAddress = newModel.macAddress
                item.version = newModel.version
            } else {
                getMeshInfo().sensors.add(newModel)
            }
        }
        saveOrUpdate()
    }

    /**
     * 删除传感器设备
     */
    fun removeSensorModel(meshAddress: Int) {
        //先删除对应的地址模块
        removeNode(meshAddress)
        // The loop has no break, so every sensor with this address is removed, after removeNode()
        // has been called for that address.
        val iterator = getMeshInfo().sensors.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.address == meshAddress) {
                iterator.remove()
            }
        }
        saveOrUpdate()
    }


}
