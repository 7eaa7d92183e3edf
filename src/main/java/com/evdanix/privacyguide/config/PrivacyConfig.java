/*
 * A single query: true while the user has not yet agreed, false once they have.
 */
package com.evdanix.privacyguide.config;

/**
 * Tells the privacy guide whether the user still has to agree to the privacy policy.
 */
public interface PrivacyConfig {

    boolean isPrivacyRequired();
}
