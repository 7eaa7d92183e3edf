/*
 * A mutable one-flag holder. vipUser stays false until setVipUser, which j.a(Context) calls.
 */
package com.evdanix.video.bean;

/** The user as the video module sees them: whether they are VIP. */
public class UserVideoInfo {
    private boolean vipUser;

    public boolean isVipUser() {
        return vipUser;
    }

    public void setVipUser(boolean vipUser) {
        this.vipUser = vipUser;
    }
}
