/*
 * An immutable wrapper: the banner is set once in the constructor and returned as given, null
 * included.
 */
package com.example.ad_banner.model;

import com.example.ad_banner.ADBanner;

/** The banner a tap was on. */
public class AdClickInfo {

    private final ADBanner banner;

    public AdClickInfo(ADBanner banner) {
        this.banner = banner;
    }

    public ADBanner getBanner() {
        return banner;
    }
}
