/*
 * Removes local data tied to a reset device found by MAC address, and renames a device inside a
 * given group. Deletion hands off to MeshGroupApi and MeshSwitchApi rather than editing the lists
 * here.
 */
package com.ixlefen.sdk.api.ver2

import android.text.TextUtils
import com.ixlefen.sdk.api.BaseMeshApi
import com.ixlefen.sdk.api.MeshGroupApi
import com.ixlefen.sdk.api.MeshSwitchApi

/**
 * Mesh相关接口
 */
class MeshV2Api private constructor() : BaseMeshApi() {

    /**
     * 删除所有信息
     */
    fun deleteResetDevice(macAddress: String) {
        // An empty MAC address returns at once, so no lookup runs.
        if (TextUtils.isEmpty(macAddress)) return
        val groupModel = super.getGroupModelByDeviceMac(macAddress)
        if (groupModel != null) {
            // The device is removed from its group only for group types 0 and 5; other types keep
            // it.
            if (groupModel.groupType == 0 || groupModel.groupType == 5) {
                val nodeModel = super.getApiMeshNodeModelByMacAddress(macAddress)
                if (nodeModel != null) {
                    MeshGroupApi.getInstance().removeGroupDeviceByMeshAddress(nodeModel.address)
                }
            }
        }
        // The panel step runs even when no group matched, since it looks up the MAC address on its
        // own.
        val switchModel = super.getApiMeshSwitchModelByMacAddress(macAddress)
        if (switchModel != null) {
            // 删除面板相关的链接组
            MeshGroupApi.getInstance().deleteLinkGroupBySwitchAddress(switchModel.address)
            // 删除面板或其他对应的信息
            MeshSwitchApi.getInstance().deleteMeshSwitchModel(switchModel.address)
        }
    }

    /**
     * 重命名mesh设备名称
     */
    fun renameMeshNodeModel(groupAddress: Int, meshAddress: Int, newName: String) {
        // 如果组不存在，则跳过
        val groupModel = super.getApiGroupByAddress(groupAddress) ?: return
        // 通过meshAddress查找本地实体
        for (nodeModel in groupModel.nodeList) {
            // Only the first node with this address is renamed and saved; when none matches,
            // nothing is saved.
            if (nodeModel.address == meshAddress) {
                nodeModel.name = newName
                saveOrUpdate()
                return
            }
        }
    }

    companion object {
        fun getInstance() = instanceLazy
        private val instanceLazy: MeshV2Api by lazy(mode = LazyThreadSafetyMode.NONE) {
            MeshV2Api()
        }
    }

}
