/*
 * Shows a list of poster notices, each row with a push date, an image and a title, and opens the
 * notice when its row is tapped. submitList replaces the adapter's own list and redraws every row.
 * onBindViewHolder hands one bean to ViewHolder.update, which fills the views and also installs
 * the click handler for that bean. A tap first reports the notice and then picks a destination by
 * the bean's type.
 */
package com.evdanix.posters.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.evdanix.posters.R
import com.evdanix.posters.model.PosterBean
import com.evdanix.posters.navigation.PosterJumper
import com.evdanix.posters.navigation.PosterUrlHelper
import com.evdanix.posters.ui.PosterWebActivity
import com.evdanix.tool_core.helper.ToastHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PosterNoticeListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Owned by the adapter: submitList copies elements into it, so later edits to the caller's
     * list show only after the next submit.
     */
    private var data = ArrayList<PosterBean>()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.poster_item_notice_list, null)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            holder.update(data[position])
        }
    }

    override fun getItemCount(): Int = data.size


    fun submitList(list: List<PosterBean>) {
        // Clearing before adding makes each call a full replacement, and an empty list leaves no
        // rows.
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // The row is inflated without a parent, so its layout params are set here: it fills
            // the width and its height follows its content.
            itemView.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        }

        private val tvTime = itemView.findViewById<TextView>(R.id.tv_time)
        private val ivItem = itemView.findViewById<ImageView>(R.id.iv_item)
        private val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)

        fun update(bean: PosterBean) {
            val dateFormat = SimpleDateFormat("MM月dd日", Locale.getDefault())
            // pushTime is read as epoch milliseconds, as Date(Long) expects.
            val dateString = dateFormat.format(Date(bean.pushTime))
            tvTime.text = dateString

            // The image URL is made absolute first, and both memory and disk caching are off, so
            // each bind fetches the image again.
            Glide.with(itemView.context)
                .load(PosterUrlHelper.toAbsoluteUrl(bean.imgUrl))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(ivItem)
            tvTitle.text = bean.pushMsgTitle

            // The listener is replaced on every bind, so a recycled row always acts on the bean it
            // currently shows.
            itemView.setOnClickListener {
                // An expires value of 0 only shows a toast and opens nothing; any other value goes
                // on to navigation.
                if (bean.expires == 0) {
                    ToastHelper.showToast("消息已过期")
                } else {

                    val context = itemView.context
                    // The report is sent before the type check, so it also goes out for a type
                    // other than 1 or 2, which then opens nothing.
                    PosterJumper.reportPosterNotice(context, bean.id, 2)
                    when (bean.type) {
                        1 -> {
                            PosterJumper.handleClick(context, bean)
                        }
                        2 -> {
                            //H5
                            PosterWebActivity.start(context, bean)
                        }
                    }
                }
            }
        }


    }

}
