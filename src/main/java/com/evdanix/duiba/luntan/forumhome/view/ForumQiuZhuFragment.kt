/*
 * A Fragment that shows forum help topics: a horizontal strip of filter labels, a topic list, a
 * pull-to-refresh and load-more layout, and a search entry. ForumPresenter is built with this
 * fragment as its ForumView, so business() starts loading and results come back through setLabels,
 * the show methods and the listView property. Views are looked up by id on each use, not cached.
 * Label taps open FiltrateSearchResultActivity and the search view opens SearchTopicActivity. A
 * failure placeholder's retry action and both subscribed events restart loading through
 * autoRefresh(0) on the refresh layout.
 */
package com.evdanix.duiba.luntan.forumhome.view

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evdanix.duiba.base_core.click.OnItemClickListenerNoDouble
import com.evdanix.duiba.base_core.divider.SpacesItemDecoration
import event.LoginSuccessEvent
import com.evdanix.duiba.base_core.eventbus.OutLoginSuccessEvent
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.duiabang_core.util.ViewClickHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.forumhome.presenter.ForumPresenter
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.evdanix.duiba.luntan.label.view.FiltrateLabelAdapter
import com.evdanix.duiba.luntan.topiclist.view.FiltrateSearchResultActivity
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV
import com.evdanix.duiba.luntan.topiclist.view.ForumTopicConfig
import com.evdanix.duiba.luntan.topicsearch.SearchTopicActivity
import com.evdanix.library.utils.DensityUtil2
import com.evdanix.tool_core.helper.ToastHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tencent.mars.xlog.Log
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.Subscribe

/**
 * 论坛求助
 */
class ForumQiuZhuFragment : BaseFragment(), ForumView {
    /**
     * Built with this fragment as its view, so the presenter's results arrive through the
     * ForumView overrides in this class.
     */
    private val presenter: ForumPresenter = ForumPresenter(this)
    private var labelAdapter: FiltrateLabelAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.lt_fragment_forum_qiu_zhu
    }

    override fun initView() {
        // The event id is the SKU group id followed by "qzbiaoqian"; group 3 would give
        // "3qzbiaoqian".
        MobclickAgent.onEvent(activity, SkuHelper.GROUP_ID.toString() + "qzbiaoqian")
        // The !! here throws if the fragment's view does not exist yet, so initView must only run
        // once the layout is inflated.
        val labelRv = getView()?.findViewById< RecyclerView>(R.id.item_fragment_forum_qiu_zhu_label_list_rv)
        labelRv!!.isNestedScrollingEnabled = false
        labelRv.layoutManager = LinearLayoutManager(ApplicationHelper.mAppContext, LinearLayoutManager.HORIZONTAL, false)
        labelRv.itemAnimator = DefaultItemAnimator()
        // The spacing is 5dp, converted to pixels for the device density before it is passed on.
        val divider = SpacesItemDecoration(DensityUtil2.dip2px(context, 5f), 0)
        labelRv.addItemDecoration(divider)
        val listView = getView()?.findViewById< ForumListRV>(R.id.item_fragment_forum_qiu_zhu_list_rv)
        listView!!.isNestedScrollingEnabled = false
        // The list gets this fragment as the host it is set up against.
        listView!!.setUp(this)
    }

    override fun business() {
        Log.d("ForumQiuZhuFragment", " business")
        // Loading starts first; the refresh and load-more listeners are attached just after, in
        // the same call.
        presenter.loadData()
        getView()?.findViewById< SmartRefreshLayout>(R.id.item_fragment_forum_qiu_zhu_refresh_layout)!!.setOnRefreshListener(RefreshListener())
        getView()?.findViewById< SmartRefreshLayout>(R.id.item_fragment_forum_qiu_zhu_refresh_layout)!!.setOnLoadMoreListener(LoadMoreListener())
        // This fragment is passed as the click target, and click() below checks which view was
        // tapped.
        ViewClickHelper.setOnClickListener(getView()?.findViewById< View>(R.id.sq_item_fragment_forum_qiu_zhu_search_view), this)
    }

    /**
     * A null or empty list only hides the strip and returns, so the adapter keeps whatever labels
     * it held before.
     */
    override fun setLabels(busPathInfoEntity: List<LabelLunTanHomeSearch>?) {
        if (busPathInfoEntity == null || busPathInfoEntity!!.isEmpty()) {
            getView()?.findViewById< RecyclerView>(R.id.item_fragment_forum_qiu_zhu_label_list_rv)?.setVisibility(View.GONE)
            return
        } else {
            getView()?.findViewById< RecyclerView>(R.id.item_fragment_forum_qiu_zhu_label_list_rv)?.setVisibility(View.VISIBLE)
        }

        // The adapter and its click listener are created on the first non-empty call only; later
        // calls keep that listener and just swap in the new data.
        if (labelAdapter == null) {
            labelAdapter = FiltrateLabelAdapter(busPathInfoEntity)
            val labelRv = getView()?.findViewById< RecyclerView>(R.id.item_fragment_forum_qiu_zhu_label_list_rv)
            labelRv?.adapter = labelAdapter
            labelAdapter?.setOnItemClickListener(object : OnItemClickListenerNoDouble() {
                override fun itemClickListenerNoDoubleClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                    // The item is read from the adapter's current data by position, so labels
                    // swapped in by replaceData are the ones opened.
                    val labelLunTanHomeSearch = adapter.data.get(position) as LabelLunTanHomeSearch

                    activity?.let {
                        // A null value or showLabel is sent as an empty string, and nothing starts
                        // if the fragment has no activity.
                        FiltrateSearchResultActivity.start(it, ForumTopicConfig.labelFiltrateType(), labelLunTanHomeSearch.type, labelLunTanHomeSearch.value ?: "", labelLunTanHomeSearch.showLabel ?: "")
                    }
                }
            })
        } else {
            labelAdapter!!.replaceData(busPathInfoEntity)
        }
    }



    override fun getHostContext(): Context {
        return getHostActivity() as Context
    }

    override fun onInvisible() {

    }

    override fun onVisible() {

    }


    private inner class LoadMoreListener : OnLoadMoreListener {
        /**
         * The loaded list is ignored; once the presenter delivers, the footer is closed with no
         * delay, and the !! throws if the view is gone by then.
         */
        override fun onLoadMore(refreshLayout: RefreshLayout) {
            Log.d("ForumQiuZhuFragment", " onLoadMore")
            hideSubstitute()
            presenter.loadMore { list -> getView()?.findViewById< SmartRefreshLayout>(R.id.item_fragment_forum_qiu_zhu_refresh_layout)!!.finishLoadMore(0) }
        }
    }

    private inner class RefreshListener : OnRefreshListener {
        override fun onRefresh(refreshLayout: RefreshLayout) {
            Log.d("ForumQiuZhuFragment", " onRefresh")
            hideSubstitute()
            // When the refresh completes, refreshing is disabled first, then finishRefresh(0) runs on the
            // layout. The loaded list is not used here.
            presenter.refresh { list ->
                disableRefresh()
                getView()?.findViewById< SmartRefreshLayout>(R.id.item_fragment_forum_qiu_zhu_refresh_layout)!!.finishRefresh(0)
            }
        }
    }


    override fun showLoadingFailure(throwable: Throwable) {
        // The retry action hides the placeholder and calls autoRefresh(0) on the refresh layout. It does
        // nothing if the view is already gone.
        showSubstitute(BaseSubstituteEnum.loadingFail) {
            hideSubstitute()
            getView()?.findViewById< SmartRefreshLayout>(R.id.item_fragment_forum_qiu_zhu_refresh_layout)?.autoRefresh(0)
        }
    }

    /**
     * Same retry action as the loading-failure placeholder, shown with the no-network variant.
     */
    override fun showNoNetwork(throwable: Throwable) {
        showSubstitute(BaseSubstituteEnum.noNet) {

            hideSubstitute()
             getView()?.findViewById< SmartRefreshLayout>(R.id.item_fragment_forum_qiu_zhu_refresh_layout)?.autoRefresh(0)
        }
    }

    override fun showEmpty(throwable: Throwable) {
        // No retry action is passed, so this placeholder offers no button that restarts loading.
        showSubstitute(BaseSubstituteEnum.dataEmpty)
    }

    override fun showError(throwable: Throwable) {
        // Uses the same loading-fail placeholder and retry as showLoadingFailure.
        showSubstitute(BaseSubstituteEnum.loadingFail) {

            hideSubstitute()

            getView()?.findViewById< SmartRefreshLayout>(R.id.item_fragment_forum_qiu_zhu_refresh_layout)?.autoRefresh(0)
        }
    }

    override fun showToast(toastContent: String) {
        ToastHelper.show(context, toastContent)
    }



    /**
     * Both subscribed event types trigger the same immediate refresh; the safe calls make them do
     * nothing once the view is destroyed.
     */
    @Subscribe
    fun onLoginSuccess(onLoginSuccessEvent: LoginSuccessEvent) {
         getView()?.findViewById< SmartRefreshLayout>(R.id.item_fragment_forum_qiu_zhu_refresh_layout)?.autoRefresh(0)
    }

    @Subscribe
    fun onLoginSuccess(outLoginSuccessEvent: OutLoginSuccessEvent) {
         getView()?.findViewById< SmartRefreshLayout>(R.id.item_fragment_forum_qiu_zhu_refresh_layout)?.autoRefresh(0)
    }

    override fun onDestroyView() {
        // The list is released before super.onDestroyView(), while getView() can still find it.
        getView()?.findViewById< ForumListRV>(R.id.item_fragment_forum_qiu_zhu_list_rv)?.release()
        super.onDestroyView()
    }

    override fun enableRefresh() {
        getView()?.findViewById< SmartRefreshLayout>(R.id.item_fragment_forum_qiu_zhu_refresh_layout)!!.setNoMoreData(true)
    }

    override fun disableRefresh() {
        getView()?.findViewById< SmartRefreshLayout>(R.id.item_fragment_forum_qiu_zhu_refresh_layout)!!.setNoMoreData(false)
    }

    override fun click(view: View) {
        // The tapped view is compared with a fresh lookup of the search view, so any other view
        // passed in does nothing.
        if (view == getView()?.findViewById< View>(R.id.sq_item_fragment_forum_qiu_zhu_search_view)) {
            activity?.let {
                SearchTopicActivity.start(it, ForumTopicConfig.searchTopicType())
            }
        }
    }

    /**
     * Looked up again on each access, and the !! throws if it is read when the fragment has no
     * view.
     */
    override val listView: ForumListRV
        get() = getView()?.findViewById< ForumListRV>(R.id.item_fragment_forum_qiu_zhu_list_rv)!!
}
