/*
 * Reads Settings.Secure.ANDROID_ID through the given context's content resolver.
 */
package com.evdanix.library.utils;

import android.content.Context;
import android.provider.Settings;

/** Facts about the device. */
public class DeviceUtils {

    /** The device's Android id; "" when the system gives none. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null from the system becomes an empty string, so callers never see null.
        return id == null ? "" : id;
    }
}
