/*
 * A serializable, read-only record of one public class whose fields are all strings and ints.
 * Times are kept as the server's text, so any parsing, comparing or formatting is left to the
 * caller.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

import java.io.Serializable;

/**
 * A public (free live) class. states: 0 coming, 1 live, 2 ended. state: 1 when the user has
 * booked it, 0 otherwise. Dates and times are the server's text ("yyyy-MM-dd", "HH:mm").
 */
public class PubicClassBean implements Serializable {

    private int id;
    private String title;
    private String teacherOriImg;
    /**
     * There is no end date. An end moment is built from startDate and endTime, as SubscribeEvent's
     * start and end are the class date followed by a clock time.
     */
    private String startDate;
    private String startTime;
    private String endTime;
    /**
     * states and state differ by one letter. states is the class's progress (0, 1 or 2); state is
     * the user's booking (1 or 0).
     */
    private int states;
    private int state;
    private int subscribeNum;
    private int redpackNotice;
    /** the live room; operatorCompany 1 is the second room vendor */
    private String liveId;
    private int operatorCompany;
    private String teacherName;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTeacherOriImg() {
        return teacherOriImg;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getStates() {
        return states;
    }

    public int getState() {
        return state;
    }

    public int getSubscribeNum() {
        return subscribeNum;
    }

    public int getRedpackNotice() {
        return redpackNotice;
    }

    public String getLiveId() {
        return liveId;
    }

    public int getOperatorCompany() {
        return operatorCompany;
    }

    public String getTeacherName() {
        return teacherName;
    }
}
