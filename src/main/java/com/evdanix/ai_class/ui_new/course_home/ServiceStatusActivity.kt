/*
 * Shows a service guarantee screen with the guarantee text passed in the intent and a button that
 * opens a service session for the class. The class data is read from the intent before the views
 * are built. A button click checks the network, then the class's hasService flag, before calling
 * SobotHelper.serviceByNet. The activity passes itself as the LoadingCallBack, so that call can
 * show and hide the progress dialog through showShareLoading and hideShareLoading.
 */
package com.evdanix.ai_class.ui_new.course_home

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.evdanix.ai_class.AiClassRes
import com.evdanix.ai_class.frame.ClassListBean
import com.evdanix.ai_class.hepler.SobotHelper
import com.evdanix.tool_core.utils.NetworkUtils as NetworkUtil
import com.evdanix.tool_core.callback.LoadingCallBack
import com.evdanix.tool_core.base.BaseClickHelper
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.helper.ClickHelper
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.utils.CollectionUtils
import com.evdanix.tool_core.view.ProgressDialog
import com.evdanix.tool_core.view.TitleView
import io.reactivex.disposables.Disposable

/**
 * 服务保障
 */
class ServiceStatusActivity : DActivity(),LoadingCallBack {

    var titleView: TitleView? = null
    var classListBean:ClassListBean ?= null

    var progressDialog: ProgressDialog? = null

    var tv_content:TextView ?= null

    override fun getCreateViewLayoutId(): Int = AiClassRes.LayoutRes.ai_activity_service_status

    override fun initDataBeforeView() {
        // This is null when the intent has no "classListBean" extra; a click then shows the
        // not-opened toast, because null?.hasService is not 1.
        classListBean = intent.getParcelableExtra("classListBean")
    }

    override fun findView(inflateView: View, savedInstanceState: Bundle?) {
        titleView = FBIA(AiClassRes.IdRes.title_view) as TitleView?
        tv_content = FBIA(AiClassRes.IdRes.tv_content) as TextView?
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
            )?.setTitle("服务保障",18,AiClassRes.ColorRes.cl_333333)

        //保障文字
        val content = intent.getStringExtra("content")
        // A null or empty "content" extra shows as empty text.
        tv_content?.text = if (CollectionUtils.isNotEmpty(content)) content else ""
    }

    override fun initListener() {
        // The activity itself is the click handler, so taps on tv_bt arrive in onClick below.
        ClickHelper.setClickListener(FBIA(AiClassRes.IdRes.tv_bt),this as BaseClickHelper.OnDialogClickListener)
    }

    override fun initDataAfterView() {
    }

    override fun onClick(v: View?) {
        if (v?.id == AiClassRes.IdRes.tv_bt) {
            //是否有网络
            if (!NetworkUtil.isNetworkConnected(this)) {
                ToastHelper.show(getString(AiClassRes.StringRes.ai_str_duia_d_net_error_tip))
                return
            }
            //1代表开通，否则未开通
            if (classListBean?.hasService == 1) {
                // The !! cannot fail here, because hasService == 1 can only hold when
                // classListBean is non-null.
                SobotHelper.serviceByNet(this,15855875, classListBean!!.skuId,this,classListBean!!.classScheduleId.toString())
            }else{
                ToastHelper.show("暂未开通教务服务")
            }
        }
    }

    override fun onShareSubscribe(disposable: Disposable?) {

    }

    override fun showShareLoading() {
        // The dialog is built once, cancelable and with a loading message, and later calls reuse
        // it.
        if (progressDialog == null) {
            progressDialog = ProgressDialog()
            progressDialog!!.setCanCancel(true)
            progressDialog!!.setMessage("加载中...")
        }
        progressDialog?.show(supportFragmentManager, null)
    }

    override fun hideShareLoading() {
        if (progressDialog != null && progressDialog != null) {
            // This only runs once showShareLoading has created the dialog; before that, the call
            // does nothing.
            progressDialog!!.dismiss()
        }
    }
}
