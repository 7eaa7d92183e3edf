/*
 * Reports a user's stream break in a room with a POST to the stream break path under the base URL,
 * carrying the user and room ids. Unlike most requests here, it uses onPost. The response JSON
 * reaches the callback as text.
 */
package com.bokecc.sskt.base.common.network;

import java.util.HashMap;

import org.json.JSONObject;

import com.bokecc.common.http.listener.RequestListener;

/**
 * 音视频断开请求
 *
 * @param userId : 用户id
 * @param roomId : 房间id
 */
public class StreamBreakRequest extends CCBaseRequest implements RequestListener {

    @Override
    public Object onParserBody(JSONObject msg) throws Exception {
        return toJsonString(msg);
    }

    public StreamBreakRequest(String userId, String roomId, CCRequestCallback<String> callback) {
        super(callback);

        HashMap<String, Object> params = new HashMap();
        params.put("userid", userId);
        params.put("roomid", roomId);

        onPost(ServerUrls.BASE_URL + "/api/atlas/stream/break", params, this);
    }

    /**
     * Turns the whole response object into compact JSON text for the String callback.
     */
    public String toJsonString(JSONObject msg) {
        return msg.toString();
    }

    @Override
    public void onRequestSuccess(Object result) {
        callback.onSuccess(result);
    }

    @Override
    public void onRequestFailed(int errorNo, String errorMsg) {
        callback.onFailure(errorNo, errorMsg);
    }

    /**
     * Cancellation is not passed to the callback.
     */
    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int errorNo, String errorMsg, Object result) {
        return false;
    }
}
