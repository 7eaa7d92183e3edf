/*
 * Holds one forum topic record in private fields with getters and no setters or constructor, so
 * the values come only from code that fills the fields directly, and a fresh instance reads 0 for
 * numbers and null for strings.
 */
package com.evdanix.ai_class.entity;

/**
 * A forum topic in the user's learning records.
 */
public class BbsRecordBean {
    private long id;
    private int type;
    private String title;
    private int viewNum;
    private long create_time;
    private int classStatus;
    private int delType;
    private String creator;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getViewNum() {
        return viewNum;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getClassStatus() {
        return classStatus;
    }

    public int getDelType() {
        return delType;
    }

    public String getCreator() {
        return creator;
    }
}
