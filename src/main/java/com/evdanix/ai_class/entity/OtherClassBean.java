/*
 * Read-only and Serializable, so a chosen class can be passed whole to another screen. With only
 * getters, its values come from deserialization alone. It carries the same classId, classNo,
 * classScheduleId and baseScheduleUuid that LearnParamBean holds, and its two times are longs.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

/**
 * A class the user sat in on: its number and schedule, its teacher, its date and when it ended (milliseconds).
 */
public class OtherClassBean implements Serializable {

    private int classId;
    private String classNo;
    private int classScheduleId;
    private String baseScheduleUuid;
    private long classDate;
    private long completeEndTime;
    private String username;
    private String teacherSmallImg;

    public int getClassId() {
        return classId;
    }

    public String getClassNo() {
        return classNo;
    }

    public int getClassScheduleId() {
        return classScheduleId;
    }

    public String getBaseScheduleUuid() {
        return baseScheduleUuid;
    }

    public long getClassDate() {
        return classDate;
    }

    public long getCompleteEndTime() {
        return completeEndTime;
    }

    public String getUsername() {
        return username;
    }

    public String getTeacherSmallImg() {
        return teacherSmallImg;
    }
}
