/*
 * Binds cached course or teacher-dialogue rows for a RecyclerView, picking the data source and tip
 * text by downType. Types 1 and 2 read courseList, and types 3 and 4 read msList. Types 2 and 4
 * show the PDF icon and PDF state, while 1 and 3 show the task state. Course rows get a chapter
 * header at the start of each run of rows sharing a chapter name. Taps are reported through
 * itemClick with the row position.
 */
package com.evdanix.ai_class.ui.addofflinecache.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.evdanix.ai_class.R
import com.evdanix.ai_class.entity.CourseBean
import com.evdanix.ai_class.entity.TeacherDialogueBean
import com.evdanix.tool_core.helper.ClickHelper
import com.evdanix.tool_core.utils.CollectionUtils

import downstate.StateHelper

class VideoPdfAdapter(private val mContext: Context,
                      var courseList: ArrayList<CourseBean>?,
                      var msList: ArrayList<TeacherDialogueBean>?,
                      var downType: Int,
                      var itemClick: (position: Int) -> Unit
) : RecyclerView.Adapter<VideoPdfAdapter.ViewHolder>() {

    /**
     * Fixed in init from downType; it is not recomputed if downType is later changed.
     */
    var isPdf = false

    init {
        if (downType ?: 0 == 2 || downType ?: 0 == 4) {
            isPdf = true
        }

    }

    override fun getItemCount(): Int {

        // The list used by the given type must be non-null, because of the !! here; any other type
        // shows no rows.
        return when (downType ?: 0) {
            1, 2 -> {
                courseList!!.size
            }
            3, 4 -> {
                return msList!!.size
            }
            else -> {
                0
            }
        }
    }

    /**
     * Ids equal positions, so an id follows the row slot rather than the item in it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var statusStr = ""
        var itemName = ""
        var chapterName = ""
        var color: Int = ContextCompat.getColor(mContext, R.color.cl_666666)
        var hasShowChapter = false
        when (downType ?: 0) {
            1, 2 -> {
                val courseData = courseList!![position]
                itemName = courseData.courseName
                // A header shows on the first row, or when the chapter name differs from the row
                // above. For chapters A, A, B, only rows 0 and 2 show a header.
                hasShowChapter = if (position > 0) {
                    val upLastData = courseList!![position - 1]
                    if (upLastData.chapterName != courseData.chapterName) {
                        chapterName = courseData.chapterName
                        true
                    } else {
                        false
                    }
                } else {
                    chapterName = courseData.chapterName
                    true
                }
                if (downType == 2) {
                    statusStr = StateHelper.getStateTip(courseData.pdf_down_state)
                } else {
                    statusStr = StateHelper.getTaskStateTip(courseData.down_state)
                }
            }

        }
        // Teacher dialogue rows never set hasShowChapter, so their chapter header is always
        // hidden.
        when (downType ?: 0) {
            3, 4 -> {
                val tearcherData = msList!![position]
                itemName = tearcherData.name
                if (downType == 4) {
                    statusStr = StateHelper.getStateTip(tearcherData.statePdf)
                } else {
                    statusStr = StateHelper.getTaskStateTip(tearcherData.downState)
                }
            }
        }

        // Only the two tip strings matched here get their own colours; any other tip keeps
        // cl_666666.
        if (statusStr == "缓存中") {
            color = ContextCompat.getColor(mContext, R.color.cl_19ae66)
        } else if (statusStr == "已暂停") {
            color = ContextCompat.getColor(mContext, R.color.cl_ff8b1a)
        }


        if (hasShowChapter) {
            holder.tv_chapter_name.visibility = View.VISIBLE
            holder.tv_chapter_name.text = chapterName
        } else {
            holder.tv_chapter_name.visibility = View.GONE
        }
        holder.tv_course_name.text = itemName
        // A tip with no text clears the label, so a recycled view does not keep an earlier row's
        // state.
        if (CollectionUtils.hasText(statusStr)) {
            holder.tv_download_state.text = statusStr
            holder.tv_download_state.setTextColor(color)
        } else {
            holder.tv_download_state.text = ""
        }
        if (isPdf) {
            holder.iv_state.setImageResource(R.drawable.ai_v558_ic_pdf_cache)
        } else {
            holder.iv_state.setImageResource(R.drawable.ai_v3_0_cache_course)
        }
        // The lambda holds the position as it was when the row was bound.
        ClickHelper.bindClick(holder.cl_cache_root) {

            itemClick(position)
        }
        // The bottom spacer shows only on the last row. With 5 items, bootTag is 4, so only
        // position 4 shows it.
        val bootTag = itemCount - 1
        val imgBottomReplace = holder.v_bottom_replace
        if (position == bootTag) {

            imgBottomReplace.visibility = View.VISIBLE
        } else {
            imgBottomReplace.visibility = View.GONE
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.ai_item_video_pdf_cache, parent, false)
        return ViewHolder(view, viewType)
    }

    /**
     * viewType is stored but not read in this adapter; every row uses one layout.
     */
    class ViewHolder(var view: View, var viewType: Int) : RecyclerView.ViewHolder(view) {
        var tv_chapter_name: TextView = view.findViewById(R.id.tv_chapter_name)
        var iv_state: ImageView = view.findViewById(R.id.iv_state)
        var tv_course_name: TextView = view.findViewById(R.id.tv_course_name)
        var tv_download_state: TextView = view.findViewById(R.id.tv_download_state)
        var cl_cache_root: View = view.findViewById(R.id.cl_cache_root)
        var v_bottom_replace: View = view.findViewById(R.id.v_bottom_replace)


    }
}
