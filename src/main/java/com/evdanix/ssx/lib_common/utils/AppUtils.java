/*
 * Reads the app's own version code from the package manager, and gives 0 when the package lookup
 * fails.
 */
package com.evdanix.ssx.lib_common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** Facts about the installed app. */
public class AppUtils {

    /** The app's version code; 0 when the package can't be read. */
    public static int versionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
