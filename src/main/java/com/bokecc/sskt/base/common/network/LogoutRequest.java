/*
 * Sends a GET with the session id to the logout path under the shared base URL. It passes success
 * or failure on to the caller's callback. onParserBody drops the body and returns an empty string,
 * so success carries no server data.
 */
package com.bokecc.sskt.base.common.network;

import java.util.HashMap;

import org.json.JSONObject;

import com.bokecc.common.http.listener.RequestListener;

/**
 * 退出登录的请求
 *
 * @param sessionId
 * @param callback
 */
public class LogoutRequest extends CCBaseRequest implements RequestListener {

    public LogoutRequest(String sessionId, CCRequestCallback<String> callback) {
        super(callback);

        HashMap<String, Object> params = new HashMap<>();
        params.put("sessionid", sessionId);

        // The request starts from the constructor, with this object as its own listener.
        onGet(ServerUrls.BASE_URL + "/api/user/logout", params, this);
    }

    @Override
    public void onRequestSuccess(Object result) {
        callback.onSuccess(result);

    }

    @Override
    public void onRequestFailed(int errorNo, String errorMsg) {
        callback.onFailure(errorNo, errorMsg);

    }

    @Override
    public boolean onHandleCode(int errorNo, String errorMsg, Object result) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject msg) throws Exception {
        return "";
    }

    /**
     * Cancellation is not forwarded, so the callback hears nothing when the request is cancelled.
     */
    @Override
    public void onRequestCancel() {

    }
}
