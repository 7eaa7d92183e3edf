package com.evdanix.ai_class.entity;

/**
 * A lesson on a day of the study calendar.
 */
public class CalendarCourseBean {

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
}
