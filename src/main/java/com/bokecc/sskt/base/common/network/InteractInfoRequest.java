/*
 * Joins a room with a login's token and session and turns the reply into one CCInteractBean. The
 * bean holds the user, room, live state, messaging endpoints and the credentials of each media
 * engine the reply names. Sections missing from the reply leave their bean fields unset.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.Room;
import com.bokecc.sskt.base.bean.UserSetting;
import java.util.HashMap;
import org.json.JSONObject;

/** Joins the room with the session of a login: the room, the user, the class state and the engine settings. */
public class InteractInfoRequest extends CCBaseRequest implements RequestListener {

    /**
     * token, sessionid and areacode are sent as a GET.
     */
    public InteractInfoRequest(String token, String sessionId, String areaCode, CCRequestCallback<CCInteractBean> callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("sessionid", sessionId);
        params.put("areacode", areaCode);
        onGet(ServerUrls.BASE_URL + "/api/room/join", params, this);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        CCInteractBean bean = new CCInteractBean();
        JSONObject user = data.optJSONObject("user");
        // Without a user object, no user id, name, role or session is set.
        if (user != null) {
            bean.setUserId(user.optString("id"));
            bean.setUserName(user.optString("name"));
            bean.setUserRole(user.optString("role"));
            bean.setUserSessionId(user.optString("sessionid"));
        }
        // Audio, video and chat are always allowed here, whatever the reply says.
        UserSetting setting = new UserSetting();
        setting.setAllowAudio(true);
        setting.setAllowVideo(true);
        setting.setAllowChat(true);
        bean.setUserSetting(setting);
        JSONObject roomJson = data.optJSONObject("room");
        Room room = new Room();
        // Without a room object, the Room stays empty and the media mode, lianmai mode, bitrate
        // and resolutions are never set.
        if (roomJson != null) {
            room.setRoomId(roomJson.optString("id"));
            room.setRoomName(roomJson.optString("name"));
            // The defaults apply only when the room object exists: media_mode 1,
            // default_resolution 240 and max_resolution 720.
            bean.setMediaMode(roomJson.optInt("media_mode", 1));
            bean.setLianmaiMode(roomJson.optInt("lianmai_mode"));
            bean.setPresenterBitrate(roomJson.optInt("presenter_bitrate"));
            bean.setDefault_resolution(roomJson.optInt("default_resolution", 240));
            bean.setMax_resolution(roomJson.optInt("max_resolution", 720));
        }
        bean.setRoom(room);
        // A missing live object leaves the live id, status and time unset.
        JSONObject live = data.optJSONObject("live");
        if (live != null) {
            bean.setLiveId(live.optString("id"));
            bean.setLiveStatus(live.optInt("status"));
            bean.setLiveTime(live.optString("time"));
        }
        // Top-level values default to 0 or an empty string when absent.
        bean.setPlatform(data.optInt("platform"));
        bean.setAreaCode(data.optString("areacode"));
        bean.setIsp(data.optString("isp"));
        bean.setChatURL(data.optString("chat_url"));
        bean.setNewMqServer(data.optString("mq_server"));
        bean.setMqServerToken(data.optString("mq_token"));
        // Each engine block is optional and read only when present.
        JSONObject agora = data.optJSONObject("agora");
        if (agora != null) {
            bean.setAgoAppId(agora.optString("appid"));
            bean.setAgoToken(agora.optString("token"));
            bean.setAgoRtmpCdn(agora.optString("rtmp_cdn"));
            bean.setAid(agora.optInt("aid"));
            bean.setPubCdnSwitch(agora.optInt("pub_cdn_switch"));
        }
        JSONObject zego = data.optJSONObject("zego");
        if (zego != null) {
            // The zego appid is read as a long, unlike the trtc appid, which is an int.
            bean.setmZegoAppId(zego.optLong("appid"));
            // getBytes uses the platform default charset. A missing appsign gives an empty array.
            bean.setmZegoAppsign(zego.optString("appsign").getBytes());
            bean.setmZegoToken(zego.optString("token"));
            bean.setZegoStreamId(zego.optString("stream_id"));
        }
        JSONObject trtc = data.optJSONObject("trtc");
        if (trtc != null) {
            // A missing trtc appid reads as 0.
            bean.setTrtc_appid(trtc.optInt("appid"));
            bean.setTrtc_user_id(trtc.optString("user_id"));
            bean.setTrtc_user_sig(trtc.optString("user_sig"));
        }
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

    @Override
    public boolean onHandleCode(int errorCode, String errorMsg, Object result) {
        return false;
    }
}
