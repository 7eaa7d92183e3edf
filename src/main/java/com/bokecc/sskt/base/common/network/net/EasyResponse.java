/*
 * Wraps an OkHttp Response and reads its body into a String once, when it is built, so string()
 * can return the text any number of times. Status, headers and URL are taken from the raw
 * response.
 */
package com.bokecc.sskt.base.common.network.net;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

public final class EasyResponse {
    private final Response rawResponse;
    private final ResponseBody body;
    private final String data;

    /**
     * body.string() drains the body here, so a read failure comes out as an IOException from the
     * constructor, and body() later returns a body that has already been read.
     */
    EasyResponse(Response rawResponse, ResponseBody body) throws IOException {
        this.rawResponse = rawResponse;
        this.body = body;
        this.data = body.string();
    }

    /**
     * 获取String类型的内容
     *
     * @return String
     */
    public String string() {
        return data;
    }

    public Response raw() {
        return rawResponse;
    }

    public int code() {
        return rawResponse.code();
    }

    public String message() {
        return rawResponse.message();
    }

    public String url() {
        return rawResponse.request().url().toString();
    }

    public Headers headers() {
        return rawResponse.headers();
    }

    public boolean isSuccessful() {
        return rawResponse.isSuccessful();
    }

    public ResponseBody body() {
        return body;
    }

    @Override
    public String toString() {
        return rawResponse.toString();
    }

}
