/*
 * Shows the user's collected questions as a paged, filterable list, lets them open a question, and
 * lets them remove one that can no longer be opened. After the view is created, the layout and
 * listeners are set up. A subject request then runs asynchronously and builds the filter popup
 * when it answers, so the filter button does nothing until then. Every load goes through
 * getCollectList, which sends the current type, page and page size to the presenter, and the
 * presenter reports back through collectListSuccess or collectListFailure. The page counter and
 * currentType are shared state: filter changes, resume and removal reset page to 1, while
 * load-more increments it.
 */
package com.evdanix.qbankbase.ui.qbanklist

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.evdanix.qbankbase.a.QbankConfig as d
import com.evdanix.qbankbase.a.VipModuleApi as e
import com.evdanix.qbankbase.R.id as f
import com.evdanix.qbankbase.adpater.CollectListAdapter as h
import com.evdanix.qbankbase.bean.ASList
import com.evdanix.qbankbase.bean.CollectListVo
import com.evdanix.qbankbase.bean.Subject
import com.evdanix.qbankbase.d.ErrorListFilterPop as g
import com.evdanix.qbankbase.d.QbankUtils as s
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity
import com.evdanix.qbankbase.ui.base.QbankBaseFragment
import com.evdanix.qbankbase.ui.qbanklist.a.CollectListContract as a_2
import com.evdanix.qbankbase.view.MessageDialog as k
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout as l
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

class QbankCollectListFragment :QbankBaseFragment(), View.OnClickListener, a_2.View,OnLoadMoreListener{

    private lateinit var mView: View
    private lateinit var refresh_layout:SmartRefreshLayout
    private var filterPop: PopupWindow? = null
    /**
     * Constructed with this fragment as its view, so load and remove results come back through the
     * contract callbacks below.
     */
    private  val presenter = com.evdanix.qbankbase.ui.qbanklist.c.CollectListPresenter(this)

    private val collectListFilterPop = g()


    /**
     * Used both as the request size and as the end-of-list threshold: a response shorter than this
     * turns load-more off.
     */
    private val pageSize = 10
    private var paperid: String? = null
    private lateinit var mMessageDialog: k
    /**
     * One-based page number sent as parameter "d". It is incremented before a load-more request
     * and decremented again if that request fails.
     */
    private var page = 1
    /**
     * Must be assigned in onCreateView before any load, because getCollectList reads it. It holds
     * either a single type or the comma-joined default from filterDefautType.
     */
    private lateinit var currentType: String
    private var defaultType: String? = null
    private lateinit var qbankCollectListAdapter: h


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(com.evdanix.qbankbase.R.layout.qbank_fragment_collect_list, container, false)
        mMessageDialog = k(mContext)
        if (arguments != null) {
            paperid = arguments!!.getString("QBANK_PRIMARY_KEY")
            defaultType = arguments!!.getString("QBANK_DEFAULT_TYPE")
        }
        // The type is chosen in this order: a non-empty paper id forces the homework type, then a
        // passed default type, then all filter types. For example, no arguments at all gives the
        // filterDefautType string.
        if (!TextUtils.isEmpty(paperid)) {
            currentType = g.Type.homework().toString()
        } else if (!TextUtils.isEmpty(defaultType)) {
            currentType = defaultType!!
        } else {
            currentType = filterDefautType
        }
        return mView
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run first, because initListener reads refresh_layout and the adapter,
        // which are lateinit and only set there.
        initView(mView)
        initListener()
        initVipModule()
    }
    /**
     * 获取vipmodule并初始化筛选pop
     */
        private fun initVipModule() {
            // The request is asynchronous, so filterPop stays null until a success callback
            // reaches initpop.
            e().requestSubjects(this,
                    d.skuId(),
                    d.subjectId(), 0, object : com.evdanix.tool_core.net.BaseObserver<ASList<Subject>>() {
                override fun onSuccess(subjectASList: ASList<Subject>) {
                    // Each outcome of a successful response ends in initpop, including an empty
                    // VIP list, a null in the chain and an empty root list at get(0).
                    try {
                        val rootList = subjectASList.`as`
                        val list = (rootList.get(0) as Subject).modules
                        var subList = list.filter { module ->
                            module.isVipModule
                        }
                        if (!subList.isEmpty()) {
                            // The else-if chain rewrites each module id at most once, so a module
                            // with id 15 becomes 10 and is not then turned into 2 by the later 10
                            // branch. Modules with other ids keep their ids.
                            for (module in subList) {
                                if (module.moduleId == 15) {
                                    module.moduleId = 10
                                } else if (module.moduleId == 13) {
                                    module.moduleId = 8
                                } else if (module.moduleId == 10) {
                                    module.moduleId = 2
                                } else if (module.moduleId == 11) {
                                    module.moduleId = 3
                                } else if (module.moduleId == 14) {
                                    module.moduleId = 5
                                } else if (module.moduleId == 12) {
                                    module.moduleId = -213
                                }
                            }
                            //vipmodule本地化
                            s.saveVipModules(subList, mContext)
                            //初始化筛选pop
                            initpop()
                        } else {
                            //不是vip直接ui初始化
                            initpop()
                        }
                    } catch (e: NullPointerException){
                        initpop()
                    } catch (e: IndexOutOfBoundsException) {
                        initpop()
                    }

                }
            })
        }
    private fun initpop() {
        // The popup listener applies the chosen type and then dismisses the popup. filterPop is
        // read inside the callback, after this assignment has completed.
        filterPop = collectListFilterPop.createPopup(
                mContext,
                object : com.evdanix.qbankbase.d.FilterListener {
                    override fun onFilterSelected(type: Int) {
                        selectedFilter(type)
                        if (filterPop != null)
                            filterPop!!.dismiss()
                    }
                })
    }

    /**
     * Type -1 resets to the combined default, and any other value selects that single type. The
     * page is reset, and a non-load-more request replaces the list contents.
     */
    fun selectedFilter(type: Int) {
        if (type == -1) {
            currentType = filterDefautType
        } else {
            currentType = type.toString() + ""
        }
        page = 1
        getCollectList(false)
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 1 on every resume, so the list is fetched again each time the fragment
        // returns to the foreground.
        page = 1
        initDate()
    }

    private fun initView(view: View) {
        // The filter button is hidden when the list is scoped to a paper id, since that mode fixes
        // the type to homework.
        if (TextUtils.isEmpty(paperid)) {
            this.view!!.findViewById<RelativeLayout>(f.rl_right).visibility = View.VISIBLE
        } else {
            this.view!!.findViewById<RelativeLayout>(f.rl_right).visibility = View.GONE
        }
        this.view!!.findViewById<TextView>(f.bar_title).text = "收藏夹"
        // The action bar is shown only when the caller passes the title flag as true; missing
        // arguments hide it.
        if (arguments != null) {
            if (arguments!!.getBoolean("QBANK_IS_SHOW_LIST_TITLE", false)) {
                this.view!!.findViewById<View>(f.qbank_collect_list_action_bar).visibility = View.VISIBLE
            } else {
                this.view!!.findViewById<View>(f.qbank_collect_list_action_bar).visibility = View.GONE
            }
        } else {
            this.view!!.findViewById<View>(f.qbank_collect_list_action_bar).visibility = View.GONE
        }
        this.view!!.findViewById<ImageView>(f.iv_bar_right).setImageResource(com.evdanix.qbankbase.R.drawable.qbank_home_lb)
        this.view!!.findViewById<RecyclerView>(f.qbank_rc_collect_list).layoutManager = LinearLayoutManager(mContext)
        qbankCollectListAdapter = h()
        this.view!!.findViewById<RecyclerView>(f.qbank_rc_collect_list).adapter = qbankCollectListAdapter
        refresh_layout = view.findViewById<View>(f.refresh_layout) as SmartRefreshLayout
    }

    private  fun  initListener(){
        view!!.findViewById<LinearLayout>(f.action_bar_back).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(f.rl_right).setOnClickListener(this)
        refresh_layout.setOnLoadMoreListener(this)
        qbankCollectListAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val item = adapter!!.getItem(position) as CollectListVo.CollectListItem

                // Items whose e field is -1 are not opened. Confirming the dialog asks the
                // presenter to remove the collection entry, and removeSuccess then reloads from
                // page 1.
                if (item.e == -1) {
                    //该题已下架
                    mMessageDialog.setMessage("该题已被下架")
                    mMessageDialog.setPositiveButton("确认") {
                        val hashMap = HashMap<String, Any>()
                        hashMap.put("a", com.evdanix.qbankbase.a.QbankUserInfo.getInstance().skuCode)
                        hashMap.put("b", com.evdanix.qbankbase.a.QbankUserInfo.getInstance().subjectCode)
                        hashMap.put("c", item.c)
                        hashMap.put("d", item.d)
                        hashMap.put("e", item.f)

                        hashMap.put("f", item.a)
                        hashMap.put("g", 2)
                        presenter.removeCollect(this@QbankCollectListFragment, hashMap)
                    }
                    mMessageDialog.show()
                } else {
                    // Any other item opens the answer screen with the item's d, c and a values as
                    // extras.
                    val intent = Intent(mContext, QbankAnswerActivity::class.java)
                    intent.putExtra("QBANK_COLLECT_PAPER_ID", item.d.toString())
                    intent.putExtra("QBANK_COLLECT_PAPER_TYPE_CODE", item.c)

                    intent.putExtra("QBANK_PAPER_SOURCE", 7)  //试卷来源
                    intent.putExtra("QBANK_PRIMARY_KEY", item.a.toString())  //收藏题id
                    startActivity(intent)
                }

            }
        })
    }



    private fun initDate() {
        getCollectList(false)
    }



    override fun onClick(v: View?) {
        when (v?.id) {
            f.action_bar_back -> activity!!.finish()
            f.rl_right -> showPop()
        }
    }

    private fun showPop() {
        if (filterPop != null)
            // The x offset moves the popup left by the button width plus 11dp. For example, a
            // 120px button at density 3 gives -(120 + 33) = -153px.
            filterPop!!.showAsDropDown(view!!.findViewById<RelativeLayout>(f.rl_right), -view!!.findViewById<RelativeLayout>(f.rl_right).getWidth() - com.evdanix.library.utils.DensityUtil2.dip2px(mContext, 11f), 0)
    }


    override fun onLoadMore(refreshLayout: l?) {
        getCollectList(true)
    }

    override fun collectListFailure(loadmore: Boolean) {
        // Undoes the increment made in getCollectList, so a retry asks for the same page. A failed
        // first-page load changes no state here.
        if (loadmore) {
            page--
            refresh_layout.finishLoadMore()
        }
    }

    override fun collectListSuccess(collectListVo: CollectListVo?, loadmore: Boolean) {
        if (collectListVo?.list != null) {
            // For example, 7 items against a page size of 10 means there are no more pages, so
            // load-more is switched off.
            if (collectListVo.list.size < pageSize) {
                //如果每次加载的数量小于分页数量时，将巡查到底状态设置为false，不去请求网络
                refresh_layout.setEnableLoadMore(false)
            }
            if (loadmore) {
                qbankCollectListAdapter.addData(collectListVo.list)
                refresh_layout.finishLoadMore()
            } else {
                qbankCollectListAdapter.setNewData(collectListVo.list)
                // A full first page turns load-more back on after an earlier short result disabled
                // it.
                if (collectListVo.list.size >= pageSize)
                    refresh_layout.setEnableLoadMore(true)
            }
        } else {
            // A null list shows the empty view. Existing items are cleared only on a refresh, not
            // on load-more, and load-more is stopped in both cases.
            qbankCollectListAdapter.setEmptyView(com.evdanix.qbankbase.R.layout.qbank_list_empty_view, view!!.findViewById<RecyclerView>(f.qbank_rc_collect_list).getParent() as ViewGroup)
            if (!loadmore)
                qbankCollectListAdapter.setNewData(null)
            refresh_layout.finishLoadMore()
            refresh_layout.setEnableLoadMore(false)
        }
    }

    private fun getCollectList(loadmore: Boolean) {
        val params = HashMap<String, Any>()
        params.put("a", com.evdanix.qbankbase.a.QbankUserInfo.getInstance().skuCode)
        // Parameter "b" carries the paper id when one was passed, otherwise the user's subject
        // code.
        if (TextUtils.isEmpty(paperid)) {
            params.put("b", com.evdanix.qbankbase.a.QbankUserInfo.getInstance().subjectCode)
        } else {
            params.put("b", paperid!!)
        }
        params.put("c", currentType)
        // The page is incremented before it is used, so after page 1 has loaded, a load-more sends
        // 2.
        if (loadmore) {
            page++
        }
        params.put("d", page)
        params.put("e", pageSize)
        presenter.loadCollectList(bindToLifecycle(), params, loadmore)
    }

    /**
     * Joins every filter type except -1, each followed by a comma; for example, types -1, 1 and 3
     * give "1,3,". It reads mContext, so it only works while the fragment is attached.
     */
    private val filterDefautType: String
        get() {
            var currentType = ""
            val list = s.getFilterItems(mContext)
            for (qbankListFilterVo in list) {
                if (qbankListFilterVo.type != -1) {
                    currentType += qbankListFilterVo.type.toString() + ","
                }
            }
            return currentType
        }
    /**
     * After a removal, the list is reloaded from page 1 so the removed item disappears.
     */
    override fun removeSuccess() {
        page = 1
        initDate()
    }
}
