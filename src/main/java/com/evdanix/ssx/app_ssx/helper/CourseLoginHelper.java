package com.evdanix.ssx.app_ssx.helper;

import android.content.Context;
import android.content.Intent;

import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ssx.app_ssx.ui.main.SSXMainActivity;
import com.evdanix.ssx.lib_common.ssx.CourseUtils;

/** Ways into the app from outside (a push message): the main screen, and a course by its id. */
public class CourseLoginHelper {

    public static void startMainActivity(Context context) {
        Intent intent = new Intent(context, SSXMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /** Whether the main screen is running (the flag that the main screen keeps). */
    public static boolean isMainActivityAlive(Context context) {
        return CourseUtils.isMainStarted;
    }

    /** Plays the AI-class course of this id. */
    public static void openCourse(Context context, long courseId) {
        AiClassFrameHelper.playCourseVideoByCourseId((int) courseId);
    }
}
