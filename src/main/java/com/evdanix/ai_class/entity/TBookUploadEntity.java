package com.evdanix.ai_class.entity;

/**
 * A textbook record as classes/uploadClassTbookRecord takes it (one of the JSON array classRecords).
 */
public class TBookUploadEntity {

    private int classId;
    private int studyTbookId;
    private int studentId;
    private int progress;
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
}
