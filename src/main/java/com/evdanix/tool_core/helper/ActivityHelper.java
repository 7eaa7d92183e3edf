/*
 * Tracks the most recently resumed activity and the main screen's class name that was passed with
 * it. getTopActivity reads the activity back only while it is a FragmentActivity that is not
 * finishing.
 */
package com.evdanix.tool_core.helper;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity in front, and the class name of the app's main screen.
 */
public class ActivityHelper {

    private static final ActivityHelper INSTANCE = new ActivityHelper();

    /**
     * A weak reference, so the singleton never keeps a closed screen from being collected.
     */
    private WeakReference<Activity> resumedActivity;
    private String mainActivityName;
    private boolean enabled;

    private ActivityHelper() {
    }

    public static ActivityHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Each call replaces both values, so the activity resumed last wins.
     */
    public void onActivityResumed(Activity activity, String mainActivityName) {
        this.resumedActivity = new WeakReference<>(activity);
        this.mainActivityName = mainActivityName;
    }

    /** The activity last resumed, when it is a FragmentActivity and still alive; else null. */
    public FragmentActivity getTopActivity() {
        // The reference may be unset, or its activity already collected; both give null.
        Activity activity = resumedActivity != null ? resumedActivity.get() : null;
        return activity instanceof FragmentActivity && !activity.isFinishing() ? (FragmentActivity) activity : null;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
