/*
 * Reports through NotificationManagerCompat whether the user allows this app's notifications.
 */
package com.evdanix.ssx.lib_common.utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Notification permission state.
 */
public class NotificationUtils {

    public static boolean isEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
