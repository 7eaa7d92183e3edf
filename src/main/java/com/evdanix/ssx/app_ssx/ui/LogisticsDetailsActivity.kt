/*
 * Shows the logistics details of one UserMailList. go() puts the item into the launching Intent
 * under the key "mail". initView() sets up the title bar and back button, then showMail() reads
 * that extra back and fills the status, courier and number fields and a vertical list built by
 * LogisticsAdapter.
 */
package com.evdanix.ssx.app_ssx.ui

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.ssx.app_ssx.R
import com.evdanix.ssx.app_ssx.adapters.home.LogisticsAdapter
import com.evdanix.ssx.lib_common.ssx.bean.UserMailList
import com.evdanix.ssx.lib_common.ui.base.BaseActivity

/**
 * 查看物流
 */
class LogisticsDetailsActivity : BaseActivity() {
    companion object {
        /**
         * Use this to open the screen: the extra key must match the one showMail reads, or the
         * cast there fails.
         */
        fun go(context: Context, mail: UserMailList) {
            val intent = Intent(context, LogisticsDetailsActivity::class.java)
            intent.putExtra("mail", mail)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.ssx_user_center_mail_details


    private fun showMail() {
        // The non-null cast throws if the activity is started without this extra, so it expects to
        // be launched through go().
        val list = intent.getSerializableExtra("mail") as UserMailList
        findViewById<TextView>(R.id.tv_status)!!.text = list.status
        findViewById<TextView>(R.id.tv_expressChoose)!!.text = list.expressChoose
        findViewById<TextView>(R.id.tv_payNum)!!.text = list.courierNum
        findViewById<RecyclerView>(R.id.rv_list)!!.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_list)!!.adapter =
            LogisticsAdapter(list)
    }

    override fun initView() {
        super.initView()
        initImmersionBar(R.color.ssx_white)
        val ssBarTitle = findViewById<TextView>(R.id.ss_bar_title)
        ssBarTitle?.text = "查看物流"
        val ssxBarBack = findViewById<ImageView>(R.id.ssx_bar_back)
        ssxBarBack?.setOnClickListener { finish() }
        showMail()
    }

}
