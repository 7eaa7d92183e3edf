package com.evdanix.duiba.luntan.forumhome.presenter

import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.ForumApi
import com.evdanix.duiba.luntan.forumhome.view.ForumView
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.utils.NetworkUtils

/** The help tab's loading: the group's labels and the pages of its topic list. */
class ForumPresenter(private val view: ForumView) {

    fun loadData() {
        ForumApi.service.getHomeLabels(SkuHelper.GROUP_ID).compose(RxSchedulers.compose())
            .subscribe({ view.setLabels(it.resInfo) }, { view.setLabels(null) }).isDisposed
        refresh {}
    }

    fun refresh(done: (List<TopicGeneralTop3>?) -> Unit) {
        view.listView.refreshData({ e ->
            if (NetworkUtils.isNetworkConnected(view.getHostContext())) view.showError(e) else view.showNoNetwork(e)
        }) { topics ->
            if (topics != null && topics.isEmpty()) view.showEmpty(IllegalStateException("no topics"))
            done(topics)
        }
    }

    /** The next page; an empty one means there is no more. */
    fun loadMore(done: (List<TopicGeneralTop3>?) -> Unit) {
        view.listView.loadMore({ e -> view.showLoadingFailure(e) }) { topics ->
            if (topics != null && topics.isEmpty()) view.enableRefresh()
            done(topics)
        }
    }
}
