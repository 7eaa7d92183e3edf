package com.bokecc.sskt.base;

import android.content.Context;
import android.view.SurfaceView;
import com.bokecc.common.live.LiveManager;
import com.bokecc.common.utils.Logger;
import com.bokecc.engine.CcImManager;
import com.bokecc.live.model.StreamViewState;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCStartBean;
import com.bokecc.sskt.base.bean.CCSubScriptionBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.ChatMsgHistory;
import com.bokecc.sskt.base.bean.PicToken;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CustomCallback;
import com.bokecc.sskt.base.callback.OnBarLeyClientObserver;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherDocListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherIsDrawListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherSpeakDown;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnRoomBroadcastListener;
import com.bokecc.sskt.base.callback.OnUserRoomStatus;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.ChatHistoryRequest;
import com.bokecc.sskt.base.common.network.DomSyncRequest;
import com.bokecc.sskt.base.common.network.SpeakDeviceRequest;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.network.upload.DocUploadRequest;
import com.bokecc.sskt.base.common.network.upload.PicTokenRequest;
import com.bokecc.sskt.base.common.util.ConnectionStatsWrapper;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.socket.CCSocketManager;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;

public final class CCAtlasClient {
    public OnNotifyStreamListener mClientObserver;
    private OnBarLeyClientObserver barLeyClientObserver; // 巴乐课的监听回调
    private Context context;
    private CustomCallback customCallback; // 自定义字段回调
    private OnRoomBroadcastListener roomBroadcastListener; // 课堂广播
    private OnDoubleTeacherIsDrawListener doubleTeacherIsDrawListener; // 是否有画写权（主屏切换操作权）
    private int lianmaiState; // 当前的连麦状态
    private static int frameRate = 50;// 默认帧率 50
    private int role; // 当前用户在房间内的角色
    /**
     * 音频是否被禁言
     */
    private boolean audioGagged;
    private boolean doubleTeacherEnabled = false; // 是否为双师课堂
    private boolean published = false; // 当前设备是否发布流
    private int bitrate = 250; // 默认视频码率 250
    private int defaultResolution = 240; //摄像头原始大小
    private int defaultAudioBitrate = 240; // 默认音频码率 240

    private OnDocSyncMessageListener docSyncMessageListener; // 文档同步
    private OnDoubleTeacherListener doubleTeacherListener; // 双师课堂状态监听
    private OnDoubleTeacherSpeakDown doubleTeacherSpeakDownListener; // 双师是否有连麦
    private OnDoubleTeacherDocListener doubleTeacherDocListener; // 双师白板中主屏切换回调
    private OnUserRoomStatus userRoomStatusListener; // 用户房间状态信息
    private LiveManager liveManager;
    private ArrayList<String> auditorGagList = new ArrayList<>(); // 被禁言的旁听列表
    private boolean allowDraw = false; // 是否有画笔权限
    private boolean isSetupTeacher = false; //是否是插班老师

    private CCInteractBean interactBean;
    private volatile RoomContext roomContext;
    private String sessionToken;
    private String roomId2;
    private String mRoomId;
    private CopyOnWriteArrayList<StreamViewState> localStreams = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<StreamViewState> mAllRemoteStreams = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<StreamViewState> removedStreams = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<SubscribeRemoteStream> mNotifyRemoteStreams = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams = new CopyOnWriteArrayList<>();
    private boolean barLeyClass = false;
    private CopyOnWriteArrayList<CCSubScriptionBean> subscriptionList = new CopyOnWriteArrayList<>();
    private ClassApiClient apiClient;


    /**
     * Tells listeners that streams may be subscribed. Only streams with status 8 are announced.
     * The doc listener gets techRoomId, and only this path fires the speak-down listener.
     */
    private void notifyDoubleTeacherState() {
        for (SubscribeRemoteStream remoteStream : getSubscribeRemoteStreams()) {
            // The observer is checked on every pass, so with no observer the loop announces
            // nothing.
            if (mClientObserver != null && remoteStream.getRemoteStream().getStatus() == 8) {
                mClientObserver.onStreamAllowSub(remoteStream);
            }
        }
        // 多师白板操作权
        if (interactBean != null && interactBean.getTechRoomId() != null && doubleTeacherDocListener != null) {
            doubleTeacherDocListener.doubleTeacherToDoc(interactBean.getTechRoomId());
        }
        //是否有画笔权限
        if (doubleTeacherIsDrawListener != null) {
            if (allowDraw) {
                // This branch runs only when allowDraw is true, so the listener always receives
                // false here. notifyStreamsRemoved passes the same flag un-negated.
                doubleTeacherIsDrawListener.DoubleTeacherIsDraw(!allowDraw);
            }
            if(isSetupTeacher){
                // This branch runs only when isSetupTeacher is true, so the argument is always
                // false.
                doubleTeacherIsDrawListener.DoubleTeacherIsSetUpTeacher(!isSetupTeacher);
            }

        }
        if (doubleTeacherListener != null) {
            doubleTeacherListener.isDoubleTeacher(doubleTeacherEnabled);
        }
        if (doubleTeacherSpeakDownListener != null) {
            doubleTeacherSpeakDownListener.doubleTeacherSpeakDown();
        }
    }

    private void notifyStreamsRemoved() {
        for (SubscribeRemoteStream remoteStream : getSubscribeRemoteStreams()) {
            if (mClientObserver != null && remoteStream.getRemoteStream().getStatus() == 8) {
                mClientObserver.onStreamRemoved(remoteStream);
            }
        }
        // 多师白板操作权
        if (interactBean != null && doubleTeacherDocListener != null) {
            // On removal the doc listener gets the room's own id, not techRoomId as in
            // notifyDoubleTeacherState.
            doubleTeacherDocListener.doubleTeacherToDoc(interactBean.getRoom().getRoomId());
        }
        //是否有画笔权限
        if (doubleTeacherIsDrawListener != null) {
            if (allowDraw) {
                // The argument is always true here, the opposite of what notifyDoubleTeacherState
                // sends.
                doubleTeacherIsDrawListener.DoubleTeacherIsDraw(allowDraw);
            }
            if(isSetupTeacher){
                // The argument is always true here, the opposite of what notifyDoubleTeacherState
                // sends.
                doubleTeacherIsDrawListener.DoubleTeacherIsSetUpTeacher(isSetupTeacher);
            }
        }
        if (doubleTeacherListener != null) {
            doubleTeacherListener.isDoubleTeacher(doubleTeacherEnabled);
        }
    }

    /**
     * 设置订阅流音频
     *
     * @param audio true 播放订阅资源 false 停止播放
     */
    public void setSubStreamAudio(boolean audio) {
        // Does nothing until a room context exists.
        if (roomContext == null) {
            return;
        }
        if (audio) {
            for (int i = 0; i < mAllRemoteStreams.size(); i++) { // 批量开启流的音频
                // Only streams with a non-zero render mode have their remote audio toggled. The
                // off branch uses the same filter.
                if (mAllRemoteStreams.get(i).getRenderMode() != 0) {
                    if (liveManager != null)
                        liveManager.enableRemoteAudio(mAllRemoteStreams.get(i), true);
                }
            }
            // The gag flag is rebuilt on every call from the online user list. It is not kept from
            // earlier calls.
            audioGagged = false;
            for (CCUser ccUser : roomContext.getOnLineUsers()) {
                if (ccUser.getUserId().equals(interactBean.getUserId()) && !ccUser.getUserSetting().isAllowAudio()) { // 音频被禁言
                    if (liveManager != null) {
                        liveManager.muteLocalAudio(true);  // 禁音
                        // The flag is set only when liveManager exists. Without one, audioGagged
                        // stays false even for a gagged user.
                        audioGagged = true;
                    }
                }
            }
            // The local mic is unmuted only if this user was not found gagged. A gagged user stays
            // muted even when audio is turned on.
            if (!audioGagged) {
                if (liveManager != null) {
                    liveManager.muteLocalAudio(false);
                }
            }
        } else {
            for (int i = 0; i < mAllRemoteStreams.size(); i++) { // 批量关闭流的音频
                if (mAllRemoteStreams.get(i).getRenderMode() != 0) {
                    if (liveManager != null) {
                        liveManager.enableRemoteAudio(mAllRemoteStreams.get(i), false);
                    }
                }
            }
            // Turning audio off always mutes the local mic, whatever the gag state.
            if (liveManager != null) {
                liveManager.muteLocalAudio(true);  // 禁音
            }
        }
    }

    /**
     * 白板文档同步
     */
    public synchronized void DomSynEvent(final String userId, final String pageId, final int operate, final int syncIndex, final CCAtlasCallBack<String> callBack) {
        ObjectHelper.requireNonNull(userId, "userId == null");
        ObjectHelper.requireNonNull(pageId, "streamId == null");
        ObjectHelper.requireNonNull(callBack, "callBack == null");
        new DomSyncRequest(userId, pageId, operate, syncIndex,
                new CCRequestCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // The response body is dropped. The caller only ever receives the fixed
                        // success message.
                        handleDomSyncResponse((JSONObject) result);
                    }

                    private void handleDomSyncResponse(JSONObject data) {
                        callBack.onSuccess("Dom同步成功");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        callBack.onFailure(code, msg);
                    }
                });
    }


    /**
     * 获取当前房间的聊天纪录
     *
     * @param callBack 数据请求结果回调
     */
    public void getChatHistory(final CCAtlasCallBack<ChatMsgHistory> callBack) {
        ObjectHelper.requireNonNull(callBack, "callBack == null");
        // The session token, room id and roomId2 are read when the call is made, not when the
        // reply arrives.
        new ChatHistoryRequest(sessionToken, getRoomId(), roomId2,
                new CCRequestCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        onHistoryLoaded((ChatMsgHistory) result);
                    }

                    private void onHistoryLoaded(ChatMsgHistory chatMsgHistory) {
                        callBack.onSuccess(chatMsgHistory);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        callBack.onFailure(code, msg);
                    }
                });
    }

    /**
     * Before interactBean exists, this fails at once with code 1004 and sends no request. The same
     * holds for getPicUploadToken and updateCustomStatus.
     */
    public void getUpLoadImageUrl(String imageType, long imageSize, CCAtlasCallBack<String> callBack) {
        ObjectHelper.requireNonNull(callBack, "callBack == null");
        if (interactBean == null) {
            callBack.onFailure(1004, "mInteractBean == null");
            return;
        }
        new DocUploadRequest(sessionToken, getRoomId(), imageType, imageSize,
                new CCRequestCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        callBack.onSuccess((String) result);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        callBack.onFailure(code, msg);
                    }
                });
    }

    public void getPicUploadToken(final CCAtlasCallBack<PicToken> callBack) {
        ObjectHelper.requireNonNull(callBack, "callBack == null");
        if (interactBean == null) {
            callBack.onFailure(1004, "mInteractBean == null");
            return;
        }
        new PicTokenRequest(interactBean.getUserId(), getRoomId(),
                new CCRequestCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        onTokenLoaded((PicToken) result);
                    }

                    private void onTokenLoaded(PicToken token) {
                        callBack.onSuccess(token);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        callBack.onFailure(code, msg);
                    }
                });
    }

    public void updateCustomStatus(int action, String type, final CCAtlasCallBack<String> callBack) {
        ObjectHelper.requireNonNull(callBack, "callBack == null");
        if (interactBean == null) {
            callBack.onFailure(1004, "mInteractBean == null");
            return;
        }

        // Uses the room id from interactBean rather than getRoomId(). Success is reported with
        // null, whatever the server returned.
        new SpeakDeviceRequest(type,interactBean.getRoom().getRoomId(),action, new CCRequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(null);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }

    /**
     * @param isAuth   是否验证其他设备 true 踢掉其他设备 | false
     * @param back     join方法回调
     */
    @Deprecated
    public void join(String data, String userName, String intro, boolean isAuth, final CCAtlasCallBack<CCInteractBean> back) {
        // Delegates using the stored mRoomId.
        join(mRoomId, data, userName, intro, isAuth, back);
    }

    @Deprecated
    public synchronized void unpublish(CCAtlasCallBack<Void> callBack) {
        // Role 0 is the host. A live host stops the live first and unpublishes only after that
        // succeeds. Other roles unpublish directly.
        if (role == 0) { // 主播
            if (isRoomLive()) { // 如果说当前直播房间处于开播状态
                stopLive(new CCAtlasCallBack<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // With a null callback nothing is unpublished, even though stopLive has
                        // already run.
                        if (callBack != null) {
                            published = true;
                            unLocalPublish(callBack);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        if (callBack != null) {
                            published = false;
                            callBack.onFailure(errorCode, msg);
                        }
                    }
                });
            } else {
                // Without a callback, no unpublish happens on this path either.
                if (callBack != null) {
                    unLocalPublish(callBack);
                }
            }
        } else {
            if (callBack != null) {
                unLocalPublish(callBack);
            }
        }
    }

    @Deprecated
    public synchronized void unLocalPublish(CCAtlasCallBack<Void> callBack) {
        unPublish(callBack);
    }

    @Deprecated
    public boolean isAuditorGag(String userId) {
        // The userId must match exactly; a null or unknown id returns false.
        return auditorGagList.contains(userId);
    }

    @Deprecated
    public void setSubscribeRemoteStreams() {
        // Streams are only announced when barLeyClass is on and a barLey observer is set.
        // Otherwise only the init check runs.
        Logger.debug("AltasLiveManager", " 获取可以被订阅的流集合" + mAllRemoteStreams.size());
        checkSdkInit();
        if (mAllRemoteStreams.size() > 0) {
            for (StreamViewState remoteStream : mAllRemoteStreams) {
                if (barLeyClass) {
                    if (barLeyClientObserver != null) {
                        barLeyClientObserver.onStreamAdded(remoteStream);
                    }
                }
            }
        }
    }

    @Deprecated
    public void releaseDocListener() {
        // Only the two doc listeners are cleared. All other listeners stay registered.
        docSyncMessageListener = null;
        doubleTeacherDocListener = null;
    }

    @Deprecated
    public void setOnUserRoomStatus(OnUserRoomStatus userState) {
        this.userRoomStatusListener = userState;
    }

    @Deprecated
    public void setRoomBroadcastListener(OnRoomBroadcastListener roomBroadcastListener) {
        this.roomBroadcastListener = roomBroadcastListener;
    }

    @Deprecated
    public void setOnDoubleTeacherIsDrawListener(OnDoubleTeacherIsDrawListener isDrawListener) {
        this.doubleTeacherIsDrawListener = isDrawListener;
    }

    @Deprecated
    public void setDoubleTeacherListener(OnDoubleTeacherListener listener) {
        this.doubleTeacherListener = listener;
    }

    public void setUpdateCustomStatus(CustomCallback customCallback) {
        this.customCallback = customCallback;
    }

    @Deprecated
    public void isBarLeyClass(boolean isBarLey) {
        this.barLeyClass = isBarLey;
    }

    @Deprecated
    public void setServiceDomain() {
        ClassApiClient.getInstance().switchServiceDomain();
    }

    /**
     * Clears every stream list, the room context, interactBean and the gag list, then releases the
     * socket and IM managers. Listeners, liveManager and the session token are kept. Until
     * interactBean is set again, calls that check it fail with 1004.
     */
    @Deprecated
    public void changeDomainRelease() {
        mNotifyRemoteStreams.clear();
        localStreams.clear();
        removedStreams.clear();
        mSubableRemoteStreams.clear();
        mAllRemoteStreams.clear();
        roomContext = null;
        interactBean = null;
        auditorGagList.clear();
        CCSocketManager.getInstance().release();
        CcImManager.getInstance().release();
    }



    @Deprecated
    public void createLocalStream(Context context, int camera, boolean isOpenVideo) throws StreamException {
        // The context and isOpenVideo arguments are ignored.
        createLocalStream(camera);
    }

    /**
     * 设置摄像头类型
     *
     * @param type false|true --> 索引切改变
     * @return 设置结果，未初始化时为 false
     */
    public boolean setCameraType(boolean type) {
        // Returns false when no liveManager has been set up.
        if (liveManager != null)
            return liveManager.setCameraType(type);
        else
            return false;
    }

    @Deprecated
    public void setMirror(SurfaceView surface, boolean mirror) throws StreamException {
        // The surface is ignored; only the mirror flag is applied.
        setLocalVideoMirror(mirror);
    }

    @Deprecated
    public void attachLocalCameraStram(SurfaceView previewSurface) throws StreamException {
        // The surface is ignored. The preview uses the stored context.
        startPreview(context, 2);
    }

    @Deprecated
    public void detachLocalCameraStram(SurfaceView previewSurface) throws StreamException {
        stopPreview();
    }

    @Deprecated
    public void closeLocalCameraStream() {
        clearState();
    }

    @Deprecated
    public void switchCamera(CCAtlasCallBack<Boolean> back) {
        // The callback is never invoked.
        switchCamera();
    }

    /**
     * @param callback 本地发布流回调
     */
    @Deprecated
    public void switchOnPublish(final CCAtlasCallBack<Void> callback) {
        getLiveStatus(new CCAtlasCallBack<CCStartBean>() {
            @Override
            public void onSuccess(CCStartBean ccStartBean) {
                onLiveStatus(ccStartBean);
            }

            private void onLiveStatus(CCStartBean ccStartBean) {
                // Acts only when the live status reports started and the role is 0 or 4. Otherwise
                // the callback is never called.
                try {
                    if (ccStartBean.getStart() && (role == 0 || role == 4)) {
                        // 开播之前重置分辨率
                        setResolution(defaultResolution);
                        apiClient.reportPublishStart(interactBean.getRoom().getRoomId(),interactBean.getUserId(), String.valueOf(interactBean.getAid()),bitrate,frameRate,defaultAudioBitrate,System.currentTimeMillis(),null);
                        assistantUpdateSpeakStatus(interactBean.getUserId(), interactBean.getRoom().getRoomId(), 1 + "", interactBean.getAid() + "", new CCAtlasCallBack<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                onSpeakStatusUpdated(aVoid);
                            }

                            private void onSpeakStatusUpdated(Void aVoid) {
                                if (callback != null) {
                                    callback.onSuccess(null);
                                }
                            }

                            // A failed speak-status update is ignored, so the caller's callback
                            // never fires.
                            @Override
                            public void onFailure(int errorCode, String msg) {

                            }
                        });
                        // published becomes true as soon as the status update is sent, before its
                        // result arrives.
                        published = true;
                    }
                } catch (Exception e) {
                    // Any exception in this block, such as one from a null interactBean, is
                    // printed and swallowed. The callback is not called.
                    e.printStackTrace();
                }
            }

            // A failed live-status fetch is also swallowed, with no callback.
            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    @Deprecated
    public synchronized void publish(boolean isQuick, CCAtlasCallBack<Void> callback) {
        // isQuick is ignored.
        publish(callback);
    }

    @Deprecated
    public synchronized void switchSpeakUnpublish(CCAtlasCallBack<Void> callBack) {
        // Only resets resolution, clears the flag and reports the stop. interactBean must be set,
        // and the callback always succeeds.
        setResolution(defaultResolution);
        published = false;
        apiClient.reportPublishStop(interactBean.getRoom().getRoomId(),interactBean.getUserId(), String.valueOf(interactBean.getAid()),bitrate,frameRate,System.currentTimeMillis(),null);
        notifySuccess(callBack, null);
    }

    @Deprecated
    public synchronized void StreamExceptionUnpublish(final CCAtlasCallBack<Void> callback) {
        // Returns without calling the callback when the room is not live.
        if (!isRoomLive()) return; // 如果当前不处于直播的状态下
        unLocalPublish(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                onUnpublished(aVoid);
            }

            private void onUnpublished(Void aVoid) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
                Logger.debug("CCAtlasClient", "---->onSuccess: StreamExceptionUnpublish");
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Logger.debug("CCAtlasClient", "---->onFailure: StreamExceptionUnpublish");
            }
        });
    }

    @Deprecated
    public int getSpeakStatus() {
        // Returns the stored state as-is, without a server query.
        return lianmaiState;
    }

    @Deprecated
    public void getRegion(StreamViewState stream, CCAtlasCallBack<String> callBack) {
        // Only checks stream for null. The callback is never invoked.
        ObjectHelper.requireNonNull(stream, "stream == null");
    }


    @Deprecated
    public void pauseAudio(final StreamViewState stream, final CCAtlasCallBack<Void> callBack) {
        // The callback is never invoked. The same holds for playAudio, pauseVideo and playVideo.
        pauseAudio(stream);
    }

    @Deprecated
    public void playAudio(StreamViewState stream, final CCAtlasCallBack<Void> callBack) {
        playAudio(stream);
    }

    @Deprecated
    public void pauseVideo(StreamViewState stream, final CCAtlasCallBack<Void> callBack) {
        pauseVideo(stream);
    }

    @Deprecated
    public void playVideo(StreamViewState stream, final CCAtlasCallBack<Void> callBack) {
        playVideo(stream);
    }

    @Deprecated
    public void getConnectionSubStats(StreamViewState stream, final CCAtlasCallBack<ConnectionStatsWrapper> callBack) {
        if (subscriptionList.size() > 0) {
            for (int i = 0; i < subscriptionList.size(); i++) {
                subscriptionList.get(i).getStream().getDisplayName().equals(stream.getDisplayName());
            }
        }
    }


    @Deprecated
    public void setTalkerAudio(final int audio) {
        if (interactBean == null) {
            return;
        }
        // Does nothing before interactBean is set. Both the response and any failure are ignored.
        apiClient.updateTalkerAudio(interactBean.getUserId(), interactBean.getRoom().getRoomId(), audio, new EasyCallback() {
            @Override
            public void onFailure(EasyCall call, Throwable t) {
            }

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
            }
        });
    }

}
