/*
 * Every method has an empty default body, so a screen that skips an override silently drops that
 * result, and presenters can call any method on any implementer.
 */
package com.evdanix.ai_class.ui_new.report.view

/**
 * What the report's presenters show: the report screen takes the user's rank, a record tab takes
 * its list (with the "last week"/"earlier" titles by position), its empty or its error state.
 * Each side overrides what it shows.
 */
interface ReportView {
    fun showRank(rank: Long) {}

    /** noMore: a load-more brought nothing; isLoadMore: the list goes after the one shown. */
    fun showList(list: List<*>, type: Int, noMore: Boolean, isLoadMore: Boolean) {}

    fun setTitleMap(titleMap: HashMap<Int, String>) {}

    fun showEmpty() {}

    fun showError() {}
}
