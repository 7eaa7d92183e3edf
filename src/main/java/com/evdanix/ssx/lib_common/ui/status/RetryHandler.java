/*
 * Holds only a nested listener type. StatusPageView calls it with the status of the page that was
 * tapped.
 */
package com.evdanix.ssx.lib_common.ui.status;

/** A status page's retry action. */
public class RetryHandler {

    public interface OnRetryListener {
        /** @param type the status whose page asked for the retry */
        void onRetry(int type);
    }
}
