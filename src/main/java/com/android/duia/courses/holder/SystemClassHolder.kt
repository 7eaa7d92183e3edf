package com.android.duia.courses.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.duia.courses.CourseResources.LayoutResources
import com.android.duia.courses.adapters.SpecialSystemCourseAdapter
import com.android.duia.courses.model.GoodsBean

/** A system class row: the course row of the special/system list, shown without actions. */
class SystemClassHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val row = SpecialSystemCourseAdapter.SpecialSystemHolder(view)

    companion object {
        fun newInstance(context: Context): SystemClassHolder = SystemClassHolder(
            LayoutInflater.from(context).inflate(LayoutResources.ssx_course_item_special_course, null, false)
        )
    }

    fun update(bean: GoodsBean) {
        row.render(adapterPosition, bean)
    }
}
