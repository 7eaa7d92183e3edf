/*
 * Both indexes are fixed at construction and not range-checked here. The poster must name a tab
 * that exists and a page within it, e.g. (1, 0) for the first page of the second tab.
 */
package com.evdanix.ssx.lib_common.ssx.event;

/**
 * Asks the main screen to select a tab, and that tab to show one of its pages.
 */
public class GoStudyEvent {

    private final int tabIndex;
    /** The page within that tab. */
    private final int subIndex;

    public GoStudyEvent(int tabIndex, int subIndex) {
        this.tabIndex = tabIndex;
        this.subIndex = subIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public int getSubIndex() {
        return subIndex;
    }
}
