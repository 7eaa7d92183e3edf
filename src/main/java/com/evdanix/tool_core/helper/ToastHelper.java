/*
 * Shows toasts from any thread. Every public name funnels into the private toast method with a
 * duration and a centre flag. toast drops the call when there is no context or the text is null or
 * empty; otherwise it builds the Toast on the main thread. Calls made on the main thread show at
 * once, while calls from other threads are posted to one shared main-looper Handler and appear in
 * posting order.
 */
package com.evdanix.tool_core.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Shows short messages from anywhere (any thread); empty messages are not shown.
 */
public class ToastHelper {

    /**
     * The Handler is created at class load with the main Looper, so the class can first be touched
     * from any thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void show(String message, int duration) {
        toast(message, duration, false);
    }

    /** skin: the live room's night skin is on; the message is the same either way. */
    public static void show(boolean skin, String message) {
        show(message);
    }

    public static void showToast(String message) {
        show(message);
    }

    public static void showToast(Context context, int resId) {
        // The resource is resolved with the given context, and only the resulting text goes on to
        // show.
        show(context.getString(resId));
    }

    /** The context is not needed: the same as {@link #show(String)}. */
    public static void show(Context context, String message) {
        show(message);
    }

    /** The context is not needed: the same as {@link #show(String)}. */
    public static void showToast(Context context, String message) {
        show(message);
    }

    public static void showToast(boolean skin, String message) {
        show(message);
    }

    public static void showSkinToast(boolean skin, String message) {
        show(message);
    }

    public static void showMessage(String message) {
        show(message);
    }

    public static void showTip(String message) {
        show(message);
    }

    public static void showHint(String message) {
        show(message);
    }

    public static void showFormat(String message) {
        show(message);
    }

    public static void showFormatted(String message) {
        show(message);
    }

    public static void showShort(String message) {
        show(message);
    }

    public static void showLong(String message) {
        // This is the only wrapper that passes Toast.LENGTH_LONG; every other one uses
        // LENGTH_SHORT.
        show(message, Toast.LENGTH_LONG);
    }

    public static void showError(String message) {
        show(message);
    }

    public static void showErrorToast(String message) {
        show(message);
    }

    public static void showCenterToast(String message) {
        // Centred toasts keep the short duration.
        toast(message, Toast.LENGTH_SHORT, true);
    }

    /** The same as {@link #showCenterToast}. */
    public static void showCenterMessage(String message) {
        showCenterToast(message);
    }

    /** The same as {@link #show(String)}: safe from any thread. */
    public static void showShortSafe(String message) {
        show(message);
    }

    private static void toast(final String message, final int duration, final boolean center) {
        final Context context = ContextHelper.getContext();
        // TextUtils.isEmpty is true for both null and empty text, so neither one produces a blank
        // toast.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context, message, duration);
                if (center) {
                    // Offsets of 0, 0 place the toast exactly in the middle.
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        };
        // Comparing with the main Looper tells the UI thread apart. A thread without a Looper gets
        // null here and takes the post path.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }
}
