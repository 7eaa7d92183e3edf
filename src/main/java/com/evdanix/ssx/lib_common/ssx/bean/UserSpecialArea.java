/*
 * Holds the opened sku ids as boxed Integers. The setter keeps the given list itself, and the
 * getter returns null until a list is set.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

import java.util.List;

/**
 * The skus whose special area the user has opened.
 */
public class UserSpecialArea {
    private List<Integer> skuIds;

    public List<Integer> getSkuIds() {
        return skuIds;
    }

    public void setSkuIds(List<Integer> skuIds) {
        this.skuIds = skuIds;
    }
}
