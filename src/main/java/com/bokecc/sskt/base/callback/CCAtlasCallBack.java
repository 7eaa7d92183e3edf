/*
 * Generic result callback: onSuccess receives a T, and onFailure receives an int code and a
 * message.
 */
package com.bokecc.sskt.base.callback;

public interface CCAtlasCallBack<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorMsg);
}
