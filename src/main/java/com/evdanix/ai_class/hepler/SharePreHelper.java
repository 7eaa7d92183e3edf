/*
 * A thin static layer over one private SharedPreferences file. Every key is a fixed prefix plus an
 * id: the class-student id, the user id or the class type. This keeps separate values for each
 * class or user on one device. Reads return false, 0 or the caller's default when a key was never
 * written. Writes use apply, so they return before the value reaches the disk.
 */
package com.evdanix.ai_class.hepler;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.tool_core.helper.ContextHelper;

/**
 * The AI-class module's stored flags: per student class, the first-dialog step and how often the
 * class dialogs were shown; per user, whether the roll card is filled in; per class type, the
 * interception status; and whether the home's dimension dialog is due.
 */
public class SharePreHelper {
    private static final String NAME = "ai_class_sp";

    /**
     * The preferences are fetched again on every call from the context ContextHelper gives. Each
     * key in this helper therefore lives in the single file named by NAME.
     */
    private static SharedPreferences sp() {
        return ContextHelper.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns false until something writes this class's key.
     */
    public static boolean getClassDialogStep(int classStudentId) {
        return sp().getBoolean("class_dialog_step_" + classStudentId, false);
    }

    public static int getClassShowDialog(int classStudentId) {
        return sp().getInt("class_show_dialog_" + classStudentId, 0);
    }

    /** Counts one more showing of the class dialogs. */
    public static void setClassShowDialog(int classStudentId) {
        // The stored count is read through getClassShowDialog and written back one higher. Counts
        // start at 0, so the first call stores 1 and the second stores 2, separately for each
        // classStudentId.
        sp().edit().putInt("class_show_dialog_" + classStudentId, getClassShowDialog(classStudentId) + 1).apply();
    }

    public static boolean getClassShowDialogHomeDimension() {
        return sp().getBoolean("class_show_dialog_home_dimension", false);
    }

    public static void setClassShowDialogHomeDimension(boolean show) {
        sp().edit().putBoolean("class_show_dialog_home_dimension", show).apply();
    }

    /**
     * def is returned only when this user has no stored value, so a first-time user gets whatever
     * the caller passes.
     */
    public static int getClassFillTip(long userId, int def) {
        return sp().getInt("class_fill_tip_" + userId, def);
    }

    public static void setClassFillTip(long userId, int fill) {
        sp().edit().putInt("class_fill_tip_" + userId, fill).apply();
    }

    /**
     * The key is built from the class type, not the class, so all classes of one type share a
     * single status.
     */
    public static int getClassInterceptStatus(int classType, int def) {
        return sp().getInt("class_intercept_status_" + classType, def);
    }

    public static void setClassInterceptStatus(int classType, int status) {
        sp().edit().putInt("class_intercept_status_" + classType, status).apply();
    }
}
