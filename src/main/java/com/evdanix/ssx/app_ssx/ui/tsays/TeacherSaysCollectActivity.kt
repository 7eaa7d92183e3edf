/*
 * Shows the current user's favourites screen: a white status bar, a fixed title, a back button
 * that finishes the activity, and the collection fragment from TSpeakExportHelper placed in
 * tp_fl2.
 */
package com.evdanix.ssx.app_ssx.ui.tsays

import android.widget.ImageView
import android.widget.TextView
import com.evdanix.module_frame.wulivideo.TSpeakExportHelper
import com.evdanix.ssx.app_ssx.R
import com.evdanix.ssx.lib_common.ui.base.BaseActivity
import com.evdanix.user.UserInfoHelper as UserInfo

class TeacherSaysCollectActivity : BaseActivity() {
    private var barTitle: TextView? = null
    private var ivBack: ImageView? = null
    override fun getLayoutId(): Int {
        return R.layout.ssx_activity_teacher_says_collect
    }

    override fun initView() {
        initImmersionBar(R.color.ssx_white)

        barTitle = findViewById(R.id.ss_bar_title) as TextView
        ivBack = findViewById(R.id.ssx_bar_back) as ImageView
        barTitle?.text = "我的收藏"
        ivBack?.setOnClickListener { view -> finish() }
        TSpeakExportHelper.getInstance().isAdapterImmersion(false)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(
            R.id.tp_fl2,
            TSpeakExportHelper.getInstance().getTSCollectFragment(UserInfo.getUserId())
        )
        fragmentTransaction.commit()
    }
}
