/*
 * Static helpers over the login library, the sku selected in CommonUtils2, ARouter and intent
 * navigation, saved preferences and the online config. User answers are read from LoginHelper on
 * each call, never cached, so they follow logins and logouts at once. Every page opener ends in
 * open, which packs sku, scene and position into a "scheme" bundle. Feature switches stay on when
 * the config has no value.
 */
package com.evdanix.ssx.lib_common.ssx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evdanix.onlineconfig.core.OnlineConfigHelper;
import com.evdanix.ssx.lib_common.BuildManager;
import com.evdanix.ssx.lib_common.ssx.bean.MaxBookCouponBean;
import com.evdanix.ssx.lib_common.utils.AppInitManager;
import com.evdanix.ssx.lib_common.utils.CommonUtils;
import com.evdanix.ssx.lib_common.utils.CommonUtils2;
import com.evdanix.ssx.lib_common.utils.SpUtils;
import com.evdanix.xn.XiaoNengManager;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import pay.freelogin.WapJumpUtils;

/**
 * The app's shortcuts to the login state, the selected sku, the login and goods pages, and the
 * feature switches of the online config.
 */
public class CourseUtils {

    /**
     * Both screens are started by class name. If no such class is in the app, resolveActivity
     * finds nothing and open starts nothing.
     */
    private static final String LOGIN_ACTIVITY = "duia.duiaapp.login.ui.userlogin.login.view.LoginActivity";
    private static final String REGISTER_ACTIVITY = "duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity";
    /** Clicks closer together than this are dropped. */
    private static final long CLICK_INTERVAL = 1000L;

    /** Whether the main screen has been started in this process; the main screen sets it. */
    public static boolean isMainStarted;

    // ---- user ----

    public static boolean isLogin() {
        return LoginHelper.getInstance().isLogin();
    }

    /** The same as {@link #isLogin()}. */
    public static boolean isLoggedIn() {
        return isLogin();
    }

    /** The user id, 0 when logged out. */
    public static int getUserId() {
        // isLogin is checked first, so a logged-out user gets 0 without the id being read. The id
        // is narrowed to int.
        return isLogin() ? (int) LoginHelper.getInstance().getUserId() : 0;
    }

    public static UserInfoEntity getUserInfo() {
        return LoginUserInfoHelper.getInstance().getUserInfo();
    }

    public static String getPassword() {
        // A logged-out user and a user with no stored profile both get the empty string, never
        // null.
        UserInfoEntity user = isLogin() ? getUserInfo() : null;
        return user != null ? user.getPassword() : "";
    }

    /** 1 for a VIP of the selected sku, 0 otherwise. */
    public static int getUserType() {
        // Reads the context stored in BuildManager, so setContext must have run.
        return isSkuVip(BuildManager.getInstance().getContext()) ? 1 : 0;
    }

    public static boolean isSkuVip(Context context) {
        // A logged-out user is never a VIP. The sku asked about is the one CommonUtils2 has
        // selected.
        return isLogin() && LoginHelper.getInstance().isSkuVip(CommonUtils2.getSkuId(context));
    }

    /** The selected sku. */
    public static int getSkuId() {
        // Uses BuildManager's context, so callers need no context of their own.
        return CommonUtils2.getSkuId(BuildManager.getInstance().getContext());
    }

    /** Logged in users are bound to the question bank by the user-info sync at login. */
    public static boolean isQbankBound() {
        return isLogin();
    }

    public static void onLogin(Context context) {
        // Push tags are set with true here and false in onLogout; callers must call the matching
        // one after each login change.
        AppInitManager.getInstance().updatePushTags(context, true);
    }

    public static void onLogout(Context context) {
        AppInitManager.getInstance().updatePushTags(context, false);
    }

    /** Keeps the user's best coupon, the one the main screen offers for renewal. */
    public static void recordCoupon(Context context, MaxBookCouponBean bean) {
        // The coupon is saved under the current user id as text, so a call while logged out saves
        // it under "0".
        CommonUtils.saveCoupon(context, String.valueOf(getUserId()), bean);
    }

    public static void trackRegister(Context context, int userId, String scene, String position) {
        // The event id sent to MobclickAgent is the position argument.
        MobclickAgent.onEvent(context, position);
    }

    // ---- pages ----

    public static void toLogin(Context context, int sku, String scene, String position) {
        jumpToLogin(context, null, sku, scene, position);
    }

    public static void jumpToLogin(Context context, int sku, String scene, String position) {
        jumpToLogin(context, null, sku, scene, position);
    }

    /** Opens the login page; the bundle's values travel with it. */
    public static void jumpToLogin(Context context, Bundle bundle, int sku, String scene, String position) {
        open(context, LOGIN_ACTIVITY, bundle, sku, scene, position);
    }

    public static void openLoginPage(Context context, String channel) {
        Bundle bundle = new Bundle();
        bundle.putString("channel", channel);
        // The sku is the selected one from the context, and scene and position are both fixed to
        // "other".
        open(context, LOGIN_ACTIVITY, bundle, CommonUtils2.getSkuId(context), "other", "other");
    }

    public static void openRegister(Context context, String channel, String scene, String position) {
        Bundle bundle = new Bundle();
        bundle.putString("channel", channel);
        open(context, REGISTER_ACTIVITY, bundle, CommonUtils2.getSkuId(context), scene, position);
    }

    /** No user-info page of its own: the user's account page is the settings page. */
    public static void toUserInfo(Context context) {
        ARouter.getInstance().build("/ssx/user/SSXSettingActivity").navigation(context);
    }

    public static void jumpToGoodsList(Context context, int sku, String scene, String position) {
        // The goods list opens through the pay module's WapJumpUtils with the sku and scene.
        WapJumpUtils.jumpToGoodsList(context, sku, scene);
    }

    public static void jumpToSkuGoodsList(Context context, String sku) {
        // Integer.parseInt throws NumberFormatException for null or any text that is not a decimal
        // integer.
        WapJumpUtils.jumpToGoodsList(context, Integer.parseInt(sku), "other");
    }

    public static void startXiaonengChat(Context context, String settingId, String pageName, String title, String data) {
        XiaoNengManager.getInstance().startChat(context, settingId, pageName, title, data);
    }

    private static void open(Context context, String activity, Bundle extra, int sku, String scene, String position) {
        // The caller's bundle is copied, so adding sku, scene and position never changes it; these
        // three replace any values under the same keys.
        Bundle scheme = extra != null ? new Bundle(extra) : new Bundle();
        scheme.putInt("sku", sku);
        scheme.putString("scene", scene);
        scheme.putString("position", position);
        Intent intent = new Intent();
        intent.setClassName(context, activity);
        intent.putExtra("scheme", scheme);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // When nothing matches the class name, nothing starts and no error is raised.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    // ---- clicks ----

    /** Sets a click listener that drops repeated clicks within a second. */
    public static void setClickListener(View view, final View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            // Each wrapped listener keeps its own last time, starting at 0, so its first click
            // passes once the device has been up over a second.
            private long last;

            @Override
            public void onClick(View v) {
                // elapsedRealtime ignores wall-clock changes, so setting the clock cannot block or
                // unblock clicks. Only accepted clicks move last. For example, clicks at 5000,
                // 5400 and 6100 ms: 5000 passes, 5400 is dropped (400 < 1000), and 6100 passes
                // (1100 after 5000).
                long now = SystemClock.elapsedRealtime();
                if (now - last >= CLICK_INTERVAL) {
                    last = now;
                    listener.onClick(v);
                }
            }
        });
    }

    /** The same as {@link #setClickListener(View, View.OnClickListener)}. */
    public static void bindClick(View view, View.OnClickListener listener) {
        setClickListener(view, listener);
    }

    // ---- start ----

    public static boolean hasRequestedPermission(Context context) {
        // A stored value of 0 counts as never asked, so a time of 0 saved by
        // savePermissionRequestTime also reads as never asked.
        return SpUtils.getLong(context, "permission_request_time") != 0;
    }

    public static void savePermissionRequestTime(Context context, long time) {
        SpUtils.putLong(context, "permission_request_time", time);
    }

    public static void saveLaunchTime(Context context, long time) {
        SpUtils.putLong(context, "launch_time", time);
    }

    // ---- feature switches (online config; on unless the config says "false") ----

    public static boolean isDailyPopupEnabled(Context context) {
        return isOn(context, "daily_popup");
    }

    public static boolean isPopupEnabled(Context context) {
        return isOn(context, "planner_popup");
    }

    public static boolean isAskTeacherEnabled(Context context) {
        return isOn(context, "ask_teacher");
    }

    public static boolean isUnlockBannerEnabled(Context context) {
        return isOn(context, "unlock_banner");
    }

    /** The learning planner is kept per user, so it needs a login. */
    public static boolean isPlannerAvailable(Context context) {
        // The context is not read; only the login state decides.
        return isLogin();
    }

    public static boolean isPlannerEnabled() {
        // Unlike the other switches, this one uses BuildManager's context instead of taking one.
        return isOn(BuildManager.getInstance().getContext(), "learning_planner");
    }

    /** Off unless the online config says "true". */
    public static boolean needsWxBind(Context context) {
        // The reverse default of isOn: a missing value or any text other than exactly "true" means
        // off.
        return "true".equals(OnlineConfigHelper.getInstance().getConfig(context, "offline_cache_wx_bind"));
    }

    private static boolean isOn(Context context, String key) {
        // Only the exact text "false" turns a switch off. For example, null stays on, "false" is
        // off, and "FALSE" or "0" stay on.
        return !"false".equals(OnlineConfigHelper.getInstance().getConfig(context, key));
    }
}
