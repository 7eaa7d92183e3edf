/*
 * Works out the app's storage roots once, when the class is first loaded, from whatever context
 * ContextHelper holds at that moment. Without a context then, phonePath stays empty and no SD card
 * is found, and nothing here recomputes them. The field order matters: hasSdCard is set before
 * sdCardState and sdCardPath read it.
 */
package com.evdanix.tool_core.utils;

import android.content.Context;
import android.os.Environment;

import com.evdanix.tool_core.helper.ContextHelper;

import java.io.File;

/**
 * The app's storage places: the phone's (the app's external files folder, else its files folder)
 * and the SD card's, each path ending in a separator.
 */
public class StorageUtils {
    public static String phonePath = phonePath();
    /** Whether a removable SD card is present. */
    public static boolean hasSdCard = sdCardDir() != null;
    /** 1: the SD card is mounted. */
    public static int sdCardState = hasSdCard
            && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(sdCardDir())) ? 1 : 0;
    public static String sdCardPath = hasSdCard ? sdCardDir().getAbsolutePath() + File.separator : "";

    private static String phonePath() {
        Context context = ContextHelper.getContext();
        if (context == null) {
            return "";
        }
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir gives null when shared storage isn't available, and the internal
        // files folder is used instead.
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath() + File.separator;
    }

    /** The app's folder on a removable storage, or null. */
    private static File sdCardDir() {
        Context context = ContextHelper.getContext();
        if (context == null) {
            return null;
        }
        // The first entry is the primary storage; only a directory on a removable volume is taken,
        // and the first such match wins.
        File[] dirs = context.getExternalFilesDirs(null);
        for (File dir : dirs) {
            if (dir != null && Environment.isExternalStorageRemovable(dir)) {
                return dir;
            }
        }
        return null;
    }
}
