/*
 * Login values for a Zego session: the numeric app id, the sign bytes, a token and the stream id
 * to use.
 */
package com.bokecc.common.live.config;

public class ZegoConfig {
    private long appId;
    private byte[] appSign;
    private String token;
    private String streamId;

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public byte[] getAppSign() {
        return appSign;
    }

    /**
     * Keeps the caller's array itself rather than a copy, so later changes to it show through
     * getAppSign.
     */
    public void setAppSign(byte[] appSign) {
        this.appSign = appSign;
    }

    /**
     * Returns the value passed to setToken.
     */
    public String getZegoToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }
}
