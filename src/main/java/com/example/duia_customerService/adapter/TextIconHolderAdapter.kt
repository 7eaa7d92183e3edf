/*
 * Keeps its own list of options, filled only through addData. Binding sets the title, loads the
 * icon with Glide and routes taps to the shared CustomerService handler.
 */
package com.example.duia_customerService.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.duia_customerService.CustomerService
import com.example.duia_customerService.R
import com.example.duia_customerService.model.Options

/**
 * The grid of a many-options card: each option's icon and title; a tap opens its page.
 */
class TextIconHolderAdapter(private val context: Context) : RecyclerView.Adapter<TextIconHolderAdapter.Holder>() {

    private val data = mutableListOf<Options>()

    /**
     * Appends and never replaces. With 3 options held, adding 2 inserts positions 3 and 4 and
     * notifies only that range. An empty list notifies a range of size 0.
     */
    fun addData(options: List<Options>) {
        val start = data.size
        data.addAll(options)
        notifyItemRangeInserted(start, options.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.customerservice_item_text_icon, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val option = data[position].option
        holder.title.text = option.title
        // The placeholder shows while the image loads. Binding the same holder again starts a new
        // load that replaces the earlier one for that ImageView.
        Glide.with(context).load(option.img).placeholder(R.drawable.customerservice_zhanweitu_h5).into(holder.icon)
        // The listener is set on every bind, so a recycled row opens its current option's link.
        // When jumCallBack is null the tap does nothing.
        holder.itemView.setOnClickListener { CustomerService.jumCallBack?.jumH5(context, option.href) }
    }

    override fun getItemCount() = data.size

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are found once per holder, not on every bind.
         */
        val icon: ImageView = itemView.findViewById(R.id.iv_icon)
        val title: TextView = itemView.findViewById(R.id.tv_title)
    }
}
