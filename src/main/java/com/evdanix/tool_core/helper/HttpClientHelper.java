/*
 * Builds one default OkHttpClient on first request and hands out that same instance afterwards;
 * the lock stops concurrent first calls from building two.
 */
package com.evdanix.tool_core.helper;

import okhttp3.OkHttpClient;

/**
 * The HTTP client of the class forum (BBS) requests, kept apart from the API's default one.
 */
public class HttpClientHelper {
    private static OkHttpClient customClient;

    public static synchronized OkHttpClient getCustomClient() {
        if (customClient == null) {
            customClient = new OkHttpClient();
        }
        return customClient;
    }
}
