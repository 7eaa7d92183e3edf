/*
 * Posts a media file's details so it is inserted into the class. The reply data is returned
 * unparsed to the callback.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import java.util.HashMap;
import org.json.JSONObject;

/** Inserts a media file into the class. */
public class InsertMediaRequest extends CCBaseRequest implements RequestListener {

    /**
     * Ten fields go into one form: room, user, duration, timestamp, type, file name and size,
     * media id, width and height. Numbers keep their Integer or Long types in the map.
     */
    public InsertMediaRequest(String roomId, String userId, int duration, long timestamp, int type, String fileName, long fileSize, String mediaId, int width, int height, CCRequestCallback callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        params.put("duration", duration);
        params.put("timestamp", timestamp);
        params.put("type", type);
        params.put("filename", fileName);
        params.put("filesize", fileSize);
        params.put("mediaid", mediaId);
        params.put("width", width);
        params.put("height", height);
        // This is a POST, unlike the GET lookups.
        onPost(ServerUrls.BASE_URL + "/api/media/insert", params, this);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        // The callback gets the data member as a JSONObject, or the whole reply when data is
        // absent.
        return data;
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
