package com.evdanix.ai_class.entity;

/**
 * How far the user read one textbook (a row of the AI-class database).
 */
public class TBookRecordEntity {

    private Long id;
    private int classId;
    private Long studyTbookId;
    private int studentId;
    private int progress;
    private String maxProgress;
    private int totalLenght;
    private long updateTime;
    private String bookName;
    private String classNo;
    private String title;
}
