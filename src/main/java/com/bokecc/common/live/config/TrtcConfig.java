/*
 * Two plain fields for a TRTC login: the numeric application id and the user signature text.
 */
package com.bokecc.common.live.config;

/** TRTC's application id and the user's signature; getAuth() is how an adapter reads them. */
public class TrtcConfig {
    private int sdkAppId;
    private String userSig;

    /**
     * Fills the field that getSdkAppId returns.
     */
    public void setAppId(int appId) {
        this.sdkAppId = appId;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public int getSdkAppId() {
        return sdkAppId;
    }

    public String getUserSig() {
        return userSig;
    }
}
