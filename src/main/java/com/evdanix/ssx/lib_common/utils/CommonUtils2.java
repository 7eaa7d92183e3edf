/*
 * Splits its values across two preference files. The sku, pth sku, subject and poster flag go to
 * the common file through SpUtils. Coupons, popup days and shown tip ids go to the user file,
 * which clearUserData empties on its own, leaving the selection in place. Per-user and per-sku
 * entries are single keys made of a fixed prefix plus the id. It also opens the app's web screen,
 * named by a class string.
 */
package com.evdanix.ssx.lib_common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evdanix.ssx.lib_common.BuildManager;
import com.evdanix.ssx.lib_common.ssx.CourseUtils;
import com.evdanix.ssx.lib_common.ssx.bean.MaxBookCouponBean;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * The selected sku and subject, and values kept for the user (coupon, shown popups and tips).
 * The selected sku is stored here only: CommonUtils and CourseUtils read and write it through
 * this class.
 */
public class CommonUtils2 {

    private static final String KEY_SKU_ID = "sku_id";
    private static final String KEY_PTH_SKU_ID = "pth_sku_id";
    private static final String KEY_SUBJECT_ID = "subject_id";
    private static final String KEY_SUBJECT_NAME = "subject_name";
    private static final String KEY_POSTER_NOTIFIED = "poster_notified";

    /** Values that belong to the user; clearUserData empties this file. */
    private static final String USER_FILE = "ssx_user_data";

    /**
     * The platform caches one SharedPreferences instance per file name, so looking it up on each
     * call does not reload the file.
     */
    private static SharedPreferences userSp(Context context) {
        return context.getApplicationContext().getSharedPreferences(USER_FILE, Context.MODE_PRIVATE);
    }

    // ---- sku ----

    /** Stores the sku the user selected. */
    public static void setSkuId(Context context, int skuId) {
        SpUtils.putInt(context, KEY_SKU_ID, skuId);
    }

    /** The selected sku; the build's sku until the user selects one. */
    public static int getSkuId(Context context) {
        // The build's sku is returned only while the key is absent; once any value is stored, even
        // 0, that value wins.
        return SpUtils.getInt(context, KEY_SKU_ID, BuildManager.getInstance().getSkuId());
    }

    /** The same as {@link #getSkuId(Context)}. */
    public static int getSku(Context context) {
        return getSkuId(context);
    }

    /** The selected sku as text, or "" when the user has selected none yet. */
    public static String getSelectedSku(Context context) {
        // contains is checked first so that an unset key gives "" rather than the 0 default.
        return SpUtils.contains(context, KEY_SKU_ID) ? String.valueOf(SpUtils.getInt(context, KEY_SKU_ID, 0)) : "";
    }

    /** App type 8 (pth): the user's own sku, the id of its sku-list entry. */
    public static void setPthSkuId(Context context, int skuId) {
        SpUtils.putInt(context, KEY_PTH_SKU_ID, skuId);
    }

    public static String getAppChannel(Context context) {
        return BuildManager.getInstance().getChannel();
    }

    public static UserInfoEntity getUserInfo(Context context) {
        return CourseUtils.getUserInfo();
    }

    /** The key suffix of values kept per user. */
    public static String getUserKey(Context context) {
        // Turns the int id into text, so user 1024 gives "1024".
        return String.valueOf(CourseUtils.getUserId());
    }

    public static boolean getBoolean(Context context, String key) {
        return SpUtils.getBoolean(context, key);
    }

    // ---- subject ----

    public static void saveSubjectId(Context context, int subjectId) {
        SpUtils.putInt(context, KEY_SUBJECT_ID, subjectId);
    }

    public static int getSubjectId(Context context) {
        return SpUtils.getInt(context, KEY_SUBJECT_ID, 0);
    }

    public static void saveSubjectName(Context context, String subjectName) {
        SpUtils.putString(context, KEY_SUBJECT_NAME, subjectName);
    }

    /** The selected subject as JSON: {"subjectId":..,"subjectName":..}. */
    public static String getSubjectInfo(Context context) {
        // With nothing saved, SpUtils returns 0 and "", so the result is
        // {"subjectId":0,"subjectName":""}.
        JSONObject json = new JSONObject();
        try {
            json.put("subjectId", getSubjectId(context));
            json.put("subjectName", SpUtils.getString(context, KEY_SUBJECT_NAME));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    // ---- per user ----

    /** The stored best book coupon of a sku, or null. */
    public static MaxBookCouponBean getMaxCoupon(Context context, String sku) {
        // Coupons live in the user file, so clearUserData removes them; each sku has its own key,
        // such as max_coupon_12.
        String json = userSp(context).getString("max_coupon_" + sku, "");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, MaxBookCouponBean.class);
    }

    public static void saveMaxCoupon(Context context, String sku, MaxBookCouponBean bean) {
        userSp(context).edit().putString("max_coupon_" + sku, new Gson().toJson(bean)).apply();
    }

    /** True when the planner popup has not been shown to this user today. */
    public static boolean shouldShowPopup(Context context, String userId) {
        // A missing entry reads as "", which never equals today, so the popup shows. Keying by
        // user id means another user sees it on the same day.
        return !today().equals(userSp(context).getString("popup_shown_" + userId, ""));
    }

    public static void markPopupShown(Context context, String userId) {
        userSp(context).edit().putString("popup_shown_" + userId, today()).apply();
    }

    public static Set<Integer> getShownMockTipIds(Context context) {
        return readIds(context, "shown_mock_tips");
    }

    public static void saveShownMockTipId(Context context, int id) {
        saveId(context, "shown_mock_tips", id);
    }

    public static Set<Integer> getShownEstimateTipIds(Context context) {
        return readIds(context, "shown_estimate_tips");
    }

    public static void saveShownEstimateTipId(Context context, int id) {
        saveId(context, "shown_estimate_tips", id);
    }

    public static void clearUserData(Context context) {
        // Only the user file is cleared; the sku and subject in the common file stay.
        userSp(context).edit().clear().apply();
    }

    public static void setPosterNotified(Context context, boolean notified) {
        SpUtils.putBoolean(context, KEY_POSTER_NOTIFIED, notified);
    }

    // ---- pages ----

    /** Opens a web page in the app's web screen; clockType tells a clock-in link apart. */
    public static void openWeb(Context context, String title, String url, String clockType) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.evdanix.ssx.app_ssx.ui.SSXWebActivity");
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("clockType", clockType);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The target is named by a class string. When no installed activity matches,
        // resolveActivity returns null and nothing is started, so no exception is thrown.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    private static Set<Integer> readIds(Context context, String key) {
        Set<Integer> ids = new HashSet<>();
        for (String s : userSp(context).getStringSet(key, new HashSet<String>())) {
            // Integer.valueOf throws on text that is not a number; saveId writes only numbers.
            ids.add(Integer.valueOf(s));
        }
        return ids;
    }

    private static void saveId(Context context, String key, int id) {
        // The set returned by getStringSet must not be changed, so it is copied before adding.
        // Adding an id that is already there leaves the set as it was.
        Set<String> ids = new HashSet<>(userSp(context).getStringSet(key, new HashSet<String>()));
        ids.add(String.valueOf(id));
        userSp(context).edit().putStringSet(key, ids).apply();
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
