package com.bokecc.sskt.base.common.network.OkhttpNet;

import com.bokecc.c.ac;
import com.bokecc.c.ae;

public class BodyFactory {
    private BodyFactory() {
        throw new UnsupportedOperationException();
    }

    private static void checkNull(Object object, ProgressListener listener) {
            if (object == null || listener == null) {
                throw new NullPointerException();
            }
        }

        public static ac getBodyWithProgress(ac origin, ProgressListener listener) {
            checkNull(origin, listener);
            return new ProgressRequestBody(origin, listener);
        }

        public static ae getBodyWithProgress(ae origin, ProgressListener listener) {
            checkNull(origin, listener);
            return new ProgressResponseBody(origin, listener);
        }

}
