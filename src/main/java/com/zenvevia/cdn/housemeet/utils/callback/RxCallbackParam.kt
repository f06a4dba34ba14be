package com.zenvevia.cdn.housemeet.utils.callback

/**
 * 后台线程任务回调
 */
interface RxCallbackParam<T, O> {
    /**
     * 执行后台线程耗时任务，执行完毕会回到主线程，返回数据
     */
    fun doInBackground(param: O): T?

    /**
     * 任务完成
     *
     * @param data
     */
    fun onComplete(data: T?)
}
