/*
 * A mutable record built through its setters, one per textbook, before it goes into the
 * classRecords array. It mirrors TBookRecordEntity's fields, but with an int studyTbookId and
 * extra class, pack and book ids. source and platform have setters but no getters, so only
 * reflective serialization reads them back.
 */
package com.evdanix.ai_class.entity;

/**
 * A textbook record as classes/uploadClassTbookRecord takes it (one of the JSON array classRecords).
 */
public class TBookUploadEntity {
    /**
     * isFinish is an int code rather than a boolean.
     */
    private int isFinish;
    private String classTypeName;
    private int classTypeId;
    private String classNo;
    /**
     * studyPackId and bookId have no counterpart in TBookRecordEntity, so when a stored record
     * becomes an upload, these two must be set from another source.
     */
    private int studyPackId;
    private int bookId;
    /**
     * updateTime is a long, like TBookRecordEntity's, so it copies across without conversion.
     */
    private long updateTime;

    private int classId;
    /**
     * studyTbookId is an int here but a boxed Long in TBookRecordEntity. Copying across unboxes
     * and narrows it, which throws NullPointerException on a null Long and cuts off values past
     * the int range.
     */
    private int studyTbookId;
    private int studentId;
    private int progress;
    /**
     * maxProgress is a String here as in TBookRecordEntity, so the value copies across without
     * parsing.
     */
    private String maxProgress;
    private int totalLenght;
    private String bookName;
    private int source;
    private int platform;

    public int getClassId() {
        return classId;
    }

    public int getStudyTbookId() {
        return studyTbookId;
    }

    public int getStudentId() {
        return studentId;
    }

    public int getProgress() {
        return progress;
    }

    public String getMaxProgress() {
        return maxProgress;
    }

    public int getTotalLenght() {
        return totalLenght;
    }

    public String getBookName() {
        return bookName;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setStudyTbookId(int studyTbookId) {
        this.studyTbookId = studyTbookId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setMaxProgress(String maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setTotalLenght(int totalLenght) {
        this.totalLenght = totalLenght;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public String getClassTypeName() {
        return classTypeName;
    }

    public void setClassTypeName(String classTypeName) {
        this.classTypeName = classTypeName;
    }

    public int getClassTypeId() {
        return classTypeId;
    }

    public void setClassTypeId(int classTypeId) {
        this.classTypeId = classTypeId;
    }

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public int getStudyPackId() {
        return studyPackId;
    }

    public void setStudyPackId(int studyPackId) {
        this.studyPackId = studyPackId;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
