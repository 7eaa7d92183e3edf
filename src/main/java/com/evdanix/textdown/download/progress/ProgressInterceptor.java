/*
 * OkHttp interceptor that swaps each response body for one whose source counts the bytes it reads.
 * It reports every read to the listener as the body is consumed. Progress therefore follows the
 * caller's own reads and is reported on the thread that reads the body.
 */
package com.evdanix.textdown.download.progress;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Wraps each response body so that the listener hears the bytes read as they are read.
 */
public class ProgressInterceptor implements Interceptor {
    private final ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        final ResponseBody body = response.body();
        // A response without a body is passed through unchanged and reports no progress.
        if (body == null) {
            return response;
        }
        final BufferedSource source = Okio.buffer(new ForwardingSource(body.source()) {
            // Running count of bytes for this one response, since each response gets its own
            // ForwardingSource.
            private long total;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                // The -1 at end of stream is not added. For example, reads of 8192, 8192, 100 and
                // then -1 report 8192, 16384, 16484 and 16484 with done true.
                total += read != -1 ? read : 0;
                // contentLength is -1 when the server gives no length, so listeners cannot always
                // compute a percentage.
                listener.onProgress(total, body.contentLength(), read == -1);
                return read;
            }
        });
        // The new body keeps the original type and length but reads through the counting source,
        // so only reads made through this body reach the listener.
        return response.newBuilder().body(new ResponseBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return body.contentLength();
            }

            @Override
            public BufferedSource source() {
                return source;
            }
        }).build();
    }
}
