/*
 * A mutable id, title and cover holder whose getters and setters neither check nor copy values. A
 * new instance has id 0 and a null title and cover, so a view must handle a missing cover.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

/**
 * A free video course of the home.
 */
public class VideoCourses {
    private int id;
    private String title;
    private String coverUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
