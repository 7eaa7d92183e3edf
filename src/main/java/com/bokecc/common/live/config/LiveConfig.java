/*
 * Gathers the room id, user id, role and platform, and exactly one engine-specific settings
 * object. The engine object is stored untyped. Each typed getter hands it back only when it is of
 * that getter's class, so at most one of them returns non-null.
 */
package com.bokecc.common.live.config;

/** The room, the user and the one engine's settings (setRtcConfig) that an adapter is built from. */
public class LiveConfig {
    private String roomId;
    private String userId;
    private int role;
    private int platform;
    /**
     * Holds an AgoraConfig, ZegoConfig or TrtcConfig; each setRtcConfig call replaces the previous
     * one.
     */
    private Object rtcConfig;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setRtcConfig(Object rtcConfig) {
        this.rtcConfig = rtcConfig;
    }

    public AgoraConfig getAgoraConfig() {
        return rtcConfig instanceof AgoraConfig ? (AgoraConfig) rtcConfig : null;
    }

    public ZegoConfig getZegoConfig() {
        return rtcConfig instanceof ZegoConfig ? (ZegoConfig) rtcConfig : null;
    }

    public TrtcConfig getAuth() {
        return rtcConfig instanceof TrtcConfig ? (TrtcConfig) rtcConfig : null;
    }
}
