/*
 * Lays out a legend, each row showing one or two colour swatches with a label. Each element of the
 * outer list is one row, and the entries in its inner list supply the swatch colour and label
 * text. bindItem is the only place data reaches the views, and it resets the right-hand views on
 * every bind because holders are recycled.
 */
package com.evdanix.ai_class.ui_new.report.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.ai_class.R
import com.evdanix.ai_class.ui_new.report.model.NumInfo as ReportNumInfo

class ReportNumInfoAdapter(private val mContext: Context, private var mDataArrayList: List<List<ReportNumInfo>>) : RecyclerView.Adapter<ReportNumInfoAdapter.ViewHolder>() {

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return mDataArrayList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportNumInfoAdapter.ViewHolder {
        return inflateItemView(parent,viewType)
    }

    override fun onBindViewHolder(holder: ReportNumInfoAdapter.ViewHolder, position: Int) {
        bindItem(holder,position)
    }

    fun inflateItemView(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.ai_item_report_num_info,parent, false)
        return ReportNumInfoAdapter.ViewHolder(view,viewType)
    }

    fun bindItem(holder: ViewHolder, position: Int) {
        val curData = mDataArrayList[position]
        // With two or more entries, the first two fill the left and right slots and any further
        // entries are ignored. With one entry, the right slot is hidden. The inner list must not
        // be empty, since curData[0] is always read.
        if(curData.size>1){
            holder.rightText.visibility = View.VISIBLE
            holder.rightIcon.visibility = View.VISIBLE
            holder.leftIcon.setBackgroundColor(curData[0].color)
            holder.leftText.text = curData[0].content
            holder.rightIcon.setBackgroundColor(curData[1].color)
            holder.rightText.text = curData[1].content
        }else{
            holder.rightText.visibility = View.GONE
            holder.rightIcon.visibility = View.GONE
            holder.leftIcon.setBackgroundColor(curData[0].color)
            holder.leftText.text = curData[0].content
        }
    }

    /**
     * viewType is stored but not read by the shown code; the four views are looked up once at
     * construction.
     */
    class ViewHolder(private var view: View, private var viewType: Int) : RecyclerView.ViewHolder(view) {
        val leftIcon = itemView.findViewById<View>(R.id.iv_num_left)
        val leftText = itemView.findViewById<TextView>(R.id.tv_num_left)
        val rightIcon = itemView.findViewById<View>(R.id.iv_num_right)
        val rightText = itemView.findViewById<TextView>(R.id.tv_num_right)
    }
}
