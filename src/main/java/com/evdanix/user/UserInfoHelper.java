/*
 * Every getter checks the login state first and returns a fixed fallback when logged out. Ids fall
 * back to 0, and the token, password and picture to an empty string. Names and the account fall
 * back to null. Profile fields are read through the private user() helper, so the profile store is
 * only touched while someone is logged in.
 */
package com.evdanix.user;

import com.evdanix.common.AppChannelUtil;
import com.evdanix.tool_core.helper.ContextHelper;

import duia.duiaapp.login.core.helper.LoginHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * The logged-in user as the modules see it. It keeps no store of its own: the login state, id,
 * token and VIP come from the login module's LoginHelper, the profile from the user that login
 * saved (LoginUserInfoHelper).
 */
public class UserInfoHelper {

    /**
     * The one place profile lookups go through. A logged-out user yields null, and every caller
     * checks for it before reading a field.
     */
    private static UserInfoEntity user() {
        return isLogin() ? LoginUserInfoHelper.getInstance().getUserInfo() : null;
    }

    public static boolean isLogin() {
        return LoginHelper.getInstance().isLogin();
    }

    /** The user id; 0 when logged out. */
    public static long getUserId() {
        return isLogin() ? LoginHelper.getInstance().getUserId() : 0;
    }

    public static String getUserToken() {
        return isLogin() ? LoginHelper.getInstance().getToken() : "";
    }

    /** The user's student id; 0 when logged out or not a student. */
    public static long getStudentId() {
        UserInfoEntity user = user();
        return user == null ? 0 : user.getStudentId();
    }

    /** The student number as text; empty when there is none. */
    public static String getStudentSid() {
        long studentId = getStudentId();
        // A student id of 0 or below becomes an empty string, so 0 gives "" and 1042 gives "1042".
        return studentId > 0 ? String.valueOf(studentId) : "";
    }

    public static String getStudentName() {
        UserInfoEntity user = user();
        return user == null ? null : user.getStudentName();
    }

    public static String getUserName() {
        UserInfoEntity user = user();
        return user == null ? null : user.getUsername();
    }

    public static String getNickName() {
        // The nickname is the same value as the user name, null when logged out.
        return getUserName();
    }

    /** The account the user signs in with: the mobile, or the user name when there is none. */
    public static String getUserAccount() {
        UserInfoEntity user = user();
        if (user == null) {
            return null;
        }
        String mobile = user.getMobile();
        // An empty mobile counts the same as a null one, so the user name is returned instead.
        return mobile == null || mobile.isEmpty() ? user.getUsername() : mobile;
    }

    public static String getPassword() {
        UserInfoEntity user = user();
        // Falls back to an empty string, not null as the name getters do.
        return user == null ? "" : user.getPassword();
    }

    public static String getPicUrl() {
        UserInfoEntity user = user();
        return user == null ? "" : user.getPicUrl();
    }

    /** The sku the user is studying (the current sku). */
    public static long getSkuId() {
        // Read from the app channel through the application context, whether or not anyone is
        // logged in.
        return AppChannelUtil.getSkuId(ContextHelper.getContext());
    }

    /** Whether the logged-in user is VIP in the given sku. */
    public static boolean isVip(long skuId) {
        // The sku id is narrowed to int for the login module, so values above Integer.MAX_VALUE
        // wrap. isLogin short-circuits the lookup when logged out.
        return isLogin() && LoginHelper.getInstance().isSkuVip((int) skuId);
    }

    /** Whether the logged-in user is VIP in the current sku. */
    public static boolean isVipUser() {
        return isVip(getSkuId());
    }

    /** 1 when the user is VIP in the given sku, else 0. */
    public static int getVipStatus(long skuId) {
        // Numeric form of isVip: a logged-out or non-VIP user gives 0.
        return isVip(skuId) ? 1 : 0;
    }
}
