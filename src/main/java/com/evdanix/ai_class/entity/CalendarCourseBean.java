/*
 * Holds one calendar lesson in private fields with getters only, so an instance gets its values
 * from code that fills fields directly, never from this class. startTime and endTime stay strings
 * exactly as received and are never parsed here. Unset ints read 0 and unset strings read null.
 */
package com.evdanix.ai_class.entity;

/**
 * A lesson on a day of the study calendar.
 */
public class CalendarCourseBean {
    private int state;
    private String classRoomType;
    private int type;
    private String classTypeName;
    private String chapterName;
    private String startTime;
    private String endTime;
    private String extra;

    private int classId;
    private int courseId;
    private String courseName;

    public int getClassId() {
        return classId;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getState() {
        return state;
    }

    public String getClassRoomType() {
        return classRoomType;
    }

    public int getType() {
        return type;
    }

    public String getClassTypeName() {
        return classTypeName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getExtra() {
        return extra;
    }
}
