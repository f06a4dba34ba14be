/*
 * Process-wide singleton that keeps the app's Retrofit setup: an optional Context, the shared
 * HeaderParams that HeaderInterceptor reads, and two lazily built Retrofit instances, one for the
 * main server and one for the mesh server. Each getter reads its server URL from a system property
 * on every access. It rebuilds its Retrofit, with a fresh OkHttpClient carrying the logging and
 * header interceptors, only when that URL has changed or nothing was built yet. getMapParams turns
 * a bean into a flat string map through a JSON round trip.
 */
package com.zenvevia.cdn.housemeet.http.utils

import android.content.Context
import com.base.mesh.api.log.LOGUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zenvevia.cdn.housemeet.http.interceptor.HeaderInterceptor
import com.zenvevia.cdn.housemeet.http.interceptor.LoggingInterceptor
import com.zenvevia.cdn.housemeet.http.interfaces.HeaderParams
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode

/**
 * Describe：retrofit 工具类
 */

class RetrofitUtils {

    //上下文
    var context: Context? = null
        private set

    //域名
    private var serverUrl = ""
    private var meshServerUrl = ""

    // Retrofit 实例
    private var retrofitInstance: Retrofit? = null
    private var meshRetrofitInstance: Retrofit? = null

    // 通用请求头参数
    private var params: HeaderParams? = null

    /**
     * Default Gson used only by getMapParams; the Retrofit converters get their own Gson through
     * GsonConverterFactory.create().
     */
    private val gson: Gson

    init {
        val gsonBuilder = GsonBuilder()
        gson = gsonBuilder.create()
    }

    companion object {
        //单例模式
        val instance: RetrofitUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RetrofitUtils() }

        val TAG: String = "HTTP_LOG"
    }


    fun initContext(context: Context) {
        this.context = context
    }

    /**
     * HeaderInterceptor reads params on every request, so replacing it here changes the headers of
     * later calls even on clients that were already built.
     */
    fun setHeaderParams(params: HeaderParams) {
        this.params = params
    }

    fun getHeaderParams(): HeaderParams? {
        return params
    }

    /**
     * 创建OkHttpClient
     */
    private fun getOkHttpClient(serUrl: String): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // 日志拦截器和请求头添加
        builder.addInterceptor(LoggingInterceptor.instance.loggingInterceptor)
        builder.addInterceptor(HeaderInterceptor())
        // 设置超时
        builder.connectTimeout(600, TimeUnit.SECONDS)
            .readTimeout(600, TimeUnit.SECONDS)
            .writeTimeout(600, TimeUnit.SECONDS)
        return builder.build()
    }

    // get 普通baseUrl 的 retrofit
    // 服务器地址变化时才重新创建Retrofit对象，以便动态切换服务器
    val baseRetrofit: Retrofit
        get() {
            val service = getServerUrl()
            // If the property moves from host A to host B between two reads, the second read
            // builds a new Retrofit and client for B; anyone still holding the old instance keeps
            // talking to A.
            if (retrofitInstance == null || service != serverUrl) {
                serverUrl = service
                retrofitInstance =
                    Retrofit.Builder().baseUrl(serverUrl).addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .client(getOkHttpClient(serverUrl)).build()
            }
            // The !! cannot throw here, because the branch above assigns the field whenever it was
            // null.
            return retrofitInstance!!
        }

    // 动态返回 Mesh Retrofit实例
    val meshProvisionerRetrofit: Retrofit
        get() {
            val service = getMeshServerUrl()
            // Same rebuild rule as baseRetrofit but with its own fields, so switching one server
            // never rebuilds the other server's client.
            if (meshRetrofitInstance == null || service != meshServerUrl) {
                meshServerUrl = service
                meshRetrofitInstance =
                    Retrofit.Builder().baseUrl(meshServerUrl).addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .client(getOkHttpClient(meshServerUrl)).build()
            }
            return meshRetrofitInstance!!
        }

    // 把对象转成Map参数
    fun <T> getMapParams(bean: T): Map<String, String> {
        val str = gson.toJson(bean)
        // 转成map的
        val map: Map<String, String> =
            gson.fromJson(str, object : TypeToken<Map<String, String>>() {}.type)

        // Only key names reach the log; values are not written.
        for (key in map.keys) {
            LOGUtils.i("$TAG MapParams ==> key:$key")
        }
        return map
    }

    /**
     * The property is read on every call and the default is used while it is unset; the Retrofit
     * getters compare this value with the stored URL to decide whether to rebuild.
     */
    private fun getMeshServerUrl(): String {
        return System.getProperty("housemeet.mesh.server.url", "http://mesh-server.example/")
    }

    private fun getServerUrl(): String {
        return System.getProperty("housemeet.server.url", "https://server.example/")
    }

}
