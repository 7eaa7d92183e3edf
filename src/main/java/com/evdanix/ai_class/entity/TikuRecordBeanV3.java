/*
 * Offers getters only, with no setters, so every field holds its Java default (0, 0L or null)
 * until a reflection-based parser such as a JSON reader fills it.
 */
package com.evdanix.ai_class.entity;

/**
 * A question-bank record of the user's learning records.
 */
public class TikuRecordBeanV3 {
    private int paperType;
    private String paperName;
    private String coureName;
    private String mockName;
    private String doTitleTime;
    private int doStatus;
    /**
     * correct and userScore are strings, not numbers, so a caller doing arithmetic must parse them
     * and handle null or non-numeric text.
     */
    private String correct;
    private String userScore;
    private long reportTime;
    private int classId;
    private int skuId;
    private int subId;
    /**
     * The ids here mix types: classId, skuId and subId are int, mockId is long, and courseId and
     * doUserPaperId are strings.
     */
    private String courseId;
    private String doUserPaperId;
    private long mockId;

    public int getPaperType() {
        return paperType;
    }

    public String getPaperName() {
        return paperName;
    }

    public String getCoureName() {
        return coureName;
    }

    public String getMockName() {
        return mockName;
    }

    public String getDoTitleTime() {
        return doTitleTime;
    }

    public int getDoStatus() {
        return doStatus;
    }

    public String getCorrect() {
        return correct;
    }

    public String getUserScore() {
        return userScore;
    }

    public long getReportTime() {
        return reportTime;
    }

    public int getClassId() {
        return classId;
    }

    public int getSkuId() {
        return skuId;
    }

    public int getSubId() {
        return subId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getDoUserPaperId() {
        return doUserPaperId;
    }

    public long getMockId() {
        return mockId;
    }
}
