/*
 * Bottom sheet that lists the files in one CourseBean's bigClassDataList, showing each file's
 * name, size and an action label. Each row's label and click action depend on the file's state.
 * Cached files open a reader activity, files without a download URL go to the listener passed to
 * setCourse, and files in any other state only show their tip. refreshData swaps in a new course
 * and redraws every row, so the rows always reflect the last CourseBean passed in.
 */
package com.evdanix.ai_class.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.ai_class.R
import com.evdanix.ai_class.entity.CourseBean
import com.evdanix.ai_class.entity.CoursewareDownloadEntity
import com.evdanix.tool_core.helper.BaseDialogHelper
import com.evdanix.tool_core.helper.ClickHelper
import com.evdanix.tool_core.helper.IntentHelper
import com.evdanix.tool_core.helper.ToastHelper
import downstate.StateHelper

/**
 * A big class lesson's courseware files on the offline cache page: a cached file (state 5) opens in
 * the PDF reader, one being cached shows its state, any other is handed to the listener to cache.
 */
class CoursePastDownPdfDialog : BaseDialogHelper() {

    /**
     * Must be set through setCourse before the list is laid out, because reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mCourse: CourseBean
    private var listener: ((CourseBean, CoursewareDownloadEntity) -> Unit)? = null
    /**
     * Null until onActivityCreated, so calling refreshData before then only stores the course.
     */
    private var adapter: FileAdapter? = null

    companion object {
        @JvmStatic
        fun newInstance(): CoursePastDownPdfDialog {
            val dialog = CoursePastDownPdfDialog()
            // The sheet cancels on back press and on an outside touch, sits at the bottom and
            // takes the full width (1f).
            dialog.setCanceledBack(true)
            dialog.setCanceledOnTouchOutside(true)
            dialog.setGravity(Gravity.BOTTOM)
            dialog.setWidth(1f)
            return dialog
        }
    }

    fun setCourse(course: CourseBean, listener: (CourseBean, CoursewareDownloadEntity) -> Unit): CoursePastDownPdfDialog {
        mCourse = course
        this.listener = listener
        return this
    }

    fun refreshData(course: CourseBean?) {
        // A null course is ignored, and the last course stays shown.
        if (course == null) return
        mCourse = course
        adapter?.notifyDataSetChanged()
    }

    override fun createView(context: Context?, inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.ai_dialog_courseware_download, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With no view there is nothing to set up, so the list and the cancel button stay unbound.
        val view = view ?: return
        ClickHelper.bindClick(view.findViewById(R.id.tv_cancel)) { dismiss() }
        val rcvMid: RecyclerView = view.findViewById(R.id.rcv_mid)
        rcvMid.layoutManager = LinearLayoutManager(context)
        adapter = FileAdapter()
        rcvMid.adapter = adapter
    }

    private inner class FileAdapter : RecyclerView.Adapter<FileAdapter.Holder>() {

        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val nameView: TextView = view.findViewById(R.id.tv_name)
            val sizeView: TextView = view.findViewById(R.id.tv_size)
            val downloadView: TextView = view.findViewById(R.id.tv_download)
            val dividerView: View = view.findViewById(R.id.view_bottom)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(parent.context).inflate(R.layout.ai_dialog_item_coseware_download, parent, false))
        }

        override fun getItemCount(): Int {
            // A null file list shows an empty sheet instead of failing.
            return mCourse.bigClassDataList?.size ?: 0
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val entity = mCourse.bigClassDataList[position]
            holder.nameView.text = entity.filename
            holder.sizeView.text = entity.filesize
            // The label is chosen in priority order. downState 5 gives 查看 ("view") whatever the
            // URL. Otherwise an empty or null downUrl gives 下载 ("download"). Otherwise the label
            // is StateHelper's tip for the state. For example, state 5 with a URL reads 查看, while
            // any other state with a URL shows the tip.
            holder.downloadView.text = when {
                entity.downState == 5 -> "查看"
                entity.downUrl.isNullOrEmpty() -> "下载"
                else -> StateHelper.getStateTip(entity.downState)
            }
            // Hides the divider under the last row only; with three files, row 2 has none.
            holder.dividerView.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE
            // Rebound on every bind so a recycled row acts on its current entity, checking in the
            // same order as the label.
            ClickHelper.bindClick(holder.downloadView) {
                when {
                    entity.downState == 5 -> {
                        // The intent carries the file name, a source of 2 and downFile as the
                        // local path.
                        val intent = IntentHelper.createIntent(61569, null)
                        intent.putExtra("fileName", entity.filename)
                        intent.putExtra("source", 2)
                        intent.putExtra("filePath", entity.downFile)
                        startActivity(intent)
                    }
                    // Passes mCourse as it is at click time, so after refreshData the listener
                    // receives the newer course.
                    entity.downUrl.isNullOrEmpty() -> listener?.invoke(mCourse, entity)
                    else -> ToastHelper.show(StateHelper.getStateTip(entity.downState))
                }
            }
        }
    }
}
