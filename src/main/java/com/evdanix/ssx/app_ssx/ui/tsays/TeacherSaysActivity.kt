/*
 * Hosts the teacher-says pager supplied by TSpeakExportHelper and lays the helper's full-screen
 * video view over the whole layout. After placing the view it sets the helper's flags: no search
 * icon, a back icon routed to onBackPressed, no immersion adapting, no goods link, real-time
 * refresh. Back first stops playback, then either animates the full-screen view out or finishes.
 * When finishing, onStop detaches the shared video view, and onDestroy clears the helper's data.
 */
package com.evdanix.ssx.app_ssx.ui.tsays

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.evdanix.module_frame.wulivideo.IFullScreenVideoViewGet
import com.evdanix.module_frame.wulivideo.TSpeakExportHelper
import com.evdanix.ssx.app_ssx.R
import com.evdanix.ssx.lib_common.ui.base.BaseActivity
import com.gyf.immersionbar.ImmersionBar

/**
 * @Description 老师有话
 */
class TeacherSaysActivity : BaseActivity(), IFullScreenVideoViewGet {

    var constraintLayout: ConstraintLayout? = null
    var tpScreenVideoView: FrameLayout? = null
    override fun getLayoutId(): Int {
        return R.layout.ssx_activity_teacher_says;
    }

    override fun initView() {
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction!!.replace(
            R.id.tp_fl,
            TSpeakExportHelper.getInstance().getTSpeakViewPager()
        )
        beginTransaction.addToBackStack(null)
        beginTransaction.commit()
        constraintLayout = findViewById(R.id.parentView) as ConstraintLayout?
        tpScreenVideoView =
            TSpeakExportHelper.getInstance().getFullScreenVideoView(this) as FrameLayout?
        //初始化老师有话全屏播放view
        if (tpScreenVideoView?.parent != null) {
            val parent = tpScreenVideoView?.parent as ViewGroup
            parent.removeView(tpScreenVideoView)
        }
        // -1 is MATCH_PARENT, so the video view covers the whole parent layout.
        tpScreenVideoView?.layoutParams = ConstraintLayout.LayoutParams(-1, -1)
        constraintLayout?.addView(tpScreenVideoView)
        TSpeakExportHelper.getInstance().isShowSearchIcon(false)
        TSpeakExportHelper.getInstance().isShowBackIcon(true)
        TSpeakExportHelper.getInstance().isAdapterImmersion(false)
        TSpeakExportHelper.getInstance().needToGoods(false)
        TSpeakExportHelper.getInstance().RealTimeRefresh(true)
        // The helper's back icon goes through onBackPressed, so it follows the same
        // close-video-or-finish rule.
        TSpeakExportHelper.getInstance().onClickBackListener {
            this@TeacherSaysActivity.onBackPressed()
        }
    }

    override fun onBackPressed() {
        TSpeakExportHelper.getInstance().stopTSVideo()
        // A visible full-screen view is animated out and the activity stays; otherwise it finishes
        // without calling super.
        if (tpScreenVideoView != null && tpScreenVideoView!!.visibility == View.VISIBLE) {
            TSpeakExportHelper.getInstance().exitAnimate(tpScreenVideoView)
            return
        }
        finish()
    }

    //状态栏隐藏显示
    override fun hidenStatusBar() {
        ImmersionBar.with(this)
            .fullScreen(false)
            .statusBarColor(R.color.ssx_black)
            .init()
    }

    override fun showStatusBar() {
        initImmersionBar(R.color.ssx_white)
    }


    override fun onDestroy() {
        //通知老师有话清除当前课程状态
        super.onDestroy()
        TSpeakExportHelper.getInstance().clearTSpeakData()
    }


    override fun onResume() {
        super.onResume()
        initImmersionBar(R.color.ssx_white)
    }

    override fun onStop() {
        super.onStop()
        // Only when finishing is the shared video view detached from this layout.
        if (isFinishing) {
            if (tpScreenVideoView != null && tpScreenVideoView!!.parent != null) {
                val parent = tpScreenVideoView!!.parent as ViewGroup
                parent.removeView(tpScreenVideoView)
            }
        }
    }

}
