/*
 * Shows the guarantee course study record screen, a layout with a title bar whose back icon closes
 * the activity. Only findView and initView do any work: findView stores the title view, and
 * initView then sets it up.
 */
package com.evdanix.ai_class.ui_new.course_home

import android.os.Bundle
import android.view.View
import com.evdanix.ai_class.AiClassRes
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.view.TitleView

/**
 *
 *保障课程学习记录页
 */
class InsureOffActivity : DActivity() {

    /**
     * Holds the view that FBIA returns for title_view; if that is null, the safe calls in initView
     * skip all title setup.
     */
    var titleView: TitleView? = null

    override fun getCreateViewLayoutId(): Int = AiClassRes.LayoutRes.ai_activity_insure_off

    override fun initDataBeforeView() {

    }

    override fun findView(inflateView: View, savedInstanceState: Bundle?) {
        titleView = FBIA(AiClassRes.IdRes.title_view) as TitleView?
    }

    override fun initView(inflateView: View, savedInstanceState: Bundle?) {
        titleView
            ?.setLeftIcon(
                AiClassRes.Drawable2.tc_v3_0_title_back_img_black,
                10,
                17,
                object : TitleView.OnTitleClickListener {
                    override fun onClick(v: View?) {
                        finish()
                    }
                }
            )
            ?.setTitle("保障课程学习记录", 18, AiClassRes.ColorRes.cl_333333)
    }

    override fun initListener() {

    }

    override fun initDataAfterView() {

    }

    override fun onClick(v: View?) {}

}
