package com.bokecc.sskt.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import com.bokecc.common.stream.LiveManager;
import com.bokecc.common.utils.Logger;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCSharePBaseUtil;
import com.bokecc.sskt.base.bean.CCStartBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.bean.UserSetting;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnBarLeyListener;
import com.bokecc.sskt.base.callback.OnTeacherGoListener;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.request.LiveStatusRequest;
import com.bokecc.sskt.base.common.network.request.PublishStartReportRequest;
import com.bokecc.sskt.base.common.network.request.PublishStopReportRequest;
import com.bokecc.sskt.base.common.network.request.StartLiveRequest;
import com.bokecc.sskt.base.common.network.request.StopLiveRequest;
import com.bokecc.sskt.base.common.network.request.UpdateLianmaiStatusRequest;
import com.bokecc.sskt.base.common.report.ImStatusReporter;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.sskt.base.socket.CCSocketManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;

public final class CCAtlasClient {

    /**
     * Copy-on-write, so iteration works on a snapshot and does not throw if the list changes
     * meanwhile.
     */
    public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams = new CopyOnWriteArrayList<SubscribeRemoteStream>();
    /**
     * Key 0 holds the local preview.
     */
    private final HashMap<Object, SurfaceView> surfaceViews = new HashMap<Object, SurfaceView>();
    /**
     * Static, so the same frame rate is reported for every publish.
     */
    private static int frameRate = 50;
    /**
     * The default of 240 pairs with the bitrate of 250 below, matching the mapping in
     * setResolution.
     */
    private int defaultResolution = 240;
    private int bitrate = 250;

    private LiveManager streamManager;
    private int role;
    private int platform = 4;

    private volatile RoomContext roomContext;
    private volatile ArrayList<CCUser> onlineUsers;
    private volatile ArrayList<CCUser> previousOnlineUsers;
    private volatile boolean isClosing;
    ArrayList<CCUser> cachedUsers;

    @Deprecated
    private boolean isLegacyMode = false;
    private boolean published = false;

    private boolean autoRetry;

    private OnBarLeyListener barLeyListener;

    private OnTeacherGoListener teacherGoListener;


    private CCInteractBean interactBean;
    private boolean audioDisabled = false;
    private boolean ignoreSelfVideo = false;
    private boolean isAssistantOnline;

    /**
     * The holder is initialised on first use of the instance, so the SDK context must be available
     * by then. Class initialisation creates it only once.
     */
    private static class InstanceHolder {
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }

    /**
     * Returns the first user with role 0. Returns null when the list is null or no such user
     * exists.
     */
    public String getTeacherName() {
        checkSdkInit();
        ArrayList<CCUser> users = getUserList();
        String teacherName = null;
        if (users != null) {
            for (CCUser user : users) {
                if (user.getUserRole() == 0) {
                    teacherName = user.getUserName();
                    break;
                }
            }
        }
        return teacherName;
    }

    /**
     * Platform 2 matches a stream id that starts with the user id. Platform 1 matches a UID that
     * ends with the stream id. Any other platform, including the default 4, never matches. Returns
     * "" when nothing matches.
     */
    public String getUserName(String s) {
        checkSdkInit();
        ObjectHelper.requireNonNull(s, "streamId cannot be null");
        String userName = "";
        ArrayList<CCUser> rtcIds = getUserList();
        if (rtcIds != null) {
            for (int i = 0; i < rtcIds.size(); i++) {
                CCUser user = rtcIds.get(i);
                if (platform == 2) {
                    String userId = user.getUserId();
                    if (!TextUtils.isEmpty(userId) && s.startsWith(userId)) {
                        return user.getUserName();
                    }
                } else if (platform == 1) {
                    String uid = user.getUID();
                    if (!TextUtils.isEmpty(uid) && uid.endsWith(s)) {
                        return user.getUserName();
                    }
                }
            }
        }
        return userName;
    }


    /**
     * Defaults to mode 1 when no interactBean has been set.
     */
    public int getMediaMode() {
        checkSdkInit();
        return interactBean == null ? 1 : interactBean.getMediaMode();
    }

    /**
     * Users are matched by userId only, ignoring every other field.
     */
    private boolean containsUser(ArrayList<CCUser> users, CCUser user) {
        boolean result = false;
        for (CCUser cachedUser : users) {
            if (cachedUser.getUserId().equals(user.getUserId())) {
                result = true;
                break;
            }
        }
        return result;
    }


    private String sessionToken;

    public void setClearUserCache(boolean autoRetry) {
        this.autoRetry = autoRetry;
    }

    public HashMap<Object, SurfaceView> getSurfaceViewList() {
        return surfaceViews;
    }

    @Deprecated
    public CopyOnWriteArrayList<SubscribeRemoteStream> getSubscribeRemoteStreams() {
        return mSubableRemoteStreams;
    }

    public String getDomainUrl() {
        return CCSharePBaseUtil.getInstance().getString("severUrl");
    }

    /**
     * If several entries share the userId, the last one's join time wins. Returns null without a
     * room context or without a match.
     */
    public String getUserJoinTime(String userId) {
        String joinTime = null;
        if(roomContext == null){
            return null;
        }
        ArrayList<CCUser> onlineUsers = roomContext.getOnLineUsers();
        for (CCUser user : onlineUsers) {
            if (user.getUserId().equals(userId)) {
                joinTime = user.getJoinTime();
            }
        }
        return joinTime;
    }

    /**
     * Room-state handler. The order matters: the old online list is captured before parsing, then
     * the parsed list is compared by size to raise join and exit callbacks. Capturing after
     * parsing would compare the new list with itself and fire nothing.
     */
    private void handleRoomContext(String data, boolean isRoomStatus) throws JSONException {
        // Runs only once per client, because isClosing is then set. The stored live time grows by
        // how far the message timestamp lies behind now. For example, a live time of "1000" and a
        // timestamp 5000 ms old gives "6000". A non-numeric live time is logged and left
        // unchanged, but isClosing is still set.
        if (interactBean != null && interactBean.getLiveTime() != null && !isClosing) {
            long overTime = System.currentTimeMillis() - ParseUtil.parseTimestamp(data);
            try {
                long liveTime = Long.valueOf(interactBean.getLiveTime());
                interactBean.setLiveTime(String.valueOf(liveTime + overTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
            isClosing = true;
        }
        ArrayList<CCUser> oldOnlineUsers = null;
        if (roomContext != null) {
            oldOnlineUsers = roomContext.getOnLineUsers();
        }

        if (onlineUsers != null) {
            previousOnlineUsers = onlineUsers;
        }

        roomContext = ParseUtil.parseRoomContext(data, roomContext, interactBean);
        UserSetting userSetting = getInteractBean().getUserSetting();
        if (userSetting != null && streamManager != null) {
            streamManager.setLocalAudioEnabled(userSetting.isAllowAudio());
            streamManager.setLocalVideoEnabled(userSetting.isAllowVideo());
        }

        // Joins and exits are detected only by a change in list size. If one user leaves and
        // another joins in the same update, neither callback fires.
        if (oldOnlineUsers != null && roomContext != null && roomContext.getOnLineUsers().size() > oldOnlineUsers.size()) {
            notifyUserJoined(oldOnlineUsers);
        }

        if (previousOnlineUsers != null && roomContext != null && roomContext.getOnLineUsers().size() < previousOnlineUsers.size()) {
            notifyUserExited(previousOnlineUsers);
        }

        if (roomContext != null) {
            onlineUsers = roomContext.getOnLineUsers();
        }

        boolean hasInspector = false;
        // hasInspector becomes true when this client's own userId is in the online list with any
        // role other than 3. An interactBean role of "inspector" also counts, further below.
        for (CCUser user : roomContext.getOnLineUsers()) {
            if (interactBean != null && user.getUserId().equals(interactBean.getUserId()) && user.getUserRole() != 3) {
                handleUserDisconnect(user);
                hasInspector = true;
            }
        }
        if (interactBean != null && interactBean.getUserRole().equals("inspector")) {
            hasInspector = true;
        }

        // 自己不在在线列表中时重连 socket
        if (oldOnlineUsers != null && !hasInspector && !isAssistantOnline) {
            cachedUsers = oldOnlineUsers;
            CCSocketManager.getInstance().release();
            CCSocketManager.getInstance().init(buildChatUrl());
        }

        // The teacher counts as gone when no online user has role 0. The listener is told on every
        // room update, not only when this changes.
        if(teacherGoListener != null ) {
            boolean isTeacherLeav = true;
            for (CCUser u:roomContext.getOnLineUsers()) {
                if(u.getUserRole()==0) {
                    isTeacherLeav = false;
                }
            }
            teacherGoListener.OnTeacherGo(isTeacherLeav);
        }

        Logger.log("CCAtlasClient","---->atlas--1-->RoomContextListener: ");
        if (barLeyListener != null) {
            barLeyListener.onRoomContext(data);
        }
    }

    /**
     * The local preview is stored under key 0 in surfaceViews. For roles 1 and 3, an audio-only
     * media mode (0) turns off local video and broadcasts that. Local audio is turned off and
     * broadcast when the room does not allow everyone audio.
     */
    public SurfaceView startPreview(Context context, int renderMode) {
        Logger.log("CCAtlasClient", "1-5/startPreview?renderMode=" + renderMode);
        if (streamManager != null) {
            SurfaceView remoteSurfaceView = streamManager.createLocalPreview(context, renderMode);
            surfaceViews.put(0, remoteSurfaceView);
            if (role == 1 || role == 3) {
                if (getMediaMode() == 0) {
                    if (streamManager != null) {
                        streamManager.setLocalVideoEnabled(false);
                    }
                    applyUserSetting(false, 1);
                    CCSocketManager.getInstance().sockettoggleVideo(false, interactBean.getUserId());
                }
                if (!interactBean.isAllAllowAudio()) {
                    if (streamManager != null) {
                        streamManager.setLocalAudioEnabled(false);
                    }
                    applyUserSetting(false, 0);
                    CCSocketManager.getInstance().sockettoggleAudio(false, interactBean.getUserId());
                }
            }
            return remoteSurfaceView;
        }
        return null;
    }

    /**
     * Same rules as startPreview, but the returned view is not stored in surfaceViews.
     */
    public View startPreview2(Context context, int renderMode) {
        Logger.log("CCAtlasClient", "1-5/startPreview2?renderMode=" + renderMode);
        if (streamManager != null) {
            View mView = streamManager.createLocalPreviewView(context, renderMode);
            if (role == 1 || role == 3) {
                if (getMediaMode() == 0) {
                    if (streamManager != null) {
                        streamManager.setLocalVideoEnabled(false);
                    }
                    applyUserSetting(false, 1);
                    CCSocketManager.getInstance().sockettoggleVideo(false, interactBean.getUserId());
                }
                if (!interactBean.isAllAllowAudio()) {
                    if (streamManager != null) {
                        streamManager.setLocalAudioEnabled(false);
                    }
                    applyUserSetting(false, 0);
                    CCSocketManager.getInstance().sockettoggleAudio(false, interactBean.getUserId());
                }
            }
            return mView;
        }
        return null;
    }

    public void stopPreview() {
        Logger.log("CCAtlasClient", "1-5/stopPreview");
        if (streamManager != null) {
            streamManager.stopPreview();
        }
    }


    /**
     * 查询直播状态
     */
    public void getLiveStatus(final CCAtlasCallBack<CCStartBean> callBack) {
        Logger.log("CCAtlasClient", "1-5/getLiveStatus");
        if (interactBean == null) {
            callBack.onFailure(1009, "ERR_NO_InteractBean");
            return;
        }
        new LiveStatusRequest(interactBean.getRoom().getRoomId(), new CCRequestCallback<CCStartBean>() {
            @Override
            public void onSuccess(CCStartBean result) {
                if (interactBean != null) {
                    interactBean.setLiveId(result.getLiveId());
                }
                callBack.onSuccess(result);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    public void startLive(int isRecord, CCAtlasCallBack<Void> callBack) {
        startLive(isRecord, null, callBack);
    }

    public void startLive(final int isRecord, final String callbackData, final CCAtlasCallBack<Void> callBack) {
        Logger.log("CCAtlasClient", "1-5/startLive?isRecord=" + isRecord + "&callbackData=" + callbackData);
        if (interactBean == null) {
            callBack.onFailure(1009, "ERR_NO_InteractBean");
            return;
        }
        // Taken before the request so that the reports carry the time the start was asked for, not
        // when the answer came.
        final long sysUnixtime = System.currentTimeMillis();
        new StartLiveRequest(interactBean.getRoom().getRoomId(), sessionToken, isRecord, callbackData, new CCRequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                interactBean.setLiveId(result);
                interactBean.setLiveStatus(1);
                callBack.onSuccess(null);
                // The caller is told before the status report is sent.
                ImStatusReporter.reportStartLiveSuccess(interactBean.getRoom().getRoomId(), sessionToken, isRecord, sysUnixtime);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
                ImStatusReporter.reportStartLiveFailure(interactBean.getRoom().getRoomId(), sessionToken, isRecord, errorCode, errorMsg, sysUnixtime);
            }
        });
    }

    public void stopLive(final CCAtlasCallBack<Void> callBack) {
        Logger.log("CCAtlasClient", "1-5/stopLive");
        if (interactBean == null) {
            callBack.onFailure(1009, "ERR_NO_InteractBean");
            return;
        }
        new StopLiveRequest(interactBean.getRoom().getRoomId(), sessionToken, new CCRequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Mute state is reset only once the server confirms the stop.
                interactBean.setLiveStatus(0);
                resetMuteState();
                callBack.onSuccess(null);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 开启推流
     */
    public synchronized void publish(final CCAtlasCallBack<Void> callBack) {
        Logger.log("CCAtlasClient", "1-5/publish");
        if (published) {
            if (callBack != null) {
                callBack.onFailure(1007, "already publish");
            }
            return;
        }
        getLiveStatus(new CCAtlasCallBack<CCStartBean>() {
            @Override
            public void onSuccess(CCStartBean result) {
                if (result.getStart()) {
                    if (streamManager != null) {
                        if (role == 0) {
                            streamManager.publishStream();
                        } else {
                            streamManager.joinChannel();
                        }
                        callBack.onSuccess(null);
                    } else {
                        callBack.onFailure(1006, "joinChannel:streamManager=null!");
                    }
                } else {
                    callBack.onFailure(1008, "Live does not start");
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }


    /**
     * 关闭推流
     */
    public synchronized void unPublish(CCAtlasCallBack<Void> callBack) {
        Logger.log("CCAtlasClient", "1-5/unPublish");
        if (streamManager != null) {
            streamManager.stopPublish();
        }
        if (published) {
            reportPublishStop();
        }
        published = false;
        notifySuccess(callBack, null);
    }


    /**
     * 推流开始上报
     */
    private void reportPublishStart() {
        if (interactBean == null) {
            return;
        }
        new PublishStartReportRequest(interactBean.getRoom().getRoomId(), interactBean.getUserId(), streamManager.getStreamId(), interactBean.getLiveId(), bitrate, frameRate, defaultResolution);
    }

    /**
     * 推流结束上报
     */
    private void reportPublishStop() {
        if (interactBean == null) {
            return;
        }
        new PublishStopReportRequest(interactBean.getRoom().getRoomId(), interactBean.getUserId(), streamManager.getStreamId(), interactBean.getLiveId(), bitrate, frameRate, defaultResolution);
    }


    /**
     * 更新连麦状态
     */
    public void updateLianmaiStatusRequest(String streamId, String publishResult) {
        Logger.log("CCAtlasClient", "1-5/updateLianmaiStatusRequest?streamId=" + streamId + "&publishResult=" + publishResult);
        if (interactBean == null) {
            return;
        }

        final long sysUnixtime = System.currentTimeMillis();
        new UpdateLianmaiStatusRequest(interactBean.getRoom().getRoomId(), interactBean.getLiveId(), interactBean.getUserId(), streamId, publishResult, new CCRequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                isLegacyMode = true;
                ImStatusReporter.reportLianmaiStatus(interactBean.getRoom().getRoomId(), interactBean.getUserId(), interactBean.getAid(), 200, "", sysUnixtime);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                isLegacyMode = false;
                if (published) {
                    unpublish(null);
                }
                if (interactBean == null) {
                    return;
                }
                if (interactBean.getRoom() == null) {
                    return;
                }
                ImStatusReporter.reportLianmaiStatus(interactBean.getRoom().getRoomId(), interactBean.getUserId(), interactBean.getAid(), 400, errorMsg, sysUnixtime);
            }
        });
    }


    public void setResolution(int resolution) {
        setResolution(resolution, true);
    }

    /**
     * 设置分辨率（不超过房间最大分辨率），并据此设置码率
     *
     * @param resolution              分辨率
     * @param isVideoRenderPortrait   是否竖屏渲染
     */
    public void setResolution(int resolution, boolean isVideoRenderPortrait) {
        Logger.log("CCAtlasClient", "1-5/setResolution?resolution=" + resolution + "&isVideoRenderPortrait=" + isVideoRenderPortrait);
        if (resolution != 240 && resolution != 480 && resolution != 720 && resolution != 1080) {
            resolution = getDefaultResolution();
        }
        try {
            int maxResolution = interactBean.getMax_resolution();
            if (maxResolution == 1080) {
                if (resolution > 1080) {
                    resolution = 1080;
                }
            } else if (maxResolution == 720) {
                if (resolution > 720) {
                    resolution = 720;
                }
            } else if (maxResolution == 480) {
                if (resolution > 480) {
                    resolution = 480;
                }
            } else if (maxResolution == 240) {
                if (resolution > 240) {
                    resolution = 240;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        defaultResolution = resolution;

        // Bitrate follows the final resolution: 240→250, 480→500, 720→800, 1080→2000. For example,
        // asking for 1080 in a room capped at 720 yields 720 at 800.
        if (defaultResolution <= 240) {
            bitrate = 250;
        } else if (defaultResolution <= 480) {
            bitrate = 500;
        } else if (defaultResolution <= 720) {
            bitrate = 800;
        } else {
            bitrate = 2000;
        }
        // streamManager is not null-checked here, unlike the other stream calls.
        streamManager.setResolution(resolution, isVideoRenderPortrait);
    }

    /**
     * Returns every resolution up to and including the room maximum. It returns all four when
     * there is no interactBean or the maximum is not one of them.
     */
    public int[] getResolution() {
        Logger.log("CCAtlasClient", "1-5/getResolution");
        int[] allResolution = new int[]{240, 480, 720, 1080};
        if (interactBean == null) {
            return allResolution;
        }
        int maxResolution = interactBean.getMax_resolution();
        if (maxResolution == 240) {
            return new int[]{240};
        } else if (maxResolution == 480) {
            return new int[]{240, 480};
        } else if (maxResolution == 720) {
            return new int[]{240, 480, 720};
        } else if (maxResolution == 1080) {
            return new int[]{240, 480, 720, 1080};
        }
        return allResolution;
    }

    public int getDefaultResolution() {
        Logger.log("CCAtlasClient", "1-5/getDefaultResolution");
        int defaultResolution = 240;
        if (interactBean != null) {
            defaultResolution = interactBean.getDefault_resolution();
            if (defaultResolution != 240 && defaultResolution != 480 && defaultResolution != 720 && defaultResolution != 1080) {
                // A room default outside the four allowed values snaps to 720 when above 720,
                // otherwise to 240. For example, 900→720 and 360→240.
                defaultResolution = defaultResolution > 720 ? 720 : 240;
            }
        }
        return defaultResolution;
    }


    /**
     * Portrait maps to orientation 0 and landscape to 1. Returns false when there is no stream
     * manager.
     */
    public boolean setAppOrientation(boolean isPortrait) {
        Logger.log("CCAtlasClient", "1-5/setAppOrientation?isPortrait=" + isPortrait);
        if (streamManager != null) {
            if (isPortrait) {
                streamManager.setOrientation(0);
            } else {
                streamManager.setOrientation(1);
            }
            return true;
        }
        return false;
    }


    public boolean setAppOrientation(int mode) {
        Logger.log("CCAtlasClient", "1-5/setAppOrientation?orientation=" + mode);
        if (streamManager != null) {
            streamManager.setOrientation(mode);
            return true;
        }
        return false;
    }

    public boolean setLocalVideoMirror(boolean isMirror) {
        Logger.log("CCAtlasClient", "1-5/setLocalVideoMirror?mirror=" + isMirror);
        if (streamManager != null) {
            streamManager.setVideoMirror(isMirror);
            return true;
        }
        return false;

    }

    public boolean switchCamera() {
        Logger.log("CCAtlasClient", "1-5/switchCamera");
        if (streamManager != null) {
            return streamManager.switchCamera();
        }
        return false;
    }

    /**
     * The local change always applies. The user setting and socket broadcast happen only when
     * isDoBroadcast is true and a bean exists. A second argument of 1 to applyUserSetting is used
     * for video, and 0 for audio.
     */
    public void enableVideo(boolean isDoBroadcast) {
        Logger.log("CCAtlasClient", "1-5/enableVideo?isDoBroadcast=" + isDoBroadcast);
        if (streamManager != null) {
            streamManager.setLocalVideoEnabled(true);
        }
        ignoreSelfVideo = true;
        if (isDoBroadcast && interactBean != null) {
            applyUserSetting(true, 1);
            CCSocketManager.getInstance().sockettoggleVideo(true, interactBean.getUserId());
        }
    }

    public void disableVideo(boolean isDoBroadcast) {
        Logger.log("CCAtlasClient", "1-5/disableVideo?isDoBroadcast=" + isDoBroadcast);
        if (streamManager != null) {
            streamManager.setLocalVideoEnabled(false);
        }
        ignoreSelfVideo = true;
        if (isDoBroadcast && interactBean != null) {
            applyUserSetting(false, 1);
            CCSocketManager.getInstance().sockettoggleVideo(false, interactBean.getUserId());
        }
    }

    /**
     * Broadcast follows the same rule as enableVideo, using 0 for audio.
     */
    public void enableAudio(boolean isDoBroadcast) {
        Logger.log("CCAtlasClient", "1-5/enableAudio?isDoBroadcast=" + isDoBroadcast);
        if (streamManager != null) {
            streamManager.setLocalAudioEnabled(true);
        }
        audioDisabled = true;
        if (isDoBroadcast && interactBean != null) {
            applyUserSetting(true, 0);
            CCSocketManager.getInstance().sockettoggleAudio(true, interactBean.getUserId());
        }
    }

}
