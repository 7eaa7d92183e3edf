/*
 * Holds what one Agora session needs: the app id, user id and token, plus the CDN push values.
 * These are plain fields with getters and setters, filled in before an adapter is built and then
 * read by it. No value is checked or defaulted beyond Java's zero, null and false.
 */
package com.bokecc.common.live.config;

public class AgoraConfig {
    private String appId;
    private int uid;
    private String token;
    private int pubCdnSwitch;
    private String rtmpCdn;
    private boolean updateRtmpLayout;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /** The Agora user id (the room's aid). */
    public int getUid() {
        return uid;
    }

    /**
     * Writes the same field that getUid reads, so the differing names share one value.
     */
    public void setAid(int aid) {
        this.uid = aid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getPubCdnSwitch() {
        return pubCdnSwitch;
    }

    public void setPubCdnSwitch(int pubCdnSwitch) {
        this.pubCdnSwitch = pubCdnSwitch;
    }

    public String getRtmpCdn() {
        return rtmpCdn;
    }

    public void setRtmpCdn(String rtmpCdn) {
        this.rtmpCdn = rtmpCdn;
    }

    public boolean isUpdateRtmpLayout() {
        return updateRtmpLayout;
    }

    public void setUpdateRtmpLayout(boolean updateRtmpLayout) {
        this.updateRtmpLayout = updateRtmpLayout;
    }
}
