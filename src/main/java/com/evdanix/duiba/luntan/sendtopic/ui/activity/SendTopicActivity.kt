package com.evdanix.duiba.luntan.sendtopic.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.ForumApi
import com.evdanix.duiba.luntan.R
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.net.RxSchedulers
import io.reactivex.disposables.Disposable

/** Posts a topic (title and text) of the user to a list type of the forum group, then closes. */
class SendTopicActivity : AppCompatActivity() {
    private var request: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lt_activity_send_topic)
        val title = findViewById<EditText>(R.id.lt_et_send_topic_title)
        val content = findViewById<EditText>(R.id.lt_et_send_topic_content)
        findViewById<android.view.View>(R.id.lt_tv_send_topic).setOnClickListener {
            if (request?.isDisposed == false) return@setOnClickListener
            if (title.text.isNullOrBlank()) {
                ToastHelper.show("请输入标题")
                return@setOnClickListener
            }
            request = ForumApi.service.sendTopic(SkuHelper.GROUP_ID, intent.getIntExtra(EXTRA_TYPE, 0), UserHelper.USERID,
                title.text.toString().trim(), content.text.toString())
                .compose(RxSchedulers.compose()).subscribe({
                    ToastHelper.show("发布成功")
                    finish()
                }, { ToastHelper.show("发布失败") })
        }
    }

    override fun onDestroy() {
        request?.dispose()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_TYPE = "type"

        fun start(activity: Activity, type: Int) {
            activity.startActivity(Intent(activity, SendTopicActivity::class.java).putExtra(EXTRA_TYPE, type))
        }
    }
}
