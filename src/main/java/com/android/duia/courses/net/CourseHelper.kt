/*
 * Hands out a CoursesApi bound to a base URL chosen by the API environment, on top of one cached
 * OkHttpClient. makeRequest calls manualInitial first, so the client is made on demand. destroy
 * only clears the cache, and the next makeRequest builds the client again.
 */
package com.android.duia.courses.net

import com.evdanix.appinfo.AppTypeHelper2
import com.evdanix.ssx.lib_common.http.HttpConfig
import okhttp3.OkHttpClient

/**
 * Builds the course pages' API. The client is made on first use (or by manualInitial) and dropped
 * by destroy. The setting ssx.api.host (HttpConfig.resolve) points each request at another server.
 */
object CourseHelper {
    private var client: OkHttpClient? = null

    @JvmStatic
    fun manualInitial() {
        if (client == null) {
            // HttpConfig's client: each request follows the setting (the live tips keep one service)
            client = HttpConfig.getInstance().client()
        }
    }

    @JvmStatic
    fun destroy() {
        client = null
    }

    @JvmStatic
    fun makeRequest(): CoursesApi {
        // Makes sure client is set before the !! below.
        manualInitial()
        return HttpConfig.getInstance().create(CoursesApi::class.java,
            when (AppTypeHelper2.getApiEnv()) {
                // Each known environment code maps to its own host; any other value falls to the
                // https host.
                127474 -> "http://ketang.api.test.example/"
                193010 -> "http://ketang.api.rd.example/"
                else -> "https://ketang.api.example/"
            }, client!!)
    }

    /** The live records go to the same API. */
    @JvmStatic
    fun makeLiveDataRequest(): CoursesApi = makeRequest()
}
