/*
 * Mutable chapter record whose fields each have a getter and setter, and which implements
 * Serializable, so serializing a chapter also writes courseList, which works because CourseBean is
 * Serializable as well.
 */
package com.evdanix.ai_class.entity;

/**
 * A chapter of a class's course list.
 */
public class ChapterBean implements java.io.Serializable {
    private int chapterId;
    private String chapterName;
    /**
     * courseList may be null; nothing here creates an empty list.
     */
    private java.util.List<CourseBean> courseList;
    private boolean chapterIsBuy;
    private int qBankState;

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public java.util.List<CourseBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(java.util.List<CourseBean> courseList) {
        this.courseList = courseList;
    }

    /** Whether any lesson of the chapter is bought. */
    public boolean isChapterIsBuy() {
        return chapterIsBuy;
    }

    public void setChapterIsBuy(boolean chapterIsBuy) {
        this.chapterIsBuy = chapterIsBuy;
    }

    public int getQBankState() {
        return qBankState;
    }

    public void setQBankState(int qBankState) {
        this.qBankState = qBankState;
    }
}
