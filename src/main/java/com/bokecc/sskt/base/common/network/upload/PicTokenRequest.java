/*
 * Fetches upload credentials for chat images. The constructor sends a GET to the token endpoint
 * with the user, the room and a fixed type. onParserBody copies the JSON fields into a PicToken,
 * and the token or the failure goes straight to the caller's callback.
 */
package com.bokecc.sskt.base.common.network.upload;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.bean.PicToken;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.ServerUrls;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取图片上传token
 */
public class PicTokenRequest extends CCBaseRequest implements RequestListener {

    public PicTokenRequest(String userId, String roomId, CCRequestCallback<PicToken> callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("roomid", roomId);
        // The type is always chatimg, so this request covers only chat image credentials.
        params.put("type", "chatimg");
        onGet(ServerUrls.BASE_URL + "/api/oss/token", params, this);
    }

    @Override
    public Object onParserBody(JSONObject body) {
        PicToken picToken = null;
        if (null != body) {
            // optString turns any missing field into an empty string, so a PicToken is still built
            // when keys are absent.
            String accessid = body.optString("accessid");
            // This local named callback hides the inherited callback field for the rest of the
            // block. It holds the JSON value, not the listener.
            String callback = body.optString("callback");
            String dir = body.optString("dir");
            String expire = body.optString("expire");
            String host = body.optString("host");
            String policy = body.optString("policy");
            String signature = body.optString("signature");
            picToken = new PicToken();
            picToken.setAccessid(accessid);
            picToken.setCallback(callback);
            picToken.setDir(dir);
            picToken.setExpire(expire);
            picToken.setHost(host);
            picToken.setPolicy(policy);
            picToken.setSignature(signature);
            // responseCode is set to 0 only when a body was parsed. A null body leaves it
            // unchanged and returns null.
            responseCode = 0;
        }
        return picToken;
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
