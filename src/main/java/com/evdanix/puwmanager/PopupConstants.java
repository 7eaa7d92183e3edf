/*
 * The queue fields shared by all popup kinds are package-private, so only classes in this package
 * read them.
 */
package com.evdanix.puwmanager;

/**
 * One popup waiting in PuwManager's queue: its priority (higher shows first) and where it may
 * show. The kinds of popup (dialog, dialog fragment, popup window, activity) extend it.
 */
public abstract class PopupConstants {

    /** Where a popup may show. */
    public enum DisplayScope {
        /** On any screen. */
        ANY_WHERE,
        /** Only on the home page. */
        HOME_PAGE,
        /** Only on the home page's first tab. */
        HOME_FRAGMENT
    }

    /**
     * Read by PuwSorter; a higher value sorts earlier.
     */
    int mPriority;

    DisplayScope mDisplayScope;
}
