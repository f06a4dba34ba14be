/*
 * Runs a callback's doInBackground on the RxJava io scheduler and hands its result to onComplete
 * on the Android main thread.
 */
package com.zenvevia.cdn.housemeet.utils

import com.base.mesh.api.log.LOGUtils
import com.zenvevia.cdn.housemeet.utils.callback.RxCallbackParam
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.observers.DisposableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxUtils {

    /**
     * 创建RxJava
     * */
    fun <T, O> createRxJava(callback: RxCallbackParam<T, O>, param: O) {
        Observable.create { e: ObservableEmitter<Any> ->
            val t: T? = callback.doInBackground(param)
            // A null result emits nothing, so onComplete is not called for it.
            if (t != null) {
                e.onNext(t)
            }
            e.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableObserver<Any?>() {
                override fun onNext(`object`: Any) {
                    callback.onComplete(`object` as T)
                }

                // An exception thrown by doInBackground arrives here on the main thread and is
                // reported to the callback as a null result.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    LOGUtils.e("RX ERROR Param " + e.message)
                    callback.onComplete(null)
                }

                override fun onComplete() {

                }
            })
    }

}
