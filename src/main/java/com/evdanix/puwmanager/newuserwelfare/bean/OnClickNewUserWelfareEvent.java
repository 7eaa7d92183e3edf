/*
 * The id is set once in the constructor and only read through getXiaoNengId, so every subscriber
 * sees the same value.
 */
package com.evdanix.puwmanager.newuserwelfare.bean;

/**
 * Posted on EventBus when the user taps the new-user welfare; carries the consultation
 * (customer-service) id to open.
 */
public class OnClickNewUserWelfareEvent {

    private String xiaoNengId;

    public OnClickNewUserWelfareEvent(String xiaoNengId) {
        this.xiaoNengId = xiaoNengId;
    }

    public String getXiaoNengId() {
        return xiaoNengId;
    }
}
