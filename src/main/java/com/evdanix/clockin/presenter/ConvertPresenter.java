/*
 * Declares the two actions of the redemption screen, each keyed by gift id.
 */
package com.evdanix.clockin.presenter;

/** Redeeming an award for a QQ number. */
public interface ConvertPresenter {

    /** Loads the QQ number a used award was redeemed for. */
    void loadConvertInfo(long giftId);

    void submitConvert(long giftId, String qq);
}
