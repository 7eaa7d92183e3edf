/*
 * Subclasses must supply getTitle; refresh and setRefreshLayout are optional overrides, with
 * refresh doing nothing and setRefreshLayout only keeping the view unless a page overrides them.
 */
package com.android.duia.courses

import androidx.fragment.app.Fragment
import com.scwang.smartrefresh.layout.a.g

/**
 * A page of the course tab: its title in the tab strip, a reload, and the pull-to-refresh view
 * that the host hands it (it finishes that view's refresh when its reload is done).
 */
abstract class BaseFragment : Fragment() {
    private var refreshView: g? = null

    abstract fun getTitle(): String

    /**
     * This default does nothing, so a page that does not override it ignores the host's reload.
     */
    open fun refresh() {
    }

    open fun setRefreshLayout(refreshLayout: g?) {
        this.refreshView = refreshLayout
    }
}
