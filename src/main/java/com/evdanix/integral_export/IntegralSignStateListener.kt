package com.evdanix.integral_export

/**
 * Sign-in state of the points module. Its error info is what a failed or broken sign-in hands to
 * [IntegralCouponInfoListener.signErroOrException].
 */
interface IntegralSignStateListener {

    /** The answer's state code and its text. */
    class StateInfo(val state: Int, val stateInfo: String?)
}
