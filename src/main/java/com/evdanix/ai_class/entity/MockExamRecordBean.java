/*
 * Read-only: with no setters or constructor, only deserialization fills it. score is a double, so
 * fractional scores are kept, and userPaperId is text, unlike the int mockId.
 */
package com.evdanix.ai_class.entity;

/**
 * The user's record of a mock exam: its paper's state, the answer state (100 handed in) and the score.
 */
public class MockExamRecordBean {
    private int mockId;
    private int paperStatus;
    private int writeStatus;
    private double score;
    private String userPaperId;

    public int getMockId() {
        return mockId;
    }

    public int getPaperStatus() {
        return paperStatus;
    }

    public int getWriteStatus() {
        return writeStatus;
    }

    public double getScore() {
        return score;
    }

    public String getUserPaperId() {
        return userPaperId;
    }
}
