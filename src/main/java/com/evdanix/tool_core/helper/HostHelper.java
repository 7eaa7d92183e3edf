/*
 * Passes the fixed host through HttpConfig.resolve on every call, so whatever resolve returns at
 * that moment is used.
 */
package com.evdanix.tool_core.helper;

import com.evdanix.ssx.lib_common.http.HttpConfig;

/**
 * The app's API host (ending with "/"), as the setting ssx.api.host points it.
 */
public class HostHelper {

    private static final String API_HOST = "https://api.example/";

    public static String getApiHost() {
        return HttpConfig.resolve(API_HOST);
    }
}
