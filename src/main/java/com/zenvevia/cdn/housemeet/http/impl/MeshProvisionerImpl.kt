/*
 * Fetches the mesh provisioner through its own Retrofit instance, meshProvisionerRetrofit, instead
 * of the base one, and sends the request as a parameter map.
 */
package com.zenvevia.cdn.housemeet.http.impl

import com.zenvevia.cdn.housemeet.http.api.MeshProvisionerApi
import com.zenvevia.cdn.housemeet.http.bean.mesh.MeshProvisionerReq
import com.zenvevia.cdn.housemeet.http.bean.mesh.MeshProvisionerRes
import com.zenvevia.cdn.housemeet.http.interfaces.NetworkResponseCallback
import com.zenvevia.cdn.housemeet.http.utils.RetrofitUtils

import io.reactivex.disposables.Disposable

class MeshProvisionerImpl : BaseImpl<MeshProvisionerApi>() {
    override fun createApi(): MeshProvisionerApi {
        return RetrofitUtils.instance.meshProvisionerRetrofit.create(MeshProvisionerApi::class.java)
    }


    fun getMeshProvisioner(
        meshProvisionerReq: MeshProvisionerReq,
        callback: NetworkResponseCallback<MeshProvisionerRes>
    ): Disposable? {
        // getMapParams turns the request into a map; if it returns null, an empty map is sent, so
        // the call still goes out with no parameters.
        val observable = api.getMeshProvisioner(
            RetrofitUtils.instance.getMapParams(meshProvisionerReq) ?: mapOf()
        )
        return startSubscribe(observable, callback)
    }
}
