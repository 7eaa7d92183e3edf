/*
 * Called for each read of a response body with the running byte count, the body's declared length
 * (-1 if unknown) and whether the end has been reached.
 */
package com.evdanix.textdown.download.progress;

/**
 * Hears how many bytes of a response have been read.
 */
public interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
