package com.evdanix.duiba.luntan.topiclist.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.ForumApi
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.forumhome.view.ForumListCallback
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.utils.NetworkUtils
import io.reactivex.disposables.CompositeDisposable

/**
 * A forum topic list of one list type (the view's tag in its layout, see ForumTopicConfig) in the
 * current forum group, a page at a time; a tap opens the topic. A host that is a ForumListCallback
 * hears how loading went.
 */
class ForumListRV @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {
    private var host: Any? = null
    private val topics = ArrayList<TopicGeneralTop3>()
    private var page = 1
    private val requests = CompositeDisposable()
    private val typeId: Int
        get() = (tag as? String)?.toIntOrNull() ?: 0

    fun setUp(host: Any) {
        this.host = host
        if (layoutManager == null) layoutManager = LinearLayoutManager(context)
        adapter = TopicAdapter()
    }

    /** Shows these topics (the pinned ones), in place of a page. */
    fun setTopics(list: List<TopicGeneralTop3>?) {
        topics.clear()
        if (list != null) topics.addAll(list)
        adapter?.notifyDataSetChanged()
    }

    /** Loads the first page again; onDone gets the page, or null when loading failed. */
    fun refreshData(onError: ((Throwable) -> Unit)? = null, onDone: (List<TopicGeneralTop3>?) -> Unit) {
        load(1, onError, onDone)
    }

    /** Loads the next page; onDone gets it (empty at the end), or null when loading failed. */
    fun loadMore(onError: ((Throwable) -> Unit)? = null, onDone: (List<TopicGeneralTop3>?) -> Unit) {
        load(page + 1, onError, onDone)
    }

    private fun load(page: Int, onError: ((Throwable) -> Unit)?, onDone: (List<TopicGeneralTop3>?) -> Unit) {
        requests.add(ForumApi.service.getTopics(typeId, SkuHelper.GROUP_ID, page, PAGE_SIZE)
            .compose(RxSchedulers.compose())
            .subscribe({ model ->
                val list = model.resInfo ?: emptyList()
                if (page == 1) topics.clear()
                topics.addAll(list)
                this.page = page
                adapter?.notifyDataSetChanged()
                if (page == 1 && list.isEmpty()) (host as? ForumListCallback)?.showEmpty(IllegalStateException("no topics"))
                onDone(list)
            }, { e ->
                (host as? ForumListCallback)?.let {
                    if (NetworkUtils.isNetworkConnected(context)) it.showLoadError(e) else it.showNoNet(e)
                }
                onError?.invoke(e)
                onDone(null)
            }))
    }

    fun release() {
        requests.clear()
    }

    private inner class TopicAdapter : Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            object : ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.lt_item_forum_topic, parent, false)) {}

        // the forum page shares these rows' pool with its label list: a type of their own keeps each list's rows apart
        override fun getItemViewType(position: Int): Int = R.layout.lt_item_forum_topic

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val topic = topics[position]
            holder.itemView.findViewById<TextView>(R.id.lt_tv_forum_topic_title).text = topic.title
            holder.itemView.setOnClickListener { v: View -> TopicDetailActivity.start(v.context, topic.id, topic.typeName) }
        }

        override fun getItemCount(): Int = topics.size
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
