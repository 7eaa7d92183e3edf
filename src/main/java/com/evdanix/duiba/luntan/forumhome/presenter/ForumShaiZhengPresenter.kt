package com.evdanix.duiba.luntan.forumhome.presenter

import com.evdanix.duiba.luntan.forumhome.view.ForumShaiZhengFragment
import com.evdanix.duiba.luntan.forumhome.view.ForumShaiZhengView
import com.evdanix.tool_core.utils.NetworkUtils

/** The show-off tab's loading: the first page of its list, telling the view when it fails or is empty. */
class ForumShaiZhengPresenter(private val view: ForumShaiZhengView) {

    fun requestData() {
        refresh {}
    }

    fun refresh(done: () -> Unit) {
        val list = (view as ForumShaiZhengFragment).getListView()
        list.refreshData({ e ->
            if (NetworkUtils.isNetworkConnected(view.getHostContext())) view.showDataError(e) else view.showNoNetError(e)
        }) { topics ->
            if (topics != null && topics.isEmpty()) view.showEmptyState(IllegalStateException("no topics"))
            done()
        }
    }
}
