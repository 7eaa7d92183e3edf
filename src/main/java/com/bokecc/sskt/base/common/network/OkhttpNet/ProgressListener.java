/*
 * Receives the start, byte counts and end of a transfer.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

public interface ProgressListener {
    void onProgressStart(long totalBytes);

    void onProgressChanged(long currentBytes, long totalBytes);

    void onProgressFinish();
}
