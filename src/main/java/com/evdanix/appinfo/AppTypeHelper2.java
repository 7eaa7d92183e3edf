/*
 * Keeps the app information that the host passes to init in static fields and reads it for the
 * other modules. Every getter checks for a missing api, so calls made before init get 0, an empty
 * string or "release". A later init replaces the earlier values.
 */
package com.evdanix.appinfo;

import com.evdanix.frame_impl.api.AppInfoApi;

/**
 * Holds the app information that the host registers at start-up (AppInitManager.initAppInfo) and
 * hands it to the modules. Until init runs, the getters answer 0 or an empty string.
 */
public class AppTypeHelper2 {

    private static AppInfoApi appInfo;
    private static boolean debugBuild;

    public static void init(AppInfoApi api, boolean isDebugBuild) {
        appInfo = api;
        debugBuild = isDebugBuild;
    }

    public static int getAppType() {
        return appInfo == null ? 0 : appInfo.getAppType();
    }

    /** The environment code registered as the app id (258546 release, 193010 rdtest, 127474 test). */
    public static int getApiEnv() {
        return appInfo == null ? 0 : appInfo.getAppId();
    }

    public static String getChannel() {
        // A null channel from the api also becomes an empty string, so this method never returns
        // null.
        return appInfo == null || appInfo.getChannel() == null ? "" : appInfo.getChannel();
    }

    public static String getDeviceId() {
        return appInfo == null || appInfo.getDeviceId() == null ? "" : appInfo.getDeviceId();
    }

    public static String getAppName() {
        return appInfo == null || appInfo.getAppName() == null ? "" : appInfo.getAppName();
    }

    /** "debug" for a debug build or a debug app, otherwise "release". */
    public static String getBuildType() {
        // Either flag alone is enough to give "debug".
        return debugBuild || (appInfo != null && appInfo.isDebug()) ? "debug" : "release";
    }

    /** The key that request signatures are made with: the env code, the app type and the channel. */
    public static String getSignKey() {
        // Before init this gives "0_0_", and env 5, type 3 and channel "abc" give "5_3_abc".
        return getApiEnv() + "_" + getAppType() + "_" + getChannel();
    }
}
