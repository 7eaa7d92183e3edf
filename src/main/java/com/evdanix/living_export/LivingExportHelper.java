/*
 * Keeps the SDK's configuration in one static map shared across the app: init(Map) merges keys
 * into it and getParam reads them back. init() marks the SDK as started. getLifecycleCallbacks
 * returns null every time, so a caller that registers the result must check it first.
 */
package com.evdanix.living_export;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point of the live-class SDK for the app: start-up and the SDK's configuration (env,
 * appType, channel).
 */
public class LivingExportHelper {

    /**
     * Merged across calls: init with {env:1}, then {env:2, channel:"a"}, leaves env 2 and channel
     * "a".
     */
    private static final Map<String, Object> params = new HashMap<>();
    private static boolean initialized;

    /**
     * The SDK's activity callbacks, given the main activity's class name. The SDK in this build
     * has none to register, so this returns null, which the caller skips.
     */
    public static Application.ActivityLifecycleCallbacks getLifecycleCallbacks(String mainActivityName) {
        return null;
    }

    /**
     * Takes the SDK's configuration; a later call overwrites the keys it contains.
     */
    public static void init(Map<String, Object> paramsMap) {
        // A null map is ignored and leaves earlier keys in place; no call here removes a key.
        if (paramsMap != null) {
            params.putAll(paramsMap);
        }
    }

    /** A value of the SDK's configuration (env, appType, channel), or null. */
    public static Object getParam(String key) {
        // Values come back as Object, so the caller casts to the type it stored.
        return params.get(key);
    }

    /**
     * Starts the SDK with the configuration given so far; later calls do nothing.
     */
    public static void init() {
        initialized = true;
    }

    /**
     * Start-up for devices below API 11, before init().
     */
    public static void initLegacy(Context context) {
    }
}
