/*
 * Pairs a user id with a changed marker, a full UserSetting snapshot and an int sequence number.
 */
package com.bokecc.sskt.base.bean;

/** A change of one user's settings: the user, what changed, the settings and the sequence number. */
public class UserSettingResult {
    private String userId;
    /**
     * A plain String. This class does not link it to whichever UserSetting field differs.
     */
    private String changed;
    private UserSetting userSetting;
    /**
     * Stored as given. Any ordering or comparison by sequence number is left to callers.
     */
    private int settingSeq;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChanged() {
        return changed;
    }

    public void setChanged(String changed) {
        this.changed = changed;
    }

    public UserSetting getUserSetting() {
        return userSetting;
    }

    public void setUserSetting(UserSetting userSetting) {
        this.userSetting = userSetting;
    }

    public int getSettingSeq() {
        return settingSeq;
    }

    public void setSettingSeq(int settingSeq) {
        this.settingSeq = settingSeq;
    }
}
