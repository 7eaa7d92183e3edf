package com.android.duia.courses.net

import com.evdanix.appinfo.AppTypeHelper2
import com.evdanix.ssx.lib_common.http.HttpConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the course pages' API. The client is made on first use (or by manualInitial) and dropped
 * by destroy. The setting ssx.api.host (HttpConfig.resolve) points each request at another server.
 */
object CourseHelper {
    private var client: OkHttpClient? = null

    @JvmStatic
    fun manualInitial() {
        if (client == null) {
            // each request follows the setting, as HttpConfig's client does: the live tips keep one service
            client = OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().url(HttpConfig.resolve(chain.request().url.toString())).build())
            }.build()
        }
    }

    @JvmStatic
    fun destroy() {
        client = null
    }

    @JvmStatic
    fun makeRequest(): CoursesApi {
        manualInitial()
        return Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(client!!)
            .baseUrl(HttpConfig.resolve(
                when (AppTypeHelper2.getApiEnv()) {
                    127474 -> "http://ketang.api.test.example/"
                    193010 -> "http://ketang.api.rd.example/"
                    else -> "https://ketang.api.example/"
                }
            ))
            .build().create(CoursesApi::class.java)
    }

    /** The live records go to the same API. */
    @JvmStatic
    fun makeLiveDataRequest(): CoursesApi = makeRequest()
}
