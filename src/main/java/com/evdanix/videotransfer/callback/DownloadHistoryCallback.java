/*
 * onFinish carries whether the network call succeeded, and onError carries a thrown failure.
 */
package com.evdanix.videotransfer.callback;

/** Hears the end of a download of the user's video watch history. */
public interface DownloadHistoryCallback {
    void onFinish(boolean netSuccess);

    void onError(Throwable throwable);
}
