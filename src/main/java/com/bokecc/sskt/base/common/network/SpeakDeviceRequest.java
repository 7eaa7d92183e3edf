/*
 * Reports a user's device status in a room with a GET to the speak device path, sending the
 * devices int under the key status. The response body is dropped, because onParserBody returns an
 * empty string. The callback learns only whether the call succeeded, or which error it failed
 * with.
 */
package com.bokecc.sskt.base.common.network;

import java.util.HashMap;

import org.json.JSONObject;

import com.bokecc.common.http.listener.RequestListener;

/**
 * 上麦设备状态请求
 *
 * @param userId  : 用户id
 * @param roomId  : 房间id
 * @param devices : 上麦设备
 */
public class SpeakDeviceRequest extends CCBaseRequest implements RequestListener {

    public SpeakDeviceRequest(String userId, String roomId, int devices, CCRequestCallback<String> callback) {
        super(callback);

        HashMap<String, Object> params = new HashMap();
        params.put("roomid", roomId);
        params.put("userid", userId);
        // The devices value is sent under the key status, not devices.
        params.put("status", devices);

        onGet(ServerUrls.BASE_URL + "/api/user/speak/device", params, this);
    }

    @Override
    public void onRequestSuccess(Object result) {
        callback.onSuccess(result);

    }

    @Override
    public void onRequestFailed(int errorNo, String errorMsg) {
        callback.onFailure(errorNo, errorMsg);

    }

    /**
     * Cancellation is not passed to the callback.
     */
    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int errorNo, String errorMsg, Object result) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject msg) throws Exception {
        return "";
    }
}
