/*
 * Mutable record of one room member: identity, role, stream, mute flags and per-user state such as
 * hand-up, lock and reward counters. Equality and hashing come from userId alone, so two
 * separately built instances with the same userId match in collections.
 */
package com.bokecc.sskt.base.bean;

/** A user of the room. */
public class CCUser {
    private String userId;
    private String userName;
    private int userRole;
    /**
     * UID and userId are separate fields set independently. Only userId takes part in equals and
     * hashCode.
     */
    private String UID;
    private String streamId;
    private String joinTime;
    /**
     * Current and previous status are two independent ints. Nothing in this class moves the
     * current value into the Pre field, so the caller must set each one.
     */
    private int lianmaiStatus;
    private int lianmaiStatusPre;
    private int custom;
    /**
     * Held by reference and null until set, so callers reading permissions through it must handle
     * null.
     */
    private UserSetting userSetting;
    private boolean muteAudio;
    private boolean muteVideo;
    private int cupIndex;
    private int flowerIndex;
    private long handUpTime;
    private boolean handup;
    private boolean lock;
    private boolean sendCup;
    private boolean sendFlower;
    private String groupName;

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

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public int getLianmaiStatus() {
        return lianmaiStatus;
    }

    public void setLianmaiStatus(int lianmaiStatus) {
        this.lianmaiStatus = lianmaiStatus;
    }

    public int getLianmaiStatusPre() {
        return lianmaiStatusPre;
    }

    public void setLianmaiStatusPre(int lianmaiStatusPre) {
        this.lianmaiStatusPre = lianmaiStatusPre;
    }

    public int getCustom() {
        return custom;
    }

    public void setCustom(int custom) {
        this.custom = custom;
    }

    public UserSetting getUserSetting() {
        return userSetting;
    }

    public void setUserSetting(UserSetting userSetting) {
        this.userSetting = userSetting;
    }

    public boolean isMuteAudio() {
        return muteAudio;
    }

    public void setMuteAudio(boolean muteAudio) {
        this.muteAudio = muteAudio;
    }

    public boolean isMuteVideo() {
        return muteVideo;
    }

    public void setMuteVideo(boolean muteVideo) {
        this.muteVideo = muteVideo;
    }

    public void setCupIndex(int cupIndex) {
        this.cupIndex = cupIndex;
    }

    public void setFlowerIndex(int flowerIndex) {
        this.flowerIndex = flowerIndex;
    }

    public void setHandUpTime(long handUpTime) {
        this.handUpTime = handUpTime;
    }

    public void setHandup(boolean handup) {
        this.handup = handup;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public void setSendCup(boolean sendCup) {
        this.sendCup = sendCup;
    }

    public void setSendFlower(boolean sendFlower) {
        this.sendFlower = sendFlower;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /** Users are the same user when their user ids are equal. */
    @Override
    public boolean equals(Object o) {
        // Only userId counts. Two users with the same id but different names, roles or settings
        // compare equal, and two users whose ids are both null are equal too. A list's contains or
        // remove therefore finds a user by id alone.
        return o instanceof CCUser && java.util.Objects.equals(userId, ((CCUser) o).userId);
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals by hashing only userId, which gives 0 when it is null.
        // Changing userId while the object is a key in a HashSet or HashMap leaves it filed under
        // its old hash.
        return java.util.Objects.hashCode(userId);
    }
}
