/*
 * Gives API wrappers a shared request path: each subclass supplies its Retrofit interface through
 * createApi, and startSubscribe runs a request Observable on the IO scheduler and delivers results
 * to a NetworkCallback on the Android main thread. Before subscribing it checks connectivity, and
 * when offline it reports a failure with code -1 without running the request. RequestObserver maps
 * an emitted value to onResponse and an error to onFail with code 0, logging exceptions thrown by
 * the callback instead of letting them propagate.
 */
package com.zenvevia.cdn.housemeet.http.impl

import android.content.Context

import com.base.mesh.api.log.LOGUtils
import com.zenvevia.cdn.housemeet.http.bean.FailBean
import com.zenvevia.cdn.housemeet.http.interfaces.NetworkCallback
import com.zenvevia.cdn.housemeet.http.utils.NetUtils
import com.zenvevia.cdn.housemeet.http.utils.RetrofitUtils

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Retrofit

abstract class BaseImpl<A> {
    protected var baseRetrofit: Retrofit = RetrofitUtils.instance.baseRetrofit
    /**
     * Set while the base constructor runs, so createApi can use baseRetrofit, declared above, but
     * no subclass property yet.
     */
    protected var api: A = createApi()

    /**
     * Api
     */
    protected abstract fun createApi(): A


    /**
     * 开始订阅
     */
    protected open fun <T> startSubscribe(
        observable: Observable<T>,
        networkCallback: NetworkCallback<T>
    ): Disposable? {
        val empty = RequestObserver(networkCallback)
        val currentContext: Context? = RetrofitUtils.instance.context
        // With no context set, the connectivity check is skipped and the request goes ahead.
        if (currentContext != null && !NetUtils.isNetworkConnected(currentContext)) {
            LOGUtils.i("${RetrofitUtils.TAG} onError: 网络未连接")
            val fail = FailBean()
            fail.code = -1
            fail.tip = "网络未连接"
            fail.result = ""
            networkCallback.onFail(fail)
            // This is always null here, because nothing has been subscribed yet.
            return empty.disposable
        }
        observable.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(empty)

        return empty.disposable
    }

    /**
     * 回调
     */
    private class RequestObserver<T>(private val callback: NetworkCallback<T>) : Observer<T> {
        var disposable: Disposable? = null
        override fun onSubscribe(d: Disposable) {
            disposable = d
            LOGUtils.i("${RetrofitUtils.TAG} onSubscribe")

        }

        override fun onNext(value: T & Any) {
            try {
                LOGUtils.i("${RetrofitUtils.TAG} onNext")
                callback.onResponse(value)
            } catch (e: Exception) {
                LOGUtils.i("${RetrofitUtils.TAG} Exception ${e.message}")
                e.printStackTrace()
            }
        }

        override fun onError(e: Throwable) {
            try {
                LOGUtils.i("${RetrofitUtils.TAG} onError: ${e.message}")
                val fail = FailBean()
                fail.code = 0
                // A null message becomes the string "null" here.
                fail.tip = e.message.toString()
                fail.result = ""
                callback.onFail(fail)
            } catch (e: Exception) {
                LOGUtils.i("${RetrofitUtils.TAG} Exception ${e.message}")
            }
        }

        override fun onComplete() {
            LOGUtils.i("${RetrofitUtils.TAG} onComplete-------------")
        }
    }
}
