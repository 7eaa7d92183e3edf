/*
 * Holds two static values that init sets together. Until the first init, the application is null
 * and debug is false.
 */
package com.evdanix.video.rxdownload;

import android.app.Application;

/**
 * Set-up of the video download layer: the application it works in and whether it runs in debug.
 * Calling init again replaces both.
 */
public class RxRetrofitApp {

    private static Application application;
    private static boolean debug;

    public static void init(Application app, boolean isDebug) {
        application = app;
        debug = isDebug;
    }
}
