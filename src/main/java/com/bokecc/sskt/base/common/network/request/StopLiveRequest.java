package com.bokecc.sskt.base.common.network.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.ServerUrls;
import java.util.HashMap;
import org.json.JSONObject;

/** Stops the class. */
public class StopLiveRequest extends CCBaseRequest implements RequestListener {

    public StopLiveRequest(String roomId, String sessionId, CCRequestCallback<String> callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("sessionid", sessionId);
        onPost(ServerUrls.BASE_URL + "/api/live/stop", params, this);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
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

    @Override
    public boolean onHandleCode(int errorCode, String errorMsg, Object result) {
        return false;
    }
}
