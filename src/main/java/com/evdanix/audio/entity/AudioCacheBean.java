/*
 * Holds one cached audio lesson's data as fields read through getters. The class declares no
 * setters or constructor arguments, so the fields stay null or 0 until something outside these
 * methods fills them.
 */
package com.evdanix.audio.entity;

/**
 * A cached (downloaded) audio lesson, as the home screen hands it to the player: its class (id as
 * text), lesson, sku, the lesson's extra information (JSON), the schedule's chapter, the order and
 * the length, and the key of its download group.
 */
public class AudioCacheBean {

    /**
     * The class id is kept as text, while the lesson and sku ids are numbers.
     */
    private String classId;
    private long courseId;
    private long skuId;
    private String extra;
    private String className;
    private long baseScheduleChapterId;
    private String scheduleChapterName;
    private int orderId;
    /**
     * The length is kept as text, so callers parse it or show it as given.
     */
    private String videoLength;
    private String taskKey;

    public String getClassId() {
        return classId;
    }

    public long getCourseId() {
        return courseId;
    }

    public long getSkuId() {
        return skuId;
    }

    public String getExtra() {
        return extra;
    }

    public String getClassName() {
        return className;
    }

    public long getBaseScheduleChapterId() {
        return baseScheduleChapterId;
    }

    public String getScheduleChapterName() {
        return scheduleChapterName;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public String getTaskKey() {
        return taskKey;
    }
}
