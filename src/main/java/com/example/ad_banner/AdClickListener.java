/*
 * One abstract method, so a Java lambda or a Kotlin SAM conversion can supply it.
 */
package com.example.ad_banner;

import com.example.ad_banner.model.AdClickInfo;

/** Told when the user taps an ad banner; returns true when it handled the tap itself. */
public interface AdClickListener {

    boolean onAdClick(AdClickInfo info);
}
