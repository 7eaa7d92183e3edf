/*
 * Holds a roll call's id, the publishing user's id and a duration as plain fields.
 */
package com.bokecc.sskt.base.bean;

/** A roll call that a presenter started. */
public class NamedInfo {
    private String rollcallId;
    private String publisherId;
    /**
     * Stored exactly as given and 0 until set. This class fixes no unit, range or lower bound for
     * it.
     */
    private int duration;

    public String getRollcallId() {
        return rollcallId;
    }

    public void setRollcallId(String rollcallId) {
        this.rollcallId = rollcallId;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
