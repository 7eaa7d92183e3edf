/*
 * Holds one final flag, set only in the constructor and read through isRefresh.
 */
package com.evdanix.ai_class.event;

/**
 * Asks the class screens to load their lessons again (after a lesson or an instalment changed them).
 */
public class RefreshCourseListEvent {
    private final boolean refresh;

    public RefreshCourseListEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
