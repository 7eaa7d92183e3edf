/*
 * The host shows and hides its indicator and receives the request's Disposable, so it can cancel
 * the request.
 */
package com.evdanix.tool_core.callback;

import io.reactivex.disposables.Disposable;

/**
 * The host's loading indicator while a request (a share, a service lookup ...) runs.
 */
public interface LoadingCallBack {

    void showShareLoading();

    void hideShareLoading();

    void onShareSubscribe(Disposable disposable);
}
