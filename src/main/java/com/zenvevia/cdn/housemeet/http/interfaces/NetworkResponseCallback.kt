package com.zenvevia.cdn.housemeet.http.interfaces

import com.zenvevia.cdn.housemeet.http.bean.ResponseBean

/**
 * Describe：网络请求的完整结果返回
 */
interface NetworkResponseCallback<T> : NetworkCallback<ResponseBean<T>>
