/*
 * Requests the widget operations of a courseware page from a sync index onward. The reply data
 * goes unparsed to the callback as a JSONObject.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import java.util.HashMap;
import org.json.JSONObject;

/** Asks for the courseware widget operations of a page from an index on. */
public class DomSyncRequest extends CCBaseRequest implements RequestListener {

    /**
     * syncIndex is sent as index and operate as operate, both as integers.
     */
    public DomSyncRequest(String userId, String pageId, int operate, int syncIndex, CCRequestCallback callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("pageid", pageId);
        params.put("operate", operate);
        params.put("index", syncIndex);
        onGet(ServerUrls.BASE_URL + "/api/dom/sync", params, this);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        // The callback gets the data member, or the whole reply when data is absent.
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
     * No code is handled specially here.
     */
    @Override
    public boolean onHandleCode(int errorCode, String errorMsg, Object result) {
        return false;
    }
}
