package com.bokecc.sskt.base;

import android.content.Context;
import android.view.SurfaceView;
import com.bokecc.common.media.LiveManager;
import com.bokecc.common.utils.Logger;
import com.bokecc.live.model.StreamViewState;
import com.bokecc.sskt.base.bean.CCDispatchBean;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.RoomDomain;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnBarLeyClientObserver;
import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.network.ServerUrls;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.CollectCrashToFile;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.sskt.base.socket.CCSocketManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public final class CCAtlasClient {

    /**
     * Copy-on-write lists let callbacks and the reconnect timer thread change these while others
     * iterate; an iterator sees a snapshot and never throws ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<StreamViewState> localStreams = new CopyOnWriteArrayList<StreamViewState>();
    public CopyOnWriteArrayList<StreamViewState> mAllRemoteStreams = new CopyOnWriteArrayList<StreamViewState>();
    private CopyOnWriteArrayList<StreamViewState> removedStreams = new CopyOnWriteArrayList<StreamViewState>();
    public CopyOnWriteArrayList<SubscribeRemoteStream> mNotifyRemoteStreams = new CopyOnWriteArrayList<SubscribeRemoteStream>();
    public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams = new CopyOnWriteArrayList<SubscribeRemoteStream>();
    private CopyOnWriteArrayList<StreamViewState> pendingStreams = new CopyOnWriteArrayList<StreamViewState>();
    private CCInteractBean interactBean;
    private Context context;
    private String sessionToken;
    private ClassApiClient apiClient;
    private LiveManager liveManager;
    private OnBarLeyClientObserver barLeyClientObserver;
    /**
     * Only roles 1 and 3 get the forced mute in createLocalStream; the value is also sent to
     * createToken on reconnect.
     */
    private int role;
    /**
     * Set to true by enableAudioNotUpdate and never reset in this class.
     */
    private boolean audioDisabled = false;  // self audio status
    /**
     * Set to true by enableVideoNotUpdate and never reset in this class.
     */
    private boolean ignoreSelfVideo = false;  // self video status
    /**
     * Holds the handle of each started request; only appended to here.
     */
    private List<EasyCall> pendingCalls = new ArrayList<>();
    /**
     * A value of 1 makes streamServerReConnect report "otherLive" at once without reconnecting.
     */
    private int platform = 4;
    /**
     * Volatile because it is read and nulled from network callbacks and the reconnect timer thread
     * as well as the caller's thread.
     */
    private volatile RoomContext roomContext;


    /**
     * Lazy holder: the JVM builds the instance on first use of this class, once and thread-safely,
     * with the context CCInteractSDK holds at that moment.
     */
    private static class InstanceHolder{
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }

    /**
     * When the live id is not yet known it is looked up by room id first, and the "liveid" field
     * of that reply is used; optString yields "" when the field is absent.
     */
    @Deprecated
    public void recordStart(final CCAtlasCallBack<Void> callback) {
        if (interactBean.getLiveId() == null) {
            apiClient.queryLiveInfo(interactBean.getRoom().getRoomId(), new EasyCallback() {

                // Any exception from parsing this reply is only printed, so the callback is not
                // called on this path.
                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    try {
                        JSONObject obj = ParseUtil.getJsonObj(response.string());
                        // The nested request is kept in pendingCalls, but the outer lookup request
                        // is not.
                        EasyCall pendingCall = apiClient.startRecord(obj.optString("liveid"), new EasyCallback() {

                            @Override
                            public void onResponse(EasyCall call, EasyResponse response) {
                                // Success needs only a body that ParseUtil accepts as JSON; any
                                // exception there is reported as 1004.
                                String ret = response.string();

                                try {
                                    ParseUtil.getJsonObj(ret);
                                    notifySuccess(callback, null);

                                } catch (Exception e) {
                                    notifyFailure(1004, e.getMessage(), callback);
                                }
                            }

                            @Override
                            public void onFailure(EasyCall call, Throwable e) {
                                notifyFailure(1004, e.getMessage(), callback);
                            }
                        });
                        pendingCalls.add(pendingCall);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (ApiException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(EasyCall call, Throwable e) {

                }
            });
        } else {
            EasyCall pendingCall = apiClient.startRecord(interactBean.getLiveId(), new EasyCallback() {

                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    String ret = response.string();
                    try {
                        ParseUtil.getJsonObj(ret);
                        notifySuccess(callback, null);
                    } catch (Exception e) {
                        notifyFailure(1004, e.getMessage(), callback);
                    }
                }

                @Override
                public void onFailure(EasyCall call, Throwable e) {
                    notifyFailure(1004, e.getMessage(), callback);
                }
            });
            pendingCalls.add(pendingCall);
        }
    }

    /**
     * Same two paths as recordStart, but any reply body counts as success, since it is read and
     * never parsed.
     */
    @Deprecated
    public void recordEnd(final CCAtlasCallBack<Void> callback) {
        if (interactBean.getLiveId() == null) {
            apiClient.queryLiveInfo(interactBean.getRoom().getRoomId(), new EasyCallback() {

                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    try {
                        JSONObject obj = ParseUtil.getJsonObj(response.string());
                        EasyCall pendingCall = apiClient.endRecord(obj.optString("liveid"), new EasyCallback() {

                            @Override
                            public void onResponse(EasyCall call, EasyResponse response) {
                                // The body is read so the reply is consumed; its content does not
                                // decide the outcome.
                                response.string();
                                notifySuccess(callback, null);
                            }

                            @Override
                            public void onFailure(EasyCall call, Throwable e) {
                                notifyFailure(1004, e.getMessage(), callback);
                            }
                        });
                        pendingCalls.add(pendingCall);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (ApiException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(EasyCall call, Throwable e) {

                }
            });

        } else {
            EasyCall pendingCall = apiClient.endRecord(interactBean.getLiveId(), new EasyCallback() {

                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    response.string();
                    notifySuccess(callback, null);
                }

                @Override
                public void onFailure(EasyCall call, Throwable e) {
                    notifyFailure(1004, e.getMessage(), callback);
                }
            });
            pendingCalls.add(pendingCall);
        }
    }

    /**
     * Same lookup-then-call pattern as recordStart, and the reply must again parse as JSON to
     * count as success.
     */
    @Deprecated
    public void recordPause(final CCAtlasCallBack<Void> callback) {
        if (interactBean.getLiveId() == null) {
            apiClient.queryLiveInfo(interactBean.getRoom().getRoomId(), new EasyCallback() {

                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    try {
                        JSONObject obj = ParseUtil.getJsonObj(response.string());
                        EasyCall pendingCall = apiClient.pauseRecord(obj.optString("liveid"), new EasyCallback() {

                            @Override
                            public void onResponse(EasyCall call, EasyResponse response) {
                                String ret = response.string();
                                try {
                                    ParseUtil.getJsonObj(ret);
                                    notifySuccess(callback, null);
                                } catch (Exception e) {
                                    notifyFailure(1004, e.getMessage(), callback);
                                }

                            }

                            @Override
                            public void onFailure(EasyCall call, Throwable e) {
                                notifyFailure(1004, e.getMessage(), callback);
                            }
                        });
                        pendingCalls.add(pendingCall);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (ApiException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(EasyCall call, Throwable e) {

                }
            });
        } else {
            EasyCall pendingCall = apiClient.pauseRecord(interactBean.getLiveId(), new EasyCallback() {

                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    String ret = response.string();
                    try {
                        ParseUtil.getJsonObj(ret);
                        notifySuccess(callback, null);
                    } catch (Exception e) {
                        notifyFailure(1004, e.getMessage(), callback);
                    }

                }

                @Override
                public void onFailure(EasyCall call, Throwable e) {
                    notifyFailure(1004, e.getMessage(), callback);
                }
            });
            pendingCalls.add(pendingCall);
        }
    }

    /**
     * Unlike the other record calls, there is no live-id lookup; getLiveId() is passed as it is,
     * even when null.
     */
    @Deprecated
    public void recordResume(final CCAtlasCallBack<Void> callback) {
        EasyCall pendingCall = apiClient.resumeRecord(interactBean.getLiveId(), new EasyCallback() {

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                String ret = response.string();
                try {
                    ParseUtil.getJsonObj(ret);
                    notifySuccess(callback, null);
                } catch (Exception e) {
                    notifyFailure(1004, e.getMessage(), callback);
                }

            }

            @Override
            public void onFailure(EasyCall call, Throwable e) {
                notifyFailure(1004, e.getMessage(), callback);
            }
        });
        pendingCalls.add(pendingCall);
    }

    @Deprecated
    public ArrayList<CCUser> getRoomUserList() {
        // Null before a room context exists, and again after a successful reconnect clears it.
        if (roomContext == null) {
            return null;
        }
        return roomContext.getOnLineUsers();
    }

    @Deprecated
    public String getVideoZoom() {
        checkSdkInit();
        if (interactBean == null) return sessionToken;
        String srcStreamId = interactBean.getVideZoom();
        String targetUserId = null;
        // An empty zoom stream id, or no online user list, gives null; a list with no matching
        // stream also gives null.
        if (roomContext != null && roomContext.getOnLineUsers() != null && !Objects.equals(srcStreamId, "")) {
            for (CCUser user : roomContext.getOnLineUsers()) {
                if (user.getStreamId().equals(srcStreamId)) {
                    targetUserId = user.getUserId();
                    break;
                }
            }
            return targetUserId;
        }
        return null;
    }

    @Deprecated
    public void getPlayerVideoUrl(String rtmpUrl, final CCAtlasCallBack<String> callback){
        apiClient.getPlayUrl(sessionToken, rtmpUrl, new EasyCallback() {

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                String ret = response.string();
                try {
                    JSONObject obj = ParseUtil.getJsonObj(ret);
                    JSONObject data = obj.getJSONObject("data");
                    String playUrl;
                    if (!data.isNull("app_playurl")) {
                        playUrl = data.getString("app_playurl");
                    } else {
                        playUrl = null;
                    }
                    notifySuccess(callback, playUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable e) {
                Logger.log("CCAtlasClient", "onFailure: " + e.getMessage());
            }
        });
    }

    @Deprecated
    public void streamServerReConnect(final CCAtlasCallBack<String> callback) {
        if (platform == 1) {
            notifySuccess(callback, "otherLive");
            return;
        }

        // Each pending stream is reported removed to the observer before it is dropped.
        if (mAllRemoteStreams != null) {
            for (int i = 0; i < pendingStreams.size(); i++) {
                if (barLeyClientObserver != null) {
                    barLeyClientObserver.onStreamRemoved(pendingStreams.get(i));
                }
                pendingStreams.remove(i);
                // Steps back after the removal so the next element, which shifted into slot i, is
                // not skipped.
                i--;
            }
        }
        // The token request runs on a Timer thread 100 ms later; a new Timer is made on each call.
        Timer mTimer = new Timer();
        TimerTask mTimerTask = new TimerTask() {

            @Override
            public void run() {
                if (interactBean != null) {
                    createToken(interactBean.getAreaCode(), role, "1", new CCAtlasCallBack<String>() {

                        @Override
                        public void onSuccess(String reJoinRoom) {
                            // Only after a new token is granted is all stream and room state
                            // dropped, so the rejoin starts from empty lists and a null
                            // roomContext.
                            clearState();
                            mNotifyRemoteStreams.clear();
                            localStreams.clear();
                            removedStreams.clear();
                            mSubableRemoteStreams.clear();
                            mAllRemoteStreams.clear();
                            pendingStreams.clear();
                            roomContext = null;
                            notifySuccess(callback, reJoinRoom);
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            notifyFailure(1004, errorMsg, callback);
                        }
                    });
                }
            }
        };
        mTimer.schedule(mTimerTask, 100);
    }

    /**
     * Throws at once if area is null, before any request is sent. The role from
     * streamServerReConnect arrives here as reJoinRoom.
     */
    @Deprecated
    private void createToken(String area, int reJoinRoom, String type, final CCAtlasCallBack<String> callback) {
        ObjectHelper.requireNonNull(area, "region == null");
        EasyCall pendingCall =
                apiClient.requestToken(interactBean.getRoom().getRoomId(), sessionToken, area, reJoinRoom, type, new EasyCallback() {

                    @Override
                    public void onResponse(EasyCall call, EasyResponse response) {
                        String ret = response.string();
                        try {
                            JSONObject jsonObj = new JSONObject(ret);
                            // Any result other than "OK" is reported as 1004; both replies and
                            // failures are appended to CCApi.log with a timestamp.
                            if (!jsonObj.getString("result").equals("OK")) {
                                notifyFailure(1004, "重新获取token失败", callback);
                            }
                            CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: createToken: " + response.string());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(EasyCall call, Throwable e) {
                        CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: createToken: " + e.getMessage());
                        notifyFailure(1004, e.getMessage(), callback);
                    }
                });
        pendingCalls.add(pendingCall);
    }

    @Deprecated
    public SurfaceView setSubRender(SurfaceView surfaceview, StreamViewState streamView) {
        // The surfaceview argument is ignored; the result is whatever the three-argument overload
        // returns for streamView with the stored context.
        return setSubRender(context, streamView, 2);
    }

    /**
     * The stream id goes to the server as the user id, and the local sessionToken holds the live
     * id, shadowing the field.
     */
    public void mediaSwitchAudioUserid(boolean hasAudio, String priveStreamID, int flag, final CCAtlasCallBack<String> callback) {
        String audio = hasAudio ? "true" : "false";
        String userId = priveStreamID;
        String role = ParseUtil.parseRole(flag);
        String roomId = getRoomId();
        String sessionToken = interactBean.getLiveId();
        String mho = interactBean.getUserRole();
        apiClient.switchAudio(audio, true, userId, role, roomId, sessionToken, mho, new EasyCallback() {

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                String ret = response.string();
                try {
                    JSONObject obj = new JSONObject(ret);
                    String result = obj.optString("result");
                    String msg = obj.optString("msg");
                    // Only a result of exactly "OK" is success; otherwise the server's "msg" goes
                    // back with 1004.
                    if ("OK".equals(result)) {
                        callback.onSuccess(null);
                    } else {
                        callback.onFailure(1004, msg);
                    }
                } catch (JSONException e) {
                    callback.onFailure(1004, "返回数据异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable e) {
                if (callback != null) {
                    callback.onFailure(1004, e.getMessage());
                }
            }
        });
    }

    /**
     * Only roles 1 and 3 are affected. Source 0 turns video off locally and announces it over the
     * socket; audio is turned off too when not all users may speak. Exceptions are printed and
     * swallowed.
     */
    @Deprecated
    public void createLocalStream(int streamSource) {
        try {
            if (interactBean == null) {

                return;
            }
            if (role == 1 || role == 3) {
                if (streamSource == 0) {
                    if (liveManager != null) {
                        liveManager.setVideoEnabled(false);
                    }
                    // In this class the second argument is 1 beside video changes and 0 beside
                    // audio changes.
                    applyUserSetting(false, 1);

                    CCSocketManager.getInstance().sockettoggleVideo(false, interactBean.getUserId());

                }
                if (!interactBean.isAllAllowAudio()) { //判断麦克风
                    if (liveManager != null) {
                        liveManager.setAudioEnabled(false);
                    }
                    applyUserSetting(false, 0);
                    CCSocketManager.getInstance().sockettoggleAudio(false, interactBean.getUserId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public int getHuoDePlatform() {
        return platform;
    }


    @Deprecated
    public void changeServerDomain(final String roomId, final String region, final String streamId, final CCAtlasCallBack<Void> callback) {
        // A cached domain wins and no request is sent.
        if (ClassApiClient.getInstance().getCachedDomain() != null) {
            ClassApiClient.getInstance().setBaseUrl(ClassApiClient.getInstance().getCachedDomain());
            notifySuccess(callback, null);
        } else {
            //未改变域名之前使用默认域名
            ClassApiClient.getInstance().setBaseUrl("https://api.classroom.example/");
            apiClient.getRoomDomain(streamId, new EasyCallback() {

                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    try {
                        RoomDomain domainBean = ParseUtil.parseRoomDomain(response.string());

                        // A missing "abroad" field counts as 0.
                        int abroad;
                        abroad = ParseUtil.getJsonObj(response.string()).isNull("abroad")
                                ? 0 : ParseUtil.getJsonObj(response.string()).getInt("abroad");
                        if (region != null) {
                            if (domainBean.getDispatchBean().size() != 0) {
                                String url;
                                // The first dispatch entry whose area code equals region decides:
                                // abroad 1 uses that entry's domain, abroad 0 resets to the
                                // default host; with no match the base URL stays as set before.
                                for (int i = 0; i < domainBean.getDispatchBean().size(); i++) {
                                    String areaCode = ((CCDispatchBean) domainBean.getDispatchBean().get(i)).getAreaCode();
                                    url = "https://"
                                            + ((CCDispatchBean) domainBean.getDispatchBean().get(i)).getDomain()
                                            + "/";
                                    // ServerUrls.BASE_URL keeps a trailing slash here but not in
                                    // the default and abroad branches below.
                                    if (((CCDispatchBean) domainBean.getDispatchBean().get(i)).getAbroad() == 1) {
                                        if (areaCode.equals(region)) {
                                            ClassApiClient.getInstance().setBaseUrl(url);
                                            ServerUrls.BASE_URL = url;
                                            break;
                                        }
                                    } else {
                                        if (((CCDispatchBean) domainBean.getDispatchBean().get(i)).getAbroad() == 0)
                                            if (areaCode.equals(region)) {
                                                ClassApiClient.getInstance().setBaseUrl("https://api.classroom.example/");
                                                ServerUrls.BASE_URL = "https://api.classroom.example";
                                                break;
                                            }
                                    }
                                }
                                notifySuccess(callback, null);
                            } else {
                                notifySuccess(callback, null);
                            }
                        } else {
                            // With no region, only the reply's top-level abroad flag can switch to
                            // the abroad host.
                            if (abroad == 1) {
                                ClassApiClient.getInstance().setBaseUrl("https://api-abroad.classroom.example/");
                                ServerUrls.BASE_URL = "https://api-abroad.classroom.example";
                                notifySuccess(callback, null);
                            } else {
                                notifySuccess(callback, null);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        notifySuccess(callback, null);
                    }
                }

                @Override
                public void onFailure(EasyCall call, Throwable e) {
                    notifySuccess(callback, null);
                }
            });
        }
    }

    /**
     * Local video is turned off whatever enable is; enable true only sets the user setting and
     * announces video on over the socket.
     */
    @Deprecated
    public void enableVideoNotUpdate(boolean enable) {
        if (liveManager != null) {
            liveManager.setVideoEnabled(false);
        }
        ignoreSelfVideo = true;
        if (enable) {
            applyUserSetting(true, 1);
            CCSocketManager.getInstance().sockettoggleVideo(true, interactBean.getUserId());
        }
    }

    /**
     * Same pattern as enableVideoNotUpdate, for audio.
     */
    @Deprecated
    public void enableAudioNotUpdate(boolean enable) {
        if (liveManager != null) {
            liveManager.setAudioEnabled(false);
        }
        audioDisabled = true;
        if (enable) {
            applyUserSetting(true, 0);
            CCSocketManager.getInstance().sockettoggleAudio(true, interactBean.getUserId());
        }
    }

    @Deprecated
    public void enableLocalVideo() {
        if (liveManager != null) {
            liveManager.setVideoEnabled(true);
        }
    }

    @Deprecated
    public void disableLocalVideo() {
        if (liveManager != null) {
            liveManager.setVideoEnabled(false);
        }
    }

    @Deprecated
    public void switchSpeak() {
        // Acts only while the room is live and the assistant switch is 1, and only on the entry
        // for the current user.
        if(this.isRoomLive() && this.getInteractBean().getAssistantSwitch() == 1){
            for (final CCUser user : roomContext.getOnLineUsers()) {
                if (user.getUserId().equals(interactBean.getUserId())
                ) {
                    // For role 0 with lianmai status 3: stop this user's speaking, then cancel
                    // publishing for every other role-4 user. Any other status goes to
                    // handleOnlineUser.
                    if (user.getUserRole() == 0){
                        if(user.getLianmaiStatus() == 3){
                            //停止发布
                            stopUserSpeak(user.getUserId(), new CCAtlasCallBack<Void>() {
                                @Override
                                public void onSuccess(Void result) {
                                    grantSpeak(result);
                                }

                                public void grantSpeak(Void result){
                                    for(CCUser roomUser : roomContext.getOnLineUsers()){
                                        if(!roomUser.getUserId().equals(user.getUserId())
                                                && roomUser.getUserRole() == 4){
                                                // A null callback is passed, so each cancel's
                                                // outcome is not reported.
                                                cancelUserPublish(roomUser.getUserId(), null);
                                        }
                                    }
                                }

                                // A failed stop leaves the other users publishing.
                                @Override
                                public void onFailure(int errorCode, String errorMsg) {

                                }
                            });
                        }else{
                            handleOnlineUser(user);
                        }
                    }else if(user.getUserRole() == 4){
                        if(user.getLianmaiStatus() == 3){
                            revokeUserSpeak(user.getUserId(), new CCAtlasCallBack<Void>() {
                                @Override
                                public void onSuccess(Void result) {
                                    grantSpeak(result);
                                }

                                public void grantSpeak(Void result){
                                    for(CCUser roomUser : roomContext.getOnLineUsers()){
                                        if(!roomUser.getUserId().equals(user.getUserId())
                                                && roomUser.getUserRole() == 0){
                                               cancelUserPublish(roomUser.getUserId(), null);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(int errorCode, String errorMsg) {

                                }
                            });
                        }else{
                            handleOnlineUser(user);
                        }

                    }
                }
            }
        }
    }
}
