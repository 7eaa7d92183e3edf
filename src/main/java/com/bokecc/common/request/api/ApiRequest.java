/*
 * Turns a raw HTTP response body into a result and routes it to the requestListener inherited from
 * HttpTask. parserTask reads the body and records errorCode and errorMessage, passing successful
 * bodies to requestListener.onParserBody. finishTask then chooses a callback from those same
 * fields, so parsing has to run before finishing for the outcome to be right. getRequestHeaders
 * adds a phoneInfo header built from device details.
 */
package com.bokecc.common.request.api;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bokecc.common.http.HttpTask;
import com.bokecc.common.request.ResponseCallback;
import com.bokecc.common.utils.Logger;

public class ApiRequest<T> extends HttpTask {

    /**
     * finishTask compares errorCode against a literal 0, so this value and that check must stay
     * equal.
     */
    public final int successCode = 0;
    private String codeKey = "code";
    private String messageKey = "message";
    private String dataKey = "data";
    private String errorMessage = "";
    /**
     * Starting at -1 means any response that never reaches a success branch is reported as a
     * failure, e.g. a FAIL without an error object keeps -1 and carries error_msg as the message.
     */
    protected int errorCode = -1;
    protected ResponseCallback<T> callback;


    /**
     * System version and model are URL-encoded as UTF-8 and stay empty if encoding fails; a 1080
     * by 1920 screen gives "ss=1080*1920", and each part ends with a semicolon.
     */
    private String buildPhoneInfo() {
        String system = "";
        String model = "";
        try {
            system = URLEncoder.encode(Logger.getSystemVersion(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            model = URLEncoder.encode(Logger.getPhoneModel(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String resolution = Logger.getScreenWidth() + "*" + Logger.getScreenHeight();
        return "sv=" + system + ";pm=" + model + ";ss=" + resolution + ";did=" + Logger.getDeviceId() + ";";
    }

    @Override
    protected void finishTask(Object o) {
        // A true return from onHandleCode lets the listener consume the result, skipping both the
        // failure and success callbacks.
        if (requestListener != null && requestListener.onHandleCode(errorCode, errorMessage, o)) {
            return;
        }
        if (errorCode != 0) {
            if (requestListener != null) {
                requestListener.onRequestFailed(errorCode, errorMessage);
            } else {
                // With no listener, failures are only logged and successes are dropped.
                Logger.log(errorMessage, false);
            }
        } else {
            if (requestListener != null) {
                requestListener.onRequestSuccess(o);
            }
        }
    }

    @Override
    protected Object parserTask(String s) throws Exception {
        if (s != null && s.length() > 0) {
            // A plain "ok" body counts as success and is returned as-is without going through
            // onParserBody.
            if (s.equals("ok")) {
                errorCode = successCode;
                return s;
            } else {
                JSONObject json = new JSONObject(s);
                // The result field decides the branch: FAIL records the error, OK parses the body,
                // and anything else returns the raw text.
                String result = json.optString("result");
                if (result != null && result.equals("FAIL")) {
                    JSONObject error = json.optJSONObject("error");
                    if (error != null) {
                        // A nested error object supplies code and message; otherwise only
                        // error_msg is taken and errorCode keeps its earlier value.
                        errorCode = error.optInt(codeKey);
                        errorMessage = error.optString(messageKey);
                    } else {
                        errorMessage = json.optString("error_msg");
                    }
                } else if (result != null && result.equals("OK")) {
                    errorCode = successCode;
                    // Only a data value that is a JSON object is passed on by itself; a missing,
                    // null or non-object data value such as an array sends the whole response.
                    if (!json.isNull(dataKey)) {
                        if (json.optJSONObject(dataKey) != null) {
                            return requestListener.onParserBody(json.getJSONObject(dataKey));
                        } else {
                            return requestListener.onParserBody(json);
                        }
                    } else {
                        return requestListener.onParserBody(json);
                    }
                } else {
                    // errorCode is left unchanged here, so finishTask reports this raw string as a
                    // failure.
                    return s;
                }
            }
        } else {
            // An empty or null body is parsed as an empty object, but errorCode is not set, so it
            // still counts as a failure unless set earlier.
            return requestListener.onParserBody(new JSONObject());
        }
        // a failed result yields no body
        return null;
    }

    @Override
    protected Map<String, String> getRequestHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("phoneInfo", buildPhoneInfo());
        return headers;
    }

    /**
     * The callback is only stored; subclasses decide when to call it.
     */
    public ApiRequest(ResponseCallback<T> callback) {
        this.callback = callback;
    }
}
