package com.evdanix.privacyguide.interceptor;

import android.app.Activity;

/**
 * Decides whether an activity may open before the user has agreed to the privacy policy.
 */
public interface ActivityInterceptor {

    /** @return true: the activity opens as it is; false: it is sent to the launcher. */
    boolean intercept(Activity activity);
}
