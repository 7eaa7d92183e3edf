/*
 * Carries two values that are final and set only by the constructor; chapterName is stored as
 * given and may be null.
 */
package com.evdanix.ai_class.event;

/**
 * A video record of a class was saved (its class and chapter).
 */
public class EventRecordRefreshMsg {

    private final int classId;
    private final String chapterName;

    public EventRecordRefreshMsg(int classId, String chapterName) {
        this.classId = classId;
        this.chapterName = chapterName;
    }

    public int getClassId() {
        return classId;
    }

    public String getChapterName() {
        return chapterName;
    }
}
