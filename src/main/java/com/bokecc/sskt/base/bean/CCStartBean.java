/*
 * Plain holder of a start flag and a live id. start defaults to false and liveId to null until
 * set.
 */
package com.bokecc.sskt.base.bean;

/** Whether the class has started, and its live id. */
public class CCStartBean {
    private boolean start;
    private String liveId;

    public boolean getStart() {
        return start;
    }

    public void setStart(boolean start) {
        this.start = start;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }
}
