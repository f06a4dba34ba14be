/*
 * Keeps a list of families and one Gson-serialized model per family in MMKV storage, and decides
 * which copy wins when a family model arrives as JSON or as an object. The whole FamilyBean list
 * sits under a single key, and each FamilyModel sits under a key prefix plus its family id. Every
 * read decodes fresh objects from storage, so an edit only persists once it is written back
 * through setFamilyBeans, setOrAddFamilyBean or setFamilyModel. Switching families clears the
 * current flag on the other beans, sets it on the target, then hands the target model to
 * JsonDataUtils and calls MeshLogin autoConnect. Two in-memory lists of room bindings sit
 * alongside this and are not stored.
 */
package com.zenvevia.cdn.housemeet.datautils

import android.text.TextUtils
import com.base.mesh.api.log.LOGUtils
import com.base.mesh.api.main.MeshLogin
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.zenvevia.cdn.housemeet.bean.AllRoomBindModel
import com.zenvevia.cdn.housemeet.bean.FamilyBean
import com.zenvevia.cdn.housemeet.bean.family.FamilyModel
import com.zenvevia.cdn.housemeet.datautils.httputils.HttpBaseUtils
import com.zenvevia.cdn.housemeet.mmkv.MMkvUtils

object FamilyDataUtils {
    private const val tag = "FamilyDataUtils"
    /**
     * Prefix for per-family model keys: the model of family 12 is stored under this prefix
     * followed by "12".
     */
    private const val SP_FamilyModel = "SP_FamilyModel_"
    /**
     * Single key holding the JSON array of every FamilyBean.
     */
    private const val SP_FamilyBean = "SP_FamilyBean"

    /**
     * 存储了房间和设备的绑定关系 此数据非持久化
     */
    val allDevBindList: MutableList<AllRoomBindModel> = ArrayList()
    /**
     * Scene bindings, searched by getAllRoomModelBySceneId; like allDevBindList it starts empty
     * and is not written to storage.
     */
    val allSceneBindList: MutableList<AllRoomBindModel> = ArrayList()

    /**
     * Linear scan that returns the first entry whose roomBindModel.address equals the scene id, or
     * null if the list is empty or nothing matches.
     */
    fun getAllRoomModelBySceneId(sceneId: Int): AllRoomBindModel? {
        allSceneBindList.forEach {
            if (it.roomBindModel.address == sceneId) {
                return it
            }
        }
        return null
    }

    /**
     * Same first-match scan over the device bindings, keyed by roomBindModel.address.
     */
    fun getAllRoomModelByAddress(address: Int): AllRoomBindModel? {
        allDevBindList.forEach {
            if (it.roomBindModel.address == address) {
                return it
            }
        }
        return null
    }

    /**
     * 可显示的Family列表
     */
    val homeSelectFamilyList: MutableList<FamilyBean> get() {
        // Rebuilt on every access: a bean is kept only if its model can be read back, so a family
        // whose model key is missing or fails to parse is left out.
        val familyList = getFamilyBeanList()
        val selectFamilyList = ArrayList<FamilyBean>()
        familyList.forEach {
            val fm = getFamilyModelAtId(it.familyId)
            if (fm != null) {
                selectFamilyList.add(it)
            }
        }
        LOGUtils.d(
            "FamilyDataUtils getHomeSelectFamilyList size:${selectFamilyList.size}"
        )
        return selectFamilyList
    }

    /**
     * 清空本地所有数据，并保存为当前使用的Family
     */
    fun clearAndUsedFamilyData(
        familyModel: FamilyModel,
        userCount: Int
    ) {
        // Removing every model key and the list first makes the new bean the only entry. Saving
        // the bean before the model matters: with the flag set, setFamilyModel sees this id as
        // current and passes the model through JsonDataUtils before storing it.
        clearFamilyData()
        val familyBean = FamilyBean().apply {
            this.timestamp = familyModel.timestamp
            this.familyId = familyModel.familyId
            this.familyName = familyModel.familyName
            this.roomModelList = familyModel.roomModelList
            this.userCount = userCount
            this.isCurrentlyUsed = true
        }
        setOrAddFamilyBean(familyBean)
        setFamilyModel(familyModel, 0)
    }

    /**
     * 由Json字符串新增或更新FamilyData
     */
    fun addOrUpdateFamilyData(
        familyModelJsonStr: String,
        familyId: Int,
        authType: Int,
        userCount: Int
    ) {
        // Only JsonSyntaxException is caught; malformed JSON is logged and nothing is stored.
        try {
            val familyModel =
                MMkvUtils.getInstance().gson.fromJson<FamilyModel>(
                    familyModelJsonStr, FamilyModel::class.java
                )
            if (familyModel == null || familyModel.meshJson.isEmpty()) {
                LOGUtils.e(tag + " addOrUpdateFamilyData Error! familyModel == null || familyModel.meshJson.isEmpty()")
                return
            }
            // The familyId and authType from the parameters replace whatever the JSON carried.
            familyModel.apply {
                this.familyId = familyId
                this.authType = authType
            }
            addOrUpdateFamilyData(familyModel, userCount)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }
    }


    /**
     * 新增或更新FamilyData
     */
    fun addOrUpdateFamilyData(
        saveOrAddFamilyModel: FamilyModel,
        userCount: Int
    ) {
        // Ids of zero or below and models without meshJson are rejected before storage is touched.
        if (saveOrAddFamilyModel.familyId <= 0 || saveOrAddFamilyModel.meshJson.isEmpty()) {
            LOGUtils.e("FamilyDataUtils 错误的家庭数据!")
            return
        }
        val saveOrAddFamilyId = saveOrAddFamilyModel.familyId
        LOGUtils.d("FamilyDataUtils addOrUpdateFamilyData  saveOrAddFamilyId:$saveOrAddFamilyId")
        // Only families already in the stored list are updated; an unknown id returns without
        // adding anything.
        val familyBean = getFamilyBeanById(saveOrAddFamilyId)
        if (familyBean == null) {
            LOGUtils.d("FamilyDataUtils addOrUpdateFamilyData  Error! familyBean == null")
            return
        }
        // Timestamps pick the winner. With local 1000 and incoming 2000, the incoming data
        // overwrites the bean and is saved with code 1. With local 3000 and incoming 2000, the
        // stored model is pushed to the server and rewritten with code 2, or, if no model is
        // stored, the incoming model is saved with code 5 while the bean keeps 3000.
        val newDataCloud =
            familyBean.timestamp < saveOrAddFamilyModel.timestamp
        LOGUtils.d("FamilyDataUtils addOrUpdateFamilyData 本地数据新?:${newDataCloud}  Local|SaveOrAdd:${familyBean.timestamp}|${saveOrAddFamilyModel.timestamp}")
        if (newDataCloud) {
            //新数据保存到本地
            familyBean.timestamp = saveOrAddFamilyModel.timestamp
            familyBean.familyId = saveOrAddFamilyModel.familyId
            familyBean.familyName = saveOrAddFamilyModel.familyName
            familyBean.roomModelList = saveOrAddFamilyModel.roomModelList
            familyBean.userCount = userCount
            setOrAddFamilyBean(familyBean)
            setFamilyModel(saveOrAddFamilyModel, 1)
        } else {
            val newDataLocal =
                familyBean.timestamp > saveOrAddFamilyModel.timestamp
            if (newDataLocal) {
                //如果本地为新数据，更新至服务器
                val localFmm =
                    getFamilyModelAtId(familyBean.familyId)
                if (localFmm != null) {
                    // The sync result is only logged; the local writes below do not depend on it.
                    HttpBaseUtils.instance
                        .syncFamily(familyBean.familyId, localFmm) { sus ->
                            LOGUtils.d("FamilyDataUtils addOrUpdateFamilyData 本地数据同步到云端 familyId:${familyBean.familyId} sus:$sus")
                        }
                    setOrAddFamilyBean(familyBean)
                    setFamilyModel(localFmm, 2)
                } else {
                    setOrAddFamilyBean(familyBean)
                    setFamilyModel(saveOrAddFamilyModel, 5)
                }
            } else {
                //时间戳一样
                val familyBean2 = FamilyBean().apply {
                    this.timestamp = saveOrAddFamilyModel.timestamp
                    this.familyId = saveOrAddFamilyModel.familyId
                    this.familyName = saveOrAddFamilyModel.familyName
                    this.roomModelList = saveOrAddFamilyModel.roomModelList
                    this.userCount = userCount
                }
                setOrAddFamilyBean(familyBean2)
                setFamilyModel(saveOrAddFamilyModel, 3)
            }
        }
    }

    /**
     * 本地切换家庭：1、检测有没有对应的家庭 2、切换currentlyUsed字段
     */
    fun switchLocalCurrentlyUsed(
        switchFamilyId: Int
    ): Boolean {
        // Non-positive ids are rejected before storage is read.
        if (switchFamilyId <= 0) return false
        val fbs = getFamilyBeanList()
        var have = false
        // Every bean whose id matches is set to current and every other bean is cleared.
        fbs.forEach {
            if (it.familyId == switchFamilyId) {
                have = true
                it.isCurrentlyUsed = true
            } else {
                it.isCurrentlyUsed = false
            }
        }
        LOGUtils.d("FamilyDataUtils switchLocalCurrentlyUsed -- have:${have}")
        // Nothing is written when the id is absent, so the previous current flag stays in storage.
        if (have) {
            setFamilyBeans(fbs)
            return true
        }
        return false
    }

    /**
     * 本地切换家庭：1、保存当前家庭的MeshFamilyModel 2、应用目标家庭的MeshFamilyModel
     */
    fun switchLocalFamilyData(
        switchFamilyId: Int
    ) {
        // Despite its name, this holds the current bean, not an id.
        val curFamilyId = getCurFamilyBean()
        LOGUtils.d("FamilyDataUtils switchLocalFamilyData -- curFamilyId:${curFamilyId?.familyId}  switchFamilyId:$switchFamilyId")
        if (curFamilyId != null) {
            val cfm = getFamilyModelAtId(curFamilyId.familyId)
            // The family being left is still current here, so saving it runs its model through
            // JsonDataUtils.getCurMeshFamilyModel first; read-only models (authType 2) are
            // skipped.
            if (cfm != null && isFamilyModelCanEdit(cfm)) {
                setFamilyModel(cfm, 4)
            } else {
                LOGUtils.d("FamilyDataUtils switchLocalFamilyData -- fm == null")
            }
        }
        val switchFamilyModel = getFamilyModelAtId(switchFamilyId)
        if (switchFamilyModel != null) {
            // -1 is passed as the provision address; code 0 only appears in the log.
            applyFamilyModel(switchFamilyModel, -1, 0)
        } else {
            LOGUtils.e("FamilyDataUtils Error! switchLocalFamilyData familyModel == null switchFamilyId:$switchFamilyId")
        }
    }

    /**
     * 切换为当前使用的Family并应用其MeshFamilyModel
     */
    fun applyFamilyModel(
        familyModel: FamilyModel,
        serviceProvisionAddress: Int,
        code: Int
    ): FamilyModel? {
        LOGUtils.d("FamilyDataUtils applyFamilyModel -- familyId:${familyModel.familyId} serviceProvisionAddress:$serviceProvisionAddress code:$code")
        // The flag is switched first; if the id is not in the list, the mesh info is not applied,
        // no auto-connect starts, and null is returned.
        val switch = switchLocalCurrentlyUsed(familyModel.familyId)
        LOGUtils.d("FamilyDataUtils applyFamilyModel  switch:$switch")
        if (switch) {
            val mfm =
                JsonDataUtils.getInstance().applyMeshInfo(familyModel, serviceProvisionAddress)
            MeshLogin.getInstance().autoConnect()
            return mfm
        }
        return null
    }

    /**
     * 重命名Family
     */
    fun modifyFamily(familyId: Int, newName: String) {
        // The bean and the model get the same timestamp, so a later addOrUpdateFamilyData sees the
        // rename as newer than an older incoming copy.
        val time = System.currentTimeMillis()
        val familyList = getFamilyBeanList()
        if (familyList.isNotEmpty()) {
            val familyBean = familyList.firstOrNull { it.familyId == familyId } ?: return
            familyBean.familyName = newName
            familyBean.timestamp = time
            getFamilyModelAtId(familyId)?.apply {
                this.familyName = newName
                this.timestamp = time
                setFamilyModel(this, 6)
            }
            setFamilyBeans(familyList)
        }
    }
    /**
     * Runs only for an editable current family; it stamps the bean and its model with the current
     * time and saves the model with code 7.
     */
    fun updateCurFamilyDataTimestamp() {
        if (isCurFamilyCanEdit()) {
            val time = System.currentTimeMillis()
            val familyList = getFamilyBeanList()
            if (familyList.isNotEmpty()) {
                val familyBean = familyList.firstOrNull { it.isCurrentlyUsed } ?: return
                familyBean.timestamp = time
                getFamilyModelAtId(familyBean.familyId)?.apply {
                    this.timestamp = time
                    setFamilyModel(this, 7)
                }
                setFamilyBeans(familyList)
            }
        }
    }
    /**
     * 删除一条数据
     */
    fun deleteFamilyDataById(familyId: Int) {
        val familyList = getFamilyBeanList()
        if (familyList.isNotEmpty()) {
            // The iterator allows removal during the loop; every bean with the id is dropped
            // together with its model key, and the list is written back even if nothing matched.
            val iterator = familyList.iterator()
            while (iterator.hasNext()) {
                val familyBean = iterator.next()
                if (familyBean.familyId == familyId) {
                    removeFamilyModelAtId(familyBean.familyId)
                    iterator.remove()
                }
            }
            setFamilyBeans(familyList)
        }
    }

    /**
     * 清空数据
     */
    fun clearFamilyData() {
        // Model keys are removed before the list key because their ids are read from that list.
        val familyList = getFamilyBeanList()
        if (familyList.isNotEmpty()) {
            familyList.forEach {
                removeFamilyModelAtId(it.familyId)
            }
        }
        removeFamilyData()
    }

    /**
     * Returns null both for an empty list and for an id that is not found.
     */
    fun getFamilyBeanById(familyId: Int): FamilyBean? {
        val familyList = getFamilyBeanList()
        if (familyList.isEmpty()) {
            LOGUtils.e("getFamilyBeanById ==> familyList.isEmpty()")
            return null
        }
        for (it in familyList) {
            if (it.familyId == familyId) {
                return it
            }
        }
        return null
    }

    /**
     * 获取当前使用的Family
     */
    fun getCurFamilyBean(): FamilyBean? {
        val familyList = getFamilyBeanList()
        if (familyList.isEmpty()) {
            LOGUtils.e("getCurFamilyBean ==> familyList.isEmpty()")
            return null
        }
        for (it in familyList) {
            if (it.isCurrentlyUsed) {
                return it
            }
        }
        return null
    }

    /**
     * Returns 0 when no family is current; setFamilyModel only treats ids above 0 as current, so 0
     * never matches there.
     */
    fun getCurFamilyId(): Int {
        val cf = getCurFamilyBean()
        if (cf != null) {
            return cf.familyId
        }
        return 0
    }

    /**
     * 判断是是否为当前选中使用
     */
    fun isCurrentlyUsed(familyId: Int): Boolean {
        val curFamily = getCurFamilyBean()
        return curFamily != null && curFamily.familyId == familyId
    }

    fun isCurFamilyCanEdit(): Boolean {
        val curFamily = getCurFamilyBean()
        if (curFamily != null) {
            return isFamilyBeanCanEdit(curFamily)
        }
        return false
    }

    /**
     * 判断Family是否可编辑
     */
    fun isFamilyBeanCanEdit(familyBean: FamilyBean): Boolean {
        // Whether a family can be edited depends on its stored model, not on the bean; a missing
        // model gives false.
        return isFamilyModelCanEdit(getFamilyModelAtId(familyBean.familyId))
    }

    fun isFamilyBeanCanEdit(familyId: Int): Boolean {
        return isFamilyModelCanEdit(getFamilyModelAtId(familyId))
    }

    /**
     * 判断Family是否可编辑
     */
    fun isFamilyModelCanEdit(fm: FamilyModel?): Boolean {
        return if (fm != null) {
            // authType 2 is the only value that blocks editing; transferToOwner sets it.
            fm.authType != 2
        } else {
            LOGUtils.e("FamilyDataUtils Error! familyModel == null")
            false
        }
    }


    /**
     * 检测FamilyList 是否有改变
     */
    fun checkFamilyListChange(netFmList: List<FamilyBean>) {
        // An empty network list returns right away, so it never removes local families.
        if (netFmList.isEmpty()) return
        val localFmList = getFamilyBeanList()
        val iterator = localFmList.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            // The current family is kept even when the network list does not contain it.
            if (!next.isCurrentlyUsed) {
                var have = false
                netFmList.forEach { fl ->
                    if (fl.familyId == next.familyId) {
                        have = true
                        return@forEach
                    }
                }
                if (!have) {
                    removeFamilyModelAtId(next.familyId)
                    iterator.remove()
                }
            }
        }
        val lastSize = localFmList.size
        // Network beans whose ids are missing locally are appended unchanged, including their
        // isCurrentlyUsed value.
        netFmList.forEach { familyBean ->
            var have = false
            localFmList.forEach {
                if (it.familyId == familyBean.familyId) {
                    have = true
                    return@forEach
                }
            }
            if (!have) {
                localFmList.add(familyBean)
            }
        }
        if (localFmList.size > lastSize) {
            setFamilyBeans(localFmList)
        }
    }

    /**
     * 将本地的家庭转移为所有者
     */
    fun transferToOwner(familyId: Int) {
        // For a known family, the stored model gets authType 2 and is saved with code 14; with no
        // bean, any leftover model key is removed.
        val familyBean = getFamilyBeanById(familyId)
        if (familyBean != null) {
            getFamilyModelAtId(familyId)?.apply {
                this.authType = 2
                setFamilyModel(this, 14)
            }?:LOGUtils.e("FamilyDataUtils Error! transferToOwner familyModel == null")
        } else {
            removeFamilyModelAtId(familyId)
        }
    }

    /**
     * 从本地SP存储读取FamilyBean列表
     */
    private fun getFamilyBeanList(): MutableList<FamilyBean> {
        // A null mkv or a missing key yields an empty string, which returns a new empty list.
        val familyBeanJsonStr = MMkvUtils.getInstance().mkv?.decodeString(SP_FamilyBean, "")
        if (TextUtils.isEmpty(familyBeanJsonStr)) {
            return arrayListOf()
        } else {
            // A TypeToken carries the generic list type that erasure would otherwise lose, so Gson
            // builds FamilyBean elements.
            val listType = object : TypeToken<MutableList<FamilyBean?>?>() {}.type
            try {
                var familyBeanList: MutableList<FamilyBean>? =
                    MMkvUtils.getInstance().gson.fromJson(familyBeanJsonStr, listType)
                // A null parse result is replaced by an empty list, so callers never receive null.
                if (familyBeanList == null) {
                    familyBeanList = arrayListOf()
                }
                return familyBeanList
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                return arrayListOf()
            }
        }
    }

    /**
     * A bean with a matching id is replaced in place but inherits the stored isCurrentlyUsed,
     * overriding the caller's flag; otherwise the bean is appended.
     */
    fun setOrAddFamilyBean(familyBean: FamilyBean) {
        val familyList = getFamilyBeanList()
        for ((index, fb) in familyList.withIndex()) {
            if (fb.familyId == familyBean.familyId) {
                familyBean.isCurrentlyUsed = fb.isCurrentlyUsed
                familyList[index] = familyBean
                setFamilyBeans(familyList)
                return
            }
        }
        familyList.add(familyBean)
        setFamilyBeans(familyList)
    }

    private fun setFamilyBeans(familyList: MutableList<FamilyBean>) {
        val familyBeanJsonStr = MMkvUtils.getInstance().gson.toJson(familyList)
        // An empty serialization is not stored, leaving the previous list in place.
        if (TextUtils.isEmpty(familyBeanJsonStr)) return
        MMkvUtils.getInstance().mkv?.encode(SP_FamilyBean, familyBeanJsonStr)
    }

    private fun removeFamilyData() {
        MMkvUtils.getInstance().mkv?.removeValueForKey(SP_FamilyBean)
    }

    fun getFamilyModelAtId(familyId: Int): FamilyModel? {
        val currentMeshFamilyModel =
            MMkvUtils.getInstance().mkv?.decodeString("$SP_FamilyModel$familyId", "")
        if (TextUtils.isEmpty(currentMeshFamilyModel)) {
            return null
        }
        return try {
            MMkvUtils.getInstance().gson.fromJson(
                currentMeshFamilyModel, FamilyModel::class.java
            )
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 更新MeshFamilyModel至本地SP存储
     */
    fun setFamilyModel(familyModel: FamilyModel, code: Int): FamilyModel {
        val curFamilyId = getCurFamilyId()
        LOGUtils.d("FamilyDataUtils setFamilyModel -- familyId:${familyModel.familyId} curFamilyId:${curFamilyId}  code:${code}")
        // Only the current family with a positive id is merged with the SDK's network state; other
        // models are stored as given, and the stored object is the one returned.
        val fm = if (familyModel.familyId > 0 && familyModel.familyId == curFamilyId) {
            JsonDataUtils.getInstance().getCurMeshFamilyModel(familyModel, 0)//将当前SDK中存储的网络信息覆盖物理mesh
        } else {
            familyModel
        }
        val currentMeshFamilyModel =
            MMkvUtils.getInstance().gson.toJson(
                fm
            )
        if (TextUtils.isEmpty(currentMeshFamilyModel)) {
            LOGUtils.e("FamilyDataUtils setFamilyModel -- familyId:${fm.familyId} str.isEmpty!")
            return fm
        }
        // The key is built from the id of the stored object, so getFamilyModelAtId with that id
        // reads it back.
        MMkvUtils.getInstance().mkv?.encode("$SP_FamilyModel${fm.familyId}", currentMeshFamilyModel)
        return fm
    }

    /**
     * 从本地SP存储删除MeshFamilyModel
     */
    private fun removeFamilyModelAtId(familyId: Int) {
        MMkvUtils.getInstance().mkv?.removeValueForKey("$SP_FamilyModel$familyId")
    }
}
