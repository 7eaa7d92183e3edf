/*
 * Shows a learning-report list in one of four layouts (course progress, homework, uploaded video,
 * question-bank paper), chosen for the whole list by the listType passed to setData rather than
 * per item. onCreateViewHolder inflates the holder for the current listType. onBindViewHolder then
 * casts each item to the entity type of that holder and fills its text views. The status lines are
 * built by the helpers getPaperTypeName, getQbankStatusText and formatAccuracy. setData must run
 * before the list is shown so listType and items agree, and a click listener must be set before
 * any row is tapped.
 */
package com.evdanix.ai_class.ui_new.report.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.ai_class.R
import com.evdanix.ai_class.entity.ClassLearnHWorkBean
import com.evdanix.ai_class.entity.ClassLearnTkuBean
import com.evdanix.ai_class.frame.VideoRecordingBean
import com.evdanix.qbank_transfer.QbankConfig
import com.evdanix.tool_core.helper.ContextHelper
import com.evdanix.tool_core.utils.DateUtils2
import com.evdanix.videotransfer.VideoTransferHelper
import com.evdanix.videotransfer.entity.UploadBean

class LearnReportRecordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds only the most recently inflated row view; each new holder overwrites it.
     */
    lateinit var inflatedView: View
    private var listType = 0

    /**
     * The holder type comes from listType, not viewType, so every row in the list gets the same
     * layout; listType must be one of the four constants or viewHolder stays null and the !! below
     * throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null
        when (listType) {
            LIST_TYPE_COURSE -> {
                inflatedView = LayoutInflater.from(ContextHelper.context()).inflate(
                    R.layout.ai_view_course_list,
                    parent, false
                )
                viewHolder = CourseViewHolder(inflatedView)
            }
            LIST_TYPE_WORK -> {
                inflatedView = LayoutInflater.from(ContextHelper.context()).inflate(
                    R.layout.ai_view_work_list,
                    parent, false
                )
                viewHolder = WorkViewHolder(inflatedView)
            }
            LIST_TYPE_VIDEO -> {
                inflatedView = LayoutInflater.from(ContextHelper.context()).inflate(
                    R.layout.ai_view_video_list,
                    parent, false
                )
                viewHolder = VideoViewHolder(inflatedView)
            }
            LIST_TYPE_QBANK -> {
                inflatedView = LayoutInflater.from(ContextHelper.context()).inflate(
                    R.layout.ai_view_qbank_list,
                    parent, false
                )
                viewHolder = QbankViewHolder(inflatedView)
            }
        }
        return viewHolder!!

    }

    /**
     * Not initialised here, so a row click before setOnItemClickListener throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: OnItemClickListener2

    override fun getItemCount(): Int {
        return items.size
    }

    var items: MutableList<Any> = ArrayList()

    /**
     * Each item must be of the entity type matching the holder's layout (VideoRecordingBean,
     * ClassLearnHWorkBean, UploadBean or ClassLearnTkuBean), otherwise the cast throws
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is CourseViewHolder -> {
                val videoRecordingBean = items[position] as VideoRecordingBean
                holder.titleView.text = (videoRecordingBean.chapterName) + " - " + videoRecordingBean.courseName
                // Shows a watched-up-to label followed by the progress value formatted by
                // DateUtils2.formatTime.
                holder.stateView.text = "观看至" + DateUtils2.formatTime(videoRecordingBean.progress)
            }
            is WorkViewHolder -> {
                val bean = items[position] as ClassLearnHWorkBean
                holder.titleView.text = bean.courseName
                // A status of 100 shows the rounded accuracy percentage; any other status shows a
                // continue-practising prompt.
                if (bean.status == 100) {
                    holder.stateView.text = "正确率" + formatAccuracy(bean.accuracy) + "%"
                } else {
                    holder.stateView.text = "继续做题"
                }
            }
            is VideoViewHolder -> {
                val bean = items[position] as UploadBean
                holder.titleView.text = bean.title
                holder.contentView.text = bean.chapterName + "-" + bean.lectureName

                // The position returned by VideoTransferHelper is divided by 1000 before it is
                // formatted.
                val videoposition = VideoTransferHelper.getInstance().getVideposition(bean.progress, bean.videoLength) / 1000
                holder.stateView.text = "观看至" + DateUtils2.formatTime(videoposition)
            }
            is QbankViewHolder -> {
                val bean = items[position] as ClassLearnTkuBean
                holder.titleView.text = getPaperTypeName(bean.paperType)
                // Mock-competition papers prefer mockName and fall back to paperName when it is
                // null or empty; every other paper type shows paperName.
                if (bean.paperType == QbankConfig.ActionCodes.instance.mockCompetition()) {
                    if (TextUtils.isEmpty(bean.mockName)) {
                        holder.contentView.text = bean.paperName
                    } else {
                        holder.contentView.text = bean.mockName
                    }
                } else {
                    holder.contentView.text = bean.paperName
                }
                holder.stateView.text = getQbankStatusText(bean)
            }
        }

        // The lambda captures the position at bind time and passes it to the listener.
        holder.itemView.setOnClickListener { listener.onItemClick(position) }

    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * are seen by the adapter; listType is set before notifyDataSetChanged so rebuilt holders use
     * the new layout.
     */
    fun setData(list: MutableList<Any>, listType: Int) {
        items = list
        this.listType = listType
        notifyDataSetChanged()
    }

    /**
     * start is read before addAll, so with 10 existing items and 3 appended, the inserts notified
     * are 10, 11 and 12.
     */
    fun appendData(list: MutableList<Any>, listType: Int) {
        var start = itemCount
        items.addAll(list)
        for (index in 0 until list.size) {
            notifyItemInserted(start + index)
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener2) {
        this.listener = listener
    }

    /**
     * Checks the paper type against each ActionCodes value in turn and the first match wins. The
     * literal 10 is also mapped to the AI homework name. An unmatched type gets blank text.
     */
    fun getPaperTypeName(paperType: Int): String {

        val testName: String
        when {
            paperType == QbankConfig.ActionCodes.instance.homework() ->
                testName = "家庭作业"
            paperType == QbankConfig.ActionCodes.instance.chapterPractice() ->
                testName = "章节练习"
            paperType == QbankConfig.ActionCodes.instance.realExam() ->
                testName = "真题试卷"
            paperType == QbankConfig.ActionCodes.instance.mockExam() ->
                testName = "模拟试卷"
            paperType == QbankConfig.ActionCodes.instance.specialPractice() ->
                testName = "专项练习"
            paperType == QbankConfig.ActionCodes.instance.mockCompetition() ->
                testName = "模考大赛"
            paperType == QbankConfig.ActionCodes.instance.pointPractice() ->
                testName = "考点练习"
            paperType == QbankConfig.ActionCodes.instance.brush() ->
                testName = "刷一刷"
            paperType == QbankConfig.ActionCodes.instance.aiHomework() || paperType == 10 ->
                testName = "AI家庭作业"
            else -> testName = ""
        }
        return testName
    }

    /**
     * Only finished papers (doStatus 100) get a result line. Practice-style types show accuracy
     * from correct, real and mock exams show userScore as is, and mock competition shows userScore
     * too. Everything else, finished or not, falls through to the continue-practising prompt.
     */
    fun getQbankStatusText(bean: ClassLearnTkuBean): String {
        val text = "继续做题"
        if (bean.paperType == QbankConfig.ActionCodes.instance.homework() ||
            bean.paperType == QbankConfig.ActionCodes.instance.chapterPractice() || bean.paperType == QbankConfig.ActionCodes.instance.pointPractice() ||
            bean.paperType == QbankConfig.ActionCodes.instance.specialPractice() || bean.paperType == QbankConfig.ActionCodes.instance.brush() ||
            bean.paperType == QbankConfig.ActionCodes.instance.aiHomework()
        ) {
            if (bean.doStatus == 100) {
                return "正确率" + formatAccuracy(bean.correct) + "%"
            }
        } else if (bean.paperType == QbankConfig.ActionCodes.instance.realExam() ||
            bean.paperType == QbankConfig.ActionCodes.instance.mockExam()
        ) {
            if (bean.doStatus == 100) {
                return "得分 " + bean.userScore + "分"
            }
        } else if (bean.paperType == QbankConfig.ActionCodes.instance.mockCompetition()) {
            if (bean.doStatus == 100) {
                // A score starting with "0" is cut at its decimal point, so "0.5" shows as 0
                // points; other scores are shown unchanged.
                return if (bean.userScore.startsWith("0")) {
                    "得分" + bean.userScore.substring(0, bean.userScore.indexOf(".")) + "分"
                } else {
                    "得分" + bean.userScore + "分"
                }
            }
        }

        return text
    }

    //百分数的转换
    fun formatAccuracy(accuracy: Double): String {
        // Exact 0 and 100 are shown as is. Values in (0, 1.5) become 1 and values in [98.5, 100)
        // become 99, so a tiny non-zero rate never reads 0 and a near-perfect one never reads 100.
        if (accuracy == 0.0) {
            return "0"
        } else if (accuracy > 0 && accuracy < 1.5) {
            //0-1.5之间的显示1
            return "1"
        } else if (accuracy >= 98.5 && accuracy < 100.0) {
            //98.5-100之间的显示99
            return "99"
        } else if (accuracy == 100.0) {
            //等于100的时候直接展示100
            return "100"
        } else {
            //按小数点后第一位四舍五入
            val doubleStr = accuracy.toString()
            // Rounds on the first digit after the point of the Double's string form: 45.67 gives
            // "67", 6 >= 5, so the result is 46; 45.3 gives "3", so it stays 45.
            val tempStr = doubleStr.substring(doubleStr.indexOf(".") + 1)
            return if (tempStr.substring(0, 1).toInt() >= 5)
                (accuracy.toInt() + 1).toString()
            else
                accuracy.toInt().toString()
        }
    }

    /**
     * Looks up its title and state views once when the holder is created, so binding only sets
     * text.
     */
    class WorkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleView: TextView

        var stateView: TextView

        init {
            titleView = itemView.findViewById(R.id.ai_view_work_tv_title)
            stateView = itemView.findViewById(R.id.ai_view_work_state)
        }
    }

    class CourseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleView: TextView

        var stateView: TextView

        init {
            titleView = itemView.findViewById(R.id.ai_view_course_tv_title)
            stateView = itemView.findViewById(R.id.ai_view_course_state)
        }

    }

    /**
     * Same lookup pattern as the other holders, plus a content line for the chapter and lecture
     * names.
     */
    class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleView: TextView

        var contentView: TextView

        var stateView: TextView

        init {
            titleView = itemView.findViewById(R.id.ai_view_video_tv_title)
            contentView = itemView.findViewById(R.id.ai_view_video_tv_content)
            stateView = itemView.findViewById(R.id.ai_view_video_state)
        }

    }

    /**
     * Title shows the paper type name, content shows the paper or mock name, and state shows the
     * result or prompt.
     */
    class QbankViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleView: TextView

        var contentView: TextView

        var stateView: TextView

        init {
            titleView = itemView.findViewById(R.id.ai_view_qbank_tv_title)
            contentView = itemView.findViewById(R.id.ai_view_qbank_tv_content)
            stateView = itemView.findViewById(R.id.ai_view_qbank_state)
        }

    }

    /**
     * Receives the adapter position of the tapped row.
     */
    interface OnItemClickListener2 {
        fun onItemClick(position: Int)
    }

    /**
     * Values passed to setData as listType to pick the row layout.
     */
    companion object {

        val LIST_TYPE_COURSE = 0
        val LIST_TYPE_WORK = 1
        val LIST_TYPE_VIDEO = 2
        val LIST_TYPE_QBANK = 3
    }
}
