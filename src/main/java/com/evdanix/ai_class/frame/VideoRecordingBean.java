/*
 * Holds one lesson video's watch record as plain mutable values: where the user is, the furthest
 * point reached, the video's length, and whether the record still waits for upload. No setter
 * checks its input and nothing relates the fields, so any order between progress, maxProgress and
 * videoLength is up to the code that fills them.
 */
package com.evdanix.ai_class.frame;

/**
 * How far the user watched one lesson video (the AI-class record row, passed here as JSON).
 */
public class VideoRecordingBean {

    /**
     * id and classScheduleCourseId are Long and may be null; unboxing a null one to a long throws
     * NullPointerException.
     */
    private Long id;
    private int classId;
    private Long classScheduleCourseId;
    private int studentId;
    private int progress;
    /**
     * Kept apart from progress, so progress may sit below maxProgress; nothing here makes
     * maxProgress at least progress.
     */
    private int maxProgress;
    private int videoLength;
    /**
     * A long with no unit fixed by this class.
     */
    private long updateTime;
    /**
     * false on a new object, so a record is only marked as pending by setNeedUpload(true).
     */
    private boolean needUpload;
    private String chapterName;
    private String courseName;
    private String classNo;
    private String title;
    /**
     * A plain int with no values defined here.
     */
    private int type;

    public int getProgress() {
        return progress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getVideoLength() {
        return videoLength;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public Long getClassScheduleCourseId() {
        return classScheduleCourseId;
    }

    public void setClassScheduleCourseId(Long classScheduleCourseId) {
        this.classScheduleCourseId = classScheduleCourseId;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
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

    public boolean isNeedUpload() {
        return needUpload;
    }

    public void setNeedUpload(boolean needUpload) {
        this.needUpload = needUpload;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
