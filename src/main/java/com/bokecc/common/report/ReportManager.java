/*
 * Reads the whole log file and posts it with a pack id, handing the reply to the caller's
 * callback. report does the read, then builds a LogUploadRequest, whose constructor sends the
 * request at once. That request's listener methods turn the reply into onSuccess or onFailure.
 */
package com.bokecc.common.report;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.log.LogSettings;
import com.bokecc.common.request.ResponseCallback;
import com.bokecc.common.request.api.ApiRequest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import org.json.JSONObject;

/** Uploads the SDK's log file under a pack id (room and user) to the report service. */
public class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void report(String packId, ResponseCallback<String> callback) {
        String log = "";
        // A missing file or a failed read leaves log as empty text, and the upload still goes out.
        try {
            File file = new File(LogSettings.logDir + "/log");
            if (file.exists()) {
                log = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            }
        } catch (Exception ignored) {
        }
        // The request is sent from its constructor, so the object need not be kept.
        new LogUploadRequest(packId, log, callback);
    }

    private static class LogUploadRequest extends ApiRequest<String> implements RequestListener {
        LogUploadRequest(String packId, String log, ResponseCallback<String> callback) {
            super(callback);
            HashMap<String, Object> params = new HashMap<>();
            params.put("packid", packId);
            params.put("log", log);
            onPost("https://report.service.example/api/log/upload", params, this);
        }

        @Override
        public Object onParserBody(JSONObject body) {
            // The whole reply body, as JSON text, becomes the success result.
            return body.toString();
        }

        @Override
        public void onRequestSuccess(Object result) {
            // Both paths accept a null callback. String.valueOf turns a null result into the text
            // null.
            if (callback != null) callback.onSuccess(String.valueOf(result));
        }

        @Override
        public void onRequestFailed(int errorCode, String errorMsg) {
            if (callback != null) callback.onFailure(errorCode, errorMsg);
        }

        /**
         * A cancelled upload reaches neither callback method.
         */
        @Override
        public void onRequestCancel() {
        }

        @Override
        public boolean onHandleCode(int errorCode, String errorMsg, Object result) {
            return false;
        }
    }
}
