/*
 * Reports to the server that a user started publishing a stream, with its bitrate, frame rate and
 * resolution. No callback is kept, so the outcome is dropped.
 */
package com.bokecc.sskt.base.common.network.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.ServerUrls;
import java.util.HashMap;
import org.json.JSONObject;

/** Reports that a user started publishing. */
public class PublishStartReportRequest extends CCBaseRequest implements RequestListener {

    public PublishStartReportRequest(String roomId, String userId, String streamId, String liveId, int bitrate, int frameRate, int resolution) {
        // Passing null means no callback, so the handlers below must not use it.
        super(null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        params.put("streamid", streamId);
        params.put("liveid", liveId);
        params.put("bitrate", bitrate);
        params.put("framerate", frameRate);
        params.put("resolution", resolution);
        // This is a POST report.
        onPost(ServerUrls.BASE_URL + "/api/report/publish_start", params, this);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        // The reply content is discarded.
        return "";
    }

    /**
     * Success and failure are both ignored; the report is fire and forget.
     */
    @Override
    public void onRequestSuccess(Object result) {
    }

    @Override
    public void onRequestFailed(int errorCode, String errorMsg) {
    }

    @Override
    public void onRequestCancel() {
    }

    /**
     * Returning false still reaches the empty handlers.
     */
    @Override
    public boolean onHandleCode(int errorCode, String errorMsg, Object result) {
        return false;
    }
}
