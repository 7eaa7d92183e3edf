/*
 * Wraps a SpecialSystemHolder built on the same view and acts as its click listener, so the shared
 * special/system course row can sit in another list. newInstance inflates the row layout with no
 * parent. update draws a GoodsBean at the holder's current adapter position. All three row actions
 * lead to the same goods-detail broadcast.
 */
package com.android.duia.courses.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.duia.courses.CourseResources.LayoutResources
import com.android.duia.courses.adapters.SpecialSystemCourseAdapter
import com.android.duia.courses.model.GoodsBean
import com.android.duia.courses.ui.CourseBroadcasts

/** A system class row: the course row of the special/system list; its taps open the class's goods page. */
class SystemClassHolder(view: View) : RecyclerView.ViewHolder(view),
    SpecialSystemCourseAdapter.OnSpecialSystemItemClickedListener {
    /**
     * Built while this holder is constructed, and given this holder as its listener.
     */
    private val row = SpecialSystemCourseAdapter.SpecialSystemHolder(view, this)

    companion object {
        fun newInstance(context: Context): SystemClassHolder = SystemClassHolder(
            LayoutInflater.from(context).inflate(LayoutResources.ssx_course_item_special_course, null, false)
        )
    }

    fun update(bean: GoodsBean) {
        // adapterPosition is RecyclerView.NO_POSITION (-1) while the holder is not bound to a
        // position.
        row.render(adapterPosition, bean)
    }

    override fun goDetailPage(position: Int, typeGoodsBean: GoodsBean) {
        CourseBroadcasts.openGoodsDetail(itemView.context, typeGoodsBean.id)
    }

    /**
     * Joining study and getting the course directly both open the detail page here, unlike in
     * SpecialCoursesFragment.
     */
    override fun go2ClassStudy(position: Int, typeGoodsBean: GoodsBean) = goDetailPage(position, typeGoodsBean)

    override fun getDirectly(position: Int, typeGoodsBean: GoodsBean) = goDetailPage(position, typeGoodsBean)
}
