/*
 * Posts a request that puts a user on the mic. Success carries only an empty string, whatever the
 * reply data holds.
 */
package com.bokecc.sskt.base.common.network.lianmai;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.ServerUrls;
import java.util.HashMap;
import org.json.JSONObject;

/** Puts a user on the mic. */
public class UpMaiRequest extends CCBaseRequest implements RequestListener {

    /**
     * roomId and userId name the room and the user to bring up.
     */
    public UpMaiRequest(String roomId, String userId, CCRequestCallback<String> callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        // This is a POST.
        onPost(ServerUrls.BASE_URL + "/api/lianmai/up", params, this);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        // The reply data is discarded, so the callback learns only of success.
        return "";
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
