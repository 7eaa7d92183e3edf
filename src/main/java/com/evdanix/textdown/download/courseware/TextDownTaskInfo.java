/*
 * Mutable record of one courseware download, held by TextDownFileHelper and keyed there by its
 * address. The helper sets the state as the download starts, finishes, pauses or fails, and the
 * offline cache page reads it.
 */
package com.evdanix.textdown.download.courseware;

/**
 * A courseware file download: its address, the file it is written to (downPath), the lesson it
 * belongs to, and its state (0 downloading or waiting to, 1 finished, 2 paused, 3 failed).
 */
public class TextDownTaskInfo {
    /**
     * Acts as the key in TextDownFileHelper's tasks and running maps, so two tasks with the same
     * address replace each other.
     */
    private String downloadUrl;
    /**
     * Together with classId, it is what getTaskInfos filters on.
     */
    private int type;
    private int state;
    private String courseName;
    private long classId;
    /**
     * Sent on as the FinishInfo coursewareId in both the finished and the failed event.
     */
    private long courseId;
    /**
     * Path of the file the body is written to; its parent directories are created before writing.
     */
    private String downPath;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getDownPath() {
        return downPath;
    }

    public void setDownPath(String downPath) {
        this.downPath = downPath;
    }

    public long getClassId() {
        return classId;
    }

    public int getType() {
        return type;
    }
}
