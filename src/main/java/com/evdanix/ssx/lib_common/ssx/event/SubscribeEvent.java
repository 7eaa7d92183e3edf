/*
 * A booking request fixed by the constructor: the class id and title, plus its start and end as
 * joined strings rather than parsed values. A receiver parses the times itself, using the date and
 * time patterns PubicClassBean describes.
 */
package com.evdanix.ssx.lib_common.ssx.event;

/**
 * The user books a public class. Start and end are the class date followed by its clock time.
 */
public class SubscribeEvent {

    private final int id;
    private final String title;
    private final String startTime;
    private final String endTime;

    public SubscribeEvent(int id, String title, String startTime, String endTime) {
        this.id = id;
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
