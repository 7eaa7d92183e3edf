package com.evdanix.duiba.luntan.forumhome.view

import android.content.Context
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV

/** The help tab as its presenter sees it: its labels and its topic list. */
interface ForumView {
    val listView: ForumListRV
    fun setLabels(busPathInfoEntity: List<LabelLunTanHomeSearch>?)
    fun enableRefresh()
    fun disableRefresh()
    fun showLoadingFailure(throwable: Throwable)
    fun showNoNetwork(throwable: Throwable)
    fun showEmpty(throwable: Throwable)
    fun showError(throwable: Throwable)
    fun showToast(toastContent: String)
    fun getHostContext(): Context?
}
