/*
 * Two independent int counters that default to 0. Nothing here adds them together or keeps either
 * one non-negative, so any total must be summed by the caller.
 */
package com.bokecc.sskt.base.bean;

/** The room's user count: users in class and audience. */
public class Count {
    private int classCount;
    private int audienceCount;

    public int getClassCount() {
        return classCount;
    }

    public void setClassCount(int classCount) {
        this.classCount = classCount;
    }

    public int getAudienceCount() {
        return audienceCount;
    }

    public void setAudienceCount(int audienceCount) {
        this.audienceCount = audienceCount;
    }
}
