/*
 * Carries one reading record in the form sent to the server, with every id and count as an int.
 */
package com.evdanix.ai_class.frame;

/**
 * A courseware reading record as it is uploaded to the server.
 */
public class CoursewareUploadEntity {
    private int classId;
    /**
     * An int, unlike the Long of CoursewareRecordBean, so a value from there must be narrowed and
     * must not be null.
     */
    private int classScheduleCourseId;
    private int progress;
    private int totalLenght;
    private int studentId;
    /**
     * isFinish, source and platform have setters only; nothing here reads them back, so they are
     * seen only by code that reads the fields directly.
     */
    private int isFinish;
    private int source;
    private int platform;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getClassScheduleCourseId() {
        return classScheduleCourseId;
    }

    public void setClassScheduleCourseId(int classScheduleCourseId) {
        this.classScheduleCourseId = classScheduleCourseId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getTotalLenght() {
        return totalLenght;
    }

    public void setTotalLenght(int totalLenght) {
        this.totalLenght = totalLenght;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }
}
