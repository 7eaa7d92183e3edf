/*
 * Holds one courseware reading record as plain mutable values: how far the student got, the total,
 * when it last changed, whether it still waits for upload, and the names shown with it. No setter
 * checks its input.
 */
package com.evdanix.ai_class.frame;

/**
 * A stored reading record of a lesson's courseware (PDF): how far the student read it.
 */
public class CoursewareRecordBean {
    private Long id;
    private int classId;
    /**
     * A Long that may be null, while CoursewareUploadEntity takes an int; converting with
     * intValue() throws on null and keeps only the low 32 bits of a value past the int range.
     */
    private Long classScheduleCourseId;
    private int studentId;
    /**
     * progress and totalLenght are independent ints; nothing here keeps progress within 0 to
     * totalLenght.
     */
    private int progress;
    private int totalLenght;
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

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setNeedUpload(boolean needUpload) {
        this.needUpload = needUpload;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isNeedUpload() {
        return needUpload;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getClassNo() {
        return classNo;
    }

    public String getTitle() {
        return title;
    }
}
