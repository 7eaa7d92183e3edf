/*
 * Allows an activity if PrivacyGuide marks its intent, or if it is the package's launcher
 * activity.
 */
package com.evdanix.privacyguide.interceptor;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.evdanix.privacyguide.PrivacyGuide;

/**
 * Lets through the launcher activity (which asks for consent) and intents marked as checked.
 */
public class DefaultInterceptor implements ActivityInterceptor {

    @Override
    public boolean intercept(Activity activity) {
        if (PrivacyGuide.isPrivacyIntent(activity.getIntent())) {
            return true;
        }
        // With no launch intent, or one without a component, no activity matches. The name test
        // needs the exact class, so a subclass of the launcher is refused.
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        ComponentName launcher = launch == null ? null : launch.getComponent();
        return launcher != null && launcher.getClassName().equals(activity.getClass().getName());
    }
}
