/*
 * Reads a room's configuration before a join and maps every field into a CCRoomConfig, including
 * version check details. Every field has a fallback, so a reply with any keys missing still parses
 * into a complete config that goes to the callback.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.bean.CCRoomConfig;
import com.bokecc.sskt.base.bean.CCVersionInfo;
import java.util.HashMap;
import org.json.JSONObject;

/** The room configuration read before a join. */
public class RoomConfigRequest extends CCBaseRequest implements RequestListener {

    /**
     * Only the room id is sent, as a GET.
     */
    public RoomConfigRequest(String roomId, CCRequestCallback<CCRoomConfig> callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        onGet(ServerUrls.BASE_URL + "/api/room/config", params, this);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        CCRoomConfig config = new CCRoomConfig();
        CCVersionInfo version = new CCVersionInfo();
        JSONObject versionJson = data.optJSONObject("version");
        // Without a version object, check is 0 and desc is an empty string.
        version.setVersionCheck(versionJson == null ? 0 : versionJson.optInt("check"));
        version.setUpdateDesc(versionJson == null ? "" : versionJson.optString("desc"));
        config.setVersionInfo(version);
        // Missing strings become empty strings.
        config.setPracticeInfo(data.optString("practice_info"));
        config.setBackground_url(data.optString("background_url"));
        config.setBackground_color(data.optString("background_color"));
        // Missing booleans become false.
        config.setMirror(data.optBoolean("mirror"));
        // Missing numbers become 0.
        config.setAssistCamera(data.optInt("assist_camera"));
        config.setPipPermission(data.optInt("pip_permission"));
        config.setAutoUpMic(data.optBoolean("auto_up_mic"));
        config.setWhiteboardType(data.optInt("whiteboard_type"));
        // camera_angle is kept as a string and falls back to "0".
        config.setCameraAngle(data.optString("camera_angle", "0"));
        config.setStream_separate(data.optBoolean("stream_separate"));
        // group_status falls back to 0.
        config.setGroup_status(data.optInt("group_status"));
        return config;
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
