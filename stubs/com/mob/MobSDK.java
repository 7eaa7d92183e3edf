package com.mob;

import android.content.Context;

/**
 * Stand-in for the MobSDK entry point (ShareSDK's core). It keeps the application context and
 * the privacy-policy answer; it contacts no server.
 */
public class MobSDK {
    private static Context context;
    private static boolean policyGranted;

    /**
     * appKey and appSecret are ignored here; MobSDK itself identifies the app by them.
     */
    public static void init(Context ctx, String appKey, String appSecret) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    /** The callback is never called: nothing is submitted anywhere. */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        policyGranted = granted;
    }

    public static Context getContext() {
        return context;
    }
}
