/*
 * Receives the zero-based position of the sheet entry picked, before that entry's action runs.
 */
package com.evdanix.library.share.selfshare;

/** Told which entry of a share sheet was picked (its position). */
public interface ShareCallback {
    void callBack(int position);
}
