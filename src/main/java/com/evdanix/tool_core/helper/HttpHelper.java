/*
 * buildUrl appends URL-encoded parameters, and get runs a blocking call on one shared OkHttp
 * client, returning the whole body as a string. get holds the calling thread until the answer
 * arrives, so it belongs off the main thread.
 */
package com.evdanix.tool_core.helper;

import com.evdanix.ssx.lib_common.http.HttpConfig;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain HTTP GETs of the API (through the setting ssx.api.host like the Retrofit services): a URL with its
 * query built from parameters, and the body it answers, read on the calling thread.
 */
public class HttpHelper {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static String buildUrl(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        char sep = url.contains("?") ? '&' : '?';
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                sb.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                sep = '&';
            }
        } catch (java.io.UnsupportedEncodingException ignored) {
            // UTF-8 is always there
        }
        return sb.toString();
    }

    /** The body the URL answers; throws when it can't be reached or answers an HTTP error. */
    public static String get(String url) throws IOException {
        // HttpConfig.resolve is applied here, not in buildUrl, so a built URL is resolved when it
        // is fetched.
        Request request = new Request.Builder().url(HttpConfig.resolve(url)).get().build();
        // try-with-resources closes the response; the body is read in full before that.
        try (Response response = CLIENT.newCall(request).execute()) {
            // Any non-2xx answer becomes an IOException naming the code, e.g. "HTTP 404".
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }
}
