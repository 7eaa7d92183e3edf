/*
 * Carries an immutable refresh request: all four fields are final and set once by the constructor,
 * which keeps the map and the list by reference, so the sender and every receiver share the same
 * collections.
 */
package com.evdanix.ai_class.event;

import com.evdanix.textdown.TextDownBean;

import java.util.List;
import java.util.Map;

/**
 * Asks the chapter pages to refresh: the class's downloaded courseware (by course id), the
 * chapter to refresh (0: every chapter), the audit class (0: none) and the chapter list (the
 * page at index i takes its chapter from it).
 */
public class ChapterRefreshEvent {
    /**
     * Keys are Long course ids, so a lookup with an int or Integer key misses, because an Integer
     * never equals a Long.
     */
    private final Map<Long, TextDownBean> textDownMap;
    private final int chapterId;
    private final int auditClassId;
    /**
     * A raw List, so its element type is unchecked and each receiver casts the items it takes.
     */
    private final List listData;

    public ChapterRefreshEvent(Map<Long, TextDownBean> textDownMap, int chapterId, int auditClassId, List listData) {
        this.textDownMap = textDownMap;
        this.chapterId = chapterId;
        this.auditClassId = auditClassId;
        this.listData = listData;
    }

    public Map<Long, TextDownBean> getTextDownMap() {
        return textDownMap;
    }

    public int getChapterId() {
        return chapterId;
    }

    public int getAuditClassId() {
        return auditClassId;
    }

    public List getListData() {
        return listData;
    }
}
