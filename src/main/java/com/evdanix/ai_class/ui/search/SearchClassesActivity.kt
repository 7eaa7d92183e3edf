/*
 * Searches the locally held class list by class title or teacher name, and shows one of three
 * panels: saved search history, a loading or empty state, or the result list. Pressing Enter saves
 * the keyword at the front of the stored history and runs searchClasses. searchClasses filters off
 * the main thread, puts pinned classes first, and hands the list to showPage and the adapter.
 * allClasses keeps the unsorted matches and resultClasses keeps the displayed order, and
 * sortTopClasses and onClassDeleted keep the two in step. Row clicks go to ClassRowActions, which
 * is built with callbacks to open, delete and re-sort classes.
 */
package com.evdanix.ai_class.ui.search

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.evdanix.ai_class.R
import com.evdanix.ai_class.dialog.TwoBtContentDialog
import com.evdanix.ai_class.frame.AiClassFrameHelper
import com.evdanix.ai_class.frame.ClassListBean
import com.evdanix.ai_class.hepler.EditInputFilter
import com.evdanix.ai_class.ui.home.adapter.ClassListNewAdapter
import com.evdanix.ai_class.ui.home.event.DelPastClassEvent
import com.evdanix.ai_class.ui.home.view.ClassTopHelper
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemClickListener
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemLongClickListener
import com.evdanix.ai_class.ui_new.course.view.special.SpecialActivity
import com.evdanix.ai_class.ui_new.course_home.CourseHomeActivity
import com.evdanix.library.utils.DensityUtil2
import com.evdanix.tool_core.base.BaseClickHelper
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.callback.LoadingCallBack
import com.evdanix.tool_core.helper.BusHelper
import com.evdanix.tool_core.helper.ClickHelper
import com.evdanix.tool_core.helper.CourseTrackHelper
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.utils.CollectionUtils
import com.evdanix.tool_core.view.ProgressDialog
import com.gyf.immersionbar.BarHide
import com.safframework.kotlin.coroutines.IO
import com.safframework.kotlin.coroutines.extension.then
import com.safframework.lifecycle.extension.asyncWithLifecycle
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.ai_activity_search_classes.*
import kotlinx.coroutines.GlobalScope

/**
 * 课程搜索Activity
 */
class SearchClassesActivity : DActivity(), OnItemClickListener<Any>, OnItemLongClickListener<ClassListBean>,
    LoadingCallBack {

    /**
     * Pixel width that a history tag's text must fit under. initDataBeforeView sets it to the
     * screen width minus 20dp and 30dp, so a 1080px screen at density 3 gives 1080 - 60 - 90 =
     * 930.
     */
    private var maxTextWidth = 0
    /**
     * Pixel size of 13sp, used only by ellipsizeText to measure tag text.
     */
    private var tagTextSize = 0
    /**
     * Created on the first showShareLoading call and reused after that.
     */
    private var loadingDialog: ProgressDialog? = null
    /**
     * Pin/unpin popup, built on the first long press and reused; popupRoot caches its inner root
     * view for the scale animation.
     */
    var topPopup: PopupWindow? = null
        private set
    private var popupRoot: View? = null
    var adapter: ClassListNewAdapter? = null
    /**
     * Joins the history keywords into one stored string. A keyword that contains this sequence
     * would come back as several entries when the history is split again.
     */
    private val historySeparator = "#@LG@#"
    /**
     * The count includes the newly entered keyword, so at most six entries are stored.
     */
    private val maxHistoryCount = 6
    private val maxSearchLength = 50
    /**
     * Null when no history is stored, because loadHistory sets it so. Otherwise it holds the
     * stored entries, newest first.
     */
    var historyKeywords: MutableList<String>?
        private set

    /**列表显示的数据（置顶排序后）*/
    private var resultClasses: MutableList<ClassListBean>?

    /**搜索匹配的数据，用于置顶排序*/
    private var allClasses: MutableList<ClassListBean>?

    lateinit var presenter: SearchPresenter
    /**
     * Built in initDataBeforeView. presenter is taken from it, so both must exist before onDestroy
     * or any row action runs.
     */
    private lateinit var rowActions: ClassRowActions

    /**
     * The lists start empty rather than null, so code that reads them before the first search
     * still works.
     */
    init {
        historyKeywords = ArrayList()
        resultClasses = ArrayList()
        allClasses = ArrayList()
    }

    override fun getCreateViewLayoutId(): Int {
        return R.layout.ai_activity_search_classes
    }

    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {
    }

    override fun initDataBeforeView() {
        // The activity is passed in several roles together with three callbacks. Through these,
        // ClassRowActions opens a class, reports a deletion and re-sorts pinned rows here.
        rowActions = ClassRowActions(this, supportFragmentManager, this, ::openClass, ::onClassDeleted, ::sortTopClasses)
        presenter = rowActions.presenter
        val screenWidth = DensityUtil2.getScreenWidth(this)
        tagTextSize = DensityUtil2.sp2px(this, 13f)
        maxTextWidth =
            screenWidth - DensityUtil2.dip2px(this, 20f) - DensityUtil2.dip2px(this, 30f)
    }

    override fun initDataAfterView() {
        // The screen always opens on the history page.
        showPage(1)
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        rlv_search_classes.layoutManager = LinearLayoutManager(this)
        rlv_search_classes.isNestedScrollingEnabled = true
        rlv_search_classes.isFocusableInTouchMode = false
    }

    override fun initListener() {
        ClickHelper.bindClick(tv_cancel, this)
        ClickHelper.bindClick(iv_del, this)
        ClickHelper.bindClick(iv_search_his_del, this)

        //设置最大输入限制
        et_search.filters = arrayOf<InputFilter>(EditInputFilter(), InputFilter.LengthFilter(maxSearchLength))
        // Shows the cursor again after hideKeyboard hid it, and moves the caret to the length of
        // the trimmed text. Returning false lets the EditText still handle the touch itself.
        et_search.setOnTouchListener { v, event ->
            et_search.isCursorVisible = true
            if (CollectionUtils.hasText(et_search.text.toString().trim())) {
                et_search.setSelection(
                    et_search.text.toString().trim().length
                )
            }
            false
        }
        et_search.addTextChangedListener(object : TextWatcher {
            // The clear button shows only for text that is not blank, so input of spaces alone
            // keeps it hidden.
            override fun afterTextChanged(s: Editable) {
                val searchStr: String = et_search.text.toString()
                if (!TextUtils.isEmpty(searchStr.trim())) {
                    iv_del.visibility = View.VISIBLE
                } else {
                    iv_del.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
        // Acts only on the Enter key-down. Returning false passes the event on to default
        // handling.
        et_search.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            //监听回车键
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                val temp = et_search.text.toString().trim()
                if (CollectionUtils.hasText(temp)) {
                    // Builds the new history string: the new keyword first, then older entries
                    // that differ from it, until count reaches six. For example, history
                    // [a,b,c,d,e,f] and input "c" give c,a,b,d,e,f. Six other entries plus a new
                    // one drop the oldest.
                    val sbKeyword = StringBuffer()
                    sbKeyword.append(temp)
                    if (CollectionUtils.hasItems(historyKeywords)) {
                        var count = 1 //历史记录最多只要存6条
                        for (i in historyKeywords!!.indices) {
                            if (count >= maxHistoryCount) {
                                break
                            }
                            if (historyKeywords!![i] != temp) {
                                sbKeyword.append(historySeparator)
                                    .append(historyKeywords!![i])
                                count++
                            }
                        }
                    }
                    //保存搜索历史
                    CourseTrackHelper.saveSearchHistory(sbKeyword.toString())
                    // Searches with the trimmed keyword, which is the same text that was saved to
                    // history.
                    searchClasses(temp)
                } else {
                    // Blank input goes back to the history page and shows a toast instead of
                    // searching.
                    showPage(1)
                    ToastHelper.show("搜索内容不能为空！")
                }
            }
            false
        })
    }

    override fun onClick(v: View?) {
        // Runs for every click, including cancel, before the id is checked.
        hideKeyboard()
        when (v?.id) {
            R.id.tv_cancel -> finish()
            R.id.iv_del -> {
                //清空搜索框
                et_search.setText("")
                // Clearing the box returns to the history page, which also resets resultClasses.
                showPage(1)
            }
            R.id.iv_search_his_del -> {
                //删除搜索历史
                if (CollectionUtils.hasItems(historyKeywords)) {
                    val dialog: TwoBtContentDialog = TwoBtContentDialog.newInstance(
                        true, false, Gravity.CENTER
                    )
                    dialog.setCancelText("取消")
                        .setConfirmText("确认")
                        .setConfirmColor(R.color.cl_e3be77)
                        .setTitle("确认删除全部搜索历史？")
                        .setConfirmListener(object : BaseClickHelper.OnDialogClickListener {
                            override fun onClick(v: View?) {
                                // Saving an empty string clears the history. loadHistory then
                                // finds no text, sets historyKeywords to null and hides the
                                // history panel.
                                CourseTrackHelper.saveSearchHistory("")
                                showPage(1)
                            }
                        })
                    // The dialog is only offered when there is history to delete.
                    dialog.show(supportFragmentManager, "")
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Calls presenter.dispose, which needs initDataBeforeView to have set the lateinit
        // presenter.
        presenter.dispose()
    }

    /**
     * Hides the cursor as well; the touch listener shows it again.
     */
    private fun hideKeyboard() {
        et_search.clearFocus()
        et_search.isCursorVisible = false
        CollectionUtils.hideSoftInput(this)
    }

    /**
     * 读取搜索历史
     */
    private fun loadHistory() {
        // Storage is read again every time the history page is shown, so a keyword saved on Enter
        // appears on the next showPage(1).
        val historyStr: String = CourseTrackHelper.getSearchHistory()
        if (CollectionUtils.hasText(historyStr)) {
            cl_history.visibility = View.VISIBLE
            // For example, "x#@LG@#y" becomes [x, y].
            historyKeywords = historyStr.split(historySeparator).toMutableList() //按分隔符拆分历史记录
            // A new adapter is built on each load, so the tags always match the stored list.
            tfl_tag.adapter = object :
                TagAdapter<String>(historyKeywords) {
                override fun getView(parent: FlowLayout, position: Int, data: String): View {
                    val view: View = View.inflate(
                        parent.context,
                        R.layout.ai_view_search_classes_tag, null
                    )
                    val tv: TextView = view.findViewById(R.id.tv_search_tag)
                    tv.text = ellipsizeText(data)
                    return view
                }
            }
            tfl_tag.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                override fun onTagClick(
                    view: View,
                    position: Int,
                    parent: FlowLayout
                ): Boolean {
                    // A tag click fills the box and searches, but does not save history again, so
                    // the order stays the same.
                    et_search.setText(historyKeywords!![position])
                    searchClasses(historyKeywords!![position])
                    return true
                }
            })
        } else {
            historyKeywords = null
            cl_history.visibility = View.GONE
        }
    }

    /**
     * Returns the text unchanged if its measured width is at most maxTextWidth. Otherwise it drops
     * one character at a time from the end, adds "...", and returns the first form strictly
     * narrower than the limit. The shortest form tried is one character plus "...". If even that
     * is too wide, or the input is empty, it returns "".
     */
    private fun ellipsizeText(text: String): String {
        val paint = TextPaint()
        paint.textSize = tagTextSize.toFloat() // 设置字体大小
        if (!TextUtils.isEmpty(text)) {
            if (paint.measureText(text) > maxTextWidth) {
                for (i in text.length - 1 downTo 1) {
                    val temp = text.substring(0, i) + "..."
                    val textWidth =
                        paint.measureText(temp)
                    if (textWidth < maxTextWidth) {
                        return temp
                    }
                }
            } else {
                return text
            }
        }
        return ""
    }

    private fun searchClasses(searchKeywords: String) {
        // Switches to the state panel with the loading view; the then block later replaces this
        // with results or the empty view.
        hideKeyboard()
        showPage(3)
        state_search.showLoading() //加载中
        // The filtering runs in the IO block, and the then block takes the returned list and
        // updates the views.
        GlobalScope.asyncWithLifecycle(this, IO) {
            var classList = AiClassFrameHelper.getClassList()
            var list = mutableListOf<ClassListBean>()
            if (CollectionUtils.hasItems(classList)) {
                for (classListBean in classList) {
                    // The title is checked first with a case-sensitive contains. Teacher names are
                    // checked only when the title does not match, and break stops at the first
                    // matching teacher, so each class is added at most once.
                    if (CollectionUtils.hasText(classListBean.classTypeTitle) &&
                        classListBean.classTypeTitle.contains(searchKeywords)
                    ) {
                        list.add(classListBean)
                    } else if (CollectionUtils.hasItems(classListBean.teacherInfo)) {
                        for (teacherItem in classListBean.teacherInfo) {
                            if (CollectionUtils.hasText(teacherItem.teacherName) &&
                                teacherItem.teacherName.contains(searchKeywords)
                            ) {
                                list.add(classListBean)
                                break
                            }
                        }
                    }
                }
            }
            // Keeps the matches in source order so that sortTopClasses can rebuild the pinned
            // order later.
            allClasses = list
            if (CollectionUtils.hasItems(list)) {
                // Pinned classes come first, in classTopIds order. For each id, the first class
                // with that classStudentId is flagged top 1 and added, and return@topEach ends the
                // inner search. The rest keep source order with top 0. For example, matches A(5),
                // B(7), C(9) with ids [9,5] give C, A, B.
                var topIndex = AiClassFrameHelper.getInstance().classTopIds ?: emptyList<Int>()
                var newList = ArrayList<ClassListBean>()
                topIndex.forEach { stuId ->
                    kotlin.run topEach@{
                        if (stuId != null) {
                            list.forEach { classListBean ->
                                if (classListBean.classStudentId == stuId) {
                                    classListBean.setTop(1)
                                    newList.add(classListBean)
                                    return@topEach
                                }
                            }
                        }
                    }
                }
                list.forEach {
                    if (!topIndex.contains(it.classStudentId)) {
                        it.setTop(0)
                        newList.add(it)
                    }
                }
                list = newList
            }
            list
        }.then {
            // With results, the adapter is created once and later refreshed with setItems and
            // notifyDataSetChanged. With no results, the state panel set by showPage(3) stays on
            // screen and shows the empty view.
            if (CollectionUtils.hasItems(it)) {
                resultClasses = it
                showPage(2)
                if (adapter == null) {
                    adapter = ClassListNewAdapter(
                        this,
                        resultClasses as MutableList<Any>,
                        true,
                        this,
                        null,
                        this
                    )
                    rlv_search_classes.adapter = adapter
                } else {
                    adapter!!.setItems(resultClasses!! as MutableList<Any>)
                    adapter!!.notifyDataSetChanged()
                }
            } else {
                resultClasses = mutableListOf()
                state_search.showEmpty(
                    R.drawable.ai_v535_ic_search_empty,
                    "暂无数据",
                    "",
                    null
                )
            }
        }
    }

    /**
     * pageIndex:1-历史页面；2-结果页面；3-加載中页面
     */
    private fun showPage(pageIndex: Int) {
        // Mode 1 reloads history and resets resultClasses. Mode 2 shows only the results. Mode 3
        // shows only the state view, and callers then pick loading or empty on it.
        when (pageIndex) {
            1 -> {
                loadHistory()
                cl_result.visibility = View.GONE
                resultClasses = mutableListOf()
                state_search.visibility = View.GONE
            }
            2 -> {
                cl_history.visibility = View.GONE
                cl_result.visibility = View.VISIBLE
                state_search.visibility = View.GONE
            }
            3 -> {
                cl_history.visibility = View.GONE
                cl_result.visibility = View.GONE
                state_search.visibility = View.VISIBLE
            }
        }
    }

    override fun onShareSubscribe(disposable: Disposable?) {
    }

    override fun OnItemClick(position: Int, t: Any?, type: Int) {
        // Passes the item and click type on to rowActions.
        rowActions.onItemClick(t, type)
    }

    /** Opens the class: a special course in its page, the others in the class home. */
    private fun openClass(classListBean: ClassListBean) {
        // courseType 1 opens SpecialActivity and any other value opens CourseHomeActivity. Both
        // get classId and the whole bean under the same extra keys.
        if (classListBean.courseType == 1) {
            val intent = Intent(this, SpecialActivity::class.java)
            intent.putExtra("classId", classListBean.classId)
            intent.putExtra("classBean", classListBean)
            startActivity(intent)
        } else {
            val intent = Intent(this, CourseHomeActivity::class.java)
            intent.putExtra("classId", classListBean.classId)
            intent.putExtra("classBean", classListBean)
            startActivity(intent)
        }
    }

    override fun OnItemLongClick(position: Int, t: ClassListBean?, type: Int) {
        // A long press opens the pin/unpin popup for that row.
        showClassPopup(position, t, type)
    }

    override fun showShareLoading() {
        // The dialog is created once and can be cancelled; later calls show the same instance.
        if (loadingDialog == null) {
            loadingDialog = ProgressDialog()
            loadingDialog?.setCanCancel(true)
            loadingDialog?.setMessage("加载中...")
        }
        loadingDialog?.show(supportFragmentManager, null)
    }

    override fun hideShareLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * A non-empty msg is shown as the only result, and the lists are left as they are. Otherwise
     * the deletion counts as done: a DelPastClassEvent is posted, and the row whose
     * classStudentId, widened to Long, matches is removed from both lists.
     */
    private fun onClassDeleted(classStuId: Long, msg: String?) {
        if (CollectionUtils.hasText(msg)) {
            ToastHelper.show(msg!!)
        } else {
            ToastHelper.show("删除成功")
            BusHelper.post(DelPastClassEvent(classStuId))
            var classBean: ClassListBean? = null
            for (item in resultClasses!!) {
                if (item.classStudentId.toLong() == classStuId) {
                    classBean = item
                    break
                }
            }
            if (classBean != null) {
                resultClasses?.remove(classBean)
                allClasses?.remove(classBean)
            }
            // With the last row gone, the screen shows the empty view on the state panel instead
            // of an empty list.
            if (resultClasses?.size == 0) {
                //数据清空后，重置为无数据态
                showPage(3)
                state_search.showEmpty(
                    R.drawable.ai_v535_ic_search_empty,
                    "暂无数据",
                    "",
                    null
                )
                return
            }
            rlv_search_classes.adapter?.notifyDataSetChanged()
        }
    }

    fun showClassPopup(position: Int, data: ClassListBean?, type: Int) {
        // The popup is built once. Its dismiss listener turns the status and navigation bars back
        // to cl_ffffff after they were set to cl_99000000 below.
        if (topPopup == null) {
            topPopup = ClassTopHelper.initPop(this,
                PopupWindow.OnDismissListener {
                    if (mImmersionBar != null) {
                        mImmersionBar.fitsSystemWindows(true)
                            .statusBarColor(R.color.cl_ffffff)
                            .navigationBarColor(R.color.cl_ffffff)
                            .hideBar(BarHide.FLAG_SHOW_BAR)
                            .init()
                    }
                })
            popupRoot = topPopup!!.contentView.findViewById(R.id.cl_pop_root)
        }
        // The popup is refilled for this row on every show. Confirm sends 1 if the class is not
        // pinned and 0 if it is, then dismisses. data must be non-null here.
        ClassTopHelper.resetPopData(
            this,
            topPopup!!.contentView, data!!,
            object : BaseClickHelper.OnDialogClickListener {
                override fun onClick(v: View?) {
                    presenter.loadStudyDays(data.classStudentId, if (data.isTop() == 0) 1 else 0)
                    topPopup!!.dismiss()
                }
            })
        topPopup!!.showAtLocation(
            window.decorView.findViewById<View>(android.R.id.content),
            Gravity.CENTER, 0, 0
        )
        // Scales the popup content from 0.8 to full size over 200 ms.
        ObjectAnimator
            .ofPropertyValuesHolder(
                popupRoot,
                PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1f),
                PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1f)
            )
            .setDuration(200)
            .start()

        if (mImmersionBar != null) {
            mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.cl_99000000)
                .navigationBarColor(R.color.cl_99000000)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .init()
        }
    }

    /**
     * Called back through rowActions. It reads classTopIds again and rebuilds the display order
     * from allClasses in the same way as searchClasses. It does nothing before the first result
     * adapter exists or when there are no matches.
     */
    private fun sortTopClasses(list: List<Int>?) {
        if (adapter == null || !CollectionUtils.hasItems(allClasses)) {
            return
        }
        var topIndex = AiClassFrameHelper.getInstance().classTopIds ?: emptyList<Int>()
        var newList = ArrayList<ClassListBean>()
        topIndex.forEach { stuId ->
            kotlin.run topEach@{
                if (stuId != null) {
                    allClasses!!.forEach {
                        if (it.classStudentId == stuId) {
                            it.setTop(1)
                            newList.add(it)
                            return@topEach
                        }
                    }
                }
            }
        }
        allClasses!!.forEach {
            if (!topIndex.contains(it.classStudentId)) {
                it.setTop(0)
                newList.add(it)
            }
        }
        // The new list replaces the displayed one, and every row is redrawn so that pin flags and
        // positions update.
        resultClasses = newList
        adapter!!.setItems(resultClasses!! as MutableList<Any>)
        adapter!!.notifyItemRangeChanged(0, resultClasses!!.size)
    }
}
