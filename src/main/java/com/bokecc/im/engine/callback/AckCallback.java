/*
 * Single-method callback that receives one typed result object.
 */
package com.bokecc.im.engine.callback;

/** The server's acknowledgement of one emitted IM message. */
public interface AckCallback<T> {
    void onResult(T result);
}
