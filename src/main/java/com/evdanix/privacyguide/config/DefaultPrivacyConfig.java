/*
 * Asks CourseTrackHelper on every call, so consent stops being required as soon as the agreement
 * is stored.
 */
package com.evdanix.privacyguide.config;

import com.evdanix.tool_core.helper.CourseTrackHelper;

/**
 * Consent is required until the user's agreement is stored (CourseTrackHelper).
 */
public class DefaultPrivacyConfig implements PrivacyConfig {

    @Override
    public boolean isPrivacyRequired() {
        return !CourseTrackHelper.hasAgreedPrivacy();
    }
}
