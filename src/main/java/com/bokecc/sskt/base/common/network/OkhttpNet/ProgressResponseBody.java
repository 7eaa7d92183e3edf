/*
 * Wraps a ResponseBody so that the bytes read from it are reported to a ProgressListener. source()
 * builds the counting wrapper once and caches it, so every read shares one counter. Each read
 * signals the start once, reports progress after data arrives, and reports a finish when the
 * source returns end of stream (-1).
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.IOException;

public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody responseBody;
    private final ProgressListener progressListener;
    private BufferedSource bufferedSource;

    /**
     * Package-private, so BodyFactory, which checks for nulls, is the way in from outside the
     * package.
     */
    ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Caching keeps one wrapper. A second wrapper would restart the counters and the start
        // signal.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0;
            boolean isStart = true;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);

                // Start fires on the first read, even one that returns end of stream straight
                // away.
                if (totalBytesRead == 0 && isStart) {
                    progressListener.onProgressStart(contentLength() < 0 ? -1 : contentLength());
                    isStart = false;
                }

                if (bytesRead != -1) {
                    // With an unknown length, only this read's byte count is passed, not a running
                    // total, and totalBytesRead stays 0.
                    if (contentLength() < 0) {
                        progressListener.onProgressChanged(bytesRead, -1);
                    } else {
                        // For a known length, a 1000-byte body read as 600 then 400 bytes gives
                        // changed(600, 1000), then changed(1000, 1000), then finish on the next
                        // read that returns -1.
                        totalBytesRead += bytesRead;
                        progressListener.onProgressChanged(totalBytesRead, contentLength());
                    }
                } else {
                    progressListener.onProgressFinish();
                }
                return bytesRead;
            }
        };
    }
}
