/*
 * A plain mutable record for one watch entry. Every setter stores its value as given and every
 * getter returns it unchanged. Nothing checks the values, so a null title, a negative progress or
 * a progress past the video length all pass through.
 */
package com.evdanix.videotransfer.entity;

/**
 * One watch record of the video module's history: which lecture of which course and sku, how far
 * it was watched (progress and length in ms) and when.
 */
public class UploadBean {
    private int courseId;
    private int skuId;
    /**
     * The lecture id is a long while the course and sku ids are ints, so a lecture id above
     * 2147483647 fits here but a course or sku id of that size does not.
     */
    private long lectureId;
    private String title;
    private String chapterName;
    private String lectureName;
    /**
     * Per the class comment this is the position reached, in ms. Nothing here keeps it between 0
     * and videoLength.
     */
    private int progress;
    /**
     * The length in ms is held as an int, so it tops out at 2147483647 ms, about 24.8 days.
     */
    private int videoLength;
    /**
     * A long, unlike progress and length. Which clock it counts from is up to the caller that sets
     * it.
     */
    private long updateTime;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public long getLectureId() {
        return lectureId;
    }

    public void setLectureId(long lectureId) {
        this.lectureId = lectureId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getLectureName() {
        return lectureName;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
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
}
