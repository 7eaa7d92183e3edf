/*
 * A plain holder of public coupon fields, Serializable so it can travel as an Intent extra.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

import java.io.Serializable;

/**
 * The best book coupon the user holds. Dates are epoch milliseconds. isUread is set on the
 * stored copy once the user has opened the coupon.
 */
public class MaxBookCouponBean implements Serializable {

    public int id;
    public String name;
    public String discount;
    public long startDate;
    public long endDate;
    /**
     * Defaults to false, so a copy that has not been marked counts as unopened.
     */
    public boolean isUread;
}
