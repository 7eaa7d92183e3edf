/*
 * Posts work to one shared main-looper Handler; the delay is a minimum, and nothing here cancels
 * it.
 */
package com.evdanix.tool_core.helper;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread after a delay in milliseconds.
 */
public class DelayHelper {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void delay(long millis, Runnable work) {
        MAIN.postDelayed(work, millis);
    }
}
