/*
 * Gives the base URLs of the API, learning-track and forum services. Each fixed default goes
 * through HttpConfig.resolve on every call rather than being resolved once and stored.
 */
package com.evdanix.tool_core.helper;

import com.evdanix.ssx.lib_common.http.HttpConfig;

/**
 * The hosts of the app's services (each ending with "/"), as the setting ssx.api.host points them.
 */
public class UrlHelper {

    private static final String BASE_URL = "https://api.example/";
    private static final String TRACK_BASE_URL = "https://track.example/";
    private static final String BBS_BASE_URL = "https://bbs.example/";

    /** The API host that ServiceGenerator.getService uses. */
    public static String getBaseUrl() {
        return HttpConfig.resolve(BASE_URL);
    }

    /** The learning-track host (video watch reports). */
    public static String getTrackBaseUrl() {
        return HttpConfig.resolve(TRACK_BASE_URL);
    }

    /** The forum's API host. */
    public static String getBbsBaseUrl() {
        return HttpConfig.resolve(BBS_BASE_URL);
    }
}
