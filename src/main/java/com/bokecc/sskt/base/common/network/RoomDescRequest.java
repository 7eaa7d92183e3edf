/*
 * Fetches the room description with a GET. The response reaches the callback as JSON text rather
 * than a JSONObject, so callers must parse it again to read fields.
 */
package com.bokecc.sskt.base.common.network;

import java.util.HashMap;

import org.json.JSONObject;

import com.bokecc.common.http.listener.RequestListener;

/**
 * 房间信息请求
 *
 * @param roomId : 房间id
 */
public class RoomDescRequest extends CCBaseRequest implements RequestListener{


    @Override
    public Object onParserBody(JSONObject msg) throws Exception {
        return toJsonString(msg);
    }

    public RoomDescRequest(String roomId, CCRequestCallback<String> callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        onGet(ServerUrls.BASE_URL + "/api/room/room_desc", params, this);
    }

    /**
     * JSONObject.toString produces compact JSON text, which matches the String type of the
     * callback.
     */
    public String toJsonString(JSONObject msg) throws Exception {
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

    @Override
    public boolean onHandleCode(int errorNo, String errorMsg, Object result) {
        return false;
    }

    /**
     * Cancellation is not passed to the callback.
     */
    @Override
    public void onRequestCancel() {

    }
}
