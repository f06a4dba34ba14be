/*
 * Defines one Retrofit GET call whose query string is built from the given map, with Retrofit
 * URL-encoding each key and value.
 */
package com.zenvevia.cdn.housemeet.http.api

import com.zenvevia.cdn.housemeet.http.bean.ResponseBean
import com.zenvevia.cdn.housemeet.http.bean.mesh.MeshProvisionerRes
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface MeshProvisionerApi {

    @GET("/api/provision/queryAndSyncV2")
    fun getMeshProvisioner(@QueryMap queryMap: Map<String, String>): Observable<ResponseBean<MeshProvisionerRes>>

}
