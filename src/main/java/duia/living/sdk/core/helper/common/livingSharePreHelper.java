/*
 * Keeps one-time guide flags and a counter in a private preferences file. The night and light
 * guide flags read false until their setters run, and the setters here only ever write true, so a
 * guide shown once stays marked as shown. The consult-guide count and the course-menu flag use
 * ContextHelper's context instead of a context passed in.
 */
package duia.living.sdk.core.helper.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.tool_core.helper.ContextHelper;

/** The live room's remembered guide states, in the "living_sp" preferences. */
public class livingSharePreHelper {
    static final String PREFS = "living_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean getLivingIfShowGuideNight(Context context) {
        return sp(context).getBoolean("guide_night", false);
    }

    public static void setLivingIfShowGuideNight(Context context) {
        // apply() writes to disk asynchronously, but a read straight after it in the same process
        // already sees true from the in-memory copy.
        sp(context).edit().putBoolean("guide_night", true).apply();
    }

    public static boolean getLivingIfShowGuideLight(Context context) {
        return sp(context).getBoolean("guide_light", false);
    }

    public static void setLivingIfShowGuideLight(Context context) {
        sp(context).edit().putBoolean("guide_light", true).apply();
    }

    public static int getShowConsultGuideCount() {
        return sp(ContextHelper.getContext()).getInt("consult_guide_count", 0);
    }

    public static void setShowConsultGuideCount(int count) {
        // Overwrites the stored count with the value given. Nothing in this class increments it.
        sp(ContextHelper.getContext()).edit().putInt("consult_guide_count", count).apply();
    }

    public static void setCourseMenuAnimIsStart(boolean started) {
        sp(ContextHelper.getContext()).edit().putBoolean("course_menu_anim", started).apply();
    }
}
