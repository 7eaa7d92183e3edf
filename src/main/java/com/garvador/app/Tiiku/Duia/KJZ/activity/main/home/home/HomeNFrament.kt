/*
 * Drives the home screen: once the activity exists it binds views, reads the stored sku, online
 * config flags and live data, and then wires clicks, pull-to-refresh and scrolling. Requests go
 * through HomePresenter, and its results come back through the HomeContract.View callbacks. Those
 * callbacks fill the banner, elite topic, answer list, course list and inspiration views, and most
 * of them fall back to cached JSON on failure. The main shared state is the sku under "ssx_sku",
 * which a positive "tag_sku" overrides for home data, and the skuId field, which onResume compares
 * against it to detect a change and rebuild the top area. MessageEvent codes are posted over
 * EventBus, and codes 1005 and 1009 are handled on the way in. luntanGoNet counts forum failures
 * and hides the forum block when it reaches 2.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home

import android.graphics.drawable.AnimationDrawable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evdanix.novicetips.PromptView
import com.evdanix.zhibo.bean.VideoList
import com.facebook.drawee.view.SimpleDraweeView
import com.garvador.app.Tiiku.Duia.KJZ.R
import com.garvador.app.Tiiku.Duia.KJZ.adapters.HomeTitleTypeAdapter
import com.garvador.app.Tiiku.Duia.KJZ.adapters.HomeTopFragmentAdapter
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseFragment
import com.garvador.app.Tiiku.Duia.KJZ.bean.AdvertisingVo
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean
import com.garvador.app.Tiiku.Duia.KJZ.bean.EliteBean
import com.garvador.app.Tiiku.Duia.KJZ.bean.MessageEvent
import com.garvador.app.Tiiku.Duia.KJZ.bean.MyAnswerBean
import com.garvador.app.Tiiku.Duia.KJZ.bean.SubjectVo
import com.garvador.app.Tiiku.Duia.KJZ.bean.VideoCourseBean
import com.garvador.app.Tiiku.Duia.KJZ.c.SpUtils
import com.garvador.app.Tiiku.Duia.KJZ.c.StorageUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import com.garvador.app.Tiiku.Duia.KJZ.adapters.HomeInspirationAdapter
import java.util.ArrayList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.evdanix.g.AppConfig
import com.evdanix.onlineconfig.api.OnlineConfig
import com.garvador.app.Tiiku.Duia.KJZ.adapters.HomeTopAdapter
import com.garvador.app.Tiiku.Duia.KJZ.c.LoginUtils
import com.garvador.app.Tiiku.Duia.KJZ.c.SpHelper
import com.garvador.app.Tiiku.Duia.KJZ.view.SubjectDisplayPop
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import android.text.TextUtils
import android.util.Log
import com.evdanix.c.a.e_2
import com.evdanix.g.a_2
import com.evdanix.qbankbase.a.d_2
import com.evdanix.zhibo.c.c_2
import com.garvador.app.Tiiku.Duia.KJZ.c.ViewUtils
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.garvador.app.Tiiku.Duia.KJZ.adapters.LuntanAdapter
import com.garvador.app.Tiiku.Duia.KJZ.c.m
import com.garvador.app.Tiiku.Duia.KJZ.base.b_2
import android.content.Intent
import android.widget.FrameLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garvador.app.Tiiku.Duia.KJZ.activity.inspiration.InspirationHomeActivity
import com.evdanix.c.a.DensityUtils
import com.evdanix.duiba.kjb_lib.c.KjbNavigator
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.umeng.analytics.MobclickAgent
import androidx.fragment.app.DialogFragment
import android.view.Gravity
import android.widget.PopupWindow
import com.evdanix.c.a.ScreenUtils
import com.evdanix.duiba.kjb_lib.c.DuiBaUtils
import com.evdanix.g.SkuConfig
import com.evdanix.onlineconfig.a.OnlineConfigAgent
import com.evdanix.qbankbase.a.QbankSubjectUtils
import com.evdanix.xn.Xn
import com.evdanix.zhibo.c.ZhiboSubscribeManager
import com.growingio.android.sdk.agent.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike
import com.garvador.app.Tiiku.Duia.KJZ.c.AdvertisingUtils
import com.garvador.app.Tiiku.Duia.KJZ.c.LiveUtils
import com.garvador.app.Tiiku.Duia.KJZ.dialog.AttentionWxDialog
import com.garvador.app.Tiiku.Duia.KJZ.dialog.ShareDialog
import org.greenrobot.eventbus.Subscribe
import android.graphics.drawable.Animatable
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.imagepipeline.image.ImageInfo
import com.google.gson.Gson
import com.garvador.app.Tiiku.Duia.KJZ.a.CacheUtils
import com.garvador.app.Tiiku.Duia.KJZ.bean.AnswerBean
import com.garvador.app.Tiiku.Duia.KJZ.c.DraweeUtils
import com.garvador.app.Tiiku.Duia.KJZ.c.ImageUtils
import com.garvador.app.Tiiku.Duia.KJZ.c.ListUtils
import com.google.gson.reflect.TypeToken
import com.garvador.app.Tiiku.Duia.KJZ.bean.VideoBean
import com.garvador.app.Tiiku.Duia.KJZ.bean.VideoVo
import com.garvador.app.Tiiku.Duia.KJZ.bean.inspiration.PicCategories
import com.garvador.app.Tiiku.Duia.KJZ.c.i as ImageLoader

/**
 * The fragment itself is the click listener and the HomeCallback, so any click or callback
 * handling is dispatched through this one object.
 *
 * 首页
 *
 * Home page fragment. Every lateinit view below is bound only in initView, and reading one before
 * that throws UninitializedPropertyAccessException.
 *
 * Home screen fragment. It wires view clicks, pull-to-refresh and scroll behaviour to
 * HomePresenter and posts MessageEvents over EventBus.
 *
 * Home screen: courses, banner, forum answers and inspiration lists, with cached data used when a
 * request fails.
 */
class HomeNFrament : BaseFragment(), View.OnClickListener, HomeContract.View {

    var isScrolling: Boolean = false
    /**
     * Set true only when changeSkuRefresh or changeSkuRefreshBySlindMenu rebuild for a new sku,
     * and false when the sku is unchanged. While true, getAnswerTipicSuccess and
     * findCourseListSuccess rewrite their caches even if the signature matches, and a failed elite
     * load with no cache hides the forum head.
     */
    var haschangesku = false
    /**
     * Sku the screen was last built for. It is read from "ssx_sku" (default 1) in onCreateView,
     * and each onResume compares it with the stored value to decide whether to rebuild.
     */
    var skuId = 0
    lateinit var srl: SmartRefreshLayout
    lateinit var mView: View
    lateinit var rl_xnpopwindow: RelativeLayout
    lateinit var iv_home_adv: SimpleDraweeView
    lateinit var iv_msg: ImageView
    lateinit var iv_wx: ImageView
    lateinit var v_msg_dot: View
    lateinit var tv_xnpopwindow: TextView
    lateinit var rl_homeluntan: RelativeLayout
    lateinit var ll_luntan_all: LinearLayout
    lateinit var tv_luntan_all: TextView
    lateinit var tv_home_luntan_title: TextView
    lateinit var rl_luntan: RecyclerView
    lateinit var constraint_live: ConstraintLayout
    lateinit var tv_live_all: TextView
    lateinit var tv_livie_title: TextView
    lateinit var tv_live_num: TextView
    lateinit var tv_live_state: TextView
    lateinit var tv_live_time: TextView
    lateinit var iv_living_head: SimpleDraweeView
    lateinit var tv_change_elitetopic: TextView
    /**
     * Filled by initTopHeight with one entry per subject, so its size follows the subject list of
     * the current main entry.
     */
    var heightList = mutableListOf<Int>()
    lateinit var rv_title: RecyclerView
    lateinit var rv_linggan: RecyclerView
    lateinit var rl_live_title: RelativeLayout
    lateinit var ll_live_all: LinearLayout
    lateinit var tv_home_live_title: TextView
    lateinit var tv_linggan_all: TextView
    lateinit var tv_home_linggan_title: TextView
    lateinit var v_live_t: View
    lateinit var v_live_line_b: View
    lateinit var v_linggan_t: View
    lateinit var rl_linggan_title: RelativeLayout
    /**
     * Elite topic page counter, starting at 1. It is incremented only when getEliteToicSuccess
     * reports pageAdd. Refresh paths pass eliteTopicTime - 1 when it is above 1 (3 gives 2, 1
     * stays 1), while the change-topic click passes it unchanged.
     */
    var eliteTopicTime = 1
    lateinit var iv_change_icon: SimpleDraweeView
    lateinit var tv_subscribe: TextView
    lateinit var animationLunTan: AnimationDrawable
    lateinit var promptView: PromptView
    /**
     * Built at construction with this fragment as its view, so every result callback below runs
     * against this instance.
     */
    val presenter = HomePresenter(this)

    //测评部分
    var answlist: ArrayList<MyAnswerBean> = ArrayList()

    lateinit var scroll_homefra: NestedScrollView
    lateinit var homeTopeFragmentAdapter: HomeTopFragmentAdapter
    lateinit var homeTitleTypeAdapter: HomeTitleTypeAdapter
    lateinit var homeInspirationAdapter: HomeInspirationAdapter
    lateinit var subjectDisplayPop: SubjectDisplayPop
    lateinit var mainListChoice: List<BigMainBean>
    /**
     * Index of the checked subject, reset to 0 by refashTop and set to the first checked subject
     * in popup mode. initTopViewPager uses it to choose which top fragment to show.
     */
    var topTypeSelectPositon: Int = 0
        private set
    /**
     * 1-based page into the answer list, which is shown two items per page. It is reset to 1 on a
     * sku change and advanced only when more than two answers exist.
     */
    var lunTanPage = 1
    /**
     * First elite topic last shown in luntanHeadView; the head click opens it only when it is
     * non-null.
     */
    var elitebean: EliteBean? = null
    var arr: List<VideoCourseBean>? = ArrayList()
    /**
     * Keyed by the course id as a string, mapping to the same id as an Int; filled by
     * findCourseListSuccess and never cleared here.
     */
    val courseMap = HashMap<String, Int>()
    /**
     * Defaults to 1 and is replaced by the "liveType" online config value parsed with toInt;
     * initData then hands it to c_2.c.
     */
    var liveType = 1
    /**
     * Leading text of the message float. It is replaced by the "xnYellowShowTxt" config when that
     * value is non-empty, and showXnMsg appends the count to it.
     */
    var xnShowtxt = "您有"
    /**
     * Kept as a string and compared to "true". It controls the home_getxn button in initData and
     * the button's repositioning on scroll.
     */
    var homeShowGetData = "false"
    var homeShowGetDataImgUrl = ""
    /**
     * Last banner from findBannerSuccess; the iv_home_adv click does nothing while this is null.
     */
    var advertisingVo: AdvertisingVo? = null
    /**
     * Live item last passed to showLiveData, read by the subscribe and live-room clicks.
     */
    var videoVo: VideoList? = null
    lateinit var ll_linggan_all: LinearLayout
    /**
     * Forum failure count. It is reset to 0 before each reload and raised by hideKjbView and
     * getEliteToicFail; once it reaches 2, the forum block, the change button, the divider and the
     * head are hidden.
     */
    var luntanGoNet  = 0
    /**
     * Only ever set to true, when config "homeShare" equals "true". While true, iv_msg shows the
     * share icon and opens ShareDialog instead of the chat.
     */
    var homeShare = false
    lateinit var home_nonet_iv: ImageView
    lateinit var luntanAdapter: LuntanAdapter
    lateinit var iv_luntan_pic: SimpleDraweeView
    lateinit var iv_luntan_head: SimpleDraweeView
    lateinit var tv_luntan_good_num: TextView
    lateinit var tv_luntan_comment_num: TextView
    lateinit var tv_luntan_share_num: TextView
    lateinit var tv_luntan_time: TextView
    lateinit var tv_luntan_name: TextView
    lateinit var tv_luntan_content: TextView
    lateinit var luntanHeadView: RelativeLayout
    lateinit var luntan_iv_animation: ImageView

    // Marks the chosen subject, stores it for the current sku and shows its top fragment
    private val subjectDisplayListener: com.garvador.app.Tiiku.Duia.KJZ.base.b_2.a_2 = object : com.garvador.app.Tiiku.Duia.KJZ.base.b_2.a_2() {
        // Runs when a subject is picked in the popup shown for more than three subjects. It moves
        // the check mark, persists the choice into the stored main list, updates the title and top
        // fragment, then posts 1004 and 1010.
        override fun onItemClick(view: View?, position: Int) {
            // Every flag is cleared before the picked one is set, so exactly one subject is
            // checked after notifyDataSetChanged.
            for (i in subjectDisplayPop.homeSubjectAdapter.mDataList.indices) {
                (subjectDisplayPop.homeSubjectAdapter.mDataList[i] as SubjectVo).isCheck = false
            }

            (subjectDisplayPop.homeSubjectAdapter.mDataList[position] as SubjectVo).isCheck = true
            subjectDisplayPop.homeSubjectAdapter.notifyDataSetChanged()

            //存储主option信息到本地
            val mainList = StorageUtils.c(context)
            // Keeps only the main entries whose skuId equals the stored "ssx_sku" (default 1). The
            // next line indexes [0], so at least one entry must match.
            val mainVo = mainList.filter { it.skuId == SpUtils.b(activity, "ssx_sku", 1) }
            // Writing the adapter list back as subjectRelation stores the new check flags, so
            // refashTop finds the checked subject and restores the title on the next rebuild.
            mainVo[0].subjectRelation = subjectDisplayPop.homeSubjectAdapter.mDataList
            StorageUtils.a(mContext, mainList)

            // The popup exists only after refashTop ran against a bound view, so view!! holds here
            // while the fragment view is alive.
            this@HomeNFrament.view!!.findViewById<TextView>(R.id.tv_subjecttitle).text = (subjectDisplayPop.homeSubjectAdapter.mDataList[position] as SubjectVo).subjectTypeName
            // Position is the same index initTopViewPager used when it built one HomeNTopFragment
            // per subject.
            replaceTopFragment(homeTopeFragmentAdapter.getItem(position))
            this@HomeNFrament.view!!.findViewById<PromptView>(R.id.promptview_3_title).a()
            subjectDisplayPop.dismiss()

            if (com.evdanix.qbankbase.a.d_2.a() > 0){
                com.evdanix.qbankbase.a.d_2.b((subjectDisplayPop.homeSubjectAdapter.mDataList[position] as SubjectVo).tikuSubjectId)
            }

            // Same pair of events that selectSubjectType and pull-to-refresh post after a subject
            // or data change.
            EventBus.getDefault().post(MessageEvent(1004, null))
            EventBus.getDefault().post(MessageEvent(1010, null))
        }
    }

    /**
     * Registration in onCreate and unregistration in onDestroy mean onEvent can fire before
     * initView. Code 1009 touches the lateinit v_msg_dot, and that throws if the view is not yet
     * bound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // Online config is initialised here, before initData reads the "liveType", "homeShare" and
        // other keys.
        OnlineConfig.getInstance().init(activity)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        // Taking the stored sku before the first onResume makes changeSkuRefresh find no
        // difference on first display. It rebuilds only if the sku changes later.
        skuId = SpHelper.getInt(getMContext(), "ssx_sku", 1)

        // The nullable inflater is forced with !!, so a null inflater throws here instead of
        // returning a view.
        mView = inflater?.inflate(R.layout.fragment_home_n, container, false)!!
        return mView

    }

    /**
     * The order matters. initView binds every lateinit view and creates the adapters, initData
     * then reads views through view!!, and initListener attaches listeners to those adapters and
     * views.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initData()
        initListener()
    }

    /**
     * Runs before super.onResume, so the sku check and data reloads start as soon as the fragment
     * comes back.
     */
    override fun onResume() {
        changeSkuRefresh()
        super.onResume()
    }

    /**
     * Compares the stored sku with skuId and rebuilds the top area on a change. It then always
     * reloads home data, the banner and, in mode 12, live data, and refreshes the message icon for
     * the login state.
     */
    fun changeSkuRefresh() {

        // refashTop runs first so mainListChoice and topTypeSelectPositon are current when
        // initTopViewPager builds the fragments and decides on forum visibility.
        if (skuId != SpHelper.getInt(activity, "ssx_sku", 1)) {
            refashTop()
            initTopViewPager()

            // skuId is updated only after the rebuild, so the next onResume with the same stored
            // sku takes the else branch and leaves haschangesku false.
            skuId = SpHelper.getInt(activity, "ssx_sku", 1)
            haschangesku = true
            lunTanPage = 1
            initData()

            scroll_homefra.smoothScrollTo(0, 0)
        } else {
            haschangesku = false
        }
        // This local shadows the field. A positive "tag_sku" wins: "tag_sku" 7 gives 7, while 0
        // falls back to "ssx_sku", for example 5.
        var skuId = SpHelper.getInt(context, "tag_sku", 0)

        if (skuId <= 0)
            skuId = SpHelper.getInt(activity, "ssx_sku", 1)

        // The elite page argument steps back one page when eliteTopicTime > 1 (3 gives 2, 1 stays
        // 1).
        presenter.loadHomeData(this@HomeNFrament, LoginUtils.userId.toInt(), skuId, if (eliteTopicTime > 1) eliteTopicTime - 1 else eliteTopicTime, false)
        presenter.loadBanner(this@HomeNFrament, SpHelper.getInt(activity, "ssx_sku", 1), 1)
        EventBus.getDefault().post(MessageEvent(1004, null))
        // Live data is requested only when AppConfig.mode is 12.
        if (AppConfig.mode == 12) {
            presenter.loadLive(this@HomeNFrament, SpHelper.getInt(activity, "ssx_sku", 1), activity)
        }
        // In share mode the icon becomes the share image and the dot is hidden. Otherwise the chat
        // icon is used, and the login state decides the icon, the dot and pull-to-refresh.
        if (!homeShare) {
            iv_msg.setImageResource(R.drawable.home_zixun)
            // Visitors lose the message icon, the dot and pull-to-refresh. Logged-in users get
            // refresh back, and they get the dot when the "reddottime" cache key exists and
            // showRedDot finds another day stored.
            if (LoginUtils.isVisitor()) {
                iv_msg.visibility = View.GONE
                v_msg_dot.visibility = View.GONE
                srl.setEnableRefresh(false)
            } else {
                iv_msg.visibility = View.VISIBLE
                if (com.garvador.app.Tiiku.Duia.KJZ.c.CacheUtils.contains("reddottime")) {
                    showRedDot()
                }
                srl.setEnableRefresh(true)
            }
        } else {
            iv_msg.visibility = View.VISIBLE
            iv_msg.setImageResource(R.drawable.iv_share)
            v_msg_dot.visibility = View.GONE
        }
    }

    /**
     * Same steps as changeSkuRefresh with three differences. In mode 8 it rebuilds even when the
     * sku is unchanged, home data always uses "ssx_sku" and ignores "tag_sku", and it also resets
     * luntanGoNet and posts 1010.
     */
    fun changeSkuRefreshBySlindMenu() {
        // Mode 8 always takes the rebuild path, so haschangesku ends up true even if the sku did
        // not change.
        if (AppConfig.mode == 8) {

            refashTop()
            initTopViewPager()

            skuId = SpHelper.getInt(activity, "ssx_sku", 1)
            haschangesku = true
            lunTanPage = 1
            initData()

            scroll_homefra.smoothScrollTo(0, 0)
        } else if (skuId != SpHelper.getInt(activity, "ssx_sku", 1)) {
            refashTop()
            initTopViewPager()

            skuId = SpHelper.getInt(activity, "ssx_sku", 1)
            haschangesku = true
            lunTanPage = 1
            initData()

            scroll_homefra.smoothScrollTo(0, 0)
        } else {
            haschangesku = false
        }
        // A fresh failure count lets the forum block reappear if the reload succeeds.
        luntanGoNet = 0

        // Unlike changeSkuRefresh, this call never consults "tag_sku".
        presenter.loadHomeData(this@HomeNFrament, LoginUtils.userId.toInt(), SpHelper.getInt(activity, "ssx_sku", 1), if (eliteTopicTime > 1) eliteTopicTime - 1 else eliteTopicTime, false)

        presenter.loadBanner(this@HomeNFrament, SpHelper.getInt(activity, "ssx_sku", 1), 1)
        EventBus.getDefault().post(MessageEvent(1004, null))
        EventBus.getDefault().post(MessageEvent(1010, null))

        if (AppConfig.mode == 12) {
            presenter.loadLive(this@HomeNFrament, SpHelper.getInt(activity, "ssx_sku", 1), activity)
        }
        if (!homeShare) {
            iv_msg.setImageResource(R.drawable.home_zixun)
            if (LoginUtils.isVisitor()) {
                iv_msg.visibility = View.GONE
                v_msg_dot.visibility = View.GONE
                srl.setEnableRefresh(false)
            } else {
                iv_msg.visibility = View.VISIBLE
                if (com.garvador.app.Tiiku.Duia.KJZ.c.CacheUtils.contains("reddottime")) {
                    showRedDot()
                }
                srl.setEnableRefresh(true)
            }
        } else {
            iv_msg.visibility = View.VISIBLE
            iv_msg.setImageResource(R.drawable.iv_share)
            v_msg_dot.visibility = View.GONE
        }
    }

    // Shows the message dot unless it was already shown today
    fun showRedDot() {
        // Today is formatted as yyyy-MM-dd and compared with the "reddottime" string that the
        // iv_msg click stores. The dot is shown only when they differ, and this method never hides
        // it.
        val format = SimpleDateFormat("yyyy-MM-dd")
        val s = format.format(Date(System.currentTimeMillis()))
        if (s != SpHelper.getString(activity, "reddottime", "")) {
            v_msg_dot.visibility = View.VISIBLE
        }
    }

    /**
     * When the fragment becomes visible again, it decides whether the message float shows, resets
     * the forum failure count, reloads home, live and (in mode 12) notice data, and refetches the
     * recent live item.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            //只要是他是vip，直接不显示小能提示dialog
            if (SpUtils.b(activity, "isvip", false)) {
                rl_xnpopwindow.visibility = View.GONE
            } else {//不是vip只判断小能开关
                // For non-vip users with a non-null StorageUtils.a(activity), the float shows only
                // when "show_xn" is true and ViewUtils.a("xiaohuangtiao") returns true, and
                // ViewUtils.b("xiaohuangtiao") is then called. A null result always hides the
                // float.
                if (StorageUtils.a(activity) != null) {
                    if (SpUtils.b(activity, "show_xn", false)) {//开关开了才显示提示
                        if (ViewUtils.a("xiaohuangtiao")) {
                            rl_xnpopwindow.visibility = View.VISIBLE
                            ViewUtils.b("xiaohuangtiao")
                        }
                    }
                } else {//未登录直接不显示
                    rl_xnpopwindow.visibility = View.GONE
                }
            }
            // Reset before the reloads below so that their failures are counted from zero.
            luntanGoNet = 0
            //刷新数据
            val tag_sku = SpUtils.b(context, "tag_sku", 0).let { if (it <= 0) SpUtils.b(activity, "ssx_sku", 1) else SpUtils.b(context, "tag_sku", 0) }
            // tag_sku on the line above is "tag_sku" when positive, else "ssx_sku" with default 1.
            // The elite page here is eliteTopicTime unchanged, unlike the refresh paths.
            presenter.loadHomeData(this, LoginUtils.c().toInt(), tag_sku, eliteTopicTime)
            presenter.loadLiveData(this, SpUtils.b(activity, "ssx_sku", 1), 1)
            EventBus.getDefault().post(MessageEvent(1004, null))
            // The home notice request is made only when a_2.a is 12.
            if (a_2.a == 12) {
                presenter.loadHomeNotice(this, SpUtils.b(activity, "ssx_sku", 1), activity!!)
            }

            getZhiBo()

            // Runs after getZhiBo is started, so when LoginUtils.d() is true the float is hidden
            // even if it was shown above.
            if (LoginUtils.d())hideXnMsg()
        }
    }

    /**
     * 加载首页数据及在线配置
     */
    private fun initData() {

        d_2.a(SpUtils.b(activity, "ssx_sku", 1))

        //请求用户科目
        val tag_sku = SpUtils.b(context, "tag_sku", 0).let { if (it <= 0) SpUtils.b(activity, "ssx_sku", 1) else SpUtils.b(context, "tag_sku", 0) }

        // User sku is requested with "tag_sku" when positive, otherwise "ssx_sku".
        presenter.loadUserSku(this, LoginUtils.c().toInt(), tag_sku)

        //重新获取题库列表
        if (a_2.a == 8) {
            // In mode 8 subjects are loaded by "ssx_visku"; otherwise by "ssx_sku". Both default
            // to 1.
            presenter.loadSubjects(this, SpUtils.b(activity, "ssx_visku", 1))
        } else {
            presenter.loadSubjects(this, SpUtils.b(activity, "ssx_sku", 1))
        }

        //读取在线配置的直播类型
        val live = com.evdanix.onlineconfig.a.c_2.a()
        // Each config read below keeps the field's current value when the returned string is
        // empty.
        val liveTypeStr = live.a(activity, "liveType")
        if (!TextUtils.isEmpty(liveTypeStr)) {
            // toInt throws NumberFormatException if the config value is not numeric.
            liveType = liveTypeStr.toInt()
        }


        //首页分享按钮
        val show = live.a(activity, "homeShare")
        // Only an exact "true" turns sharing on, and nothing here turns it back off.
        if (show.isNotEmpty() && show == "true") {
            homeShare = true
        }

        // Replaces the float's leading text only when non-empty, so the default prefix is kept
        // otherwise.
        val xnYellowShowTxt = live.a(activity, "xnYellowShowTxt")

        if (!TextUtils.isEmpty(xnYellowShowTxt)) {
            xnShowtxt = xnYellowShowTxt
        }

        //是否显示 "获取小能Button"
        val shows = live.a(mContext, "homeShowXn")
        // Any non-empty value is stored, but only the exact string "true" shows the button below.
        if (!TextUtils.isEmpty(shows)) {
            homeShowGetData = shows
        }
        //显示 "获取小能Button"的图片地址
        val homeShowGetDataImg = live.a(mContext, "homeSHowXnImgUrl")
        if (!TextUtils.isEmpty(homeShowGetDataImg)) {
            homeShowGetDataImgUrl = homeShowGetDataImg
        }

        //直播列表小能底部图片地址，交给直播模块使用
        val msgBt = live.a(mContext, "zbListXnBtImgUrl")

        //直播列表小能消息图片地址，交给直播模块使用
        val msgImgUrl = live.a(mContext, "zbListXnMsgImgUrl")

        // view!! requires onCreateView to have returned a view. That holds from onActivityCreated
        // and from the no-network retry click.
        val home_getxn = view!!.findViewById<SimpleDraweeView>(R.id.home_getxn)

        // When enabled, c_2 receives true and each non-empty image url, and the button loads the
        // configured image or falls back to the bundled drawable. Otherwise c_2 receives false and
        // the button is hidden.
        if (homeShowGetData == "true") {
            home_getxn.visibility = View.VISIBLE
            c_2.c(true)
            if (!TextUtils.isEmpty(msgBt)) {
                c_2.c(msgBt)
            }
            if (!TextUtils.isEmpty(msgImgUrl)) {
                c_2.b(msgImgUrl)
            }

            if (!TextUtils.isEmpty(homeShowGetDataImgUrl)) {
                com.garvador.app.Tiiku.Duia.KJZ.c.h.a(mContext, home_getxn, homeShowGetDataImgUrl, resources.getDrawable(R.drawable.homegetxn))
            } else {
                home_getxn.setImageResource(R.drawable.homegetxn)
            }
        } else {
            c_2.c(false)
            home_getxn.visibility = View.GONE
        }
        //同步直播类型到直播模块
        c_2.c(liveType)

        // Fetched at the end so the live module already has the flag, the urls and liveType set
        // above.
        getZhiBo()
    }

    /**
     * 获取近期直播
     */
    private fun getZhiBo() {
        // The callback either fills the live card or, when videoList is null, hides all four live
        // views, so the section never shows stale content after an empty result.
        c_2.b(mContext, object : c_2.a_2 {
            override fun a(videoList: VideoList?, code: Int) {
                //获取直播数据
                if (videoList != null) {
                    Log.e("liveingsssss", "获取近期直播成功")
                    // showLiveData turns the same four views back on before filling them.
                    showLiveData(videoList)
                } else {
                    v_live_t.visibility = View.GONE
                    rl_live_title.visibility = View.GONE
                    constraint_live.visibility = View.GONE
                    v_live_line_b.visibility = View.GONE
                }
            }
        }, bindToLifecycle())
    }

    /**
     * One entry per subject, all of the same value. Four subjects give four equal entries, and an
     * empty list leaves heightList empty.
     */
    private fun initTopHeight(list: List<SubjectVo>) {
        heightList.clear()
        list.indices.forEach { _ ->
            heightList.add(e_2.a(mContext, 345f))
        }
    }

    //直播数据展示数据
    private fun showLiveData(video: VideoList?) {
        // Visibility is restored first because a previous empty result may have hidden these
        // views.
        v_live_t.visibility = View.VISIBLE
        rl_live_title.visibility = View.VISIBLE
        constraint_live.visibility = View.VISIBLE
        v_live_line_b.visibility = View.VISIBLE
        // Stored so the subscribe and live-room clicks act on the item currently on screen.
        videoVo = video
        val context = mContext

        com.garvador.app.Tiiku.Duia.KJZ.c.i.b(context, iv_living_head, video?.livePicUrl, R.drawable.usericon)
        tv_livie_title.setText(video?.title)
        tv_live_time.setText("" + video?.startTime + "--" + video?.endTime)
        // States map as 0 to reserving, 1 to live, and any other value or a null video to ended.
        if (video != null && video.states == 0) {
            tv_live_state.setText("预约中")
            tv_subscribe.setText("预约")
        } else if (video != null && video.states == 1) {
            tv_live_state.setText("正在直播")
            tv_subscribe.setText("直播中")
        } else {
            tv_live_state.setText("已结束")
            tv_subscribe.setText("已结束")
        }


        // For a reservable item, c_2.a(id as string) returning true switches both labels to the
        // already-reserved text.
        if (video != null && video.states == 0) {
            //判断一下是否已经预约过
            val listunme = video.id

            if (c_2.a(listunme.toString())) {
                tv_subscribe.setText("已预约")
                tv_live_state.setText("已预约")
            } else {
                tv_subscribe.setText("预约")
            }

        }
        // Shows the count as received. YuYueZhiBo adds one to it locally after a new subscription.
        tv_live_num.setText("" + (video?.trueSubscribeNum) + "人已预约")
    }

    var strIds: List<String>?= listOf()

    private var type = 0
    private var indexFragment = 0

    /**
     * 初始化控件
     */
    private fun  initView(){
        // Views are bound from the inflated mView. Several later helpers use view!! instead, so
        // both must refer to the same root.
        srl = mView.findViewById(R.id.srl) as SmartRefreshLayout
        v_msg_dot = mView.findViewById(R.id.v_msg_dot) as View
        promptView = mView.findViewById(R.id.promptview_title) as PromptView
        home_nonet_iv = mView.findViewById(R.id.home_nonet_iv) as ImageView
        scroll_homefra = mView.findViewById(R.id.scroll_homefra) as NestedScrollView
        tv_xnpopwindow = mView.findViewById(R.id.tv_xnpopwindow) as TextView
        rl_xnpopwindow= mView.findViewById(R.id.rl_xnpopwindow) as RelativeLayout
        iv_home_adv= mView.findViewById(R.id.iv_home_adv) as SimpleDraweeView
        iv_change_icon= mView.findViewById(R.id.iv_change_icon) as SimpleDraweeView
        // Called only after promptView and iv_change_icon are bound, because the refashTop call
        // inside it uses both.
        initTitleType()

        iv_wx = mView.findViewById(R.id.iv_wx) as ImageView
        iv_msg= mView.findViewById(R.id.iv_msg) as ImageView
        rl_homeluntan = mView.findViewById(R.id.rl_homeluntan) as RelativeLayout
        //论坛
        ll_luntan_all = mView.findViewById(R.id.ll_luntan_all) as LinearLayout
        tv_luntan_all = mView.findViewById(R.id.tv_luntan_all) as TextView
        ViewUtils.a(tv_luntan_all)
        tv_home_luntan_title= mView.findViewById(R.id.tv_home_luntan_title) as TextView
        ViewUtils.a(tv_home_luntan_title)
        tv_change_elitetopic= mView.findViewById(R.id.tv_change_elitetopic) as TextView

        rl_luntan = mView.findViewById(R.id.rl_luntan) as RecyclerView
        // Not focusable, so the nested list does not take focus and scroll the page when data
        // arrives.
        rl_luntan.isFocusable=false
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        //平滑滚动条
        linearLayoutManager.isSmoothScrollbarEnabled = true

        // Auto-measure lets the list measure its full content height inside the NestedScrollView.
        linearLayoutManager.isAutoMeasureEnabled = true

        rl_luntan.layoutManager = linearLayoutManager
        //如果可以确保每个item的高度是固定的，那么就可以设置该方法让RecyclerView的测量速度更快
        rl_luntan.setHasFixedSize(true)
        // With nested scrolling off, the forum list moves with scroll_homefra instead of scrolling
        // on its own.
        rl_luntan.isNestedScrollingEnabled = false
        luntanAdapter= e()
        rl_luntan.adapter = luntanAdapter
        //初始化论坛头部

        initLunTanHeadVeiw()
        //直播
        ll_live_all = mView.findViewById(R.id.ll_live_all) as LinearLayout
        iv_living_head = mView.findViewById(R.id.iv_living_head) as SimpleDraweeView
        tv_livie_title = mView.findViewById(R.id.tv_livie_title) as TextView
        tv_live_time = mView.findViewById(R.id.tv_live_time) as TextView
        tv_live_state= mView.findViewById(R.id.tv_live_state) as TextView
        tv_live_num = mView.findViewById(R.id.tv_live_num) as TextView
        tv_subscribe= mView.findViewById(R.id.tv_subscribe) as TextView
        v_live_t = mView.findViewById(R.id.v_live_t)
        rl_live_title= mView.findViewById(R.id.rl_live_title) as RelativeLayout
        constraint_live= mView.findViewById(R.id.constraint_live) as ConstraintLayout
        v_live_line_b= mView.findViewById(R.id.v_live_line_b)
        tv_live_all= mView.findViewById(R.id.tv_live_all) as TextView
        ViewUtils.a(tv_live_all)
        tv_home_live_title= mView.findViewById(R.id.tv_home_live_title) as TextView
        ViewUtils.a(tv_home_live_title)

        /**
         * 头部viewpager适配器
         */
      val childFragmentManager = this.childFragmentManager
        val list = ArrayList<Fragment>()
        // Starts with an empty fragment list. initTopViewPager on the next line fills it, and it
        // must exist before that call.
        homeTopeFragmentAdapter = i(childFragmentManager, list)

        //初始化顶部viewpager
        initTopViewPager()
        //初始化灵感见解头部title
        tv_linggan_all = mView.findViewById(R.id.tv_linggan_all) as TextView
        // The title views are bound after initTopViewPager, which does not touch them.
        // luntanHeadView, which it does touch, was bound earlier by initLunTanHeadVeiw.
        ViewUtils.a(tv_linggan_all)
        tv_home_linggan_title= mView.findViewById(R.id.tv_home_linggan_title) as TextView
        ViewUtils.a(tv_home_linggan_title)
        v_linggan_t= mView.findViewById(R.id.v_linggan_t)
        rl_linggan_title= mView.findViewById(R.id.rl_linggan_title) as RelativeLayout
        ll_linggan_all= mView.findViewById(R.id.ll_linggan_all) as LinearLayout
        //灵感见解列表
        rv_linggan= mView.findViewById(R.id.rv_linggan) as RecyclerView
        val linearLayoutManagerInspiration = LinearLayoutManager(mContext)
        // Horizontal list of inspiration categories, filled later by showLingGanView.
        linearLayoutManagerInspiration.orientation = LinearLayoutManager.HORIZONTAL
        rv_linggan.layoutManager = linearLayoutManagerInspiration
        rv_linggan.addItemDecoration(m(activity))
        homeInspirationAdapter= d()
        rv_linggan.adapter = homeInspirationAdapter

    }

    private fun initTitleType() {
        // rv_title must be bound and the adapter assigned before refashTop, which either fills
        // this list or hides it.
        rv_title= mView!!.findViewById(R.id.rv_title)
        var manager= LinearLayoutManager(mContext)
        manager.orientation = (LinearLayoutManager.HORIZONTAL)
        rv_title.layoutManager=manager
        homeTitleTypeAdapter= h()
        rv_title.adapter=homeTitleTypeAdapter
        // Runs inside initView, so mainListChoice is set before initTopViewPager reads it.
        refashTop()
    }

    private fun refashTop() {
        // The main entries are filtered to the one whose skuId matches "ssx_sku". Mode 8 refilters
        // by id as the comment below says, and the first match drives every view change here.
        mainListChoice = StorageUtils.c(mContext)
            .filter { obj: BigMainBean -> obj.skuId == SpUtils.b(activity, "ssx_sku", 1) }
        // When com.evdanix.g.a_2.a is 8, the SKU match above is discarded and the list is instead
        // filtered by the id of StorageUtils.a(activity).
        if (com.evdanix.g.a_2.a== 8){
            mainListChoice = StorageUtils.c(mContext)
                .filter { obj: BigMainBean -> obj.id == StorageUtils.a(activity).id }
        }
        // With no match, nothing is changed: the title, icon, list and popup keep their previous
        // state.
        if (!mainListChoice.isEmpty()) {
            Log.e("refashTop", "refashTop:" + mainListChoice.size + " mainListChoice[0]" + mainListChoice[0]!!.getSubjectRelation().size)
            //更换皮肤icon和换科按钮
            com.garvador.app.Tiiku.Duia.KJZ.c.h.a(context,iv_change_icon,mainListChoice[0]!!.homeIconUrl,resources.getDrawable(R.drawable.homeskudefault))

            var subjects = mainListChoice[0]!!.getSubjectRelation()
            // The subject list goes to StorageUtils.b before the views change, and
            // topTypeSelectPositon restarts at 0.
            StorageUtils.b(mContext, subjects)
            topTypeSelectPositon = 0

            if (subjects != null) {

                // More than three subjects use the title-and-popup mode. One to three use the
                // horizontal tab list, and zero leaves both alone, though heightList is still
                // cleared.
                if(subjects.size>3){
                    rv_title.setVisibility(View.GONE)
                    view!!.findViewById<TextView>(R.id.tv_subjecttitle).setVisibility(View.VISIBLE)
                    view!!.findViewById<LinearLayout>(R.id.ll_subjectswitch).setVisibility(View.VISIBLE)
                    if (promptView.d()){
                        promptView.c()
                    }
                    if (view!!.findViewById<PromptView>(R.id.promptview_3_title).d()){
                        view!!.findViewById<PromptView>(R.id.promptview_3_title).b()
                    }

                    // Counts the subjects passed before a checked one is found
                    var uncheckedCount = 0
                    // The scan stops at the first checked subject and uses its index. With five
                    // subjects and the third checked, the position becomes 2.
                    for (i in 0 until subjects!!.size) {
                        var subjectVo =subjects!!.get(i) as SubjectVo
                        if (subjectVo.isCheck) {
                            view!!.findViewById<TextView>(R.id.tv_subjecttitle).setText(subjects!!.get(i).subjectTypeName)
                            topTypeSelectPositon=i
                            break
                        }
                        uncheckedCount++
                    }
                    // The count equals the size only when no subject is checked. The title then
                    // falls back to the first subject, and the position stays 0.
                    if (uncheckedCount>= subjects!!.size){
                        (subjects!!.get(0) as SubjectVo).run { view!!.findViewById<TextView>(R.id.tv_subjecttitle).setText(subjectTypeName) }
                    }
                    // A new popup is created on every rebuild. subjectDisplayPop is assigned only
                    // in this branch, and the ll_subjectswitch click that shows it is visible only
                    // here.
                    subjectDisplayPop =  SubjectDisplayPop(mContext, subjectDisplayListener)
                    subjectDisplayPop.a(subjects)
                }else if(subjects!!.size>0){
                    // In tab mode the first subject is marked checked to match
                    // topTypeSelectPositon 0. Flags on the other subjects are not cleared here.
                    var subjectVo = subjects!!.get(0)as SubjectVo
                    subjectVo.isCheck=true
                    rv_title.setVisibility(View.VISIBLE)
                    view!!.findViewById<TextView>(R.id.tv_subjecttitle).setVisibility(View.GONE)
                    view!!.findViewById<LinearLayout>(R.id.ll_subjectswitch).setVisibility(View.GONE)
                    if (promptView.d()){
                        promptView.b()
                    }
                    if (view!!.findViewById<PromptView>(R.id.promptview_3_title).d()){
                        view!!.findViewById<PromptView>(R.id.promptview_3_title).c()
                    }
                    // Only tab mode pushes the list into homeTitleTypeAdapter.
                    homeTitleTypeAdapter.a(subjects)
                }
                // Runs for any non-null list, so heightList always tracks the latest subject
                // count.
                initTopHeight(subjects)
            }
        }
    }

    private fun initTopViewPager() {
        /*
        * 刷新顶部分类ViewPaager*/
        val fragments = ArrayList<Fragment>()
        // Skipped when StorageUtils.d returns null. In that case the adapter and the shown
        // fragment are left as they were.
        if (StorageUtils.d(mContext) != null) {
            val subjectVos = StorageUtils.d(mContext)
            for (i in subjectVos.indices) {
                // Each fragment gets only its index under "position", so the fragment at index i
                // matches subject i.
                val homeNTopFragment = HomeNTopFragment()
                var args = Bundle()
                args.putInt("position", i)
                homeNTopFragment.arguments = args
                val position = i
                // The height change callback is set to an empty handler.
                homeNTopFragment.setViewHeightChangeListener { }
                fragments.add(homeNTopFragment)
            }

            // The adapter's list is replaced before the lookup below, so the index is resolved
            // against the fresh fragments.
            homeTopeFragmentAdapter.a(fragments)

            // topTypeSelectPositon was set by refashTop. An index outside the new list depends on
            // homeTopeFragmentAdapter.a and is not checked here.
            val curTopFragment = homeTopeFragmentAdapter.a(topTypeSelectPositon)

            replaceTopFragment(curTopFragment)

        }
        // The forum is hidden only when the first main entry has groupId <= 0 (for example 0). An
        // empty mainListChoice goes to the else branch and shows it.
        if(mainListChoice.size>0&&mainListChoice!!.get(0) !=null&& mainListChoice!!.get(0).groupId<=0){
            rl_homeluntan.setVisibility(View.GONE)
            tv_change_elitetopic.setVisibility(View.GONE)
            view!!.findViewById<View>(R.id.v_luntan_line).setVisibility(View.GONE)
            luntanHeadView.setVisibility(View.GONE)
        }else{
            // Shows the forum block, the change button, the divider and the head together.
            showKjbView()
        }
    }

    /**
     * Reverses the hiding done by initTopViewPager, getEliteToicFail and hideKjbView for the four
     * forum views.
     */
    private fun showKjbView() {
        tv_change_elitetopic.setVisibility(View.VISIBLE)
        rl_homeluntan.setVisibility(View.VISIBLE)
        view!!.findViewById<View>(R.id.v_luntan_line).setVisibility(View.VISIBLE)
        luntanHeadView.setVisibility(View.VISIBLE)
    }

    private fun initLunTanHeadVeiw() {
        // The head child views are looked up inside luntanHeadView, not the whole layout.
        luntanHeadView=mView.findViewById(R.id.luntanHeadView)
        iv_luntan_head=luntanHeadView.findViewById(R.id.iv_luntan_head)
        tv_luntan_name=luntanHeadView.findViewById(R.id.tv_luntan_name)
        tv_luntan_time=luntanHeadView.findViewById(R.id.tv_luntan_time)
        iv_luntan_pic=luntanHeadView.findViewById(R.id.iv_luntan_pic)
        tv_luntan_share_num=luntanHeadView.findViewById(R.id.tv_luntan_share_num)
        tv_luntan_comment_num=luntanHeadView.findViewById(R.id.tv_luntan_comment_num)
        tv_luntan_good_num=luntanHeadView.findViewById(R.id.tv_luntan_good_num)
        tv_luntan_content=luntanHeadView.findViewById(R.id.tv_luntan_content)
        luntan_iv_animation=luntanHeadView.findViewById(R.id.luntan_iv_animation)

        // Needs luntan_iv_animation bound on the line above.
        initluntanHeadAnimation()
    }

    private fun initluntanHeadAnimation() {
        luntan_iv_animation.setImageResource(R.drawable.homeloading)
        // The cast needs R.drawable.homeloading to be an animation drawable; any other drawable
        // type throws ClassCastException.
        animationLunTan = luntan_iv_animation.drawable as AnimationDrawable
    }

    private fun initListener() {
        // Most views route to onClick in this fragment. The head, list items, tabs, refresh,
        // scroll and inspiration items get their own listeners below.
        ll_linggan_all.setOnClickListener(this)
        rl_xnpopwindow.setOnClickListener(this)
        view!!.findViewById<FrameLayout>(R.id.fl_change_icon).setOnClickListener(this)
        iv_wx.setOnClickListener(this)
        iv_msg.setOnClickListener(this)
        ll_live_all.setOnClickListener(this)
        tv_change_elitetopic.setOnClickListener(this)
        ll_luntan_all.setOnClickListener(this)
        iv_home_adv.setOnClickListener(this)
        tv_subscribe.setOnClickListener(this)
        constraint_live.setOnClickListener(this)
        home_nonet_iv.setOnClickListener(this)
        view!!.findViewById<SimpleDraweeView>(R.id.home_getxn).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_subjectswitch).setOnClickListener(this)


        // Tapping the head opens the elite topic currently shown. Nothing happens until a success
        // or a cache load has set elitebean.
        luntanHeadView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if(elitebean!=null) {
                    KjbNavigator.open(activity, elitebean?.id!!, false, 0, 0, 0)
                }
            }
        })
        luntanAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Items are cast to MyAnswerBean, matching what getAnswerTipicSuccess and
                // getAnswerTipicFail put into the adapter.
                val myAnswerBean=adapter.getItem(position) as MyAnswerBean
                KjbNavigator.open(activity, myAnswerBean.bean.id, false, 0, 0, 0)
            }
        })
        // Tab taps go to selectSubjectType. Unlike the popup listener, they do not write the
        // choice back into StorageUtils.
        homeTitleTypeAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                selectSubjectType(adapter, position)
            }
        })
        srl.setOnRefreshListener(object:OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // finishRefresh(100) closes the spinner after a fixed delay, whatever the requests
                // below do.
                srl.finishRefresh(100)
                MobclickAgent.onEvent(activity, "window_displaytimes", "首页下拉弹窗展示次数")
                EventBus.getDefault().post(MessageEvent(1007, null))
                // Reset so that failures of this refresh are counted from zero.
                luntanGoNet=0
                val tag_sku = SpUtils.getInt(context, "tag_sku", 0)
                var SKU:Int
                // A positive "tag_sku" wins over "ssx_sku", as in changeSkuRefresh.
                if(tag_sku<=0){
                    SKU=SpUtils.getInt(activity,"ssx_sku",1)
                }else{
                    SKU=SpUtils.getInt(context,"tag_sku",0)
                }
                presenter.loadHomeData(this@HomeNFrament, LoginUtils.getUserId().toInt(),SKU ,if(eliteTopicTime>1){eliteTopicTime-1}else{eliteTopicTime}, false)
                // loadSubjectData is given "ssx_sku" and 1, even though home data may use
                // "tag_sku".
                presenter.loadSubjectData(this@HomeNFrament,SpUtils.getInt(activity,"ssx_sku",1),1)
                EventBus.getDefault().post(MessageEvent(1004, null))
                EventBus.getDefault().post(MessageEvent(1010, null))
            }
        })

        scroll_homefra.setOnScrollChangeListener(object :NestedScrollView.OnScrollChangeListener{
            override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // Only runs while the home_getxn button is enabled by config. The button's layout
                // params are rebuilt on every scroll event.
                if(homeShowGetData=="true") {
                    // The button is 80.5dp by 64dp, pinned to the parent's right and bottom with a
                    // 93dp bottom margin.
                    val layoutParams = RelativeLayout.LayoutParams(DensityUtils.dp2px(mContext, 80.5f), DensityUtils.dp2px(mContext, 64.0f))
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)//设置居父布局的右侧
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)//设置居父布局的底部
                    layoutParams.bottomMargin = (DensityUtils.dp2px(mContext, 93.0f))//底边距
                    //这里可以设置上下左右边距
                    if (scrollY > DensityUtils.dp2px(mContext, 300.0f)) {
                        // Past 300dp of scroll the right margin becomes -40dp, which pushes the
                        // button partly past the right edge.
                        layoutParams.rightMargin = DensityUtils.dp2px(mContext, -40f)//右边距
                    } else if (scrollY == 0) {
                        // Back at scrollY 0 the margin is 15.5dp. Between 0 and 300dp no right
                        // margin is set, so the new params keep 0, for example at scrollY 100px.
                        layoutParams.rightMargin = DensityUtils.dp2px(mContext, 15.5f)//右边距
                    }
                    // This local view shadows the fragment's view property; it is only the
                    // home_getxn button.
                    val view = this@HomeNFrament.view!!.findViewById<SimpleDraweeView>(R.id.home_getxn)
                    view.layoutParams = layoutParams

                }

            }

        })

        homeInspirationAdapter.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val changeIntent = Intent(activity, InspirationHomeActivity::class.java)
                changeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // The tapped index is passed as "select_position" so the inspiration screen can
                // open that category. The plain "all" click sends no index.
                changeIntent.putExtra("select_position", position)
                startActivity(changeIntent)
            }
        })



    }

    fun changeViewPagerHeigth(scrollY: Int) {
    }

    @Instrumented
    override fun onClick(v: View?) {
        // VdsAgent and NBSEventTraceEngine wrap the dispatch, with the matching exit call at the
        // end of the method.
        VdsAgent.onClick(this, v)
        NBSEventTraceEngine.onClickEventEnter(v, this)
        // Ids for ll_subjectswitch, fl_change_icon and home_getxn are taken from
        // com.garvador.app.Tiiku.Duia.GWYSSX.R, while the others come from this package's R.
        when (v?.id) {
            //修改科目
            com.garvador.app.Tiiku.Duia.GWYSSX.R.id.ll_subjectswitch -> {
                // The popup is shown at x 0 and y = 54dp plus the status bar height, below the top
                // of the screen.
                val location = IntArray(2)
                val subjectSwitch = view?.findViewById<RelativeLayout>(R.id.rl_home_title)
                // 获取控件在屏幕的x,y坐标
                subjectSwitch?.getLocationOnScreen(location)
                val titleView = view?.findViewById<RelativeLayout>(R.id.rl_home_title)
                val y = ScreenUtils.dip2px(mContext, 54f) + ScreenUtils.getStatusBarHeight(mContext)
                if (subjectDisplayPop !is PopupWindow) {
                    subjectDisplayPop.showAtLocation(titleView, Gravity.NO_GRAVITY, 0, y)
                } else {
                    VdsAgent.showAtLocation(subjectDisplayPop as PopupWindow, titleView, Gravity.NO_GRAVITY, 0, y)
                }
            }
            // Shows the AttentionWxDialog; see showDialogFragment.
            R.id.iv_wx ->
                showDialogFragment()
            //私信
            R.id.iv_msg ->
                if (homeShare) showShareDialogFragment()
                else {
                    // Opening the chat clears "show_xn", sets "xnisask" to 1, hides the dot,
                    // starts the sku chat and posts 1008.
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
                    // Storing today's yyyy-MM-dd string makes showRedDot keep the dot hidden for
                    // the rest of the day.
                    val current = SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis()))
                    SpUtils.put(activity, "reddottime", current)
                }
            // Opens the forum through DuiBaUtils.
            R.id.ll_luntan_all -> //进入论坛
                DuiBaUtils.startToBbs(activity)
            // Shows no list here and only posts 1002 over EventBus.
            R.id.ll_live_all -> {
                    EventBus.getDefault().post(MessageEvent(1002, null))
            }
            R.id.ll_linggan_all -> {
                    val intent = Intent(activity, InspirationHomeActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
            }
            R.id.iv_home_adv -> {//轮播图
                // A null banner ignores the tap. Type 4 adds an analytics event before
                // AdvertisingUtils handles the click.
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
                    // Entry is allowed only for state 1 (live). Reserving or ended items ignore
                    // taps on the card.
                    LiveUtils.enterLive(mContext, videoVo)
                }
            }
            // Only posts 1003 over EventBus.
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
                // The no-network retry reruns initData, which reloads subjects and config, then
                // resets the failure count and requests the list.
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
                // The retry steps the elite page back one like the refresh paths (3 gives 2).
                presenter.getZhibolist(this, Integer.parseInt(LoginUtils.getUserId()), sku, if (eliteTopicTime > 1) eliteTopicTime - 1 else eliteTopicTime, false)
            }
            R.id.tv_change_elitetopic ->{
                // Resetting the count lets the forum block show again if this request succeeds.
                luntanGoNet = 0
                //从sp中读取科目id
                var sku = SpUtils.getInt(context, "tag_sku", 0)
                //拿不到用sp里保存的
                if (sku <= 0) {
                    sku = SpUtils.getInt(activity, "ssx_sku", 1)
                } else {
                    sku = SpUtils.getInt(context, "tag_sku", 0)
                }
                // The change-topic click passes eliteTopicTime unchanged, so it asks for the next
                // page, while refresh paths pass one less.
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
        // All flags are cleared and only the tapped subject is checked, so the list shows a single
        // selection.
        for (i in adapter.data.indices) {
            val s = adapter.data[i] as SubjectVo
            s.check = (false)
        }
        val subject = adapter.data[position] as SubjectVo
        subject.check = (true)
        adapter.notifyDataSetChanged()
        //替换Fragment
        val homeTopFragment = homeTopeFragmentAdapter.getItem(position)
        // The adapter index equals the subject index, since initTopViewPager created fragments in
        // subject order.
        replaceTopFragment(homeTopFragment)
        // The tab-mode prompt is dismissed once a subject is chosen.
        promptView.dismiss()

        // QbankSubjectUtils is updated only when a subject id is already set (> 0); otherwise it
        // is left at its current value.
        if (QbankSubjectUtils.getSubjectId() > 0){
            val subjectVo = adapter.data[position] as SubjectVo
            QbankSubjectUtils.setSubjectId(subjectVo.tikuSubjectId)
        }

        EventBus.getDefault().post(MessageEvent(1004, null))

        EventBus.getDefault().post(MessageEvent(1010, null))

    }

    /**
     * Receives events on every MessageEvent post while registered between onCreate and onDestroy.
     * Only 1005 and 1009 are handled.
     */
    @Subscribe
    fun onEvent(event: MessageEvent) {

        // 1005 opens the chat as the float does, and 1009 hides the message dot. Other codes are
        // ignored.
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
        // The float is hidden before opening the chat, so it does not remain visible afterwards.
        rl_xnpopwindow.visibility = View.GONE
        // Requests an online config parameter before starting the chat; its return value is not
        // used here.
        OnlineConfigAgent.getInstance().getConfigParams(activity, "DUIA_CHAT")
        Xn.setShowtypee(0)
        LoginUtils.setStatisticsSource(0, "报班咨询")
        // Same flags as the iv_msg path, except that this path leaves "show_xn" and "reddottime"
        // unchanged.
        SpUtils.put(SSXApplicationLike.ssxApplication, "xnisask", 1)
        Xn.startServiceChatBySkuId(activity)
    }

    fun showXnMsg(count: Int) {
        // The float never appears when SkuConfig.skuCode is 23.
        if (SkuConfig.skuCode != 23){
            // The text is xnShowtxt, then the count, then a fixed suffix; a count of 3 gives the
            // prefix followed by 3 and the suffix.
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
        // Only reservable items (state 0) can be subscribed; live and ended items do nothing on
        // tap.
        if (videoVo != null && videoVo!!.states == 0) {
            //判断是否已经预约过
            if (!ZhiboSubscribeManager.isSubscribeZhibo(videoVo?.id.toString())) {
                // A new subscription is recorded, notifier.send() is called, and the labels switch
                // to the already-reserved text.
                ZhiboSubscribeManager.subscribeZhibo(videoVo)
                ZhiboSubscribeManager.notifier.send()
                showToast("预约成功")
                tv_subscribe.text = "已预约"
                tv_live_state.text = "已预约"
                // The number shown is the item's count plus one, computed locally: 41 shows as 42.
                // The stored videoVo keeps its original count, and !! throws if trueSubscribeNum
                // is null.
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

        // The old dialog and the new one go through the same transaction, so at most one
        // "wx_dialog" is attached after showing.
        val fragmentTransaction = fragmentManager.beginTransaction()
        //Determine if the fragment already exists
        val prev = fragmentManager.findFragmentByTag("wx_dialog")
        // An existing dialog with the tag is removed before the new one is added.
        if (prev != null) {
            fragmentTransaction.remove(prev)
        }
        // A new AttentionWxDialog is created on every click.
        val dialogFragment = AttentionWxDialog()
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

        // Same pattern as showDialogFragment, using the "share_dialog" tag and ShareDialog.
        val fragmentTransaction = fragmentManager.beginTransaction()
        //Determine if the fragment already exists
        val prev = fragmentManager.findFragmentByTag("share_dialog")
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

    //论坛话题刷新结果
    override fun getEliteToicFail(message: String) {
        // On failure, the elite list cached for the current "ssx_sku" is loaded and shown.
        com.tencent.mars.xlog.Log.e("homeNfragment", "获取考试干货失败" + message)
        // The cache key is the "ssx_sku" value, matching what getEliteToicSuccess saves.
        val eliteToplist = StorageUtils.loadEliteList(getMContext(), SpUtils.getValue(getMContext(), "ssx_sku", 1))
        if (eliteToplist != null) {
            // A non-null cached list must hold at least one element, because index 0 is read
            // directly.
            this.elitebean = eliteToplist[0]
            showEliteTiicView(eliteToplist)
        } else {
            // Without a cache, the head is hidden only right after a sku change; otherwise the
            // previous head stays on screen.
            if (haschangesku){
                luntanHeadView.setVisibility(View.GONE)
            }
        }
        // The count goes up here and again in hideKjbView below. Starting from 0, one elite
        // failure therefore reaches 2 and hides the whole forum block.
        luntanGoNet++
        if (luntanGoNet >= 2) {
            rl_homeluntan.setVisibility(View.GONE)
            tv_change_elitetopic.setVisibility(View.GONE)
            val v_luntan_line = getView()!!.findViewById<View>(R.id.v_luntan_line)
            v_luntan_line.setVisibility(View.GONE)
            luntanHeadView.setVisibility(View.GONE)
        }
        // Hides the same four views again when the count is 2 or more, and adds one more failure.
        hideKjbView()
    }

    override fun getEliteToicSuccess(t: List<EliteBean>, pageAdd: Boolean) {//论坛话题成功刷新
        // The list must be non-empty, because its first element becomes the head topic.
        this.elitebean = t[0]
        // The forum block is reshown only when the first main entry has a positive groupId. The
        // head itself is shown either way.
        if (mainListChoice.size > 0 && mainListChoice[0] != null && mainListChoice[0].groupId > 0)
            showKjbView()
        luntanHeadView.setVisibility(View.VISIBLE)
        showEliteTiicView(t)


        // The page counter advances only when the presenter reports pageAdd.
        if (pageAdd) {
            eliteTopicTime++
        }
        // The list is saved under the current "ssx_sku" so getEliteToicFail can show it offline.
        StorageUtils.saveEliteList(getMContext(), t, SpUtils.getValue(getMContext(), "ssx_sku", 1))//保存精华帖到本地
    }

    private fun showEliteTiicView(elitetop: List<EliteBean>) {
        // Only the first topic is displayed: avatar, name, date, title, the first image and the
        // three counters.
        ImageUtils.showImage(getMContext(), iv_luntan_head, elitetop[0].userImage, R.drawable.usericon)
        tv_luntan_name.setText(elitetop[0].userName)
        tv_luntan_time.setText(elitetop[0].date)
        tv_luntan_content.setText(elitetop[0].title)
        // The image part runs only when images is non-null and non-empty. Otherwise the head image
        // view keeps its previous content.
        if (elitetop[0].images != null && elitetop[0].images!!.size > 0) {
            var url = elitetop[0].images!!.get(0)
            var strBuilder = StringBuilder(url!!)
            // lastIndexOf must be above 0, so a url whose only "sl" is at index 0 takes the else
            // branch and loads unchanged.
            if (url!!.lastIndexOf("sl") > 0) {
                // The last "sl" becomes "md": "img_sl.png" loads as "img_md.png". The original url
                // is not changed.
                var strUrl = strBuilder.replace(url!!.lastIndexOf("sl"), url!!.lastIndexOf("sl") + 2, "md").toString()
                // After the final image loads, its height/width ratio is checked. A ratio strictly
                // between 0.45 and 0.6 keeps the image; anything else replaces it with
                // elitedefault.
                var listener = object : BaseControllerListener<ImageInfo>() {
                    fun applyFinalImage(id: String?, imageInfo: ImageInfo?, anim: Animatable?) {
                        if (imageInfo == null) {
                            return
                        }
                        // Example: 1000x500 gives 0.5 and keeps the image, while 400x300 gives
                        // 0.75 and falls back to the default drawable.
                        val h = imageInfo.getHeight().toDouble()
                        val w = imageInfo.getWidth().toDouble()
                        val wageSc = h / w
                        // The empty branch is the kept-image case.
                        if (0.45 < wageSc && wageSc < 0.6) {//不显示
                        } else {
                            if(getContext()!=null) {
                                DraweeUtils.displayImage(getContext(), iv_luntan_pic, DraweeUtils.resourceUri(R.drawable.elitedefault), iv_luntan_pic.getLayoutParams().width, iv_luntan_pic.getLayoutParams().height, null, null, false, 10, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, null)
                            }
                        }
                    }

                    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, anim: Animatable?) {
                        applyFinalImage(id, imageInfo, anim)
                    }

                    override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
                        applyIntermediateImage(id, imageInfo)
                    }

                    fun applyIntermediateImage(id: String?, imageInfo: ImageInfo?) {

                    }

                    override fun onFailure(id: String?, throwable: Throwable?) {

                    }
                }
                // Loading is skipped when the fragment is detached. Both calls use the view's
                // layout width and height and CENTER_CROP.
                if (getActivity() != null) {
                    DraweeUtils.displayImage(getActivity(), iv_luntan_pic, ImageUtils.parseUri(strUrl), iv_luntan_pic.getLayoutParams().width, iv_luntan_pic.getLayoutParams().height, null, null, false, 10, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, listener)
                }
            } else {
                // Same ratio rule as above; this branch checks getActivity instead of getContext
                // before drawing the default.
                var listener = object : BaseControllerListener<ImageInfo>() {
                    fun applyFinalImage(id: String?, imageInfo: ImageInfo?, anim: Animatable?) {
                        if (imageInfo == null) {
                            return
                        }
                        val h = imageInfo.getHeight().toDouble()
                        val w = imageInfo.getWidth().toDouble()
                        val wageSc = h / w
                        if (0.45 < wageSc && wageSc < 0.6) {//不显示
                        } else {
                            if (getActivity() != null) {
                                DraweeUtils.displayImage(getActivity(), iv_luntan_pic, DraweeUtils.resourceUri(R.drawable.elitedefault), iv_luntan_pic.getLayoutParams().width, iv_luntan_pic.getLayoutParams().height, null, null, false, 10, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, null)
                            }
                        }
                    }

                    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, anim: Animatable?) {
                        applyFinalImage(id, imageInfo, anim)
                    }

                    override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
                        applyIntermediateImage(id, imageInfo)
                    }

                    fun applyIntermediateImage(id: String?, imageInfo: ImageInfo?) {

                    }

                    override fun onFailure(id: String?, throwable: Throwable?) {

                    }
                }
                if (getActivity() != null) {
                    // Loads the first image url as given, with no "sl" rewrite.
                    DraweeUtils.displayImage(getActivity(), iv_luntan_pic, ImageUtils.parseUri(elitetop[0].images!!.get(0)), iv_luntan_pic.getLayoutParams().width, iv_luntan_pic.getLayoutParams().height, null, null, false, 10, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, listener)
                }
            }
        }
        // The counters come from the same first topic as the text fields.
        tv_luntan_share_num.setText("" + elitetop[0].viewNum)
        tv_luntan_comment_num.setText("" + elitetop[0].replyNum)
        tv_luntan_good_num.setText("" + elitetop[0].upNum)
    }

    /**
     * animationLunTan is created in initluntanHeadAnimation, so this must not run before initView.
     */
    override fun startLunTanAnimation() {
        luntan_iv_animation.setVisibility(View.VISIBLE)
        animationLunTan.start()
    }

    /**
     * Hides the loading frames and stops the animation; start and stop are driven by the
     * presenter.
     */
    override fun stopLunTanAnimation() {
        luntan_iv_animation.setVisibility(View.GONE)
        animationLunTan.stop()

    }

    //获取论坛列表问题成功
    override fun getAnswerTipicSuccess(t: List<List<AnswerBean>>) {
        // An empty result returns early and leaves the previous list and adapter untouched.
        if (t.size == 0) {
            return
        }
        // answlist is cleared before rebuilding. Only a result with exactly two groups refills it,
        // with tag 0 for the first group and tag 1 for the second; one or three or more groups
        // leave it empty.
        answlist.clear()
        if (t.size > 0) {
            // For a size of 2, every answer from both groups is added in order.
            when (t.size) {
                2 -> {
                    for (bean in t[0]) {
                        var mb = MyAnswerBean(bean, 0)
                        answlist.add(mb)
                    }
                    for (bean in t[1]) {
                        var mb = MyAnswerBean(bean, 1)
                        answlist.add(mb)
                    }
                }
            }
        } else {
            for (bean in t[0]) {
                var mb = MyAnswerBean(bean, 0)
                answlist.add(mb)
            }
        }
        //缓存不变
        var sb = StringBuilder()
        // The signature is "id,replyNum,upNum,viewNum," per answer, so any change in ids or
        // counters changes it.
        for (ansewerBean in answlist) {
            sb.append(ansewerBean.bean!!.id)
            sb.append(",")
            sb.append(ansewerBean.bean!!.replyNum)
            sb.append(",")
            sb.append(ansewerBean.bean!!.upNum)
            sb.append(",")
            sb.append(ansewerBean.bean!!.viewNum)
            sb.append(",")
        }
        val newStrAnswer = sb.toString()
        val oldStrAnswer = CacheUtils.getStore(getMContext()).getString("answermd5")
        // The cached "answer" JSON is rewritten only when the signature changed or the sku just
        // changed.
        if (newStrAnswer != oldStrAnswer || haschangesku) {
            CacheUtils.getStore(getMContext()).remove("answer") //移除与这个 Key 关联的数据
            CacheUtils.getStore(getMContext()).putString("answer", Gson().toJson(answlist))
        }
        // The signature is always replaced, so the next call compares against this result.
        CacheUtils.getStore(getMContext()).remove("answermd5")
        CacheUtils.getStore(getMContext()).putString("answermd5", newStrAnswer)

        // A main entry with groupId other than 0 shows answers. ListUtils.paginate takes two per
        // page at lunTanPage.
        var mig = StorageUtils.getBigMainBean(getMContext())
        if (mig.groupId != 0) {//有加精话题
            // The adapter is replaced with one page each time, not appended to.
            var show = ListUtils.paginate(answlist, 2, lunTanPage)
            luntanAdapter.setData(show)
        } else {
            // With groupId 0, the list is emptied before paging, so the adapter receives an empty
            // page.
            answlist = ArrayList<MyAnswerBean>()
            var show = ListUtils.paginate(answlist, 2, lunTanPage)
            luntanAdapter.setData(show)
        }

        // More than two answers advance the page for the next load. Five answers at page 1 leave
        // lunTanPage at 2.
        if (answlist.size > 2) {
            lunTanPage++//只有下次网络加载时候才会到另一页
        }
        // Runs after the list is final, so a forum without answers can be counted as a failure.
        isChangeEliteVisible()
    }

    private fun isChangeEliteVisible() {
        // groupId > 0 means elite topics exist. If answlist is also empty, hideKjbView counts a
        // failure.
        var mig = StorageUtils.getBigMainBean(getMContext())
        if (mig.groupId > 0) {//有加精话题
            if (answlist.size <= 0) {//但是没有普通贴的时候
              hideKjbView()
            }
        } else {
            // Without elite topics (groupId <= 0), only the change-topic button is hidden.
            tv_change_elitetopic.setVisibility(View.GONE)
        }
    }

    override fun getAnswerTipicFail(message: String) {

        // Falls back to the "answer" JSON cached by getAnswerTipicSuccess. Any exception is
        // printed and ignored, which leaves the forum views as they were.
        try {
            // Reads through the CacheUtils.a store, while the success path writes through
            // CacheUtils.getStore.
            val lunTanStr = CacheUtils.a(mContext).a("answer")
            val listType = object : TypeToken<ArrayList<MyAnswerBean>>() {}.type
            val gson = Gson()
            answlist = gson.fromJson<ArrayList<MyAnswerBean>>(lunTanStr, listType)
            // When parsing yields a list, it is paged like the success path; otherwise hideKjbView
            // counts a failure.
            if (answlist != null) {

                val info: BigMainBean = StorageUtils.b(mContext)
                // Same groupId rule as the success path: a value other than 0 shows cached
                // answers, and 0 shows an empty page.
                if (info.groupId != 0) {
                    luntanAdapter.a(ListUtils.a(answlist, 2, lunTanPage))
                } else {
                    answlist = ArrayList()
                    luntanAdapter.a(ListUtils.a(answlist, 2, lunTanPage))
                }


                // Advances the page only when more than two cached answers exist.
                if (answlist.size > 2) {
                    lunTanPage++
                }
            } else {
                // No cache counts as one more forum failure.
                hideKjbView()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun hideKjbView() {
        // Every caller adds one failure. At 2 or more the forum block, the change button, the
        // divider and the head are hidden, and only the reload paths reset the count.
        luntanGoNet++//增加网络访问失败次数
        if (luntanGoNet >= 2) {//如果两个网络访问都失败则 不显示 key
            // Only hides views; showKjbView is what shows them again.
            rl_homeluntan!!.visibility = View.GONE
            tv_change_elitetopic.visibility = View.GONE
            val v: View = view!!.findViewById<View>(R.id.v_luntan_line)
            v.visibility = View.GONE
            luntanHeadView.visibility = View.GONE
        }
    }

    fun getVideoSuceess(list: List<VideoBean>) {

    }

    /**
     * The failure message is appended to the toast text.
     */
    fun getVideoFail(message: String) {
        showToast("获取视频列表失败" + message)
    }

    override fun findCourseListSuccess(list: List<VideoVo>, skuId: Int) {
        // A successful course load always restores the content and hides the no-network image.
        scroll_homefra.visibility = View.VISIBLE
        home_nonet_iv.visibility = View.GONE
        val builder = StringBuilder()
        for (videoVo in list) {
            // courseMap gains one entry per course; existing keys are overwritten and entries are
            // never removed.
            courseMap[videoVo.getCourseId().toString() + ""] = videoVo.getCourseId()
            builder.append(videoVo.getCourseId()).append(",")
        }

        // The signature is each course id followed by a comma: ids 3 and 8 give "3,8,".
        val md5 = builder.toString()
        // The per-sku cache "CourseListVo<skuId>" is rewritten only when the sku just changed or
        // the signature differs from "CourseListVomd5<skuId>".
        if (haschangesku || md5 != CacheUtils.a(mContext).a("CourseListVomd5$skuId")) {
            CacheUtils.a(mContext).d("CourseListVo$skuId")//删除老的数据
            CacheUtils.a(list, "CourseListVo$skuId", mContext)//存储新的数据

            // 1000 is posted only when the cached course list was rewritten.
            EventBus.a().d(MessageEvent(1000, null))
        }
        // The signature is stored every time, so an identical next result skips the rewrite.
        CacheUtils.a(mContext).d("CourseListVomd5$skuId")
        CacheUtils.a(md5, "CourseListVomd5$skuId", mContext)

    }

    override fun findCourseListFail(message: String) {

        // Looks up the cached list under the current "ssx_sku" value.
        val coureListJson = CacheUtils.a(mContext).a("CourseListVo" + SpUtils.b(activity as Context, "ssx_sku", 1) + "")
        // Cached JSON that parses keeps the content visible. An empty cache or a parse exception
        // shows the no-network image.
        if (!TextUtils.isEmpty(coureListJson)) {
            try {
                scroll_homefra.visibility = View.VISIBLE
                home_nonet_iv.visibility = View.GONE
                val listType = object : TypeToken<List<VideoVo>>() {}.type
                val gson = Gson()
                // The parsed list is not used further here; this line only checks that the cache
                // parses.
                gson.fromJson<List<VideoVo>>(coureListJson, listType) as MutableList<VideoVo>
            } catch (e: Exception) {
                // A cache that fails to parse is treated like no cache at all.
                showNoNet()
            }
        } else {
            showNoNet()
        }

    }

    /**
     * The no-network image replaces the whole scroll content, and tapping it retries through
     * onClick.
     */
    private fun showNoNet() {
        scroll_homefra.visibility = View.GONE
        home_nonet_iv.visibility = View.VISIBLE
    }

    /**
     * Shows the banner, keeps its data for the click handler, loads its image with the launcher
     * icon as the placeholder, and posts 1004.
     */
    override fun findBannerSuccess(advertisingVo: AdvertisingVo) {
        iv_home_adv.visibility = View.VISIBLE
        // The stored value is what the iv_home_adv click checks for null and passes to
        // AdvertisingUtils.
        this.advertisingVo = advertisingVo
        ImageLoader.b(mContext, iv_home_adv, advertisingVo.getImage(), R.drawable.ic_launcher)
        EventBus.a().d(MessageEvent(1004, null))
    }

    /**
     * A failed banner load hides the view. advertisingVo keeps its last value, but the hidden view
     * cannot be tapped.
     */
    override fun findBannerFail() {
        iv_home_adv.visibility = View.GONE
    }

    fun replaceTopFragment(fragment: Fragment) {
        // Replaces whatever is in fragment_layout. commit() runs asynchronously and throws
        // IllegalStateException if called after the state was saved.
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_layout, fragment)
        transaction.commit()
    }

    /**
     * Shows the inspiration title, divider and list together, then hands the categories to the
     * adapter.
     */
    override fun showLingGanView(t: List<PicCategories>) {
        rl_linggan_title!!.visibility = View.VISIBLE
        rv_linggan!!.visibility = View.VISIBLE
        v_linggan_t!!.visibility = View.VISIBLE
        // The categories are given to homeInspirationAdapter.a.
        homeInspirationAdapter.a(t)

    }

    override fun hidenLingGanView() {
        hidenLinggan()
    }

    /**
     * Hides the same three views that showLingGanView shows.
     */
    fun hidenLinggan() {
        v_linggan_t!!.visibility = View.GONE
        rl_linggan_title!!.visibility = View.GONE
        rv_linggan!!.visibility = View.GONE
    }

    lateinit var rv_luntan_fra: RecyclerView
    /**
     * 创建Fragment
     */
    companion object {
        /**
         * Returns a fresh fragment with no arguments; the sku is read from preferences in
         * onCreateView.
         */
        fun newInstance(): HomeNFrament {
            return HomeNFrament()
        }

        /**
         * Same as newInstance.
         */
        fun create(): HomeNFrament {
            return HomeNFrament()
        }
    }
}
