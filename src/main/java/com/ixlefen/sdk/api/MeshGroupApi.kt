/*
 * Looks up, creates, edits and deletes the group records held in the mesh info that BaseMeshApi
 * exposes through getMeshInfo(). Most writers find a group with getApiGroupByAddress, do nothing
 * when it is absent, set fields on the stored record, and then call saveOrUpdate so the change is
 * persisted. Most readers pass the stored records through clone before returning them. Groups are
 * linked to each other or to a switch through linkedAddress, and the delete methods follow these
 * links. Every access goes through the single instance returned by getInstance.
 */
package com.ixlefen.sdk.api

import com.base.mesh.api.model.NodeInfo
import com.ixlefen.sdk.model.MeshGroupModel
import com.ixlefen.sdk.model.MeshNodeModel

/**
 * The constructor is private, so callers reach this class only through the companion's
 * getInstance.
 */
class MeshGroupApi private constructor() : BaseMeshApi() {

    fun getGroupByAddress(address: Int): MeshGroupModel? {
        // A missing address gives null here and in every other lookup below, and each method then
        // skips its work.
        val apiGroupModel = super.getApiGroupByAddress(address)
        if (apiGroupModel != null) {
            return clone(apiGroupModel) as MeshGroupModel
        }
        return null
    }

    /**
     * Returns an empty list, not null, when the group does not exist, so callers can iterate
     * without a null check.
     */
    fun getGroupAllNodes(groupAddress: Int): List<MeshNodeModel> {
        val list = mutableListOf<MeshNodeModel>()
        val apiGroupModel = super.getApiGroupByAddress(groupAddress)
        if (apiGroupModel != null) {
            for (nodeModel in apiGroupModel.nodeList) {
                list.add(clone(nodeModel))
            }
        }
        return list
    }

    fun getSensorByGroupAddress(groupAddress: Int): MeshNodeModel? {
        val apiGroupModel = super.getApiGroupByAddress(groupAddress)
        if (apiGroupModel != null) {
            if (apiGroupModel.nodeList.isNotEmpty()) {
                // Returns the first node of the group's list as stored, with no clone call, or
                // null when the group is missing or has no nodes.
                return apiGroupModel.nodeList[0]
            }
        }
        return null
    }

    fun removeGroupDeviceByMeshAddress(meshAddress: Int) {
        // The NotSave variant leaves persisting to this method, so one saveOrUpdate follows the
        // removal.
        super.removeApiGroupDeviceByMeshAddressNotSave(meshAddress)
        saveOrUpdate()
    }

    /**
     * All removals run before the single save at the end. An empty list still triggers that save.
     */
    fun removeGroupDevices(nodeInfoList: List<NodeInfo>) {
        for (info in nodeInfoList) {
            super.removeApiGroupDeviceByMeshAddressNotSave(info.meshAddress)
        }
        saveOrUpdate()
    }

    fun removeGroupDevices(groupAddress: Int, meshAddressList: List<Int>) {
        // An empty address list returns before any save. A missing group still reaches
        // saveOrUpdate with nothing changed.
        if (meshAddressList.isEmpty()) return
        val apiGroupModel = super.getApiGroupByAddress(groupAddress)
        if (apiGroupModel != null) {
            for (address in meshAddressList) {
                super.removeApiGroupDevice(apiGroupModel, address)
            }
        }
        saveOrUpdate()
    }

    fun setGroupLightOnOrOff(meshAddress: Int, isOnOff: Int) {
        // Looks up a node, not a group, by its mesh address, and saves only when that node exists.
        val apiNode = super.getApiMeshNodeModelByAddress(meshAddress)
        if (apiNode != null) {
            apiNode.isOnOff = isOnOff
            saveOrUpdate()
        }
    }


    fun getAllGroups(): List<MeshGroupModel> {
        val list = mutableListOf<MeshGroupModel>()
        for (group in getMeshInfo().groups) {
            list.add(clone(group))
        }
        return list
    }

    fun getDefGroups(): List<MeshGroupModel> {
        val list = mutableListOf<MeshGroupModel>()
        for (group in getMeshInfo().groups) {
            // Types 0, 1, 2, 3, 4 and 14 count as default groups. getDefGroupOverSize measures its
            // remaining room against this list.
            if (group.groupType == 0 ||
                group.groupType == 1 ||
                group.groupType == 2 ||
                group.groupType == 3 ||
                group.groupType == 14 ||
                group.groupType == 4
            ) {
                list.add(clone(group))
            }
        }
        return list
    }

    /**
     * With no types passed, contains never matches and the result is empty.
     */
    fun getAllGroupsByType(vararg groupTypeList: Int): List<MeshGroupModel> {
        val list = mutableListOf<MeshGroupModel>()
        for (group in getMeshInfo().groups) {
            if (groupTypeList.contains(group.groupType)) {
                list.add(clone(group))
            }
        }
        return list
    }

    /**
     * Returns null and skips the save when the base class could not create the group.
     */
    fun createGroupByType(name: String, groupType: Int): MeshGroupModel? {
        val apiGroup = super.createApiGroupByType(name, groupType)
        if (apiGroup != null) {
            saveOrUpdate()
            return clone(apiGroup) as MeshGroupModel
        }
        return null
    }

    fun createMainLinkGroupByType(defName: String, linkedValue: Int, meshNodeModel: MeshNodeModel?, groupType: Int): MeshGroupModel? {
        // The name is defName followed by the auto number for the type, computed before the group
        // exists. For example, defName "Room" and number 3 give "Room3".
        val apiGroup = super.createApiGroupByType("$defName${getGroupAutoNumberByType(groupType)}", groupType)
        if (apiGroup != null) {
            // The new group's linkedAddress is set to its own address, which makes it the anchor
            // that linked groups can point to by the same linkedAddress.
            apiGroup.linkedAddress = apiGroup.address
            apiGroup.linkedValue = linkedValue
            if (meshNodeModel != null) {
                apiGroup.devPid = meshNodeModel.devPid
                apiGroup.devSid = meshNodeModel.devSid
                // The node's devPid and devSid are copied onto the group before the node itself is
                // appended.
                apiGroup.nodeList.add(meshNodeModel)
            }
            saveOrUpdate()
            return clone(apiGroup) as MeshGroupModel
        }
        return null
    }

    /**
     * Creates up to size groups that all carry the given linkedAddress and linkedValue. A null
     * result from the base class is skipped, so the returned list can be shorter than size.
     */
    fun autoCreateLinkGroupByType(size: Int, defName: String, linkedAddress: Int, linkedValue: Int, meshNodeModel: MeshNodeModel?, groupType: Int): List<MeshGroupModel> {
        val list: MutableList<MeshGroupModel> = mutableListOf()
        if (size > 0) {
            for (i in 0 until size) {
                // The auto number is fetched again on each pass, after the previous group has
                // already been created.
                val group = super.createApiGroupByType("$defName${getGroupAutoNumberByType(groupType)}", groupType)
                if (group != null) {
                    group.linkedAddress = linkedAddress
                    group.linkedValue = linkedValue
                    if (meshNodeModel != null) {
                        group.devPid = meshNodeModel.devPid
                        group.devSid = meshNodeModel.devSid
                        // The same meshNodeModel object is appended to every group created in this
                        // loop.
                        group.nodeList.add(meshNodeModel)
                    }
                    list.add(clone(group))
                }
            }
            // Saves once after the whole loop. A size of zero or less returns an empty list
            // without saving.
            saveOrUpdate()
        }
        return list
    }

    fun getDeviceCountInGroup(groupAddress: Int): Int {
        // Builds the full list of cloned nodes just to count it, and gives 0 for a missing group.
        return getGroupAllNodes(groupAddress).size
    }

    fun isInGroup(groupAddress: Int, meshAddress: Int): Boolean {
        val apiGroupModel = super.getApiGroupByAddress(groupAddress)
        if (apiGroupModel != null) {
            for (nodeModel in apiGroupModel.nodeList) {
                // Compares node addresses only, so a node appended twice still yields a single
                // true.
                if (nodeModel.address == meshAddress) {
                    return true
                }
            }
        }
        return false
    }

    fun deleteGroupOnly(groupAddress: Int) {
        val apiGroupModel = super.getApiGroupByAddress(groupAddress)
        if (apiGroupModel != null) {
            // Clears the group's devices and bindings before removing it, whatever its type or
            // links.
            super.clearApiGroupDevice(apiGroupModel)
            super.clearApiGroupAllBindModel(apiGroupModel.address)
            getMeshInfo().groups.remove(apiGroupModel)
            saveOrUpdate()
        }
    }

    fun deleteGroupAndLinkGroup(groupAddress: Int) {
        val apiGroupModel = super.getApiGroupByAddress(groupAddress)
        if (apiGroupModel != null) {
            // Groups of type 3, 4 and 14 are left untouched here and nothing is saved.
            // deleteLinkGroupBySwitchAddress removes those types.
            if (apiGroupModel.groupType != 3 &&
                apiGroupModel.groupType != 14 &&
                apiGroupModel.groupType != 4
            ) {
                val linkedAddress = apiGroupModel.linkedAddress
                // Addresses from 0xC000 upward take the group-address branch. For example, 0xC005
                // removes every group linked to 0xC005, while a linkedAddress of 5 removes only
                // this group.
                if (linkedAddress < 0xC000) {
                    // 关联地址不是组地址，只删除本分组
                    super.clearApiGroupDevice(apiGroupModel)
                    super.clearApiGroupAllBindModel(apiGroupModel.address)
                    getMeshInfo().groups.remove(apiGroupModel)
                } else {
                    //子分组，删除所有与其关联的分组
                    val iterator = getMeshInfo().groups.iterator()
                    // Removing through the iterator lets the list shrink during the walk without a
                    // ConcurrentModificationException.
                    while (iterator.hasNext()) {
                        val group = iterator.next()
                        // This test reads the starting group's type, which already passed the same
                        // test above, so every group sharing linkedAddress is removed whatever its
                        // own type. That includes the starting group.
                        if (apiGroupModel.groupType != 3
                            && apiGroupModel.groupType != 14
                            && apiGroupModel.groupType != 4
                        ) {
                            if (group.linkedAddress == linkedAddress) {
                                super.clearApiGroupDevice(group)
                                super.clearApiGroupAllBindModel(group.address)
                                iterator.remove()
                            }
                        }
                    }
                }
                saveOrUpdate()
            }
        }
    }

    fun deleteLinkGroupBySwitchAddress(meshAddress: Int) {
        //子分组，删除所有与其关联的分组
        val iterator = getMeshInfo().groups.iterator()
        while (iterator.hasNext()) {
            val group = iterator.next()
            // Only groups of type 3, 4 or 14 whose linkedAddress equals the given mesh address are
            // removed. Their bind models are cleared, but clearApiGroupDevice is not called for
            // them.
            if (group.groupType == 3
                    || group.groupType == 14
                    || group.groupType == 4) {
                if (group.linkedAddress == meshAddress) {
                    super.clearApiGroupAllBindModel(group.address)
                    iterator.remove()
                }
            }
        }
        // Saves even when no group matched.
        saveOrUpdate()
    }

    fun setAllDeviceOnOrOff(groupAddress: Int, isAllOnOff: Int) {
        val apiGroup = super.getApiGroupByAddress(groupAddress)
        if (apiGroup != null) {
            // Writes the value onto each node object held in the group. The save below runs even
            // when the group is missing.
            for (nodeModel in apiGroup.nodeList) {
                nodeModel.isOnOff = isAllOnOff
            }
        }
        saveOrUpdate()
    }

    /**
     * 是否设置过开关控制
     */
    fun isGroupBindSwitch(groupAddress: Int): Boolean {
        // Walks every switch, then each key, then each bind. It returns true on the first bind of
        // type 0 whose address equals the group address.
        for (switchModel in getMeshInfo().switchs) {
            for (key in switchModel.keyList) {
                for (bind in key.bindList) {
                    if (bind.bindType == 0) {
                        if (bind.address == groupAddress) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * 是否设置过场景控制
     */
    fun isGroupBindScene(groupAddress: Int): Boolean {
        // Uses the same bind test as isGroupBindSwitch, applied to each scene's bindList.
        for (scene in getMeshInfo().scenes) {
            for (bind in scene.bindList) {
                if (bind.bindType == 0) {
                    if (bind.address == groupAddress) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * 是否包含冲放和遥控器
     */
    fun isGroupNotTempControl(groupAddress: Int): Boolean {
        val group = super.getApiGroupByAddress(groupAddress)
        if (group != null) {
            // A type 14 group answers true at once. Otherwise the answer is true only when some
            // node has devPid 1 and devSid 1, 3 or 5.
            if (group.groupType == 14) {
                return true
            } else {
                for (nodeModel in group.nodeList) {
                    if (nodeModel.devPid == 1) {
                        if (nodeModel.devSid == 1
                                || nodeModel.devSid == 3
                                || nodeModel.devSid == 5
                        ) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * addAll appends with no duplicate check, so a node already in the group is listed twice after
     * this call.
     */
    fun addDeviceInGroup(groupAddress: Int, vararg meshNodeModel: MeshNodeModel) {
        val apiGroup = super.getApiGroupByAddress(groupAddress)
        if (apiGroup != null) {
            apiGroup.nodeList.addAll(meshNodeModel)
            saveOrUpdate()
        }
    }


    /**
     * An empty list returns at once, so no save happens.
     */
    fun addDeviceInGroup(groupAddress: Int, meshNodeModelList: List<MeshNodeModel>) {
        if (meshNodeModelList.isEmpty()) {
            return
        }
        val apiGroup = super.getApiGroupByAddress(groupAddress)
        if (apiGroup != null) {
            apiGroup.nodeList.addAll(meshNodeModelList)
            saveOrUpdate()
        }
    }

    fun renameGroup(groupAddress: Int, name: String): MeshGroupModel? {
        val apiGroupModel = super.getApiGroupByAddress(groupAddress)
        if (apiGroupModel != null) {
            apiGroupModel.name = name
            saveOrUpdate()
            // Returns the renamed group after saving, or null when the address is unknown.
            return clone(apiGroupModel) as MeshGroupModel
        }
        return null
    }

    fun setGroupPidSid(groupAddress: Int, devPid: Int, devSid: Int) {
        val apiGroupModel = super.getApiGroupByAddress(groupAddress)
        if (apiGroupModel != null) {
            apiGroupModel.devPid = devPid
            apiGroupModel.devSid = devSid
            saveOrUpdate()
        }
    }

    /**
     * Changes the type and the link fields of an existing group together, with a single save.
     */
    fun setLinkedGroup(groupAddress: Int, groupType: Int, linkedAddress: Int, linkedValue: Int, devPid: Int, devSid: Int) {
        val apiGroupModel = super.getApiGroupByAddress(groupAddress)
        if (apiGroupModel != null) {
            apiGroupModel.groupType = groupType
            apiGroupModel.linkedAddress = linkedAddress
            apiGroupModel.linkedValue = linkedValue
            apiGroupModel.devPid = devPid
            apiGroupModel.devSid = devSid
            saveOrUpdate()
        }
    }

    fun setDefGroupBrAndTemp(groupAddress: Int, brightness: Int, temperature: Int) {
        val apiGroupModel = super.getApiGroupByAddress(groupAddress)
        if (apiGroupModel != null) {
            apiGroupModel.brightness = brightness
            apiGroupModel.temperature = temperature
            saveOrUpdate()
        }
    }


    fun setRgbGroupColorValue(groupAddress: Int, red: Int, green: Int, blue: Int, lightness: Int, rgbOnOff: Int) {
        val apiGroupModel = super.getApiGroupByAddress(groupAddress)
        if (apiGroupModel != null) {
            // rgbSelect 0 marks the colour path. playMode is reset to 0 here, and lightness is
            // stored in the same brightness field that setDefGroupBrAndTemp writes.
            apiGroupModel.rgbSelect = 0
            apiGroupModel.playMode = 0
            apiGroupModel.red = red
            apiGroupModel.green = green
            apiGroupModel.blue = blue
            apiGroupModel.brightness = lightness
            apiGroupModel.rgbOnOff = rgbOnOff
            saveOrUpdate()
        }
    }

    fun setRgbGroupPlayMode(groupAddress: Int, playMode: Int, rgbOnOff: Int) {
        val apiGroupModel = super.getApiGroupByAddress(groupAddress)
        if (apiGroupModel != null) {
            // The play mode path also uses rgbSelect 0, but it leaves the stored colour and
            // brightness values as they are.
            apiGroupModel.rgbSelect = 0
            apiGroupModel.playMode = playMode
            apiGroupModel.rgbOnOff = rgbOnOff
            saveOrUpdate()
        }
    }

    fun setRgbGroupWhiteValue(groupAddress: Int, lightness: Int, temperature: Int, rgbOnOff: Int) {
        val apiGroupModel = super.getApiGroupByAddress(groupAddress)
        if (apiGroupModel != null) {
            // rgbSelect 1 marks the white path. playMode is reset to 0, and brightness and
            // temperature take the new values.
            apiGroupModel.rgbSelect = 1
            apiGroupModel.playMode = 0
            apiGroupModel.brightness = lightness
            apiGroupModel.temperature = temperature
            apiGroupModel.rgbOnOff = rgbOnOff
            saveOrUpdate()
        }
    }

    fun setSpiRgbOrderGroupValue(groupAddress: Int, spiRgbOrder: Int) {
        val apiGroupModel = super.getApiGroupByAddress(groupAddress)
        if (apiGroupModel != null) {
            apiGroupModel.spiRgbOrder = spiRgbOrder
            saveOrUpdate()
        }
    }

    fun setCurtainGroupValue(groupAddress: Int, cmdValue: Int, value: Int) {
        val apiGroupModel = super.getApiGroupByAddress(groupAddress)
        if (apiGroupModel != null) {
            // Only cmdValue 1 to 5 writes a field. For example, cmdValue 5 with value 40 sets
            // openPercent to 40. Any other code returns without saving.
            when (cmdValue) {
                1 -> apiGroupModel.upLimit = value
                2 -> apiGroupModel.downLimit = value
                3 -> apiGroupModel.runTurn = value
                4 -> apiGroupModel.clearMil = value
                5 -> apiGroupModel.openPercent = value
                else -> return
            }
            saveOrUpdate()
        }
    }

    fun setSenGroupValue(groupAddress: Int, cmdValue: Int, value: Int) {
        val apiGroupModel = super.getApiGroupByAddress(groupAddress)
        if (apiGroupModel != null) {
            // Only cmdValue 0 to 4 maps to a field, and any other code returns before the save.
            // The overload below writes all five fields at once.
            when (cmdValue) {
                0 -> apiGroupModel.ktEnable = value
                1 -> apiGroupModel.sensitive = value
                2 -> apiGroupModel.holdTime = value
                3 -> apiGroupModel.luxValue = value
                4 -> apiGroupModel.ulSensitive = value
                else -> return
            }
            saveOrUpdate()
        }
    }

    fun setSenGroupValue(groupAddress: Int, sensitive: Int, ulSensitive: Int, holdTime: Int, luxValue: Int, value: Int) {
        val apiGroupModel = super.getApiGroupByAddress(groupAddress)
        if (apiGroupModel != null) {
            apiGroupModel.sensitive = sensitive
            apiGroupModel.ulSensitive = ulSensitive
            apiGroupModel.holdTime = holdTime
            apiGroupModel.luxValue = luxValue
            apiGroupModel.ktEnable = value
            saveOrUpdate()
        }
    }

    /**
     * The short form leaves acCurTemp and acFaultCode unchanged. The longer overload also writes
     * those two fields.
     */
    fun setAirGroupControlValue(groupAddress: Int, acOnOff: Int, acSetTemp: Int, acMode: Int, acFanSpeed: Int) {
        val apiGroupModel = super.getApiGroupByAddress(groupAddress)
        if (apiGroupModel != null) {
            apiGroupModel.acOnOff = acOnOff
            apiGroupModel.acSetTemp = acSetTemp
            apiGroupModel.acMode = acMode
            apiGroupModel.acFanSpeed = acFanSpeed
            saveOrUpdate()
        }
    }

    fun setAirGroupControlValue(groupAddress: Int, acOnOff: Int, acSetTemp: Int, acMode: Int, acFanSpeed: Int, acCurTemp: Int, acFaultCode: Int) {
        val apiGroupModel = super.getApiGroupByAddress(groupAddress)
        if (apiGroupModel != null) {
            apiGroupModel.acOnOff = acOnOff
            apiGroupModel.acSetTemp = acSetTemp
            apiGroupModel.acMode = acMode
            apiGroupModel.acFanSpeed = acFanSpeed
            apiGroupModel.acCurTemp = acCurTemp
            apiGroupModel.acFaultCode = acFaultCode
            saveOrUpdate()
        }
    }

    /**
     * The nf overloads follow the same split: the short one sets the switch state and fan speed,
     * and the long one also sets the current temperature and fault code.
     */
    fun setAnGroupControlValue(groupAddress: Int, nfOnOff: Int, nfFanSpeed: Int) {
        val apiGroupModel = super.getApiGroupByAddress(groupAddress)
        if (apiGroupModel != null) {
            apiGroupModel.nfOnOff = nfOnOff
            apiGroupModel.nfFanSpeed = nfFanSpeed
            saveOrUpdate()
        }
    }

    fun setAnGroupControlValue(groupAddress: Int, nfOnOff: Int, nfFanSpeed: Int, nfCurTemp: Int, nfFaultCode: Int) {
        val apiGroupModel = super.getApiGroupByAddress(groupAddress)
        if (apiGroupModel != null) {
            apiGroupModel.nfOnOff = nfOnOff
            apiGroupModel.nfFanSpeed = nfFanSpeed
            apiGroupModel.nfCurTemp = nfCurTemp
            apiGroupModel.nfFaultCode = nfFaultCode
            saveOrUpdate()
        }
    }

    /**
     * The ht overloads follow the same pattern: set point only in the short one, with current
     * temperature and fault code added in the long one.
     */
    fun setAhGroupControlValue(groupAddress: Int, htOnOff: Int, htSetTemp: Int) {
        val apiGroupModel = super.getApiGroupByAddress(groupAddress)
        if (apiGroupModel != null) {
            apiGroupModel.htOnOff = htOnOff
            apiGroupModel.htSetTemp = htSetTemp
            saveOrUpdate()
        }
    }

    fun setAhGroupControlValue(groupAddress: Int, htOnOff: Int, htSetTemp: Int, htCurTemp: Int, htFaultCode: Int) {
        val apiGroupModel = super.getApiGroupByAddress(groupAddress)
        if (apiGroupModel != null) {
            apiGroupModel.htOnOff = htOnOff
            apiGroupModel.htSetTemp = htSetTemp
            apiGroupModel.htCurTemp = htCurTemp
            apiGroupModel.htFaultCode = htFaultCode
            saveOrUpdate()
        }
    }

    /**
     * Both branches give MAX_DEF_GROUP_SIZE minus the default group count. For example, 10 default
     * groups give 54, and none gives 64.
     */
    fun getDefGroupOverSize(): Int {
        val groups = getDefGroups()
        if (groups.isEmpty()) {
            return MAX_DEF_GROUP_SIZE
        } else {
            return MAX_DEF_GROUP_SIZE - groups.size
        }
    }

    /**
     * Uses a fixed 32 for every type. For example, 5 groups of the type leave 27.
     */
    fun getGroupOverSizeByType(groupType: Int): Int {
        val groups = getAllGroupsByType(groupType)
        if (groups.isEmpty()) {
            return 32
        } else {
            return 32 - groups.size
        }
    }

    /**
     * refMin is the first index of the type's range. Types 8 and 11 share the air base, 9 and 12
     * share the an base, and 10 and 13 share the ah base. Any unlisted type uses the default base
     * 0.
     */
    fun getGroupAutoNumberByType(groupType: Int): Int {
        val refMin =
            when (groupType) {
                6 -> MIN_RGB_GROUP_INDEX
                7 -> MIN_SEN_GROUP_INDEX
                5 -> MIN_CUR_GROUP_INDEX
                8, 11 -> MIN_AIR_GROUP_INDEX
                9, 12 -> MIN_AN_GROUP_INDEX
                10, 13 -> MIN_AH_GROUP_INDEX
                else -> MIN_DEF_GROUP_INDEX
            }
        // Converts an index from the base class into a one-based number within the type's range.
        // For example, type 6 with a returned index of 66 gives 66 - 64 + 1 = 3.
        return super.getApiMinGroupIndexByType(groupType) - refMin + 1
    }

    /**
     * 获取这个type中，有多少group关联了可以获取一个 Int
     */
    fun getIntGroupAllByType(meshAddress: Int, groupType: Int): Int {
        val groups = getAllGroupsByType(groupType)
        if (groups.isEmpty()) {
            return 0
        }
        // Builds a bit mask with one bit set at groupNum for each group of the type that holds the
        // node. For example, groupNum 0 and 3 give 1 or 8 = 9.
        var intGroup = 0
        for (group in groups) {
            for (node in group.nodeList) {
                if (node.address == meshAddress) {
                    // Int shl uses only the low five bits of the shift count, so the mask has
                    // distinct bits only for groupNum 0 to 31.
                    intGroup = intGroup or (1 shl group.groupNum)
                }
            }
        }
        return intGroup
    }

    fun getAllNotBindSceneSensorGroup(sceneId: Int, isBind: Boolean): List<MeshGroupModel> {
        val list = mutableListOf<MeshGroupModel>()
        val allGroups = getMeshInfo().groups
        for (group in allGroups) {
            // Considers only type 7 groups. When isBind is false, the result is the groups for
            // which MeshSceneApi reports no binding to the scene.
            if (group.groupType == 7) {
                val isGroupBindScene = MeshSceneApi.instance.isSensorGroupBindScene(sceneId, group.address)
                if (isGroupBindScene == isBind) {
                    list.add(clone(group))
                }
            }
        }
        return list
    }

    fun getAllNotSetSceneSensorGroup(sceneId: Int, isBind: Boolean): List<MeshGroupModel> {
        val list = mutableListOf<MeshGroupModel>()
        val allGroups = getMeshInfo().groups
        for (group in allGroups) {
            if (group.groupType == 7) {
                // Same filter as the method above, but it asks isSensorBindScene instead of
                // isSensorGroupBindScene.
                if (MeshSceneApi.instance.isSensorBindScene(sceneId, group.address) == isBind) {
                    list.add(clone(group))
                }
            }
        }
        return list
    }


    /**
     *  组地址转成数字
     */
    fun groupAdrToNum(groupAddress: Int): Int {
        // Keeps the low 14 bits. For example, 0xC005 gives 5.
        return groupAddress and 0x3FFF
    }

    /**
     *  数字转成组地址
     */
    fun numToGroupAdr(num: Int): Int {
        // Sets the two top bits of a 16-bit group address. For example, 5 gives 0xC005. The value
        // round-trips through groupAdrToNum only for numbers up to 0x3FFF.
        return num or 0xC000
    }


    companion object {
        /**
         * LazyThreadSafetyMode.NONE puts no lock around the first creation of the instance.
         */
        private val instanceLazy: Lazy<MeshGroupApi> = lazy(LazyThreadSafetyMode.NONE) { MeshGroupApi() }
        fun getInstance() = instanceLazy.value

        /**
         * Each type range below runs from its MIN index up to, but not including, its MAX index,
         * which is MIN plus 32 for every type except default. getGroupAutoNumberByType reads the
         * MIN values.
         */
        const val MAX_DEF_GROUP_SIZE: Int = 64//0-63有64个组
        const val MIN_DEF_GROUP_INDEX: Int = 0
        const val MAX_DEF_GROUP_INDEX: Int = 64

        const val MAX_RGB_GROUP_SIZE: Int = 32//32个rgb 组
        const val MIN_RGB_GROUP_INDEX: Int = 64//64-95是rgb的组地址
        const val MAX_RGB_GROUP_INDEX: Int = 96

        const val MAX_SEN_GROUP_SIZE: Int = 32//32个sen 组
        const val MIN_SEN_GROUP_INDEX: Int = 128//128-159是sen的组地址
        const val MAX_SEN_GROUP_INDEX: Int = 160

        const val MAX_CUR_GROUP_SIZE: Int = 32//32个cur 组
        const val MIN_CUR_GROUP_INDEX: Int = 96//96-127是cur的组地址
        const val MAX_CUR_GROUP_INDEX: Int = 128

        const val MAX_AIR_GROUP_SIZE: Int = 32//32个air 组
        const val MIN_AIR_GROUP_INDEX: Int = 256//256-287是air的组地址
        const val MAX_AIR_GROUP_INDEX: Int = 288

        const val MAX_AN_GROUP_SIZE: Int = 32//32个an 组
        const val MIN_AN_GROUP_INDEX: Int = 288//288-319是an的组地址
        const val MAX_AN_GROUP_INDEX: Int = 320

        const val MAX_AH_GROUP_SIZE: Int = 32//32个ah 组
        const val MIN_AH_GROUP_INDEX: Int = 320//320-351是ah的组地址
        const val MAX_AH_GROUP_INDEX: Int = 352

        const val MAX_VENTILATOR_GROUP_SIZE: Int = 32//32个ventilator 组
        const val MIN_VENTILATOR_GROUP_INDEX: Int = 352//352-383是ventilator的组地址
        const val MAX_VENTILATOR_GROUP_INDEX: Int = 384

    }
    
}
