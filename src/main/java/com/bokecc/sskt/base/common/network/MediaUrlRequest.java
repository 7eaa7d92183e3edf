/*
 * Looks up the play address of a warm-up or inserted media by video id. Only the url string
 * reaches the callback.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import java.util.HashMap;
import org.json.JSONObject;

/** The play address of a warm-up or inserted media. */
public class MediaUrlRequest extends CCBaseRequest implements RequestListener {

    /**
     * mediaType is sent under the name type.
     */
    public MediaUrlRequest(String sessionId, String videoId, int mediaType, CCRequestCallback<String> callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("sessionid", sessionId);
        params.put("videoid", videoId);
        params.put("type", mediaType);
        onGet(ServerUrls.BASE_URL + "/api/media/url", params, this);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        // A missing url yields an empty string, which is still a success.
        return data.optString("url");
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
