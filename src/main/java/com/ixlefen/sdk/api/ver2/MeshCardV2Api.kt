/*
 * Keeps the mesh's switch-card records in the shared store returned by getMeshInfo(), looked up by
 * mesh address through the base class lookup. Methods that change a record then call
 * saveOrUpdate(); removeBindNotSave is the one exception and leaves saving to its caller. Readers
 * get a serialized clone of a card, while the add, rename and bind methods change the stored
 * record directly.
 */
package com.ixlefen.sdk.api.ver2

import com.ixlefen.sdk.api.BaseMeshApi
import com.ixlefen.sdk.api.MeshSceneApi
import com.ixlefen.sdk.model.MeshBindModel
import com.ixlefen.sdk.model.MeshCardModel
import java.io.Serializable

class MeshCardV2Api private constructor(): BaseMeshApi() {

    companion object {
        fun getInstance() = instanceLazy
        /**
         * LazyThreadSafetyMode.NONE adds no locking, so the first getInstance() call must not race
         * with another thread.
         */
        private val instanceLazy: MeshCardV2Api  by lazy(LazyThreadSafetyMode.NONE){
            MeshCardV2Api()
        }
    }


    fun getMeshCarModelByAddress(meshAddress: Int): MeshCardModel? {
        val queryModel = super.getApiMeshCarModelByAddress(meshAddress)
        queryModel?.apply {
            // Returns a clone, so changes made by the caller do not reach the stored card unless
            // it is passed back through addMeshCardModels or reNameCarModels.
            return clone(this as Serializable) as MeshCardModel
        }
        return null
    }

    fun reNameCarModels(list: List<MeshCardModel>) {
        for (cardModel in list) {
            // Only the name is copied, and addresses with no stored card are skipped; saveOrUpdate
            // still runs once after the loop.
            val queryModel = super.getApiMeshCarModelByAddress(cardModel.address)
            queryModel?.apply {
                queryModel.name = cardModel.name
            }
        }
        saveOrUpdate()
    }

    fun createMeshCarModel(name: String, devPid:Int, devSid:Int, meshAddress: Int,  macAddress: String, version: String): MeshCardModel {
        // Only builds the model and does not store it; pass it to addMeshCardModels to persist it.
        return MeshCardModel().apply {
            this.name = name
            this.devPid = devPid
            this.devSid = devSid
            this.address = meshAddress
            this.macAddress = macAddress
            this.version = version
        }
    }

    fun addMeshCardModels(list: List<MeshCardModel>) {
        for (cardModel in list) {
            // Upserts by address. An existing card gets five fields overwritten but keeps its
            // bindList and offTime, and a new card is added as the very object the caller passed
            // in.
            val queryModel = super.getApiMeshCarModelByAddress(cardModel.address)
            queryModel?.apply {
                queryModel.name = cardModel.name
                queryModel.devPid = cardModel.devPid
                queryModel.devSid = cardModel.devSid
                queryModel.macAddress = cardModel.macAddress
                queryModel.version = cardModel.version
            } ?: run {
                getMeshInfo().cards.add(cardModel)
            }
        }
        saveOrUpdate()
    }

    /**
     * 绑定或 解绑开关按键的场景
     * @param meshAddress 开关卡地址
     * @param sceneId 开关绑定的场景
     * @param keyId 哪个按键
     * @param isBind 准备绑定或者解绑
     */
    fun bindOrUnBindScene(meshAddress: Int, sceneId: Int, keyId: Int, isBind: Boolean) {
        // Returns without changes if either the scene or the card is unknown.
        if (MeshSceneApi.instance.getSceneModelById(sceneId) == null) return
        val queryModel = super.getApiMeshCarModelByAddress(meshAddress)
        queryModel?.apply {
            var findBind = false
            for (model in queryModel.bindList) {
                if (model.value == keyId){
                    findBind = true
                    break
                }
            }
            // A key ends with at most one binding. For example, if key 2 is bound to scene 5 and
            // is then bound to scene 7, the (5,2) entry is dropped and (7,2) is added. Unbinding a
            // key with no binding does nothing and skips the save.
            if (findBind) {
                if (isBind) {
                    removeBindNotSave(queryModel, keyId)
                    val bindModel = MeshBindModel().apply {
                        this.address = sceneId
                        this.value = keyId
                    }
                    queryModel.bindList.add(bindModel)
                }else {
                    removeBindNotSave(queryModel, keyId)
                }
                saveOrUpdate()
            }else {
                if (isBind) {
                    val bindModel = MeshBindModel().apply {
                        this.address = sceneId
                        this.value = keyId
                    }
                    queryModel.bindList.add(bindModel)
                    saveOrUpdate()
                }
            }
        }
    }

    private fun removeBindNotSave(queryModel: MeshCardModel, keyId: Int) {
        // The iterator's remove() deletes every entry for the key without a
        // ConcurrentModificationException; the caller must save.
        val iterator = queryModel.bindList.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.value == keyId) {
                iterator.remove()
            }
        }
    }

    fun getBindModel(meshAddress: Int, keyId: Int): MeshBindModel? {
        val queryModel = super.getApiMeshCarModelByAddress(meshAddress)
        queryModel?.apply {
            for (bindModel in queryModel.bindList) {
                if (bindModel.value == keyId) {
                    // Returns the first match from the card's list itself, with no cloning.
                    return bindModel
                }
            }
        }
        return null
    }

    //设置卡的断电延时，取值限制在40到255之间
    fun setCardPowerTime(meshAddress: Int, offTime: Int) {
        val queryModel = super.getApiMeshCarModelByAddress(meshAddress)
        queryModel?.apply {
            // For example, 30 becomes 40, 300 becomes 255, and 100 stays 100; nothing is saved
            // when the card is unknown.
            val finalOffTime = if (offTime<40){
                40
            }else if (offTime>255){
                255
            }else {
                offTime
            }
            queryModel.offTime = finalOffTime
            saveOrUpdate()
        }
    }

    fun removeCardModel(meshAddress: Int) {
        // Removes the node through the base class first, then every card with this address, and
        // then saves.
        super.removeNode(meshAddress)
        val iterator = getMeshInfo().cards.iterator()
        while (iterator.hasNext()) {
            val card = iterator.next()
            if (meshAddress == card.address) {
                iterator.remove()
            }
        }
        saveOrUpdate()
    }

}
