/*
 * Single-method check that reports whether something is ready.
 */
package com.bokecc.ccdocview.listener;

public interface ReadyChecker {
    boolean isReady();
}
