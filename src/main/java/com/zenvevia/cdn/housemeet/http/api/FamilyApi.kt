/*
 * Declares the Retrofit endpoints for families: listing, creating, changing, deleting and syncing
 * them, sharing them with other users and fetching one by id. Every call is a POST, and each reply
 * arrives wrapped in ResponseBean inside an RxJava Observable, so with Retrofit's RxJava adapter
 * nothing is sent until something subscribes.
 */
package com.zenvevia.cdn.housemeet.http.api

import com.zenvevia.cdn.housemeet.http.bean.ResponseBean
import com.zenvevia.cdn.housemeet.http.bean.family.AcceptShareReq
import com.zenvevia.cdn.housemeet.http.bean.family.AcceptShareRes
import com.zenvevia.cdn.housemeet.http.bean.family.CreateFamilyReq
import com.zenvevia.cdn.housemeet.http.bean.family.CreateFamilyRes
import com.zenvevia.cdn.housemeet.http.bean.family.DeleteFamilyReq
import com.zenvevia.cdn.housemeet.http.bean.family.DeleteFamilyRes
import com.zenvevia.cdn.housemeet.http.bean.family.DeleteShareUserReq
import com.zenvevia.cdn.housemeet.http.bean.family.DeleteShareUserRes
import com.zenvevia.cdn.housemeet.http.bean.family.GetFamilyInfoByIdReq
import com.zenvevia.cdn.housemeet.http.bean.family.GetFamilyInfoByIdRes
import com.zenvevia.cdn.housemeet.http.bean.family.ModifyFamilyReq
import com.zenvevia.cdn.housemeet.http.bean.family.ModifyFamilyRes
import com.zenvevia.cdn.housemeet.http.bean.family.QueryFamilyListRes
import com.zenvevia.cdn.housemeet.http.bean.family.ShareFamilyReq
import com.zenvevia.cdn.housemeet.http.bean.family.ShareFamilyRes
import com.zenvevia.cdn.housemeet.http.bean.family.ShareFamilyToUserReq
import com.zenvevia.cdn.housemeet.http.bean.family.ShareFamilyToUserRes
import com.zenvevia.cdn.housemeet.http.bean.family.SyncFamilyReq
import com.zenvevia.cdn.housemeet.http.bean.family.SyncFamilyRes
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Paths begin with a slash, so Retrofit resolves them against the host of the base URL and drops
 * any path the base URL has.
 */
interface FamilyApi {
    /**
     * Sends a POST with no body; the result is a list rather than a single object.
     */
    @POST("/smart/api/family/queryList")
    fun queryFamilyList(): Observable<ResponseBean<List<QueryFamilyListRes>>>

    @POST("/smart/api/family/create")
    fun createFamily(@Body createFamilyReq: CreateFamilyReq): Observable<ResponseBean<CreateFamilyRes>>

    @POST("/smart/api/family/modify")
    fun modifyFamily(@Body modifyFamilyReq: ModifyFamilyReq): Observable<ResponseBean<ModifyFamilyRes>>

    @POST("/smart/api/family/delete")
    fun deleteFamily(@Body deleteFamilyReq: DeleteFamilyReq): Observable<ResponseBean<DeleteFamilyRes>>

    @POST("/smart/api/family/sync")
    fun syncFamily(@Body syncFamilyReq: SyncFamilyReq): Observable<ResponseBean<SyncFamilyRes>>

    @POST("/smart/api/family/share")
    fun shareFamily(@Body shareFamilyReq: ShareFamilyReq): Observable<ResponseBean<ShareFamilyRes>>

    @POST("/smart/api/family/shareToUser")
    fun shareFamilyToUser(@Body shareFamilyToUserReq: ShareFamilyToUserReq): Observable<ResponseBean<ShareFamilyToUserRes>>

    @POST("/smart/api/family/acceptShare")
    fun acceptShare(@Body acceptShareReq: AcceptShareReq): Observable<ResponseBean<AcceptShareRes>>

    @POST("/smart/api/family/deleteShareUser")
    fun deleteShareUser(@Body deleteShareUserReq: DeleteShareUserReq): Observable<ResponseBean<DeleteShareUserRes>>

    /**
     * A POST carrying GetFamilyInfoByIdReq as the body rather than a path or query parameter.
     */
    @POST("/smart/api/family/getById")
    fun getFamilyInfoById(@Body getFamilyInfoReq: GetFamilyInfoByIdReq): Observable<ResponseBean<GetFamilyInfoByIdRes>>
}
