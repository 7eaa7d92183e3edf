/*
 * An OkHttp interceptor that times each call through the rest of the chain and writes one debug
 * log line per completed request.
 */
package com.evdanix.signature;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Logs each request's method, URL, answer code and time taken. */
public class RequestLogInspector implements Interceptor {

    private static final String TAG = "RequestLog";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // nanoTime is monotonic, so the elapsed time is not affected by wall-clock changes.
        long start = System.nanoTime();
        // If proceed throws, nothing is logged and the exception propagates unchanged.
        Response response = chain.proceed(request);
        // Integer division truncates, so 1,999,999 ns is logged as 1 ms.
        long tookMs = (System.nanoTime() - start) / 1000000;
        Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code() + " (" + tookMs + " ms)");
        return response;
    }
}
