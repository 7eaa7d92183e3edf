/*
 * Loads the room context for a room id with a GET on the core API path under the base URL. The
 * response JSON goes to the callback unchanged. Success and failure are forwarded, and
 * cancellation is ignored.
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
public class RoomContextRequest extends CCBaseRequest implements RequestListener {

    @Override
    public Object onParserBody(JSONObject msg) throws Exception {
        return parseRoomContext(msg);
    }

    public RoomContextRequest(String roomId, CCRequestCallback<JSONObject> callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        // This endpoint uses the key room_id, with an underscore, unlike roomid in the other room
        // requests.
        params.put("room_id", roomId);

        onGet(ServerUrls.BASE_URL + "/cloudclass-core-api/api/room/room_context", params, this);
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
     * Returns the object it receives with no copying or filtering, so the callback gets the
     * response object itself.
     */
    public JSONObject parseRoomContext(JSONObject msg) {
        JSONObject jsonObjectStop = msg;
        return jsonObjectStop;
    }

    @Override
    public boolean onHandleCode(int errorNo, String errorMsg, Object result) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }
}
