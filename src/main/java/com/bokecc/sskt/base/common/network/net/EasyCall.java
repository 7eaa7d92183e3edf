/*
 * Contract for one OkHttp request: execute it blocking, enqueue it with an EasyCallback, cancel
 * it, query its state, or clone it.
 */
package com.bokecc.sskt.base.common.network.net;

import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public interface EasyCall {
    Request request();

    Response execute() throws IOException;

    void enqueue(EasyCallback callback);

    void cancel();

    boolean isExecuted();

    boolean isCanceled();

    EasyCall clone();
}
