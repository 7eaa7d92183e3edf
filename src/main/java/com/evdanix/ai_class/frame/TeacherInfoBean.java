/*
 * Read-only: with no setters, the name and picture link are filled only by reflection-based
 * parsing, else null.
 */
package com.evdanix.ai_class.frame;

/** A teacher of a class, as the class list shows it. */
public class TeacherInfoBean {
    private String teacherName;
    private String teacherPicUrl;

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherPicUrl() {
        return teacherPicUrl;
    }
}
