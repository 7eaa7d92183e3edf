/*
 * Wraps a RequestBody so that the bytes written during an upload are counted and reported to a
 * ProgressListener. writeTo sends the wrapped body's output through a counting ForwardingSink. On
 * each write the sink announces the start once, then reports either the running count or a finish.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import java.io.IOException;

public class ProgressRequestBody extends RequestBody {

    private BufferedSink bufferedSink;
    private final RequestBody requestBody;
    private final ProgressListener progressListener;

    public ProgressRequestBody(RequestBody requestBody, ProgressListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() {
        // A length the wrapped body cannot compute is reported as -1, meaning unknown.
        try {
            return requestBody.contentLength();
        } catch (IOException ignore) {
            return -1;
        }
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each writeTo call makes a new counting sink, so a repeated write starts counting from
        // zero again.
        bufferedSink = Okio.buffer(sink(sink));
        requestBody.writeTo(bufferedSink);
        // The flush pushes buffered bytes down into the counting sink. Without it the last chunk
        // might stay in the buffer and never be counted.
        bufferedSink.flush();
    }

    private Sink sink(Sink delegate) {
        return new ForwardingSink(delegate) {
            long totalBytesWrite = 0;
            boolean isStart = true;

            @Override
            public void write(Buffer buffer, long byteCount) throws IOException {
                super.write(buffer, byteCount);
                totalBytesWrite += byteCount;


                // The first write triggers onProgressStart, passing -1 when the length is unknown.
                if (isStart) {
                    progressListener.onProgressStart(contentLength() < 0 ? -1 : contentLength());
                    isStart = false;
                }
                // When the count reaches a known length, onProgressFinish replaces the last
                // update. A 300-byte body written as 200 then 100 bytes gives changed(200, 300)
                // and then finish. With an unknown length, finish is never called.
                if (contentLength() > 0 && totalBytesWrite == contentLength()) {
                    progressListener.onProgressFinish();
                } else {
                    if (contentLength() < 0) {
                        progressListener.onProgressChanged(totalBytesWrite, -1);
                    } else {
                        progressListener.onProgressChanged(totalBytesWrite, contentLength());
                    }
                }
            }
        };
    }
}
