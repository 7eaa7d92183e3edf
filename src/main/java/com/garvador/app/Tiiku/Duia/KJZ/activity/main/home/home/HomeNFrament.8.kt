package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home

import android.content.Intent
import androidx.fragment.app.DialogFragment
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.c.a.ScreenUtils
import com.evdanix.duiba.kjb_lib.c.DuiBaUtils
import com.evdanix.g.SkuConfig
import com.evdanix.novicetips.PromptView
import com.evdanix.onlineconfig.a.OnlineConfigAgent
import com.evdanix.qbankbase.a.QbankSubjectUtils
import com.evdanix.xn.Xn
import com.evdanix.zhibo.bean.VideoList
import com.evdanix.zhibo.c.ZhiboSubscribeManager
import com.growingio.android.sdk.agent.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine
import com.garvador.app.Tiiku.Duia.KJZ.R
import com.garvador.app.Tiiku.Duia.KJZ.activity.inspiration.InspirationHomeActivity
import com.garvador.app.Tiiku.Duia.KJZ.adapters.HomeTopFragmentAdapter
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseFragment
import com.garvador.app.Tiiku.Duia.KJZ.bean.AdvertisingVo
import com.garvador.app.Tiiku.Duia.KJZ.bean.MessageEvent
import com.garvador.app.Tiiku.Duia.KJZ.bean.SubjectVo
import com.garvador.app.Tiiku.Duia.KJZ.c.AdvertisingUtils
import com.garvador.app.Tiiku.Duia.KJZ.c.LiveUtils
import com.garvador.app.Tiiku.Duia.KJZ.c.LoginUtils
import com.garvador.app.Tiiku.Duia.KJZ.c.SpUtils
import com.garvador.app.Tiiku.Duia.KJZ.dialog.AttentionWxDialog
import com.garvador.app.Tiiku.Duia.KJZ.dialog.ShareDialog
import com.garvador.app.Tiiku.Duia.KJZ.view.SubjectDisplayPop
import com.umeng.analytics.MobclickAgent
import java.text.SimpleDateFormat
import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class HomeNFrament : BaseFragment(), View.OnClickListener, HomeContract.View {

    private var advertisingVo: AdvertisingVo? = null
    lateinit var homeTopeFragmentAdapter: HomeTopFragmentAdapter
    private var luntanGoNet: Int = 0
    lateinit var promptView: PromptView
    lateinit var rl_xnpopwindow: RelativeLayout
    lateinit var subjectDisplayPop: SubjectDisplayPop
    lateinit var tv_live_num: TextView
    lateinit var tv_live_state: TextView
    lateinit var tv_subscribe: TextView
    lateinit var tv_xnpopwindow: TextView
    lateinit var v_msg_dot: View
    private var videoVo: VideoList? = null
    private var eliteTopicTime = 1
    private val presenter = HomePresenter(this)

    fun changeViewPagerHeigth(scrollY: Int) {
    }
    /**
     * 为true时点击私信按钮弹出分享框,默认false
     */
    private var homeShare: Boolean = false

    private var xnShowtxt = "您有"
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        // Paired with onClickEventExit at the end; an exception in a branch skips the exit call.
        NBSEventTraceEngine.onClickEventEnter(v, this)
        when (v?.id) {
            //修改科目
            com.garvador.app.Tiiku.Duia.GWYSSX.R.id.ll_subjectswitch -> {
                val location = IntArray(2)
                val subjectSwitch = view?.findViewById<RelativeLayout>(R.id.rl_home_title)
                // 获取控件在屏幕的x,y坐标
                subjectSwitch?.getLocationOnScreen(location)
                val titleView = view?.findViewById<RelativeLayout>(R.id.rl_home_title)
                // The popup's top is 54dp below the status bar, so it opens under the title bar; x
                // stays at 0.
                val y = ScreenUtils.dip2px(mContext, 54f) + ScreenUtils.getStatusBarHeight(mContext)
                // A PopupWindow is shown through VdsAgent; otherwise showAtLocation is called
                // directly.
                if (subjectDisplayPop !is PopupWindow) {
                    subjectDisplayPop.showAtLocation(titleView, Gravity.NO_GRAVITY, 0, y)
                } else {
                    VdsAgent.showAtLocation(subjectDisplayPop as PopupWindow, titleView, Gravity.NO_GRAVITY, 0, y)
                }
            }
            R.id.iv_wx ->
                showDialogFragment()
            //私信
            R.id.iv_msg ->
                if (homeShare) showShareDialogFragment()
                else {
                    // The red dot is cleared both in prefs and on screen before the chat opens.
                    SpUtils.put(activity, "show_xn", false)
                    SpUtils.put(SSXApplicationLike.ssxApplication, "xnisask", 1)
                    v_msg_dot.visibility = View.GONE
                    Xn.setShowtypee(0)
                    LoginUtils.setStatisticsSource(0, "报班咨询")
                    Xn.startServiceChatBySkuId(activity)
                    MobclickAgent.onEvent(
                        activity,
                        "Home_xiaohongdian",
                        "首页右上角按钮（小红点）点击次数"
                    )
                    EventBus.getDefault().post(MessageEvent(1008, null))
                    // Stores today's date as yyyy-MM-dd in the default time zone under reddottime.
                    val current = SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis()))
                    SpUtils.put(activity, "reddottime", current)
                }
            R.id.ll_luntan_all -> //进入论坛
                DuiBaUtils.startToBbs(activity)
            R.id.ll_live_all -> {
                    EventBus.getDefault().post(MessageEvent(1002, null))
            }
            R.id.ll_linggan_all -> {
                    val intent = Intent(activity, InspirationHomeActivity::class.java)
                    // NEW_TASK lets the activity start even if the context used is not an activity
                    // task.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
            }
            R.id.iv_home_adv -> {//轮播图
                // A null ad does nothing; type 4 is only logged as well, and every non-null ad
                // goes to handleClick.
                if (advertisingVo != null) {
                    if (advertisingVo!!.type == 4) {
                        MobclickAgent.onEvent(
                            activity,
                            "guanggao_xiaoneng",
                            "广告（配小能）咨询"
                        )
                    }
                    AdvertisingUtils.handleClick(mContext, advertisingVo)
                }
            }
            R.id.tv_subscribe -> {//预约直播
                //预约直播
                YuYueZhiBo()
            }
            R.id.rl_xnpopwindow -> {//小能浮球
                //小能浮球
                MobclickAgent.onEvent(
                    activity,
                    "xiaohuangtiao",
                    "小黄条咨询"
                )
                jumpToXiaoNeng()
            }
            R.id.constraint_live -> { //直播间
                //直播间
                if (videoVo!=null&&videoVo!!.states == 1) {
                    LiveUtils.enterLive(mContext, videoVo)
                }
            }
            com.garvador.app.Tiiku.Duia.GWYSSX.R.id.fl_change_icon ->{
                EventBus.getDefault().post(MessageEvent(1003, null))
            }
            com.garvador.app.Tiiku.Duia.GWYSSX.R.id.home_getxn ->{
                //小能
                MobclickAgent.onEvent(
                    activity,
                    "xiaohuangtiao",
                    "首页底部咨询"
                )
                jumpToXiaoNeng()
            }
            //显示无网络
            R.id.home_nonet_iv -> {
                initData()
                luntanGoNet = 0
                //从sp中读取科目id
                var sku = SpUtils.getInt(context, "tag_sku", 0)
                //拿不到用sp里保存的
                if (sku <= 0) {
                    sku = SpUtils.getInt(activity, "ssx_sku", 1)
                } else {
                    sku = SpUtils.getInt(context, "tag_sku", 0)
                }
                presenter.getZhibolist(this, Integer.parseInt(LoginUtils.getUserId()), sku, if (eliteTopicTime > 1) eliteTopicTime - 1 else eliteTopicTime, false)
            }
            R.id.tv_change_elitetopic ->{
                luntanGoNet = 0
                //从sp中读取科目id
                var sku = SpUtils.getInt(context, "tag_sku", 0)
                //拿不到用sp里保存的
                if (sku <= 0) {
                    sku = SpUtils.getInt(activity, "ssx_sku", 1)
                } else {
                    sku = SpUtils.getInt(context, "tag_sku", 0)
                }
                presenter.getZhibolist(this, Integer.parseInt(LoginUtils.getUserId()), sku, eliteTopicTime)
                presenter.getLearJournal(this, Integer.parseInt(LoginUtils.getUserId()), sku)
            }
        }
        NBSEventTraceEngine.onClickEventExit()
    }


    /**
     * Subject is selected
     *
     * @param adapter
     * @param position
     */
    private fun selectSubjectType(adapter: BaseQuickAdapter<Any, BaseViewHolder>, position: Int) {
        // Every item must be a SubjectVo or the cast throws; clearing all first leaves exactly one
        // checked item.
        for (i in adapter.data.indices) {
            val s = adapter.data[i] as SubjectVo
            s.check = (false)
        }
        val subject = adapter.data[position] as SubjectVo
        subject.check = (true)
        adapter.notifyDataSetChanged()
        //替换Fragment
        val homeTopFragment = homeTopeFragmentAdapter.getItem(position)
        replaceTopFragment(homeTopFragment)
        promptView.dismiss()

        // The qbank subject id is only overwritten when one is already set (greater than 0).
        if (QbankSubjectUtils.getSubjectId() > 0){
            val subjectVo = adapter.data[position] as SubjectVo
            QbankSubjectUtils.setSubjectId(subjectVo.tikuSubjectId)
        }

        EventBus.getDefault().post(MessageEvent(1004, null))

        EventBus.getDefault().post(MessageEvent(1010, null))

    }

    @Subscribe
    fun onEvent(event: MessageEvent) {

        // Codes other than 1005 and 1009 are ignored.
        when (event.what) {
            1005 ->
                jumpToXiaoNeng()
            1009 ->
                v_msg_dot.visibility = View.GONE
        }
    }


    /**
     * 进入小能聊天窗口
     */
    private fun jumpToXiaoNeng() {
        // The floating bar is hidden before chat starts, whichever entry point called this.
        rl_xnpopwindow.visibility = View.GONE
        OnlineConfigAgent.getInstance().getConfigParams(activity, "DUIA_CHAT")
        Xn.setShowtypee(0)
        LoginUtils.setStatisticsSource(0, "报班咨询")
        SpUtils.put(SSXApplicationLike.ssxApplication, "xnisask", 1)
        Xn.startServiceChatBySkuId(activity)
    }

    fun showXnMsg(count: Int) {
        // skuCode 23 never shows the floating message bar.
        if (SkuConfig.skuCode != 23){
            // e.g. count 3 gives "您有3条新的消息".
            tv_xnpopwindow.text = "$xnShowtxt${count}条新的消息"
            rl_xnpopwindow.visibility = View.VISIBLE
        }
    }

    fun hideXnMsg() {
        rl_xnpopwindow.visibility = View.GONE
    }


    /**
     * 预约直播
     */
    private fun YuYueZhiBo() {
        if (videoVo != null && videoVo!!.states == 0) {
            //判断是否已经预约过
            if (!ZhiboSubscribeManager.isSubscribeZhibo(videoVo?.id.toString())) {
                ZhiboSubscribeManager.subscribeZhibo(videoVo)
                ZhiboSubscribeManager.notifier.send()
                showToast("预约成功")
                tv_subscribe.text = "已预约"
                tv_live_state.text = "已预约"
                // The shown count is the server count plus this booking, e.g. 41 becomes "42人已预约";
                // !! throws if trueSubscribeNum is null.
                tv_live_num.text = (videoVo?.trueSubscribeNum!! + 1).toString() + "人已预约"
            } else {
                showToast("您已经预约过该课程")
            }
        }
    }

    /**
     * Show  custom dialog
     */
    fun showDialogFragment() {

        val fragmentTransaction = fragmentManager.beginTransaction()
        //Determine if the fragment already exists
        val prev = fragmentManager.findFragmentByTag("wx_dialog")
        // Removing the old tagged dialog in the same transaction keeps a single "wx_dialog";
        // show() adds the new one and commits.
        if (prev != null) {
            fragmentTransaction.remove(prev)
        }
        val dialogFragment = AttentionWxDialog()
        // Only an actual DialogFragment is routed through VdsAgent; anything else is shown
        // directly.
        if (dialogFragment !is DialogFragment) {
            dialogFragment.show(fragmentTransaction, "wx_dialog")
        } else {
            VdsAgent.showDialogFragment(dialogFragment as DialogFragment, fragmentTransaction, "wx_dialog")
        }
    }

    /**
     * Show  share dialog
     */
    fun showShareDialogFragment() {

        val fragmentTransaction = fragmentManager.beginTransaction()
        //Determine if the fragment already exists
        val prev = fragmentManager.findFragmentByTag("share_dialog")
        // Same single-instance rule for "share_dialog".
        if (prev != null) {
            fragmentTransaction.remove(prev)
        }
        val dialogFragment = ShareDialog()
        if (dialogFragment !is DialogFragment) {
            dialogFragment.show(fragmentTransaction, "share_dialog")
        } else {
            VdsAgent.showDialogFragment(dialogFragment as DialogFragment, fragmentTransaction, "share_dialog")
        }
    }

}
