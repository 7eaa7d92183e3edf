/*
 * Three names for one check. Each passes the same context to NetworkUtils.isNetworkConnected, so
 * all three always return the same answer.
 */
package com.evdanix.library.utils;

import android.content.Context;

import com.evdanix.tool_core.utils.NetworkUtils;

/**
 * Whether the device has a network, for the library's callers (the same answer as
 * tool_core's NetworkUtils).
 */
public class NetworkUtil {

    /**
     * Kept as separate names so callers of any of the three get the same result.
     */
    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    public static boolean isConnected(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }
}
