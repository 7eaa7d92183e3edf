/*
 * A mutable record filled through its setters, one record per video, before it goes into the
 * classRecords array. Every field is a plain int, long or String with no checks, so each value
 * must be filled before upload. Any number left unset stays 0 and an unset lectureType stays null.
 */
package com.evdanix.ai_class.entity;

/**
 * A video record as classes/uploadClassRecord takes it (one of the JSON array classRecords).
 */
public class RecordUploadEntity {

    private int id;
    private int studentId;
    private int classId;
    private int classScheduleCourseId;
    /**
     * watchProgress, maxProgress and videoLength are separate ints. Nothing here keeps either
     * progress value at or below videoLength, or maxProgress at or above watchProgress.
     */
    private int watchProgress;
    private int maxProgress;
    private int videoLength;
    private long updateTime;
    /**
     * isFinish is an int rather than a boolean, so any code value can be stored.
     */
    private int isFinish;
    /**
     * source, platform and type are int codes set by the caller, and no range check is made on
     * them.
     */
    private int source;
    private int platform;
    private int type;
    /**
     * lectureType is the only String field in the record.
     */
    private String lectureType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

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

    public int getWatchProgress() {
        return watchProgress;
    }

    public void setWatchProgress(int watchProgress) {
        this.watchProgress = watchProgress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public int getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(int videoLength) {
        this.videoLength = videoLength;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLectureType() {
        return lectureType;
    }

    public void setLectureType(String lectureType) {
        this.lectureType = lectureType;
    }
}
