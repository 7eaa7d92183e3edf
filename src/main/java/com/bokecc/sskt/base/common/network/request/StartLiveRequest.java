package com.bokecc.sskt.base.common.network.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.ServerUrls;
import java.util.HashMap;
import org.json.JSONObject;

/** Starts the class; the result is the new live id. */
public class StartLiveRequest extends CCBaseRequest implements RequestListener {

    public StartLiveRequest(String roomId, String sessionId, int isRecord, String callbackData, CCRequestCallback<String> callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("sessionid", sessionId);
        params.put("record", isRecord);
        params.put("callback_data", callbackData == null ? "" : callbackData);
        onPost(ServerUrls.BASE_URL + "/api/live/start", params, this);
    }

    /** Starts the class of the given live type without callback data. */
    public StartLiveRequest(String roomId, String sessionId, int liveType, CCRequestCallback callback) {
        this(roomId, sessionId, liveType, null, callback);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        return data.optString("liveid");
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
