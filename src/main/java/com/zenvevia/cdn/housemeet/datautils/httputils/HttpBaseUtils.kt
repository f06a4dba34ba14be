/*
 * Sends family data and provisioner-address requests to the server and reports each outcome
 * through a Kotlin callback. syncFamily serializes the whole family model with Gson into a sync
 * request, while updateProvisionerAddress reads the network key and provisioner address out of
 * mesh JSON via JsonDataUtils and asks the server for an address. One lazily created instance is
 * shared through instance.
 */
package com.zenvevia.cdn.housemeet.datautils.httputils

import com.base.mesh.api.log.LOGUtils
import com.base.mesh.api.utils.DeviceUUIDUtils
import com.google.gson.GsonBuilder
import com.zenvevia.cdn.housemeet.bean.family.FamilyModel
import com.zenvevia.cdn.housemeet.datautils.FamilyDataUtils
import com.zenvevia.cdn.housemeet.datautils.JsonDataUtils
import com.zenvevia.cdn.housemeet.http.bean.FailBean
import com.zenvevia.cdn.housemeet.http.bean.ResponseBean
import com.zenvevia.cdn.housemeet.http.bean.family.SyncFamilyReq
import com.zenvevia.cdn.housemeet.http.bean.family.SyncFamilyRes
import com.zenvevia.cdn.housemeet.http.bean.mesh.MeshProvisionerReq
import com.zenvevia.cdn.housemeet.http.bean.mesh.MeshProvisionerRes
import com.zenvevia.cdn.housemeet.http.impl.FamilyImpl
import com.zenvevia.cdn.housemeet.http.impl.MeshProvisionerImpl
import com.zenvevia.cdn.housemeet.http.interfaces.NetworkResponseCallback

class HttpBaseUtils private constructor() {
    private val tag = "HttpBaseUtils"
    private val gson = GsonBuilder().create()

    companion object {
        val instance: HttpBaseUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HttpBaseUtils() }
    }
    fun syncFamily(familyId: Int, familyModel: FamilyModel, onDataResultLister: (Boolean)->Unit) {
        // A family that FamilyDataUtils reports as not editable is not sent; the listener gets
        // true as if the sync had succeeded.
        val isFamilyModelCanEdit = FamilyDataUtils.isFamilyModelCanEdit(familyModel)
        LOGUtils.d("$tag syncFamily ==> isFamilyModelCanEdit:$isFamilyModelCanEdit")
        if (!isFamilyModelCanEdit) {
            onDataResultLister.invoke(true)
            return
        }
        // The caller's model takes the request id before serialization, so the id inside the JSON
        // payload matches syncFamilyReq.id.
        familyModel.familyId = familyId
        val syncFamilyReq = SyncFamilyReq()
        syncFamilyReq.id = familyId
        val familyModelJsonStr = gson.toJson(familyModel).toString()
        syncFamilyReq.data = familyModelJsonStr
        FamilyImpl().syncFamily(syncFamilyReq, object : NetworkResponseCallback<SyncFamilyRes> {
            override fun onResponse(data: ResponseBean<SyncFamilyRes>) {
                // Only response code 0 counts as success; any other code or a transport failure
                // reports false.
                if (data.code == 0) {
                    onDataResultLister.invoke(true)
                } else
                    onDataResultLister.invoke(false)
            }
            override fun onFail(failBean: FailBean) {
                onDataResultLister.invoke(false)
            }
        })
    }
    fun updateProvisionerAddress(jsonStr: String, provisionerAddressListener: (Int)->Unit) {
        // An empty string returns without invoking the listener, so a caller waiting on it gets no
        // answer.
        if (jsonStr.isEmpty()) {
                LOGUtils.i("$tag updateProvisionerAddress Error! jsonStr.isEmpty.")
                return
        }

        val jsonInfo = JsonDataUtils.getInstance().getMeshInfoByJson(jsonStr)
        LOGUtils.i("$tag updateProvisionerAddress ==> provisionAddress:${jsonInfo.provisionerAddress}")

        val meshProvisionerReq = MeshProvisionerReq()
        // The request identifies this device and carries the mesh network key and current
        // provisioner address from the parsed JSON.
        meshProvisionerReq.app_uuid = DeviceUUIDUtils.instance.getDeviceUUID()
        meshProvisionerReq.network_key = jsonInfo.netWorkKey
        meshProvisionerReq.address = jsonInfo.provisionerAddress

        MeshProvisionerImpl().getMeshProvisioner(meshProvisionerReq, object : NetworkResponseCallback<MeshProvisionerRes> {
            override fun onResponse(data: ResponseBean<MeshProvisionerRes>) {
                // Falls back to -1 for a non-zero code, missing data or missing address; for
                // example code 0 with address 5 yields 5, while code 0 with null data yields -1.
                val provisionAddress = if (data.code == 0) data.data?.address ?: -1 else -1
                LOGUtils.i("$tag updateProvisionerAddress ==> onResponse  provisionAddress:$provisionAddress")
                provisionerAddressListener.invoke(provisionAddress)
            }

            override fun onFail(failBean: FailBean) {
                LOGUtils.e("$tag updateProvisionerAddress ==> onFail failBean:$failBean")
                provisionerAddressListener.invoke(-1)
            }
        })
    }

}
