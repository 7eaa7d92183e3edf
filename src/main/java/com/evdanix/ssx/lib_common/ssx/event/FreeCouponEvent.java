package com.evdanix.ssx.lib_common.ssx.event;

/**
 * Posted when the renewal (free) coupon dialog is about to be shown.
 */
public class FreeCouponEvent {
}
