/*
 * Reports client details for a room and user with a POST, putting every argument under a fixed key
 * in one parameter map. The request goes out from the constructor, and every listener method does
 * nothing, so no result or failure ever reaches a caller.
 */
package com.bokecc.sskt.base.common.network;

import java.util.HashMap;

import org.json.JSONObject;

import com.bokecc.common.http.listener.RequestListener;

/**
 * 客户数据上报请求
 */
public class BasicInfoRequest extends CCBaseRequest implements RequestListener {

    /**
     * Building the object is what sends the report. The map keys do not match the argument names:
     * RtmpUrl goes under nodeip, cameraId under resolution, bro under bitrate and segid under
     * socketurl.
     */
    public BasicInfoRequest(String roomId, String userId, String liveId, String RtmpUrl, String cameraId, String bro,String systemInfo, String segid, boolean audSetting, boolean micSetting, String sdkVersion, String role) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        params.put("liveid", liveId);
        params.put("nodeip", RtmpUrl);
        // device is always 1, whatever the arguments are.
        params.put("device", 1);
        params.put("resolution", cameraId);
        params.put("bitrate", bro);
        params.put("system_info", systemInfo);
        params.put("socketurl", segid);

        // The two permission flags go into the map as Boolean objects, not as text.
        params.put("speakers_permission", audSetting);
        params.put("microphone_permission", micSetting);
        params.put("atlas_token", "123456");
        // SDK版本号
        params.put("sdkversion", sdkVersion);
        // 角色
        params.put("role", role);

        onPost("http://report.service.example/api/basicinfo/", params, this);
    }

    @Override
    public void onRequestSuccess(Object result) {
    }

    @Override
    public void onRequestFailed(int errorNo, String errorMsg) {
    }

    @Override
    public boolean onHandleCode(int errorNo, String errorMsg, Object result) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject msg) {
        // The parsed body is dropped and an empty string is returned in its place.
        return "";
    }

    @Override
    public void onRequestCancel() {

    }
}
