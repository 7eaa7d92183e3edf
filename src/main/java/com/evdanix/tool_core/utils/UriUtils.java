package com.evdanix.tool_core.utils;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * The Uri under which a file of the app is handed to another app: a content Uri of the app's file
 * provider, which serves the share folder.
 */
public class UriUtils {

    public static Uri fromFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
