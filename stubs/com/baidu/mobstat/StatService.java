package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for the Baidu Mobile Statistics SDK. It only keeps whether the user has authorized
 * collection; nothing is traced or sent.
 */
public class StatService {
    private static boolean authorized;

    public static void setAuthorizedState(Context context, boolean isAuthorized) {
        authorized = isAuthorized;
    }

    public static void autoTrace(Context context, boolean trackWebView, boolean trackFragment) {
    }
}
