/*
 * Shows a learning report for one class and lets the user share it as an image. The class and
 * report beans come from the launching intent. initDataAfterView fills the visible header.
 * bindReport turns the report's per-category times into a segmented progress ring and a
 * two-per-row legend list. On share, prepareShareView fills a second layout held in `view` with
 * the same data, and imageHandler captures that layout and saves it as a PNG through the
 * presenter. The presenter then messages shareHandler, which opens a WeChat share sheet. initView
 * reads `view` and rlvNumInfo, so findView must run before it, and the presenter must exist before
 * any of these steps.
 */
package com.evdanix.ai_class.ui_new.report.view

import android.Manifest
import android.graphics.Typeface
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.sharesdk.framework.Platform
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.evdanix.ai_class.R
import com.evdanix.ai_class.entity.ClassLearnReportBean
import com.evdanix.ai_class.frame.AiClassFrameHelper
import com.evdanix.ai_class.frame.ClassListBean
import com.evdanix.ai_class.ui_new.report.model.NumInfo as ReportNumInfo
import com.evdanix.ai_class.ui_new.report.adapter.ReportNumInfoAdapter
import com.evdanix.ai_class.ui_new.report.adapter.ReportTabPagerAdapter
import com.evdanix.ai_class.ui_new.report.presenter.LearnReportPresenter
import com.evdanix.ai_class.view.CircularProgressView
import com.evdanix.common.AppChannelUtil
import com.evdanix.user.UserInfoHelper
import com.evdanix.library.utils.DensityUtil2
import com.evdanix.library.util.ImageLoader
import com.evdanix.library.share.ShareHelper
import com.evdanix.library.share.selfshare.ShareItem as SelfShareItem
import com.evdanix.library.share.selfshare.ShareBuilder
import com.evdanix.library.share.selfshare.ShareIcons as ShareChannel
import com.evdanix.library.share.selfshare.OnShareListener as ShareListener
import com.evdanix.tool_core.api.ReuseCoreApi
import com.evdanix.tool_core.base.BaseClickHelper
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.helper.ClickHelper
import com.evdanix.tool_core.helper.ContextHelper
import com.evdanix.tool_core.helper.PermissionHelper
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.utils.CollectionUtils
import com.evdanix.tool_core.utils.DateUtils2
import com.evdanix.tool_core.utils.NetworkUtils
import com.evdanix.ssx.lib_common.utils.UrlUtils
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.gyf.immersionbar.ImmersionBar
import com.shizhefei.view.indicator.IndicatorViewPager
import com.shizhefei.view.indicator.slidebar.LayoutBar
import com.shizhefei.view.indicator.slidebar.ScrollBar
import com.shizhefei.view.indicator.transition.OnTransitionTextListener
import java.util.concurrent.TimeUnit

/**
 * Hosts the report screen and also acts as the ReportView that receives the rank value through
 * showRank.
 */
class LearnReportActivity:DActivity(),ReportView{
    override fun getCreateViewLayoutId(): Int {return R.layout.ai_activity_banji_report}

    /**
     * These fields are looked up once in findView, and later methods assume they are already set.
     */
    lateinit var backImg: ImageView
    lateinit var shareImg: ImageView


    lateinit var rankLayout: ConstraintLayout
    lateinit var rankTxt: TextView
    lateinit var rankNum: TextView
    lateinit var registTime: TextView
    lateinit var userName: TextView
    lateinit var userHead: SimpleDraweeView
    lateinit var levelBadge: SimpleDraweeView
    lateinit var courseProgress: TextView
    lateinit var classProgress: TextView
    lateinit var studyProgress: TextView


    lateinit var rlvNumInfo : RecyclerView
    lateinit var studyTimeProgress: CircularProgressView


    /**
     * These four fields work together: the indicator and pager are bound through
     * viewPagerIndicator, whose adapter supplies the tab pages.
     */
    lateinit var moretabIndicator: MyScrollIndicatorView
    lateinit var moretabViewPager: ViewPager
    lateinit var viewPagerIndicator: IndicatorViewPager
    lateinit var indicatorAdapter: ReportTabPagerAdapter

    /**
     * This is the root of the shareable report card. It is filled by prepareShareView and rendered
     * to an image by the presenter.
     */
    lateinit var view: View


    /**
     * Both beans are nullable because getParcelableExtra returns null when the intent lacks the
     * key. Most screen content is skipped in that case.
     */
    private var classBean: ClassListBean? = null
    private var learnReportBean: ClassLearnReportBean? = null
    /**
     * This is the rank text copied onto the share card. It stays "0" until showRank runs and
     * becomes "未上榜" when the user is outside the top 50.
     */
    private var rankText = "0"
    private var sharing: Boolean = false
    private lateinit var presenter: LearnReportPresenter


    /**
     * The presenter's image save reports back here. what 1 means the file was written and the
     * share sheet can open; what 2 shows a failure toast. The path is rebuilt from the same file
     * name that imageHandler passes to saveShareImage, so the two names must stay equal.
     */
    val shareHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    val path = presenter.getSharePath() + "learnreport_share.png"
                    shareToPlatforms(path)
                }
                2 -> ToastHelper.show("分享失败")
            }
        }
    }

    /**
     * This handler reacts to any message without checking what, so the value 3 sent from
     * prepareShareView has no meaning of its own. Posting moves the capture to a later turn of the
     * main loop instead of running it inside the click handler.
     */
    private val imageHandler= object :Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The share card is captured at a fixed 414 by 717 dp, converted to pixels for the
            // current screen density.
            val width = CollectionUtils.dpToPx(414F)
            val heigth = CollectionUtils.dpToPx(717F)
            presenter.captureView(view, width, heigth)
            // The file name here must match the one shareHandler appends to getSharePath, or the
            // share sheet would point at a different file.
            presenter.saveShareImage(view, "learnreport_share.png",shareHandler)
        }
    }


    /**
     * This runs first in the setup sequence. It creates the presenter that every later step calls,
     * so nothing may use presenter before it.
     */
    override fun initDataBeforeView() {
        classBean = intent.getParcelableExtra("classBean")
        learnReportBean = intent.getParcelableExtra("learnReportBean")
        presenter = LearnReportPresenter(this)
        AiClassFrameHelper.getInstance().initAudioPlayer()
    }

    /**
     * Views are resolved from the inflated layout. The last two come from the activity's content
     * through findViewById.
     */
    override fun findView(inflateView: View, savedInstanceState: Bundle?) {
        backImg = inflateView.findViewById(R.id.ai_report_img_back)
        shareImg = inflateView.findViewById(R.id.ai_report_img_share)
        rankLayout = inflateView.findViewById(R.id.ai_report_cl_rank)
        rankTxt = inflateView.findViewById(R.id.ai_Report_tv_rank)
        rankNum = inflateView.findViewById(R.id.ai_report_tv_ranknum)
        registTime = inflateView.findViewById(R.id.ai_report_tv_time)
        userName = inflateView.findViewById(R.id.ai_report_tv_name)
        userHead = inflateView.findViewById(R.id.ai_report_sd_head)
        courseProgress = inflateView.findViewById(R.id.ai_report_tv_skp)
        classProgress = inflateView.findViewById(R.id.ai_report_tv_bjp)
        studyProgress = inflateView.findViewById(R.id.ai_report_tv_wxp)
        studyTimeProgress = inflateView.findViewById(R.id.ai_report_cp_progress)
        levelBadge = inflateView.findViewById(R.id.ai_sdv_rlevel_biaoshi)
        moretabIndicator = inflateView.findViewById(R.id.ai_report_moretab_indicator)
        moretabViewPager = inflateView.findViewById(R.id.ai_report_moretab_viewPager)
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // rebuild their fragments.
        moretabViewPager.offscreenPageLimit = 4
        viewPagerIndicator = IndicatorViewPager(moretabIndicator, moretabViewPager)
        // The share card is part of the activity's layout, so its children can be looked up under
        // `view` later.
        view = findViewById(R.id.ai_report_share)
        rlvNumInfo = findViewById(R.id.rlv_num_info)
    }

    /**
     * Nothing here runs when the intent carried no classBean. The header, report and tabs then
     * stay unfilled.
     */
    override fun initDataAfterView() {
        if (classBean != null) {
            // This starts the rank request. The rank views are set in showRank, not here.
            presenter.loadRank(classBean!!.classId)//获取排名
            presenter.loadUserHead(userHead)
            userName.text = UserInfoHelper.getUserName() ?: "我的名字"
            // The level code is fetched twice, once for the empty check and once for the URL. The
            // badge image loads only when the code is non-empty.
            if (!TextUtils.isEmpty(AppChannelUtil.getLevelCode(ContextHelper.getContext())))
                ImageLoader.load(ContextHelper.getContext(),levelBadge,Uri.parse(UrlUtils.getFullUrl(AppChannelUtil.getLevelCode(ContextHelper.getContext()))))

            // This counts calendar days inclusively and ignores sign. For example, a diff of 3 or
            // -3 shows 4, and a class starting today shows 1.
            val diffDays = Math.abs(DateUtils2.getDiffDays(classBean!!.classStartTime)) + 1
            registTime.text = baseContext.getString(R.string.ai_report_register_time, diffDays)


            // Binds the report that came with the intent. A null bean leaves the numeric views
            // untouched.
            bindReport(learnReportBean)

            val scrollBar = LayoutBar(applicationContext,R.layout.ai_view_learnreport_bar, ScrollBar.Gravity.BOTTOM_FLOAT)
            moretabIndicator.setScrollBar(scrollBar)
            indicatorAdapter = ReportTabPagerAdapter(supportFragmentManager,classBean!!)
            viewPagerIndicator.adapter = indicatorAdapter
            // The page-change listener only fires on later changes, so the tab shown first is
            // bolded here by hand.
            val textview = viewPagerIndicator.indicatorView.getItemView(moretabViewPager.currentItem) as TextView
            textview.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
    }

    /**
     * Loads the user's picture into the avatar on the share card. EmptyImageListener ignores every
     * load event, so loading succeeds or fails silently.
     */
    override fun initView(inflateView: View, savedInstanceState: Bundle?) {
        val simpleDraweeView = view.findViewById<SimpleDraweeView>(R.id.ai_v_sd_head1)
        ImageLoader.load(baseContext,simpleDraweeView,Uri.parse(UserInfoHelper.getPicUrl()), simpleDraweeView.layoutParams.width, simpleDraweeView.layoutParams.height,resources.getDrawable(R.drawable.ai_v489_ic_home_no_login1),resources.getDrawable(R.drawable.ai_v489_ic_home_no_login1),true,35,0,0, ScalingUtils.ScaleType.CENTER_CROP, EmptyImageListener())

        rlvNumInfo.layoutManager = LinearLayoutManager(this)
        // With nested scrolling off, the legend list moves with its scrolling parent instead of
        // scrolling on its own.
        rlvNumInfo.isNestedScrollingEnabled=false
    }

    override fun initListener() {
        // All three views route to onClick, which tells them apart by view id.
        ClickHelper.setOnClick(backImg, this)
        ClickHelper.setOnClick(shareImg, this)
        ClickHelper.setOnClick(rankLayout, this)
        // The selected tab uses the first color at 17sp and the others use the second color at
        // 15sp. The typeface is switched separately in the listener below.
        moretabIndicator.setOnTransitionListener((object : OnTransitionTextListener() {})
                .setColor(CollectionUtils.getColor(R.color.cl_13110f), CollectionUtils.getColor(R.color.cl_806242))
                .setSize(17F, 15F))
        viewPagerIndicator.setOnIndicatorPageChangeListener(object : IndicatorViewPager.OnIndicatorPageChangeListener {
            override fun onIndicatorPageChange(preItem: Int, currentItem: Int) {
                // preItem can be negative when there was no previous tab, so it is only reset when
                // it is a real index.
                if (preItem >= 0) {
                    val preItemView = viewPagerIndicator.indicatorView.getItemView(preItem) as TextView
                    preItemView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
                val currentItemView = viewPagerIndicator.indicatorView.getItemView(currentItem) as TextView
                currentItemView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Opening the rank page needs both a network connection and a non-null classBean.
            // Otherwise it shows a toast or does nothing.
            R.id.ai_report_cl_rank -> {
                if (NetworkUtils.isNetworkAvailable())
                    classBean?.let { presenter.openRank(this, it) }
                else ToastHelper.show("请连接网络后分享～", Toast.LENGTH_SHORT)
            }
            // Sharing starts only when the network is available. prepareShareView then chains into
            // the capture, save and share-sheet steps.
            R.id.ai_report_img_share -> {
                if (NetworkUtils.isNetworkAvailable()) {
                    sharing = false
                    prepareShareView()
                } else ToastHelper.show("请连接网络后分享～", Toast.LENGTH_SHORT)
            }
            R.id.ai_report_img_back -> {
                this.finish()
            }
        }
    }

    /**
     * The height is adjusted after the pager's next layout pass, because adjustViewPagerHeight
     * depends on measured sizes.
     */
    override fun onResume() {
        super.onResume()
        moretabViewPager.post {
            adjustViewPagerHeight()
        }
    }

    /**
     * Dropping queued messages keeps a pending capture or share sheet from running against a
     * destroyed activity. Threads already started by SharePermissionCallback are not affected.
     */
    override fun onDestroy() {
        super.onDestroy()
        shareHandler.removeCallbacksAndMessages(null)
        imageHandler.removeCallbacksAndMessages(null)
    }

    /**
     * A rank of 0 or above 50 counts as not ranked. In that case the "rank" label hides and both
     * the view and rankText read "未上榜". For example, 12 shows "12" and 51 shows "未上榜".
     */
    override fun showRank(rank: Long) {
        if (rank==0L||rank > 50L){
            rankTxt.visibility = View.GONE
            rankNum.text = "未上榜"
            rankText = "未上榜"
        }else{
            rankTxt.visibility = View.VISIBLE
            rankText = rank.toString()
            rankNum.text = rank.toString()
        }
    }

    /**
     * Fills the on-screen report and stores the bean so prepareShareView can reuse it. A null
     * argument changes nothing.
     */
    fun bindReport(u: ClassLearnReportBean?) {
        if (u != null) {
            learnReportBean = u
            courseProgress.text = classBean?.process.toString()
            classProgress.text = u.classAvg.toString()
            studyProgress.text = u.myRateOfLearn.toString()

            // Totals of 10000 or more are capped at the display text "9999+". Smaller values go
            // through presenter.formatHours.
            if (u.myTotalTime >= 10000)
                (this.findViewById<TextView>(R.id.ai_report_tv_totaltime)).text = "9999+"
            else
                (this.findViewById<TextView>(R.id.ai_report_tv_totaltime)).text = presenter.formatHours(u.myTotalTime)
            (this.findViewById<TextView>(R.id.ai_report_tv_totaltimeu)).text = "小时"

            // progressDatas and progressColors are parallel lists for the ring, one entry per
            // segment. Each color entry is an end-start-end gradient. numTxt holds the flat legend
            // entries, and numList holds them grouped into rows.
            val progressDatas = ArrayList<Float>()
            val progressColors = ArrayList<List<Int>>()
            val numTxt = ArrayList<ReportNumInfo>()
            val numList = ArrayList<List<ReportNumInfo>>()
            // Each category adds a ring segment only when its value is positive. The first four
            // add a legend entry when the value is at least 0, and the last three always add one.
            // For example, live 0 and replay 2 produce a ring with only the replay slice but a
            // legend listing both.
            if (u.myLRequiredCoursesTime > 0) {
                progressDatas.add(u.myLRequiredCoursesTime)
                progressColors.add(arrayOf(ContextCompat.getColor(this, R.color.cl_living_course_end),
                        ContextCompat.getColor(this, R.color.cl_living_course_start),
                        ContextCompat.getColor(this, R.color.cl_living_course_end)).asList())
            }
            if (u.myLRequiredCoursesTime >= 0) {
                val color1 = ContextCompat.getColor(this, R.color.cl_living_course_tip)
                val count1 = "直播课程 " +presenter.formatHours(u.myLRequiredCoursesTime)+ " 小时"
                numTxt.add(ReportNumInfo(color1, count1))
            }
            if (u.myRRequiredCoursesTime > 0) {
                progressDatas.add(u.myRRequiredCoursesTime)
                progressColors.add(arrayOf(ContextCompat.getColor(this, R.color.cl_replay_course_end),
                        ContextCompat.getColor(this, R.color.cl_replay_course_start),
                        ContextCompat.getColor(this, R.color.cl_replay_course_end)).asList())
            }
            if (u.myRRequiredCoursesTime >= 0) {
                val color2 = ContextCompat.getColor(this, R.color.cl_replay_course_tip)
                val count2 = "回放课程 " + presenter.formatHours(u.myRRequiredCoursesTime)  + " 小时"
                numTxt.add(ReportNumInfo(color2, count2))
            }
            if (u.myVRequiredCoursesTime > 0) {
                progressDatas.add(u.myVRequiredCoursesTime)
                progressColors.add(arrayOf(ContextCompat.getColor(this, R.color.cl_video_course_end),
                        ContextCompat.getColor(this, R.color.cl_video_course_start),
                        ContextCompat.getColor(this, R.color.cl_video_course_end)).asList())
            }
            if (u.myVRequiredCoursesTime >= 0) {
                val color3 = ContextCompat.getColor(this, R.color.cl_video_course_tip)
                val count3 = "视频课程 " + presenter.formatHours(u.myVRequiredCoursesTime)  + " 小时"
                numTxt.add(ReportNumInfo(color3, count3))
            }
            if (u.myMRequiredCoursesTime > 0) {
                progressDatas.add(u.myMRequiredCoursesTime)
                progressColors.add(arrayOf(ContextCompat.getColor(this, R.color.cl_audio_course_end),
                        ContextCompat.getColor(this, R.color.cl_audio_course_start),
                        ContextCompat.getColor(this, R.color.cl_audio_course_end)).asList())
            }
            if (u.myMRequiredCoursesTime >= 0) {
                val color4 = ContextCompat.getColor(this, R.color.cl_audio_course_tip)
                val count4 = "音频课程 " +presenter.formatHours(u.myMRequiredCoursesTime)+ " 小时"
                numTxt.add(ReportNumInfo(color4, count4))
            }
            if (u.myHomeTime > 0) {
                progressDatas.add(u.myHomeTime)
                progressColors.add(arrayOf(ContextCompat.getColor(this, R.color.cl_home_work_end),
                        ContextCompat.getColor(this, R.color.cl_home_work_start),
                        ContextCompat.getColor(this, R.color.cl_home_work_end)).asList())
            }
            // Homework, question bank and free video always get a legend entry, whatever their
            // value.
            val color5 = ContextCompat.getColor(this, R.color.cl_home_work_tip)
            val count5 = "家庭作业 " + presenter.formatHours(u.myHomeTime)  + " 小时"
            numTxt.add(ReportNumInfo(color5, count5))
            if (u.myTikuTime > 0) {
                progressDatas.add(u.myTikuTime)
                progressColors.add(arrayOf(ContextCompat.getColor(this, R.color.cl_online_qbank_end),
                        ContextCompat.getColor(this, R.color.cl_online_qbank_start),
                        ContextCompat.getColor(this, R.color.cl_online_qbank_end)).asList())
            }
            val color6 = ContextCompat.getColor(this, R.color.cl_online_qbank_tip)
            val count6 = "在线题库 " + presenter.formatHours(u.myTikuTime)  + " 小时"
            numTxt.add(ReportNumInfo(color6, count6))
            if (u.myFreeVideoTime > 0) {
                progressDatas.add(u.myFreeVideoTime)
                progressColors.add(arrayOf(ContextCompat.getColor(this, R.color.cl_online_video_end),
                        ContextCompat.getColor(this, R.color.cl_online_video_start),
                        ContextCompat.getColor(this, R.color.cl_online_video_end)).asList())
            }
            val color7 = ContextCompat.getColor(this, R.color.cl_online_video_tip)
            val count7 = "在线视频 " + presenter.formatHours(u.myFreeVideoTime) + " 小时"
            numTxt.add(ReportNumInfo(color7, count7))

            //每两项合成一行，单出的最后一项独占一行
            for ((i, reportnuminfo) in numTxt.withIndex()) {
                // Odd indices close a pair with the previous entry, and a final even index stands
                // alone. With 7 entries this gives rows (0,1), (2,3), (4,5) and (6). With 6
                // entries there are three pairs and no single row.
                if (i > 0 && i % 2 != 0) {
                    numList.add(listOf(numTxt[i - 1], reportnuminfo))
                } else if (i == numTxt.size - 1) numList.add(listOf(reportnuminfo))
            }

            //设置进度环
            studyTimeProgress.setData(progressDatas, progressColors)
            // A new adapter is created on every call, replacing the previous rows.
            rlvNumInfo.adapter = ReportNumInfoAdapter(this,numList)
        }
    }

    /**
     * Dark status bar icons on the given bar color, with fitsSystemWindows off so the layout draws
     * under the status bar.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.cl_13110f).fitsSystemWindows(false).keyboardEnable(false).init()
    }

    /**
     * The pager height is set to the screen height minus 90dp, both in pixels. For example, a
     * 1920px screen at density 3 gives 1920 - 270 = 1650.
     */
    fun adjustViewPagerHeight() {
        //调整ViewPager的高度
        val params = moretabViewPager.layoutParams
        // defaultDisplay.height returns the display height in pixels.
        val screenHeight = this.windowManager.defaultDisplay.height
        // Until the study layout exists and has a measured height, the method reschedules itself
        // every 300 ms. The height is only applied once measurement has happened, and there is no
        // retry limit.
        if (this.findViewById<CoordinatorLayout>(R.id.ai_report_cl_study) == null || this.findViewById<CoordinatorLayout>(R.id.ai_report_cl_study).measuredHeight <= 0)
            ClickHelper.delay(TimeUnit.MILLISECONDS, 300,null,object : BaseClickHelper.DelayListener {
                override fun onDelay(time: Long?) {
                    adjustViewPagerHeight()
                }
            })
        else {
            params.height = screenHeight - DensityUtil2.dip2px(this, 90f)
            moretabViewPager.layoutParams = params
        }
    }

    /**
     * Forwards final images to onImageSetAnimated and intermediate images to onImageSetData. Both
     * are empty, as are the failure, release and submit callbacks, so every event is ignored.
     */
    private class EmptyImageListener : ControllerListener<ImageInfo> {
        override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
            onImageSetAnimated(id, imageInfo, animatable)
        }
        override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
            onImageSetData(id, imageInfo)
        }

        open fun onImageSetData(id: String?, imageInfo: ImageInfo?) {}

        open fun onImageSetAnimated(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {}

        override fun onFailure(id: String?, throwable: Throwable?) {}

        override fun onIntermediateImageFailed(id: String?, throwable: Throwable?) {}

        override fun onRelease(id: String?) {}

        override fun onSubmit(id: String?, callerContext: Any?) {}
    }

    /**
     * Repeats bindReport's steps against the share card, and then requests the capture. Both beans
     * must be present; otherwise only a "no data to share" toast appears.
     */
    fun prepareShareView(){
        if (learnReportBean != null && classBean != null) {

            // Which categories appear on the ring and legend, and how the legend pairs into rows,
            // follow the same rules as bindReport, so both views show the same breakdown.
            val u = learnReportBean!!
            view.findViewById<TextView>(R.id.ai_v_tv_name).text = UserInfoHelper.getUserName() ?: "我的名字"
            val diffDays = Math.abs(DateUtils2.getDiffDays(classBean!!.classStartTime)) + 1
            view.findViewById<TextView>(R.id.ai_v_tv_time).text = baseContext.getString(R.string.ai_report_register_time, diffDays)
            // Rank visibility is decided from the text showRank put in rankNum, so showRank's
            // label and this comparison must use the same string.
            if (rankNum.text.toString().equals("未上榜"))
                view.findViewById<TextView>(R.id.ai_v_tv_rank).visibility = View.GONE
            else view.findViewById<TextView>(R.id.ai_v_tv_rank).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.ai_v_tv_ranknum).text = rankText
            view.findViewById<TextView>(R.id.ai_v_tv_skp).text = classBean?.process.toString()
            view.findViewById<TextView>(R.id.ai_v_tv_bjp).text = u.classAvg.toString()
            view.findViewById<TextView>(R.id.ai_v_tv_wxp).text = u.myRateOfLearn.toString()

            if (u.myTotalTime >= 10000)
                view.findViewById<TextView>(R.id.ai_v_tv_totaltime).text = "9999+"
            else
                view.findViewById<TextView>(R.id.ai_v_tv_totaltime).text = presenter.formatHours(u.myTotalTime)
            view.findViewById<TextView>(R.id.ai_v_tv_totaltimeu).text = "小时"

            val progressDatas = ArrayList<Float>()
            val progressColors = ArrayList<List<Int>>()
            val numTxt = ArrayList<ReportNumInfo>()
            val numList = ArrayList<List<ReportNumInfo>>()
            if (u.myLRequiredCoursesTime > 0) {
                progressDatas.add(u.myLRequiredCoursesTime)
                progressColors.add(arrayOf(ContextCompat.getColor(this, R.color.cl_living_course_end),
                        ContextCompat.getColor(this, R.color.cl_living_course_start),
                        ContextCompat.getColor(this, R.color.cl_living_course_end)).asList())
            }
            if (u.myLRequiredCoursesTime >= 0) {
                val color1 = ContextCompat.getColor(this, R.color.cl_living_course_tip)
                val count1 = "直播课程 "+ presenter.formatHours(u.myLRequiredCoursesTime)  + " 小时"
                numTxt.add(ReportNumInfo(color1, count1))
            }
            if (u.myRRequiredCoursesTime > 0) {
                progressDatas.add(u.myRRequiredCoursesTime)
                progressColors.add(arrayOf(ContextCompat.getColor(this, R.color.cl_replay_course_end),
                        ContextCompat.getColor(this, R.color.cl_replay_course_start),
                        ContextCompat.getColor(this, R.color.cl_replay_course_end)).asList())
            }
            if (u.myRRequiredCoursesTime >= 0) {
                val color2 = ContextCompat.getColor(this, R.color.cl_replay_course_tip)
                val count2 = "回放课程 " + presenter.formatHours(u.myRRequiredCoursesTime) + " 小时"
                numTxt.add(ReportNumInfo(color2, count2))
            }
            if (u.myVRequiredCoursesTime > 0) {
                progressDatas.add(u.myVRequiredCoursesTime)
                progressColors.add(arrayOf(ContextCompat.getColor(this, R.color.cl_video_course_end),
                        ContextCompat.getColor(this, R.color.cl_video_course_start),
                        ContextCompat.getColor(this, R.color.cl_video_course_end)).asList())
            }
            if (u.myVRequiredCoursesTime >= 0) {
                val color3 = ContextCompat.getColor(this, R.color.cl_video_course_tip)
                val count3 = "视频课程 " +presenter.formatHours(u.myVRequiredCoursesTime)  + " 小时"
                numTxt.add(ReportNumInfo(color3, count3))
            }
            if (u.myMRequiredCoursesTime > 0) {
                progressDatas.add(u.myMRequiredCoursesTime)
                progressColors.add(arrayOf(ContextCompat.getColor(this, R.color.cl_audio_course_end),
                        ContextCompat.getColor(this, R.color.cl_audio_course_start),
                        ContextCompat.getColor(this, R.color.cl_audio_course_end)).asList())
            }
            if (u.myMRequiredCoursesTime >= 0) {
                val color4 = ContextCompat.getColor(this, R.color.cl_audio_course_tip)
                val count4 = "音频课程 "  +presenter.formatHours(u.myMRequiredCoursesTime) + " 小时"
                numTxt.add(ReportNumInfo(color4, count4))
            }
            if (u.myHomeTime > 0) {
                progressDatas.add(u.myHomeTime)
                progressColors.add(arrayOf(ContextCompat.getColor(this, R.color.cl_home_work_end),
                        ContextCompat.getColor(this, R.color.cl_home_work_start),
                        ContextCompat.getColor(this, R.color.cl_home_work_end)).asList())
            }
            val color5 = ContextCompat.getColor(this, R.color.cl_home_work_tip)
            val count5 = "家庭作业 "  +presenter.formatHours(u.myHomeTime) + " 小时"
            numTxt.add(ReportNumInfo(color5, count5))
            if (u.myTikuTime > 0) {
                progressDatas.add(u.myTikuTime)
                progressColors.add(arrayOf(ContextCompat.getColor(this, R.color.cl_online_qbank_end),
                        ContextCompat.getColor(this, R.color.cl_online_qbank_start),
                        ContextCompat.getColor(this, R.color.cl_online_qbank_end)).asList())
            }
            val color6 = ContextCompat.getColor(this, R.color.cl_online_qbank_tip)
            val count6 = "在线题库 "  +presenter.formatHours(u.myTikuTime) + " 小时"
            numTxt.add(ReportNumInfo(color6, count6))
            if (u.myFreeVideoTime > 0) {
                progressDatas.add(u.myFreeVideoTime)
                progressColors.add(arrayOf(ContextCompat.getColor(this, R.color.cl_online_video_end),
                        ContextCompat.getColor(this, R.color.cl_online_video_start),
                        ContextCompat.getColor(this, R.color.cl_online_video_end)).asList())
            }
            val color7 = ContextCompat.getColor(this, R.color.cl_online_video_tip)
            val count7 = "在线视频 "  +presenter.formatHours(u.myFreeVideoTime) + " 小时"
            numTxt.add(ReportNumInfo(color7, count7))
            //每两项合成一行，单出的最后一项独占一行
            for ((i, reportnuminfo) in numTxt.withIndex()) {
                if (i > 0 && i % 2 != 0) {
                    numList.add(listOf(numTxt[i - 1], reportnuminfo))
                } else if (i == numTxt.size - 1) numList.add(listOf(reportnuminfo))
            }
            //设置进度环
            view.findViewById<CircularProgressView>(R.id.ai_v_cp_progress).setData(progressDatas, progressColors)
            // The share card has its own legend list. It is configured on each share, unlike the
            // on-screen one set up in initView.
            val rlvNumInfo = view.findViewById<RecyclerView>(R.id.rlv_share_num_info)
            rlvNumInfo.layoutManager = LinearLayoutManager(this)
            rlvNumInfo.isNestedScrollingEnabled=false
            rlvNumInfo.adapter =ReportNumInfoAdapter(this,numList)
            // Sending to imageHandler queues the capture and save behind the bindings done above,
            // rather than doing them inside the click.
            imageHandler.sendEmptyMessage(3)
        } else {
            ToastHelper.show("暂无分享数据")
        }
    }

    /**
     * Offers two share targets, WeChat friends and WeChat Moments, both sharing the saved image
     * file path.
     */
    private fun shareToPlatforms(path: String) {
        val items = ArrayList<SelfShareItem>()
        items.add(SelfShareItem("微信好友", ShareChannel.WECHAT, Wechat.NAME, null))
        items.add(SelfShareItem("朋友圈", ShareChannel.WECHAT_MOMENTS, WechatMoments.NAME, null))
        ShareHelper.showShare(this,ShareBuilder()
                .setImageUrl(path)
                .setPlatforms(items)
                .setOnShareListener(object : ShareListener{
                    // Each share action requests both storage permissions again. The result goes
                    // to a new SharePermissionCallback.
                    override fun onShare(platform: Platform?, params: Platform.ShareParams?) {
                        PermissionHelper.requestPermissions(baseContext,SharePermissionCallback(), Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                }))
    }




    /**
     * On success it starts a background thread. On denial it shows a toast and makes no task call.
     */
    private class SharePermissionCallback : PermissionHelper.PermissionCallback {
        override fun success() {
            ShareDelayThread().start()
        }

        override fun fail(permissions: List<String>) {
            ToastHelper.show("权限获取失败")
        }

        /**
         * Waits 3 seconds off the main thread, then calls ReuseCoreApi.completeTasks with the user
         * id and the values 4 and -1. If the sleep is interrupted, the same call still runs, so
         * the call is made either way.
         */
        private class ShareDelayThread : Thread() {
            override fun run() {
                super.run()
                try {
                    Thread.sleep(3000)
                    ReuseCoreApi.completeTasks(UserInfoHelper.getUserId(), 4, -1)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    ReuseCoreApi.completeTasks(UserInfoHelper.getUserId(), 4, -1)
                }

            }
        }
    }

}
