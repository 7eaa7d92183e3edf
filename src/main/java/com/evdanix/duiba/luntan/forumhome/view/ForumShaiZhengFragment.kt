/*
 * Shows one forum tab as a topic list inside a pull-to-refresh layout, driven by a presenter that
 * receives this fragment as its view. The presenter does the first load. Pull-to-refresh also goes
 * through the presenter, but only when the network is connected. Load-more goes straight to the
 * list view, whose callback decides whether the footer shows no more data. The failure and
 * no-network states, and both login events, restart loading through the layout's refresh listener.
 * Every view lookup goes through a per-id cache that is cleared when the view is destroyed.
 */
package com.evdanix.duiba.luntan.forumhome.view

import android.content.Context
import android.view.View
import event.LoginSuccessEvent
import com.evdanix.duiba.base_core.eventbus.OutLoginSuccessEvent
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.duiabang_core.util.ViewClickHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.forumhome.presenter.ForumShaiZhengPresenter
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV
import com.evdanix.duiba.luntan.topiclist.view.ForumTopicConfig
import com.evdanix.duiba.luntan.topicsearch.SearchTopicActivity
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.helper.ToastHelper as ToastUtil
import com.evdanix.tool_core.utils.NetworkUtils as NetworkUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tencent.mars.xlog.Log
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.Subscribe

/**
 * 论坛首页——Tab——晒正
 */

class ForumShaiZhengFragment : BaseFragment(), ForumShaiZhengView {

    private val presenter: ForumShaiZhengPresenter = ForumShaiZhengPresenter(this)

    override fun showLoadingFail(throwable: Throwable) {
        // The lambda given to showState closes any progress dialog and calls autoRefresh(0), which
        // fires the same onRefresh listener set in loadData. The safe cast makes this a no-op when
        // the fragment has no root view.
        showState(BaseSubstituteEnum.loadingFail) {
            cancelProgressDialog()
            (getViewById(R.id.item_fragment_forum_shai_zheng_refresh_layout) as? SmartRefreshLayout)
                ?.autoRefresh(0)
        }
    }

    override fun showNoNetError(throwable: Throwable) {
        showState(BaseSubstituteEnum.noNet) {
            cancelProgressDialog()
            (getViewById(R.id.item_fragment_forum_shai_zheng_refresh_layout) as? SmartRefreshLayout)
                ?.autoRefresh(0)
        }
    }

    override fun showEmptyState(throwable: Throwable) {
        // Unlike the failure states, the empty state passes no callback, so it offers no way to
        // start a refresh.
        showState(BaseSubstituteEnum.dataEmpty)
    }

    override fun showDataError(throwable: Throwable) {
        showState(BaseSubstituteEnum.loadingFail) {
            cancelProgressDialog()
            (getViewById(R.id.item_fragment_forum_shai_zheng_refresh_layout) as? SmartRefreshLayout)
                ?.autoRefresh(0)
        }
    }

    override fun click(view: View) {
        // Only the search view is registered with this click handler (in loadData), and its cached
        // instance is what the incoming view is compared against.
        if(view == getViewById(R.id.sq_item_fragment_forum_shai_zheng_search_view)){
            activity?.let {
                SearchTopicActivity.start(it,ForumTopicConfig.shaiZhengType())
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.lt_fragment_forum_shai_zheng

    override fun initViews() {
        (getViewById(R.id.item_fragment_forum_shai_zheng_list_rv) as ForumListRV).isNestedScrollingEnabled = false
        (getViewById(R.id.item_fragment_forum_shai_zheng_list_rv) as ForumListRV).setUp(this)
        // The analytics event id is the group id followed by "shaizheng"; for example, group 3
        // gives "3shaizheng".
        MobclickAgent.onEvent(activity,SkuHelper.GROUP_ID.toString()+"shaizheng")
    }

    override fun loadData() {
        Log.d("ForumShaiZhengFragment", " business")
        // The first load is requested before the refresh and load-more listeners are attached
        // below.
        presenter.requestData()
        (getViewById(R.id.item_fragment_forum_shai_zheng_refresh_layout) as SmartRefreshLayout)
            .setOnRefreshListener(object : OnRefreshListener{
                override fun onRefresh(refreshlayout: RefreshLayout) {
                    if (NetworkUtil.isNetworkConnected(context)) {
                        Log.d("ForumShaiZhengFragment", " onRefresh")
                        cancelProgressDialog()
                        // When the refresh finishes, the no-more-data flag is cleared, because an
                        // earlier load-more may have set it. Without this, the footer would stay
                        // locked after a refresh.
                        presenter.refresh{
                            (getViewById(R.id.item_fragment_forum_shai_zheng_refresh_layout) as SmartRefreshLayout).setNoMoreData(false)
                            (getViewById(R.id.item_fragment_forum_shai_zheng_refresh_layout) as SmartRefreshLayout).finishRefresh(0)
                        }
                    }else{
                        // With no connection, the presenter is not called, and
                        // finishRefresh(false) ends the pull as a failed refresh.
                        ToastUtil.showToast(context, getString(R.string.duia_base_no_net_use))
                        (getViewById(R.id.item_fragment_forum_shai_zheng_refresh_layout) as SmartRefreshLayout).finishRefresh(false)
                    }
                }
            })
        (getViewById(R.id.item_fragment_forum_shai_zheng_refresh_layout) as SmartRefreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                Log.d("ForumShaiZhengFragment", " onLoadMore")
                cancelProgressDialog()
                (getViewById(R.id.item_fragment_forum_shai_zheng_list_rv) as ForumListRV).loadMore {
                    (getViewById(R.id.item_fragment_forum_shai_zheng_refresh_layout) as SmartRefreshLayout).finishLoadMore(0)
                    // A null or empty page sets no-more-data, which stops further load-more until
                    // a refresh clears the flag again.
                    if(it == null || it.isEmpty()){
                        (getViewById(R.id.item_fragment_forum_shai_zheng_refresh_layout) as SmartRefreshLayout).setNoMoreData(true)
                    }
                }
            }
        })
        ViewClickHelper.setOnClickListener(getViewById(R.id.sq_item_fragment_forum_shai_zheng_search_view),this)
    }

    /**
     * The cast is non-null, so calling this before the view exists or after it is destroyed
     * throws.
     */
    fun getListView():ForumListRV{
        return (getViewById(R.id.item_fragment_forum_shai_zheng_list_rv) as ForumListRV)
    }
    override fun showToast(toastContent: String) {
        ToastHelper.show(context, toastContent)
    }

    override fun getHostContext(): Context? {
        return obtainContext()
    }

    /**
     * A login success triggers the same refresh path as pulling down the list.
     */
    @Subscribe
    fun onLoginSuccess(event: LoginSuccessEvent) {
        (getViewById(R.id.item_fragment_forum_shai_zheng_refresh_layout) as? SmartRefreshLayout)
            ?.autoRefresh(0)
    }

    @Subscribe
    fun onLoginSuccess(event: OutLoginSuccessEvent) {
        (getViewById(R.id.item_fragment_forum_shai_zheng_refresh_layout) as? SmartRefreshLayout)
            ?.autoRefresh(0)
    }

    override fun onDestroyView() {
        (getViewById(R.id.item_fragment_forum_shai_zheng_list_rv) as? ForumListRV)?.release()
        // The list is released first, while the cached view is still reachable.
        super.onDestroyView()
        // The cache is cleared after super.onDestroyView(), because its entries belong to the
        // destroyed view hierarchy and would be stale for the next view.
        clearViewCache()
    }

    override fun onViewReady() {
    }

    override fun onViewGone() {
    }

    // Views looked up by id, cached until the view is destroyed
    private var viewCache:HashMap<Int,View?>? = null
    override fun getViewById(id: Int): View? {
        // The map is created on first lookup and reused until clearViewCache empties it.
        val cache = viewCache ?: hashMapOf<Int, View?>().also { viewCache = it }
        var view = cache[id]
        if (view == null) {
            // With no root view the method returns null without storing anything, so a later call
            // can still find the view.
            val root = getView() ?: return null
            view = root.findViewById(id)
            // A failed lookup stores null, but null entries count as misses, so the next call
            // searches the tree again.
            cache[id] = view
        }
        return view
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }
}
