/*
 * Keeps the last answer of each request on the device. getCacheKey turns a url and its fields into
 * one string. putCache writes an answer as JSON under that string, and getCache reads it back. All
 * three work through one private SharedPreferences file opened with ContextHelper's context. A
 * caller builds the key once and uses it for both the write and the read, so the same request
 * always maps to the same entry.
 */
package com.evdanix.tool_core.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.Map;
import java.util.TreeMap;

/**
 * The last answer of a request, kept so that a screen can show it before (or without) the
 * network: kept as JSON under a key made of the request's url and fields.
 */
public class NetCacheHelper {

    private static final String PREFS = "net_cache";

    /** The key of a request: its url and its fields in name order. */
    public static String getCacheKey(String url, Map<String, String> params) {
        StringBuilder key = new StringBuilder(url);
        if (params != null) {
            // Copying into a TreeMap sorts the fields by name, so {b=2, a=1} and {a=1, b=2} both
            // give url&a=1&b=2. Values are not encoded, a null value is appended as the text null,
            // and a null field name makes the TreeMap copy throw.
            for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
                key.append('&').append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return key.toString();
    }

    /** The kept answer (JSON) under key, or null. */
    public static String getCache(String key) {
        return prefs().getString(key, null);
    }

    /** Keeps answer (written as JSON) under key. */
    public static void putCache(String key, Object answer) {
        // apply() returns at once and writes in the background; a later put under the same key
        // replaces the earlier answer.
        prefs().edit().putString(key, new Gson().toJson(answer)).apply();
    }

    private static SharedPreferences prefs() {
        return ContextHelper.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
