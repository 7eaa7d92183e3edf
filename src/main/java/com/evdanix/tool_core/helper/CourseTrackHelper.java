/*
 * Settings are kept in one private preferences file reached through prefs(), which takes its
 * context from ContextHelper. A few methods take a Context instead, so they work before
 * ContextHelper has one. Writes use apply, so a read made right after a write already sees the new
 * value while the disk write finishes later. Per-id statuses use keys made from a prefix plus the
 * id, each defaulting to 0 or false.
 */
package com.evdanix.tool_core.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The course module's local settings and records, kept in one preferences file: the privacy
 * consent, storage and network choices, search history, the last course, class states.
 */
public class CourseTrackHelper {

    private static final String PREFS = "course_track";
    private static final String KEY_PRIVACY_AGREED = "privacy_agreed";
    private static final String KEY_NET_ALLOWED = "net_allowed";
    private static final String KEY_STORAGE_TYPE = "storage_type";
    private static final String KEY_RESUME_STATUS = "resume_status";
    private static final String KEY_TRACK_ENABLED = "track_enabled";
    private static final String KEY_REPORT_PRAISE = "report_praise";
    private static final String KEY_SEARCH_HISTORY = "search_history";
    private static final String KEY_LAST_COURSE = "last_course";
    private static final String KEY_CLASS_TOP_IDS = "class_top_ids";

    public static final String PHONE_STORAGE = "PHONE_STORAGE";
    public static final String SDCARD_STORAGE = "SDCARD_STORAGE";

    private static SharedPreferences prefs() {
        // Throws NullPointerException when ContextHelper has no context; hasAgreedPrivacy checks
        // that first.
        return ContextHelper.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Whether the user has agreed to the privacy policy. */
    public static boolean hasAgreedPrivacy() {
        Context context = ContextHelper.getContext();
        // Without a context the answer is false rather than an exception.
        return context != null && prefs().getBoolean(KEY_PRIVACY_AGREED, false);
    }

    /** Records the user's answer to the privacy policy. */
    public static void setAgreedPrivacy(Context context, boolean agreed) {
        // Uses the caller's application context, so consent can be recorded before ContextHelper
        // is set up; it writes the same file.
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_PRIVACY_AGREED, agreed).apply();
    }

    /** Whether downloads may use mobile data. */
    public static void setNetAllowed(boolean allowed) {
        prefs().edit().putBoolean(KEY_NET_ALLOWED, allowed).apply();
    }

    /** {@link #PHONE_STORAGE} or {@link #SDCARD_STORAGE}. */
    public static String getStorageType() {
        // PHONE_STORAGE when nothing is stored, though setDefaultStorageType still sees no key
        // then.
        return prefs().getString(KEY_STORAGE_TYPE, PHONE_STORAGE);
    }

    /** Saves the storage the user chose ({@link #PHONE_STORAGE} or {@link #SDCARD_STORAGE}). */
    public static void setStorageType(String storageType) {
        prefs().edit().putString(KEY_STORAGE_TYPE, storageType).apply();
    }

    /** Sets the storage type unless one is already chosen. */
    public static void setDefaultStorageType(String storageType) {
        // A stored choice is never replaced, so only the first call without one writes.
        if (!prefs().contains(KEY_STORAGE_TYPE)) {
            prefs().edit().putString(KEY_STORAGE_TYPE, storageType).apply();
        }
    }

    /** Caches the user's resume status ("" clears it). */
    public static void setCache(Context context, String resumeStatus) {
        // An empty string is stored rather than the key being removed, so getResumeStatus then
        // returns "" and not its defValue.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_RESUME_STATUS, resumeStatus).apply();
    }

    /** The cached resume status, or defValue when none is cached. */
    public static String getResumeStatus(Context context, String defValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_RESUME_STATUS, defValue);
    }

    /** Whether the function with this id is switched on. */
    public static boolean isFunctionEnabled(Context context, int functionId) {
        // The key joins a prefix and the id, e.g. id 7 reads "function_7"; false when unset.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean("function_" + functionId, false);
    }

    public static void setTrackEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_TRACK_ENABLED, enabled).apply();
    }

    /** Whether learning reports may be praised. */
    public static boolean isReportPraiseEnabled() {
        return prefs().getBoolean(KEY_REPORT_PRAISE, false);
    }

    public static void saveSearchHistory(String history) {
        prefs().edit().putString(KEY_SEARCH_HISTORY, history).apply();
    }

    public static String getSearchHistory() {
        return prefs().getString(KEY_SEARCH_HISTORY, "");
    }

    /** The last course studied, as "classId,chapterId,courseId". */
    public static void saveLastCourse(long classId, long chapterId, long courseId) {
        // For example, class 3, chapter 12 and course 45 are stored as "3,12,45".
        prefs().edit().putString(KEY_LAST_COURSE, classId + "," + chapterId + "," + courseId).apply();
    }

    /**
     * Joins the ids with commas, e.g. [5, 9] becomes "5,9"; a null or empty list stores "".
     */
    public static void saveClassTopIds(List<Integer> ids) {
        StringBuilder builder = new StringBuilder();
        if (ids != null) {
            for (Integer id : ids) {
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(id);
            }
        }
        prefs().edit().putString(KEY_CLASS_TOP_IDS, builder.toString()).apply();
    }

    public static List<Integer> getClassTopIds() {
        List<Integer> ids = new ArrayList<>();
        String value = prefs().getString(KEY_CLASS_TOP_IDS, "");
        // Splitting "" yields one empty piece, which is skipped, so nothing stored gives an empty
        // list; a piece that is not a number throws NumberFormatException.
        for (String id : value.split(",")) {
            if (!id.isEmpty()) {
                ids.add(Integer.valueOf(id));
            }
        }
        return ids;
    }

    /**
     * Each status kind has its own key prefix, so one id's switch, dropout and restudy values are
     * independent.
     */
    public static int getSwitchClassStatus(int id) {
        return prefs().getInt("switch_class_" + id, 0);
    }

    public static void setSwitchClassStatus(int id, int status) {
        prefs().edit().putInt("switch_class_" + id, status).apply();
    }

    public static int getDropoutStatus(int id) {
        return prefs().getInt("dropout_" + id, 0);
    }

    public static void setDropoutStatus(int id, int status) {
        prefs().edit().putInt("dropout_" + id, status).apply();
    }

    public static int getRestudyStatus(int id) {
        return prefs().getInt("restudy_" + id, 0);
    }

    public static void setRestudyStatus(int id, int status) {
        prefs().edit().putInt("restudy_" + id, status).apply();
    }

    /** The restudy flag of a class; 0 when none is recorded. */
    public static int getClassRestudyFlag(int classId) {
        // "class_restudy_" differs from the "restudy_" prefix, so setRestudyStatus does not change
        // this flag.
        return prefs().getInt("class_restudy_" + classId, 0);
    }
}
