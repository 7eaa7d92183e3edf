package com.evdanix.duiba.luntan.forumhome.presenter

import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.ForumApi
import com.evdanix.duiba.luntan.forumhome.view.ForumHomeView
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.utils.NetworkUtils

/** The recommend tab's loading: the header (labels, pinned topics) and the pages of its topic list. */
class ForumHomePresenter(private val view: ForumHomeView) {

    fun loadHeaderData() {
        ForumApi.service.getHomeLabels(SkuHelper.GROUP_ID).compose(RxSchedulers.compose())
            .subscribe({ view.showLabels(it.resInfo) }, { view.showLabels(null) }).isDisposed
        ForumApi.service.getTopTopics(SkuHelper.GROUP_ID).compose(RxSchedulers.compose())
            .subscribe({
                val top3 = view.getTop3List()
                if (top3.adapter == null) top3.setUp(view)
                top3.setTopics(it.resInfo)
            }, { view.showLoadingFailure(it) }).isDisposed
    }

    fun startLoad(done: () -> Unit) {
        refresh(done)
    }

    fun refresh(done: () -> Unit) {
        view.getMainList().refreshData({ e ->
            if (NetworkUtils.isNetworkConnected(view.getHostContext())) view.showLoadingError(e) else view.showNoNetwork(e)
        }) { topics ->
            if (topics != null && topics.isEmpty()) view.showEmpty(IllegalStateException("no topics"))
            done()
        }
    }

    /** The next page; an empty one means there is no more. */
    fun loadMore(done: () -> Unit) {
        view.getMainList().loadMore({ e -> view.showToast(e.message ?: "") }) { topics ->
            if (topics != null && topics.isEmpty()) view.enableLoadMore()
            done()
        }
    }
}
