package com.bokecc.sskt.base;

import android.content.Context;
import android.view.SurfaceView;
import com.bokecc.common.callback.ResponseCallback;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnAtlasServerListener;
import com.bokecc.sskt.base.callback.OnDocViewListener;
import com.bokecc.sskt.base.callback.OnGetVoiceVolumeListener;
import com.bokecc.sskt.base.callback.OnMediaModeUpdateListener;
import com.bokecc.sskt.base.callback.OnPublishStreamErrListener;
import com.bokecc.sskt.base.callback.OnStreamNetStatsListener;
import com.bokecc.sskt.base.callback.OnStreamStatsListener;
import com.bokecc.sskt.base.callback.OnSwitchSpeak;
import com.bokecc.sskt.base.callback.OnTemplateTypeUpdateListener;
import com.bokecc.sskt.base.common.network.BasicInfoRequest;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.SysUtils;
import com.bokecc.sskt.base.messaging.MqttManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CCAtlasClient {
    /**
     * Static, so the frame rate reported in speak-on/off calls is shared by every client instance.
     */
    private static int frameRate = 50;

    private static class InstanceHolder {
        /**
         * Holder idiom: the instance is built on first access to InstanceHolder, and JVM class
         * initialisation makes that happen once. CCInteractSDK must already hold a context by
         * then.
         */
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }

    private Context context;
    private List<EasyCall> pendingCalls = new ArrayList<>();
    private static ArrayList<String> pendingNamedUsers = new ArrayList<>();

    private int role;
    private String sessionToken;

    /**
     * The default 4 matches neither platform 1 nor 2, so the speak flows take their
     * publish/unpublish branches unless this changes.
     */
    private int platform = 4;

    /** 实例化一些Http工具 */
    private ClassApiClient apiClient;

    /* 用来标识自己的参数*/
    private CCInteractBean interactBean;

    /**
     * Volatile so that a room context replaced on one thread is seen by others without locking.
     */
    private volatile RoomContext roomContext;

    /**
     * Copy-on-write lets setRegion iterate a snapshot while other threads add or remove streams,
     * without ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams = new CopyOnWriteArrayList<>();

    private OnSwitchSpeak switchSpeakListener;

    private int defaultResolution = 240;
    private int bitrate = 250;
    private int defaultAudioBitrate = 240;

    // 让其他在线用户下麦（角色 0 与角色 4），成功后切换自己的发言状态
    @Deprecated
    private void handleOnlineUser(CCUser user) {
        // The user passed in is skipped. Role 0 users go through stopUserSpeak and role 4 users
        // through revokeUserSpeak; other roles are left alone. The speak-on steps run in each
        // success callback, so they repeat once for every user taken off.
        for (CCUser onLineUser : roomContext.getOnLineUsers()) {
            if (!onLineUser.getUserId().equals(user.getUserId())) {
                if (onLineUser.getUserRole() == 0) {
                    stopUserSpeak(onLineUser.getUserId(), new CCAtlasCallBack<Void>() {
                        @Override
                        public void onSuccess(Void ccAtlasResult) {
                            // Platform 1 identifies the stream by the numeric aid as a string, and
                            // platform 2 by the Zego stream id. Any other value, including the
                            // default 4, publishes instead of reporting.
                            if (platform == 1) {
                                setResolution(defaultResolution);
                                // The report is fire-and-forget (null callback). The status update
                                // below is sent without waiting for it.
                                apiClient.reportSpeakOn(interactBean.getRoom().getRoomId(),
                                        interactBean.getUserId(),
                                        String.valueOf(interactBean.getAid()),
                                        bitrate,
                                        frameRate,
                                        defaultAudioBitrate,
                                        System.currentTimeMillis(),
                                        null);
                                // Status "1" marks this user as speaking. The listener fires only
                                // after the server accepts the update.
                                assistantUpdateSpeakStatus(interactBean.getUserId(),
                                        interactBean.getRoom().getRoomId(),
                                        "1",
                                        String.valueOf(interactBean.getAid()),
                                        new CCAtlasCallBack<Void>() {
                                            @Override
                                            public void onSuccess(Void ccAtlasResult) {
                                                if (switchSpeakListener != null){
                                                    switchSpeakListener.OnSwitchSpeakOn();
                                                }
                                            }

                                            @Override
                                            public void onFailure(int code, String errMsg) {

                                            }
                                        });
                            } else if (platform == 2) {
                                apiClient.reportSpeakOn(interactBean.getRoom().getRoomId(),
                                        interactBean.getUserId(),
                                        interactBean.getZegoStreamId(),
                                        bitrate,
                                        frameRate,
                                        defaultAudioBitrate,
                                        System.currentTimeMillis(),
                                        null);
                                assistantUpdateSpeakStatus(interactBean.getUserId(),
                                        interactBean.getRoom().getRoomId(),
                                        "1",
                                        interactBean.getZegoStreamId(),
                                        new CCAtlasCallBack<Void>() {
                                            @Override
                                            public void onSuccess(Void ccAtlasResult) {
                                                if (switchSpeakListener != null){
                                                    switchSpeakListener.OnSwitchSpeakOn();
                                                }
                                            }

                                            @Override
                                            public void onFailure(int code, String errMsg) {

                                            }
                                        });
                            } else {
                                publish(new CCAtlasCallBack<Void>() {
                                    @Override
                                    public void onSuccess(Void ccAtlasResult) {
                                    }

                                    @Override
                                    public void onFailure(int code, String errMsg) {

                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(int code, String errMsg) {

                        }
                    });
                } else if (onLineUser.getUserRole() == 4) {
                    revokeUserSpeak(onLineUser.getUserId(), new CCAtlasCallBack<Void>() {
                        @Override
                        public void onSuccess(Void ccAtlasResult) {
                            if (platform == 1) {
                                setResolution(defaultResolution);
                                apiClient.reportSpeakOn(interactBean.getRoom().getRoomId(),
                                        interactBean.getUserId(),
                                        String.valueOf(interactBean.getAid()),
                                        bitrate,
                                        frameRate,
                                        defaultAudioBitrate,
                                        System.currentTimeMillis(),
                                        null);
                                assistantUpdateSpeakStatus(interactBean.getUserId(),
                                        interactBean.getRoom().getRoomId(),
                                        "1",
                                        String.valueOf(interactBean.getAid()),
                                        new CCAtlasCallBack<Void>() {
                                            @Override
                                            public void onSuccess(Void ccAtlasResult) {
                                                if (switchSpeakListener != null){
                                                    switchSpeakListener.OnSwitchSpeakOn();
                                                }
                                            }

                                            @Override
                                            public void onFailure(int code, String errMsg) {

                                            }
                                        });
                            } else if (platform == 2) {
                                apiClient.reportSpeakOn(interactBean.getRoom().getRoomId(),
                                        interactBean.getUserId(),
                                        interactBean.getZegoStreamId(),
                                        bitrate,
                                        frameRate,
                                        defaultAudioBitrate,
                                        System.currentTimeMillis(),
                                        null);
                                assistantUpdateSpeakStatus(interactBean.getUserId(),
                                        interactBean.getRoom().getRoomId(),
                                        "1",
                                        interactBean.getZegoStreamId(),
                                        new CCAtlasCallBack<Void>() {
                                            @Override
                                            public void onSuccess(Void ccAtlasResult) {
                                                if (switchSpeakListener != null){
                                                    switchSpeakListener.OnSwitchSpeakOn();
                                                }
                                            }

                                            @Override
                                            public void onFailure(int code, String errMsg) {

                                            }
                                        });
                            } else {
                                publish(new CCAtlasCallBack<Void>() {
                                    @Override
                                    public void onSuccess(Void ccAtlasResult) {
                                    }

                                    @Override
                                    public void onFailure(int code, String errMsg) {

                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(int code, String errMsg) {

                        }
                    });
                }
            }
        }
    }

    @Deprecated
    private void stopUserSpeak(final String userId, final CCAtlasCallBack<Void> cC) {
        // A null userId means this client's own user.
        apiClient.stopSpeak(userId == null ? interactBean.getUserId() : userId, interactBean.getRoom().getRoomId(), new EasyCallback() {
                    @Override
                    public void onResponse(EasyCall call, EasyResponse response) {
                        // All follow-up work, including the speak-off report, runs only when a
                        // callback was supplied.
                        if (cC != null) {
                            notifySuccess(cC, null);
                            if (platform == 1) {
                                // The speak-off is reported only when the stopped id contains this
                                // client's id. A null userId therefore never reports here, even
                                // though it targeted self.
                                if (userId != null && userId.contains(interactBean.getUserId())) {
                                    setResolution(defaultResolution);
                                    apiClient.reportSpeakOff(interactBean.getRoom().getRoomId(),
                                            interactBean.getUserId(),
                                            String.valueOf(interactBean.getAid()),
                                            bitrate,
                                            frameRate,
                                            System.currentTimeMillis(),
                                            null);
                                    if (switchSpeakListener != null){
                                        switchSpeakListener.OnSwitchSpeakOff();
                                    }
                                }
                            } else if (platform == 2) {
                                if (userId != null && userId.contains(interactBean.getUserId())) {
                                    apiClient.reportSpeakOff(interactBean.getRoom().getRoomId(),
                                            interactBean.getUserId(),
                                            interactBean.getZegoStreamId(),
                                            bitrate,
                                            frameRate,
                                            System.currentTimeMillis(),
                                            null);
                                    if (switchSpeakListener != null){
                                        switchSpeakListener.OnSwitchSpeakOff();
                                    }
                                }
                            } else {
                                // Platforms other than 1 and 2 tear down the local publish instead
                                // of reporting.
                                unLocalPublish(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(EasyCall call, Throwable error) {
                        // Network failures map to code 1004.
                        if (cC != null) notifyFailure(1004, error.getMessage(), cC);
                    }
                });
    }

    @Deprecated
    private void revokeUserSpeak(final String userId, final CCAtlasCallBack<Void> cC) {
        // 取消某个人说话
        apiClient.revokeSpeak(userId == null ? interactBean.getUserId() : userId,
                interactBean.getRoom().getRoomId(),new EasyCallback() {
                    @Override
                    public void onResponse(EasyCall call, EasyResponse response) {
                        if (cC != null) {
                            notifySuccess(cC, null);
                            // Unlike stopUserSpeak, this reports this client's own speak-off
                            // without checking whose id was revoked.
                            if (platform == 1) {
                                setResolution(defaultResolution);
                                apiClient.reportSpeakOff(interactBean.getRoom().getRoomId(),
                                        interactBean.getUserId(),
                                        String.valueOf(interactBean.getAid()),
                                        bitrate,
                                        frameRate,
                                        System.currentTimeMillis(),
                                        null);
                                if (switchSpeakListener != null){
                                    switchSpeakListener.OnSwitchSpeakOff();
                                }
                            } else if (platform == 2) {
                                apiClient.reportSpeakOff(interactBean.getRoom().getRoomId(),
                                        interactBean.getUserId(),
                                        interactBean.getZegoStreamId(),
                                        bitrate,
                                        frameRate,
                                        System.currentTimeMillis(),
                                        null);
                                if (switchSpeakListener != null){
                                    switchSpeakListener.OnSwitchSpeakOff();
                                }
                            } else {
                                unLocalPublish(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(EasyCall call, Throwable error) {
                        if (cC != null) notifyFailure(1004, error.getMessage(), cC);
                    }
                });
    }

    /**
     * 助教更新发言状态
     */
    public void assistantUpdateSpeakStatus(String userId, String roomId, String status, String streamId, final CCAtlasCallBack<Void> cC) {
        // Failures reach no callback. The caller only ever hears about success.
        apiClient.updateSpeakStatus(userId, roomId, status, streamId, new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                if (cC != null) {
                    cC.onSuccess(null);
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable error) {

            }
        });
    }

    @Deprecated
    private void cancelUserPublish(String userId, final CCAtlasCallBack<Void> cC) {
        // 取消某个人说话
        apiClient.cancelPublish(userId, interactBean.getRoom().getRoomId(), new EasyCallback() {
                    @Override
                    public void onResponse(EasyCall call, EasyResponse response) {
                        if (cC != null) notifySuccess(cC, null);
                    }

                    @Override
                    public void onFailure(EasyCall call, Throwable error) {
                        if (cC != null) notifyFailure(1004, error.getMessage(), cC);
                    }
                });
    }

    @Deprecated
    public void dealUserSync(long time) {
        // Message shape: {time: now, type: "list_sync", data: {userid, timestamp: time}}. The
        // outer time is send time; the inner timestamp is the caller's value.
        JSONObject notice = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            notice.put("time", System.currentTimeMillis());
            notice.put("type", "list_sync");
            data.put("userid", getInteractBean().getUserId());
            data.put("timestamp", time);
            notice.put("data", data);
            // Publishes only with an interactBean, using the room id as the MQTT topic.
            if (interactBean != null) {
                MqttManager.getInstance().publish(interactBean.getRoom().getRoomId(), notice.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public void dealDocSync(String curPage, String pageData, long time) {
        // Message shape: {time: now, type: "doc_sync", data: {userid: curPage, timestamp,
        // pageData}}, published to the room id topic.
        JSONObject notice = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            notice.put("time", System.currentTimeMillis());
            notice.put("type", "doc_sync");
            JSONObject json = data;
            json.put("userid", curPage);
            json.put("timestamp", time);
            json.put("pageData", pageData);
            notice.put("data", json);
            MqttManager.getInstance().publish(interactBean.getRoom().getRoomId(), notice.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    private String getTime(long timestamp) {
        // A new formatter per call keeps no shared SimpleDateFormat state between threads. Output
        // uses the device's default time zone.
        SimpleDateFormat dates = new SimpleDateFormat("HH:mm:ss");
        return dates.format(new Date(timestamp));
    }

    @Deprecated
    public void setRegion(String userid, final CCAtlasCallBack<Void> cC) {
        // Only the first stream whose remote user id matches is used. With no match, the method
        // returns without calling cC.
        for (final SubscribeRemoteStream remoteStreamBean : mSubableRemoteStreams) {
            if (remoteStreamBean.getRemoteStream().getRemoteUserId().equals(userid)) {
                EasyCall call = apiClient.setRegion(interactBean.getRoom().getRoomId(),
                        sessionToken,
                        remoteStreamBean.getRemoteStream().getRemoteUserId(),
                        role,
                        new EasyCallback() {
                            @Override
                            public void onResponse(EasyCall call, EasyResponse response) {
                                notifySuccess(cC, null);
                            }

                            @Override
                            public void onFailure(EasyCall call, Throwable error) {
                                notifyFailure(1001, error.getMessage(), cC);
                            }
                        });
                // The call is kept in pendingCalls; nothing in this method removes it.
                pendingCalls.add(call);
                return;
            }
        }
    }

    @Deprecated
    private void clearState() { }

    @Deprecated
    public String getLocalStreamId() {
        return "";
    }

    @Deprecated
    public String getCameraStreamId() {
        return "";
    }

    @Deprecated
    public SurfaceView getSurfaceView() {
        return null;
    }

    @Deprecated
    public void initSurfaceContext(SurfaceView surfaceView) {}

    @Deprecated
    public void muteLocalStream() { }

    @Deprecated
    public void unMuteLocalStream() { }

    @Deprecated
    public void setPlayViewModeFit(boolean fitMode) { }

    @Deprecated
    public void setTimeOut(int CONNECT_TIMEOUT, int READ_TIMEOUT, int WRITE_TIMEOUT) { }

    @Deprecated
    public void setOnAtlasServerListener(OnAtlasServerListener listener) { }

    @Deprecated
    public void setOnGetVoiceVolumeListener(OnGetVoiceVolumeListener listener) { }

    @Deprecated
    public void setOnStreamStatsListener(OnStreamStatsListener listener) { }

    @Deprecated
    public void setOnStreamNetStatsListener(OnStreamNetStatsListener listener) { }

    @Deprecated
    public void setOnPublishStreamErrListener(OnPublishStreamErrListener listener) { }

    @Deprecated
    public void setOnDocViewListener(OnDocViewListener listener) { }

    @Deprecated
    private void sendRoomInfo() {
        // The presenter bitrate is passed as a string. videoResolution defaults to "640x480".
        new BasicInfoRequest(interactBean.getRoom().getRoomId(),
                interactBean.getUserId(),
                interactBean.getLiveId(),
                interactBean.getIsp(),
                videoResolution,
                interactBean.getPresenterBitrate() + "",
                SysUtils.getSystemInfo(),
                interactBean.getChatURL(),
                true,
                SysUtils.checkAudioPermission(context),
                SysUtils.getVerName(context),
                interactBean.getUserRole()
        );
    }

    private String videoResolution = "640x480";

    @Deprecated
    public void setOnTemplateTypeUpdateListener(OnTemplateTypeUpdateListener listener) { }

    @Deprecated
    public void setOnMediaModeUpdateListener(OnMediaModeUpdateListener listener) { }

    @Deprecated
    public void getRoomReward(String rewardUserId, String rewardName, final CCAtlasCallBack<String> cC) {
        apiClient.getRoomReward(rewardUserId, rewardName, new EasyCallback() {
                    @Override
                    public void onResponse(EasyCall call, EasyResponse response) {
                        // The body must parse as JSON, but cC receives the raw string, not the
                        // parsed object.
                        String responseInfo = response.string();
                        try {
                            JSONObject json = new JSONObject(responseInfo);
                            cC.onSuccess(responseInfo);
                        } catch (JSONException e) {
                            // Unparseable bodies are reported as code 1004, the same code as
                            // network failures.
                            cC.onFailure(1004, "返回数据异常");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(EasyCall call, Throwable error) {
                        if (cC != null) cC.onFailure(1004, error.getMessage());
                    }
                });
    }

    @Deprecated
    public void reportLogInfo(String type, String info, ResponseCallback<String> callback) { }

    @Deprecated
    public void releaseAll() {
        // Leaves the room first, then drops the socket connection.
        leave(null);
        disconnectSocket();
    }

    private static CCUser pickLatestUser(CCUser oldUser, CCUser newUser) {
        // Always returns newUser; oldUser is not consulted.
        return newUser;
    }

    // 按 msgid 去重：已收到过的消息被过滤，全部重复时返回 null
    private static synchronized Object filterNewMessages(Object args) {
        // Returns null for input that is neither a JSONObject nor a JSONArray, and also when every
        // message was already seen.
        Object result = null;
        if (args instanceof JSONObject) {
            JSONObject info = ((JSONObject) args).optJSONObject("value");
            if (info.has("msgid")) {
                String msgid = info.optString("msgid");
                // Seen ids live in one static list shared by every caller. Nothing here removes
                // them, so each msgid passes at most once. The synchronized static method
                // serialises the check-then-add across threads.
                if (!pendingNamedUsers.contains(msgid)) {
                    pendingNamedUsers.add(msgid);
                    result = args;
                }
            } else {
                result = args;
            }
        } else if (args instanceof JSONArray) {
            // Builds a fresh array and leaves the input array untouched. Kept entries stay in
            // their original order. Example: [a(msgid 7), b(msgid 7), c(no msgid)] yields [a, c]
            // the first time and [c] on a repeat.
            JSONArray jsonArray = new JSONArray();
            JSONArray array = (JSONArray) args;
            for (int i = 0; i < array.length(); i++) {
                JSONObject notice = array.optJSONObject(i);
                JSONObject info = notice.optJSONObject("value");
                if (info.has("msgid")) {
                    String msgid = info.optString("msgid");
                    if (!pendingNamedUsers.contains(msgid)) {
                        pendingNamedUsers.add(msgid);
                        jsonArray.put(notice);
                    }
                } else {
                    jsonArray.put(notice);
                }
            }
            // An empty result becomes null, so callers get the same "nothing new" signal as in the
            // single-object case.
            if (jsonArray.length() != 0) result = jsonArray;
        }
        return result;
    }

    @Deprecated
    public int getRecorderStatus() {
        return 0;
    }
}
