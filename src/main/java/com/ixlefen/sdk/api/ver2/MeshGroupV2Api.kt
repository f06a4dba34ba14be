/*
 * Handles group records in the mesh info from BaseMeshApi through one shared instance. Methods
 * find groups by base lookups or by walking getMeshInfo().groups, change them in place and then
 * call saveOrUpdate(). Types 15 and 16 are linked to a switch key by linkedAddress and
 * linkedValue, so deleting them empties that key's bindList. Type 17 groups are deleted through
 * their node addresses.
 */
package com.ixlefen.sdk.api.ver2

import com.ixlefen.sdk.api.BaseMeshApi
import com.ixlefen.sdk.model.MeshGroupModel

/**
 * 组相关的数据操作
 */
class MeshGroupV2Api private constructor() : BaseMeshApi() {


    companion object {
        fun getInstance() = instanceLazy
        private val instanceLazy: MeshGroupV2Api by lazy(mode = LazyThreadSafetyMode.NONE) {
            MeshGroupV2Api()
        }
    }


    /**
     * 添加组(标准功能)
     * @param typeCode 类型编码
     * @param locationCode 位置编码
     * @param name 组名称
     * @param groupType 组类型
     */
    fun createGroupByType(
        typeCode: Int,
        locationCode: Int,
        name: String,
        groupType: Int
    ): MeshGroupModel? {
        // typeCode and locationCode are set only after the base call returns a group. A null
        // result skips saveOrUpdate() and returns null.
        val result = super.createApiGroupByType(name, groupType)
        if (result != null) {
            result.typeCode = typeCode
            result.locationCode = locationCode
            saveOrUpdate()
            // The caller receives clone(result) cast back to MeshGroupModel rather than result
            // itself.
            return clone(result) as MeshGroupModel
        }
        return null
    }

    /**
     * 根据地址删除灯光
     * @param meshAddress
     */
    fun deleteMagLightByAddress(meshAddress: Int): MutableList<Int> {
        // Wraps the address in a list for the batch base call and returns that call's list.
        // saveOrUpdate() runs even when that list is empty.
        val result = super.deleteApiMagLightByAddress(mutableListOf(meshAddress))
        saveOrUpdate()
        return result
    }

    /**
     * 删除组以及组绑定列表
     * @param groupAddress
     */
    fun deleteGroupAndBinds(groupAddress: Int): MutableList<Int> {
        // Holds the addresses reported as deleted. Only the first group with groupAddress is
        // handled. When no group matches, the list stays empty but saveOrUpdate() still runs.
        val result = mutableListOf<Int>()
        val iterator = getMeshInfo().groups.iterator()
        while (iterator.hasNext()) {
            val currentGroup = iterator.next()
            if (currentGroup.address == groupAddress) {
                when (currentGroup.groupType) {
                    // 开关按键关联的组
                    15, 16 -> {
                        // For switch-key groups, the key found by the group's linkedAddress and
                        // linkedValue has its bindList emptied, and then the group itself is taken
                        // out of the list.
                        val switchKey = super.getApiMeshSwitchKeyModel(
                            currentGroup.linkedAddress,
                            currentGroup.linkedValue
                        )
                        if (switchKey != null) {
                            if (switchKey.bindList.isNotEmpty()) {
                                switchKey.bindList.clear()
                            }
                        }
                        result.add(groupAddress)
                        iterator.remove()
                    }
                    17 -> {
                        //删除魔法灯时，顺便批量删除下去
                        val deleteAddressList = mutableListOf<Int>()
                        // Type 17 groups gather all their node addresses for one batch call. Here
                        // the result gets what that call returns instead of groupAddress.
                        for (node in currentGroup.nodeList) {
                            deleteAddressList.add(node.address)
                        }
                        result.addAll(super.deleteApiMagLightByAddress(deleteAddressList))
                    }
                    else -> {
                        // For other types, the base helpers receive the group and its address
                        // before iterator.remove() drops it from the list.
                        super.clearApiGroupDevice(currentGroup)
                        super.clearApiGroupAllBindModel(currentGroup.address)
                        result.add(groupAddress)
                        iterator.remove()
                    }
                }
                break
            }
        }
        saveOrUpdate()
        return result
    }

    /**
     * 删除（开关键灯）对应的组
     * @param meshAddress
     * @param keyId
     */
    fun deleteSwitchKeyLinkGroup(meshAddress: Int, keyId: Int): MeshGroupModel? {
        // A negative meshAddress or a keyId of zero or less returns null at once, with no search
        // and no saveOrUpdate().
        if (meshAddress < 0 || keyId <= 0) {
            return null
        }
        val iterator = getMeshInfo().groups.iterator()
        while (iterator.hasNext()) {
            val currentGroup = iterator.next()
            if (currentGroup.groupType == 15 || currentGroup.groupType == 16) {
                if (currentGroup.linkedAddress == meshAddress) {
                    if (currentGroup.linkedValue == keyId) {
                        val switchKey = super.getApiMeshSwitchKeyModel(
                            currentGroup.linkedAddress,
                            currentGroup.linkedValue
                        )
                        if (switchKey != null) {
                            if (switchKey.bindList.isNotEmpty()) {
                                switchKey.bindList.clear()
                            }
                        }
                        iterator.remove()
                        saveOrUpdate()
                        // Returns the removed group object itself, not a copy. When nothing
                        // matches, null is returned and saveOrUpdate() is not called.
                        return currentGroup
                    }
                }
            }
        }
        return null
    }

    /**
     * 更新组内设备所有功率(开关灯功率)
     * @param groupAddress
     * @param powerValue
     */
    fun setGroupPowerValue(groupAddress: Int, powerValue: Int) {
        // An unknown groupAddress leaves everything unchanged and skips saveOrUpdate().
        // setKbAndVerGroupOnOff below behaves the same way.
        val currentGroup = super.getApiGroupByAddress(groupAddress)
        if (currentGroup != null) {
            currentGroup.powerValue = powerValue
            saveOrUpdate()
        }
    }

    /**
     * 更新组开关状态
     * @param groupAddress
     * @param isOnOff
     */
    fun setKbAndVerGroupOnOff(groupAddress: Int, isOnOff: Int) {
        val currentGroup = super.getApiGroupByAddress(groupAddress)
        if (currentGroup != null) {
            currentGroup.isOnOff = isOnOff
            saveOrUpdate()
        }
    }


}
