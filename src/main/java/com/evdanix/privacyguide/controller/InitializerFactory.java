/*
 * Builds a PrivacyGuideController whose one interceptor combines all the interceptors from
 * PrivacyGuideRegistry. It asks them in list order and lets the activity through as soon as one of
 * them returns true.
 */
package com.evdanix.privacyguide.controller;

import android.app.Activity;

import com.evdanix.privacyguide.PrivacyGuideRegistry;
import com.evdanix.privacyguide.interceptor.ActivityInterceptor;

import java.util.List;

/**
 * Builds the privacy guide's controller: an activity opens before consent when any of the
 * registered interceptors lets it through.
 */
public class InitializerFactory {

    public PrivacyGuideController create() {
        PrivacyGuideController controller = new PrivacyGuideController();
        // The list is fetched once, when the controller is built.
        final List<ActivityInterceptor> interceptors = PrivacyGuideRegistry.INSTANCE.getInterceptors();
        controller.setInterceptor(new ActivityInterceptor() {
            @Override
            public boolean intercept(Activity activity) {
                // Stops at the first true; with an empty list every activity gets false.
                for (ActivityInterceptor interceptor : interceptors) {
                    if (interceptor.intercept(activity)) {
                        return true;
                    }
                }
                return false;
            }
        });
        return controller;
    }
}
