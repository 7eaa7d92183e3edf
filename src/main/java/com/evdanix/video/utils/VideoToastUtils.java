/*
 * Shows the toast at once; duration is handed to Toast as given, normally LENGTH_SHORT or
 * LENGTH_LONG.
 */
package com.evdanix.video.utils;

import android.content.Context;
import android.widget.Toast;

/** The video module's short messages. */
public class VideoToastUtils {
    public static void show(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
