/*
 * Callback contract for the daily sign-in. signInfo carries the state and day counts;
 * signErroOrException carries the failure kind and a message.
 */
package com.evdanix.integral_export;

/**
 * Hears the user's daily sign-in state from the points module: signState 0 unsigned, 1 signed not
 * shared, 2 signed and shared; sign_eday the days signed in a row, sign_data the days signed in all.
 */
public interface IntegralSignStateListener {

    void signInfo(int type, int signState, int sign_eday, int sign_data);

    void signErroOrException(StateInfo stateInfo, String msg);

    /** Why a sign-in request failed. */
    enum StateInfo {
        /**
         * IntegralAExportHelper reports ERROR when a sign-in request fails.
         */
        ERROR, EXCEPTION
    }
}
