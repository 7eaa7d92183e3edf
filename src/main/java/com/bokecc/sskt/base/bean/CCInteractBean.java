package com.bokecc.sskt.base.bean;

import org.json.JSONObject;

/** The room a user joined: user, room, class state, engine settings (Agora, Zego, TRTC), servers and room configuration. */
public class CCInteractBean {
    private String userId;
    private String userName;
    private String userRole;
    private String userSessionId;
    private UserSetting userSetting;
    private Room room;
    private String liveId;
    private int liveStatus;
    private String liveTime;
    private int mediaMode;
    private int lianmaiMode;
    private String followId;
    private int talkerOpenAudio;
    private boolean allAllowAudio;
    private boolean aollowChat;
    private boolean lock;
    private int platform;
    private String areaCode;
    private String isp;
    private String chatURL;
    private String newMqServer;
    private String mqServerToken;
    private String agoAppId;
    private String agoToken;
    private String agoRtmpCdn;
    private int aid;
    private int pubCdnSwitch;
    private long mZegoAppId;
    private byte[] mZegoAppsign;
    private String mZegoToken;
    private String zegoStreamId;
    private int trtc_appid;
    private String trtc_user_id;
    private String trtc_user_sig;
    private int presenterBitrate;
    private int default_resolution;
    private int max_resolution;
    private String videZoom;
    private int assistantSwitch;
    private int doubleTechSwitch;
    private String techRoomId;
    private JSONObject audio;
    private JSONObject video;
    private String videoId;
    private int mediaType;
    private int insertMediaType;
    private boolean hasAudioMedia;
    private boolean hasVideoMedia;
    private String practiceInfo;
    private CCVersionInfo versionInfo;
    private String roomBackgroundUrl;
    private String roomBackgroundColor;
    private boolean roomMirror;
    private int assistCamera;
    private int pipPermison;
    private boolean roomAutoUpMic;
    private int whiteboardType;
    private String cameraAngle;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getUserSessionId() {
        return userSessionId;
    }

    public void setUserSessionId(String userSessionId) {
        this.userSessionId = userSessionId;
    }

    public UserSetting getUserSetting() {
        return userSetting;
    }

    public void setUserSetting(UserSetting userSetting) {
        this.userSetting = userSetting;
    }

    public Room getRoom() {
        return room;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public int getMediaMode() {
        return mediaMode;
    }

    public void setMediaMode(int mediaMode) {
        this.mediaMode = mediaMode;
    }

    public int getLianmaiMode() {
        return lianmaiMode;
    }

    public void setLianmaiMode(int lianmaiMode) {
        this.lianmaiMode = lianmaiMode;
    }

    public String getFollowId() {
        return followId;
    }

    public void setFollowId(String followId) {
        this.followId = followId;
    }

    public int getTalkerOpenAudio() {
        return talkerOpenAudio;
    }

    public void setTalkerOpenAudio(int talkerOpenAudio) {
        this.talkerOpenAudio = talkerOpenAudio;
    }

    public boolean isAllAllowAudio() {
        return allAllowAudio;
    }

    public void setAllAllowAudio(boolean allAllowAudio) {
        this.allAllowAudio = allAllowAudio;
    }

    public boolean isAollowChat() {
        return aollowChat;
    }

    public void setAollowChat(boolean aollowChat) {
        this.aollowChat = aollowChat;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getIsp() {
        return isp;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public String getChatURL() {
        return chatURL;
    }

    public void setChatURL(String chatURL) {
        this.chatURL = chatURL;
    }

    public String getNewMqServer() {
        return newMqServer;
    }

    public void setNewMqServer(String newMqServer) {
        this.newMqServer = newMqServer;
    }

    public String getMqServerToken() {
        return mqServerToken;
    }

    public void setMqServerToken(String mqServerToken) {
        this.mqServerToken = mqServerToken;
    }

    public String getAgoAppId() {
        return agoAppId;
    }

    public void setAgoAppId(String agoAppId) {
        this.agoAppId = agoAppId;
    }

    public String getAgoToken() {
        return agoToken;
    }

    public void setAgoToken(String agoToken) {
        this.agoToken = agoToken;
    }

    public String getAgoRtmpCdn() {
        return agoRtmpCdn;
    }

    public void setAgoRtmpCdn(String agoRtmpCdn) {
        this.agoRtmpCdn = agoRtmpCdn;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public int getPubCdnSwitch() {
        return pubCdnSwitch;
    }

    public void setPubCdnSwitch(int pubCdnSwitch) {
        this.pubCdnSwitch = pubCdnSwitch;
    }

    public long getmZegoAppId() {
        return mZegoAppId;
    }

    public void setmZegoAppId(long mZegoAppId) {
        this.mZegoAppId = mZegoAppId;
    }

    public byte[] getmZegoAppsign() {
        return mZegoAppsign;
    }

    public void setmZegoAppsign(byte[] mZegoAppsign) {
        this.mZegoAppsign = mZegoAppsign;
    }

    public String getmZegoToken() {
        return mZegoToken;
    }

    public void setmZegoToken(String mZegoToken) {
        this.mZegoToken = mZegoToken;
    }

    public String getZegoStreamId() {
        return zegoStreamId;
    }

    public void setZegoStreamId(String zegoStreamId) {
        this.zegoStreamId = zegoStreamId;
    }

    public int getTrtc_appid() {
        return trtc_appid;
    }

    public void setTrtc_appid(int trtc_appid) {
        this.trtc_appid = trtc_appid;
    }

    public String getTrtc_user_id() {
        return trtc_user_id;
    }

    public void setTrtc_user_id(String trtc_user_id) {
        this.trtc_user_id = trtc_user_id;
    }

    public String getTrtc_user_sig() {
        return trtc_user_sig;
    }

    public void setTrtc_user_sig(String trtc_user_sig) {
        this.trtc_user_sig = trtc_user_sig;
    }

    public int getPresenterBitrate() {
        return presenterBitrate;
    }

    public void setPresenterBitrate(int presenterBitrate) {
        this.presenterBitrate = presenterBitrate;
    }

    public int getDefault_resolution() {
        return default_resolution;
    }

    public void setDefault_resolution(int default_resolution) {
        this.default_resolution = default_resolution;
    }

    public int getMax_resolution() {
        return max_resolution;
    }

    public void setMax_resolution(int max_resolution) {
        this.max_resolution = max_resolution;
    }

    public String getVideZoom() {
        return videZoom;
    }

    public void setVideZoom(String videZoom) {
        this.videZoom = videZoom;
    }

    public int getAssistantSwitch() {
        return assistantSwitch;
    }

    public void setAssistantSwitch(int assistantSwitch) {
        this.assistantSwitch = assistantSwitch;
    }

    public int getDoubleTechSwitch() {
        return doubleTechSwitch;
    }

    public void setDoubleTechSwitch(int doubleTechSwitch) {
        this.doubleTechSwitch = doubleTechSwitch;
    }

    public String getTechRoomId() {
        return techRoomId;
    }

    public void setTechRoomId(String techRoomId) {
        this.techRoomId = techRoomId;
    }

    public JSONObject getAudio() {
        return audio;
    }

    public void setAudio(JSONObject audio) {
        this.audio = audio;
    }

    public JSONObject getVideo() {
        return video;
    }

    public void setVideo(JSONObject video) {
        this.video = video;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getInsertMediaType() {
        return insertMediaType;
    }

    public void setInsertMediaType(int insertMediaType) {
        this.insertMediaType = insertMediaType;
    }

    public boolean getHasAudioMedia() {
        return hasAudioMedia;
    }

    public void setHasAudioMedia(boolean hasAudioMedia) {
        this.hasAudioMedia = hasAudioMedia;
    }

    public boolean getHasVideoMedia() {
        return hasVideoMedia;
    }

    public void setHasVideoMedia(boolean hasVideoMedia) {
        this.hasVideoMedia = hasVideoMedia;
    }

    public void setPracticeInfo(String practiceInfo) {
        this.practiceInfo = practiceInfo;
    }

    public void setVersionInfo(CCVersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    public void setRoomBackgroundUrl(String roomBackgroundUrl) {
        this.roomBackgroundUrl = roomBackgroundUrl;
    }

    public void setRoomBackgroundColor(String roomBackgroundColor) {
        this.roomBackgroundColor = roomBackgroundColor;
    }

    public void setRoomMirror(boolean roomMirror) {
        this.roomMirror = roomMirror;
    }

    public void setAssistCamera(int assistCamera) {
        this.assistCamera = assistCamera;
    }

    public void setPipPermison(int pipPermison) {
        this.pipPermison = pipPermison;
    }

    public void setRoomAutoUpMic(boolean roomAutoUpMic) {
        this.roomAutoUpMic = roomAutoUpMic;
    }

    public void setWhiteboardType(int whiteboardType) {
        this.whiteboardType = whiteboardType;
    }

    public void setCameraAngle(String cameraAngle) {
        this.cameraAngle = cameraAngle;
    }
}
