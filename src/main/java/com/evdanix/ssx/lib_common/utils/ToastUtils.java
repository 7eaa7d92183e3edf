/*
 * Shows a toast through the application context.
 */
package com.evdanix.ssx.lib_common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows toasts.
 */
public class ToastUtils {

    public static void show(Context context, String text, int duration) {
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }
}
