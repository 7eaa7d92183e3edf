/*
 * Shows an immersive guide screen built from layout ssx_actiivty_bang. Tapping the page opens
 * PageRouter page 7 and finishes, but only when LoginState.state is 2, 3, 8, 13 or 44. The skip
 * text always finishes at once.
 */
package com.evdanix.ssx.app_ssx.ui

import android.view.View
import android.widget.TextView
import com.evdanix.ssx.app_ssx.AppResources
import com.evdanix.ssx.app_ssx.helper.PageRouter
import com.evdanix.ssx.lib_common.ui.base.BaseActivity
import duia.duiaapp.login.core.helper.LoginState

class BangGuideActivity : BaseActivity() {

    override fun isImmersive(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return AppResources.Layout.ssx_actiivty_bang
    }

    override fun initViews() {
        super.initViews()
        findViewById<View>(AppResources.Id.fl_page).setOnClickListener {
            val userState = LoginState.state
            // For any other login state the tap does nothing and the screen stays open.
            if (userState == 2 ||
                userState == 3 ||
                userState == 8 ||
                userState == 13 ||
                userState == 44) {
                PageRouter.openPage(this, 7)
                finish()
            }
        }
        findViewById<TextView>(AppResources.Id.tv_skip).setOnClickListener { finish() }
    }

    companion object
}
