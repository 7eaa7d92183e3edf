/*
 * Registers a document with the room server. The constructor builds the query parameters and sends
 * a GET at once. On success the parsed upload_url goes to the caller's callback, and on failure
 * the code and message are passed on unchanged.
 */
package com.bokecc.sskt.base.common.network.upload;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.ServerUrls;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 提交文档
 */
public class DocUploadRequest extends CCBaseRequest implements RequestListener {

    public DocUploadRequest(String accountId, String roomId, String docName, long docSize, CCRequestCallback<String> callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("account_id", accountId);
        params.put("doc_name", docName);
        params.put("doc_size", docSize);
        // The request starts inside the constructor, so the callback has to be set up before this
        // object is created. The object acts as its own listener.
        onGet(ServerUrls.BASE_URL + "/api/v1/serve/doc/add", params, this);
    }

    @Override
    public Object onParserBody(JSONObject body) {
        // optString gives an empty string when upload_url is missing, so the result is null only
        // when the body itself is null.
        return null != body ? body.optString("upload_url") : null;
    }

    @Override
    public void onRequestSuccess(Object response) {
        callback.onSuccess(response);
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        callback.onFailure(code, msg);
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object response) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }
}
