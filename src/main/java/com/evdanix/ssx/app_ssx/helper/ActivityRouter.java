/*
 * All the entry points end in openPlanner(activity, sceneC), which hands the activity and the
 * scene number to CareWxMiniUtils.jumpCareWxMini. start and the one-argument openPlanner always
 * send scene 1, so the poster and a prompt look the same to the mini program. openUnlockPage and
 * openAskTeacher pass the caller's sceneC on unchanged.
 */
package com.evdanix.ssx.app_ssx.helper;

import android.app.Activity;

import com.evdanix.ssx.app_ssx.utils.CareWxMiniUtils;

/**
 * Opens the learning planner (its WeChat mini program) from the places that offer it; sceneC tells the
 * mini program where the user came from.
 */
public class ActivityRouter {

    /** From the planner guide's poster. */
    public static void start(Activity activity) {
        openPlanner(activity, 1);
    }

    /** From a planner prompt. */
    public static void openPlanner(Activity activity) {
        openPlanner(activity, 1);
    }

    /**
     * The only method that reaches the mini program; the other entry points differ only in the
     * sceneC they pass.
     */
    public static void openPlanner(Activity activity, int sceneC) {
        CareWxMiniUtils.jumpCareWxMini(activity, sceneC);
    }

    /** From the user centre's unlock banner. */
    public static void openUnlockPage(Activity activity, int sceneC) {
        openPlanner(activity, sceneC);
    }

    /** From the home page's ask-the-teacher button. */
    public static void openAskTeacher(Activity activity, int sceneC) {
        openPlanner(activity, sceneC);
    }
}
