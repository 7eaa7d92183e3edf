package com.bokecc.sskt.base;
import android.os.Handler;
import android.text.TextUtils;
import com.bokecc.common.media.LiveManager;
import com.bokecc.common.utils.Logger;
import com.bokecc.sskt.base.bean.CCGroupInfo;
import com.bokecc.sskt.base.bean.CCGroupListInfo;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.CCUserRoomStatus;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.UserSettingResult;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.callback.OnUserRoomStatus;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.GroupListRequest;
import com.bokecc.sskt.base.common.network.SaveGroupRequest;
import com.bokecc.sskt.base.common.network.RoomContextRequest;
import com.bokecc.sskt.base.common.network.lianmai.DownMaiRequest;
import com.bokecc.sskt.base.common.network.lianmai.UpMaiRequest;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.listener.CCInteractListener;
import com.bokecc.sskt.base.socket.CCSocketManager;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.json.JSONObject;

/**
 * 直播API整合
 */
public final class CCAtlasClient {

    private static final String TAG = "CCAtlasClient";

    private ClassApiClient apiClient;
    private CCInteractBean interactBean;
    // 跳过一次自己的音频设置通知
    private boolean audioDisabled = false;
    // 跳过一次自己的视频设置通知
    private boolean ignoreSelfVideo = false;

    private ArrayList<String> auditorGagList = new ArrayList<>();

    private CCInteractListener interactListener;
    private OnUserRoomStatus userRoomStatusListener;
    private OnMediaListener mediaListener;
    private LiveManager liveManager;

    private String sessionToken;

    private int role;
    /**
     * These fields are written from the response callback and compared on every snapshot, hence
     * volatile.
     */
    private volatile int settingSeq;
    private volatile int usersSeq;
    private volatile RoomContext roomContext;
    private boolean groupsLoaded;
    private boolean isGroupTypeTwo;
    private boolean inGroup;
    private boolean audioSwitching = false;
    private Map<String, CCUser> muteUserMap;
    ArrayList<CCUser> cachedUsers;
    private Handler mainHandler;


    /**
     * 获取分组信息
     * <p/>
     * (设置分组禁麦)
     */
    private void refreshGroups(final int groupAction) {
        // Action 0 resets mute state locally and notifies at once, without a request. Any other
        // action reloads the groups from the server and notifies only after success.
        if (groupAction == 0) {
            resetMuteState();
            if (interactListener != null) {
                interactListener.roomGroup(groupAction);
            }
        } else {
            new GroupListRequest(getRoomId(),
                    sessionToken, new CCRequestCallback() {
                @Override
                public void onSuccess(Object response) {
                    handleGroupList((CCGroupListInfo) response);
                }

                private void handleGroupList(CCGroupListInfo result) {
                    // The map is cleared first so that members who have left every group do not
                    // keep stale entries.
                    muteUserMap.clear();
                    int groupdType = result.getGroupdType();// 视频禁麦规则：1、语音，2、视频
                    List<CCGroupInfo> groups = result.getGroups();

                    String userId = getUserIdInPusher();
                    int inMyGroup = -1;
                    // If the user appears in several groups, inMyGroup ends at the last matching
                    // index. A value of -1 means the user is in no group.
                    for (int i = 0; i < groups.size(); i++) {
                        CCGroupInfo ccGroupInfo = groups.get(i);
                        for (int j = 0; j < ccGroupInfo.getUserIds().size(); j++) { // 查找是否自己也在里面
                            if (ccGroupInfo.getUserIds().get(j).equals(userId)) {
                                inMyGroup = i;
                            }
                        }
                    }
                    // isGroupTypeTwo is true only when the user is in a group and the type is 2.
                    // Outside every group it is false whatever the type.
                    if (inMyGroup != -1) {
                        inGroup = true;
                        if (groupdType == 2) {
                            isGroupTypeTwo = true;
                        } else {
                            isGroupTypeTwo = false;
                        }
                    } else {
                        inGroup = false;
                        isGroupTypeTwo = false;
                    }

                    // Every listed member gets a mute entry. Members of the user's own group are
                    // unmuted for both audio and video. All other members are audio-muted, and
                    // also video-muted only when the type is 2. Example: if the user is in group 1
                    // of three and the type is 1, members of groups 0 and 2 get audio muted and
                    // video on. If the user is in no group, every member is audio-muted. IDs
                    // listed in no group get no entry, and an ID listed twice keeps the entry from
                    // the later group.
                    for (int i = 0; i < groups.size(); i++) {
                        CCGroupInfo ccGroupInfo = groups.get(i);
                        for (int j = 0; j < ccGroupInfo.getUserIds().size(); j++) {
                            CCUser ccUser = new CCUser();
                            ccUser.setGroupName(ccGroupInfo.getGroupName() + "组");
                            if (inMyGroup != -1 && inMyGroup == i) { // 自己在一个组内
                                ccUser.setMuteVideo(false);
                                ccUser.setMuteAudio(false);
                            } else { // (自己在列表内且不包含在本组内) || 自己不在列表内
                                ccUser.setMuteAudio(true);
                                if (groupdType == 2) { // 视频禁麦规则：1、语音，2、视频
                                    ccUser.setMuteVideo(true);
                                } else {
                                    ccUser.setMuteVideo(false);
                                }
                            }
                            String key = ccGroupInfo.getUserIds().get(j);
                            muteUserMap.put(key, ccUser);
                        }
                    }
                    groupsLoaded = true;
                    if (interactListener != null) {
                        interactListener.roomGroup(groupAction);
                    }
                }

                // A failed request leaves muteUserMap, groupsLoaded and inGroup unchanged, and
                // roomGroup is not called.
                @Override
                public void onFailure(int errorCode, String errorMsg) {
                }
            });
        }
    }

    /**
     * 合并分组成员和在线用户
     */
    private CCGroupListInfo arrangeUsersIntoGroups(CCGroupListInfo groupListInfo) {
        ArrayList<CCUser> onlineUsers = getUserList();
        // Duplicate user IDs collapse into one entry chosen by pickLatestUser. Without the merge
        // function, Collectors.toMap would throw IllegalStateException on a repeated key.
        Map<String, CCUser> onlineUserMap = onlineUsers.stream().collect(Collectors.toMap(CCUser::getUserId, Function.identity(), (existing, replacement) -> pickLatestUser(existing, replacement)));
        int totalUser = 0;
        for (int i = 0; i < onlineUsers.size(); i++) {
            CCUser user = onlineUsers.get(i);
            // This counts entries of onlineUsers, not of the map, so a duplicated ID is counted
            // once per occurrence. Roles 0 and 4 are never counted.
            if (user.getUserRole() != 0 && user.getUserRole() != 4) {
                totalUser = totalUser + 1;
            }
        }
        groupListInfo.setTotalUser(totalUser);
        for (int i = 0; i < groupListInfo.getGroups().size(); i++) {
            CCGroupInfo group = groupListInfo.getGroups().get(i);
            List<CCUser> users = new ArrayList<>();
            for (int j = 0; j < group.getUserIds().size(); j++) {
                String userId = group.getUserIds().get(j);
                CCUser onlineUser = onlineUserMap.get(userId);
                if (onlineUser != null) {
                    users.add(onlineUser);
                    // Removing a matched user means someone listed in two groups is placed only in
                    // the first. Whatever stays in the map becomes the ungrouped list. Member IDs
                    // that are not online are dropped.
                    onlineUserMap.remove(userId);
                }
            }
            group.setUserList(users);
        }
        Collection<CCUser> leftUsers = onlineUserMap.values();
        groupListInfo.setUserList(new ArrayList<>(leftUsers));
        return groupListInfo;
    }

    /**
     * 保存分组信息
     */
    public void saveGroupInfo(int groupType, final int groupAction, List<CCGroupInfo> groupInfos, final CCAtlasCallBack<String> callBack) {
        new SaveGroupRequest(groupType, groupAction, getRoomId(), getUserIdInPusher(), sessionToken, interactBean.getLiveId(), groupInfos, new CCRequestCallback() {
            @Override
            public void onSuccess(Object response) {
                handleSaveResult((JSONObject) response);
            }
            private void handleSaveResult(JSONObject result) {
                // Action 0 drops the local grouping. Other actions only mark the groups as loaded;
                // muteUserMap stays as it was until refreshGroups runs.
                if (groupAction == 0) {
                    groupsLoaded = false;
                    muteUserMap.clear();
                    if (interactListener != null) {
                        interactListener.roomGroup(groupAction);
                    }
                } else {
                    groupsLoaded = true;
                }
                // The callback is invoked directly rather than through notifySuccess, so it runs
                // on whichever thread delivers the response, and a null callBack throws here.
                callBack.onSuccess("");
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    // 上麦，针对老师身份
    public synchronized void upMaiForTeacher(String userId, final CCAtlasCallBack<Void> callBack) {
        // The lock covers only creating the request. callBack is invoked directly and must not be
        // null.
        new UpMaiRequest(getRoomId(), userId, new CCRequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
                callBack.onSuccess(null);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    // 下麦，针对老师身份
    public synchronized void downMaiForTeacher(String userId, final CCAtlasCallBack<Void> callBack) {
        new DownMaiRequest(getRoomId(), userId, new CCRequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
                callBack.onSuccess(null);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 通知业务层成功
     */
    private <T> void notifySuccess(CCAtlasCallBack<T> callBack, T data) {
        // The null check runs on the main handler, so the callback fires later. mainHandler must
        // already be set.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess(data);
                }
            }
        });
    }

    /**
     * 通知业务层失败
     */
    private <T> void notifyFailure(int errCode, String errMsg, CCAtlasCallBack<T> callBack) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onFailure(errCode, errMsg);
                }
            }
        });
    }

    /**
     * 用于在主线程中处理如UI操作等任务
     */
    private void runOnUiThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * @return void
     * @Description: 获取房间内人数
     */
    @Deprecated
    public void getUserCount() {
        checkSdkInit();
        CCSocketManager.getInstance().getRoomCount();
    }

    /**
     * @return boolean
     * @Description: 操作视频
     */
    public boolean toggleVideo(boolean isOpen, String publisher) {
        // Role 0 may always toggle video. Role 4 may do so only when the media mode is not 0. For
        // audio, either role is enough.
        if (role == 0 || (role == 4 && getMediaMode() != 0)) {
            return CCSocketManager.getInstance().sockettoggleVideo(isOpen,
                    publisher);
        } else {
            return false;
        }
    }

    /**
     * @return boolean
     * @Description: 操作音频
     */
    public boolean toggleAudio(boolean isOpen, String publisher) {
        if (role == 0 || role == 4) {
            return CCSocketManager.getInstance().sockettoggleAudio(isOpen,
                    publisher);
        } else {
            return false;
        }
    }

    /**
     * @return boolean
     * @Description: 授权或取消用户的讲师身份
     */
    public boolean AuthTeacherToTalker(boolean isOpen, String userid) {
        if (role == 0 || role == 4) {
            if (TextUtils.isEmpty(userid)) {
                return false;
            }
            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                // The role is "talker" when the ID is among the online users and "audience"
                // otherwise. If roomContext or its user list is missing, nothing is sent and false
                // is returned.
                String roleString = "audience";
                for (CCUser user : roomContext.getOnLineUsers()) {
                    if (user.getUserId().equals(userid)) {
                        roleString = "talker";
                    }
                }
                return CCSocketManager.getInstance().SetupTeacher(isOpen, userid, roleString);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * @param isAuth 是否有白板权限
     * @param userId 用户id
     *               设置学生白板权限
     */
    public boolean switchAuthUserDraw(boolean isAuth, String userId) {
        if (role == 0 || role == 4) {
            if (TextUtils.isEmpty(userId)) {
                return false;
            }
            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                String roleString = "audience";
                for (CCUser user : roomContext.getOnLineUsers()) {
                    if (user.getUserId().equals(userId)) {
                        roleString = "talker";
                    }
                }
                return CCSocketManager.getInstance().switchAuthDraw(isAuth, userId, roleString);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * @return boolean
     * @Description: 针对单一用户单一操作
     */
    public boolean gagOne(boolean isOpen, String publisher) {
        if (role == 0 || role == 4) {
            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                String roleString = "audience";
                for (CCUser user : roomContext.getOnLineUsers()) {
                    if (user.getUserId().equals(publisher)) {
                        roleString = "talker";
                    }
                }
                // The socket flag is the inverse of isOpen. auditorGagList changes only when the
                // socket call reports success, and repeated opens add the same ID more than once.
                boolean result = CCSocketManager.getInstance().gagOne(!isOpen,
                        publisher, roleString);
                if (result) {
                    if (isOpen) {
                        auditorGagList.add(publisher);
                    } else {
                        auditorGagList.remove(publisher);
                    }
                }
                return result;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public boolean tiggerOne(boolean isOpen, String publisher) {
        if (role == 0 || role == 4) {
            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                String roleString = "audience";
                for (CCUser user : roomContext.getOnLineUsers()) {
                    if (user.getUserId().equals(publisher)) {
                        roleString = "talker";
                    }
                }
                // The flag is inverted as in gagOne, but no local list is kept.
                return CCSocketManager.getInstance().tiggerOne(!isOpen,
                        publisher, roleString);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public void sendDocOperator(String msg) {
        try {
            CCSocketManager.getInstance().sendDocOperator(msg);
        } catch (Exception e) {
            // Exceptions from the socket manager are logged and swallowed, so the caller gets no
            // signal of failure.
            Logger.printError(e);
        }
    }

    public void sendDocPPTTrigger(String msg) {
        try {
            CCSocketManager.getInstance().sendDocPPTTrigger(msg);
        } catch (Exception e) {
            Logger.printError(e);
        }
    }

    public void sendInsertMedia(String msg) {
        try {
            CCSocketManager.getInstance().sendInsertMedia(msg);
        } catch (Exception e) {
            Logger.printError(e);
        }
    }

    public void sendVideoOperator(double videoWidth, double videoHeight, double sourceWith, double sourceHeight, int operation, String vid, String fid, String doc, int currpage, String videoPlayPath, String videoSettingsSeq, String videoPlayType, String duration) {
        try {
            // Nothing is sent while interactBean is null.
            if (interactBean != null) {
                CCSocketManager.getInstance().videoOperator(videoWidth, videoHeight, sourceWith, sourceHeight, operation, vid, fid, doc, currpage, videoPlayPath, videoSettingsSeq, videoPlayType, duration);
            }
        } catch (Exception e) {
            Logger.printError(e);
        }

    }

    /**
     * 通用转播消息
     */
    public void sendPublishMessage(JSONObject object) {
        CCSocketManager.getInstance().sendPublishMessage(object);
    }

    /**
     * 上传音频设备
     */
    public void sendBluetoothStatus(String status) {
        CCSocketManager.getInstance().updateUserSetting(getUserIdInPusher(), "bluetooth", status);
    }


    /**
     * 获取RoomContext
     */
    private synchronized void requestAllRoomData() {
        // The lock covers only issuing the request. The response is handled later, outside it.
        new RoomContextRequest(getRoomId(), new CCRequestCallback() {

            @Override
            public void onSuccess(Object response) {
                handleAllData((JSONObject) response);
            }

            public void handleAllData(JSONObject data) {
                try {
                    int dataUsersSeq = data.optInt("usersSeq");
                    int dataSettingSeq = data.optInt("settingSeq");
                    Logger.log(TAG, "requestAllRoomData onSuccess: data settingSeq:" + dataSettingSeq + ", loacal mSettingSeq:" + settingSeq + ",  data usersSeq:" + dataUsersSeq + ", loacal mUsersSeq:" + usersSeq);
                    // The snapshot is applied only when at least one of its sequence numbers is
                    // newer than the local one. If both are equal or lower it is dropped, so a
                    // late response cannot replace fresher state. Example: with local usersSeq 5
                    // and settingSeq 3, data carrying 5 and 4 is applied, while data carrying 5
                    // and 3 is skipped.
                    if (!(dataUsersSeq > usersSeq || dataSettingSeq > settingSeq)) {
                        Logger.log(TAG, "requestAllRoomData onSuccess data not latest");
                        return;
                    }
                    // Both counters are overwritten together, so when only one of them advanced,
                    // the other takes whatever value the snapshot carries.
                    usersSeq = dataUsersSeq;
                    settingSeq = dataSettingSeq;
                    String result = data.toString();
                    Logger.log(TAG, "requestAllRoomData onSuccess  result" + result);

                    handleRoomContext(result, true);

                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.logError(TAG, e);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Logger.log(TAG, "requestAllRoomData onFailure  errorMsg:" + errorMsg);
            }
        });

    }

    private String buildChatUrl() {
        if (interactBean == null) {
            return null;
        }
        // This produces chatURL/roomId?sessionid=<session>&platform=2&terminal=1. It returns null
        // when interactBean is unset.
        return interactBean.getChatURL() + "/" + interactBean.getRoom().getRoomId() + "?sessionid=" + interactBean.getUserSessionId()
                + "&platform=2&terminal=1";
    }


    private void applyUserSetting(boolean result, int which) {
        try {
            if (which == 0) {
                interactBean.getUserSetting().setAllowAudio(result);
                if (mediaListener != null) {
                    // The prompt flag is the inverse of audioSwitching. A value of 0 means audio;
                    // any other value means video.
                    mediaListener.onAudio(interactBean.getUserId(), result, !audioSwitching);
                }
            } else {
                interactBean.getUserSetting().setAllowVideo(result);
                if (mediaListener != null) {
                    mediaListener.onVideo(interactBean.getUserId(), result, !audioSwitching);
                }
            }

            // The user's own entry in the room snapshot is kept in step with interactBean,
            // stopping at the first match.
            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                for (CCUser user : roomContext.getOnLineUsers()) {
                    if (user.getUserId().equals(interactBean.getUserId())) {
                        if (which == 0) {
                            user.getUserSetting().setAllowAudio(result);
                        } else {
                            user.getUserSetting().setAllowVideo(result);
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Logger.printError(e);
        }
    }

    /**
     * 处理学生断开连接的动作
     * 1.断开连接的如果之前是语音，异步提交更新
     * 2.断开连接的如果之前是连麦，异步提交更新
     */
    private void handleUserDisconnect(CCUser user) {
        CCUser ccuser = null;
        // The field is read once into a local, because onResponse can set cachedUsers to null
        // while this loop still iterates.
        ArrayList<CCUser> users = cachedUsers;
        if (users != null) {
            for (CCUser u : users) {
                if (u.getUserId().equals(user.getUserId())) {
                    ccuser = u;
                    if (ccuser.getCustom() > 0) {
                        updateCustomStatus(ccuser.getCustom(), user.getUserId(), new CCAtlasCallBack<String>() {
                            @Override
                            public void onSuccess(String data) {
                                Logger.log(TAG, "updateSpeakStatusToDisconnect---->onSuccess: ");
                            }

                            @Override
                            public void onFailure(int errCode, String errMsg) {
                                Logger.log(TAG, "updateSpeakStatusToDisconnect---->onFailure" + errMsg);
                            }
                        });
                    }
                    // Status 3 skips only the lianmai update. The custom status update above has
                    // already been sent for this user.
                    if (ccuser.getLianmaiStatus() == 3) {
                        continue;
                    }

                    if (ccuser.getLianmaiStatus() == 1 || ccuser.getLianmaiStatus() == 2 || ccuser.getLianmaiStatus() == 4) {
                        apiClient.updateLianmaiStatus(interactBean.getRoom().getRoomId(), interactBean.getUserId(), ccuser.getLianmaiStatus(), null, new EasyCallback() {
                            @Override
                            public void onFailure(EasyCall call, Throwable t) {

                            }

                            @Override
                            public void onResponse(EasyCall call, EasyResponse response) {
                                // cachedUsers is cleared on any response, whatever its content.
                                cachedUsers = null;
                            }
                        });

                    }
                }
            }

        }
    }

    /**
     * 通知第一个不在旧列表中的在线用户已加入房间
     */
    private void notifyUserJoined(ArrayList<CCUser> oldUsers) {
        // Only the first online user missing from oldUsers is reported per call. A null or empty
        // oldUsers reports nobody. Membership here uses CCUser.equals through contains.
        if (roomContext != null && roomContext.getOnLineUsers() != null && oldUsers != null && oldUsers.size() > 0) {
            for (CCUser user : roomContext.getOnLineUsers()) {
                if (!oldUsers.contains(user)) {
                    if (userRoomStatusListener != null) {
                        CCUserRoomStatus status = new CCUserRoomStatus();
                        status.setUserId(user.getUserId());
                        status.setUserName(user.getUserName());
                        userRoomStatusListener.OnJoinRoomUser(status);
                    }
                    return;
                }
            }
        }
    }

    /**
     * 通知旧列表中第一个已不在线的用户已退出房间
     */
    private void notifyUserExited(ArrayList<CCUser> oldUsers) {
        // Only the first departed user is reported per call, and a null or empty oldUsers reports
        // nobody. Presence here is decided by containsUser.
        if (roomContext != null && roomContext.getOnLineUsers() != null && oldUsers != null && oldUsers.size() > 0) {
            for (CCUser user : oldUsers) {
                if (!containsUser(roomContext.getOnLineUsers(), user)) {
                    if (userRoomStatusListener != null) {
                        CCUserRoomStatus status = new CCUserRoomStatus();
                        status.setUserId(user.getUserId());
                        status.setUserName(user.getUserName());
                        userRoomStatusListener.OnExitRoomUser(status);
                    }
                    return;
                }
            }
        }
    }

    private void dealAudio(UserSettingResult result, boolean isShowPrompt) {
        try {
            if (interactBean.getUserId().equals(result.getUserId())) {
                // This is a one-shot flag. While it is set, the next audio notification about this
                // user is swallowed completely: neither LiveManager nor mediaListener hears of it.
                // The flag is then cleared. Notifications about other users pass through.
                if (audioDisabled) {
                    Logger.log(TAG, "dealAudio :isSelfAudio");
                    audioDisabled = false;
                    return;
                }
                // Without a LiveManager, only mediaListener is told of the change.
                if (liveManager != null) {
                    if (result.getUserSetting().isAllowAudio()) {
                        liveManager.setAudioEnabled(true);
                    } else {
                        liveManager.setAudioEnabled(false);
                    }
                }
            }
            if (mediaListener != null) {
                mediaListener.onAudio(result.getUserId(), result.getUserSetting().isAllowAudio(), isShowPrompt);
            }
        } catch (Exception e) {
            Logger.logError(TAG, e);
        }
    }

    private void dealVideo(UserSettingResult result, boolean isShowPrompt) {
        if (interactBean != null && interactBean.getUserId() != null) {
            if (interactBean.getUserId().equals(result.getUserId())) {
                // This is a one-shot flag like audioDisabled. The next video notification about
                // this user reaches neither LiveManager nor mediaListener, and the flag is then
                // cleared.
                if (ignoreSelfVideo) {
                    Logger.log(TAG, "dealVideo :isSelfVideo");
                    ignoreSelfVideo = false;
                    return;
                }

                if (liveManager != null) {
                    if (result.getUserSetting().isAllowVideo()) {
                        liveManager.setVideoEnabled(true);
                    } else {
                        liveManager.setVideoEnabled(false);
                    }
                }
            }
        }

        // Listeners are notified for every user, including this one once the one-shot flag has
        // been consumed.
        if (mediaListener != null) {
            mediaListener.onVideo(result.getUserId(), result.getUserSetting().isAllowVideo(), isShowPrompt);
        }
    }

}
