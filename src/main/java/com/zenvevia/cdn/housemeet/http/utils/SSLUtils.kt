/*
 * Sets up an OkHttpClient.Builder for HTTPS so that it trusts only the certificates in a BKS
 * keystore shipped as a raw resource. URLs that do not start with "https" return at once and leave
 * the builder as it was. Otherwise the builder gets a socket factory backed by that trust store
 * and a hostname verifier that delegates to the platform default. Any exception is caught and
 * logged, and the builder keeps its earlier TLS settings.
 */
package com.zenvevia.cdn.housemeet.http.utils

import android.content.Context
import com.base.mesh.api.log.LOGUtils
import com.zenvevia.cdn.housemeet.R
import okhttp3.OkHttpClient
import java.security.KeyStore
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlin.LazyThreadSafetyMode

/**
 * Describe：https的单向认证
 */
class SSLUtils {
    companion object {
        val instance: SSLUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SSLUtils() }
    }

    fun initSSL(context: Context, builder: OkHttpClient.Builder, postUrl: String) {//设置证书

        // startsWith is case-sensitive, so a URL starting with "HTTPS" is treated like plain HTTP
        // and skipped.
        if (!postUrl.startsWith("https")) {
            return
        }
        try {
            // KeyStore
            val keyStore = KeyStore.getInstance("BKS")
            val inputStream = context.resources.openRawResource(R.raw.key)
            val password = "KEYSTORE_PASSWORD".toCharArray()
            keyStore.load(inputStream, password)

            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // Once initialised with the keystore, the trust managers accept only chains that lead
            // to its certificates, not the system CA set.
            trustManagerFactory.init(keyStore)

            val sslContext = SSLContext.getInstance("SSL")
            sslContext.init(
                null, trustManagerFactory.trustManagers, null
            )
            // The host is checked against the host actually connected to.
            val hostnameVerifier = HostnameVerifier { hostname, session ->
                HttpsURLConnection.getDefaultHostnameVerifier().verify(
                    hostname, session
                )
            }
            //证书 https请求的证书单向认证 只要通信双方 有一方的证书在另外一方的信任列表中（只有一方的公钥在另一方的keystore中） 通信就可以进行
            val tm = trustManagerFactory.trustManagers[0] as X509TrustManager
            // The setters change the builder itself; the client returned by build() here is not
            // kept, so the caller must build its own client from the builder afterwards.
            builder.sslSocketFactory(sslContext.socketFactory, tm).hostnameVerifier(hostnameVerifier).build()
        } catch (e: Exception) {
            // Failures such as a missing resource, a wrong keystore type or a wrong password end
            // up here and are only logged.
            e.printStackTrace()
            LOGUtils.i("https error : 证书错误 === $e")
        }
    }

}
