/*
 * Shared base for mesh API classes: helpers that look up, create and remove groups, nodes,
 * switches, scenes, bindings and sensor-type devices in the MeshInfo held by the MeshApp
 * singleton. Every helper fetches that same MeshInfo through getMeshInfo() and works on its lists
 * in place, so changes are visible to all callers at once. None of the mutating helpers calls
 * saveOrUpdate(); a subclass must call it after a sequence of edits to persist them. Lookups are
 * linear scans that return the first match or null, and removals during iteration go through
 * explicit iterators.
 */
package com.ixlefen.sdk.api

import com.base.mesh.api.log.LOGUtils
import com.base.mesh.api.model.NodeInfo
import com.ixlefen.sdk.MeshApp
import com.ixlefen.sdk.model.MeshBindModel
import com.ixlefen.sdk.model.MeshCardModel
import com.ixlefen.sdk.model.MeshGroupModel
import com.ixlefen.sdk.model.MeshInfo
import com.ixlefen.sdk.model.MeshKeyModel
import com.ixlefen.sdk.model.MeshNodeModel
import com.ixlefen.sdk.model.MeshSceneModel
import com.ixlefen.sdk.model.MeshSensorModel
import com.ixlefen.sdk.model.MeshSwitchModel
import com.ixlefen.sdk.model.MeshVoiceModel
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

open class BaseMeshApi {

    /**
     * 获取MeshInfo
     * @return MeshInfo
     */
    protected fun getMeshInfo(): MeshInfo {
        // Each call goes back to the singleton rather than caching, so every helper sees the
        // current MeshInfo instance.
        return MeshApp.getInstance().getMeshInfo()
    }

    /**
     * 移除设备数据
     *
     * @param meshAddress 设备地址
     */
    protected fun removeNode(meshAddress: Int) {
        // Only the device entry is removed here; group node lists and bindings that reference the
        // address stay until other helpers clear them.
        getMeshInfo().removeDeviceByMeshAddress(meshAddress)
    }

    /**
     * 保存或更新MeshInfo
     */
    protected fun saveOrUpdate() {
        // Persists all in-memory edits made through the helpers in this class; callers decide when
        // to invoke it.
        MeshApp.getInstance().saveOrUpdate()
    }

    /**
     * 复制对象（序列化深拷贝，失败时返回原对象）
     */
    protected fun <T : Serializable> clone(obj: T): T {
        // result starts as the input so that any IOException or ClassNotFoundException below falls
        // through and returns the original object instead of a copy.
        var result = obj
        var bo: ByteArrayOutputStream? = null
        var out: ObjectOutputStream? = null
        var output_in: ObjectInputStream? = null

        try {
            bo = ByteArrayOutputStream()
            out = ObjectOutputStream(bo)
            // Every object reachable from obj must be Serializable; otherwise writeObject throws
            // NotSerializableException, an IOException, and the uncopied original is returned.
            out.writeObject(result) // 序列化到字节流
            output_in =
                ObjectInputStream(ByteArrayInputStream(bo.toByteArray())) // 从字节流反序列化
            // The cast is unchecked because T is erased, so it cannot fail here; the copy has the
            // same runtime class as the input.
            result = output_in.readObject() as T
        } catch (ex: IOException) {
            ex.printStackTrace()
        } catch (ex: ClassNotFoundException) {
            ex.printStackTrace()
        } finally {
            // Streams are closed in creation order; close on a ByteArrayOutputStream has no
            // effect, so this mainly releases the object streams.
            try {
                bo?.close()
                out?.close()
                output_in?.close()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
        }
        return result
    }


    /**
     * 获取Api节点Info
     *
     * @param address 节点唯一地址
     * @return Api节点Info
     */
    protected fun getApiNodeInfoByAddress(address: Int): NodeInfo? {
        // Scans the API-level node list, not the group node lists used by the MeshNodeModel
        // lookups below.
        for (nodeInfo in getMeshInfo().getNodes()) {
            if (nodeInfo.getMeshAddress() == address) {
                return nodeInfo
            }
        }
        return null
    }

    /**
     * 通过节点地址获取MeshNodeModel
     *
     * @param meshAddress 节点地址
     * @return MeshNodeModel
     */
    protected fun getApiMeshNodeModelByAddress(meshAddress: Int): MeshNodeModel? {
        for (group in getMeshInfo().groups) {
            // Groups whose groupType is 1 are skipped, so a node listed only under such groups is
            // not found by address.
            if (group.groupType != 1) {
                for (node in group.nodeList) {
                    if (node.address == meshAddress) {
                        return node
                    }
                }
            }
        }
        return null
    }

    /**
     * 通过节点mac地址获取MeshNodeModel
     * @param macAddress mac地址 格式为: XX:XX:XX:XX:XX:XX
     * @return MeshNodeModel
     */
    protected fun getApiMeshNodeModelByMacAddress(macAddress: String): MeshNodeModel? {
        for (group in getMeshInfo().groups) {
            if (group.groupType != 1) {
                for (node in group.nodeList) {
                    // The stored MAC is only uppercased while the argument also loses its colons,
                    // so "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF" and matches a stored
                    // "aabbccddeeff" but not a stored "AA:BB:CC:DD:EE:FF".
                    val mac = node.macAddress.uppercase()
                    // The argument is normalised inside the loop, once per node; the result is the
                    // same each time.
                    var mac1 = macAddress.replace(":", "")
                    mac1 = mac1.uppercase()
                    if (mac == mac1) {
                        return node
                    }
                }
            }
        }
        return null
    }


    /**
     * 通过组类型获取分组服务最小分组索引
     * @param groupType 组类型
     * @return 最小地址索引
     */
    protected fun getApiMinGroupIndexByType(groupType: Int): Int {
        // Stays -1 for any groupType not listed, which createApiGroupByType treats as failure.
        var minGroupIndex = -1
        when (groupType) {
            // Each type maps to a half-open index range [start, end); for example type 6 searches
            // 0x40 to 0x5F and types 8 and 11 share 0x100 to 0x11F, so groups of those two types
            // compete for the same indexes.
            0, 1, 2, 3, 4, 14, 15, 17 -> minGroupIndex =
                getApiMinGroupIndex(0x0000, 0x0040)
            5 -> minGroupIndex =
                getApiMinGroupIndex(0x0060, 0x0080)
            6 -> minGroupIndex =
                getApiMinGroupIndex(0x0040, 0x0060)
            7 -> minGroupIndex =
                getApiMinGroupIndex(0x0080, 0x00A0)
            8, 11 -> minGroupIndex =
                getApiMinGroupIndex(0x0100, 0x0120)
            9, 12 -> minGroupIndex =
                getApiMinGroupIndex(0x0120, 0x0140)
            10, 13 -> minGroupIndex =
                getApiMinGroupIndex(0x0140, 0x0160)
            16 -> minGroupIndex =
                getApiMinGroupIndex(0x0160, 0x0180)
        }
        return minGroupIndex
    }

    /**
     * Returns the lowest index in [startIndex, endIndex) that no group in the mesh uses as
     * groupNum, or -1 when every index in the range is taken; groups of all types are checked, not
     * only those of the requested type.
     */
    private fun getApiMinGroupIndex(startIndex: Int, endIndex: Int): Int {
        val groups: List<MeshGroupModel> = getMeshInfo().groups
        if (groups.isEmpty()) {
            return startIndex
        }
        // Example: groups with groupNum 0x40 and 0x41 and range 0x40..0x60; 0x40 and 0x41 hit the
        // break, and 0x42 reaches the last group without a match and is returned.
        for (i in startIndex until endIndex) {
            var j = 0
            for (group in groups) {
                // The match test comes before the last-element test so that a match on the final
                // group still marks the index as taken.
                if (i == group.groupNum) {
                    break
                }
                // Reaching the last group without a break means no group uses index i.
                if (j == groups.size - 1) {
                    return i
                }
                j++
            }
        }
        return -1
    }

    /**
     * 创建分组
     * @param name 分组名称（不能重名）
     * @param groupType 组类型
     * @return 分组数据库mode (创建失败返回null)
     */
    protected fun createApiGroupByType(name: String, groupType: Int): MeshGroupModel? {
        // -1 comes both from an unknown type and from a type whose range is already full; either
        // way no group is created.
        val groupIndex = getApiMinGroupIndexByType(groupType)
        if (groupIndex == -1) {
            LOGUtils.e("createApiGroupByType()  未识别的组类型  groupType:" + groupType)
            return null
        }
        // Name uniqueness is not checked here, and groupNum is not assigned by this method.
        val group = MeshGroupModel()
        group.name = name
        // The group address is the index ORed into 0xC000, so index 0x42 gives 0xC042.
        group.address = 0xc000 or groupIndex
        group.groupType = groupType
        // The group is only added to the in-memory list; saveOrUpdate() is still needed to persist
        // it.
        getMeshInfo().groups.add(group)
        return group
    }

    /**
     * 获取本地分组数据
     *
     * @param address 分组地址
     * @return 本地分组数据
     */
    protected fun getApiGroupByAddress(address: Int): MeshGroupModel? {
        // Returns the first group with this address, so if several share an address the later ones
        // are never returned.
        for (group in getMeshInfo().groups) {
            if (group.address == address) {
                return group
            }
        }
        return null
    }

    /**
     * 清空分组设备数据
     *
     * @param groupModel 分组信息
     */
    protected fun clearApiGroupDevice(groupModel: MeshGroupModel) {
        // Afterwards the group's node list is always empty; each node is also dropped from the
        // mesh device list unless another group still contains it.
        if (groupModel.nodeList.isEmpty()) {
            return
        }
        val nodes: MutableIterator<MeshNodeModel> = groupModel.nodeList.iterator()
        while (nodes.hasNext()) {
            val nodeModel: MeshNodeModel = nodes.next()
            // The membership check runs on other groups only, so a node kept in any second group
            // survives as a device.
            if (!isNodeAtMesh(groupModel, nodeModel)) {
                removeNode(nodeModel.address)
            }
            nodes.remove()
        }
    }

    /**
     * 不是分组的节点是否在Mesh组网中
     *
     * @param groupModel 分组信息
     * @param nodeModel  节点信息
     * @return true:节点在任意分组中 false：节点在所有分组中都不存在
     */
    private fun isNodeAtMesh(groupModel: MeshGroupModel, nodeModel: MeshNodeModel): Boolean {
        // Groups are compared by address, so every entry sharing the given group's address is
        // excluded, not just the same object.
        for (group in getMeshInfo().groups) {
            if (group.address != groupModel.address) {
                for (node in group.nodeList) {
                    if (node.address == nodeModel.address) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * 清空分组绑定数据
     *
     * @param groupAddress 分组地址
     */
    protected fun clearApiGroupAllBindModel(groupAddress: Int) {
        // On switch keys only bindType 0 bindings to this address are removed.
        for (switchModel in getMeshInfo().switchs) {
            for (keyModel in switchModel.keyList) {
                val bindList: MutableIterator<MeshBindModel> = keyModel.bindList.iterator()
                while (bindList.hasNext()) {
                    val bindModel: MeshBindModel = bindList.next()
                    if (bindModel.bindType == 0
                        && bindModel.address == groupAddress
                    ) {
                        bindList.remove()
                    }
                }
            }
        }
        for (sceneModel in getMeshInfo().scenes) {
            val bindList: MutableIterator<MeshBindModel> = sceneModel.bindList.iterator()
            while (bindList.hasNext()) {
                val bindModel: MeshBindModel = bindList.next()
                // In scenes both bindType 0 and bindType 3 bindings pointing at this address are
                // removed.
                if (bindModel.bindType == 0 || bindModel.bindType == 3) {
                    if (bindModel.address == groupAddress) {
                        bindList.remove()
                    }
                }
            }
        }
    }

    /**
     * 删除MagLight设备
     *
     * @param addressList 设备地址列表
     */
    protected fun deleteApiMagLightByAddress(addressList: List<Int>): MutableList<Int> {
        // Returns the addresses of type-17 groups removed while deleting the devices, so the
        // caller can act on them.
        if (addressList.isEmpty()) {
            return ArrayList()
        }
        val groupList: MutableList<Int> = ArrayList()
        for (address in addressList) {
            // A fresh iterator is taken for each address because groups may have been removed
            // during the previous address's pass.
            val groups: MutableIterator<MeshGroupModel> = getMeshInfo().groups.iterator()
            while (groups.hasNext()) {
                val groupModel: MeshGroupModel = groups.next()
                if (groupModel.groupType == 17) {
                    // With two or more nodes only this address is taken out of the group and the
                    // group is kept; for example deleting both members of a two-node group shrinks
                    // it to one on the first address and removes it on the second.
                    if (groupModel.nodeList.size > 1) {
                        removeApiGroupDevice(groupModel, address)
                    } else {
                        if (!groupModel.nodeList.isEmpty()) {
                            if (groupModel.nodeList.get(0).address == address) {
                                // The group's only node is this device: its node list and bindings
                                // are cleared, its address recorded, and the group dropped.
                                clearApiGroupDevice(groupModel)
                                clearApiGroupAllBindModel(groupModel.address)
                                groupList.add(groupModel.address)
                                groups.remove()
                            }
                        } else {
                            // An empty type-17 group is removed on the first pass whatever the
                            // address being deleted.
                            clearApiGroupAllBindModel(groupModel.address)
                            groupList.add(groupModel.address)
                            groups.remove()
                        }
                    }
                }
            }
            // Runs for every address, even when clearApiGroupDevice already removed the device
            // because it belonged to no other group.
            removeNode(address)
        }
        return groupList
    }

    /**
     * 删除所有Mesh组网中的分组设备
     *
     * @param groupModel  分组数据库bean
     * @param meshAddress 设备地址
     */
    protected fun removeApiGroupDevice(groupModel: MeshGroupModel, meshAddress: Int) {
        // 删除分组中的设备
        val nodes: MutableIterator<MeshNodeModel> = groupModel.nodeList.iterator()
        while (nodes.hasNext()) {
            val node: MeshNodeModel = nodes.next()
            if (node.address == meshAddress) {
                nodes.remove()
                // Only the first node with this address is removed; a duplicate entry in the same
                // group would remain.
                break
            }
        }
        // When the group becomes empty, its linkedAddress and linkedValue are copied onto every
        // group entry with the same address, including groupModel itself.
        if (groupModel.nodeList.isEmpty()) {
            for (group in getMeshInfo().groups) {
                if (group.address == groupModel.address) {
                    group.linkedAddress = groupModel.linkedAddress
                    group.linkedValue = groupModel.linkedValue
                }
            }
        }
    }

    /**
     * 删除所有Mesh组网中的分组设备(此方法不会触发最终保存)
     *
     * @param meshAddress 设备地址
     */
    protected fun removeApiGroupDeviceByMeshAddressNotSave(meshAddress: Int) {
        // The device entry goes first, then the node is taken out of every group's list; only the
        // first match per group is removed.
        removeNode(meshAddress)
        for (groupModel in getMeshInfo().groups) {
            val node = groupModel.nodeList.iterator()
            while (node.hasNext()) {
                val nodeModel = node.next()
                if (nodeModel.address == meshAddress) {
                    node.remove()
                    break
                }
            }
        }
    }

    /**
     * 获取Mesh中交换机物理设备信息
     *
     * @param meshAddress 设备地址
     * @return 返回物理设备信息
     */
    protected fun getApiMeshSwitchModelByAddress(meshAddress: Int): MeshSwitchModel? {
        // Matches on the switch's mesh address only; the first switch found wins.
        for (switchData in getMeshInfo().switchs) {
            if (switchData.address == meshAddress) {
                return switchData
            }
        }
        return null
    }

    /**
     * 通过节点mac地址获取MeshSwitchModel
     * @param macAddress mac地址 格式为: XX:XX:XX:XX:XX:XX
     * @return MeshSwitchModel
     */
    protected fun getApiMeshSwitchModelByMacAddress(macAddress: String): MeshSwitchModel? {
        for (switchData in getMeshInfo().switchs) {
            // Same normalisation as the node lookup: only the argument has its colons removed, so
            // stored switch MACs match only in colon-free form.
            val mac = switchData.macAddress.uppercase()
            var mac1 = macAddress.replace(":", "")
            mac1 = mac1.uppercase()
            if (mac == mac1) {
                return switchData
            }
        }
        return null
    }

    /**
     * 获取物理设备按键信息
     *
     * @param meshAddress 设备地址
     * @param keyId   按键id
     * @return 返回物理设备按键信息
     */
    protected fun getApiMeshSwitchKeyModel(meshAddress: Int, keyId: Int): MeshKeyModel? {
        // Returns null both when the switch is unknown and when it has no key with this keyId.
        val switchModel = getApiMeshSwitchModelByAddress(meshAddress)
        if (switchModel != null) {
            for (keyData in switchModel.keyList) {
                if (keyData.keyId == keyId) {
                    return keyData
                }
            }
        }
        return null
    }

    /**
     * 获取物理设备按键信息
     *
     * @param macAddress 设备mac地址
     * @param keyId   按键id
     * @return 返回物理设备按键信息
     */
    protected fun getApiMeshSwitchKeyModel(macAddress: String, keyId: Int): MeshKeyModel? {
        // Same as the address overload, but the switch is found by MAC, with that lookup's
        // normalisation rules.
        val switchModel = getApiMeshSwitchModelByMacAddress(macAddress)
        if (switchModel != null) {
            for (keyData in switchModel.keyList) {
                if (keyData.keyId == keyId) {
                    return keyData
                }
            }
        }
        return null
    }

    /**
     * 清空交换机所有绑定信息
     *
     * @param meshAddress 设备地址
     */
    protected fun clearApiSwitchAllBindModel(meshAddress: Int) {
        // Only scene bindings of bindType 2 are removed; the switch's own key bindings are left as
        // they are.
        for (sceneModel in getMeshInfo().scenes) {
            val bindList: MutableIterator<MeshBindModel> = sceneModel.bindList.iterator()
            while (bindList.hasNext()) {
                val bindData: MeshBindModel = bindList.next()
                if (bindData.bindType == 2) {
                    if (bindData.address == meshAddress) {
                        bindList.remove()
                    }
                }
            }
        }
    }

    /**
     * 清空音乐所有绑定信息
     *
     * @param meshAddress 设备地址
     */
    protected fun clearApiVoiceAllBindModel(meshAddress: Int) {
        for (sceneModel in getMeshInfo().scenes) {
            val bindList: MutableIterator<MeshBindModel> = sceneModel.bindList.iterator()
            while (bindList.hasNext()) {
                val bindData: MeshBindModel = bindList.next()
                // Bindings of types 5, 6, 7 and 8 with this address are removed; other types with
                // the same address stay.
                if (bindData.bindType == 5 || bindData.bindType == 7 || bindData.bindType == 6 || bindData.bindType == 8) {
                    if (bindData.address == meshAddress) {
                        bindList.remove()
                    }
                }
            }
        }
    }

    /**
     * 通过Id获取场景信息
     *
     * @param sceneId 场景id
     * @return 返回场景信息
     */
    protected fun getApiSceneModelById(sceneId: Int): MeshSceneModel? {
        // Returns the first scene with this id, or null.
        for (sceneData in getMeshInfo().scenes) {
            if (sceneData.sceneId == sceneId) {
                return sceneData
            }
        }
        return null
    }

    /**
     * 获取Key绑定场景数据
     *
     * @param meshAddress 设备地址
     * @param keyId         keyID
     * @return 场景数据
     */
    protected fun getApiSceneModelByBindKey(
        meshAddress: Int,
        keyId: Int
    ): MeshSceneModel? {
        for (sceneData in getMeshInfo().scenes) {
            for (bindData in sceneData.bindList) {
                // A key binding is bindType 2 with the device address in address and the key id in
                // value; the first scene holding such a binding is returned.
                if (bindData.bindType == 2) {
                    if (bindData.address == meshAddress
                        && bindData.value == keyId
                    ) {
                        return sceneData
                    }
                }
            }
        }
        return null
    }

    /**
     * 根据分组地址和场景id获取到绑定信息
     *
     * @param sceneId      场景id
     * @param groupAddress 分组id
     * @return 返回绑定信息
     */
    protected fun getApiMeshBindModelBySceneAndGroup(
        sceneId: Int,
        groupAddress: Int
    ): MeshBindModel? {
        // Returns the first bindType 0 binding to this address in the scene, or null when the
        // scene or binding is missing.
        val sceneData = getApiSceneModelById(sceneId)
        if (sceneData != null) {
            for (bindData in sceneData.bindList) {
                if (bindData.bindType == 0) {
                    if (bindData.address == groupAddress) {
                        return bindData
                    }
                }
            }
        }
        return null
    }

    /**
     * 根据入网设备地址和场景id获取到绑定信息
     * @param sceneId    场景id
     * @param meshAddress       入网设备地址
     * @return BindData
     */
    protected fun getApiMeshBindModelBySceneAndBindType(
        sceneId: Int, meshAddress: Int, bindType: Int
    ): MeshBindModel? {
        // The caller chooses the bindType; the first binding of that type with this address is
        // returned.
        val sceneData = getApiSceneModelById(sceneId)
        if (sceneData != null) {
            for (bindData in sceneData.bindList) {
                if (bindData.bindType == bindType) {
                    if (bindData.address == meshAddress) {
                        return bindData
                    }
                }
            }
        }
        return null
    }

    /**
     * 根据分组地址和场景id获取到绑定信息
     *
     * @param sceneId      场景id
     * @param groupAddress 分组id
     * @return 返回绑定信息
     */
    protected fun getApiMeshBindModelBySceneAndSensor(
        sceneId: Int,
        groupAddress: Int
    ): MeshBindModel? {
        val sceneData = getApiSceneModelById(sceneId)
        if (sceneData != null) {
            for (bindData in sceneData.bindList) {
                // Looks for bindType 3; the groupAddress parameter is compared against the
                // binding's address.
                if (bindData.bindType == 3) {
                    if (bindData.address == groupAddress) {
                        return bindData
                    }
                }
            }
        }
        return null
    }

    /**
     * 根据入网设备地址和场景id获取到绑定信息
     * @param sceneId    场景id
     * @param meshAddress       入网设备地址
     * @return BindData
     */
    protected fun getApiMeshBindModelBySceneAndVoice(
        sceneId: Int, meshAddress: Int, bindType: Int
    ): MeshBindModel? {
        // Same search as getApiMeshBindModelBySceneAndBindType: caller-supplied bindType, first
        // matching address.
        val sceneData = getApiSceneModelById(sceneId)
        if (sceneData != null) {
            for (bindData in sceneData.bindList) {
                if (bindData.bindType == bindType) {
                    if (bindData.address == meshAddress) {
                        return bindData
                    }
                }
            }
        }
        return null
    }

    /**
     * 根据设备地址获取到入网的语音设备数据
     *
     * @param meshAddress 设备地址
     * @return MeshVoiceModel
     */
    protected fun getApiMeshVoiceModelByAddress(meshAddress: Int): MeshVoiceModel? {
        // Linear scan of the voice devices; first address match wins.
        for (sensor in getMeshInfo().voices) {
            if (sensor.address == meshAddress) {
                return sensor
            }
        }
        return null
    }

    /**
     * 根据设备地址获取到入网的CAR数据
     *
     * @param meshAddress 设备地址
     * @return MeshCardModel
     */
    protected fun getApiMeshCarModelByAddress(meshAddress: Int): MeshCardModel? {
        // Linear scan of the card devices; first address match wins.
        for (sensor in getMeshInfo().cards) {
            if (sensor.address == meshAddress) {
                return sensor
            }
        }
        return null
    }


    /**
     * 根据设备地址获取到入网的传感器数据
     *
     * @param meshAddress 设备地址
     * @return MeshSensorModel
     */
    protected fun getApiMeshSensorModelByAddress(meshAddress: Int): MeshSensorModel? {
        // Linear scan of the sensor devices; first address match wins.
        for (sensor in getMeshInfo().sensors) {
            if (sensor.address == meshAddress) {
                return sensor
            }
        }
        return null
    }

    /**
     * 获取设备所在分组信息
     */
    protected fun getGroupModelByDeviceMac(macAddress: String): MeshGroupModel? {
        // Unlike the MAC node lookup, groups of every type are searched, including groupType 1,
        // and the first group containing the device is returned.
        for (groupModel in getMeshInfo().groups) {
            for (nodeModel in groupModel.nodeList) {
                val nodeMac = nodeModel.macAddress.uppercase()
                // Only the argument loses its colons, so a node's stored MAC must be colon-free to
                // match.
                var destMac = macAddress.replace(":", "")
                destMac = destMac.uppercase()
                if (nodeMac == destMac) {
                    return groupModel
                }
            }
        }
        return null
    }
}
