/*
 * Holds one teacher-says video's id, title, teacher name and URL, read-only through getters; the
 * list rows show title and teacher name.
 */
package com.evdanix.module_frame.wulivideo;

/** A teacher-says video. */
public class TSpeakVideo {

    private long id;
    private String title;
    private String teacherName;
    private String videoUrl;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
