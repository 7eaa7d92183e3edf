/*
 * Fills work-report rows in a RecyclerView from one of two lists. If pointInfos has items, it is
 * used for both item count and binding; otherwise aiInfos is used. Each bind sets the title and
 * then calls updateDifficultyStatus. That method first resets every difficulty view, then shows
 * the icon, dividers and texts for one difficulty state. The Context it needs for colors is saved
 * in onCreateViewHolder, so binding depends on a view holder having been created first.
 */
package com.evdanix.ai_class.ui.aiclass.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.ai_class.R
import com.evdanix.qbank_transfer.bean.AiInfoEntity
import com.evdanix.qbank_transfer.bean.ReportPopEntity

//作业报告Item
class WorkReportAdapter(private var pointInfos: List<ReportPopEntity.PointInfos?>?,private var aiInfos: List<AiInfoEntity?>?) :
    RecyclerView.Adapter<WorkReportAdapter.WorkReportVH>() {

    /**
     * Set from the parent in onCreateViewHolder. It is only used to resolve colors; while it is
     * null, binding skips the difficulty display.
     */
    private var context: Context? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkReportVH {
        context = parent.context
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ai_class_item_work_report, parent, false)
        return WorkReportVH(view)
    }

    override fun onBindViewHolder(holder: WorkReportVH, position: Int) {
        // Non-empty pointInfos mean point rows with counts, progress and difficulty. Otherwise rows
        // come from aiInfos and show only the title and status 0.
        if (!pointInfos.isNullOrEmpty()) {
            holder.title?.text = pointInfos?.get(position)?.pointName
            holder.topicNumText2?.text = pointInfos?.get(position)?.hasNumberMap?.totleCount.toString()
            holder.topicNumText4?.text = pointInfos?.get(position)?.hasNumberMap?.rightCount.toString()
            // The double-bangs require hasNumberMap and both counts to be non-null, or binding
            // throws a NullPointerException. The counts are converted to Double so the ratio below
            // is not cut off by integer division.
            val rightCount = pointInfos!![position]!!.hasNumberMap!!.rightCount!!.toDouble()
            val totleCount = pointInfos!![position]!!.hasNumberMap!!.totleCount!!.toDouble()
            // For example, rightCount 3 and totleCount 4 give 0.75 * 100 = 75.0, which sets the
            // progress to 75.
            val currentProgress = (rightCount/totleCount)*100
            holder.progressBar?.progress = currentProgress.toInt()
            context?.let {context->
                pointInfos?.let {
                    it[position]?.let { pointInfo ->
                        val difficultStatus = pointInfo.difficulty + 1
                        // nextDifficulty is passed unshifted, because the target mapping in
                        // updateDifficultyStatus treats 0 as "易".
                        val targetDifficultStatus = it[position]?.nextDifficulty
                        updateDifficultyStatus(context,difficultStatus,targetDifficultStatus,holder)
                    }
                }

            }
        } else {
            holder.title?.text = aiInfos?.get(position)?.pointName

            // Rows from aiInfos always use state 0, which hides the counts layout and shows the
            // prompt to submit the paper first.
            context?.let {context->
                updateDifficultyStatus(context,0,0,holder)
            }
        }
    }

    /**
     * Uses the same order as onBindViewHolder: pointInfos if it has items, else aiInfos, else 0.
     */
    override fun getItemCount(): Int {
        if (pointInfos.isNullOrEmpty()){
            if (aiInfos.isNullOrEmpty()){
                return 0
            }else{
                return aiInfos!!.size
            }
        }else{
            return pointInfos!!.size
        }
    }

    /**
     * Every view is reset first because view holders are recycled. Without the reset, icons and
     * divider colors from a previously bound row would stay visible.
     */
    fun updateDifficultyStatus(context: Context,difficultStatus:Int,targetDifficultyStatus: Int?,holder: WorkReportVH){
        //全部隐藏
        holder.curDifficultIv0?.visibility = View.GONE
        holder.curDifficultIv1?.visibility = View.GONE
        holder.curDifficultIv2?.visibility = View.GONE
        holder.curDifficultIv3?.visibility = View.GONE
        holder.divider1?.setBackgroundColor(ContextCompat.getColor(context, R.color.cl_f1F0EE))
        holder.divider2?.setBackgroundColor(ContextCompat.getColor(context, R.color.cl_f1F0EE))
        holder.divider3?.setBackgroundColor(ContextCompat.getColor(context, R.color.cl_f1F0EE))
        holder.topicNumText?.visibility = View.GONE
        holder.topicNumLayout?.visibility = View.GONE

        // A null or unknown target, like 2, falls through to "难".
        val targetDifficultStatus = if (targetDifficultyStatus == 0){
            "易"
        }else if (targetDifficultyStatus == 1){
            "中"
        }else{
            "难"
        }

        // This text holds for states 1 to 3. State 0 overwrites it. A state outside 0 to 3 keeps
        // this text with every icon and the counts hidden.
        holder.targetDifficultyText?.text = "目标难度："+targetDifficultStatus+"，当前难度："
        when(difficultStatus) {
            // State 0 shows the answer-count text instead of the count layout, and clears the
            // current-difficulty label.
            0->{
                holder.topicNumText?.visibility = View.VISIBLE
                holder.curDifficultIv0?.visibility = View.VISIBLE
                holder.targetDifficultyText?.text = "提交试卷后，即可查看"
                holder.difficultyText?.text = ""
                holder.topicNumText?.visibility = View.VISIBLE
            }
            1->{
                holder.difficultyText?.text = "易"
                holder.curDifficultIv1?.visibility = View.VISIBLE
                holder.topicNumLayout?.visibility = View.VISIBLE
                // The divider colors add up: state 1 colors divider1, state 2 colors dividers 1
                // and 2, and state 3 colors all three.
                holder.divider1?.setBackgroundColor(ContextCompat.getColor(context, R.color.cl_E2BC66))
            }
            2->{
                holder.difficultyText?.text = "中"
                holder.curDifficultIv2?.visibility = View.VISIBLE
                holder.topicNumLayout?.visibility = View.VISIBLE
                holder.divider2?.setBackgroundColor(ContextCompat.getColor(context, R.color.cl_E2BC66))
                holder.divider1?.setBackgroundColor(ContextCompat.getColor(context, R.color.cl_E2BC66))
            }
            3->{
                holder.difficultyText?.text = "难"
                holder.curDifficultIv3?.visibility = View.VISIBLE
                holder.topicNumLayout?.visibility = View.VISIBLE
                holder.divider3?.setBackgroundColor(ContextCompat.getColor(context, R.color.cl_E2BC66))
                holder.divider2?.setBackgroundColor(ContextCompat.getColor(context, R.color.cl_E2BC66))
                holder.divider1?.setBackgroundColor(ContextCompat.getColor(context, R.color.cl_E2BC66))
            }
        }
    }


    /**
     * Looks up each row view once per holder. The fields are nullable, so every use goes through
     * safe calls.
     */
    class WorkReportVH(view: View) : RecyclerView.ViewHolder(view) {
        val title: AppCompatTextView? = view.findViewById(R.id.work_report_item_title)
        val difficultyText: AppCompatTextView? = view.findViewById(R.id.work_report_item_difficulty_tv)
        val progressBar: ProgressBar? = view.findViewById(R.id.work_report_item_progress)
        val curDifficultIv1 : AppCompatImageView? = view.findViewById(R.id.work_report_cur_difficult_iv1)
        val curDifficultIv0 : AppCompatImageView? = view.findViewById(R.id.work_report_cur_difficult_iv0)
        val curDifficultIv2 : AppCompatImageView? = view.findViewById(R.id.work_report_cur_difficult_iv2)
        val curDifficultIv3 : AppCompatImageView? = view.findViewById(R.id.work_report_cur_difficult_iv3)
        val divider1 : View? = view.findViewById(R.id.work_report_item_view1)
        val divider2 : View? = view.findViewById(R.id.work_report_item_view2)
        val divider3 : View? = view.findViewById(R.id.work_report_item_view3)
        val topicNumText2 : AppCompatTextView? = view.findViewById(R.id.work_report_item_topic_num_tv2)
        val topicNumText4 : AppCompatTextView? = view.findViewById(R.id.work_report_item_topic_num_tv4)
        val targetDifficultyText : AppCompatTextView? = view.findViewById(R.id.work_report_target_diff_tv)
        //答对答错文字
        val topicNumText : AppCompatTextView? = view.findViewById(R.id.work_report_topic_num_tv)
        //答对答错数量的layout
        val topicNumLayout : ConstraintLayout? = view.findViewById(R.id.work_report_topic_num_cl)
    }
}
