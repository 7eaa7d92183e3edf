/*
 * Shows a paged list of error items in a SmartRefreshLayout, filtered by a type string sent with
 * each request. onCreateView reads the arguments and picks currentType. onViewCreated builds views
 * and listeners and requests VIP subjects, which in turn creates the filter popup. onResume then
 * loads page 1. Each request goes through ErrorListPresenter, which calls back errorListSuccess or
 * errorListFailure. The shared page counter is advanced before a load-more request and rolled back
 * if it fails. Picking a filter or removing an item restarts from page 1.
 */
package com.evdanix.qbankbase.ui.qbanklist

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.evdanix.library.utils.DensityUtil2 as DensityUtils
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.a.QbankConfig
import com.evdanix.qbankbase.a.QbankUserInfo
import com.evdanix.qbankbase.a.VipModuleApi
import com.evdanix.qbankbase.adpater.ErrorListAdapter
import com.evdanix.qbankbase.bean.ASList
import com.evdanix.qbankbase.bean.ErrorListVo
import com.evdanix.qbankbase.bean.Subject
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.qbankbase.d.ErrorListFilterPop
import com.evdanix.qbankbase.d.FilterListener
import com.evdanix.qbankbase.d.QbankUtils
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity
import com.evdanix.qbankbase.ui.base.QbankBaseFragment
import com.evdanix.qbankbase.ui.qbanklist.a.ErrorListContract
import com.evdanix.qbankbase.ui.qbanklist.c.ErrorListPresenter
import com.evdanix.qbankbase.view.MessageDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.tencent.mars.xlog.Log
import kotlinx.android.synthetic.main.qbank_fragment_error_list.*

class QbankErrorListFragment : QbankBaseFragment(), View.OnClickListener, ErrorListContract.View, OnLoadMoreListener {

    private lateinit var mView: View
    private lateinit var qbankErrorListAdapter: ErrorListAdapter
    private lateinit var refresh_layout: SmartRefreshLayout
    private val errorListFilterPop = ErrorListFilterPop()
    private var filterPop: PopupWindow? = null
    // One-based page number sent as "d"; reset to 1 by every full reload.
    private var page = 1
    private val pageSize = 10
    private var paperid: String? = null
    // Sent as "c" on every request; may hold one type number or a comma-joined list of types.
    private lateinit var currentType: String
    private val presenter = ErrorListPresenter(this)
    private var defautlCurrentType: String? = null
    private lateinit var mMessageDialog : MessageDialog
    // Both inflation and the currentType choice happen here, so currentType is set before onResume
    // first calls getErrorList.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater!!.inflate(R.layout.qbank_fragment_error_list, container, false)
        mMessageDialog = MessageDialog(mContext)
        if (arguments != null) {
            paperid = arguments!!.getString("QBANK_PRIMARY_KEY")
            defautlCurrentType = arguments!!.getString("QBANK_ERROR_LIST_CURRENT_TYPE")
        }
        // Precedence: a non-empty paperid forces the homework type, even when a type argument is
        // also given. Otherwise a given type argument is used, and only without one are the
        // popup's default types joined.
        if (!TextUtils.isEmpty(paperid)) {
            currentType = ErrorListFilterPop.Type.homework().toString()
        } else if (TextUtils.isEmpty(defautlCurrentType)) {
            currentType = getFilterDefautType()
        } else {
            currentType = defautlCurrentType!!
        }
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(mView)
        initListener()
        initVipModule()

    }

    // This runs only from initVipModule's onSuccess, so filterPop stays null, and the right button
    // does nothing, until that response arrives.
    private fun initpop() {
        filterPop = errorListFilterPop.createPopup(mContext, object : FilterListener {
            override fun onFilterSelected(type: Int) {
                selectedFilter(type)
                filterPop?.dismiss()
            }
        })
    }


    // A type of -1 falls back to the joined default types. Any other value filters by that single
    // type and reloads from page 1 without load-more.
    fun selectedFilter(type: Int) {
        if (type == -1) {
            currentType = getFilterDefautType()
        } else {
            currentType = type.toString()
        }
        page = 1
        getErrorList(false)
    }

    // This runs after onViewCreated and on every return to the fragment, so the list is refetched
    // from page 1 each time.
    override fun onResume() {
        super.onResume()
        page = 1
        initDate()
    }


    private fun initView(view: View) {
        // The filter button shows only for the general list; a paperid or a fixed type argument
        // hides it.
        if (TextUtils.isEmpty(paperid)) {
            rl_right.visibility = View.VISIBLE
        } else {
            rl_right.visibility = View.GONE
        }
        bar_title.text = "错题集"
        if (!TextUtils.isEmpty(defautlCurrentType)) {
            // The type argument must parse as an integer, because toInt is applied before mapping
            // it to a title.
            bar_title.text = getDefaultTitle(defautlCurrentType!!.toInt())
            rl_right.visibility = View.GONE
        }
        if (arguments != null && arguments!!.getBoolean("QBANK_IS_SHOW_LIST_TITLE", false)) {
            qbank_error_list_action_bar.visibility = View.VISIBLE
        } else {
            qbank_error_list_action_bar.visibility = View.GONE
        }
        iv_bar_right.setImageResource(R.drawable.qbank_home_lb)
        qbank_rc_error_list.layoutManager = LinearLayoutManager(mContext)
        qbankErrorListAdapter = ErrorListAdapter()
        qbank_rc_error_list.adapter = qbankErrorListAdapter
        // Assigned last, but before initListener, which needs this lateinit field.
        refresh_layout = view.findViewById(R.id.refresh_layout) as SmartRefreshLayout

    }

    private fun initListener() {
        action_bar_back.setOnClickListener(this)
        rl_right.setOnClickListener(this)
        refresh_layout.setOnLoadMoreListener(this)
        qbankErrorListAdapter.setOnItemClickListener { adapter, view, position ->
            val b = adapter.getItem(position) as ErrorListVo.ErrorListItem
            // An item whose f is -1 is not opened. It shows a dialog instead, and confirming sends
            // its fields to removeError. removeSuccess then reloads page 1.
            if (b.f == -1) {
                mMessageDialog.setMessage("该题已被下架")
                mMessageDialog.setPositiveButton("确认", object : MessageDialog.OnConfirmListener {
                    override fun onClick(di: DialogInterface?) {
                        val map = HashMap<String, Any>()
                        map["a"] = QbankUserInfo.getInstance().skuCode
                        map["b"] = QbankUserInfo.getInstance().subjectCode
                        map["c"] = b.c
                        map["d"] = b.e
                        map["e"] = b.g
                        map["f"] = b.a
                        presenter.removeError(this@QbankErrorListFragment, map)
                    }
                })
                mMessageDialog.show()
            } else {
                // Other items open the answer screen with source 6 and the item's a as primary
                // key.
                val intent = Intent(mContext, QbankAnswerActivity::class.java)
                intent.putExtra("QBANK_PAPER_SOURCE", 6)
                intent.putExtra("QBANK_PRIMARY_KEY", b.a.toString())
                startActivity(intent)
            }
        }
    }

    private fun initDate() {
        getErrorList(false)

    }

    private fun initVipModule() {
        VipModuleApi().requestSubjects(this,
                QbankConfig.skuId(), QbankConfig.subjectId(), 0, object : BaseObserver<ASList<Subject>>() {
            override fun onSuccess(subjectASList: ASList<Subject>) {
                try {
                    // A null `as` or empty list throws here, and the catches below still build the
                    // popup. Only modules flagged as VIP are kept.
                    val moduls = subjectASList.`as`!![0].modules.filter { it.isVipModule }
                    if (moduls.isNotEmpty()) {
                        // Ids are rewritten in place, following the table above, before being
                        // saved. Ids not listed keep their value.
                        moduls.forEach {
                            when {
                            //错题集 15–>10   模考大赛 13–>8  章节 10–>2  历年 11–>3    内部  14–>5 专项  12-->-213
                                it.moduleId == 15 -> it.moduleId = 10
                                it.moduleId == 13 -> it.moduleId = 8
                                it.moduleId == 10 -> it.moduleId = 2
                                it.moduleId == 11 -> it.moduleId = 3
                                it.moduleId == 14 -> it.moduleId = 5
                                it.moduleId == 12 -> it.moduleId = -213
                            }
                        }
                        QbankUtils.saveVipModules(moduls, mContext)
                        initpop()
                    } else {
                        initpop()
                    }
                } catch (e: NullPointerException) {
                    initpop()
                } catch (e: IndexOutOfBoundsException) {
                    initpop()
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.action_bar_back -> mActivity.finish()
            R.id.rl_right -> showPop()
            else -> {
            }
        }
    }

    // getErrorList(true) advances page before requesting.
    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        Log.v("aaaa", "加载更多了。。。")
        getErrorList(true)
    }

    private fun showPop() {
        if (filterPop != null)
            // The x offset is minus the button width minus 11dp in pixels, so the popup is pushed
            // left of the anchor.
            filterPop?.showAsDropDown(rl_right, -rl_right.width - DensityUtils.dip2px(mContext, 11f), 0)
    }

    // A non-null list shorter than pageSize ends paging. For example, 7 items with pageSize 10
    // disables load-more, and an empty list does too. On a refresh, a full page re-enables it, so
    // a new filter can page again after an earlier short result.
    override fun errorListSuccess(t: ErrorListVo?, loadMore: Boolean) {
        var list = t?.`as`
        if (list != null) {
            if (list!!.size < pageSize) {
                refresh_layout.setEnableLoadMore(false)
            }
            if (loadMore) {
                qbankErrorListAdapter.addData(list)
                refresh_layout.finishLoadMore()
            } else {
                qbankErrorListAdapter.setNewData(list)
                if (list!!.size >= pageSize) {
                    refresh_layout.setEnableLoadMore(true)
                }
            }
        } else {
            // A null list shows the empty view and stops paging. Only a refresh clears the
            // existing data; a failed-looking load-more keeps what is shown.
            qbankErrorListAdapter.setEmptyView(R.layout.qbank_list_empty_view, qbank_rc_error_list.parent as ViewGroup)
            refresh_layout.finishLoadMore()
            refresh_layout.setEnableLoadMore(false)
            if (!loadMore) {
                qbankErrorListAdapter.setNewData(null)
            }
        }
    }

    // Undoes the increment from getErrorList. For example, page 2 was requested and failed, so
    // page returns to 1 and the next load-more asks for 2 again. A failed refresh leaves page
    // unchanged.
    override fun errorListFailure(loadMore: Boolean) {
        if (loadMore) {
            page--
            refresh_layout.finishLoadMore()
        }
    }


    // The field "b" is the subject code for the general list, or the paperid when one was passed.
    // Paging fields "d" and "e" follow the current page and the fixed size of 10.
    fun getErrorList(loadMore: Boolean) {
        val map = HashMap<String, Any>()
        map["a"] = QbankUserInfo.getInstance().skuCode
        if (TextUtils.isEmpty(paperid)) {
            map["b"] = QbankUserInfo.getInstance().subjectCode
        } else {
            map["b"] = paperid.toString()
        }
        map["c"] = currentType
        // Incremented before the request so the map carries the next page; errorListFailure
        // reverses it.
        if (loadMore) {
            page++
        }
        map["d"] = page
        map["e"] = pageSize
        presenter.loadErrorList(this, map, loadMore)
    }

    // Joins every filter item type except -1, each followed by a comma. For example, types 1, -1
    // and 4 give "1,4,".
    private fun getFilterDefautType(): String {
        var filterItems = QbankUtils.getFilterItems(mContext)
        var defaultfilterId = ""
        for (i in filterItems) {
            if (i.type != -1) {
                defaultfilterId = defaultfilterId + "" + i.type + ","
            }
        }
        return defaultfilterId
    }

    // Unknown types fall through to the generic list title.
    private fun getDefaultTitle(type: Int): String {
        when (type) {
            ErrorListFilterPop.Type.homework() -> {
                return "家庭作业错题"
            }
            ErrorListFilterPop.Type.chapter() -> {
                return "章节错题"
            }
            ErrorListFilterPop.Type.pastPaper() -> {
                return "历年真题卷错题"
            }
            ErrorListFilterPop.Type.innerPaper() -> {
                return "内部押题卷错题"
            }
            ErrorListFilterPop.Type.special() -> {
                return "专项错题"
            }
            ErrorListFilterPop.Type.mockContest() -> {
                return "模考大赛错题"
            }
            ErrorListFilterPop.Type.knowledgePoint() -> {
                return "考点错题"
            }
            ErrorListFilterPop.Type.brushOnce() -> {
                return "刷一刷错题"
            }
            ErrorListFilterPop.Type.predictPaper() -> {
                return "押题卷错题"
            }
            else -> {
                return "错题集"
            }
        }
    }

    // After removal the list restarts from page 1 so paging matches the server's shortened list.
    override fun removeSuccess() {
        page=1
        initDate()
    }

}
