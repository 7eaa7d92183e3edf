/*
 * Builds and sends one event-log POST as soon as it is constructed, acting as its own
 * RequestListener. Device fields are merged with appParam and then eventParam, and the business
 * code picks the endpoint path. ApiRequest parses the reply, and these listener methods forward
 * the outcome to the ResponseCallback.
 */
package com.bokecc.common.request.api;

import java.util.HashMap;

import org.json.JSONObject;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.request.ResponseCallback;
import com.bokecc.common.utils.Logger;

public class EventLogRequest extends ApiRequest implements RequestListener {

    public EventLogRequest(String business, String version, HashMap<String, Object> appParam,
                           HashMap<String, Object> eventParam, ResponseCallback callback) {
        super(callback);
        HashMap<String, Object> requestParam = new HashMap<>();
        requestParam.put("platform", "android-sdk");
        // rid is the current time in milliseconds.
        requestParam.put("rid", System.currentTimeMillis());
        requestParam.put("uuid", Logger.getDeviceId());
        requestParam.put("ua", "systemVersion:" + Logger.getSystemVersion() + ",phoneModel:" + Logger.getPhoneModel());
        requestParam.put("system", Logger.getSystemVersion());
        requestParam.put("cip", Logger.getClientIp());
        requestParam.put("business", business);
        requestParam.put("appVer", version);
        requestParam.put("ver", version);
        // Later puts overwrite same-named keys, so eventParam beats appParam and both beat the
        // defaults, e.g. a "ver" in eventParam replaces version.
        requestParam.putAll(appParam);
        requestParam.putAll(eventParam);

        String path = "/event/v1/client"; // sdk埋点接口
        // "1001" picks the vod path and "2001" the live path; "3001" and any other code keep the
        // default sdk path.
        if (business.equals("1001")) {
            path = "/event/vod/v1/client"; // 点播埋点接口
        } else if (business.equals("2001")) {
            path = "/event/live/v1/client"; // 直播埋点接口
        } else if (business.equals("3001")) {
            // 3001 uses the default sdk path
        }
        // The request is posted from inside the constructor, with this object receiving the
        // results.
        onPost("https://logger.sdk-events.example" + path, requestParam, this);
    }

    @Override
    public void onRequestFailed(int i, String s) {
        if (callback != null) callback.onFailure(i, s);
    }

    @Override
    public void onRequestSuccess(Object o) {
        if (callback != null) callback.onSuccess(o);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int i, String s, Object o) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        return jsonObject;
    }
}
