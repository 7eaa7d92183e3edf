/*
 * Reports a request's typed result, or its error code and message.
 */
package com.bokecc.common.request;

public interface ResponseCallback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorMsg);
}
