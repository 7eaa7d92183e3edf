/*
 * Holds an integer version-check code and an update description as plain fields. This class gives
 * no meaning to particular versionCheck values.
 */
package com.bokecc.sskt.base.bean;

/** The SDK version check of the room configuration. */
public class CCVersionInfo {
    private int versionCheck;
    private String updateDesc;

    public int getVersionCheck() {
        return versionCheck;
    }

    public void setVersionCheck(int versionCheck) {
        this.versionCheck = versionCheck;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }
}
