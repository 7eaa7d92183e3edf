/*
 * One static Application field is read by every accessor. getContext fills it lazily through
 * reflection on android.app.ActivityThread.currentApplication when init has not run, and later
 * calls reuse it. If the reflection fails the field stays null, callers get null, and the next
 * call tries again.
 */
package com.evdanix.tool_core.helper;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the modules. Before {@link #init} has run it falls back to
 * the process's current application.
 */
public class ContextHelper {

    private static final ContextHelper INSTANCE = new ContextHelper();

    private static Application application;

    private ContextHelper() {
    }

    public static ContextHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Overwrites whatever an earlier lookup or init stored.
     */
    public void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        if (application == null) {
            application = currentApplication();
        }
        return application;
    }

    /** The same as {@link #getContext()}. */
    public static Context context() {
        return getContext();
    }

    /** The same as {@link #getContext()}. */
    public static Context getAppContext() {
        return getContext();
    }

    public static Application getApplication() {
        // Called only for its side effect of filling the field.
        getContext();
        return application;
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
