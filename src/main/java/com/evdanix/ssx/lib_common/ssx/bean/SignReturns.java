/*
 * A single int count with a getter and setter. It reads 0 until set, the same as no clock-ins.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

/**
 * The user's clock-in (sign) count.
 */
public class SignReturns {
    private int signCount;

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }
}
