package com.evdanix.ai_class.entity;

/**
 * A lesson of a class's chapter: its name, times and how it is played (type 1 and 2: the live room's vendor).
 */
public class CourseBean {

    private Long id;
    private int courseId;
    private int classId;
    private String chapterName;
    private String courseName;
    private String courseStartTime;
    private String courseEndTime;
    private int type;

    public int getCourseId() {
        return courseId;
    }

    public int getClassId() {
        return classId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseStartTime() {
        return courseStartTime;
    }

    public String getCourseEndTime() {
        return courseEndTime;
    }

    public int getType() {
        return type;
    }
}
