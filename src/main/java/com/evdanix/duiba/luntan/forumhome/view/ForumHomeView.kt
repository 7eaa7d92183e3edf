package com.evdanix.duiba.luntan.forumhome.view

import android.content.Context
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV

/** The recommend tab as its presenter sees it: labels, pinned topics and the topic list. */
interface ForumHomeView {
    fun getTop3List(): ForumListRV
    fun getMainList(): ForumListRV
    fun showLabels(labels: List<LabelLunTanHomeSearch>?)
    fun enableLoadMore()
    fun disableLoadMore()
    fun showLoadingError(throwable: Throwable)
    fun showLoadingFailure(throwable: Throwable)
    fun showNoNetwork(throwable: Throwable)
    fun showEmpty(throwable: Throwable)
    fun showToast(toastContent: String)
    fun getHostContext(): Context?
}
