/*
 * Single-method callback that is handed each message as raw text.
 */
package com.bokecc.im.engine.callback;

/** One message of the IM event that CcImManager.listenForEvent listens to. */
public interface IMResponseCallback {
    void onResponse(String message);
}
