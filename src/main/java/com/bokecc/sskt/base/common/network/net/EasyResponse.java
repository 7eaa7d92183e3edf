package com.bokecc.sskt.base.common.network.net;

import com.bokecc.c.ad;
import com.bokecc.c.ae;
import com.bokecc.c.t;

import java.io.IOException;

public final class EasyResponse {
    private final ad rawResponse;
    private final ae body;
    private final String data;

    /**
     * The body text is read once here, so an IOException surfaces from the constructor, not from
     * string().
     */
    EasyResponse(ad rawResponse, ae body) throws IOException {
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
        // Returns the text saved at construction. body() gives back the same ae object it was read
        // from.
        return data;
    }

    public ad raw() {
        return rawResponse;
    }

    public int code() {
        return rawResponse.b();
    }

    public String message() {
        return rawResponse.d();
    }

    public String url() {
        return rawResponse.a().a().toString();
    }

    public t headers() {
        return rawResponse.f();
    }

    public boolean isSuccessful() {
        return rawResponse.c();
    }

    public ae body() {
        return body;
    }

    @Override
    public String toString() {
        return rawResponse.toString();
    }

}
