/*
 * Holds one int state fixed at construction. Only -1 and 1 are described, but the class itself
 * accepts any int.
 */
package com.evdanix.ssx.lib_common.ssx.event;

/**
 * The user centre tells whether its book coupon is new to the user: -1 a new coupon is shown, 1
 * nothing new (opened, none, or logged out).
 */
public class CouponTipEvent {

    private final int state;

    public CouponTipEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
