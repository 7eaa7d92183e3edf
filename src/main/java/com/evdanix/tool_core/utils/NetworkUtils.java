/*
 * Reads the active network from ConnectivityManager through one private helper and answers
 * connected, Wi-Fi and mobile questions from its NetworkInfo. Every method gives false when there
 * is no context, no manager or no active network. The forms without an argument take their context
 * from ContextHelper.
 */
package com.evdanix.tool_core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evdanix.tool_core.helper.ContextHelper;

/**
 * The kind and state of the active network connection.
 */
public class NetworkUtils {

    /**
     * Folds a null context and a missing service into one null result, so each caller needs a
     * single null check.
     */
    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = activeInfo(ContextHelper.getContext());
        // Having an active network is not enough; it must also report itself connected.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /** The same as {@link #isNetworkConnected()}. */
    public static boolean isNetworkAvailable() {
        return isNetworkConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        // Requires both a connected state and the Wi-Fi type, so Wi-Fi that is still connecting
        // gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** Whether the active network, connected or not, is a mobile one. */
    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
