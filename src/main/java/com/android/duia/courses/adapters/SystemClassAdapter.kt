/*
 * Shows GoodsBean items with SystemClassHolder rows and a trailing "no more" footer, or a single
 * empty-hint row when the list is empty. submitList replaces the contents, and the view-type and
 * count logic matches SpecialSystemCourseAdapter.
 */
package com.android.duia.courses.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.duia.courses.CourseResources.LayoutResources
import com.android.duia.courses.holder.SystemClassHolder
import com.android.duia.courses.model.GoodsBean
import java.util.ArrayList

class SystemClassAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Owned by the adapter. submitList copies the given elements into it, so later changes to the
     * caller's list do not reach the adapter.
     */
    private val data: ArrayList<GoodsBean> = arrayListOf()

    companion object {
        const val VIEW_TYPE_EMPTY = -1
        const val VIEW_TYPE_ITEM = 1
        const val VIEW_TYPE_NO_MORE = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_EMPTY -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(
                        LayoutResources.ssx_course_layout_empty_hint,
                        parent,
                        false
                    )
                PublicClassListAdapter.EmptyHolder(view)
            }
            VIEW_TYPE_NO_MORE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutResources.ssx_course_item_no_more, parent, false)
                PublicClassListAdapter.NoMoreHolder(view)
            }
            else -> {
                SystemClassHolder.newInstance(parent.context)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0 && data.size == 0) {
            VIEW_TYPE_EMPTY
        } else if (position == data.size) {
            VIEW_TYPE_NO_MORE
        } else
            VIEW_TYPE_ITEM
    }

    /**
     * For example, 2 items give 3 rows, with the footer at position 2.
     */
    override fun getItemCount() = if (data.size == 0) 1 else data.size + 1

    /**
     * Dispatches on the holder's class. Footer holders match neither check and are left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SystemClassHolder) {
            (holder as SystemClassHolder).update(data[position])
        }
        if (holder is PublicClassListAdapter.EmptyHolder) {
            (holder as PublicClassListAdapter.EmptyHolder).render()
        }
    }

    /**
     * Clears and refills the list, then redraws every row with notifyDataSetChanged.
     */
    fun submitList(list: ArrayList<GoodsBean>) {
        this.data.clear()
        this.data.addAll(list)
        notifyDataSetChanged()
    }
}
