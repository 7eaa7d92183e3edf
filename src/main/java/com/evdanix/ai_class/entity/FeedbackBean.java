/*
 * All five fields are read-only: with no setters or constructor, only reflective deserialization
 * sets them, and an absent field reads as 0 or null. The two times are kept as long numbers rather
 * than formatted text.
 */
package com.evdanix.ai_class.entity;

/**
 * The user's service feedback (complaint) to be rated: its id, what the user wrote (content) and
 * the answer (feedback), with when each was written.
 */
public class FeedbackBean {
    private int id;
    private String content;
    private String feedback;
    private long createTime;
    private long updateTime;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getFeedback() {
        return feedback;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
