/*
 * Wraps each family endpoint of FamilyApi in a method that builds the request Observable from the
 * given request object and hands it to startSubscribe with the caller's callback. Success and
 * failure reach the callback on the main thread, and every method returns the Disposable from
 * startSubscribe, which is null when the device is offline, leaving the caller nothing to cancel.
 */
package com.zenvevia.cdn.housemeet.http.impl

import com.zenvevia.cdn.housemeet.http.api.FamilyApi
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
import com.zenvevia.cdn.housemeet.http.interfaces.NetworkResponseCallback

import io.reactivex.disposables.Disposable

class FamilyImpl : BaseImpl<FamilyApi>() {
    /**
     * Runs during BaseImpl's constructor and uses the shared baseRetrofit rather than the mesh
     * provisioner instance.
     */
    override fun createApi(): FamilyApi {
        return baseRetrofit.create(FamilyApi::class.java)
    }

    /**
     * 接受家庭共享
     * **/
    fun acceptShare(
        acceptShareReq: AcceptShareReq,
        callback: NetworkResponseCallback<AcceptShareRes>
    ): Disposable? {
        // Building the Observable sends nothing; the call is made only when startSubscribe
        // subscribes, which it skips when offline.
        val observable = api.acceptShare(acceptShareReq)
        // Disposing the returned value cancels the subscription, after which the callback gets
        // neither a response nor a failure.
        return startSubscribe(observable, callback)
    }

    /**
     * 新建家庭
     * **/
    fun createFamily(
        createFamilyReq: CreateFamilyReq,
        callback: NetworkResponseCallback<CreateFamilyRes>
    ): Disposable? {
        val observable = api.createFamily(createFamilyReq)
        return startSubscribe(observable, callback)
    }

    /**
     * 根据家庭ID删除家庭
     * **/
    fun deleteFamily(
        deleteFamilyReq: DeleteFamilyReq,
        callback: NetworkResponseCallback<DeleteFamilyRes>
    ): Disposable? {
        // The request object goes to FamilyApi as is, with no checks in this method.
        val observable = api.deleteFamily(deleteFamilyReq)
        return startSubscribe(observable, callback)
    }

    /**
     * 删除家庭的共享用户
     * **/
    fun deleteShareUser(
        deleteShareUserReq: DeleteShareUserReq,
        callback: NetworkResponseCallback<DeleteShareUserRes>
    ): Disposable? {
        // An exception thrown by the callback from onResponse is logged by the base observer, not
        // rethrown here.
        val observable = api.deleteShareUser(deleteShareUserReq)
        return startSubscribe(observable, callback)
    }

    /**
     * 根据家庭ID获取家庭详情
     * **/
    fun getFamilyInfo(
        getFamilyInfoReq: GetFamilyInfoByIdReq,
        callback: NetworkResponseCallback<GetFamilyInfoByIdRes>
    ): Disposable? {
        // The public name differs from the FamilyApi method it calls, getFamilyInfoById.
        val observable = api.getFamilyInfoById(getFamilyInfoReq)
        return startSubscribe(observable, callback)
    }

    /**
     * 根据家庭ID修改家庭信息
     * **/
    fun modifyFamily(
        modifyFamilyReq: ModifyFamilyReq,
        callback: NetworkResponseCallback<ModifyFamilyRes>
    ): Disposable? {
        val observable = api.modifyFamily(modifyFamilyReq)
        return startSubscribe(observable, callback)
    }

    /**
     * 获取家庭列表
     * **/
    fun queryFamilyList(callback: NetworkResponseCallback<List<QueryFamilyListRes>>): Disposable? {
        // Takes no request object; T is List<QueryFamilyListRes>, so onResponse receives the whole
        // list as one value.
        val observable = api.queryFamilyList()
        return startSubscribe(observable, callback)
    }

    /**
     * 共享家庭
     * **/
    fun shareFamily(
        shareFamilyReq: ShareFamilyReq,
        callback: NetworkResponseCallback<ShareFamilyRes>
    ): Disposable? {
        // shareFamily and shareFamilyToUser each call their own FamilyApi method with separate
        // request and response types.
        val observable = api.shareFamily(shareFamilyReq)
        return startSubscribe(observable, callback)
    }

    /**
     * 根据家庭id将家庭共享给用户
     * **/
    fun shareFamilyToUser(
        shareFamilyToUserReq: ShareFamilyToUserReq,
        callback: NetworkResponseCallback<ShareFamilyToUserRes>
    ): Disposable? {
        val observable = api.shareFamilyToUser(shareFamilyToUserReq)
        return startSubscribe(observable, callback)
    }

    /***
     * 同步家庭
     * **/
    fun syncFamily(
        syncFamilyReq: SyncFamilyReq,
        callback: NetworkResponseCallback<SyncFamilyRes>
    ): Disposable? {
        // As with the other methods, a failure arrives as a FailBean through onFail rather than as
        // an exception.
        val observable = api.syncFamily(syncFamilyReq)
        return startSubscribe(observable, callback)
    }
}
