/*
 * Posts a one-key reward for the whole room. The reply data goes unparsed to the callback.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import java.util.HashMap;
import org.json.JSONObject;

/** Rewards every user of the room at once. */
public class OneKeyRewardRequest extends CCBaseRequest implements RequestListener {

    /**
     * The sender's id is sent under the name userid.
     */
    public OneKeyRewardRequest(String sendUserId, String roomId, CCRequestCallback callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", sendUserId);
        params.put("roomid", roomId);
        // This is a POST, and the reward is applied on the server.
        onPost(ServerUrls.BASE_URL + "/api/reward/onekey", params, this);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        // The callback gets the data JSONObject, or the whole reply.
        return data;
    }

    @Override
    public void onRequestSuccess(Object result) {
        callback.onSuccess(result);
    }

    @Override
    public void onRequestFailed(int errorCode, String errorMsg) {
        callback.onFailure(errorCode, errorMsg);
    }

    @Override
    public void onRequestCancel() {
    }

    /**
     * Returning false keeps the normal dispatch.
     */
    @Override
    public boolean onHandleCode(int errorCode, String errorMsg, Object result) {
        return false;
    }
}
