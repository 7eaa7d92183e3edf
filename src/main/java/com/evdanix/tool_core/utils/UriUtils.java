/*
 * Wraps Uri.fromFile to give a "file" scheme Uri for the file's path; the context isn't used.
 */
package com.evdanix.tool_core.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * The Uri under which a file of the app is handed to another app.
 */
public class UriUtils {

    public static Uri fromFile(Context context, File file) {
        return Uri.fromFile(file);
    }
}
