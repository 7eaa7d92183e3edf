/*
 * Sorts a queue in place with Collections.sort, which is stable, so popups that compare equal keep
 * their queue order.
 */
package com.evdanix.puwmanager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Orders PuwManager's queue: the highest priority first.
 */
class PuwSorter {

    private static final Comparator<PopupConstants> BY_PRIORITY = new Comparator<PopupConstants>() {
        @Override
        public int compare(PopupConstants first, PopupConstants second) {
            // The arguments are swapped to give descending order: priorities 1, 5, 3 sort as 5, 3,
            // 1. Integer.compare also avoids the overflow that subtracting one priority from the
            // other could hit.
            return Integer.compare(second.mPriority, first.mPriority);
        }
    };

    void sortByPriority(List<PopupConstants> queue) {
        Collections.sort(queue, BY_PRIORITY);
    }

    /** Popups allowed anywhere first, each group by priority. */
    void sortAnyWhereFirst(List<PopupConstants> queue) {
        Collections.sort(queue, new Comparator<PopupConstants>() {
            @Override
            public int compare(PopupConstants first, PopupConstants second) {
                // A null scope does not count as ANY_WHERE, so such popups fall into the second
                // group.
                boolean firstAnyWhere = first.mDisplayScope == PopupConstants.DisplayScope.ANY_WHERE;
                boolean secondAnyWhere = second.mDisplayScope == PopupConstants.DisplayScope.ANY_WHERE;
                if (firstAnyWhere != secondAnyWhere) {
                    return firstAnyWhere ? -1 : 1;
                }
                return BY_PRIORITY.compare(first, second);
            }
        });
    }
}
