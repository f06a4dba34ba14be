/*
 * Chooses between locally cached and server copies of a family's data and keeps the two in step,
 * reporting results through callbacks. syncFamilyRoomById writes a new room list into the cached
 * family objects and uploads the model. switchHttpFamilyData is the entry point for changing
 * family. If the current family is editable and newer locally, it first uploads it, then calls
 * switchNetFamilyData. switchNetFamilyData fetches the target family, parses its JSON and compares
 * timestamps. It then hands the chosen model to usedLocalFamilyModelAndSave or
 * usedNetFamilyModelAndSave, which store a FamilyBean summary, refresh the provisioner address,
 * apply the model and report code 0 or 1.
 */
package com.zenvevia.cdn.housemeet.datautils.httputils

import com.base.mesh.api.log.LOGUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.zenvevia.cdn.housemeet.bean.FamilyBean
import com.zenvevia.cdn.housemeet.bean.family.FamilyModel
import com.zenvevia.cdn.housemeet.bean.family.RoomModel
import com.zenvevia.cdn.housemeet.datautils.FamilyDataUtils
import com.zenvevia.cdn.housemeet.http.bean.FailBean
import com.zenvevia.cdn.housemeet.http.bean.ResponseBean
import com.zenvevia.cdn.housemeet.http.bean.family.GetFamilyInfoByIdReq
import com.zenvevia.cdn.housemeet.http.bean.family.GetFamilyInfoByIdRes
import com.zenvevia.cdn.housemeet.http.bean.family.SyncFamilyReq
import com.zenvevia.cdn.housemeet.http.bean.family.SyncFamilyRes
import com.zenvevia.cdn.housemeet.http.impl.FamilyImpl
import com.zenvevia.cdn.housemeet.http.interfaces.NetworkResponseCallback
import com.zenvevia.cdn.housemeet.mmkv.MMkvUtils

class HttpFamilyUtils {
    private val tag = "HttpFamilyUtils"

    /**
     * Used only to parse the family JSON returned by the server; uploads are serialized with the
     * MMkvUtils Gson instead.
     */
    private val gson: Gson = GsonBuilder().create()

    /**
     * SYNCHRONIZED mode runs the initializer once even if several threads read instance for the
     * first time together.
     */
    companion object {
        /**
         * Lazy-initialized singleton instance
         */
        val instance: HttpFamilyUtils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            HttpFamilyUtils()
        }
    }

    /**
     * When either cached object is missing for familyId, the method only logs an error and
     * onResultLister is never called, so a caller waiting on it gets no answer.
     */
    fun syncFamilyRoomById(
        familyId: Int,
        roomList: MutableList<RoomModel>,
        onResultLister: (isSuccess: Boolean) -> Unit
    ) {
        val familyBeanById = FamilyDataUtils.getFamilyBeanById(familyId)
        if (familyBeanById != null) {
            // One timestamp is stamped on both the bean and the model so that the later
            // comparisons in switchNetFamilyData see this edit as newer than older server data.
            val currentTimeMillis = System.currentTimeMillis()
            familyBeanById.timestamp = currentTimeMillis
            familyBeanById.roomModelList = roomList

            val familyModelAtId = FamilyDataUtils.getFamilyModelAtId(familyId)
            if (familyModelAtId != null) {
                familyModelAtId.timestamp = currentTimeMillis
                familyModelAtId.roomModelList = roomList

                val request = SyncFamilyReq()
                request.id = familyId
                // Serialized only after the timestamp and rooms are set, so the upload carries
                // both changes.
                request.data = MMkvUtils.getInstance().gson.toJson(familyModelAtId)
                FamilyImpl().syncFamily(request, object : NetworkResponseCallback<SyncFamilyRes> {
                    override fun onResponse(data: ResponseBean<SyncFamilyRes>) {
                        // Only a server code of 0 persists the model through
                        // addOrUpdateFamilyData, reusing the bean's userCount; any other code or a
                        // transport failure reports false without persisting.
                        if (data.code == 0) {
                            FamilyDataUtils.addOrUpdateFamilyData(familyModelAtId, familyBeanById.userCount)
                            onResultLister(true)
                        } else {
                            onResultLister(false)
                        }
                    }

                    override fun onFail(failBean: FailBean) {
                        onResultLister(false)
                    }
                })
            } else {
                LOGUtils.e("$tag familyId:$familyId Error! familyModel == null")
            }
        } else {
            LOGUtils.e("$tag familyId:$familyId Error! familyBean == null")
        }
    }

    /**
     * switchFamilyId：要切换到的家庭id
     * curFamilyNetWorkTimestamp：家庭网络时间戳
     *
     * 0：成功
     * 1：数据有问题，重新登录
     * 2.服务器错误
     * 3.网络错误
     */
    fun switchHttpFamilyData(
        switchFamilyId: Int,
        curFamilyNetWorkTimestamp: Long,
        onSwitchFamilyDataLister: (code: Int, failBean: FailBean?) -> Unit
    ) {
        val localCurFamilyBean = FamilyDataUtils.getCurFamilyBean()
        // Without a current family there is nothing to compare against, so code 1 (data problem,
        // log in again) is reported at once.
        if (localCurFamilyBean == null) {
            LOGUtils.e("$tag 数据有问题，localCurFamilyBean == null")
            onSwitchFamilyDataLister(1, null)
            return
        }

        val isCanEdit = FamilyDataUtils.isFamilyBeanCanEdit(localCurFamilyBean)
        LOGUtils.d(
            "$tag switchHttpFamilyData --> isCanEdit:${isCanEdit}  当前使用的本地数据新?:${localCurFamilyBean.timestamp > curFamilyNetWorkTimestamp}  switchFamilyId:${switchFamilyId}"
        )

        // When the current family cannot be edited, local edits are never pushed, and the server
        // copy of the target family is taken without comparing timestamps.
        if (!isCanEdit) {
            switchNetFamilyData(true, switchFamilyId, onSwitchFamilyDataLister)
        } else {
            //本地时间戳比云端新：先把本地数据同步到服务器
            if (localCurFamilyBean.timestamp > curFamilyNetWorkTimestamp) {
                //拿到本地缓存数据
                var localFamilyModel = FamilyDataUtils.getFamilyModelAtId(localCurFamilyBean.familyId)
                // With no cached model, a minimal one is built from the bean's id and name with
                // authType 0 so there is still something to upload.
                if (localFamilyModel == null) {
                    //创建默认模型数据
                    localFamilyModel = FamilyModel()
                    localFamilyModel.familyId = localCurFamilyBean.familyId
                    localFamilyModel.familyName = localCurFamilyBean.familyName
                    localFamilyModel.authType = 0
                }
                val familyModel = FamilyDataUtils.setFamilyModel(
                    localFamilyModel,
                    13
                )

                // The upload result is ignored: the target family is fetched whatever the outcome,
                // with timestamp comparison enabled.
                HttpBaseUtils.instance.syncFamily(familyModel.familyId, familyModel) {
                    switchNetFamilyData(false, switchFamilyId, onSwitchFamilyDataLister)
                }
            } else {//云端数据最新
                switchNetFamilyData(false, switchFamilyId, onSwitchFamilyDataLister)
            }
        }
    }

    /**
     * isUsedNet=true：跳过时间戳比较，直接用网络数据
     */
    private fun switchNetFamilyData(
        isUsedNet: Boolean, switchFamilyId: Int,
        onSwitchFamilyDataLister: (code: Int, failBean: FailBean?) -> Unit
    ) {
        val getFamilyInfoByIdReq = GetFamilyInfoByIdReq()
        getFamilyInfoByIdReq.id = switchFamilyId

        // Results map to the codes documented above: parse or data problems give 1, a non-zero
        // server code gives 2 and a transport failure gives 3.
        FamilyImpl().getFamilyInfo(getFamilyInfoByIdReq,
            object : NetworkResponseCallback<GetFamilyInfoByIdRes> {
                override fun onResponse(data: ResponseBean<GetFamilyInfoByIdRes>) {
                    if (data.code == 0) {
                        // The member count is taken from the size of user_list; data.data is
                        // assumed non-null when code is 0, and a null would throw here.
                        val userCount2 = data.data!!.user_list.size
                        val value = data.data!!.data
                        // An empty payload cannot hold a family model, so it is treated as corrupt
                        // data (code 1).
                        if (value == "") {
                            LOGUtils.e("$tag switchFamilyData 数据有问题，空或类型错误，重新登录")
                            onSwitchFamilyDataLister(1, null)
                        } else {
                            try {
                                val netFamilyModel = gson.fromJson(value, FamilyModel::class.java)
                                // Gson returns null when the payload is a JSON null, which is
                                // handled the same way as an empty payload.
                                if (netFamilyModel == null) {
                                    LOGUtils.e("$tag switchFamilyData 数据有问题，空或类型错误，重新登录")
                                    onSwitchFamilyDataLister(1, null)
                                    return
                                }
                                // The id and the current user's auth type come from the request
                                // and the response's user data, overriding whatever the serialized
                                // model held.
                                netFamilyModel.familyId = switchFamilyId
                                netFamilyModel.authType =
                                    data.data!!.getCurUserAuthType(MMkvUtils.getInstance().userInfoRes.user_id)
                                LOGUtils.d(
                                    "$tag NET => isUsedNet:$isUsedNet" +
                                            " roomModelList.size:${netFamilyModel.roomModelList.size}" +
                                            " sceneModelList.size:${netFamilyModel.sceneModelList.size}" +
                                            " groupModelList.size:${netFamilyModel.groupModelList.size}" +
                                            " switchModelList.size:${netFamilyModel.switchModelList.size}" +
                                            " voiceModelList.size:${netFamilyModel.voiceModelList.size} "
                                )

                                if (isUsedNet) {//用云端数据
                                    usedNetFamilyModelAndSave(netFamilyModel, userCount2, onSwitchFamilyDataLister)
                                } else {
                                    //比较本地与云端时间戳
                                    val localFamilyModel =
                                        FamilyDataUtils.getFamilyModelAtId(switchFamilyId)
                                    // With no cached model for the target family there is nothing
                                    // to compare, so the server copy wins.
                                    if (localFamilyModel != null) {
                                        LOGUtils.d(
                                            "$tag LOCAL switchNetFamilyData 本地数据新? ==> ${localFamilyModel.timestamp > netFamilyModel.timestamp} Local|Net:${localFamilyModel.timestamp}|${netFamilyModel.timestamp} roomModelList.size:${localFamilyModel.roomModelList.size} sceneModelList.size:${localFamilyModel.sceneModelList.size} groupModelList.size:${localFamilyModel.groupModelList.size} switchModelList.size:${localFamilyModel.switchModelList.size} voiceModelList.size:${localFamilyModel.voiceModelList.size} "
                                        )

                                        // Example: local 300 vs net 250 keeps local and pushes it
                                        // to the server; 250 vs 300 takes the server copy; 300 vs
                                        // 300 keeps local without re-uploading.
                                        if (localFamilyModel.timestamp > netFamilyModel.timestamp) {//用本地数据,并同步到服务器
                                            usedLocalFamilyModelAndSave(localFamilyModel, userCount2, true, onSwitchFamilyDataLister)
                                        } else if (localFamilyModel.timestamp < netFamilyModel.timestamp) {//用云端数据
                                            usedNetFamilyModelAndSave(netFamilyModel, userCount2, onSwitchFamilyDataLister)
                                        } else {//一样
                                            usedLocalFamilyModelAndSave(localFamilyModel, userCount2, false, onSwitchFamilyDataLister)
                                        }
                                    } else {//用云端数据
                                        LOGUtils.d("$tag LOCAL switchNetFamilyData switchFamilyId:$switchFamilyId localFamilyModel == null")
                                        usedNetFamilyModelAndSave(netFamilyModel, userCount2, onSwitchFamilyDataLister)
                                    }
                                }
                            } catch (e: JsonSyntaxException) {
                                e.printStackTrace()
                                onSwitchFamilyDataLister(1, null)
                            }
                        }
                    } else {
                        // The server's non-zero code is passed on inside a new FailBean so the
                        // caller can tell which error occurred.
                        val failBean = FailBean()
                        failBean.code = data.code
                        onSwitchFamilyDataLister(2, failBean)
                    }
                }

                override fun onFail(failBean: FailBean) {
                    onSwitchFamilyDataLister(3, failBean)
                }
            })
    }

    /**
     * Stores the local model as the active family; isSaveAndSync controls whether it is also
     * persisted and uploaded.
     */
    private fun usedLocalFamilyModelAndSave(familyModel: FamilyModel, userCount: Int, isSaveAndSync: Boolean,
                                            onSwitchFamilyDataLister: (code: Int, failBean: FailBean?) -> Unit) {
        val familyBean = FamilyBean()
        familyBean.timestamp = familyModel.timestamp
        familyBean.familyId = familyModel.familyId
        familyBean.familyName = familyModel.familyName
        familyBean.roomModelList = familyModel.roomModelList
        familyBean.userCount = userCount
        // The summary bean is saved before the asynchronous provisioner update, so it stays stored
        // even if applyFamilyModel later returns null.
        FamilyDataUtils.setOrAddFamilyBean(familyBean)

        // applyFamilyModel runs only once the provisioner address has been resolved from the
        // model's mesh JSON, and it is given that result.
        HttpBaseUtils.instance.updateProvisionerAddress(familyModel.meshJson) {
            val finalJsonModel = FamilyDataUtils.applyFamilyModel(familyModel, it, 1)
            if (finalJsonModel != null) {
                if (isSaveAndSync) {
                    FamilyDataUtils.addOrUpdateFamilyData(finalJsonModel, userCount)
                    // The upload runs in the background with an empty callback; success is
                    // reported through the code 0 below without waiting for it.
                    HttpBaseUtils.instance.syncFamily(finalJsonModel.familyId, finalJsonModel) {
                    }
                }
                onSwitchFamilyDataLister(0, null)
            } else {
                onSwitchFamilyDataLister(1, null)
            }
        }
    }

    /**
     * Unlike the local variant, the server model is always persisted and never uploaded again,
     * since it already came from the server.
     */
    private fun usedNetFamilyModelAndSave(
        familyModel: FamilyModel, userCount: Int,
        onSwitchFamilyDataLister: (code: Int, failBean: FailBean?) -> Unit
    ) {
        val familyBean = FamilyBean()
        familyBean.timestamp = familyModel.timestamp
        familyBean.familyId = familyModel.familyId
        familyBean.familyName = familyModel.familyName
        familyBean.roomModelList = familyModel.roomModelList
        familyBean.userCount = userCount
        FamilyDataUtils.setOrAddFamilyBean(familyBean)

        HttpBaseUtils.instance.updateProvisionerAddress(familyModel.meshJson) {
            // Passes 2 where the local path passes 1, so applyFamilyModel is told which source the
            // model came from.
            val finalJsonModel = FamilyDataUtils.applyFamilyModel(familyModel, it, 2)
            if (finalJsonModel != null) {
                FamilyDataUtils.addOrUpdateFamilyData(finalJsonModel, userCount)
                onSwitchFamilyDataLister(0, null)
            } else {
                // A null result from applyFamilyModel is reported as code 1, after the summary
                // bean was already stored.
                onSwitchFamilyDataLister(1, null)
            }
        }
    }
}
