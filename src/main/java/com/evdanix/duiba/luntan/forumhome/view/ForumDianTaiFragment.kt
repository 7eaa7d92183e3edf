/*
 * Shows a list of forum topics of the type from ForumTypeProvider.dianTaiType() inside a
 * pull-to-refresh layout, with a search view that opens SearchTopicActivity. initViews passes this
 * fragment to the RecyclerView's setUp as its ForumListCallback and attaches the refresh and
 * load-more listeners. Those listeners call refreshData or loadMore on the list, and the
 * completion lambdas close the layout's animation. The show* callbacks display substitute screens
 * whose retry actions, like login and logout events, start a new refresh through autoRefresh(0).
 */
package com.evdanix.duiba.luntan.forumhome.view

import android.content.Context
import android.view.View
import event.LoginSuccessEvent
import com.evdanix.duiba.base_core.eventbus.OutLoginSuccessEvent
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.duiabang_core.RecyclerViewHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.util.ViewClickHelper
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.view.ForumTopicConfig as ForumTypeProvider
import com.evdanix.duiba.luntan.topicsearch.SearchTopicActivity
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.helper.ToastHelper as ToastUtil
import com.evdanix.tool_core.utils.NetworkUtils as NetworkUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.lt_fragment_forum_dian_tai.*
import org.greenrobot.eventbus.Subscribe

class ForumDianTaiFragment : BaseFragment(), ForumListCallback {

    /**
     * The nullable cast lets a missing host activity come back as null instead of throwing.
     */
    override fun getHostContext(): Context? = getHostActivity() as Context?

    override fun showEmpty(throwable: Throwable) {
        // Shows the data-empty screen with no retry action, and the throwable is not used.
        showSubstitute(BaseSubstituteEnum.dataEmpty)
    }

    override fun showNoNet(throwable: Throwable) {
        // Retry action for the no-network substitute: the loading dialog is closed before autoRefresh(0) is
        // called, and ?. skips the call if the layout view is gone.
        showSubstitute(BaseSubstituteEnum.noNet){
            dismissLoadingDialog()
            item_fragment_forum_dian_tai_refresh_layout?.autoRefresh(0)
        }
    }

    override fun showLoadError(throwable: Throwable) {
        showSubstitute(BaseSubstituteEnum.loadingFail){
            dismissLoadingDialog()
            item_fragment_forum_dian_tai_refresh_layout?.autoRefresh(0)
        }
    }

    /**
     * Does the same as showLoadError: the loading-failed screen with the same retry lambda.
     */
    override fun showLoadFailed(throwable: Throwable) {
        showSubstitute(BaseSubstituteEnum.loadingFail){
            dismissLoadingDialog()
            item_fragment_forum_dian_tai_refresh_layout?.autoRefresh(0)
        }
    }

    /**
     * Left empty, so this fragment starts no load when lazy loading fires.
     */
    override fun onLazyLoad() {

    }

    override fun getLayoutId(): Int = R.layout.lt_fragment_forum_dian_tai

    override fun initViews() {
        // Nested scrolling is turned off on the list, and the list gets this fragment as its
        // callback before RecyclerViewHelper.setUp is applied.
        item_fragment_forum_dian_tai_list_rv.run {
            setNestedScrollingEnabled(false)
            setUp(this@ForumDianTaiFragment)
            RecyclerViewHelper.setUp(this)
        }
        item_fragment_forum_dian_tai_refresh_layout.run {
            setOnRefreshListener(RefreshListener())
            setOnLoadMoreListener(LoadMoreListener())
        }
        // Clicks on the search view reach click(view) through this fragment.
        ViewClickHelper.setOnClickListener(sq_item_fragment_forum_dian_tai_search_view, this)
    }

    /**
     * Only the search view is handled, and it is matched by reference, so any other view passed
     * here does nothing.
     */
    override fun click(view: View) {
        if (view == sq_item_fragment_forum_dian_tai_search_view) {
            //点击搜索
            MobclickAgent.onEvent(context, "${SkuHelper.GROUP_ID}diantaisousuo")
            // Without an attached activity the search screen is not started, although the
            // analytics event has already been sent.
            activity?.let {
                SearchTopicActivity.start(it, ForumTypeProvider.dianTaiType())
            }

        }
    }


    override fun showToast(toastString: String) {
        ToastHelper.show(context, toastString)
    }

    override fun onPageShow() {
    }

    override fun onPageHide() {
    }

    private inner class RefreshListener : OnRefreshListener {
        override fun onRefresh(it: RefreshLayout) {
            // Only the connected path returns early, so finishRefresh(false) runs just when offline, and
            // refreshData is never called then.
            if (NetworkUtil.isNetworkConnected(context)) {
                dismissLoadingDialog()
                //访问网络
                item_fragment_forum_dian_tai_list_rv.refreshData {
                    // Clears any no-more-data state left by an earlier empty load-more page, so
                    // paging can resume once the list is reloaded.
                    item_fragment_forum_dian_tai_refresh_layout
                            .setNoMoreData(false)
                    item_fragment_forum_dian_tai_refresh_layout
                            .finishRefresh(0)
                }
                return
            } else {
                ToastUtil.showToast(context, getString(R.string.duia_base_no_net_use))
            }
            item_fragment_forum_dian_tai_refresh_layout
                    .finishRefresh(false)
        }
    }

    private inner class LoadMoreListener : OnLoadMoreListener {
        override fun onLoadMore(it: RefreshLayout) {
            dismissLoadingDialog()
            // A null or empty page leads to setNoMoreData(true); finishLoadMore(0) runs after every load, whatever the page
            // held.
            item_fragment_forum_dian_tai_list_rv.loadMore {
                if (it == null || it.isEmpty()) {
                    item_fragment_forum_dian_tai_refresh_layout
                            .setNoMoreData(true)
                }
                item_fragment_forum_dian_tai_refresh_layout
                        .finishLoadMore(0)
            }
        }
    }

    @Subscribe
    fun onLoginSuccess(onLoginSuccessEvent: LoginSuccessEvent) {
        // Login and logout both call autoRefresh(0) on the layout; ?. covers events that arrive when no view
        // exists.
        item_fragment_forum_dian_tai_refresh_layout?.autoRefresh(0)
    }

    /**
     * Shares its name with the handler above, but the two differ by parameter type, and EventBus
     * calls each one only for its own event class.
     */
    @Subscribe
    fun onLoginSuccess(outLoginSuccessEvent: OutLoginSuccessEvent) {
        item_fragment_forum_dian_tai_refresh_layout?.autoRefresh(0)
    }

    override fun onDestroyView() {
        // The list is released before super.onDestroyView(), while the synthetic view reference
        // may still resolve, and ?. skips the call if it is already null.
        item_fragment_forum_dian_tai_list_rv?.release()
        super.onDestroyView()
    }
}
