/*
 * Sends a GET with the constructor's token, then turns the JSON reply into a callback. parserTask
 * records the status code and message and extracts the data. finishTask then chooses success or
 * failure from that recorded code.
 */
package com.bokecc.im.engine.callback;

import com.bokecc.common.http.HttpTask;
import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.ServerUrls;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Asks the class API for the IM socket's addresses; the callback gets the reply's data, a JSON
 * text with "master" and "backup" hosts.
 */
public class ServerAddressRequest extends HttpTask implements RequestListener {
    private final CoursewareCallback<String> callback;
    /**
     * Stays -1 unless parserTask sets it, so finishTask reports failure unless a parsed reply said
     * OK.
     */
    private int code = -1;
    private String message = "";

    public ServerAddressRequest(String token, CoursewareCallback<String> callback) {
        this.callback = callback;
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", token);
        onGet(ServerUrls.BASE_URL + "/api/im/server_address", params, this);
    }

    @Override
    protected Object parserTask(String body) throws Exception {
        JSONObject json = new JSONObject(body);
        // A result of OK maps to 0; otherwise errorcode is used, or -1 when it is absent. For
        // example, {"result":"FAIL","errorcode":401,"msg":"x"} leads to onFailure(401, "x").
        code = "OK".equals(json.optString("result")) ? 0 : json.optInt("errorcode", -1);
        message = json.optString("msg");
        return onParserBody(json);
    }

    @Override
    protected void finishTask(Object result) {
        if (code == 0) {
            onRequestSuccess(result);
        } else {
            onRequestFailed(code, message);
        }
    }

    @Override
    public Object onParserBody(JSONObject body) {
        JSONObject data = body.optJSONObject("data");
        // A reply without a data object gives null, which still goes to onSuccess.
        return data == null ? null : data.toString();
    }

    @Override
    public void onRequestSuccess(Object result) {
        // The callback is used without a null check, so the constructor needs a non-null one.
        callback.onSuccess((String) result);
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
