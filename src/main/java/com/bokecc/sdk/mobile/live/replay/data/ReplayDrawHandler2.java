/*
 * Fetches replay whiteboard draw data in time windows over HTTP on one background thread and hands
 * it to the DrawManager2 singleton. setReplayParams must come first, since both request paths
 * return without requesting while params is null. setDrawSuggestInfo chooses between one request
 * for the whole duration and windows of duration/suggestCount. requestDraw starts at time 0. Each
 * successful response adds its draws and chains the next window until the duration is covered,
 * then marks the download finished. A failed request is retried per URL; after repeated failures,
 * DrawManager2 is told that the range failed.
 */
package com.bokecc.sdk.mobile.live.replay.data;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.bokecc.sdk.mobile.live.DWHttpRequest;
import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.replay.doc.DrawManager2;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageChange;
import com.bokecc.sdk.mobile.live.util.HttpUtil;
import com.bokecc.sdk.mobile.live.widget.DocView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplayDrawHandler2 extends BaseReplayDrawHandler implements ReplayDrawInterface{
    @Override
    public void showDocDraw(DocView docView, long timeInSeconds, ReplayPageChange pageChange, String fileDir) {
        if (docView == null) {
            ELog.e("ReplayDrawHandler2","showDocDraw");
            return;
        }
        if (pageChange != null) {
            DrawManager2.get().showDocDraw(docView.getWebView(), pageChange.getEncryptDocId(), fileDir, timeInSeconds, pageChange.getPageNum(), pageChange.getTime());
        }
    }


    private Map<String, String> params;

    private boolean requestOnce;

    private int drawInterval;

    private int startTime = 0;
    private int endTime = 0;

    private int videoDuration;

    /**
     * Keyed by the full request URL, which includes starttime and endtime, so each window counts
     * its own retries; setReplayParams clears it.
     */
    private HashMap<String, Integer> retryCounts = new HashMap<String, Integer>();

    /**
     * Written on the executor thread. When the server answers success=false, the retry is counted
     * against this URL.
     */
    private String lastRequestUrl;


    @Override
    public void release() {
        // With params null, later requestDrawRange calls return without queuing a request.
        params = null;
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        DrawManager2.get().release();
    }

    @Override
    public void requestDraw() {

        // The pool has a single thread that runs tasks in submission order. So the old files in
        // the downloads "draw" folder are deleted before the first range request, which is queued
        // after this task, runs.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                Context context = DWLiveEngine.getInstance().getContext();
                File parcels = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + "draw");
                if (parcels.getAbsoluteFile().exists()) {
                    File[] files = parcels.listFiles();
                    if (files != null && files.length > 0) {
                        for (int i = 0; i < files.length; i++) {
                            files[i].delete();
                        }
                    }
                }
            }
        });
        ELog.i("ReplayDrawHandler2", "requestDraw isRequestOnce");
        if (params == null) {
            ELog.e("ReplayDrawHandler2", "requestDraw():params is null, not request drawInfo");
            return;
        }
        ELog.i("ReplayDrawHandler2", "[-->start<--] request draw data.");
        // Example: duration 600 with suggestCount 3 gives drawInterval 200, so the first window is
        // 0 to 200.
        startTime = 0;
        if (requestOnce) {
            endTime = videoDuration;
        } else {
            endTime = startTime + drawInterval;
        }
        requestDrawRange(startTime, endTime);
    }

    @Override
    public void setDrawSuggestInfo(int duration, int suggestCount) {
        videoDuration = duration;
        // A suggestCount of 1 or less means a single whole-duration request. drawInterval is
        // computed only otherwise, which avoids dividing by zero.
        requestOnce = suggestCount <= 1;
        if (!requestOnce) {
            drawInterval = duration / suggestCount;
        }
        ELog.e("ReplayDrawHandler2", "setDrawSuggestInfo():videoDuration=" + duration + " interval=" + drawInterval + " isRequestOnce = " + requestOnce);
    }

    @Override
    public void setReplayParams(Map<String, String> params) {
        this.params = params;
        retryCounts.clear();
        DrawManager2.get().release();
        DrawManager2.get().setParams(params);
    }

    /**
     * Runs on the executor thread, so requests chained from here queue behind the current task.
     */
    private void onRequestSuccess(String result, final int start, final int end) {
        try {
            JSONObject drawJson = new JSONObject(result);
            boolean success = drawJson.getBoolean("success");
            if (!success) {
                Log.e("ReplayDrawHandler2", "onRequestSuccess result = " + result);
                // A success=false response is handled like a network failure and counts toward the
                // retry limit.
                onRequestFailed(lastRequestUrl, start, end);
                return;
            }
            JSONObject dataObj = drawJson.has("datas") ? drawJson.getJSONObject("datas") : null;
            if (null == dataObj) {
                // A missing datas or meta returns without chaining or finishing, so no further
                // windows are requested.
                return;
            }
            JSONObject meta = dataObj.has("meta") ? dataObj.getJSONObject("meta") : null;
            if (null != meta) {
                // getJSONArray throws when "draw" is missing, which lands in the catch below and
                // also ends the chain.
                JSONArray draws = meta.getJSONArray("draw");
                if (null == draws) {
                    return;
                }
                if (requestOnce) {
                    DrawManager2.get().addDrawData(draws, start, end);
                    startTime = videoDuration;
                    DrawManager2.get().setDrawRequestFinish();
                } else {
                    DrawManager2.get().addDrawData(draws, start, end);
                    // The next window starts one past the previous end. With duration 600 and
                    // interval 200, the windows are 0–200, 201–401 and 402–600 (clamped from 602);
                    // then startTime 601 is at least 600, so the download finishes.
                    startTime = endTime+1;
                    if (startTime < videoDuration) {
                        endTime = startTime + drawInterval;
                        if (endTime > videoDuration) {
                            endTime = videoDuration;
                        }
                        requestDrawRange(startTime, endTime);
                    } else {
                        DrawManager2.get().setDrawRequestFinish();
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            ELog.e(ReplayDrawHandler.class, "parseDrawingInfo has JSONException");
        }
    }

    /**
     * Copies params so that adding starttime and endtime does not change the shared map, then
     * queues the request on the single thread.
     */
    private void requestDrawRange(final int start, final int end) {
        if (params == null) {
            ELog.e("ReplayDrawHandler2", "params is null, not request drawInfo");
            return;
        }
        ELog.e(ReplayDrawHandler.class, "request draw, start = " + start + " end = " + end);
        executor.submit(new Runnable() {
            @Override
            public void run() {
                ELog.e(ReplayDrawHandler.class, "submit request draw, start = " + start + " end = " + end);
                HashMap<String, String> queryParams = new HashMap<>(params);
                queryParams.put("starttime", String.valueOf(start));
                queryParams.put("endtime", String.valueOf(end));
                String queryString = HttpUtil.createQueryString(queryParams);
                String req_url = "https://view.replay-service.example/api/view/replay/v2/draw/range?" + queryString;
                Log.e("ReplayDrawHandler2", "queryString = " + req_url);
                lastRequestUrl = req_url;
                String result = DWHttpRequest.retrieve(req_url, 3000);
                if (result == null) {
                    onRequestFailed(req_url,start,end);
                } else {
                    onRequestSuccess(result, start, end);
                }
            }
        });
    }

    private void onRequestFailed(String url, int start, int end) {
        ELog.e(ReplayDrawHandler.class, "request draw failed, start = " + start + " end = " + end);
        // Trace: the first failure stores 1 and retries, and later failures raise it to 2, 3 and
        // 4. The fifth failure sees 4, which is more than 3, and gives up, so there are five
        // attempts in all.
        Integer retryCount = retryCounts.get(url);
        if (retryCount != null && retryCount > 3) {// give up once more than three retries were made
            if (retryCount > 3) {
                DrawManager2.get().downLoadFail(start, end);
            }
        } else {
            int reconnectTime = retryCount == null ? 1 : retryCount + 1;
            retryCounts.put(url, reconnectTime);
            requestDrawRange(start, end);
        }
    }

    /**
     * A single thread keeps the cleanup, the chained windows and the retries strictly sequential.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);
}
