package com.bokecc.sskt.base;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import com.bokecc.common.media.LiveManager;
import com.bokecc.common.report.ReportManager;
import com.bokecc.common.report.ResponseCallback;
import com.bokecc.common.utils.Logger;
import com.bokecc.engine.CcImManager;
import com.bokecc.engine.im.audio.AudioEngine;
import com.bokecc.live.model.StreamViewState;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CustomCallback;
import com.bokecc.sskt.base.callback.IMServerListener;
import com.bokecc.sskt.base.callback.OnAnswerNamedListener;
import com.bokecc.sskt.base.callback.OnBallotListener;
import com.bokecc.sskt.base.callback.OnBarLeyListener;
import com.bokecc.sskt.base.callback.OnBrainStomListener;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.callback.OnFollowUpdateListener;
import com.bokecc.sskt.base.callback.OnInterWramMediaListener;
import com.bokecc.sskt.base.callback.OnInterludeMediaListener;
import com.bokecc.sskt.base.callback.OnLockListener;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.callback.OnMediaSyncListener;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnOperationDocListener;
import com.bokecc.sskt.base.callback.OnPPTTriggerListener;
import com.bokecc.sskt.base.callback.OnPublishMessageListener;
import com.bokecc.sskt.base.callback.OnReceiveNamedListener;
import com.bokecc.sskt.base.callback.OnRecivePublishError;
import com.bokecc.sskt.base.callback.OnRollCallListener;
import com.bokecc.sskt.base.callback.OnRoomTimerListener;
import com.bokecc.sskt.base.callback.OnSendCupListener;
import com.bokecc.sskt.base.callback.OnSendFlowerListener;
import com.bokecc.sskt.base.callback.OnSendHammerListener;
import com.bokecc.sskt.base.callback.OnServerListener;
import com.bokecc.sskt.base.callback.OnStartNamedListener;
import com.bokecc.sskt.base.callback.OnTeacherDownListener;
import com.bokecc.sskt.base.callback.OnTeacherGoListener;
import com.bokecc.sskt.base.callback.OnVideoControlListener;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.LogoutRequest;
import com.bokecc.sskt.base.listener.CCDomSyncBackupListener;
import com.bokecc.sskt.base.listener.CCInteractListener;
import com.bokecc.sskt.base.messaging.MqttManager;
import com.bokecc.sskt.base.mqtt.token.MqttSession;
import com.bokecc.sskt.base.socket.CCSocketManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 上层客户接口类
 */
public final class CCAtlasClient {

    private CCInteractBean interactBean;
    private Context context;
    /**
     * Written as volatile so threads other than the caller see the change; disconnectSocket() sets
     * it to null during leave().
     */
    private volatile RoomContext roomContext;

    public OnNotifyStreamListener mClientObserver;
    private HashMap cupCounts = new HashMap();
    private HashMap flowerCounts = new HashMap();

    /**
     * Holds only the streams recorded by SubscribeStream(). The subscribe methods reject any
     * stream already in this list or in removedStreams.
     */
    private CopyOnWriteArrayList<StreamViewState> localStreams = new CopyOnWriteArrayList();
    public CopyOnWriteArrayList<StreamViewState> mAllRemoteStreams = new CopyOnWriteArrayList();
    /**
     * Any stream in this list is refused by every subscribe method. Nothing in this class adds to
     * it, and disconnectSocket() is what empties it.
     */
    private CopyOnWriteArrayList<StreamViewState> removedStreams = new CopyOnWriteArrayList();
    public CopyOnWriteArrayList<SubscribeRemoteStream> mNotifyRemoteStreams = new CopyOnWriteArrayList();
    public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams = new CopyOnWriteArrayList();
    private CopyOnWriteArrayList<StreamViewState> pendingStreams = new CopyOnWriteArrayList();
    public ConcurrentHashMap<String, SubscribeRemoteStream> subRemoteStreams = new ConcurrentHashMap<String,
            SubscribeRemoteStream>();

    private LiveManager liveManager;
    private boolean doubleTeacherEnabled = false;
    private boolean audioDisabled = false;

    private ArrayList<String> auditorGagList = new ArrayList<>();
    // 保存流对象id与subscribe生成的renderView的map
    private final HashMap<Object, SurfaceView> surfaceViews = new HashMap<>();

    private final HashMap<Object, CCAtlasCallBack> callbackMap = new HashMap<>();
    private CCDomSyncBackupListener domSyncBackupListener;
    private CCAtlasCallBack<CCInteractBean> interactCallback;

    private boolean autoRetry;

    /**
     * These lists are static, so every instance shares them. A leave() on any instance clears them
     * for all instances.
     */
    private static ArrayList<String> pendingNamedUsers = new ArrayList<>();
    private static ArrayList<String> msgIdCache = new ArrayList<>();

    private IMServerListener imServerListener;
    private OnServerListener serverListener;
    private CustomCallback customCallback;
    private AudioEngine audioEngine;
    private String roomId2;

    private OnMediaSyncListener mediaSyncListener;
    private OnStartNamedListener startNamedListener;
    private OnReceiveNamedListener receiveNamedListener;
    private OnAnswerNamedListener answerNamedListener;
    private OnRoomTimerListener roomTimerListener;
    private OnRollCallListener rollCallListener;
    private OnTeacherGoListener teacherGoListener;
    private OnInterludeMediaListener interludeMediaListener;
    private OnBrainStomListener brainStormListener;
    private OnTeacherDownListener teacherDownListener;
    private OnBallotListener ballotListener;
    private OnSendCupListener sendCupListener;
    private OnSendFlowerListener sendFlowerListener;
    private OnSendHammerListener sendHammerListener;
    private OnPPTTriggerListener pptTriggerListener2;
    private CCInteractListener interactListener;
    private OnLockListener lockListener;
    private OnFollowUpdateListener followUpdateListener;
    private OnRecivePublishError publishErrorListener;
    private OnInterWramMediaListener interWramMediaListener;

    private OnVideoControlListener videoControlListener;
    private OnPublishMessageListener publishMessageListener;
    private OnClassStatusListener classStatusListener;
    private OnMediaListener mediaListener;
    private OnOperationDocListener operationDocListener;
    private OnBarLeyListener barLeyListener;

    /**
     * Local audio is turned off whenever liveManager exists. audioDisabled is set even if it does
     * not. The broadcast only happens while interactBean is set, which means before leave() has
     * cleared it.
     */
    public void disableAudio(boolean isDoBroadcast) {
        Logger.log("CCAtlasClient", "1-5/disableAudio?isDoBroadcast=" + isDoBroadcast);
        if (liveManager != null)
            liveManager.setLocalAudioEnabled(false);
        audioDisabled = true;
        if (isDoBroadcast) {
            if (null != interactBean) {
                applyUserSetting(false, 0);
                CCSocketManager.getInstance().sockettoggleAudio(false, interactBean
                        .getUserId());
            }
        }
    }


    /**
     * Always returns null. The corner is applied to the passed view itself, and nothing happens
     * when liveManager is null.
     */
    public View setViewCorner(View view, int cornerMode) {
        if (liveManager != null)
            liveManager.setCorner(view, cornerMode);
        return null;
    }

    /**
     * Always returns null. The rotation is applied to the passed view itself.
     */
    public View rotateView(View view, int orientation, int coverRate, int pictureRate) {
        if (liveManager != null)
            liveManager.rotateView(view, orientation, coverRate, pictureRate);
        return null;
    }


    /**
     * 订阅远端流
     * @param remoteStream  远端流对象
     * @param renderMode    渲染模式
     * @param callback      订阅后的回调实例
     * @throws StreamException
     */
    public synchronized void SubscribeStream(StreamViewState remoteStream,int renderMode, CCAtlasCallBack<StreamViewState>
            callback) throws StreamException {
        // Same as the four-argument form with mirroring off.
        SubscribeStream(remoteStream,renderMode,callback,false);


    }


    /**
     * 订阅远端流
     * @param remoteStream  远端流对象
     * @param renderMode    渲染模式
     * @param callback      SDK回调实例
     * @param isMirror      view是否镜像
     * @throws StreamException
     */
    public synchronized void SubscribeStream(StreamViewState remoteStream,int renderMode, CCAtlasCallBack<StreamViewState>
            callback,boolean isMirror) throws StreamException {
        // The checks run in this order, so a missing interactBean is reported before a null
        // stream. After leave(), interactBean is null, so this throws before it reaches
        // liveManager, which leave() also sets to null.
        Logger.log("CCAtlasClient", "1-6/SubscribeStream?renderMode=" + renderMode + "&mirror=" + isMirror);
        if (this.interactBean == null) {
            throw new StreamException("InteractBean is null");
        } else if (remoteStream == null) {
            throw new StreamException("remoteStream is null");
        } else if (localStreams.contains(remoteStream)){
            throw new StreamException("Can not subscribe to a stream that has been subscribed");
        } else if (removedStreams.contains(remoteStream)) {
            throw new StreamException("Can not subscribe to a stream that has been removed");
        }else {

            // Video and audio are switched on before the surface is created, whatever the user's
            // mute flags are. The mute map is only consulted by the other subscribe paths.
            liveManager.setStreamVideo(remoteStream, true);
            liveManager.setStreamAudio(remoteStream, true);
            SurfaceView renderView = liveManager.subscribeSurface(context, remoteStream,renderMode,isMirror);
            // A null surface records nothing and invokes no callback, so the caller gets no notice
            // that the subscribe failed.
            if (renderView != null) {
                surfaceViews.put(remoteStream.getDisplayName(), renderView);
                remoteStream.setSurfaceView(renderView);
                // Only a successful SubscribeStream() adds here. That is why isSubscribeStream()
                // and the duplicate check recognise these streams and no others.
                localStreams.add(remoteStream);
                callbackMap.put(remoteStream.getDisplayName(), callback);
                notifySuccess(callback, remoteStream);
                Logger.log("CCAtlasClient", "subscribe:success!");
            } else {
                Logger.log("CCAtlasClient", "subscribe:fail!");
            }
        }
    }

    /**
     * 新增 订阅远端流
     * @param context       view的上下文
     * @param remoteStream  远端流对象
     * @param renderMode    渲染模式
     * @param isMirror      是否镜像
     * @param callback      SDK回调实例
     * @throws StreamException
     */
    public synchronized void SubscribeStream2(Context context,StreamViewState remoteStream, int renderMode, boolean
            isMirror,CCAtlasCallBack<StreamViewState> callback) throws
            StreamException {
        // Unlike SubscribeStream(), this never adds the stream to localStreams. Calling it twice
        // for the same stream is therefore not rejected as a duplicate.
        Logger.log("CCAtlasClient", "1-6/SubscribeStream2?renderMode=" + renderMode + "&mirror=" + isMirror);
        if (this.interactBean == null){
            throw new StreamException("InteractBean is null");
        } else if (remoteStream == null){
            throw new StreamException("remoteStream is null");
        } else if (localStreams.contains(remoteStream)){
            throw new StreamException("Can not subscribe to a stream that has been subscribed");
        } else if ( removedStreams.contains(remoteStream) ){
            throw new StreamException("Can not subscribe to a stream that has been removed");
        } else {
            // Applied before the view is created so playback starts in the user's mute state. If a
            // user has no entry in the mute map, both audio and video are played.
            muteStream(remoteStream);
            View renderView = liveManager.subscribeView(context, remoteStream, renderMode, isMirror);
           if (renderView != null){
                remoteStream.setRenderView(renderView);
                notifySuccess(callback, remoteStream);
                Logger.log("CCAtlasClient", "subscribe:success!");
            } else {
                Logger.log("CCAtlasClient", "subscribe:fail!");
            }

        }
    }

    /**
     * 新增 订阅远端流
     * @param context       view的上下文
     * @param remoteStream  远端流对象
     * @param renderMode    渲染模式
     * @param isMirror      是否镜像
     * @throws StreamException
     */
    public synchronized View subscribeRemoteStream(Context context,StreamViewState remoteStream, int renderMode, boolean
            isMirror) throws StreamException {
        // Same checks as SubscribeStream2(), but the view is returned instead of passed to a
        // callback. Null means the subscribe failed. The stream is not recorded in localStreams.
        Logger.log("CCAtlasClient", "1-6/subscribeRemoteStream?remoteStreamId" + (remoteStream != null ? remoteStream
                .getDisplayName() : "null") + "&renderMode=" + renderMode + "&mirror=" + isMirror);

        if (this.interactBean == null){
            throw new StreamException("InteractBean is null");
        } else if (remoteStream == null){
            throw new StreamException("remoteStream is null");
        } else if (localStreams.contains(remoteStream)){
            throw new StreamException("Can not subscribe to a stream that has been subscribed");
        } else if ( removedStreams.contains(remoteStream) ){
            throw new StreamException("Can not subscribe to a stream that has been removed");
        } else {
            muteStream(remoteStream);
            View renderView = liveManager.subscribeView(context, remoteStream, renderMode, isMirror);
            if (renderView != null){
                Logger.log("CCAtlasClient", "subscribe:success!");
                return renderView;
            } else {
                Logger.log("CCAtlasClient", "subscribe:fail!");
                return null;
            }

        }
    }


    /**
     * 取消订阅远端流
     * @param subscribeStream   要取消订阅的流对象
     * @param callback      SDK回调实例
     * @throws StreamException
     */
    public synchronized void unSubscribeStream(StreamViewState subscribeStream, final CCAtlasCallBack<Void>
            callback) throws StreamException {
        // After leave() has cleared interactBean this returns silently and the callback is never
        // called. A null stream still throws.
        Logger.log("CCAtlasClient", "1-6/unSubscribeStream?remoteStreamId" + (subscribeStream != null ?
                subscribeStream.getDisplayName() : "null"));
        if (this.interactBean == null) {
            return;
        } else if (subscribeStream == null) {
            throw new StreamException("remoteStream is null");
        } else {
            // Audio and video are stopped before the stream is removed from liveManager.
            this.liveManager.setStreamAudio(subscribeStream, false);
            this.liveManager.setStreamVideo(subscribeStream, false);
            this.liveManager.removeStream(subscribeStream);

            // Removing the stream from localStreams allows it to be subscribed again. Its entries
            // in surfaceViews and callbackMap are left in place, and it is not added to
            // removedStreams.
            this.localStreams.remove(subscribeStream);
            notifySuccess(callback, null);
            Logger.log("CCAtlasClient", "unSubscribeStream:success!");
        }
    }


    /**
     * 创建远端流view
     * @param context       view的上下文
     * @param remoteStream  远端流对象
     * @param renderMode    渲染模式
     */
    public SurfaceView setSubRender(Context context,StreamViewState remoteStream, int renderMode) {
        // Same as the four-argument form with mirroring off.
        return setSubRender(context, remoteStream, renderMode, false);
    }

    /**
     * 创建远端流view
     * @param context       view的上下文
     * @param remoteStream  远端流对象
     * @param renderMode    渲染模式
     * @param mirror        是否镜像
     */
    public SurfaceView setSubRender(Context context,StreamViewState remoteStream, int renderMode, boolean mirror) {
        // A null remoteStream asks for a local preview view instead of a remote one. Null is
        // returned when interactBean is unset.
        Logger.log("CCAtlasClient", "1-6/setSubRender?streamId" + (remoteStream != null ? remoteStream.getDisplayName()
                : "null") + "&renderMode=" + renderMode + "&mirror=" + mirror);

        checkSdkInit();
        if (this.interactBean == null) {
            return null;
        } else if (remoteStream == null) {
            if(this.liveManager != null)
                return this.liveManager.createLocalView(context, renderMode);
        } else {
            if(this.liveManager != null)
                return this.liveManager.subscribeSurface(context, remoteStream, renderMode, mirror);
        }
        muteStream(remoteStream);
        return null;
    }

    /**
     * 新增 创建远端流view
     * @param context       view的上下文
     * @param remoteStream  远端流对象
     * @param renderMode    渲染模式
     * @param isMirror      是否镜像
     */
    public View setSubRender2(Context context,StreamViewState remoteStream, int renderMode, boolean isMirror) {
        // A null remoteStream yields a local render view. In that case the muteStream() call below
        // returns at once.
        Logger.log("CCAtlasClient", "1-6/setSubRender2?streamId" + (remoteStream != null ? remoteStream.getDisplayName
                () : "null") + "&renderMode=" + renderMode + "&mirror=" + isMirror);

        checkSdkInit();
        View renderView = null;
        if (this.interactBean == null) {
            return null;
        } else if (remoteStream == null) {
            if(this.liveManager != null)
                renderView = this.liveManager.createLocalRenderView(context, renderMode);

        } else {
            if(this.liveManager != null)
                renderView = this.liveManager.subscribeView(context, remoteStream, renderMode, isMirror);

        }
        // Mute state is applied after the view exists. When liveManager is null, the calls inside
        // muteStream() have no effect.
        muteStream(remoteStream);
        return renderView;
    }

    /**
     * Sets audio and video playback from the user's entry in the mute map. A null stream is
     * ignored.
     */
    private void muteStream(StreamViewState remoteStream) {
        Logger.log("CCAtlasClient", "1-6/muteStream?streamId" + (remoteStream != null ? remoteStream.getDisplayName() :
                "null"));
        if (remoteStream == null) {
            return;
        }
        CCUser userBean = getMuteUserMap(remoteStream.getUserId());
        if (userBean != null) {
            //根据用户的静音状态决定播放或暂停
            if (userBean.isMuteVideo()) {
                pauseVideo(remoteStream);
            } else {
                //播放视频
                playVideo(remoteStream);
            }
            if (userBean.isMuteAudio()) {
                //暂停播放音频流
                pauseAudio(remoteStream);
            } else {
                //播放音频
                playAudio(remoteStream);
            }

        } else {
            //播放视频
            playVideo(remoteStream);
            //播放音频
            playAudio(remoteStream);
        }
    }

    /**
     * 流是否已订阅
     * @param subscribeStream
     */
    public boolean isSubscribeStream(StreamViewState subscribeStream) {
        // Only streams stored by SubscribeStream() are searched. Views from SubscribeStream2() or
        // subscribeRemoteStream() are not counted.
        Logger.log("CCAtlasClient", "1-6/isSubscribeStream?remoteStreamId" + (subscribeStream != null ? subscribeStream
                .getDisplayName() : "null"));

        for (int i = 0; i < this.localStreams.size(); ++i) {
            if (this.localStreams.get(i).getDisplayName() == subscribeStream.getDisplayName()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 暂停播放音频流
     * @param subscribeStream
     */
    public boolean pauseAudio(StreamViewState subscribeStream) {
        Logger.log("CCAtlasClient", "1-6/pauseAudio?streamId" + (subscribeStream != null ? subscribeStream
                .getDisplayName() : "null"));
        boolean isSuccess = true;
        if (this.liveManager != null && subscribeStream != null) {
            this.liveManager.setStreamAudio(subscribeStream, false);
        }

        return isSuccess;
    }

    /**
     * 播放远端流音频
     * @param subscribeStream
     */
    public boolean playAudio(StreamViewState subscribeStream) {
        Logger.log("CCAtlasClient", "1-6/playAudio?streamId" + (subscribeStream != null ? subscribeStream
                .getDisplayName() : "null"));
        boolean isSuccess = true;
        if (this.liveManager != null && subscribeStream != null) {
            this.liveManager.setStreamAudio(subscribeStream, true);
        }
        return isSuccess;
    }

    /**
     * 暂停播放远端流视频
     * @param subscribeStream
     */
    public boolean pauseVideo(StreamViewState subscribeStream) {
        Logger.log("CCAtlasClient", "1-6/pauseVideo?streamId" + (subscribeStream != null ? subscribeStream
                .getDisplayName() : "null"));
        boolean isSuccess = false;
        if (this.liveManager != null && subscribeStream != null) {
            this.liveManager.setStreamVideo(subscribeStream, false);
        }

        return isSuccess;
    }

    /**
     * 播放远端流视频
     * @param subscribeStream
     */
    public boolean playVideo(StreamViewState subscribeStream) {
        Logger.log("CCAtlasClient", "1-6/playVideo?streamId" + (subscribeStream != null ? subscribeStream
                .getDisplayName() : "null"));
        boolean isSuccess = false;
        if (this.liveManager != null && subscribeStream != null) {
            this.liveManager.setStreamVideo(subscribeStream, true);
        }
        return isSuccess;
    }

    /**
     * Has no effect while liveManager is null, for example after leave().
     */
    public void setVideoMirrorMode(int mode) {
        Logger.log("CCAtlasClient", "1-6/setVideoMirrorMode?mode" + mode);
        if (this.liveManager != null) {
            this.liveManager.setMirrorMode(mode);
        }
    }


    /**
     * 离开房间
     * @param callback SDK回调实例
     */
    public synchronized void leave(final CCAtlasCallBack<Void> callback) {
        // Any exception during teardown is only printed. In that case the callback is not called.
        try {
            Logger.log("CCAtlasClient", "1-7/leave");
            // The report is sent before anything below is torn down.
            reportLog();

            // Local publishing is stopped before the player and liveManager are released.
            unLocalPublish(null);
            // A logout request is made only when autoRetry is set.
            if(autoRetry)
                logOut();
            closePlayer();
            if (liveManager != null) {
                liveManager.release();
                // Set to null so that later calls take their liveManager-null branches instead of
                // using a released manager.
                liveManager = null;
            }
            disconnectSocket();
            if (cupCounts != null) {
                cupCounts.clear();
            }
            if (flowerCounts != null) {
                flowerCounts.clear();
            }
            resetMuteState();
            // Invoked synchronously on the calling thread, and only after every teardown step has
            // finished without throwing.
            if (callback != null)
                callback.onSuccess(null);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void disconnectSocket() {
        // Clears all stream and view bookkeeping, then drops the room and user state. Only the
        // listeners nulled below are cleared. Those set by setOnServerListener(),
        // setOnTeacherDownListener(), setOnSendCupListener() and the other setters stay registered
        // after leave().
        Logger.log("CCAtlasClient", "1-7/disconnectSocket");
        surfaceViews.clear();
        callbackMap.clear();
        auditorGagList.clear();
        mNotifyRemoteStreams.clear();
        localStreams.clear();
        removedStreams.clear();
        mSubableRemoteStreams.clear();
        subRemoteStreams.clear();
        mAllRemoteStreams.clear();
        pendingStreams.clear();
        pendingNamedUsers.clear();
        msgIdCache.clear();

        this.mClientObserver = null;
        this.roomContext = null;
        this.interactBean = null;
        this.domSyncBackupListener = null;
        this.imServerListener = null;
        this.customCallback = null;
        this.doubleTeacherEnabled = false;
        this.mediaSyncListener = null;
        this.teacherGoListener = null;
        this.interactListener = null;
        this.ballotListener = null;
        this.answerNamedListener = null;
        this.interactCallback = null;
        this.audioEngine = null;
        this.brainStormListener = null;
        this.classStatusListener = null;
        this.pptTriggerListener2 = null;
        this.followUpdateListener = null;
        this.interWramMediaListener = null;
        this.interludeMediaListener = null;

        // The shared socket, MQTT and IM singletons are released here. Any other instance that
        // uses them loses them as well.
        CCSocketManager.getInstance().release();
        MqttManager.getInstance().release();
        MqttSession.getInstance().disconnect();
        CcImManager.registerListeners().disconnect();
    }


    /**
     * 上报日志
     */
    private void reportLog(){
        // Nothing is reported unless both the room id and the user id are non-empty. With room
        // "r1" and user "u9", the pack id is "r1_u9".
        final String roomId = getRoomId();
        String userid = getUserIdInPusher();
        if(roomId == null || roomId.length() == 0){
            Logger.logMessage("reportLog?roomId == null");
            return;
        }
        if(userid == null || userid.length() == 0){
            Logger.logMessage("reportLog?userid == null");
            return;
        }
        final String packId = roomId + "_" + userid;
        ReportManager.getInstance().report(packId, new ResponseCallback<String>() {

            @Override
            public void onSuccess(String data) {
                // The response body is not used. Success and failure are only logged.
                Logger.logMessage("reportLog?response");
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Logger.logMessage("reportLog?errorCode=" + errorCode + "&errorMsg=" + msg);
            }
        });
    }

    /**
     * 登出
     */
    private void logOut(){
        Logger.log("CCAtlasClient", "logOut");
        // Uses roomId2 as it stands at call time. Both outcomes of the request are ignored.
        new LogoutRequest(roomId2, new CCRequestCallback<String>() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    /**
     * Each setter holds a single listener, so a new one replaces the old one. Passing null clears
     * it.
     */
    public void setOnServerListener(OnServerListener l) {
        serverListener = l;
    }

    public void setOnFollowUpdateListener(OnFollowUpdateListener followUpdateListener) {
        this.followUpdateListener = followUpdateListener;
    }

    public void setOnTeacherDownListener(OnTeacherDownListener l) {
        teacherDownListener = l;
    }

    public void setOnReceiveNamedListener(OnReceiveNamedListener listener) {
        this.receiveNamedListener = listener;
    }

    public void setOnStartNamedListener(OnStartNamedListener l) {
        startNamedListener = l;
    }

    public void setOnAnswerNamedListener(OnAnswerNamedListener l) {
        answerNamedListener = l;
    }

    public void setOnRoomTimerListener(OnRoomTimerListener l) {
        roomTimerListener = l;
    }

    public void setOnRollCallListener(OnRollCallListener l) {
        rollCallListener = l;
    }

    public void setOnBrainStomListener(OnBrainStomListener l) {
        brainStormListener = l;
    }

    public void setOnBallotListener(OnBallotListener l) {
        ballotListener = l;
    }

    public void setOnSendCupListener(OnSendCupListener l) {
        sendCupListener = l;
    }

    public void setOnSendFlowerListener(OnSendFlowerListener l) {
        sendFlowerListener = l;
    }

    public void setOnSendHammerListener(OnSendHammerListener l) {
        sendHammerListener = l;
    }

    public void setInteractListener(CCInteractListener l) {
        interactListener = l;
    }

    public void setOnLockListener(OnLockListener l) {
        lockListener = l;
    }

    public void setOnRecivePublishError(OnRecivePublishError l) {
        publishErrorListener = l;
    }

    /**
     * @param listener 监听器实例
     */
    public void setOnInterWramMediaListener(OnInterWramMediaListener listener) {
        interWramMediaListener = listener;
    }

    public void setOnVideoControlListener(OnVideoControlListener l) {
        videoControlListener = l;
    }

    public void setOnPublishMessageListener(OnPublishMessageListener l) {
        publishMessageListener = l;
    }


    public void setOnClassStatusListener(OnClassStatusListener l) {
        classStatusListener = l;
    }

    public void setOnMediaListener(OnMediaListener l) {
        mediaListener = l;
    }

    public void setOnOperationDocListener(OnOperationDocListener l) {
        operationDocListener = l;
    }

    public void setOnBarLeyListener(OnBarLeyListener l) {
        barLeyListener = l;
    }

}
