/*
 * Wraps an OkHttp request or response body in a wrapper that reports transfer progress to a
 * ProgressListener. The class holds only static helpers and cannot be instantiated.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class BodyFactory {
    /**
     * Throws even when reached through reflection, so no instance can exist.
     */
    private BodyFactory() {
        throw new UnsupportedOperationException();
    }

    private static void checkNull(Object object, ProgressListener listener) {
            // Both the body and the listener are required. If either is null, NullPointerException
            // is thrown before any wrapper is built.
            if (object == null || listener == null) {
                throw new NullPointerException();
            }
        }

        public static RequestBody getBodyWithProgress(RequestBody origin, ProgressListener listener) {
            checkNull(origin, listener);
            return new ProgressRequestBody(origin, listener);
        }

        public static ResponseBody getBodyWithProgress(ResponseBody origin, ProgressListener listener) {
            checkNull(origin, listener);
            return new ProgressResponseBody(origin, listener);
        }

}
