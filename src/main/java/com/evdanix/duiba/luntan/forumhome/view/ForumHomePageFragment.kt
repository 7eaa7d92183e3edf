/*
 * Runs a forum home screen: a pull-to-refresh layout holding a horizontal label row, an optional
 * ad image, a top-3 topic list and a main topic list. ForumHomePresenter is built with this
 * fragment as its ForumHomeView. loadBusinessData auto-refreshes the layout, and its refresh
 * listener calls presenter.loadHeaderData with startLoad on the first connected pull, and
 * presenter.refresh after that; the load-more listener calls presenter.loadMore. The ForumHomeView
 * overrides update the screen with labels, substitute pages, toasts and the no-more-data state.
 * Every view is looked up by id through requireView(), so those calls need the fragment's view to
 * exist.
 */
package com.evdanix.duiba.luntan.forumhome.view

import android.content.Context
import android.text.TextUtils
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
import com.evdanix.ssx.lib_common.utils.UrlUtils
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.bean.HottestAdvertiseInfo
import com.evdanix.duiba.duiabang_core.util.ViewClickHelper
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.forumhome.presenter.ForumHomePresenter
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.evdanix.duiba.luntan.label.view.FiltrateLabelAdapter
import com.evdanix.duiba.luntan.topiclist.view.FiltrateSearchResultActivity
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV
import com.evdanix.duiba.luntan.topiclist.view.ForumTopicConfig
import com.evdanix.duiba.luntan.topicsearch.SearchTopicActivity
import com.evdanix.library.utils.DensityUtil2
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.utils.NetworkUtils as NetworkUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.evdanix.tool_core.helper.ToastHelper as ToastUtil
import com.tencent.mars.xlog.Log
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.Subscribe

class ForumHomePageFragment : BaseFragment(), ForumHomeView {
    /**
     * Looks up the list by id on each call, so requireView() throws if the view has not been
     * created or is already gone.
     */
    override fun getTop3List(): ForumListRV {
        return requireView().findViewById(R.id.sq_item_fragment_forum_main_page_top3_list_rv)
    }

    override fun getMainList(): ForumListRV {
        return requireView().findViewById(R.id.sq_item_fragment_forum_main_page_list_rv)
    }

    companion object
    /**
     * Built once when the fragment is constructed and kept for the fragment's whole life, so it
     * outlives any single view created for it.
     */
    private val presenter = ForumHomePresenter(this)
    /**
     * Belongs to the fragment rather than the view, so it can survive a destroyed and recreated
     * view; this is why the else branch below reattaches it.
     */
    private var labelAdapter: FiltrateLabelAdapter? = null
    /**
     * A null info or a null or empty adImgUrl hides both the image and its separator line.
     * Otherwise both are shown, the image loads the URL expanded by UrlUtils.getFullUrl, and an
     * AdClickListener wraps info.
     */
    fun showAdvertise(info: HottestAdvertiseInfo?) {
        if (TextUtils.isEmpty(info?.adImgUrl)){
            requireView().findViewById<SimpleDraweeView>(R.id.luntan_ad_sdv).visibility=View.GONE
            requireView().findViewById<View>(R.id.luntan_ad_sdv_line).visibility=View.GONE
            return
        }
        requireView().findViewById<SimpleDraweeView>(R.id.luntan_ad_sdv).visibility=View.VISIBLE
        requireView().findViewById<View>(R.id.luntan_ad_sdv_line).visibility=View.VISIBLE
        requireView().findViewById<SimpleDraweeView>(R.id.luntan_ad_sdv).setImageURI(UrlUtils.getFullUrl(info?.adImgUrl))
        requireView().findViewById<SimpleDraweeView>(R.id.luntan_ad_sdv).setOnClickListener(AdClickListener(info))
    }
    override fun showLabels(labels: List<LabelLunTanHomeSearch>?) {
        if (labels.isNullOrEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.sq_item_fragment_forum_main_page_label_list_rv).visibility = View.GONE
        } else {
            requireView().findViewById<RecyclerView>(R.id.sq_item_fragment_forum_main_page_label_list_rv).visibility = View.VISIBLE
            // The adapter and its click listener are created on the first non-empty list only.
            // Later lists replace the data and give a recreated row the adapter. A null or empty
            // list hides the row but keeps the adapter.
            if (labelAdapter == null) {
                labelAdapter = FiltrateLabelAdapter(labels)
                requireView().findViewById<RecyclerView>(R.id.sq_item_fragment_forum_main_page_label_list_rv).adapter = labelAdapter
                labelAdapter!!.setOnItemClickListener(object : OnItemClickListenerNoDouble() {
                    override fun itemClickListenerNoDoubleClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                        // The event id is GROUP_ID as a string followed by "ltbiaoqian"; a
                        // GROUP_ID of 3 gives "3ltbiaoqian". It is sent before the activity check,
                        // so it also fires when the fragment is detached.
                        MobclickAgent.onEvent(activity, SkuHelper.GROUP_ID.toString() + "ltbiaoqian")
                        // Reads the tapped row from the adapter's current data, so it follows
                        // whatever list replaceData last set.
                        val showToViewEntity = adapter.getData()[position] as LabelLunTanHomeSearch
                        activity?.let {
                            // A null value or showLabel is passed as an empty string, so the next
                            // screen always receives non-null text.
                            FiltrateSearchResultActivity.start(
                                it,
                                ForumTopicConfig.getHomeType(),
                                showToViewEntity.type,
                                showToViewEntity.value ?: "",
                                showToViewEntity.showLabel ?: ""
                            )
                        }
                    }
                })
            } else {
                val labelRv = requireView().findViewById<RecyclerView>(R.id.sq_item_fragment_forum_main_page_label_list_rv)
                // Identity check: after a view is recreated, the new RecyclerView has no adapter
                // until it gets the kept one here.
                if (labelRv.adapter !== labelAdapter) labelRv.adapter = labelAdapter
                labelAdapter!!.replaceData(labels)
            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.lt_fragment_forum_home_page
    }

    override fun initViews() {
        requireView().findViewById<RecyclerView>(R.id.sq_item_fragment_forum_main_page_label_list_rv).isNestedScrollingEnabled = false
        // Horizontal layout for the label row; nested scrolling is off so the row does not pass
        // its scrolls to parent views.
        requireView().findViewById<RecyclerView>(R.id.sq_item_fragment_forum_main_page_label_list_rv).layoutManager = LinearLayoutManager(ApplicationHelper.mAppContext, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.sq_item_fragment_forum_main_page_label_list_rv).itemAnimator = DefaultItemAnimator()
        // Puts 5dp, converted to pixels for the current density, between labels through
        // SpacesItemDecoration.
        requireView().findViewById<RecyclerView>(R.id.sq_item_fragment_forum_main_page_label_list_rv).addItemDecoration(SpacesItemDecoration(DensityUtil2.dp2px(context, 5f), 0))
        requireView().findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_top3_list_rv).isNestedScrollingEnabled = false
        // Shares the top-3 list's pool before the main list's setUp(this) runs.
        shareRecycledViewPool()
        requireView().findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_list_rv).setUp(this)
    }
    /**
     * Counts connected pulls. Zero selects the first-load path in onRefresh; any higher value
     * selects presenter.refresh.
     */
    private var refreshNum//刷新多少次
        : Int = 0

    /**
     * Public, so code outside this class can set the count back to 0 and send the next pull down
     * the startLoad path again.
     */
    fun setRefreshNum(refreshNum: Int) {
        this.refreshNum = refreshNum
    }

    fun getRefreshNum(): Int {
        return refreshNum
    }

    override fun loadBusinessData() {
        Log.d("ForumHomePageFragment", " business")
        // Starts the first pull through the refresh layout, so the first load goes through the
        // same onRefresh code as a manual pull. With view?. nothing happens when no view exists.
        view?.findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout)?.autoRefresh(0)
        requireView().findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                if (NetworkUtil.isNetworkConnected(context)) {
                    Log.d("ForumHomePageFragment", " onRefresh onRefreshNum = $refreshNum")
                    showLoading()
                    // Example: first pull, count 0, so header data and startLoad run and the count
                    // becomes 1; the second pull sees 1 and calls presenter.refresh.
                    if (getRefreshNum() == 0) {
                        presenter.loadHeaderData()
                        presenter.startLoad {
                            Log.d("ForumHomePageFragment", " startLoad 成功")
                            // The refresh indicator stays up until startLoad runs this callback.
                            requireView().findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout).finishRefresh(0)
                        }
                    } else {
                        presenter.refresh {
                            presenter.loadHeaderData()
                            // Clears the no-more-data state that enableLoadMore may have set, so
                            // load more works again on the refreshed list.
                            disableLoadMore()
                            requireView().findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout).finishRefresh(0)
                        }
                    }
                    // Counted once per pull made while connected, whatever the load's outcome.
                    // Offline pulls only toast and call finishRefresh(false), leaving the count as is.
                    setRefreshNum(getRefreshNum() + 1)
                } else {
                    ToastUtil.showToast(context, getString(R.string.duia_base_no_net_use))
                    // False marks the refresh as failed, and the refresh state still ends.
                    requireView().findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout).finishRefresh(false)
                }
            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                Log.d("ForumHomePageFragment", " onLoadMore")
                showLoading()
                // Unlike onRefresh, no network check is made; the footer stays in the loading
                // state until loadMore runs this callback.
                presenter.loadMore {
                    requireView().findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout).finishLoadMore(0)
                }
            }
        })
        // The search view's taps go through ViewClickHelper to click() below.
        ViewClickHelper.setOnClickListener(requireView().findViewById<View>(R.id.sq_item_fragment_forum_main_page_search_view),this)
    }

    override fun showLoadingError(throwable: Throwable) {
        // When the top-3 list already has items, the error is ignored and the shown content stays.
        // A missing adapter or zero items shows the substitute page.
        val top3Adapter=requireView().findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_top3_list_rv).adapter
        if (top3Adapter!=null){
            if (top3Adapter.itemCount>0){
                return
            }
        }
        // Retry shows loading and calls autoRefresh(0) on the refresh layout, the same call made when
        // business data loads and on login or logout.
        showSubstitute(BaseSubstituteEnum.loadingFail){
            showLoading()
            view?.findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout)?.autoRefresh(0)
        }
    }

    /**
     * Follows the same rule and retry as showLoadingError: the failure page appears only when the
     * top-3 list is empty or has no adapter.
     */
    override fun showLoadingFailure(throwable: Throwable) {
        val top3Adapter=requireView().findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_top3_list_rv).adapter
        if (top3Adapter!=null){
            if (top3Adapter.itemCount>0){
                return
            }
        }
        showSubstitute(BaseSubstituteEnum.loadingFail){
            showLoading()
            view?.findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout)?.autoRefresh(0)
        }
    }

    /**
     * Unlike the error and empty cases, this page replaces the screen even when the top-3 list
     * already has items; retry re-runs the auto refresh.
     */
    override fun showNoNetwork(throwable: Throwable) {
        showSubstitute(BaseSubstituteEnum.noNet) {
            showLoading()
            view?.findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout)?.autoRefresh(0)
        }
    }

    /**
     * Shows the empty page only when the top-3 list has no items or no adapter; this page is given
     * no retry action.
     */
    override fun showEmpty(throwable: Throwable) {
        val top3Adapter=requireView().findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_top3_list_rv).adapter
        if (top3Adapter!=null){
            if (top3Adapter.itemCount>0){
                return
            }
        }
        showSubstitute(BaseSubstituteEnum.dataEmpty)
    }

    override fun onVisible() {
    }
    override fun onInvisible() {
    }

    override fun click(view: View) {
        // Compares by reference with the search view, so any other view passed in is ignored.
        if (view == requireView().findViewById<View>(R.id.sq_item_fragment_forum_main_page_search_view)) {
            MobclickAgent.onEvent(context, SkuHelper.GROUP_ID.toString() + "tiezisousuo")
            // When the fragment is not attached, the analytics event is still sent but no screen
            // opens.
            activity?.let {
                SearchTopicActivity.start(
                    it,
                    ForumTopicConfig.getHomeType()
                )
            }
        }
    }
    override fun showToast(toastContent: String) {
        ToastHelper.show(context,toastContent)
    }

    /**
     * Returns getAttachedActivity(), which may be null when the fragment is detached.
     */
    override fun getHostContext(): Context? {
        return getAttachedActivity()
    }

    /**
     * Login and logout both lead to the same autoRefresh(0) call. With view?. it does nothing when no view
     * exists.
     */
    @Subscribe
    public fun onLoginSuccess(onLoginSuccessEvent: LoginSuccessEvent) {
        view?.findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout)?.autoRefresh(0)
    }

    /**
     * Shares a name with the method above; EventBus routes events by their parameter type, so this
     * one takes logout events.
     */
    @Subscribe
    public fun onLoginSuccess(outLoginSuccessEvent: OutLoginSuccessEvent) {
        view?.findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout)?.autoRefresh(0)
    }

    /**
     * Both lists are released before super.onDestroyView(), while requireView() can still find
     * them.
     */
    override fun onDestroyView() {
        requireView().findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_top3_list_rv)?.release()
        requireView().findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_list_rv)?.release()
        super.onDestroyView()
    }
    /**
     * Sets no-more-data to true on the refresh layout, which ends load more until disableLoadMore
     * clears it.
     */
    override fun enableLoadMore(){
        requireView().findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout).setNoMoreData(true)
    }
    /**
     * Sets no-more-data to false, so the refresh layout offers load more again.
     */
    override fun disableLoadMore(){
        requireView().findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout).setNoMoreData(false)
    }
    fun shareRecycledViewPool(){
        // The main list and the label row both use the top-3 list's pool, so a view holder of one
        // view type can be reused by any of the three lists.
        requireView().findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_list_rv).setRecycledViewPool(requireView().findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_top3_list_rv).getRecycledViewPool())
       requireView().findViewById<RecyclerView>(R.id.sq_item_fragment_forum_main_page_label_list_rv).setRecycledViewPool(requireView().findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_top3_list_rv).getRecycledViewPool())
    }

    private class AdClickListener(private val info: HottestAdvertiseInfo?) : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }
}
