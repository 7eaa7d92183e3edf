/*
 * Pairs a list type with a raw chapter list that is kept by reference, so changes the poster makes
 * to the list later are seen by receivers.
 */
package com.evdanix.ai_class.event;

import java.util.List;

/**
 * New chapters for the chapter pages of one list type (the page at index i takes the chapter at i).
 */
public class EventRefreshChapter {
    private final int type;
    private final List chapterBeanList;

    public EventRefreshChapter(int type, List chapterBeanList) {
        this.type = type;
        this.chapterBeanList = chapterBeanList;
    }

    public int getType() {
        return type;
    }

    public List getChapterBeanList() {
        return chapterBeanList;
    }
}
