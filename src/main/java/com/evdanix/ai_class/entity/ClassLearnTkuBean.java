/*
 * Read-only question-bank paper record, filled directly since every field has only a getter, with
 * unset fields reading 0 or null.
 */
package com.evdanix.ai_class.entity;

/**
 * A question-bank paper the user is doing: its kind (paperType), name (or the mock contest's
 * name), how far it is done (doStatus, 100 done), the user's paper, the accuracy or score, and
 * when it was done.
 */
public class ClassLearnTkuBean {

    private int paperType;
    /**
     * paperName and mockName are separate fields, and nothing here picks one over the other, so
     * the caller decides which to show.
     */
    private String paperName;
    private String mockName;
    private int doStatus;
    private String doUserPaperId;
    /**
     * mockId, reportTime and skuId are longs that read 0 when unset.
     */
    private long mockId;
    private long reportTime;
    private long skuId;
    /**
     * correct is a double and userScore is text as received; neither is derived from the other
     * here.
     */
    private double correct;
    private String userScore;
    private String doTitleTime;

    public int getPaperType() {
        return paperType;
    }

    public String getPaperName() {
        return paperName;
    }

    public String getMockName() {
        return mockName;
    }

    public int getDoStatus() {
        return doStatus;
    }

    public String getDoUserPaperId() {
        return doUserPaperId;
    }

    public long getMockId() {
        return mockId;
    }

    public long getReportTime() {
        return reportTime;
    }

    public long getSkuId() {
        return skuId;
    }

    public double getCorrect() {
        return correct;
    }

    public String getUserScore() {
        return userScore;
    }

    public String getDoTitleTime() {
        return doTitleTime;
    }
}
