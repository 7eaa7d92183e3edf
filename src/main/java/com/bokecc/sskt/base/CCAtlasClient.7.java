package com.bokecc.sskt.base;
import android.text.TextUtils;
import android.view.View;
import com.bokecc.common.player.LiveManager;
import com.bokecc.common.player.PlayerListener;
import com.bokecc.common.utils.Logger;
import com.bokecc.engine.CcImManager;
import com.bokecc.im.core.callback.CoursewareCallback;
import com.bokecc.im.core.callback.IMResponseCallback;
import com.bokecc.im.core.listener.BleDrawListener;
import com.bokecc.im.core.listener.ConnectionListener;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;
import com.bokecc.sskt.base.bean.CCGroupInfo;
import com.bokecc.sskt.base.bean.CCGroupListInfo;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCStartBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CCOnCoursewareListener;
import com.bokecc.sskt.base.callback.IMServerListener;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.GroupListRequest;
import com.bokecc.sskt.base.common.network.InsertMediaRequest;
import com.bokecc.sskt.base.common.network.OneKeyRewardRequest;
import com.bokecc.sskt.base.common.network.RewardRequest;
import com.bokecc.sskt.base.common.report.ImStatusReporter;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.mqtt.token.MqttTokenRequest;
import com.bokecc.sskt.base.mqtt.token.MqttTokenInfo;
import com.bokecc.sskt.base.socket.CCSocketManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Android SDK 入口类
 */
public final class CCAtlasClient {

    /**
     * The instance is built on first access to the holder, taking the context from CCInteractSDK
     * at that moment.
     */
    private static class InstanceHolder {
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }

    private CCInteractBean interactBean;
    /**
     * volatile makes a newly assigned room context visible to callback threads that read it.
     */
    private volatile RoomContext mRoomContext;
    // 直播类媒体播放
    private LiveManager liveManager;
    // 回调
    private CoursewareCallback callback;
    private BleDrawListener audioEngine;

    private CCOnCoursewareListener courseWareListener;
    private IMServerListener imServerListener;
    private NamedInfo namedInfo;
    private int role;
    /**
     * Defaults to 4, which getInsertMediaType checks against.
     */
    private int platform = 4;
    /**
     * Raw maps hold user id to Integer count and are replaced by getRewardHistory.
     */
    private HashMap cupUser = new HashMap();
    private HashMap flowerUser = new HashMap();
    private boolean openRoomGroup;//是否处于分组讨论状态
    private boolean muteAllAudio;//是否静音所有音频(分组讨论开始)
    private boolean muteAllVideo;//是否静音所有视频(分组讨论开始)
    private Map<String, CCUser> muteUserMap;//被禁言的用户
    private String sessionToken;//分组讨论接口token

    /**
     * 通过 socket 发送 clear 消息
     */
    public void clear(String encrypt, int userType, String type, String extraMessage) {
        try {
            // Nothing is sent until interactBean is set. Any exception from the send is swallowed.
            if (interactBean != null)
                CCSocketManager.getInstance().clear(interactBean.getUserId(), encrypt, userType, type, extraMessage, interactBean.getLiveTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置获取课件列表的回调接口
     *
     * @param listener
     */
    public void setCoursewareListener(CCOnCoursewareListener listener) {
        courseWareListener = listener;

    }

    /**
     * 设置白板数据回调接口
     *
     * @param engine
     */
    public void setPracticeListener(BleDrawListener engine) {
        audioEngine = engine;
    }


    /**
     * 发送白板消息
     *
     * @param type            类型：新增（insert）、更新（update）、删除（delete）等
     * @param courseWareInfo 随堂对象CCCoursewareInfo
     */
    public void sendIMCoursewareItem(final String type, CCCoursewareInfo courseWareInfo) {
        try {
            JSONObject value = new JSONObject();
            value.put("type", type);
            value.put("recordid", "recordid");
            value.put("viewerid", getUserIdInPusher());
            // The message id is liveId_userId_currentTime. Two sends in the same time tick from
            // the same user therefore get the same id.
            value.put("msgid", getInteractBean().getLiveId() + "_" + getUserIdInPusher() + "_" + Logger.getCurrentTime());
            value.put("liveid", getInteractBean().getLiveId());
            // If pathId is null or empty, the operation type stands in as rid. For example, a
            // delete with no path gets rid "delete".
            value.put("rid", courseWareInfo.getPathId() == null || courseWareInfo.getPathId().length() == 0 ? type :
                    courseWareInfo.getPathId());
            // A delete carries the item's delete form of its JSON, and every other type carries
            // its full JSON.
            if ("delete".equals(type)) {
                value.put("data", courseWareInfo.getDeleteJsonObject());
            } else {
                value.put("data", courseWareInfo.getJsonObject());
            }

            JSONObject event = new JSONObject();
            event.put("message_from", "class");
            event.put("action", "hdb_operate");
            String liveTime = getInteractBean().getLiveTime();
            // Long.parseLong throws if liveTime is not numeric, and the outer catch then drops the
            // event unsent. The value is the current time minus liveTime in the same units; for
            // example, 1000500 - 1000000 gives 500.
            long timeDifference = Logger.getCurrentTime() - Long.parseLong(liveTime);
            event.put("time", timeDifference);
            event.put("roomid", getRoomId());
            event.put("value", value);

            // The result is only logged, and callers get no success or failure signal.
            CcImManager.getInstance().sendDefaultEvent(event.toString(), new CoursewareCallback() {
                @Override
                public void onSuccess(Object objectData) {
                    Logger.log(objectData.toString());
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    Logger.logError("sendCoursewareItem", "errorCode:" + errorCode + ", errorMsg:" + errorMsg);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取token
     *
     * @param uid
     * @param channelId
     */
    private void requestMqttToken(String uid, String channelId) {
        new MqttTokenRequest(uid, channelId, new CCRequestCallback() {
            @Override
            public void onSuccess(Object objectData) {
                handleTokenInfo((MqttTokenInfo) objectData);
            }

            public void handleTokenInfo(MqttTokenInfo mqttTokenInfo) {
                // The channel array is empty, so no channel is named at connect time.
                JSONArray channels = new JSONArray(); //需要订阅的频道
                // This reads interactBean at response time, so interactBean must still be set when
                // the token arrives.
                CcImManager.getInstance().connect(mqttTokenInfo.getImToken(), interactBean.getUserId(), "", "", "class-hdb", "hdb_operate", channels,
                        callback);

                // Listeners are registered only after a token arrives, so a failed token request
                // leaves no IM listeners attached.
                registerIMListeners();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Logger.log("CCAtlasClient", "CCGetMqttTokenRequest onFailure:" + errorMsg + ",errorCode:" + errorCode);
            }
        });
    }

    /**
     * 注册IM监听
     */
    private void registerIMListeners() {
        CcImManager.getInstance().listenForEvent(new IMResponseCallback() {
            @Override
            public void onResponse(Object objectData) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject object = new JSONObject(objectData.toString());
                            String data = object.optString("data");
                            Logger.log("CCAtlasClient", "CCCoursewareIM:" + data + "\n");
                            // optString returns "" for a missing key, so an absent data field
                            // fails in the next parse and is swallowed by the catch.
                            if (data == null) return;
                            JSONObject obj = new JSONObject(data);
                            JSONObject dataContent;

                            JSONObject value = obj.optJSONObject("value");
                            if (value != null) {
                                String type = value.optString("type");
                                dataContent = value.optJSONObject("data");

                                // Only "detail" loads a whole courseware. Every other type,
                                // including an empty one when type is missing, is passed on as a
                                // single item.
                                if (type.equals("detail")) {//详情
                                    final String courseid = value.optString("courseid");
                                    final String nonce = value.optString("nonce");
                                    final int isclean = value.optInt("isclean");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The listener is read when the runnable runs, so a
                                            // listener set or cleared in between takes effect.
                                            if (courseWareListener != null) {
                                                // Only isclean == 2 counts as clean. A missing value
                                                // reads as 0 and gives false.
                                                boolean isClean = (isclean == 2);
                                                courseWareListener.loadCourseware(courseid, nonce, isClean);
                                            }
                                        }

                                    });

                                } else {
                                    final CCCoursewareInfo coursewareInfo = new CCCoursewareInfo(type, dataContent);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (courseWareListener != null) {
                                                courseWareListener.receiveCoursewareItem(coursewareInfo);
                                            }
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        // Each connection state is forwarded to the listener when one is set, then reported with
        // its own status code.
        CcImManager.getInstance().setConnectionListener(new ConnectionListener() {
            @Override
            public void onConnect() {
                Logger.log("CCAtlasClient", "CCCoursewareIM:onConnect");
                if (imServerListener != null) {
                    imServerListener.onIMConnect();
                }
                ImStatusReporter.report(200, "", "");
            }

            @Override
            public void onReconnect() {
                Logger.log("CCAtlasClient", "CCCoursewareIM:onReconnect");
                if (imServerListener != null) {
                    imServerListener.onIMReconnect();
                }
                ImStatusReporter.report(201, "", "");
            }

            @Override
            public void onReconnecting() {
                Logger.log("CCAtlasClient", "CCCoursewareIM:onReconnecting");
                if (imServerListener != null) {
                    imServerListener.onIMReconnecting();
                }
                ImStatusReporter.report(402, "", "");
            }

            @Override
            public void onDisconnect() {
                Logger.log("CCAtlasClient", "CCCoursewareIM:onDisconnect");
                if (imServerListener != null) {
                    imServerListener.onIMDisconnect();
                }
                ImStatusReporter.report(401, "", "");
            }
        });

        /**
         * 白板推送
         */
        CcImManager.getInstance().setBleDrawListener(new BleDrawListener() {
            @Override
            public void onDraw(final String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // audioEngine is read on each event, so setPracticeListener can swap the
                        // receiver at any time.
                        if (audioEngine != null) {
                            audioEngine.onDraw(data);
                        }
                    }
                });

            }

            @Override
            public void pageChange(final String pageindex) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (audioEngine != null) {
                            audioEngine.pageChange(pageindex);
                        }
                    }
                });
            }

        });
    }


    /**
     * 学生点名
     * @return
     */
    public boolean studentNamed() {
        // Only role 1 can answer the roll call, and only after roll call info exists and the user
        // id and name are non-empty. Otherwise it returns false and nothing is sent.
        if ((role == 1) && namedInfo != null && interactBean != null &&
                !TextUtils.isEmpty(interactBean.getUserId()) && !TextUtils.isEmpty(interactBean.getUserName())) {
            return CCSocketManager.getInstance().studentNamed(namedInfo.getPublisherId(), namedInfo.getRollcallId(), interactBean.getUserId(), interactBean.getUserName());
        }
        return false;
    }

    /**
     * 获取点名信息
     *
     * @return NamedInfo
     */
    public NamedInfo getRollCallInfo() {
        return namedInfo;
    }

    /**
     * 老师点名
     *
     * @param nameTime 点名时间
     * @return
     */
    public boolean startNamed(long nameTime) {
        // interactBean must be set before calling; unlike studentNamed, it is not checked here.
        if ((role == 0 || role == 4)) {
            return CCSocketManager.getInstance().startNamed(interactBean.getUserId(), nameTime);
        }
        return false;
    }

    /**
     * 投票答案发送
     *
     * @param rollcallId   投票ID
     * @param id           用戶id
     * @param radio        單選或者多選
     * @param arrayOptions 選中 答案
     */
    public void sendVoteSelected(final String rollcallId, final String id, final boolean radio, final ArrayList<Integer> arrayOptions) {
        // Null or empty ids and a null or empty option list throw NullPointerException before
        // anything is sent.
        if (TextUtils.isEmpty(rollcallId) || TextUtils.isEmpty(id) || arrayOptions == null || arrayOptions.size() == 0) {
            throw new NullPointerException("请检查参数");
        } else {
            // A single-choice vote needs exactly one option. For example, radio with [0, 2] throws
            // IllegalArgumentException.
            if (radio && arrayOptions.size() != 1) {
                throw new IllegalArgumentException("单选不允许提交多个答案");
            }
            CCSocketManager.getInstance().socketsendVoteSelected(rollcallId, id, interactBean.getUserName(), radio, arrayOptions);
        }
    }

    /**
     * 脑暴数据
     *
     * @param id      脑暴ID
     * @param content 选中脑暴id
     * @param scale
     */
    public void sendBrainStomData(final String id, final String content, String scale) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(content)) {
            throw new NullPointerException("请检查参数");
        } else {
            CCSocketManager.getInstance().socketsendBrainStomData(id, interactBean.getUserId(), content, interactBean.getUserName(), scale, interactBean.getLiveTime());
        }
    }

    /**
     * 计票投票数据发送
     *
     * @param id           计票id
     * @param arrayOptions
     */
    public void sendBallotData(final String id, final ArrayList<Integer> arrayOptions, final String question) {
        // Only id is validated. arrayOptions and question go through as given, including null.
        if (TextUtils.isEmpty(id)) {
            throw new NullPointerException("请检查参数");
        }
        CCSocketManager.getInstance().sendBallotData(id, interactBean.getUserId(), arrayOptions, interactBean.getUserName(), question, interactBean.getLiveTime());
    }

    /**
     * 发送奖杯
     *
     * @param toId   接收人ID
     * @param toName 接收人名称
     * @return
     */
    public boolean ccSendCupData(String toId, String toName) {
        // Only roles 0 or 4 can send, and only while the room is live.
        if (isRoomLive() && (role == 0 || role == 4)) {
            if (TextUtils.isEmpty(toId)) {
                return false;
            }
            // The online user list must be loaded, but toId is not checked against it.
            if (mRoomContext == null || mRoomContext.getOnLineUsers() == null) {
                return false;
            }
            return CCSocketManager.getInstance().sendCupData(toId, toName, interactBean.getUserId());
        }
        return false;
    }

    /**
     * 向老师发送鲜花
     *
     * @return
     */
    public boolean ccSendFlowerData() {
        if (isRoomLive() && role == 1) {
            // The online user list must be loaded before any send, although the teacher is looked
            // up from it.
            if (mRoomContext == null || mRoomContext.getOnLineUsers() == null) {
                return false;
            }
            String teacherId = null;
            String teacherName = null;
            for (CCUser loginUsers : mRoomContext.getOnLineUsers()) {
                // The loop keeps the last user with role 0. If there is none, null id and name are
                // sent.
                if (loginUsers.getUserRole() == 0) {
                    teacherId = loginUsers.getUserId();
                    teacherName = loginUsers.getUserName();
                }
            }
            return CCSocketManager.getInstance().sendFlowerData(teacherId, teacherName, interactBean.getUserId());
        }
        return false;
    }

    /**
     * 通过普通用户ID 获取到该普通用户收到奖杯数量
     *
     * @param userId 用户Id
     * @return 收到奖杯的数量
     */
    public int getCupNum(String userId) {
        Object obj = cupUser.get(userId);
        // Users with no entry count as 0. Counts are filled only by getRewardHistory.
        return obj != null ? (int) obj : 0;
    }

    /**
     * 通过普通用户Id 获取到该普通用户收到鲜花数量
     *
     * @param userId 用户Id
     * @return 收到鲜花的数量
     */
    public int getFlowerNum(String userId) {
        Object obj = flowerUser.get(userId);
        return obj != null ? (int) obj : 0;
    }

    /**
     * 获取奖励历史信息
     *
     * @param callBack
     */
    public void getRewardHistory(final CCAtlasCallBack<ArrayList<CCUser>> callBack) {
        // callBack must be non-null, because it is invoked on every path.
        if (null == interactBean || null == interactBean.getRoom() || null == interactBean.getRoom().getRoomId()) {
            callBack.onFailure(9001, "data error");
            return;
        }
        getLiveStatus(new CCAtlasCallBack() {
            @Override
            public void onSuccess(Object objectData) {
                handleStartBean((CCStartBean) objectData);
            }

            public void handleStartBean(CCStartBean ccStartBean) {
                if (ccStartBean != null && ccStartBean.getStart()) {
                    new RewardRequest(interactBean.getRoom().getRoomId(), ccStartBean.getLiveId(), new CCRequestCallback() {
                        @Override
                        public void onSuccess(Object objectData) {
                            handleRewardHistory((JSONObject) objectData);
                        }

                        public void handleRewardHistory(JSONObject object) {
                            try {
                                JSONObject cupList = object.getJSONObject("total_cup");
                                JSONObject flowerList = object.getJSONObject("total_flower");

                                // Both objects are fetched before either map is cleared. A missing
                                // total_cup or total_flower throws first and leaves the old counts
                                // intact.
                                Iterator<String> resultIt = flowerList.keys();
                                flowerUser.clear();
                                while (resultIt.hasNext()) {
                                    String userId = resultIt.next();
                                    // optInt yields 0 for a value that is not numeric.
                                    int num = flowerList.optInt(userId);
                                    flowerUser.put(userId, num);
                                }
                                Iterator<String> it = cupList.keys();
                                cupUser.clear();
                                while (it.hasNext()) {
                                    String userId = it.next();
                                    int num = cupList.optInt(userId);
                                    cupUser.put(userId, num);
                                }
                                if (mRoomContext != null) {
                                    callBack.onSuccess(mRoomContext.getOnLineUsers());
                                } else {
                                    callBack.onFailure(9001, "mRoomContext==null");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                callBack.onFailure(9001, e.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            Logger.log("getRewardHistory", errorMsg);
                            // Every failure path reports 9001, and the original error code is not
                            // passed on.
                            callBack.onFailure(9001, errorMsg);
                        }
                    });
                } else {
                    // When the room is not live, the online users are returned without refreshing
                    // cup or flower counts.
                    if (mRoomContext != null) {
                        callBack.onSuccess(mRoomContext.getOnLineUsers());
                    } else {
                        callBack.onFailure(9001, "mRoomContext==null");
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Logger.log("getRewardHistory", errorMsg);
                callBack.onFailure(9001, errorMsg);
            }
        });
    }

    /**
     * 一键奖励
     *
     * @param sendUserId
     * @param roomId
     * @param callBack
     */
    synchronized public void OneKeyReward(String sendUserId, String roomId, final CCAtlasCallBack<String> callBack) {
        ObjectHelper.requireNonNull(sendUserId, "sendUserId == null");
        ObjectHelper.requireNonNull(roomId, "roomId == null");
        new OneKeyRewardRequest(sendUserId, roomId, new CCRequestCallback() {
            @Override
            public void onSuccess(Object objectData) {
                handleOneKeyResponse((JSONObject) objectData);
            }

            public void handleOneKeyResponse(JSONObject object) {
                callBack.onSuccess("一键奖励成功");
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    public boolean getInsertMediaType() {
        // This returns false only when the type is 1 and platform is not 1, 6, 7 or 8. With the
        // default platform of 4, type 1 gives false.
        if (interactBean.getInsertMediaType() == 1) {
            if (platform == 1 || platform == 6 || platform == 7 || platform == 8) {
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 插播音视频
     *
     * @param roomId
     * @param userId
     * @param duration
     * @param timestamp
     * @param type
     * @param fileName  文件名称
     * @param fileSize  文件大小
     * @param mediaId
     * @param width     视频的宽度
     * @param height    视频的高度
     * @param callBack
     */
    synchronized public void InsertMediaRequest(String roomId, String userId, int duration, long timestamp, int type, String fileName, long fileSize, String mediaId, int width, int height,
                                                final CCAtlasCallBack<String> callBack) {
        ObjectHelper.requireNonNull(roomId, "roomid == null");
        ObjectHelper.requireNonNull(fileName, "filename == null");
        ObjectHelper.requireNonNull(mediaId, "mediaid == null");
        new InsertMediaRequest(roomId, userId, duration, timestamp, type, fileName, fileSize, mediaId, width, height, new CCRequestCallback() {
            @Override
            public void onSuccess(Object objectData) {
                handleInsertMediaResponse((JSONObject) objectData);
            }

            public void handleInsertMediaResponse(JSONObject object) {
                callBack.onSuccess("插播音视频");
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 直播类开始播放
     *
     * @param playView 播放view
     * @param videoId  视频id
     * @param isMp3    是否mp3
     * @param listener 点播听歌接口
     */
    public void startPlay(View playView, String videoId, final boolean isMp3, final PlayerListener listener) {
        if (liveManager != null) {
            liveManager.play(playView, videoId, isMp3, listener);
        }
    }

    /**
     * 直播类结束播放
     */
    public void stopPlay() {
        if (liveManager != null) {
            liveManager.stop();
        }
    }

    /**
     * 直播类暂停播放
     */
    public void pausePlay() {
        if (liveManager != null) {
            liveManager.pause();
        }
    }

    /**
     * 直播类恢复播放
     */
    public void resumePlay() {
        if (liveManager != null) {
            liveManager.resume();
        }
    }

    /**
     * 直播类拖动播放
     */
    public void seekToPlayer(long seekTime) {
        if (liveManager != null) {
            liveManager.seekTo(seekTime);
        }
    }

    /**
     * 直播类设置音量
     */
    public void setVolume(int index) {
        if (liveManager != null) {
            liveManager.setVolume(index);
        }
    }

    /**
     * 直播类关闭媒体播放器
     */
    public void closePlayer() {
        if (liveManager != null) {
            liveManager.close();
        }
    }

    /**
     * 获取媒体时长
     */
    public long mediaPlayerDuration() {
        // Returns -1 when no player exists, so callers can tell it apart from a zero-length media.
        if (liveManager != null) {
            return liveManager.getDuration();
        } else {
            return -1;
        }
    }

    /**
     * 获取当前播放位置
     */
    public long mediaPlayerCurrentPosition() {
        // Returns -1 when no player exists, as mediaPlayerDuration does.
        if (liveManager != null) {
            return liveManager.getCurrentPosition();
        } else {
            return -1;
        }
    }

    /**
     * 获取分组信息
     */
    public void getGroupInfo(final CCAtlasCallBack<CCGroupListInfo> callBack) {
        // sessionToken is passed as-is and is null until it is assigned.
        new GroupListRequest(getRoomId(), sessionToken, new CCRequestCallback() {
            @Override
            public void onSuccess(Object objectData) {
                handleGroupInfo((CCGroupListInfo) objectData);
            }

            public void handleGroupInfo(CCGroupListInfo ccGroupListInfo) {
                ccGroupListInfo = arrangeUsersIntoGroups(ccGroupListInfo);
                callBack.onSuccess(ccGroupListInfo);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Error 2006 is turned into success with one group named 1, so users are still
                // arranged into groups.
                if (errorCode == 2006) {//全体分组获取一个空数据
                    CCGroupListInfo ccGroupListInfo = new CCGroupListInfo();
                    CCGroupInfo ccGroupInfo = new CCGroupInfo();
                    ccGroupInfo.setGroupName(1);
                    ccGroupListInfo.getGroups().add(ccGroupInfo);
                    ccGroupListInfo = arrangeUsersIntoGroups(ccGroupListInfo);
                    callBack.onSuccess(ccGroupListInfo);
                } else {
                    callBack.onFailure(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 重置静音状态
     */
    private void resetMuteState() {
        // Flags reset only when the map exists. With a null map, the group and mute flags keep
        // their values.
        if (muteUserMap != null) {
            muteUserMap.clear();
            openRoomGroup = false;
            muteAllAudio = false;
            muteAllVideo = false;
        }
    }

    /**
     * 获取是否开启分组讨轮
     */
    public boolean getOpenRoomGroup() {
        return openRoomGroup;
    }

    /**
     * 获取是否全体禁言
     */
    public boolean getMuteAllAudio() {
        return muteAllAudio;
    }

    /**
     * 获取是否静像
     */
    public boolean getMuteAllVideo() {
        return muteAllVideo;
    }

    /**
     * 获取被禁言用户
     */
    public CCUser getMuteUserMap(String userId) {
        // Returns null when the map is null or empty, or when the user is not muted.
        return muteUserMap != null && muteUserMap.size() > 0 ? muteUserMap.get(userId) : null;
    }
}
