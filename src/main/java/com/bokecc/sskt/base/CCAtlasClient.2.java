package com.bokecc.sskt.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bokecc.common.live.LiveEngineListener;
import com.bokecc.common.live.LiveManager;
import com.bokecc.common.utils.Logger;
import com.bokecc.courseware.im.callback.CoursewareCallback;
import com.bokecc.live.model.QualityStats;
import com.bokecc.live.model.SoundLevelInfo;
import com.bokecc.live.model.StreamViewState;
import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;
import com.bokecc.sskt.base.bean.CCCustomBean;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCSharePBaseUtil;
import com.bokecc.sskt.base.bean.CCSubScriptionBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.Count;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.NamedResult;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SendReward;
import com.bokecc.sskt.base.bean.UserSettingResult;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CCLiveEventCallBack;
import com.bokecc.sskt.base.callback.CCOnCoursewareListener;
import com.bokecc.sskt.base.callback.CustomCallback;
import com.bokecc.sskt.base.callback.OnAnswerNamedListener;
import com.bokecc.sskt.base.callback.OnBallotListener;
import com.bokecc.sskt.base.callback.OnBarLeyClientObserver;
import com.bokecc.sskt.base.callback.OnBarLeyListener;
import com.bokecc.sskt.base.callback.OnBrainStomListener;
import com.bokecc.sskt.base.callback.OnChatManagerListener;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnDomSyncListener;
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
import com.bokecc.sskt.base.callback.OnRoomBroadcastListener;
import com.bokecc.sskt.base.callback.OnRoomTimerListener;
import com.bokecc.sskt.base.callback.OnRtmpSyncListener;
import com.bokecc.sskt.base.callback.OnSendCupListener;
import com.bokecc.sskt.base.callback.OnSendFlowerListener;
import com.bokecc.sskt.base.callback.OnSendHammerListener;
import com.bokecc.sskt.base.callback.OnServerListener;
import com.bokecc.sskt.base.callback.OnStartNamedListener;
import com.bokecc.sskt.base.callback.OnSwitchOperateListener;
import com.bokecc.sskt.base.callback.OnTalkerAudioStatusListener;
import com.bokecc.sskt.base.callback.OnTeacherDownListener;
import com.bokecc.sskt.base.callback.OnUserCountUpdateListener;
import com.bokecc.sskt.base.callback.OnUserHand;
import com.bokecc.sskt.base.callback.OnUserSyncMessageListener;
import com.bokecc.sskt.base.callback.OnVideoControlListener;
import com.bokecc.sskt.base.common.report.ImStatusReporter;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.sskt.base.listener.CCDomSyncBackupListener;
import com.bokecc.sskt.base.listener.CCInteractListener;
import com.bokecc.sskt.base.messaging.SyncMessageListener;
import com.bokecc.sskt.base.mqtt.token.CoursewareIMListener;
import com.bokecc.sskt.base.socket.listener.ChatSocketListener;
import com.bokecc.sskt.base.socket.listener.CCPPTTriggerListener;
import com.bokecc.sskt.base.socket.listener.ClassSocketListener;
import com.bokecc.sskt.base.socket.listener.ConnectionListener;
import com.bokecc.sskt.base.socket.listener.DomSocketListener;
import com.bokecc.sskt.base.socket.listener.LiveSocketListener;
import com.bokecc.sskt.base.socket.listener.MediaSocketListener;
import com.bokecc.sskt.base.socket.listener.SwitchOperateListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single client that keeps the room state (interactBean, roomContext, sequence numbers, reward
 * counts, remote streams). It turns socket, MQ and live-engine events into state changes and calls
 * to the registered listeners. Every listener field may be null and is checked before each call.
 */
public final class CCAtlasClient {
    private ClassApiClient apiClient;
    private static ArrayList<String> msgIdCache = new ArrayList<String>();

    /**
     * Holder idiom: the instance is built on first use of InstanceHolder, and JVM class
     * initialisation runs it once. The Context is whatever CCInteractSDK holds at that moment.
     */
    private static class InstanceHolder
    {
        private static CCAtlasClient cSSKTClient = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }

    /**
     * Java runs field initializers, including those written below this constructor such as
     * liveManagerListener and cupCounts, before this body. Every socket listener is assigned
     * before registerSocketListeners at the end, so registration sees no null listener fields.
     */
    private CCAtlasClient(final Context context) {
        this.connectionListener = new ConnectionListener() {
            @Override
            public void onConnect() {
                // The pending join callback fires once, on the UI thread, and is cleared there. A
                // later reconnect does not deliver onSuccess again.
                if (CCAtlasClient.this.interactCallback != null) {
                    CCAtlasClient.this.runOnUiThread(new Runnable() {
                        public void run() {
                            CCAtlasClient.this.interactCallback.onSuccess(interactBean);
                            CCAtlasClient.this.interactCallback = null;
                        }
                    });
                }
                if (CCAtlasClient.this.serverListener != null) {
                    CCAtlasClient.this.serverListener.onConnect();
                }
                // An empty URL is reported when no interactBean exists yet.
                ImStatusReporter.reportSocketStatus(200, roomId, interactBean == null ? "" : interactBean.getChatURL());
            }

            @Override
            public void onReconnecting() {
                if (CCAtlasClient.this.serverListener != null) {
                    CCAtlasClient.this.serverListener.onReconnecting();
                }
                ImStatusReporter.reportSocketStatus(402, roomId, interactBean == null ? "" : interactBean.getChatURL());
            }

            @Override
            public void onReconnect() {
                if (CCAtlasClient.this.serverListener != null) {
                    CCAtlasClient.this.serverListener.onReconnect();
                }
                ImStatusReporter.reportSocketStatus(201, roomId, interactBean == null ? "" : interactBean.getChatURL());
            }

            @Override
            public void onDisconnect() {
                if (CCAtlasClient.this.serverListener != null) {
                    CCAtlasClient.this.serverListener.onDisconnect();
                }
                ImStatusReporter.reportSocketStatus(400, roomId, interactBean == null ? "" : interactBean.getChatURL());
            }

            @Override
            public void onReconnectFailed() {
                // Listeners get onDisconnect(3) before onReconnectFailed. A join still pending
                // fails with 8003, so its caller is not left waiting.
                if (CCAtlasClient.this.serverListener != null) {
                    CCAtlasClient.this.serverListener.onDisconnect(3);
                    CCAtlasClient.this.serverListener.onReconnectFailed();
                }
                if (CCAtlasClient.this.interactCallback != null) {
                    CCAtlasClient.this.runOnUiThread(new Runnable() {
                        public void run() {
                            CCAtlasClient.this.interactCallback.onFailure(8003,
                                    Logger.getResourceString(R.string.cc_join_error_socket));
                            CCAtlasClient.this.interactCallback = null;
                        }
                    });
                }
                ImStatusReporter.reportSocketStatus(401, roomId, interactBean == null ? "" : interactBean.getChatURL());
            }
        };

        this.chatSocketListener = new ChatSocketListener() {
            @Override
            public void chatmessagelistener(String data) {
                if (CCAtlasClient.this.chatManagerListener != null) {
                    CCAtlasClient.this.chatManagerListener.onChatMessage(data);
                }
            }

            @Override
            public void chatimagelistener(String data) {
                if (CCAtlasClient.this.chatManagerListener != null) {
                    CCAtlasClient.this.chatManagerListener.onChatImage(data);
                }
            }
        };
        liveSocketListener = new LiveSocketListener() {
            @Override
            public void startlivelistener(String data) {
                try {
                    // When already live, the engine is not restarted and onStart is not sent
                    // again. Only an empty or single-space live time is backfilled with the
                    // current millis.
                    if (interactBean.getLiveStatus() == 1) {
                        if (TextUtils.isEmpty(interactBean.getLiveTime())
                                || " ".equals(interactBean.getLiveTime())) {
                            interactBean.setLiveTime("" + System.currentTimeMillis());
                        }
                        return;
                    }
                    interactBean.setLiveTime("" + System.currentTimeMillis());
                    interactBean.setLiveStatus(1);
                    // Only non-zero roles start the engine here. onInitSuccess applies the same
                    // rule when initialisation finishes later.
                    if (role != 0) {
                        liveManager.startLive();
                    }
                    if (CCAtlasClient.this.classStatusListener != null) {
                        CCAtlasClient.this.classStatusListener.onStart();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.log("startlivelistener:" + e.getMessage());
                }

            }

            @Override
            public void stoplistener(String data) {
                try {
                    // Stopping is idempotent: a second stop message while status is already 0 does
                    // nothing. The reset order below is: status, double-teacher flag, engine stop,
                    // onStop, subscriptions, own permissions, every online user's permissions,
                    // local audio and video for the own user, cup counts, and finally stream
                    // removal.
                    if (interactBean.getLiveStatus() == 0) {
                        return;
                    }
                    interactBean.setLiveStatus(0);
                    CCAtlasClient.this.doubleTeacherEnabled = false;
                    if (role != 0) {
                        liveManager.stopLive();
                    }
                    if (CCAtlasClient.this.classStatusListener != null) {
                        CCAtlasClient.this.classStatusListener.onStop();
                    }
                    CCAtlasClient.this.subscriptionList.clear();
                    if (CCAtlasClient.this.interactBean != null) {
                        CCAtlasClient.this.interactBean.getUserSetting().setAllowAudio(true);
                        CCAtlasClient.this.interactBean.getUserSetting().setAllowVideo(true);
                        CCAtlasClient.this.interactBean.setLiveTime("0");
                        CCAtlasClient.this.interactBean.setLiveStatus(0);
                    }

                    // These early returns also skip clearing cupCounts and notifyStreamsRemoved
                    // when there is no room context or user list.
                    if (CCAtlasClient.this.roomContext == null) {
                        return;
                    }
                    List<CCUser> list = CCAtlasClient.this.roomContext.getOnLineUsers();
                    if (list == null)
                        return;
                    for (CCUser user : list) {
                        user.getUserSetting().setAllowAudio(true);
                        user.getUserSetting().setAllowVideo(true);
                        // Only the entry for the own user restores the local engine tracks and
                        // reports audio and video as enabled.
                        if(CCAtlasClient.this.interactBean != null && user.getUserId().equals(CCAtlasClient.this.interactBean.getUserId()))
                        {
                            if(CCAtlasClient.this.liveManager != null) {
                                CCAtlasClient.this.liveManager.setAudioEnabled(true);
                                CCAtlasClient.this.liveManager.setVideoEnabled(true);
                            }
                            if(CCAtlasClient.this.mediaListener != null) {
                                CCAtlasClient.this.mediaListener.onAudio(user.getUserId(), true, true);
                            }
                            if(CCAtlasClient.this.mediaListener != null) {
                                CCAtlasClient.this.mediaListener.onVideo(user.getUserId(), true, true);
                            }
                        }
                    }
                    if (CCAtlasClient.this.cupCounts != null) {
                        CCAtlasClient.this.cupCounts.clear();
                    }

                    notifyStreamsRemoved();
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.log("stoplistener:" + e.getMessage());
                }

            }

            @Override
            public void roomusercountlistener(Count count) {
                if (CCAtlasClient.this.userCountUpdateListener != null) {
                    CCAtlasClient.this.userCountUpdateListener.onUpdate(count.getClassCount(),
                            count.getAudienceCount());
                }
            }

            @Override
            public void RoomContextListener(String data) {
                try {
                    Logger.info("CCAtlasClient", "RoomContextListener ");
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.has("usersSeq") && jsonObject.has("settingSeq")) {
                        int usersSeq = jsonObject.optInt("usersSeq");
                        int settingSeq = jsonObject.optInt("settingSeq");
                        Logger.info("CCAtlasClient", "RoomContextListener usersSeq:" + usersSeq + ", mUsersSeq:"
                                + mUsersSeq + ", settingSeq:" + settingSeq + ", mSettingSeq:" + mSettingSeq);
                        // A context update is applied when either sequence is newer, and both
                        // stored sequences are then overwritten together. For example, with local
                        // 5/3, an update of 5/4 is applied and 4/3 is dropped. An update of 4/4 is
                        // also applied, and it lowers mUsersSeq from 5 to 4.
                        if (usersSeq > mUsersSeq || settingSeq > mSettingSeq) {
                            mUsersSeq = usersSeq;
                            mSettingSeq = settingSeq;
                            handleRoomContext(data, false);
                        } else {
                            Logger.info("CCAtlasClient", "RoomContextListener data not latest");
                        }
                    } else
                        handleRoomContext(data, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.logError("CCAtlasClient", e);
                }
            }

            @Override
            public void speakContextListener(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.has("usersSeq")) {
                        int usersSeq = jsonObject.optInt("usersSeq");
                        Logger.info("CCAtlasClient",
                                "speakContextListener : data usersSeq:" + usersSeq + ", loacal mUsersSeq:"
                                        + CCAtlasClient.this.mUsersSeq);
                        // Only strictly older data is dropped, so an equal usersSeq is applied
                        // again. This is looser than RoomContextListener, which needs a strictly
                        // newer value. Payloads without usersSeq are always applied.
                        if (usersSeq < CCAtlasClient.this.mUsersSeq) {
                            Logger.info("CCAtlasClient", "speakContextListener : data not latest");
                            return;
                        }
                        CCAtlasClient.this.mUsersSeq = usersSeq;
                    }
                    if (CCAtlasClient.this.roomContext == null
                            || CCAtlasClient.this.roomContext.getOnLineUsers() == null) {
                        return;
                    }
                    // The previous list is passed in. The loop below compares each user's previous
                    // lianmai status with the current one.
                    ArrayList<CCUser> list = ParseUtil.parseOnLineUsers(data,
                            CCAtlasClient.this.roomContext.getOnLineUsers());
                    CCAtlasClient.this.roomContext.setOnLineUsers(list);
                    if (CCAtlasClient.this.barLeyListener != null) {
                        CCAtlasClient.this.barLeyListener.onQueueMai(data);
                    }
                    for (CCUser u : list) {
                        // The hand callback fires only in lianmai mode 1, and only on a transition
                        // from previous status 0 to current status 1. A user already at 1 does not
                        // fire again.
                        if (CCAtlasClient.this.interactBean != null
                                && CCAtlasClient.this.interactBean.getLianmaiMode() == 1
                                && u.getLianmaiStatusPre() == 0 && u.getLianmaiStatus() == 1) {
                            if (CCAtlasClient.this.userHandListener != null)
                                CCAtlasClient.this.userHandListener.UserHand(u);
                        }
                        // lianmaiState follows the user with role 4. If several such users are in
                        // the list, the last one wins.
                        if (u.getUserRole() == 4) {
                            if (u.getLianmaiStatus() == 0) {
                                lianmaiState = 0;
                            } else {
                                lianmaiState = 1;
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.printException(e);
                }
            }

            @Override
            public void usersettinglistener(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // 根据msgid排除一些重复的UserSetting消息
                    if (jsonObject.has("msgid")) {
                        String msgid = jsonObject.optString("msgid");
                        if (CCAtlasClient.msgIdCache.contains(msgid))
                            return;
                        CCAtlasClient.msgIdCache.add(msgid);
                    }
                    UserSettingResult userSettingResult = ParseUtil.parseUserSetting(jsonObject);
                    Logger.info("CCAtlasClient",
                            "speakContextListener : data settingSeq:"
                                    + userSettingResult.getSettingSeq() + ", loacal mSettingSeq:"
                                    + mSettingSeq);

                    if (CCAtlasClient.this.barLeyListener != null) {
                        CCAtlasClient.this.barLeyListener.switchSetting(userSettingResult);
                    }
                    // The stored settings on the user list and on the own bean are replaced before
                    // the per-change dispatch. dealAudio, dealVideo and the listeners therefore
                    // read the new values.
                    if (CCAtlasClient.this.roomContext != null
                            && CCAtlasClient.this.roomContext.getOnLineUsers() != null) {
                        for (CCUser user : CCAtlasClient.this.roomContext.getOnLineUsers()) {
                            if (user.getUserId().equals(userSettingResult.getUserId())) {
                                user.setUserSetting(userSettingResult.getUserSetting());
                                break;
                            }
                        }
                    }

                    //自己
                    if (interactBean != null && interactBean.getUserId().equals(userSettingResult.getUserId())) {
                        interactBean.setUserSetting(userSettingResult.getUserSetting());
                    }
                    String changed = userSettingResult.getChanged();
                    // Java throws NullPointerException for a switch on a null string. A message
                    // without `changed` therefore ends here, inside the catch, after the settings
                    // above are already stored.
                    switch (changed) {
                        case "allow_audio":
                            dealAudio(userSettingResult, false);
                            break;
                        case "allow_video":
                            dealVideo(userSettingResult, false);
                            break;
                        case "allow_chat":
                            if (CCAtlasClient.this.chatManagerListener != null) {
                                CCAtlasClient.this.chatManagerListener.onGagOne(userSettingResult.getUserId(), userSettingResult
                                        .getUserSetting().isAllowChat());
                            }
                            break;
                        case "allow_draw":
                            allowDraw = userSettingResult.getUserSetting().isAllowDraw();
                            if (CCAtlasClient.this.operationDocListener != null) {
                                // While double-teacher mode is on, the flag is still stored but
                                // the document listener is not told. The same rule applies to
                                // allow_assistant and allow_trigger.
                                if (!doubleTeacherEnabled) {
                                    CCAtlasClient.this.operationDocListener.onAuth(userSettingResult
                                            .getUserId(), userSettingResult.getUserSetting().isAllowDraw());
                                }

                            }
                            break;
                        case "hand_up":
                            if (CCAtlasClient.this.barLeyListener != null) {
                                CCAtlasClient.this.barLeyListener.onHandup(userSettingResult.getUserId(), userSettingResult.getUserSetting().isHandUp());
                            }
                            break;
                        case "camera_angle":
                            cameraAngle = userSettingResult.getUserSetting().getCameraAngle();
                            if (CCAtlasClient.this.mediaListener != null) {
                                CCAtlasClient.this.mediaListener.onCameraAngle(userSettingResult.getUserId(), cameraAngle);
                            }
                            break;
                        case "allow_share":
                            final boolean share = userSettingResult.getUserSetting().isAllowShare();
                            if (CCAtlasClient.this.mediaListener != null) {
                                CCAtlasClient.this.mediaListener.onScreenShare(userSettingResult.getUserId(), share);
                            }
                            break;
                        case "allow_assistant":
                            isSetupTeacher = userSettingResult.getUserSetting().isSetupTeacher();
                            if (CCAtlasClient.this.operationDocListener != null) {
                                if (!doubleTeacherEnabled) {
                                    CCAtlasClient.this.operationDocListener.onSetTeacherStatus(userSettingResult
                                            .getUserId(), userSettingResult.getUserSetting().isSetupTeacher());
                                }
                            }
                            break;
                        case "allow_trigger":
                            allowPPT = userSettingResult.getUserSetting().isAllowPPT();
                            if (CCAtlasClient.this.operationDocListener != null) {
                                if (!doubleTeacherEnabled) {
                                    CCAtlasClient.this.operationDocListener.onPPTTigger(userSettingResult
                                            .getUserId(), allowPPT);
                                }
                            }
                            break;
                        // reset reapplies both audio and video with the reset flag set, in that
                        // order.
                        case "reset":
                            dealAudio(userSettingResult, true);
                            dealVideo(userSettingResult, true);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    Logger.printException(e);
                }
            }

            @Override
            public void KickOutListener(String data) {
                if (CCAtlasClient.this.barLeyListener != null) {
                    CCAtlasClient.this.barLeyListener.onKickOut(data);
                }
                // This flag is set after every kick-out message, whether or not a listener is
                // registered.
                isAssistantOnline = true;
            }

            @Override
            public void locklistener(String data) {
                JSONObject jsonObject;
                try {
                    jsonObject = ParseUtil.parseLockData(data);
                    String userId = jsonObject.getString("id");
                    boolean lock = jsonObject.getBoolean("lock");
                    if (CCAtlasClient.this.lockListener != null) {
                        CCAtlasClient.this.lockListener.onLock(userId, lock);
                    }
                    if (interactBean.getUserId().equals(userId)) {
                        interactBean.setLock(lock);
                    }
                    // Every online entry with the id is updated, because there is no break, as
                    // well as the own bean.
                    for (CCUser user : roomContext.getOnLineUsers()) {
                        if (user.getUserId().equals(userId)) {
                            user.setLock(lock);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void devicefaillistener(String data) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(data);
                    if (CCAtlasClient.this.publishErrorListener != null) {
                        CCAtlasClient.this.publishErrorListener.onError(jsonObject.getString("userid"),
                                jsonObject.getString("name"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void teatcherdownlistener() {
                if (CCAtlasClient.this.teacherDownListener != null) {
                    CCAtlasClient.this.teacherDownListener.onTeacherDown();
                }
            }

            @Override
            public void onUpdate(int mediaMode) {
                // These handlers write to interactBean without a null check. They assume a room
                // has been joined.
                interactBean.setMediaMode(mediaMode);
                if (CCAtlasClient.this.barLeyListener != null) {
                    CCAtlasClient.this.barLeyListener.onUpdate(mediaMode);
                }
            }

            @Override
            public void onGag(boolean allowChat) {
                interactBean.setAollowChat(allowChat);
                if (CCAtlasClient.this.chatManagerListener != null) {
                    CCAtlasClient.this.chatManagerListener.onGag(allowChat);
                }
            }

            @Override
            public void onUpdateLianmaiMode(int mode) {
                interactBean.setLianmaiMode(mode);
                if (CCAtlasClient.this.barLeyListener != null) {
                    CCAtlasClient.this.barLeyListener.onUpdate(mode);
                }
            }

            @Override
            public void onFollow(String userId) {
                interactBean.setFollowId(userId);
                if (CCAtlasClient.this.followUpdateListener != null) {
                    CCAtlasClient.this.followUpdateListener.onFollow(userId);
                }
            }

            @Override
            public void onAllowAudio(boolean allowAudio) {
                interactBean.setAllAllowAudio(allowAudio);
                // Roles 0 and 4 only relay the room-wide flag. Other roles apply it to their own
                // audio.
                if (CCAtlasClient.this.role == 0 || CCAtlasClient.this.role == 4) {
                    if (CCAtlasClient.this.interactListener != null) {
                        CCAtlasClient.this.interactListener.onAllowAudio(allowAudio);
                    }
                    return;
                }
                // audioSwitching stays true for the duration of enableAudio/disableAudio. Code
                // reading it during those calls can tell this room-wide change apart from other
                // calls.
                audioSwitching = true;
                if (interactBean.isAllAllowAudio()) {
                    enableAudio(true);
                } else {
                    disableAudio(true);
                }
                audioSwitching = false;
            }

            @Override
            public void onAllowKickOut() {
                if (CCAtlasClient.this.roomContext == null) {
                    return;
                }
                if (CCAtlasClient.this.roomContext.getOnLineUsers() == null) {
                    return;
                }
                if (CCAtlasClient.this.barLeyListener != null) {
                    CCAtlasClient.this.barLeyListener.onAllowKickOut();
                }
            }

            @Override
            public void OnTalkerAudioStatus(int open) {
                interactBean.setTalkerOpenAudio(open);
                if (CCAtlasClient.this.talkerAudioStatusListener != null) {
                    CCAtlasClient.this.talkerAudioStatusListener.OnTalkerAudioStatus(open);
                }
            }

            @Override
            public void videoScale(String streamId, String data) {
                if (CCAtlasClient.this.videoControlListener != null) {
                    CCAtlasClient.this.videoControlListener.OnVideoControl(streamId, data);
                }

            }

            @Override
            public void onTeacherSwitchPlatform(String platformType, String platformAccount) {
                teacherSwitchPlatform(platformType, platformAccount);

            }

            @Override
            public void onTalkerSwitchPlatform() {
                talkerSwitchPlatform();

            }
        };

        classSocketListener = new ClassSocketListener() {
            @Override
            public void roomtimerlistener(long[] data) {
                if (CCAtlasClient.this.roomTimerListener != null) {
                    // data must hold at least two values. A negative second value means the timer
                    // stopped; otherwise both values are passed through.
                    if (data[1] < 0) {
                        CCAtlasClient.this.roomTimerListener.onStop();
                    } else {
                        CCAtlasClient.this.roomTimerListener.onTimer(data[0], data[1]);
                    }
                }
            }

            @Override
            public void StartRollCallListener(NamedInfo info) {
                namedInfo = info;
                if (receiveNamedListener != null) {
                    receiveNamedListener.onReceived(namedInfo.getDuration());
                }
            }

            @Override
            public void RollCallListListener(NamedResult nameResult) {
                // A new roll-call list clears previous answers, so users who answered before can
                // answer again.
                activeUserIds.clear();
                if (role == 0 || role == 4) {
                    if (startNamedListener != null) {
                        startNamedListener.onStartNamedResult(nameResult.isAllow(),
                                nameResult.getNamedids());
                    }
                }
            }

            @Override
            public void AnswerRollCallListener(String userId) {
                // 过滤重复应答的用户
                if (!activeUserIds.contains(userId)) {
                    if (answerNamedListener != null) {
                        answerNamedListener.onAnswered(userId, activeUserIds);
                    }
                    activeUserIds.add(userId);
                }
            }

            @Override
            public void startanswerlistener(Vote vote) {
                if (rollCallListener != null) {
                    rollCallListener.onStart(vote);
                }
            }

            @Override
            public void stopanswerlister(String id) {
                if (rollCallListener != null) {
                    rollCallListener.onStop(id);
                }
            }

            @Override
            public void answerresultlistener(VoteResult result) {
                if (rollCallListener != null) {
                    rollCallListener.onResult(result);
                }
            }

            @Override
            public void sendBrainstom(BrainStom brainStom) {
                if (brainStormListener != null)
                    brainStormListener.onStart(brainStom);
            }

            @Override
            public void endBrainstom(String id) {
                if (brainStormListener != null)
                    brainStormListener.onStop(id);
            }

            @Override
            public void sendVote(Ballot ballot) {
                if (ballotListener != null)
                    ballotListener.onStart(ballot);
            }

            @Override
            public void endVote(BallotResult result) {
                if (ballotListener != null)
                    ballotListener.onResult(result);
            }

            @Override
            public void cup(SendReward info) {
                // The count grows even when the room is not live or the user is offline. Only the
                // per-user flags and the listener depend on those checks. Only the first matching
                // user is updated.
                int i = getCupNum(info.getUserId());
                i += 1;
                cupCounts.put(info.getUserId(), i);
                if (roomContext == null) {
                    return;
                }
                if (roomContext.getOnLineUsers() == null) {
                    return;
                }
                if (!isRoomLive()) {
                    return;
                }
                List<CCUser> list = roomContext.getOnLineUsers();
                for (CCUser user : list) {
                    if (user.getUserId().equals(info.getUserId())) {
                        user.setSendCup(true);
                        user.setCupIndex(0);
                        if (sendCupListener != null) {
                            sendCupListener.onSendCup(info);
                        }
                        break;
                    }
                }
            }

            @Override
            public void cups(List<SendReward> rewards) {
                // Same rules as cup, applied to each reward. continue keeps the rest of the batch
                // going where cup would return.
                for (int j = 0; j < rewards.size(); j++) {
                    SendReward info = rewards.get(j);
                    int i = getCupNum(info.getUserId());
                    i += 1;
                    cupCounts.put(info.getUserId(), i);
                    if (roomContext == null) {
                        continue;
                    }
                    if (roomContext.getOnLineUsers() == null) {
                        continue;
                    }
                    if (!isRoomLive()) {
                        continue;
                    }
                    List<CCUser> list = roomContext.getOnLineUsers();
                    for (CCUser user : list) {
                        if (user.getUserId().equals(info.getUserId())) {
                            user.setSendCup(true);
                            user.setCupIndex(0);
                            if (sendCupListener != null) {
                                sendCupListener.onSendCups(info);
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void flower(SendReward info) {
                // Flower counts grow like cup counts. The per-user flag and the listener
                // additionally require user role 0.
                int i = getFlowerNum(info.getUserId());
                i += 1;
                flowerCounts.put(info.getUserId(), i);
                if (roomContext == null) {
                    return;
                }
                if (roomContext.getOnLineUsers() == null) {
                    return;
                }
                if (!isRoomLive()) {
                    return;
                }
                List<CCUser> list = roomContext.getOnLineUsers();
                for (CCUser user : list) {
                    // 在线用户中找到UserId一样的赋值给user，去除监课中发送鲜花
                    if (user.getUserRole() == 0
                            && user.getUserId().equals(info.getUserId())) {
                        user.setSendFlower(true);
                        user.setFlowerIndex(0);
                        if (sendFlowerListener != null) {
                            sendFlowerListener.onSendFlower(info);
                        }
                        break;
                    }
                }
            }

            @Override
            public void raiseHands(String userId) {
                List<CCUser> list = roomContext.getOnLineUsers();
                // The first matching user gets the hand-up flag and a timestamp. The interact
                // listener is told only when the id is in the online list.
                for (CCUser user : list) {
                    if (user.getUserId().equals(userId)) {
                        user.setHandup(true);
                        user.setHandUpTime(Logger.currentTimestamp());
                        if (interactListener != null) {
                            interactListener.raiseHands(userId);
                        }
                        break;
                    }
                }
            }

            @Override
            public void hammer(SendReward info) {
                // Unlike cups and flowers, no hammer count is kept. The listener fires only for an
                // online user in a live room.
                if (roomContext == null) {
                    return;
                }
                if (roomContext.getOnLineUsers() == null) {
                    return;
                }
                if (!isRoomLive()) {
                    return;
                }
                List<CCUser> list = roomContext.getOnLineUsers();
                for (CCUser user : list) {
                    if (user.getUserId().equals(info.getUserId())) {
                        if (sendHammerListener != null) {
                            sendHammerListener.onSendHammer(info);
                        }
                        break;
                    }
                }
            }

            @Override
            public void practice(int result, String resultId) {
                if (interactListener != null) {
                    interactListener.practice(result, resultId);
                }
            }

            @Override
            public void practiceSub(String practiceId, String codeUrl) {
                if (interactListener != null) {
                    interactListener.practiceSub(practiceId, codeUrl);
                }
            }
        };

        mediaSocketListener = new MediaSocketListener() {
            @Override
            public void mediaSync(JSONObject object) {
                if (CCAtlasClient.this.mediaSyncListener != null) {
                    // Media sync, sync state and interlude reach their listeners only for non-zero
                    // roles. The role is read through the singleton.
                    if (CCAtlasClient.getInstance().getRole() != 0) {
                        CCAtlasClient.this.mediaSyncListener.OnMediaSync(object);
                    }
                }
            }

            @Override
            public void mediaSyncState(JSONObject object) {
                if (CCAtlasClient.this.mediaSyncListener != null) {
                    if (CCAtlasClient.getInstance().getRole() != 0) {
                        CCAtlasClient.this.mediaSyncListener.OnMediaSync(object);
                    }
                }
            }

            @Override
            public void interlude(JSONObject object) {
                if (CCAtlasClient.this.interludeMediaListener != null) {
                    if (CCAtlasClient.getInstance().getRole() != 0) {
                        CCAtlasClient.this.interludeMediaListener.onInterlude(object);
                    }
                }
            }

            @Override
            public void interWram(String data) {
                if (CCAtlasClient.this.interWramMediaListener != null) {
                    CCAtlasClient.this.interWramMediaListener.onInterWram(data);
                }
            }

            @Override
            public void interWramUpdate(String data) {
                if (CCAtlasClient.this.interWramMediaListener != null) {
                    CCAtlasClient.this.interWramMediaListener.onInterWram(data);
                }
            }

            @Override
            public void publishMessage(JSONObject object) {
                if (CCAtlasClient.this.publishMessageListener != null) {
                    CCAtlasClient.this.publishMessageListener.onPublishMessage(object);
                }
            }

            @Override
            public void rtmpSync(boolean isClassLive) {
                if (CCAtlasClient.this.rtmpSyncListener != null) {
                    CCAtlasClient.this.rtmpSyncListener.onRtmpSync(isClassLive);
                }
            }

            @Override
            public void customStatus(CCCustomBean bean) {
                if (CCAtlasClient.this.roomContext == null) {
                    return;
                }

                List<CCUser> list = CCAtlasClient.this.roomContext.getOnLineUsers();
                // No break: every entry with the id is updated, and the callback fires once per
                // match.
                for (CCUser user : list) {
                    if (user.getUserId().equals(bean.getUserId())) {
                        user.setCustom(bean.getCustom());
                        if (customCallback != null) {
                            customCallback.customStatusUpdated(bean);
                        }
                    }
                }
            }

            // Leaving double-teacher mode restores mute state. Starting it only notifies.
            @Override
            public void doubleTeacherStop() {
                doubleTeacherEnabled = false;
                resetMuteState();
            }

            @Override
            public void keyValue(String key, String value) {
                if (value == null || key == null)
                    return;
                // The first value stored for a key is kept, and later values for it are ignored.
                // Null keys or values are dropped before the map, which would reject them.
                sharedKeyValues.putIfAbsent(key, value);
            }

            @Override
            public void roomGroup(int groupId) {
                refreshGroups(groupId);
            }

            @Override
            public void speakRotate(int rotate) {
                if (CCAtlasClient.this.interactListener != null) {
                    CCAtlasClient.this.interactListener.speakRotate(rotate);
                }
            }

            @Override
            public void extraMessage(String data) {

            }

            @Override
            public void doubleTeacherStart() {
                doubleTeacherEnabled = true;
                notifyDoubleTeacherState();
            }

            @Override
            public void broadcast(String data) {
                if (roomBroadcastListener != null) {
                    roomBroadcastListener.onReceiveContent(data);
                }
            }
        };

        domSocketListener = new DomSocketListener() {
            @Override
            public void domSync(String data) {
                Object message;
                try {
                    // A payload that is not valid JSON is handled like a repeated message: it is
                    // dropped and logged as same data.
                    message = CCAtlasClient.filterNewMessage(new JSONObject(data));
                } catch (JSONException e) {
                    e.printStackTrace();
                    message = null;
                }
                // filterNewMessage returns null for data already seen, so each distinct message
                // reaches domSyncListener at most once. The raw string is forwarded, not the
                // parsed object.
                if (message != null) {
                    if (domSyncListener != null) {
                        domSyncListener.onOnDomSync(data);
                    }
                } else {
                    Logger.warn("CCAtlasClient", "CCDomSocketListener same data");
                }
            }
        };
        pptTriggerListener = new CCPPTTriggerListener() {
            @Override
            public void onCCPPTTriggerListener(String data) {
                try {
                    JSONObject requestObj = new JSONObject(data);
                    JSONObject value = requestObj.getJSONObject("value");
                    String viewerid = value.getString("viewerid");
                    // 忽略自己发的消息
                    if (viewerid.equals(CCAtlasClient.getInstance().getUserIdInPusher())) {
                        return;
                    }
                    if (pptTriggerListener2 != null) {
                        pptTriggerListener2.onPPTTrigger(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.log("PPT trigger data is error!");
                }
            }
        };
        roomListener = new SwitchOperateListener() {
            @Override
            public void switchOperate(String data) {
                try {
                    if (CCAtlasClient.this.switchOperateListener != null) {
                        CCAtlasClient.this.switchOperateListener.onSwitchOperate(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.log("PPT trigger data is error!");
                }
            }
        };
        callback = new CoursewareCallback() {
            @Override
            public void onSuccess(Object result) {
                Logger.info("CCAtlasClient", "CCCoursewareIM:onSuccess");
            }

            @Override
            public void onFailure(int code, String message) {
                Logger.info("CCAtlasClient", "CCCoursewareIM:onFailure");
            }
        };
        coursewareSocketListener = new CoursewareIMListener() {
            @Override
            public void onCoursewareMessage(String data) {
                try {
                    JSONObject requestObj = new JSONObject(data);
                    JSONObject value = requestObj.optJSONObject("value");
                    if (value != null) {
                        String type = value.optString("type");
                        JSONObject childData = value.optJSONObject("data");
                        // For "detail", the values are read here, before posting. Only the
                        // runnable touches the listener, on the UI thread.
                        if (type.equals("detail")) {
                            String courseid = value.optString("courseid");
                            String nonce = value.optString("nonce");
                            int isclean = value.optInt("isclean");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (coursewareListener != null) {
                                        // isclean 2 maps to true. Any other value, including a
                                        // missing one read as 0, maps to false.
                                        boolean isClean = (2 == isclean);
                                        coursewareListener.loadCourseware(courseid, nonce, isClean);
                                    }
                                }
                            });
                        } else {
                            // Every non-"detail" type, including an empty one from a missing key,
                            // is passed through as a generic item with its data object, which may
                            // be null.
                            final CCCoursewareInfo info = new CCCoursewareInfo(type, childData);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (coursewareListener != null) {
                                        coursewareListener.receiveCoursewareItem(info);
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String message) {
            }

        };
        mqListener = new SyncMessageListener() {
            @Override
            public void onUserSyncMessage(long version) {
                if (CCAtlasClient.this.userSyncMessageListener != null) {
                    CCAtlasClient.this.userSyncMessageListener.OnUserSyncMessageReceived(version);
                }
            }

            @Override
            public void onDocSyncMessage(JSONObject object) {
                if (CCAtlasClient.this.docSyncMessageListener != null) {
                    CCAtlasClient.this.docSyncMessageListener.OnDocSyncMessageReceived(object);
                }
            }

            @Override
            public void onDocSyncMessages(JSONArray array) {
                if (CCAtlasClient.this.docSyncMessageListener != null) {
                    CCAtlasClient.this.docSyncMessageListener.OnDocSyncMessageReceived(array);
                }
            }

            @Override
            public void onCourseware(String method, JSONObject mobj) {
                Logger.info("CCAtlasClient", "onCourseware?type=" + method + "&data=" + mobj);
                if (mobj != null) {
                    String pathid = mobj.optString("pathId");
                    // Items whose pathId starts with the own pusher id are echoes of the own
                    // drawing and are not delivered again.
                    if (!TextUtils.isEmpty(pathid) && pathid.startsWith(getUserIdInPusher())) {
                        Logger.info("CCAtlasClient", "current user draw");
                        return;
                    }
                }
                final CCCoursewareInfo info = new CCCoursewareInfo(method, mobj);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (coursewareListener != null) {
                            coursewareListener.receiveCoursewareItem(info);
                        }
                    }
                });
            }

            @Override
            public void onDocDomOperationSync(JSONArray array) {
                // A null result means the array was already delivered. Otherwise the filtered
                // array, not the input, goes to the backup listener on the UI thread.
                final Object message = CCAtlasClient.filterNewMessages(array);
                if (message != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Logger.info("CCAtlasClient", "onDocDomOperationSync mqtt message data is latest");
                            if (domSyncBackupListener != null) {
                                domSyncBackupListener.onDocDomOperationSync((JSONArray) message);
                            }
                        }
                    });
                } else {
                    Logger.warn("CCAtlasClient", "onDocDomOperationSync same data");
                }
            }

            @Override
            public void onInterlude(JSONObject object) {
                if (CCAtlasClient.this.interludeMediaListener != null) {
                    if (CCAtlasClient.getInstance().getRole() != 0) {
                        CCAtlasClient.this.interludeMediaListener.onInterlude(object);
                    }
                }
            }

            @Override
            public void onClassSyncMessage(JSONObject object) {
                if (object == null)
                    return;

                int usersSeq = object.optInt("usersSeq");
                int settingSeq = object.optInt("settingSeq");
                // optInt yields 0 for a missing key, so a message without sequences never counts
                // as newer while the local values are 0 or more. A newer message does not apply
                // its own payload. It triggers a full HTTP refetch through requestAllRoomData.
                if (usersSeq > mUsersSeq || settingSeq > mSettingSeq) {
                    Logger.info("CCAtlasClient", "request requestAllRoomData  http");
                    CCAtlasClient.this.requestAllRoomData();
                } else {
                    Logger.info("CCAtlasClient", "onClassSyncMessage  not latest data");
                }
            }
        };
        // A failure during setup is only printed. The instance still exists, and mainHandler,
        // apiClient or the listener registration may be missing.
        try
        {
            this.context = context;
            this.mainHandler = new Handler(Looper.getMainLooper());
            CCSharePBaseUtil.getInstance().setCCSharePBaseUtil(context);
            this.apiClient = ClassApiClient.getInstance();
            // 10000 ms each for the three timeouts, the same values as the readTimeout,
            // connectTimeout and writeTimeout fields.
            ClassApiClient.getInstance().setTimeouts(10000L, 10000L, 10000L);
            this.registerSocketListeners();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private Handler mainHandler;
    private Context context;
    private String roomId;
    private OnClassStatusListener classStatusListener;
    private OnUserCountUpdateListener userCountUpdateListener;
    private OnRoomTimerListener roomTimerListener;
    private OnAnswerNamedListener answerNamedListener;
    private OnStartNamedListener startNamedListener;
    private OnReceiveNamedListener receiveNamedListener;
    private OnMediaListener mediaListener;
    private OnVideoControlListener videoControlListener;
    private OnOperationDocListener operationDocListener;
    private OnSwitchOperateListener switchOperateListener = null;
    private OnMediaSyncListener mediaSyncListener;
    private OnPublishMessageListener publishMessageListener;
    private CCDomSyncBackupListener domSyncBackupListener;

    private OnSendCupListener sendCupListener;

    private OnSendHammerListener sendHammerListener;

    private OnSendFlowerListener sendFlowerListener;

    private OnUserSyncMessageListener userSyncMessageListener;

    private OnDocSyncMessageListener docSyncMessageListener;

    private CCOnCoursewareListener coursewareListener;
    private OnRollCallListener rollCallListener;

    /**
     * Passed unchanged to every publish and play report below.
     */
    private int platform = 4;
    public OnNotifyStreamListener mClientObserver;
    private OnChatManagerListener chatManagerListener;
    private OnTeacherDownListener teacherDownListener;

    private CCInteractListener interactListener;
    private OnUserHand userHandListener;
    private OnBarLeyListener barLeyListener;
    private OnServerListener serverListener;
    private OnFollowUpdateListener followUpdateListener;
    private OnLockListener lockListener;
    private OnTalkerAudioStatusListener talkerAudioStatusListener;
    private OnRecivePublishError publishErrorListener;
    private OnBrainStomListener brainStormListener;
    private OnBallotListener ballotListener;
    private OnRtmpSyncListener rtmpSyncListener;
    private CCLiveEventCallBack liveEventCallBack;

    /**
     * Raw maps from user id to Integer count. They are filled by cup and cups, and cleared when
     * the class stops.
     */
    private HashMap cupCounts = new HashMap();

    /**
     * Same shape as cupCounts, filled by flower. It is not cleared by stoplistener.
     */
    private HashMap flowerCounts = new HashMap();

    private CCAtlasCallBack<CCInteractBean> interactCallback;

    private CCInteractBean interactBean;

    private LiveManager liveManager;

    /**
     * Written and read from socket callback threads, so volatile makes the latest reference
     * visible across threads.
     */
    private volatile RoomContext roomContext;

    /**
     * Both sequences start at 0. Updates with these values or lower are treated as stale by
     * RoomContextListener and onClassSyncMessage.
     */
    private volatile int mSettingSeq;

    private volatile int mUsersSeq;

    private String cameraAngle = "0";

    /**
     * All three stream lists are copy-on-write, so they can be iterated while engine callbacks
     * append to them.
     */
    public CopyOnWriteArrayList<StreamViewState> mAllRemoteStreams = new CopyOnWriteArrayList<StreamViewState>();
    private CopyOnWriteArrayList<StreamViewState> removedStreams = new CopyOnWriteArrayList<StreamViewState>();
    private CopyOnWriteArrayList<StreamViewState> pendingStreams = new CopyOnWriteArrayList<StreamViewState>();

    private ConcurrentHashMap<String, String> sharedKeyValues = new ConcurrentHashMap<String, String>();

    private CustomCallback customCallback;

    private boolean audioSwitching = false;

    private boolean published = false;

    private boolean allowDraw = false;

    private boolean isSetupTeacher = false;

    private boolean allowPPT = false;

    private int role;
    /**
     * User ids that answered the current roll call, in answer order. It is reset by each new
     * roll-call list.
     */
    private ArrayList<String> activeUserIds = new ArrayList<String>();
    private NamedInfo namedInfo;

    /**
     * Cleared when the class stops.
     */
    private CopyOnWriteArrayList<CCSubScriptionBean> subscriptionList = new CopyOnWriteArrayList<CCSubScriptionBean>();

    private OnBarLeyClientObserver barLeyClientObserver;

    /**
     * 10 * 1000 = 10000 ms, matching the value passed to ClassApiClient.
     */
    private final long readTimeout = 10 * 1000;

    private final long connectTimeout = 10 * 1000;

    private final long writeTimeout = 10 * 1000;

    private boolean autoRetry = true;

    private LiveEngineListener liveManagerListener = new LiveEngineListener() {

        public void onInitSuccess() {
            Logger.info("CCAtlasClient", "liveManagerListener/onInitSuccess");
            ImStatusReporter.reportInitSuccess();
            // This covers the case where the engine finishes initialising after the class has
            // already gone live. startlivelistener starts live on the other path, so both paths
            // use the same role check.
            if (role == 0) return;
            // Only a room already marked live (status 1) starts the engine here.
            if (interactBean.getLiveStatus() != 1) return;
            liveManager.startLive();
        }

        public void onInitFailure(int code) {
            Logger.info("CCAtlasClient", "liveManagerListener/onInitFailure?errCode=" + code);
            ImStatusReporter.reportInitFailure(code);
            if (mClientObserver != null) {
                mClientObserver.onServerInitFail();
            }
        }

        public void onJoinChannelSuccess() {
            Logger.info("CCAtlasClient", "liveManagerListener/onJoinChannelSuccess");
            ImStatusReporter.reportJoinSuccess();
            if (mClientObserver != null) {
                mClientObserver.onServerConnected();
            }
            // Role 0 publishes as soon as the channel is joined. Other roles publish elsewhere.
            if (role == 0) {
                liveManager.publishStream();
            }
        }

        public void onJoinFailure(int code) {
            Logger.info("CCAtlasClient", "liveManagerListener/onJoinFailure?errorCode=" + code);
            ImStatusReporter.reportJoinFailure(code);
            if (mClientObserver != null) {
                mClientObserver.onStreamError();
            }
        }

        public void onPublishSuccess(String streamId) {
            Logger.info("CCAtlasClient", "liveManagerListener/onPublishSuccess?streamId=" + streamId);
            // Stream ids containing "-2-" or "-3-" still count as published and are reported. They
            // do not replace the own stream id or send lianmai status "1". A failure always sends
            // "0", for any id.
            if (!streamId.contains("-2-") && !streamId.contains("-3-")) {
                interactBean.setZegoStreamId(streamId);
                updateLianmaiStatusRequest(streamId, "1");
            }
            reportPublishStart();
            // published is set only on success and is never cleared in this listener.
            published = true;
            ImStatusReporter.reportPublishSuccess(platform, streamId);
        }

        public void onPublishFailure(String streamId, int code, String errorMsg) {
            Logger.info("CCAtlasClient", "liveManagerListener/onPublishFailure?code=" + code
                    + ",errorMsg=" + errorMsg);
            updateLianmaiStatusRequest(streamId, "0");
            ImStatusReporter.reportPublishFailure(platform, streamId, code, errorMsg);
        }

        public void onRemoteStreamSuccess(String streamId) {
            Logger.info("CCAtlasClient", "liveManagerListener/onRemoteStreamSuccess?streamId=" + streamId);
            ImStatusReporter.reportPlaySuccess(platform, streamId);
        }

        public void onRemoteStreamFailure(String streamId, int errCode, String errorMsg) {
            Logger.info("CCAtlasClient", "liveManagerListener/onRemoteStreamFailure?streamId=" + streamId
                    + "&errCode=" + errCode + "&errorMsg=" + errorMsg);
            ImStatusReporter.reportPlayFailure(platform, streamId, errCode, errorMsg);
        }

        public void onCameraOpen(int time, int isOpen) {
        }

        public void onWebrtcSendSdp(String streamId, String sdp, String sdpType){

        }

        public void onWebrtcSendIceCandidate(String streamId, String label, int candidate, String candidateSdp){

        }
        @Override
        public void onFirstRemoteVideoDecoded(final int width, final int height, final int second, final int streamtype){

        }

        public void onLiveEvent(int errorCode, HashMap<String, String> paramera) {
            if (liveEventCallBack != null) {
                liveEventCallBack.onLiveEvent(errorCode, paramera);
            }
        }

        public void onDisconnect() {
            Logger.info("CCAtlasClient", "liveManagerListener/onDisconnect");
            if (mClientObserver != null) {
                mClientObserver.onServerDisconnected();
            }
            ImStatusReporter.reportLiveConnectionStatus(400);
        }

        public void onReconnect() {
            Logger.info("CCAtlasClient", "liveManagerListener/onReconnect");
            if (mClientObserver != null) {
                mClientObserver.onServerConnected();
            }
            ImStatusReporter.reportLiveConnectionStatus(201);
        }

        @Override
        public void onPublishQuality(QualityStats qualityStats) {
            // Quality stats are forwarded only while the room is live. Sound levels are always
            // forwarded.
            if (mClientObserver != null && isRoomLive()) {
                mClientObserver.onPublishQuality(qualityStats);
            }
        }

        @Override
        public void onPlayQuality(String streamId, QualityStats qualityStats) {
            if (mClientObserver != null && isRoomLive()) {
                mClientObserver.onPlayQuality(streamId, qualityStats);
            }
        }

        @Override
        public void onSoundLevelUpdate(List<SoundLevelInfo> list) {
            if (mClientObserver != null) {
                mClientObserver.onSoundLevelUpdate(list);
            }
        }

        @Override
        public void onCaptureSoundLevelUpdate(SoundLevelInfo soundLevelInfo) {
            if (mClientObserver != null) {
                mClientObserver.onCaptureSoundLevelUpdate(soundLevelInfo);
            }
        }

        @Override
        public void onUserJoined(StreamViewState state) {
            Logger.info("CCAtlasClient", "liveManagerListener/onUserJoined?stream=" + ((state == null) ? "null" : state.toString()));
            // Every join is kept in both lists, even a null state, which is logged as "null".
            // Offline states go to removedStreams and are not taken out of mAllRemoteStreams here.
            mAllRemoteStreams.add(state);
            pendingStreams.add(state);
            if (barLeyClass && barLeyClientObserver != null) {
                barLeyClientObserver.onStreamAdded(state);
            }
            ImStatusReporter.reportUserJoined(state);
        }

        @Override
        public void onUserOffline(StreamViewState state, boolean isFrom) {
            Logger.info("CCAtlasClient", "liveManagerListener/onUserOffline?stream=" + ((state == null) ? "null" : state.toString()));
            removedStreams.add(state);
            if (barLeyClass && barLeyClientObserver != null) {
                barLeyClientObserver.onStreamRemoved(state);
            }
            // Publish stop is reported only when isFrom is true. The removal itself is recorded
            // either way.
            if (isFrom){
                reportPublishStop();
            }
            ImStatusReporter.reportUserOffline(state);
        }
    };

    private SyncMessageListener mqListener;

    private ChatSocketListener chatSocketListener;

    private LiveSocketListener liveSocketListener;

    private ClassSocketListener classSocketListener;

    private MediaSocketListener mediaSocketListener;

    private ConnectionListener connectionListener;

    private boolean barLeyClass = false;

    private OnInterludeMediaListener interludeMediaListener;

    private OnInterWramMediaListener interWramMediaListener;

    private OnPPTTriggerListener pptTriggerListener2 = null;

    private CCPPTTriggerListener pptTriggerListener;

    private boolean doubleTeacherEnabled = false;

    private OnDomSyncListener domSyncListener = null;

    private DomSocketListener domSocketListener;

    private SwitchOperateListener roomListener;

    private boolean domSyncEnabled = false;

    private CoursewareCallback callback;

    private CoursewareIMListener coursewareSocketListener;

    private final int stateIdle = 0;

    private final int stateActive = 1;

    private final int countStep = 1;

    private final int countLimit = 2;

    private boolean joinStarted = false;

    private Map<String, CCUser> onlineUserMap = new HashMap<>();

    private boolean usersLoaded = false;

    private boolean settingsLoaded = false;

    private boolean isAssistantOnline = false;

    ArrayList<CCUser> onlineUsers = null;

    private volatile boolean updatingUsers = false;

    private volatile ArrayList<CCUser> latestUsers = null;

    private volatile ArrayList<CCUser> previousUsers = null;

    private boolean usersDirty = false;

    private int lianmaiState = 0;

    private OnRoomBroadcastListener roomBroadcastListener;

}
