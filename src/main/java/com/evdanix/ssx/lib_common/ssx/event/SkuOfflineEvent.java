/*
 * Both names are fixed by the constructor. They are display text only, not ids, so a receiver has
 * no sku to load from this event alone.
 */
package com.evdanix.ssx.lib_common.ssx.event;

/**
 * The selected sku has gone offline; the user is moved to another one.
 */
public class SkuOfflineEvent {

    private final String skuName;
    private final String otherSkuName;

    public SkuOfflineEvent(String skuName, String otherSkuName) {
        this.skuName = skuName;
        this.otherSkuName = otherSkuName;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getOtherSkuName() {
        return otherSkuName;
    }
}
