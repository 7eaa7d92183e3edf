/*
 * Sends a GET request for MQTT connection details for a room and account, and turns a response
 * whose status is 0 into a MqttTokenInfo built from its data object. Building the object starts
 * the request, since the constructor calls onGet. onParserBody does the parsing, and
 * onRequestSuccess or onRequestFailed pass the outcome to the callback given to the constructor.
 */
package com.bokecc.sskt.base.mqtt.token;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class MqttTokenRequest extends CCBaseRequest implements RequestListener {

    public MqttTokenRequest(final String userId, String roomId, CCRequestCallback<MqttTokenInfo> callback) {
        super(callback);
        String dataUrl = "https://event.example/api/basic/mqtt/token";

        HashMap<String, Object> dataParams = new HashMap<String, Object>();
        // Sent as the query parameters room_id and account_id.
        dataParams.put("room_id", roomId);
        dataParams.put("account_id", userId);

        onGet(dataUrl, dataParams, this);
    }

    public MqttTokenInfo parseResponse(JSONObject response) {
        // Any status other than 0, or a missing status, which optInt reads as 0, decides the
        // result here; non-zero gives null instead of a token object.
        responseCode = response.optInt("status");
        if (responseCode == 0) {
            return new MqttTokenInfo(response.optJSONObject("data"));
        }
        return null;
    }

    @Override
    public void onRequestSuccess(Object object) {
        // Passes on whatever onParserBody returned, which can be null when the status was
        // non-zero.
        callback.onSuccess(object);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public void onRequestFailed(int errorCode, String errorMessage) {
        callback.onFailure(errorCode,errorMessage);
    }

    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        return parseResponse(jsonObject);
    }

    @Override
    public boolean onHandleCode(int code, String codeMessage, Object jsonobject) {
        return false;
    }
}
