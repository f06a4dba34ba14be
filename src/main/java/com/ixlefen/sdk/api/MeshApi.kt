/*
 * Wraps the current mesh network for callers. It reads nodes, adds scenes and starts a fresh
 * network. When a reset device is removed, it also tidies the groups and switch entries linked to
 * it. Lookups hand back the result of clone rather than the stored record. Scene edits change the
 * passed MeshInfo in place and are saved only when a Context is given.
 */
package com.ixlefen.sdk.api

import android.content.Context
import android.text.TextUtils
import com.base.mesh.api.log.LOGUtils
import com.base.mesh.api.model.NodeInfo
import com.ixlefen.sdk.MeshApp
import com.ixlefen.sdk.model.MeshInfo
import com.ixlefen.sdk.model.MeshSceneModel

class MeshApi private constructor() : BaseMeshApi() {

    companion object {
        fun getInstance() = instanceLazy
        /**
         * The single instance is built on the first getInstance call, and the lazy delegate takes
         * no lock.
         */
        private val instanceLazy: MeshApi by lazy(mode = LazyThreadSafetyMode.NONE) {
            MeshApi()
        }
    }

    /**
     * 获得当前连接网络信息
     */
    fun getNowMeshInfo(): MeshInfo {
        return getMeshInfo()
    }

    fun getNodeInfoByAddress(address: Int): NodeInfo? {
        val old = super.getApiNodeInfoByAddress(address)
        return if (old != null) {
            clone(old) as NodeInfo
        } else null
    }

    /**
     * 在场景列表里新建一个场景
     */
    fun createSceneByMesh(context: Context?, meshInfo: MeshInfo, name: String, sceneId: Int, state: Int) {
        //存在相同sceneId的拦截
        meshInfo.scenes.forEach {
            if (it.sceneId == sceneId) {
                LOGUtils.e("createScene() error! sceneId:$sceneId")
                return
            }
        }

        //sceneId 范围[1-32] 超出范围的拦截
        if (sceneId !in 1..32) {
            LOGUtils.e("createScene() error! sceneId:$sceneId")
            return
        }

        //创建场景并添加到场景表
        val model = MeshSceneModel().apply {
            this.name = name
            this.sceneId = sceneId
            this.state = state
        }
        meshInfo.scenes.add(model)

        context?.apply {
            meshInfo.saveOrUpdate(context)
        }
    }

    /**
     * create a new mesh network API
     */
    fun createNewMesh(): MeshInfo {
        return getMeshInfo().createNewMesh()
    }

    /**
     * clear network API
     */
    fun clearMesh() {
        // Installs a freshly created network on the app in place of the current one.
        MeshApp.getInstance().setupMesh(getMeshInfo().createNewMesh())
    }

    /**
     * 设备被重置后，从网络中删除
     * @param macAddress        重置设备的mac地址
     */
    fun deleteResetDevice(macAddress: String) {
        if (TextUtils.isEmpty(macAddress)) return

        //查询网络中是否有相同mac设备
        val groupModel = super.getGroupModelByDeviceMac(macAddress)
        if (groupModel != null) {
            //删除设备或删除组
            if (groupModel.groupType == 0 || groupModel.groupType == 6) {
                val deleteItem = super.getApiMeshNodeModelByMacAddress(macAddress)
                deleteItem?.apply {
                    //从组中删除设备
                    MeshGroupApi.getInstance().removeGroupDeviceByMeshAddress(address)
                }
            } else {
                //删除组和联动组
                MeshGroupApi.getInstance().deleteGroupAndLinkGroup(groupModel.address)
            }
        }
        //通过mac地址在网络开关列表里删除该开关设备
        val switchModel = super.getApiMeshSwitchModelByMacAddress(macAddress)
        // Runs whether or not a group was found, so a device that is both a group member and a
        // switch gets both cleanups.
        switchModel?.apply {
            //删除开关和关联组
            MeshGroupApi.getInstance().deleteLinkGroupBySwitchAddress(address)
            MeshSwitchApi.getInstance().deleteMeshSwitchModel(address)
        }
    }
}
