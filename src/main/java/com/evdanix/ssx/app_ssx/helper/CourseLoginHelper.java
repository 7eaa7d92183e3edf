/*
 * Static entry points used when the caller has only a Context. startMainActivity brings the main
 * screen forward, isMainActivityAlive reports it through a shared flag, and openCourse looks a
 * class up in AiClassFrameHelper before it opens it.
 */
package com.evdanix.ssx.app_ssx.helper;

import android.content.Context;
import android.content.Intent;

import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ssx.app_ssx.ui.main.SSXMainActivity;
import com.evdanix.ssx.lib_common.ssx.CourseUtils;

/**
 * Brings up the main screen and the user's classes from outside it (a push message, a poster).
 */
public class CourseLoginHelper {

    public static void startMainActivity(Context context) {
        // NEW_TASK lets a context that is not an activity (a receiver's, say) start the screen.
        // CLEAR_TOP closes any screens above a running main screen so that a second one is not
        // stacked.
        context.startActivity(new Intent(context, SSXMainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /** Whether the main screen is running (its presenter is attached). */
    public static boolean isMainActivityAlive(Context context) {
        // The context is not used; the answer is the static flag in CourseUtils.
        return CourseUtils.isMainStarted;
    }

    /** Opens the user's class of the id; a class the user doesn't have opens nothing. */
    public static void openCourse(Context context, long classId) {
        // The class is looked up among those AiClassFrameHelper knows, using the id narrowed to
        // int; null means there is no such class, and the null check turns that into a no-op.
        ClassListBean bean = AiClassFrameHelper.findClassById((int) classId);
        if (bean != null) {
            AiClassFrameHelper.jumpAiClassActivity(context, bean);
        }
    }
}
