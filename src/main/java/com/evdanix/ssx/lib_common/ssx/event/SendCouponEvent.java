package com.evdanix.ssx.lib_common.ssx.event;

/** A coupon was sent to the user: the user centre refreshes the user's state when next shown. */
public class SendCouponEvent {
}
