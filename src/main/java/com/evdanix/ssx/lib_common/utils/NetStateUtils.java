/*
 * Checks whether the active network is connected, can show a toast when it is not, and opens the
 * system wireless settings.
 */
package com.evdanix.ssx.lib_common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.Toast;

/**
 * Network state checks.
 */
public class NetStateUtils {

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, which also counts as offline; a network that is still
        // connecting is not counted as connected.
        return info != null && info.isConnected();
    }

    /** The same as {@link #isConnected(Context)}. */
    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    /** Tells the user when there is no network; returns whether there is one. */
    public static boolean checkNetState(Context context) {
        boolean connected = isConnected(context);
        if (!connected) {
            Toast.makeText(context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
        }
        return connected;
    }

    public static void openNetworkSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
