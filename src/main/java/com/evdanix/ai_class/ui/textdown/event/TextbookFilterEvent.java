/*
 * Carries a filter value from 0 to 2 to the textbook page through the event bus.
 */
package com.evdanix.ai_class.ui.textdown.event;

/** The textbook page's read filter changed: 0 all, 1 unread, 2 read. */
public class TextbookFilterEvent {
    private final int filterType;

    public TextbookFilterEvent(int filterType) {
        this.filterType = filterType;
    }

    public int getFilterType() {
        return filterType;
    }
}
