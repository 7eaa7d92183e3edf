/*
 * Stores the given application in a static field, and a second init replaces the first.
 */
package com.evdanix.usercore;

import android.app.Application;

/** Start-up of the user-core module: it keeps the application the module works in. */
public class UserCoreInit {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
