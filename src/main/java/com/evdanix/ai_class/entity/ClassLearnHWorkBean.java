/*
 * Holds one homework row whose received fields have getters only, while aItype and dotime also
 * have setters, so code can change those two after the row is loaded.
 */
package com.evdanix.ai_class.entity;

/**
 * One homework of a class: its lesson, how far it is done (status, 100 done), the accuracy, the
 * user's paper and when it was done; aItype and dotime are set by the app (AI homework or not, the
 * done time in milliseconds for sorting).
 */
public class ClassLearnHWorkBean {

    private String courseName;
    private int courseId;
    private int status;
    /**
     * accuracy is kept in whatever scale it arrives in; nothing here rounds or converts it.
     */
    private double accuracy;
    private String userPaperId;
    private long currentLectureId;
    /**
     * doTitleTime stays text as received and is separate from dotime, so calling setDotime never
     * changes doTitleTime.
     */
    private String doTitleTime;
    private boolean aItype;
    private long dotime;

    public String getCourseName() {
        return courseName;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getStatus() {
        return status;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public String getUserPaperId() {
        return userPaperId;
    }

    public long getCurrentLectureId() {
        return currentLectureId;
    }

    public String getDoTitleTime() {
        return doTitleTime;
    }

    /**
     * The boolean's getter is named getAItype, not isAItype, and the setter setAItype.
     */
    public boolean getAItype() {
        return aItype;
    }

    public void setAItype(boolean aItype) {
        this.aItype = aItype;
    }

    public long getDotime() {
        return dotime;
    }

    public void setDotime(long dotime) {
        this.dotime = dotime;
    }
}
