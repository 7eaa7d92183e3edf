/*
 * Fetches reward data for a room and live session with a GET. On success the callback receives the
 * parsed JSON body itself, and on failure the error number and message.
 */
package com.bokecc.sskt.base.common.network;

import java.util.HashMap;

import org.json.JSONObject;

import com.bokecc.common.http.listener.RequestListener;

public class RewardRequest extends CCBaseRequest implements RequestListener {

    public RewardRequest(String roomId, String liveId, CCRequestCallback<JSONObject> callback) {
        super(callback);

        HashMap<String, Object> params = new HashMap();
        params.put("roomid", roomId);
        params.put("liveid", liveId);

        // The URL is absolute rather than built from ServerUrls.BASE_URL, so changing the base URL
        // does not move this request.
        onGet("http://live.service.example/backend/live/reward", params, this);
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
        // The body object is passed on unchanged as the result.
        return msg;
    }

    /**
     * Cancellation is not forwarded to the callback.
     */
    @Override
    public void onRequestCancel() {

    }
}
