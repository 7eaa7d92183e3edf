package com.bokecc.sskt.base.bean;

/** The room configuration read before a join. */
public class CCRoomConfig {
    private CCVersionInfo versionInfo;
    private String practiceInfo;
    private String background_url;
    private String background_color;
    private boolean mirror;
    private int assistCamera;
    private int pipPermission;
    private boolean autoUpMic;
    private int whiteboardType;
    private String cameraAngle;
    private boolean stream_separate;
    private int group_status;

    public CCVersionInfo getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(CCVersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    public String getPracticeInfo() {
        return practiceInfo;
    }

    public void setPracticeInfo(String practiceInfo) {
        this.practiceInfo = practiceInfo;
    }

    public String getBackground_url() {
        return background_url;
    }

    public void setBackground_url(String background_url) {
        this.background_url = background_url;
    }

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public boolean isMirror() {
        return mirror;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public int getAssistCamera() {
        return assistCamera;
    }

    public void setAssistCamera(int assistCamera) {
        this.assistCamera = assistCamera;
    }

    public int getPipPermission() {
        return pipPermission;
    }

    public void setPipPermission(int pipPermission) {
        this.pipPermission = pipPermission;
    }

    public boolean isAutoUpMic() {
        return autoUpMic;
    }

    public void setAutoUpMic(boolean autoUpMic) {
        this.autoUpMic = autoUpMic;
    }

    public int getWhiteboardType() {
        return whiteboardType;
    }

    public void setWhiteboardType(int whiteboardType) {
        this.whiteboardType = whiteboardType;
    }

    public String getCameraAngle() {
        return cameraAngle;
    }

    public void setCameraAngle(String cameraAngle) {
        this.cameraAngle = cameraAngle;
    }

    public boolean getStream_separate() {
        return stream_separate;
    }

    public void setStream_separate(boolean stream_separate) {
        this.stream_separate = stream_separate;
    }

    public int getGroup_status() {
        return group_status;
    }

    public void setGroup_status(int group_status) {
        this.group_status = group_status;
    }
}
