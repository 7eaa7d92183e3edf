/*
 * Searches the forum group's topics of one list type by the typed words and lists their titles. A
 * tap on a row opens that topic's detail. start() passes the list type in EXTRA_TYPE. Each tap on
 * the search button cancels the pending request and sends a new one. The answer replaces both the
 * topics and the adapter's rows, so row positions keep indexing the same topics.
 */
package com.evdanix.duiba.luntan.topicsearch

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.ForumApi
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3
import com.evdanix.tool_core.net.RxSchedulers
import io.reactivex.disposables.Disposable

/** Searches the topics of a list type in the forum group by the words of their title; a tap opens the topic. */
class SearchTopicActivity : AppCompatActivity() {
    /**
     * Holds the only pending search; it is disposed before each new search and in onDestroy.
     */
    private var request: Disposable? = null
    /**
     * Row position n is topics[n], so this list and the adapter's titles must always be replaced
     * together.
     */
    private var topics: List<TopicGeneralTop3> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lt_activity_search_topic)
        val input = findViewById<EditText>(R.id.lt_et_search_topic)
        val list = findViewById<ListView>(R.id.lt_lv_search_topic)
        val adapter = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1)
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ ->
            TopicDetailActivity.start(this, topics[position].id, topics[position].typeName)
        }
        findViewById<TextView>(R.id.lt_tv_search_topic).setOnClickListener {
            request?.dispose()
            // The type is 0 when the screen is started without the extra; the typed text is
            // trimmed first.
            request = ForumApi.service.searchTopics(intent.getIntExtra(EXTRA_TYPE, 0), SkuHelper.GROUP_ID, input.text.toString().trim())
                .compose(RxSchedulers.compose()).subscribe({ model ->
                    topics = model.resInfo ?: emptyList()
                    adapter.clear()
                    // A topic without a title still gets an empty row, keeping one row per topic.
                    adapter.addAll(topics.map { it.title ?: "" })
                }, { (it as java.lang.Throwable).printStackTrace() })
        }
    }

    override fun onDestroy() {
        request?.dispose()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_TYPE = "type"

        fun start(activity: Activity, type: Int) {
            activity.startActivity(Intent(activity, SearchTopicActivity::class.java).putExtra(EXTRA_TYPE, type))
        }
    }
}
