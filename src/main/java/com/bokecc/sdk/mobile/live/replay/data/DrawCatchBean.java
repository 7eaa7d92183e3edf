/*
 * Holds cached replay whiteboard draw data. It keeps a list of time-range index entries, a current
 * and a next chunk of draws, the last playback position, and a snapshot of draws for one document
 * page. requestSnapShot fetches a page's draws over HTTP, parses the JSON into ReplayDrawData
 * sorted by time, and appends them to the snapshot list. isDownLoad and preDateIsLoad scan the
 * index entries' end and dp times to answer whether data is present around a playback time.
 * clear() resets the cache and index, while clearSmapShort resets only the snapshot page state.
 */
package com.bokecc.sdk.mobile.live.replay.data;

import com.bokecc.sdk.mobile.live.DWHttpRequest;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawData;
import com.bokecc.sdk.mobile.live.util.HttpUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrawCatchBean {
    private static final String TAG = DrawCatchBean.class.getName();
    /**
     * CopyOnWriteArrayList lets the for-each scans below iterate over a snapshot even if another
     * thread adds entries meanwhile.
     */
    private CopyOnWriteArrayList<DrawTimeBean> indexs = null;
    private DrawTimeBean currentIndex = null;
    private List<ReplayDrawData> currentCatch = null;
    private DrawTimeBean nextIndex = null;
    private List<ReplayDrawData> nextCatch = null;
    private long lastPosition;
    /**
     * -1 and the empty strings mean no snapshot page is selected; clearSmapShort restores these
     * values.
     */
    private int currentPageNum = -1;
    private String currentDocId = "";
    private String recordId = "";

    private List<ReplayDrawData> snapShortDrawData;

    /**
     * Leaves currentPageNum, currentDocId and recordId untouched; clearSmapShort resets those.
     */
    public void clear() {
        clearCatch();
        if (indexs != null) {
            indexs.clear();
        }
        lastPosition = 0;
        if (snapShortDrawData != null) {
            snapShortDrawData.clear();
        }
    }

    /**
     * The lists are emptied in place before the fields are nulled. setCurrent and setNext store
     * the caller's list objects, so any other holder of those lists sees them emptied too.
     */
    public void clearCatch() {
        currentIndex = null;
        if (currentCatch != null) {
            currentCatch.clear();
            currentCatch = null;
        }
        nextIndex = null;
        if (nextCatch != null) {
            nextCatch.clear();
            nextCatch = null;
        }
    }

    /**
     * Setting every dp time to 0 makes preDateIsLoad return false for any entry with a positive
     * end time that lies before the queried time.
     */
    public void clearDPTime() {
        if (getIndexs() != null && getIndexs().size() > 0) {
            for (DrawTimeBean bean : indexs) {
                bean.setDpTime(0);
            }
        }
    }


    public void clearSmapShort() {
        currentPageNum = -1;
        currentDocId = "";
        if (snapShortDrawData != null) {
            snapShortDrawData.clear();
        }
        recordId = "";
    }

    /**
     * Creates an empty list on demand, so callers never get null even after clearCatch.
     */
    public List<ReplayDrawData> getCurrentCatch() {
        if (currentCatch == null) {
            currentCatch = new ArrayList<>();
        }
        return currentCatch;
    }


    public String getCurrentDocId() {
        return currentDocId;
    }

    public DrawTimeBean getCurrentIndex() {
        return currentIndex;
    }


    public int getCurrentPageNum() {
        return currentPageNum;
    }

    /**
     * The argument is used as a file path. The method returns the deserialized list, or null if
     * the file is missing, an I/O error occurs or the stored class is unknown.
     */
    public List<ReplayDrawData> getDataFromFile(String docId) {
        FileInputStream fileInputStream = null;
        ObjectInputStream inputStream = null;
        try {
            fileInputStream = new FileInputStream(new File(docId));
            inputStream = new ObjectInputStream(fileInputStream);
            return (List<ReplayDrawData>) inputStream.readObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public CopyOnWriteArrayList<DrawTimeBean> getIndexs() {
        if (indexs == null) {
            indexs = new CopyOnWriteArrayList<>();
        }
        return indexs;
    }

    public long getLastPosition() {
        return lastPosition;
    }

    public List<ReplayDrawData> getNextCatch() {
        if (nextCatch == null) {
            nextCatch = new ArrayList<>();
        }
        return nextCatch;
    }

    public DrawTimeBean getNextIndex() {
        return nextIndex;
    }

    public String getRecordId() {
        return recordId;
    }

    public List<ReplayDrawData> getSnapShortDrawData() {
        if (snapShortDrawData == null) {
            snapShortDrawData = new ArrayList<>();
        }
        return snapShortDrawData;
    }

    /**
     * True when any entry ends at or after time. For example, with entries ending at 60 and 120,
     * time 90 gives true and time 130 gives false. A null or empty index gives false.
     */
    public boolean isDownLoad(long time) {
        if (indexs != null && indexs.size() > 0) {
            for (DrawTimeBean drawTime:indexs) {
                if (drawTime.getEndTime() >= time) {
                    return true;
                }
            }
            return false;
        }else {
            return false;
        }
    }

    /**
     * False when some entry that ended before time has a dp time below its end time. For example,
     * an entry ending at 60 with dp time 30 makes a query at 90 return false. A null or empty
     * index gives true.
     */
    public boolean preDateIsLoad(long time) {
        if (indexs != null && indexs.size() > 0) {
            for (DrawTimeBean drawTime:indexs) {
                if (drawTime.getEndTime() < time && drawTime.getDpTime() < drawTime.getEndTime()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Each missing level (success false, no datas, meta or draw) logs and returns an empty list,
     * leaving the snapshot list unchanged. A missing "success" key throws JSONException instead.
     */
    private List<ReplayDrawData> parseDrawData(final String result) throws JSONException {
        List<ReplayDrawData> replayDrawData = new ArrayList<ReplayDrawData>();
        final JSONObject drawJson = new JSONObject(result);
        final boolean success = drawJson.getBoolean("success");
        if (!success) {
            ELog.e(TAG, "parse replay snap data failed . success = false");
            return replayDrawData;
        }
        final JSONObject dataObj = drawJson.has("datas") ? drawJson.getJSONObject("datas") : null;
        if (null == dataObj) {
            ELog.e(TAG, "pars snapshotInfo has failed: datas == null? " + (null == dataObj));
            return replayDrawData;
        }

        JSONObject meta = dataObj.has("meta") ? dataObj.getJSONObject("meta") : null;
        if (null == meta) {
            ELog.e(TAG, "pars snapshotInfo has failed: meta == null? " + (null == meta));
            return replayDrawData;
        }

        JSONArray draws = meta.has("draw") ? meta.getJSONArray("draw") : null;
        if (null == draws) {
            ELog.e(TAG, "pars snapshotInfo has failed: draws == null? " + (null == draws));
            return replayDrawData;
        }

        for (int i = 0; i < draws.length(); ++i) {
            JSONObject drawObj = draws.getJSONObject(i);
            ReplayDrawData replayDraw = new ReplayDrawData(drawObj);
            replayDrawData.add(replayDraw);
        }
        // Sorts ascending by time, so draws replay in order.
        Collections.sort(replayDrawData, new Comparator<ReplayDrawData>() {
            @Override
            public int compare(ReplayDrawData lhs, ReplayDrawData rhs) {
                return lhs.time - rhs.time;
            }
        });

        // Appends rather than replaces, so repeated requests accumulate until clearSmapShort or
        // clear empties the list.
        getSnapShortDrawData().addAll(replayDrawData);
        return replayDrawData;
    }

    /**
     * Only "userid" is taken from params; the other query values come from the arguments. A null
     * response or a JSON parse error yields an empty list, never null.
     */
    public List<ReplayDrawData> requestSnapShot(String docId, int pageNum, String recordId, Map<String, String> params) {
        List<ReplayDrawData> replayDrawData = new CopyOnWriteArrayList<>();
        //拼接参数
        HashMap<String, String> queryParams = new HashMap<String, String>();
        queryParams.put("userid", params.get("userid"));
        queryParams.put("docid", docId);
        queryParams.put("currentpage", String.valueOf(pageNum));
        queryParams.put("recordid", recordId);
        String queryString = HttpUtil.createQueryString(queryParams);
        String req_url = "https://view.replay-service.example/api/view/replay/v2/draw/snapshot?" + queryString;
        ELog.i(TAG, "[-->start<--] request data:" + req_url);
        // Returns the body synchronously; null is treated as a failed request.
        String result = DWHttpRequest.retrieve(req_url, 3000);
        if (result == null) {
            ELog.e(TAG, "[-->end<--] request snap draw data failed:"+req_url);
            // 请求失败
            return replayDrawData;
        } else {
            ELog.e(TAG, "[-->end<--] request snap draw finished:");
            // 请求成功
            try {
                return parseDrawData(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return replayDrawData;
    }


    /**
     * Stores the given list reference as is, so later clearCatch calls empty that same list.
     */
    public void setCurrent(DrawTimeBean currentIndex, List<ReplayDrawData> currentCatch) {
        this.currentIndex = currentIndex;
        this.currentCatch = currentCatch;
    }

    public void setCurrentDocId(String currentDocId) {
        this.currentDocId = currentDocId;
    }

    public void setCurrentPageNum(int currentPageNum) {
        this.currentPageNum = currentPageNum;
    }

    public void setLastPosition(long lastPosition) {
        this.lastPosition = lastPosition;
    }

    public void setNext(DrawTimeBean nextIndex, List<ReplayDrawData> nextCatch) {
        this.nextIndex = nextIndex;
        this.nextCatch = nextCatch;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }


    /**
     * Replaces the list that parseDrawData appends to and that getSnapShortDrawData returns.
     */
    public void setSnapShortDrawData(LinkedList<ReplayDrawData> snapShortDrawData) {
        this.snapShortDrawData = snapShortDrawData;
    }

}
