package com.bokecc.sskt.base.common.network.OkhttpNet;

import com.bokecc.c.ac;
import com.bokecc.c.w;
import com.bokecc.d.c_2;
import com.bokecc.d.d;
import com.bokecc.d.g;
import com.bokecc.d.l;
import com.bokecc.d.r;

import java.io.IOException;

public class ProgressRequestBody extends ac {

    private d bufferedSink;
    private final ac requestBody;
    private final ProgressListener progressListener;

    public ProgressRequestBody(ac requestBody, ProgressListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

    @Override
    public w contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() {
        try {
            return requestBody.contentLength();
        } catch (IOException ignore) {
            return -1;
        }
    }

    @Override
    public void writeTo(d sink) throws IOException {
        bufferedSink = l.a(sink(sink));
        requestBody.writeTo(bufferedSink);
        bufferedSink.flush();
    }

    private r sink(r delegate) {
        return new g(delegate) {
            long totalBytesWrite = 0;
            boolean isStart = true;

            @Override
            public void write(c_2 buffer, long byteCount) throws IOException {
                super.write(buffer, byteCount);
                totalBytesWrite += byteCount;


                if (isStart) {
                    progressListener.onProgressStart(contentLength() < 0 ? -1 : contentLength());
                    isStart = false;
                } else {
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
            }
        };
    }
}
