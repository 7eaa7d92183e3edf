/*
 * Keeps main-screen values in the common preference file through SpUtils: the launch count,
 * per-sku daily start counts, per-user renewal coupons, and when the notice-permission dialog was
 * last shown. The sku getters and setters only forward to CommonUtils2. The check flag is read
 * from the in-memory MainBeanCache, so it starts false in each new process. Days are yyyy-MM-dd
 * strings from today(), so a day follows the device's time zone.
 */
package com.evdanix.ssx.lib_common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.ssx.lib_common.ssx.CourseUtils;
import com.evdanix.ssx.lib_common.ssx.bean.MaxBookCouponBean;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Values the main screen keeps: launch counts, the renewal coupon, the notice-permission dialog.
 * The sku setters write the one sku store in CommonUtils2.
 */
public class CommonUtils {

    /** The notice-permission dialog is offered again this long after it was last shown. */
    private static final long NOTICE_DIALOG_INTERVAL = 7L * 24 * 60 * 60 * 1000;

    public static int getUserId(Context context) {
        return CourseUtils.getUserId();
    }

    /** The selected sku. */
    public static int getClientId(Context context) {
        return CommonUtils2.getSkuId(context);
    }

    /** Stores the sku the user switched to. */
    public static void setSku(Context context, int sku) {
        CommonUtils2.setSkuId(context, sku);
    }

    /** Stores the id of the selected sku-list entry (the pth sku for app type 8). */
    public static void setSkuId(Context context, int id) {
        CommonUtils2.setPthSkuId(context, id);
    }

    /** Whether the selected sku's status has been checked since the main screen resumed. */
    public static boolean isSkuChecked(Context context, int skuId) {
        return MainBeanCache.getInstance().checked;
    }

    public static void setLaunchCount(Context context, int count) {
        SpUtils.putInt(context, "launch_count", count);
    }

    public static int getLaunchCount(Context context) {
        return SpUtils.getInt(context, "launch_count", 0);
    }

    /**
     * The number of days on which the app was started for this sku, this day included. The first
     * call of a day counts the day.
     */
    public static int getDailyStartCount(Context context, String skuId) {
        String today = today();
        String dayKey = "daily_start_day_" + skuId;
        String countKey = "daily_start_count_" + skuId;
        // The day key holds the last date that was counted. When it differs from today, the count
        // goes up once and today is stored, so later calls on the same day return the same number.
        // For example, with 3 stored from an earlier day, the first call today stores and returns
        // 4, and the next call returns 4.
        int count = SpUtils.getInt(context, countKey, 0);
        if (!today.equals(SpUtils.getString(context, dayKey))) {
            count++;
            SpUtils.putInt(context, countKey, count);
            SpUtils.putString(context, dayKey, today);
        }
        return count;
    }

    /** The number of an unclaimed renewal coupon, or 0. */
    public static long getBookNumber(Context context) {
        // getLong defaults to 0, so a missing key reads as no coupon.
        return SpUtils.getLong(context, "book_number");
    }

    /** The renewal coupon stored for a user, or null. */
    public static MaxBookCouponBean getCoupon(Context context, String userId) {
        String json = SpUtils.getString(context, "coupon_" + userId);
        // A missing key reads as "" from SpUtils and gives null here without calling Gson.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, MaxBookCouponBean.class);
    }

    public static void saveCoupon(Context context, String userId, MaxBookCouponBean bean) {
        SpUtils.putString(context, "coupon_" + userId, new Gson().toJson(bean));
    }

    /** Marks that a renewal was started from the coupon. */
    public static void setRenewalFlag(Context context) {
        SpUtils.putBoolean(context, "renewal_flag", true);
    }

    /**
     * True while the main screen is in its first resume after the splash: it resets the launch
     * count when created and adds one on every resume.
     */
    public static boolean isFromSplash(Context context) {
        // At most 1 covers both 0 (created, not resumed yet) and 1 (the first resume); a second
        // resume makes the count 2 and this false.
        return getLaunchCount(context) <= 1;
    }

    public static boolean isNoticeDialogShownToday(Context context) {
        return today().equals(SpUtils.getString(context, "notice_dialog_day"));
    }

    public static void setNoticeDialogShownToday(Context context) {
        SpUtils.putString(context, "notice_dialog_day", today());
        // The millisecond time is kept beside the day string so isNoticeDialogExpired can measure
        // the interval exactly.
        SpUtils.putLong(context, "notice_dialog_time", System.currentTimeMillis());
    }

    /** True when the notice dialog was shown before, longer ago than the interval. */
    public static boolean isNoticeDialogExpired(Context context) {
        long shown = SpUtils.getLong(context, "notice_dialog_time");
        // A stored 0 means never shown and reads as not expired. Shown 8 days ago gives about
        // 691,200,000 ms, which is over 604,800,000, so the result is true.
        return shown != 0 && System.currentTimeMillis() - shown > NOTICE_DIALOG_INTERVAL;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
