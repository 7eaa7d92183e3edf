package com.bokecc.sskt.base.common.network.OkhttpNet;

import com.bokecc.c.ae;
import com.bokecc.c.w;
import com.bokecc.d.c_2;
import com.bokecc.d.e;
import com.bokecc.d.h;
import com.bokecc.d.l;
import com.bokecc.d.s;

import java.io.IOException;

public class ProgressResponseBody extends ae {
    private final ae responseBody;
    private final ProgressListener progressListener;
    private e bufferedSource;

    ProgressResponseBody(ae responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public w contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public e source() {
        if (bufferedSource == null) {
            bufferedSource = l.a(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private s source(s source) {
        return new h(source) {
            long totalBytesRead = 0;
            boolean isStart = true;

            @Override
            public long read(c_2 sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);

                if (totalBytesRead == 0 && isStart) {
                    progressListener.onProgressStart(contentLength() < 0 ? -1 : contentLength());
                    isStart = false;
                }

                if (bytesRead != -1) {
                    if (contentLength() < 0) {
                        progressListener.onProgressChanged(bytesRead, -1);
                    } else {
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
