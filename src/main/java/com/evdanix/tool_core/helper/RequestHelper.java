/*
 * Builds request URLs and reads cached bodies. buildUrl appends the parameters to the host, sorted
 * by name and URL-encoded. request looks up that exact URL string in a private SharedPreferences
 * file, so a lookup matches only a URL built character for character the same way.
 */
package com.evdanix.tool_core.helper;

import android.content.Context;

import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * Requests by their URL: the URL of a request (its host and parameters, in name order), and the
 * body kept for that URL in the app's request cache, read when there is no network.
 */
public class RequestHelper {

    private static final String CACHE = "request_cache";

    public static String buildUrl(String host, Map<String, String> params) {
        StringBuilder url = new StringBuilder(host);
        if (params != null && !params.isEmpty()) {
            // A host that already has a query continues it with &; otherwise the first parameter
            // starts with ?. For example, host h?x=1 with {b=2, a=1} gives h?x=1&a=1&b=2.
            String separator = host.contains("?") ? "&" : "?";
            for (Map.Entry<String, String> param : new TreeMap<>(params).entrySet()) {
                url.append(separator).append(encode(param.getKey())).append('=').append(encode(param.getValue()));
                separator = "&";
            }
        }
        return url.toString();
    }

    /** The body cached for that URL; null when there is none. */
    public static String request(String url) {
        return ContextHelper.getContext().getSharedPreferences(CACHE, Context.MODE_PRIVATE).getString(url, null);
    }

    private static String encode(String value) {
        try {
            // A null key or value is encoded as empty text, so {a=null} gives a=.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            // If encoding throws, the raw text is returned unencoded.
            return String.valueOf(value);
        }
    }
}
