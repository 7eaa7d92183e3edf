/*
 * Wraps one OkHttp Call behind EasyCall. It passes requests, cancellation and state checks
 * straight through, and enqueue turns OkHttp's callback into an EasyCallback with the response
 * wrapped as an EasyResponse.
 */
package com.bokecc.sskt.base.common.network.net;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/** An EasyCall over one OkHttp call; the callback runs on OkHttp's thread. */
public final class RealEasyCall implements EasyCall {
    private final Call call;

    public RealEasyCall(Call call) {
        this.call = call;
    }

    @Override
    public Request request() {
        return call.request();
    }

    @Override
    public Response execute() throws IOException {
        // Blocks the calling thread until the response arrives.
        return call.execute();
    }

    @Override
    public void enqueue(final EasyCallback callback) {
        // A null callback is allowed; each branch checks it before use.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (callback != null) callback.onFailure(RealEasyCall.this, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                EasyResponse easyResponse;
                try {
                    // If building the EasyResponse throws, the failure path runs instead, so
                    // onResponse is never called for that call.
                    easyResponse = new EasyResponse(response, response.body());
                } catch (IOException e) {
                    if (callback != null) callback.onFailure(RealEasyCall.this, e);
                    return;
                }
                if (callback != null) callback.onResponse(RealEasyCall.this, easyResponse);
            }
        });
    }

    @Override
    public void cancel() {
        // Cancel goes to the underlying call, so an enqueued request ends in onFailure.
        call.cancel();
    }

    @Override
    public boolean isExecuted() {
        return call.isExecuted();
    }

    @Override
    public boolean isCanceled() {
        return call.isCanceled();
    }

    @Override
    public EasyCall clone() {
        // OkHttp's clone gives a fresh call, so the copy can run even after this one has run.
        return new RealEasyCall(call.clone());
    }
}
