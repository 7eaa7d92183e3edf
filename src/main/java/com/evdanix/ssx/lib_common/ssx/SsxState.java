/*
 * Static flags for the follow-the-planner check, shared by the whole process, plus two readers:
 * the signed-in mobile from the login library and the WeChat switch from the online config. Every
 * flag starts false in each new process until other code sets it.
 */
package com.evdanix.ssx.lib_common.ssx;

import android.content.Context;

import com.evdanix.onlineconfig.core.OnlineConfigHelper;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * The state of the follow-the-planner check while the app runs.
 */
public class SsxState {
    /** the check passed: the user follows the planner */
    public static boolean focusLpPassed;
    /** videos lock until the check passes */
    public static boolean videoLockEnabled;
    /** the prompt's button jumps to the WeChat contacts */
    public static boolean jumpToWxContacts;
    /** a failed check may show the prompt */
    public static boolean canShowDialog;
    /** the prompt has been shown */
    public static boolean dialogShown;
    /** the delayed check has run */
    public static boolean delayCheckDone;

    /** The signed-in user's mobile; empty when signed out. */
    public static String getMobile() {
        UserInfoEntity user = LoginUserInfoHelper.getInstance().isLogin() ? LoginUserInfoHelper.getInstance().getUserInfo() : null;
        // A signed-out user and a profile without a mobile both give the empty string, never null.
        return user == null || user.getMobile() == null ? "" : user.getMobile();
    }

    /** Whether the user counts as having added the planner's WeChat: the online config says so. */
    public static boolean isAddedWx(Context context) {
        return "true".equals(OnlineConfigHelper.getInstance().getConfig(context, "jumpToWXContacts"));
    }
}
