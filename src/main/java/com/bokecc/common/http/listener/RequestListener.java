/*
 * Callbacks for one request's outcome; HttpTask calls onRequestFailed and onRequestCancel on the
 * main thread.
 */
package com.bokecc.common.http.listener;

import org.json.JSONObject;

/** What an HttpTask reports to the request that started it. */
public interface RequestListener {
    Object onParserBody(JSONObject body) throws Exception;

    void onRequestSuccess(Object result);

    void onRequestFailed(int errorCode, String errorMsg);

    void onRequestCancel();

    boolean onHandleCode(int errorCode, String errorMsg, Object result);
}
