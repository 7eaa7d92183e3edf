/*
 * Keeps the type of the single running watching task in one shared instance, and answers sign-in
 * requests through the listener it is given. createTimerTask overwrites any earlier type, and
 * removeTimerTask resets it to 0, so getTaskType reads 0 between tasks. Both sign-in calls answer
 * on the caller's thread before they return.
 */
package com.evdanix.integral_export;

import android.view.LayoutInflater;

import androidx.fragment.app.FragmentManager;

/**
 * The points module's entry: a watching task earns points while it runs. One task runs at a time;
 * its type (9 open class, 12 class lesson) is kept until it is removed.
 */
public class IntegralAExportHelper {
    /**
     * Created eagerly, so getInstance never returns null and every caller shares the same
     * taskType.
     */
    private static final IntegralAExportHelper INSTANCE = new IntegralAExportHelper();

    private int taskType;

    public static IntegralAExportHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Calling it again replaces the type without removing the earlier task first. For example, 9
     * then 12 leaves 12.
     */
    public void createTimerTask(int type) {
        taskType = type;
    }

    public void removeTimerTask() {
        taskType = 0;
    }

    /** The running task's type, 0 when none runs. */
    public int getTaskType() {
        return taskType;
    }

    /**
     * The user's sign-in state. The points module that keeps it is not in this build, so the user
     * has not signed in and has no signed days.
     */
    public void signInfo(IntegralSignStateListener listener, LayoutInflater inflater) {
        // A null listener is ignored; otherwise it hears every value as 0, before this method
        // returns.
        if (listener != null) {
            listener.signInfo(0, 0, 0, 0);
        }
    }

    /**
     * Signs the user in through the points module, which is not in this build: the request fails.
     */
    public void reflex_integralSign(LayoutInflater inflater, FragmentManager fragmentManager, IntegralSignStateListener listener) {
        // The listener always gets ERROR with a fixed message; a null listener gets nothing.
        if (listener != null) {
            listener.signErroOrException(IntegralSignStateListener.StateInfo.ERROR, "签到服务暂不可用");
        }
    }

    /** Shows the day's sign-in share card, a page of the points module, which is not in this build. */
    public void showDaySignShareDialog(FragmentManager fragmentManager, LayoutInflater inflater) {
    }
}
