/*
 * Both values are fixed by the constructor. The type lets a receiver react only to the user's pick
 * (2) and not to the home restoring its stored sku (1). skuInfo is passed on as given, with no
 * null check.
 */
package com.evdanix.ssx.lib_common.ssx.event;

import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;

/**
 * A sku was selected for the home: type 1 when the home sets its stored sku, 2 when the user picks one.
 */
public class SkuSelectEvent {
    private final int type;
    private final BigMainBean skuInfo;

    public SkuSelectEvent(int type, BigMainBean skuInfo) {
        this.type = type;
        this.skuInfo = skuInfo;
    }

    public int getType() {
        return type;
    }

    public BigMainBean getSkuInfo() {
        return skuInfo;
    }
}
