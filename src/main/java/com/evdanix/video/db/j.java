/*
 * A single instance, created when the class loads and reached through the static a(), turns the
 * app's login state into a UserVideoInfo.
 */
package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.user.UserInfoHelper;
import com.evdanix.video.bean.UserVideoInfo;

/** The video module's access to the user: read from the app's login store (UserInfoHelper). */
public class j {
    private static final j INSTANCE = new j();

    public static j a() {
        return INSTANCE;
    }

    /** The logged-in user's video info (VIP in the current sku or not); null when no one is logged in. */
    public UserVideoInfo a(Context context) {
        // Returning null here lets callers tell a missing user apart from a logged-in user who is
        // not VIP.
        if (!UserInfoHelper.isLogin()) {
            return null;
        }
        UserVideoInfo info = new UserVideoInfo();
        info.setVipUser(UserInfoHelper.isVipUser());
        return info;
    }
}
