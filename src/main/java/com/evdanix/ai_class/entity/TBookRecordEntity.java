/*
 * Every field has a setter, but only progress and maxProgress have getters. Those two are the only
 * values other code can read back directly, and the rest are read, if at all, only by reflection.
 */
package com.evdanix.ai_class.entity;

/**
 * How far the user read one textbook (a row of the AI-class database).
 */
public class TBookRecordEntity {

    /**
     * id and studyTbookId are boxed Longs, so they can be null, unlike the primitive fields, which
     * default to 0.
     */
    private Long id;
    private int classId;
    private Long studyTbookId;
    private int studentId;
    private int progress;
    /**
     * maxProgress is a String while progress is an int, so comparing the two needs parsing first.
     */
    private String maxProgress;
    private int totalLenght;
    private long updateTime;
    private String bookName;
    private String classNo;
    private String title;

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTotalLenght(int totalLenght) {
        this.totalLenght = totalLenght;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public void setStudyTbookId(Long studyTbookId) {
        this.studyTbookId = studyTbookId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMaxProgress(String maxProgress) {
        this.maxProgress = maxProgress;
    }

    public int getProgress() {
        return progress;
    }

    public String getMaxProgress() {
        return maxProgress;
    }
}
