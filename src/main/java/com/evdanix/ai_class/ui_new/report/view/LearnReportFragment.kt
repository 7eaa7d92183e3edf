/*
 * Fragment for one report tab. onCreateView reads the arguments, builds a ReportPresenter bound to
 * itself, wires up the list and starts the first load. Results come back through ReportView:
 * showList fills or extends the adapter, and setTitleMap supplies the positions that get a title.
 * showEmpty and showError swap the list for a state text, but only while the list has no rows. The
 * loading and noMore flags, updated around each request, gate paging, which only the question-bank
 * tab uses.
 */
package com.evdanix.ai_class.ui_new.report.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.ai_class.R
import com.evdanix.ai_class.entity.ClassLearnHWorkBean
import com.evdanix.ai_class.entity.ClassLearnTkuBean
import com.evdanix.ai_class.frame.ClassListBean
import com.evdanix.ai_class.frame.VideoRecordingBean
import com.evdanix.ai_class.ui_new.report.adapter.LearnReportRecordAdapter
import com.evdanix.ai_class.ui_new.report.presenter.ReportPresenter
import com.evdanix.tool_core.utils.CollectionUtils
import com.evdanix.videotransfer.entity.UploadBean

/**
 * One record tab of the learning report ("index" 0 course, 1 homework, 2 video, 3 question bank)
 * for the class of "classBean": its list, with a "last week"/"earlier" title over the rows where
 * they start; a row opens its lesson, answer page or video. The question-bank tab loads its next
 * page at the list's end.
 */
class LearnReportFragment : Fragment(), ReportView {

    /**
     * Tab type compared against the adapter's list-type constants; 0 when the argument or the
     * whole arguments bundle is missing.
     */
    private var index = 0
    /**
     * Null when the argument is missing; load and openItem then return without doing anything.
     */
    private var classBean: ClassListBean? = null
    private lateinit var presenter: ReportPresenter
    private lateinit var recyclerView: RecyclerView
    private lateinit var stateText: TextView
    private val adapter = LearnReportRecordAdapter()
    /**
     * Maps an adapter position to its title text; setTitleMap replaces it as a whole, and
     * TitleDecoration reads it.
     */
    private var titleMap = HashMap<Int, String>()
    /**
     * Updated from each showList answer; once true, the scroll listener stops asking for more.
     */
    private var noMore = false
    /**
     * True from a request until showList, showEmpty or showError arrives, so the scroll listener
     * cannot fire a second request in between.
     */
    private var loading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.ai_fragment_learn_report, container, false)
        index = arguments?.getInt("index") ?: 0
        classBean = arguments?.getParcelable("classBean")
        presenter = ReportPresenter(this)
        recyclerView = view.findViewById(R.id.rlv_report_record)
        stateText = view.findViewById(R.id.tv_report_state)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(TitleDecoration())
        adapter.setOnItemClickListener(object : LearnReportRecordAdapter.OnItemClickListener2 {
            override fun onItemClick(position: Int) {
                // Rows are stored as Any, so openItem picks the action by each row's runtime type.
                openItem(adapter.items[position])
            }
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // All four checks must hold: the question-bank tab, pages still left, no request
                // pending, and a downward scroll that has reached the bottom. For example, a fling
                // to the end with dy 40 starts one load; later onScrolled calls are ignored while
                // loading stays true.
                if (index == LearnReportRecordAdapter.LIST_TYPE_QBANK && !noMore && !loading && dy > 0
                        && !recyclerView.canScrollVertically(1)) {
                    load(true)
                }
            }
        })
        // The first page replaces whatever the adapter already holds.
        load(false)
        return view
    }

    private fun load(isLoadMore: Boolean) {
        val bean = classBean ?: return
        loading = true
        presenter.loadReportByType(index, bean, isLoadMore)
    }

    private fun openItem(item: Any) {
        val bean = classBean ?: return
        // The when has no else branch, so rows of any other type do nothing when clicked.
        when (item) {
            is VideoRecordingBean -> presenter.openRecording(item, bean.classStudentId, bean.classTypeId)
            is ClassLearnHWorkBean -> if (item.aItype)
                presenter.loadHomeworkExtraInfo(item, bean.classStudentId, bean.classTypeId, bean)
            else presenter.openHomeworkAnswerPage(item, bean.classId, bean.skuId.toInt())
            is UploadBean -> presenter.playUploadHistory(item, bean.classId)
            is ClassLearnTkuBean -> presenter.openTkuAnswerPage(item, bean.classId)
        }
    }

    override fun showList(list: List<*>, type: Int, noMore: Boolean, isLoadMore: Boolean) {
        loading = false
        this.noMore = noMore
        // Any result, even an empty page, hides the state text and shows the list.
        stateText.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
        // Null entries are dropped before the rows reach the adapter.
        val rows = ArrayList<Any>(list.filterNotNull())
        if (isLoadMore) adapter.appendData(rows, type) else adapter.setData(rows, type)
    }

    override fun setTitleMap(titleMap: HashMap<Int, String>) {
        this.titleMap = titleMap
        // Item offsets depend on the map, so decorations must be recomputed; otherwise rows keep
        // their old title gaps.
        recyclerView.invalidateItemDecorations()
    }

    override fun showEmpty() {
        showState(getString(R.string.ai_report_record_empty))
    }

    override fun showError() {
        showState(getString(R.string.ai_report_record_error))
    }

    private fun showState(text: String) {
        loading = false
        // When rows are already shown, as after a failed load-more, the list stays visible and
        // only the loading flag is reset.
        if (adapter.itemCount == 0) {
            recyclerView.visibility = View.GONE
            stateText.visibility = View.VISIBLE
            stateText.text = text
        }
    }

    /** Draws the title of a position of titleMap above its row. */
    private inner class TitleDecoration : RecyclerView.ItemDecoration() {
        /**
         * Pixel height of the gap reserved above a titled row; also used to place the text
         * baseline.
         */
        private val height = CollectionUtils.dpToPx(30f)
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = CollectionUtils.getColor(R.color.cl_806242)
            textSize = CollectionUtils.dpToPx(13f).toFloat()
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Only positions present in titleMap get the extra top gap, and onDraw then paints the
            // title into it.
            if (titleMap.containsKey(parent.getChildAdapterPosition(view))) outRect.top = height
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                val title = titleMap[parent.getChildAdapterPosition(child)] ?: continue
                // The baseline sits a third of the gap above the row's top and 15dp in from its
                // left edge; with the 30dp gap, the text baseline lands 10dp above the row.
                c.drawText(title, child.left + CollectionUtils.dpToPx(15f).toFloat(), child.top - height / 3f, paint)
            }
        }
    }
}
