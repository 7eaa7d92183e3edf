/*
 * Both values are fixed by the constructor. chapterId is a long, so an int id widens at the call.
 * A receiver must test for the -1 case before treating chapterId as a real chapter id.
 */
package com.evdanix.ssx.lib_common.ssx.event;

/**
 * A chapter of the home's question-bank section was tapped; chapter -1 with type 2 means all chapters.
 */
public class ChapterClickEvent {
    private final long chapterId;
    private final int type;

    public ChapterClickEvent(long chapterId, int type) {
        this.chapterId = chapterId;
        this.type = type;
    }

    public long getChapterId() {
        return chapterId;
    }

    public int getType() {
        return type;
    }
}
