/*
 * Asks whether a room's class has started and returns a CCStartBean with the start flag and live
 * id.
 */
package com.bokecc.sskt.base.common.network.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.bean.CCStartBean;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.ServerUrls;
import java.util.HashMap;
import org.json.JSONObject;

/** Whether the room's class has started. */
public class LiveStatusRequest extends CCBaseRequest implements RequestListener {

    /**
     * Only the room id is sent, as a GET.
     */
    public LiveStatusRequest(String roomId, CCRequestCallback<CCStartBean> callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        onGet(ServerUrls.BASE_URL + "/api/live/status", params, this);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        CCStartBean bean = new CCStartBean();
        // A missing start reads as false, and a missing liveid as an empty string.
        bean.setStart(data.optBoolean("start"));
        bean.setLiveId(data.optString("liveid"));
        return bean;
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
