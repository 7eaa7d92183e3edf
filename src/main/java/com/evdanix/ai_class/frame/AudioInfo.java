/*
 * Describes a mutable playlist item whose fields are public and whose setters only assign; there
 * are no getters, so readers use the fields directly, and the setters return void, so they cannot
 * be chained.
 */
package com.evdanix.ai_class.frame;

/**
 * One lesson of the audio playlist: the lesson, its class and sku, and where the last listening stopped.
 */
public class AudioInfo {

    public String courseVideoId;
    public int chapterId;
    public String chapterName;
    public String courseName;
    public int classId;
    public int courseId;
    public int noteId;
    public String imgUrl;
    /**
     * videoLength is text while duration holds milliseconds as an int; the two are stored
     * separately and nothing here keeps them in agreement.
     */
    public String videoLength;
    public int aiStatus;
    public int auditClassId;
    /**
     * skuId is long while the other ids are int.
     */
    public long skuId;
    public int cs;
    public int classTypeId;
    public String className;
    /** Where the last listening stopped, in milliseconds. */
    public int position;
    /** The length of the audio, in milliseconds. */
    public int duration;
    /** Whether the playlist has an item before / after this one. */
    public boolean hasLast;
    /**
     * Both flags are stored as given; nothing here checks them against the item's place in the
     * list, so whoever builds the playlist must set them.
     */
    public boolean hasNext;

    public void setCourseVideoId(String courseVideoId) {
        this.courseVideoId = courseVideoId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setNoteId(int noteId) {
        this.noteId = noteId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public void setAiStatus(int aiStatus) {
        this.aiStatus = aiStatus;
    }

    public void setAuditClassId(int auditClassId) {
        this.auditClassId = auditClassId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setCs(int cs) {
        this.cs = cs;
    }

    public void setClassTypeId(int classTypeId) {
        this.classTypeId = classTypeId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Milliseconds in an int reach at most 2,147,483,647, about 596 hours, so a lesson fits
     * easily: 90 minutes is 5,400,000.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHasLast(boolean hasLast) {
        this.hasLast = hasLast;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
