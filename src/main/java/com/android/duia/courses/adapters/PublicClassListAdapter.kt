/*
 * Renders public classes with three row kinds, borrowing SystemClassAdapter's view-type constants:
 * an empty hint when the list is empty, one class row per item, and a trailing no-more row.
 * submitList replaces the whole list and redraws every row. Each class row's text, button state
 * and click handlers are worked out from the bean's states and state fields while binding. Booking
 * is handed back to the owner through onBook.
 */
package com.android.duia.courses.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.duia.courses.R
import com.android.duia.courses.model.PublicClassBean
import com.android.duia.courses.uitls.JumpOpenFreeLiving
import com.android.duia.courses.widget.LivingStateView
import com.android.duia.courses.widget.LivingView

/**
 * The public classes of the sku, then a no-more row (one empty-hint row when there are none).
 * A class to come can be booked (once); one that is live shows so and its row and button enter the live room.
 */
class PublicClassListAdapter(
    private val onBook: (PublicClassBean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val data = arrayListOf<PublicClassBean>()

    fun submitList(list: List<PublicClassBean>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * With data empty, position 0 is the only position and becomes the empty row. Otherwise
     * position data.size, one past the last item, is the no-more row; e.g. 3 classes give item
     * rows at 0 to 2 and no-more at 3.
     */
    override fun getItemViewType(position: Int) = when {
        data.isEmpty() -> SystemClassAdapter.VIEW_TYPE_EMPTY
        position == data.size -> SystemClassAdapter.VIEW_TYPE_NO_MORE
        else -> SystemClassAdapter.VIEW_TYPE_ITEM
    }

    /**
     * There is always at least one row: 0 classes give 1 (the empty hint), and n classes give n +
     * 1.
     */
    override fun getItemCount() = if (data.isEmpty()) 1 else data.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            SystemClassAdapter.VIEW_TYPE_EMPTY -> EmptyHolder(inflater.inflate(R.layout.ssx_course_layout_empty_hint, parent, false))
            SystemClassAdapter.VIEW_TYPE_NO_MORE -> NoMoreHolder(inflater.inflate(R.layout.ssx_course_item_no_more, parent, false))
            else -> ClassHolder(inflater.inflate(R.layout.ssx_course_item_public_class, parent, false))
        }
    }

    /**
     * NoMoreHolder needs no binding, so it matches neither branch. A ClassHolder only sits at
     * positions below data.size, so data[position] is in range.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is EmptyHolder -> holder.render()
            is ClassHolder -> holder.render(data[position])
        }
    }

    inner class ClassHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.ssx_course_tv_public_title)
        private val time: TextView = view.findViewById(R.id.ssx_course_tv_public_time)
        private val action: TextView = view.findViewById(R.id.ssx_course_tv_public_action)
        private val living: LivingView = view.findViewById(R.id.ssx_course_lv_public_living)
        private val redPacket: LivingStateView = view.findViewById(R.id.ssx_course_ls_public_red_packet)

        fun render(bean: PublicClassBean) {
            title.text = bean.title
            time.text = "${bean.startTime}-${bean.endTime}"
            val res = itemView.resources
            // This reads as states == 1 || (states == 0 && state != 1). A live class is enabled so
            // it can be entered, a coming one only while it is unbooked, and an ended one never;
            // e.g. states 0 with state 1 gives a disabled button.
            action.isEnabled = bean.states == 1 || bean.states == 0 && bean.state != 1
            living.visibility = if (bean.states == 1) View.VISIBLE else View.GONE
            redPacket.showRedPacket = bean.states == 1 && bean.redpackNotice == 1
            // Order matters: live and ended are checked before the booked flag, so a booked class
            // that has ended shows the ended text.
            action.text = when {
                bean.states == 1 -> res.getString(R.string.ssx_course_public_living)
                bean.states == 2 -> res.getString(R.string.ssx_course_public_ended)
                bean.state == 1 -> res.getString(R.string.ssx_course_public_booked)
                else -> res.getString(R.string.ssx_course_public_book)
            }
            // Both listeners are set or cleared on every bind because holders are recycled.
            // Without the else branch, a recycled row could keep the enter action of a class that
            // was live before.
            if (bean.states == 1) {
                val enter = View.OnClickListener { JumpOpenFreeLiving.jump2Living(it.context, bean) }
                itemView.setOnClickListener(enter)
                action.setOnClickListener(enter)
            } else {
                itemView.setOnClickListener(null)
                // A disabled view does not perform clicks, so onBook is only reached for a coming
                // class that is not yet booked.
                action.setOnClickListener { onBook(bean) }
            }
        }
    }

    class EmptyHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun render() {
            itemView.findViewById<TextView>(R.id.ssx_course_tv_empty_hint).setText(R.string.ssx_course_empty_hint)
        }
    }

    class NoMoreHolder(view: View) : RecyclerView.ViewHolder(view)
}
