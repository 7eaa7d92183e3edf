/*
 * Reads versionName from the package info of the app's own package, using the context that
 * ContextHelper provides.
 */
package com.evdanix.library.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.evdanix.tool_core.helper.ContextHelper;

/** The app's version, as the package manager gives it. */
public class AppVersionUtil {

    /** The version name of the app; "" when the package manager has none. */
    public static String getVersionName() {
        Context context = ContextHelper.getContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null when none is declared, so callers always get a non-null
            // string.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
