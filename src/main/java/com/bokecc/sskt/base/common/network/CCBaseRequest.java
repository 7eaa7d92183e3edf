/*
 * Unwraps the class API's reply envelope for every request class here. parserTask stores
 * responseCode and responseMessage on the instance, and finishTask later reads those same fields
 * to pick the listener's success or failure hook.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.HttpTask;

import org.json.JSONObject;

/**
 * A class-API request. The server answers {"result":"OK","data":{...}} or
 * {"result":"FAIL","errorcode":n,"msg":"..."}; a reply without "result" goes whole to the
 * request's parser, which then sets responseCode itself.
 */
public abstract class CCBaseRequest extends HttpTask {
    protected CCRequestCallback callback;
    protected String token;
    protected int responseCode = -1;
    protected String responseMessage = "";

    public CCBaseRequest() {
    }

    public CCBaseRequest(CCRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Object parserTask(String body) throws Exception {
        // A null or empty body parses as an empty object, which has no result, so it reaches the
        // parser with responseCode still -1.
        JSONObject json = new JSONObject(body == null || body.isEmpty() ? "{}" : body);
        String result = json.optString("result", null);
        if ("OK".equals(result)) {
            responseCode = 0;
            JSONObject data = json.optJSONObject("data");
            return requestListener.onParserBody(data != null ? data : json);
        } else if ("FAIL".equals(result)) {
            // A FAIL reply without errorcode still counts as a failure, with code -1.
            responseCode = json.optInt("errorcode", -1);
            responseMessage = json.optString("msg");
            return null;
        }
        return requestListener.onParserBody(json);
    }

    @Override
    protected void finishTask(Object result) {
        // If onHandleCode returns true, the outcome goes no further; every subclass shown returns
        // false.
        if (requestListener == null || requestListener.onHandleCode(responseCode, responseMessage, result)) {
            return;
        }
        if (responseCode == 0) {
            requestListener.onRequestSuccess(result);
        } else {
            requestListener.onRequestFailed(responseCode, responseMessage);
        }
    }
}
