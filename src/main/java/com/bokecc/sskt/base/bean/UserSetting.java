/*
 * Bundles one user's permission flags with a camera angle string. Every flag starts false, so a
 * freshly built instance reports each allow flag as false until it is set.
 */
package com.bokecc.sskt.base.bean;

/** What a user is allowed to do in the room. */
public class UserSetting {
    private boolean allowAudio;
    private boolean allowVideo;
    private boolean allowChat;
    private boolean allowDraw;
    private boolean allowPPT;
    private boolean allowShare;
    /**
     * handUp and setupTeacher are kept beside the allow flags as separate state. CCUser also has
     * its own handup field, and nothing here keeps the two in step.
     */
    private boolean handUp;
    private boolean setupTeacher;
    /**
     * A String rather than a number. This class does not parse or limit its value, and it is null
     * until set.
     */
    private String cameraAngle;

    public boolean isAllowAudio() {
        return allowAudio;
    }

    public void setAllowAudio(boolean allowAudio) {
        this.allowAudio = allowAudio;
    }

    public boolean isAllowVideo() {
        return allowVideo;
    }

    public void setAllowVideo(boolean allowVideo) {
        this.allowVideo = allowVideo;
    }

    public boolean isAllowChat() {
        return allowChat;
    }

    public void setAllowChat(boolean allowChat) {
        this.allowChat = allowChat;
    }

    public boolean isAllowDraw() {
        return allowDraw;
    }

    public void setAllowDraw(boolean allowDraw) {
        this.allowDraw = allowDraw;
    }

    public boolean isAllowPPT() {
        return allowPPT;
    }

    public void setAllowPPT(boolean allowPPT) {
        this.allowPPT = allowPPT;
    }

    public boolean isAllowShare() {
        return allowShare;
    }

    public void setAllowShare(boolean allowShare) {
        this.allowShare = allowShare;
    }

    public boolean isHandUp() {
        return handUp;
    }

    public void setHandUp(boolean handUp) {
        this.handUp = handUp;
    }

    public boolean isSetupTeacher() {
        return setupTeacher;
    }

    public void setSetupTeacher(boolean setupTeacher) {
        this.setupTeacher = setupTeacher;
    }

    public String getCameraAngle() {
        return cameraAngle;
    }

    public void setCameraAngle(String cameraAngle) {
        this.cameraAngle = cameraAngle;
    }
}
