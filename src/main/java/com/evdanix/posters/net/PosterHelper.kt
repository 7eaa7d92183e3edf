/*
 * Builds Retrofit PosterApi services that share one lazily created OkHttpClient. makeDuiaRequest
 * and makeRequest first build the client through manualInitial when it is absent. Each then
 * creates a new Retrofit with RxJava2 call adapters and Gson conversion; the two differ only in
 * the host family they target. destroy clears the client, so the next factory call builds a fresh
 * one.
 */
package com.evdanix.posters.net

import com.evdanix.appinfo.AppTypeHelper2
import com.evdanix.ssx.lib_common.http.HttpConfig
import com.evdanix.signature.RequestInspector
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection

class PosterHelper {
    companion object {
        /**
         * Used by every PosterApi built here; it is null until the first factory call or
         * manualInitial, and null again after destroy.
         */
        private var client: OkHttpClient? = null

        @JvmStatic
        fun destroy() {
            // Services already returned keep the old client; only later factory calls build a new
            // one.
            client = null
        }

        @JvmStatic
        fun makeDuiaRequest(): PosterApi {
            if (client == null) {
                manualInitial()
            }
            // A new Retrofit instance is built on every call, so the base URL follows the current
            // env code (AppTypeHelper2.getApiEnv); any unlisted value selects the https host. The setting
            // ssx.api.host (HttpConfig.resolve) points it at another server.
            return Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client!!)
                .baseUrl(HttpConfig.resolve(
                    when (AppTypeHelper2.getApiEnv()) {
                        127474 -> "http://ketang.api.test.example/" // 测试环境
                        193010 -> "http://ketang.api.rd.example/"
                        else -> {
                            "https://ketang.api.example/"
                        }
                    }
                ))
                .build().create(PosterApi::class.java)
        }

        @JvmStatic
        fun makeRequest(): PosterApi {
            if (client == null) {
                manualInitial()
            }
            // Same setup as makeDuiaRequest, but the three candidate hosts are the advert API, and
            // the chosen URL still passes through HttpConfig.resolve.
            return Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client!!)
                .baseUrl(HttpConfig.resolve(
                    when (AppTypeHelper2.getApiEnv()) {
                        127474 -> "http://advert.api.test.example/" // 测试环境
                        193010 -> "http://advert.api.rd.example/"
                        else -> {
                            "https://advert.api.example/"
                        }
                    }
                ))
                .build().create(PosterApi::class.java)
        }

        @JvmStatic
        fun manualInitial() {
            // BODY level logs the headers and full bodies of every request and response made
            // through this client.
            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.BODY

            // Interceptors run in the order added, so the logger sees requests after
            // RequestInspector has handled them; callTimeout bounds the whole call, redirects and
            // retries included, at seven seconds.
            client = OkHttpClient.Builder()
                .addInterceptor(RequestInspector())
                .addInterceptor(interceptor)
                .callTimeout(7, TimeUnit.SECONDS)
                // 使用系统默认的域名校验
                .hostnameVerifier(HostnameVerifier { hostname, session ->
                    HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
                })
                .build()
        }

    }

}
