/*
 * Authenticates a user into a room with a GET to the auth path under the base URL. It returns the
 * session id from the response to the callback. The parser stores the session id in the inherited
 * token field and also returns it, so the value is kept on the request object too.
 */
package com.bokecc.sskt.base.common.network;

import java.util.HashMap;

import org.json.JSONObject;

import com.bokecc.common.http.listener.RequestListener;

/**
 * 教室验证请求
 *
 * @param roomId   : 房间id
 * @param userId   : 用户id
 * @param role     : 角色
 * @param nickName : 用户昵称
 * @param password : 密码
 *                 <p>返回参数 : SessionId
 */
public class RoomAuthRequest extends CCBaseRequest implements RequestListener {

    public RoomAuthRequest(String roomId, String userId, int role, String nickName, String password, CCRequestCallback<String> callback) {
        super(callback);

        HashMap<String, Object> params = new HashMap();
        params.put("roomid", roomId);
        params.put("userid", userId);
        // The int role is sent as its decimal text.
        params.put("role", String.valueOf(role));
        params.put("name", nickName);
        params.put("password", password);
        // client is always the text 1.
        params.put("client", "1");

        onGet(ServerUrls.BASE_URL + "/api/room/auth", params, this);
    }

    @Override
    public Object onParserBody(JSONObject msg) throws Exception {
        // optString returns an empty string, not null, when sessionid is missing. The callback can
        // then receive an empty session id as a success.
        token = msg.optString("sessionid");
        return token;
    }

    @Override
    public void onRequestSuccess(Object result) {
        callback.onSuccess(result);
    }

    @Override
    public void onRequestFailed(int errorNo, String errorMsg) {
        callback.onFailure(errorNo, errorMsg);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int errorNo, String errorMsg, Object result) {
        return false;
    }
}
