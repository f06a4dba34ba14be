/*
 * Provides one shared instance for reading and renaming car models stored under mesh addresses.
 * Lookups pass any found model through clone before returning it, and renames update the stored
 * models and then call saveOrUpdate.
 */
package com.ixlefen.sdk.api.ver2

import com.ixlefen.sdk.api.BaseMeshApi
import com.ixlefen.sdk.model.MeshCardModel

/**
 * 车载
 */
class MeshCarV2Api private constructor() : BaseMeshApi() {
    companion object {
        /**
         * Created on first access, without synchronization.
         */
        val instance: MeshCarV2Api by lazy(LazyThreadSafetyMode.NONE) {
            MeshCarV2Api()
        }
    }

    fun getMeshCarModelByAddress(meshAddress: Int): MeshCardModel? {
        val meshCarModel = super.getApiMeshCarModelByAddress(meshAddress)
        return if (meshCarModel != null) {
            clone(meshCarModel) as MeshCardModel
        } else {
            null
        }
    }

    /**
     * Entries whose address matches no stored model are skipped; saveOrUpdate still runs once
     * after the loop, even for an empty list.
     */
    fun reNameCarModels(voiceList: List<MeshCardModel>) {
        voiceList.iterator().forEach {
            val voiceModel = super.getApiMeshCarModelByAddress(it.address)
            if (voiceModel != null) {
                voiceModel.name = it.name
            }
        }
        saveOrUpdate()
    }


}
