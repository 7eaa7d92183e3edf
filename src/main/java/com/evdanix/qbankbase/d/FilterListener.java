/*
 * A single-method callback, so a lambda can serve; ErrorListFilterPop calls it once for each tap.
 */
package com.evdanix.qbankbase.d;

/** A filter picked in a question-bank list's filter popup (its paper type). */
public interface FilterListener {
    void onFilterSelected(int type);
}
