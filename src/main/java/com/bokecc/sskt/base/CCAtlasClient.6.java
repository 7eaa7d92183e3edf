package com.bokecc.sskt.base;

import android.view.SurfaceView;
import com.bokecc.common.utils.Logger;
import com.bokecc.engine.CcImManager;
import com.bokecc.live.model.StreamViewState;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCSendDrawBean;
import com.bokecc.sskt.base.bean.CCSendPageChangeBean;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CCLiveEventCallBack;
import com.bokecc.sskt.base.callback.IMServerListener;
import com.bokecc.sskt.base.callback.OnBarLeyClientObserver;
import com.bokecc.sskt.base.callback.OnChatManagerListener;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnDomSyncListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherDocListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherSpeakDown;
import com.bokecc.sskt.base.callback.OnInterludeMediaListener;
import com.bokecc.sskt.base.callback.OnMediaSyncListener;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnPPTTriggerListener;
import com.bokecc.sskt.base.callback.OnRtmpSyncListener;
import com.bokecc.sskt.base.callback.OnSwitchOperateListener;
import com.bokecc.sskt.base.callback.OnSwitchSpeak;
import com.bokecc.sskt.base.callback.OnTalkerAudioStatusListener;
import com.bokecc.sskt.base.callback.OnTeacherGoListener;
import com.bokecc.sskt.base.callback.OnUserCountUpdateListener;
import com.bokecc.sskt.base.callback.OnUserHand;
import com.bokecc.sskt.base.callback.OnUserSyncMessageListener;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.request.StartLiveRequest;
import com.bokecc.sskt.base.common.network.request.StopLiveRequest;
import com.bokecc.sskt.base.common.report.ImStatusReporter;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.common.util.ToolsTemp;
import com.bokecc.sskt.base.doc.DrawBaseBean;
import com.bokecc.sskt.base.doc.LinePoint;
import com.bokecc.sskt.base.listener.CCDomSyncBackupListener;
import com.bokecc.sskt.base.socket.CCSocketManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CCAtlasClient {
    /**
     * 0 selects the path that stops and restarts the live around a platform switch. Any other
     * value takes the talker path, which only rejoins.
     */
    private int role;//这个只是自己的角色
    /**
     * Despite its name, this is set from published when a teacher switch starts. After the rejoin,
     * true restarts the live and republishes, and false just ends route optimization.
     */
    private boolean initialized;//是否在连麦
    private String roomId2;
    private String sessionToken;
    private String mAreaCode;

    private CCInteractBean interactBean;
    private CCLiveEventCallBack liveEventCallBack;

    private OnPPTTriggerListener pptTriggerListener2;
    /**
     * Set to true when the role-0 stop-live request succeeds and false when it fails. It is read
     * only at the start of the next teacher switch.
     */
    private boolean published = false;
    private CCDomSyncBackupListener domSyncBackupListener;
    private OnDomSyncListener domSyncListener;
    private OnMediaSyncListener mediaSyncListener;
    private OnSwitchOperateListener switchOperateListener = null;
    private OnDocSyncMessageListener docSyncMessageListener;
    private OnSwitchSpeak switchSpeakListener;//切换讲话
    private OnTalkerAudioStatusListener talkerAudioStatusListener;//是否有人在讲话
    private OnDoubleTeacherSpeakDown doubleTeacherSpeakDownListener;//双师切换讲话
    private OnDoubleTeacherDocListener doubleTeacherDocListener;//双师文档变更
    private OnTeacherGoListener teacherGoListener;
    private OnUserCountUpdateListener userCountUpdateListener;//人数回调
    private OnChatManagerListener chatManagerListener;//聊天
    private OnUserSyncMessageListener userSyncMessageListener;//用户同步消息
    private OnBarLeyClientObserver barLeyClientObserver;
    private IMServerListener imServerListener;
    private OnRtmpSyncListener rtmpSyncListener;
    private OnUserHand userHandListener;
    private OnInterludeMediaListener interludeMediaListener;//播放视频
    /**
     * Emptied when local publishing stops during a switch. The page rebuilds the preview on
     * onReloadPreview.
     */
    private final HashMap<Object, SurfaceView> surfaceViews = new HashMap<Object, SurfaceView>();
    public OnNotifyStreamListener mClientObserver;
    /**
     * Copy-on-write, so iterating never throws ConcurrentModificationException while callbacks
     * change the list. A talker rejoin empties it together with pendingStreams.
     */
    public CopyOnWriteArrayList<StreamViewState> mAllRemoteStreams
            = new CopyOnWriteArrayList<StreamViewState>();
    private CopyOnWriteArrayList<StreamViewState> pendingStreams
            = new CopyOnWriteArrayList<StreamViewState>();

    public void setOnChatListener(OnChatManagerListener listener) {
        this.chatManagerListener = listener;
    }

    public void setOnUserCountUpdateListener(OnUserCountUpdateListener listener) {
        this.userCountUpdateListener = listener;
    }

    public void setOnInterludeMediaListener(OnInterludeMediaListener listener) {
        this.interludeMediaListener = listener;
    }

    public void setOnRtmpSyncListener(OnRtmpSyncListener listener) {
        this.rtmpSyncListener = listener;
    }

    public void setOnUserHand(OnUserHand listener) {
        this.userHandListener = listener;
    }

    public void setOnTeacherGoListener(OnTeacherGoListener listener) {
        this.teacherGoListener = listener;
    }

    public void setDoubleTeacherDocListener(OnDoubleTeacherDocListener doubleTeacherDocListener) {
        this.doubleTeacherDocListener = doubleTeacherDocListener;
    }

    public void setDoubleTeacherSpeakDownListener(OnDoubleTeacherSpeakDown doubleTeacherSpeakDownListener) {
        this.doubleTeacherSpeakDownListener = doubleTeacherSpeakDownListener;
    }

    public void setOnTalkerAudioStatusListener(OnTalkerAudioStatusListener listener){
        this.talkerAudioStatusListener = listener;
    }

    /**
     * 播放视频LISETENR
     *
     * @param listener
     */
    public void setOnMediaSyncListener(OnMediaSyncListener listener) {
        this.mediaSyncListener = listener;
    }

    /**
     * 当前用户消息回调
     *
     * @param listener
     */
    public void setUserSyncMessageListener(OnUserSyncMessageListener listener) {
        this.userSyncMessageListener = listener;
    }

    /**
     * 文档被动画回调
     *
     * @param listener
     */
    public void setDocSyncMessageListener(OnDocSyncMessageListener listener) {
        this.docSyncMessageListener = listener;
    }

    /**
     * 切换讲话LISTNER
     * @param onSwitchSpeak
     */
    public void setOnSwitchSpeak(OnSwitchSpeak onSwitchSpeak){
        this.switchSpeakListener = onSwitchSpeak;
    }

    /**
     * Unlike the other setters, this one routes the observer through ObjectHelper.requireNonNull.
     * The other listeners are plain assignments that may hold null.
     */
    public void setOnNotifyStreamListener(final OnNotifyStreamListener observer) {
        ObjectHelper.requireNonNull(observer, "observer == null");
        this.mClientObserver = observer;
    }

    public void setCCLiveEventCallBack(CCLiveEventCallBack cCLiveEventCallBack) {
        this.liveEventCallBack = cCLiveEventCallBack;
    }

    public void setOnBarLeyClientObserver(final OnBarLeyClientObserver clientObserver) {
        this.barLeyClientObserver = clientObserver;
    }

    public void setOnDomSyncListener(OnDomSyncListener listener) {
        this.domSyncListener = listener;
    }

    public void setCCDomSyncBackupListener(CCDomSyncBackupListener listener) {
        this.domSyncBackupListener = listener;
    }

    public void setOnPPTTriggerListener(OnPPTTriggerListener pptTriggerListener) {
        this.pptTriggerListener2 = pptTriggerListener;
    }

    public void setOnIMServerListener(IMServerListener imServerListener) {
        this.imServerListener = imServerListener;
    }

    public void setOnSwitchOperateListener(OnSwitchOperateListener switchOperateListener) {
        this.switchOperateListener = switchOperateListener;
    }

    /**
     * Runs only for role 0. The order is fixed: stop the live and unpublish, tell students the new
     * platform, rejoin, then restore publishing. Any failing step reports onRouteOptimizationError
     * and stops there, so onStopRouteOptimization fires only when the whole chain succeeds.
     */
    private void teacherSwitchPlatform(final String platform, final String token) {
        if (role != 0) {
            return;
        }
        Logger.log("CCAtlasClient", "teacherSwitchPlatform:start");
        OnNotifyStreamListener observer = this.mClientObserver;
        if (observer != null) {
            observer.onStartRouteOptimization();
        }
        ImStatusReporter.onTeacherSwitchPlatform();
        // Taken before stopLocalPublish runs, because that call rewrites published. It therefore
        // holds the value left by the previous switch, and it decides after the rejoin whether the
        // live is restarted.
        this.initialized = published;
        stopLocalPublish(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // The old preview is stopped and its surfaces dropped before rejoining. The page
                // initializes the preview again on onReloadPreview.
                stopPreview();
                surfaceViews.clear();
                //给学生发送切换平台
                CCSocketManager.getInstance().sendSwitchPlatform(platform, sessionToken, interactBean.getRoom().getRoomId(), token);
                //在新的平台重新加入
                join(roomId2, sessionToken, mAreaCode, false, new CCAtlasCallBack<CCInteractBean>() {
                    @Override
                    public void onSuccess(CCInteractBean cCInteractBean) {
                        //加入房间
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                //因为要改变视图所以这个操作必须在主线程
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //加入上一个状态
                                        if (mClientObserver != null) {
                                            //通知页面初始化预览
                                            mClientObserver.onReloadPreview();
                                        }
                                        if (initialized) {
                                            //发送请求开始上课
                                            startLive2(1, new CCAtlasCallBack<Void>() {
                                                @Override
                                                public void onSuccess(Void aVoid) {
                                                    // Audio is enabled before publishing, but video only
                                                    // after publish succeeds, so a failed publish leaves
                                                    // video as it was.
                                                    enableAudio(true);

                                                    //开始推送
                                                    publish(new CCAtlasCallBack<Void>() {
                                                        @Override
                                                        public void onSuccess(Void aVoid) {
                                                            enableVideo(true);
                                                            //回调
                                                            if (mClientObserver != null) {
                                                                mClientObserver.onStopRouteOptimization();
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(int err, String errorMsg) {
                                                            Logger.log("CCAtlasClient", "onChangePlatform: publish:" + errorMsg);
                                                            if (mClientObserver != null) {
                                                                mClientObserver.onRouteOptimizationError(errorMsg);
                                                            }
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onFailure(int err, String errorMsg) {
                                                    Logger.log("CCAtlasClient", "onChangePlatform: switchPlatformToStartLive:" + errorMsg);
                                                    if (mClientObserver != null) {
                                                        mClientObserver.onRouteOptimizationError(errorMsg);
                                                    }
                                                }
                                            });
                                        } else {
                                            //回调
                                            if (mClientObserver != null) {
                                                mClientObserver.onStopRouteOptimization();
                                            }
                                        }
                                    }
                                });
                            }
                        }, 1000);
                    }

                    @Override
                    public void onFailure(int err, String errorMsg) {
                        Logger.log("CCAtlasClient", "onChangePlatform: join:" + errorMsg);
                        if (mClientObserver != null) {
                            mClientObserver.onRouteOptimizationError(errorMsg);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int err, String errorMsg) {
                Logger.log("CCAtlasClient", "onChangePlatform: unpublish:" + errorMsg);
                if (mClientObserver != null) {
                    mClientObserver.onRouteOptimizationError(errorMsg);
                }
            }
        });
    }


    /**
     * When interactBean is null this returns without invoking the callback, so a caller waiting on
     * it never continues. For role 0 the live is stopped before unpublishing, and a failed stop
     * forwards the error without unpublishing. A null callback skips the unpublish and leaves
     * published unchanged.
     */
    private void stopLocalPublish(final CCAtlasCallBack<Void> callback) {
        if (interactBean == null) {
            return;
        }
        if (role == 0) {
            stopLive2(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    if (callback != null) {
                        // published changes only inside this class, right here and in the failure
                        // branch below, and only when a callback was given.
                        CCAtlasClient.this.published = true;
                        unLocalPublish(callback);
                    }
                }

                @Override
                public void onFailure(int err, String errorMsg) {
                    if (callback != null) {
                        CCAtlasClient.this.published = false;
                        callback.onFailure(err, errorMsg);
                    }
                }
            });
        } else {
            if (callback != null) {
                unLocalPublish(callback);
            }
        }
    }

    /**
     * The callback must be non-null, because both branches call it without a check. It runs before
     * the result is logged.
     */
    private void stopLive2(final CCAtlasCallBack<Void> callback) {
        new StopLiveRequest(interactBean.getRoom().getRoomId(), sessionToken, new CCRequestCallback() {
                @Override
                public void onSuccess(Object obj) {
                    callback.onSuccess(null);
                    Logger.log("CCAtlasClient", "switchPlatformToStopLive: " + obj);
                }

                @Override
                public void onFailure(int err, String errorMsg) {
                    callback.onFailure(err, errorMsg);
                    Logger.log("CCAtlasClient", "switchPlatformToStopLive: " + errorMsg);
                }
        });
    }

    /**
     * The callback must be non-null because it is invoked unconditionally. On success the response
     * object is cast to String and stored as the live id, so a response of any other type throws
     * here before the callback runs.
     */
    private void startLive2(int liveType, final CCAtlasCallBack<Void> callback) {
        new StartLiveRequest(interactBean.getRoom().getRoomId(), sessionToken,
                liveType, new CCRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                if (interactBean != null) {
                    interactBean.setLiveId((String) obj);
                    interactBean.setLiveStatus(1);//直播状态设置成推流
                }
                Logger.log("CCAtlasClient", "startLive: " + obj.toString());
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(int err, String errorMsg) {
                callback.onFailure(err, errorMsg);
                Logger.log("CCAtlasClient", "switchPlatformToStopLive: " + errorMsg);
            }
        });
    }

    /**
     * Used for every role except 0. The client rejoins without unpublishing first. The remote
     * stream lists are emptied only once the join succeeds, so they are rebuilt from the new
     * platform.
     */
    private void talkerSwitchPlatform() {
        if (role == 0) {
            return;
        }
        ImStatusReporter.onTalkerSwitchPlatform();
        Logger.log("CCAtlasClient", "talkerSwitchPlatform");
        //在新的平台重新加入
        join(roomId2, sessionToken, mAreaCode, false, new CCAtlasCallBack<CCInteractBean>() {
            @Override
            public void onSuccess(CCInteractBean cCInteractBean) {
                Logger.log("CCAtlasClient", "studentSwitchPlatform: join:success");
                mAllRemoteStreams.clear();
                pendingStreams.clear();
                if (mClientObserver != null) {
                    mClientObserver.onReloadPreview();
                }
            }

            @Override
            public void onFailure(int err, String errorMsg) {
                Logger.log("CCAtlasClient", "studentSwitchPlatform: join:" + errorMsg);
                if (mClientObserver != null) {
                    mClientObserver.onRouteOptimizationError(errorMsg);
                }
            }
        });
        // Called right after the join is issued, without waiting for its result. A null observer
        // throws here; the exception is caught and printed, so the switch still proceeds.
        try {
            mClientObserver.onStudentDownMai();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 发送画笔
     */
    public void sendLine(String drawid, int page, String filename, int width, int height, String color, float thickness, ArrayList<LinePoint> data, String docId) {
        try {
            if (interactBean != null) {
                CCSocketManager.getInstance().line(interactBean.getUserName(), interactBean.getUserId(), drawid, page, filename, width, height, color, thickness, data, docId,interactBean.getLiveTime());
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
    /**
     * 通过IM发送画笔
     */
    public void sendLineToIM(CCSendDrawBean bean) {
        try {
            Logger.log("CCAtlasClient", "sendLineToIM=");
            JSONObject header=new JSONObject();
            if (interactBean != null) {
                header.put("msgId", generateMsgId());
                header.put("functionCode", "class-bluetooth-draw");
                header.put("liveId", interactBean.getLiveId());
                header.put("localTime", ToolsTemp.getLocalTimeISO8601());
                header.put("broadcast", bean.isBroadcast());
                ArrayList<String> userIds = bean.getToUserIdList();
                JSONArray toUserIdList=new JSONArray();
                // A null or empty list still writes toUserIdList, as an empty array.
                if (userIds != null && userIds.size() > 0){
                    for(String userId :userIds){
                        toUserIdList.put(userId);
                    }
                }
                header.put("toUserIdList", toUserIdList);
                header.put("eventName", "bluetooth_draw");
            }
            // Unlike the header, which is only filled when interactBean is non-null, this block
            // reads interactBean directly. A null bean therefore ends in the outer catch with no
            // message sent.
            JSONObject context=new  JSONObject();
            context.put("action", "bluetooth_draw");
            context.put("fromUserId", interactBean.getUserId());
            context.put("ownerUserId", bean.getOwnerUserId());
            context.put("ownerUserName", interactBean.getUserName());
            context.put("role", interactBean.getUserRole());
            String liveTime = interactBean.getLiveTime();
            // time is the number of seconds since liveTime, which is read as epoch milliseconds.
            // For example, liveTime "1000" and a current time of 62500 give (62500 - 1000) / 1000
            // = 61, truncated. A non-numeric value throws NumberFormatException, which the inner
            // catch does not handle. The outer catch then logs it and nothing is sent.
            if (null != liveTime){
                try {
                    if (liveTime.trim().length() != 0){
                        long timeStamp = Long.valueOf(liveTime);
                        context.put("time",(System.currentTimeMillis() - timeStamp)/1000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            JSONObject value=new  JSONObject();
            JSONObject data=new  JSONObject();
            JSONArray draw=new  JSONArray();
            data.put("alpha", 1);
            data.put("color", bean.getColor());
            data.put("viewername", interactBean.getUserName());
            data.put("viewerid", interactBean.getUserId());
            data.put("drawid", bean.getDrawId());
            data.put("docid", bean.getDocId());
            // The points get their own try block, so a bad point list leaves draw partly filled or
            // empty and the stroke is still sent.
            try {
                for(LinePoint p: bean.getPoints()){
                    JSONObject po=new  JSONObject();
                    po.put("x", p.x);
                    po.put("y", p.y);
                    draw.put(po);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            data.put("draw", draw);
            data.put("height", bean.getHeight());
            data.put("name", bean.getFileName());
            data.put("page", bean.getPage());
            data.put("thickness", bean.getThickness());
            data.put("type", 2);
            data.put("width", bean.getWidth());
            value.put("fileName", bean.getFileName());
            value.put("page", bean.getPage());
            value.put("data", data);

            context.put("value", value);
            String contextStr = context.toString();
            String headerStr = header.toString();
            CcImManager ccImManager = CcImManager.registerListeners();
            ccImManager.sendGeneralEvent(headerStr,contextStr);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * 翻页事件发送
     * @param bean
     */
    public void sendPageChangeToIM(CCSendPageChangeBean bean){
        try {
            Logger.log("CCAtlasClient", "sendPageChangeToIM=");
            JSONObject header=new JSONObject();
            // One id is generated and written both to header msgId and to value msgid, so the two
            // always match.
            String msgId = generateMsgId();
            if (interactBean != null) {
                header.put("msgId", msgId);
                header.put("functionCode", "class-bluetooth-page-change");
                header.put("liveId", interactBean.getLiveId());
                header.put("localTime", ToolsTemp.getLocalTimeISO8601());
                header.put("broadcast", bean.isBroadcast());

                ArrayList<String> userIds = bean.getToUserIdList();
                JSONArray toUserIdList=new JSONArray();
                if (userIds != null && userIds.size() > 0){
                    for(String userId :userIds){
                        toUserIdList.put(userId);
                    }
                }
                header.put("toUserIdList", toUserIdList);
                header.put("eventName", "bluetooth_page_change");
            }
            JSONObject context=new  JSONObject();
            // The value is attached before the time is parsed. If liveTime is missing or not
            // numeric, the event is still sent without time. If interactBean is null, the context
            // carries only action and the header stays empty, but it is still sent.
            try{
                context.put("action", "bluetooth_page_change");
                JSONObject value=new  JSONObject();
                value.put("docid", bean.getDocId());
                value.put("fileName", bean.getFileName());
                value.put("totalPage", bean.getTotalPage());
                value.put("liveid", interactBean.getLiveId());
                value.put("url", bean.getUrl());
                value.put("useSDK", bean.isUseSDK());
                value.put("mode", bean.getMode());
                value.put("page", bean.getPage());
                value.put("width", bean.getWidth());
                value.put("height", bean.getHeight());
                value.put("msgid",msgId);
                context.put("value", value);

                long liveTime = Long.valueOf(interactBean.getLiveTime()).longValue();
                context.put("time",(System.currentTimeMillis() - liveTime)/1000);
            }catch (Exception e){
                Logger.logException(e);
            }

            String contextStr = context.toString();
            String headerStr = header.toString();
            CcImManager ccImManager = CcImManager.registerListeners();
            ccImManager.sendGeneralEvent(headerStr,contextStr);
        }catch (Exception e){
            Logger.logException(e);
        }
    }


    /**
     * Returns null when interactBean is null. Otherwise the id is liveId_user_millis, for example
     * "abc_u1_1234". Two calls in the same millisecond produce the same id.
     */
    private String generateMsgId(){
        String msgId = null;
        if (interactBean != null){
            msgId = interactBean.getLiveId()
                    +"_" + getUserIdInPusher() + "_"
                    + System.currentTimeMillis();
        }

        return msgId;
    }


    /**
     * Same as the other sendLine, with type passed through to the socket call.
     */
    public void sendLine(int type, String drawid, int page, String filename, int width, int height, String color, float thickness, ArrayList<LinePoint> data, String docId) {
        try {
            if (interactBean != null) {
                CCSocketManager.getInstance().line(type, interactBean.getUserName(), interactBean.getUserId(), drawid, page, filename, width, height, color, thickness, data, docId,interactBean.getLiveTime());
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * 发送画笔信令
     */
    public void sendDrawData(DrawBaseBean bean) {
        try {
            if (interactBean != null) {
                CCSocketManager.getInstance().sendDrawData(bean, interactBean.getUserName(), interactBean.getUserId(),interactBean.getLiveTime());
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * 发送橡皮信令
     */
    public void sendEraser(String drawid, int page, String filename, int width, int height, String color, float thickness, ArrayList<LinePoint> data, String docId) {
        try {
            CCSocketManager.getInstance().eraser(interactBean.getUserName(), interactBean.getUserId(), drawid, page, filename, width, height, color, thickness, data, docId,interactBean.getLiveTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送撤销信令
     */
    public void undo(String drawid, int page, String filename, String docId) {
        try {
            CCSocketManager.getInstance().undo(interactBean.getUserId(), drawid, page, filename, docId,interactBean.getLiveTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The holder class is loaded on first access to instance, so the client is created lazily and
     * exactly once. JVM class initialization makes that creation thread-safe.
     */
    private static class InstanceHolder{
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }
}
