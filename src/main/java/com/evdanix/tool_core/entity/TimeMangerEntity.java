/*
 * Holds one timed reminder as plain fields filled through setters, with no checks or derived
 * values. The reminder fires delayedTime milliseconds before realTime, so realTime 600000 with
 * delayedTime 300000 fires at 300000; that difference is left to whoever reads the fields.
 */
package com.evdanix.tool_core.entity;

/**
 * A timed reminder (for example a lesson about to start): what it shows and when it fires.
 */
public class TimeMangerEntity {

    private String id;
    private int type;
    private String chapterName;
    private String title;
    private String content;
    /**
     * Kept as text, apart from the numeric realTime; setShowTime stores it as given, without
     * parsing it.
     */
    private String showTime;
    private String action;
    /** When the reminded event happens, in milliseconds. */
    private long realTime;
    /** How long before realTime the reminder fires, in milliseconds. */
    private long delayedTime;
    private boolean noShowDialog;

    public void setId(String id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setRealTime(long realTime) {
        this.realTime = realTime;
    }

    public void setDelayedTime(long delayedTime) {
        this.delayedTime = delayedTime;
    }

    public void setNoShowDialog(boolean noShowDialog) {
        this.noShowDialog = noShowDialog;
    }
}
