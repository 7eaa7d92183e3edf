/*
 * Only the post count is carried; it reads 0 when not filled.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

/** The user's forum posts ("invitations"): how many there are. */
public class InvitationBean {
    private int viewNum;

    public int getViewNum() {
        return viewNum;
    }
}
