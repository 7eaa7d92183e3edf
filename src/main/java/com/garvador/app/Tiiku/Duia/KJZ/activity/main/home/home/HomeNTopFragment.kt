/*
 * Drives the top of a home tab for the subject at this fragment's position: four entry buttons, a
 * featured course cover, a list of practice papers with an unresolved-mistake count, and an exam
 * countdown. onCreateView registers with EventBus and resolves subjectId, then onActivityCreated
 * binds views, loads data and wires listeners, in that order, because the lateinit views must
 * exist before anything touches them. QbankApi calls report to inline Observers that update views
 * on success and fall back to StorageUtils caches on error, and successful results are written
 * back to those caches. EventBus messages 1000, 1004 and 1010 rerun parts of the load, and
 * AppConfig.a switches layouts and routes, with value 12 replacing the question-bank entry.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.evdanix.c.a.e_2 as ScreenUtils
import com.evdanix.duiba.kjb_lib.c.e_2 as KjbLauncher
import com.evdanix.g.a_2 as AppConfig
import com.evdanix.onlineconfig.a.c_2 as OnlineConfigAgent
import com.evdanix.qbankbase.a.d_2 as QbankHelper
import com.evdanix.qbankbase.a.e_2 as QbankApi
import com.evdanix.qbankbase.bean.ASList
import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.PaperList
import com.evdanix.qbankbase.bean.Subject
import com.evdanix.qbankbase.bean.UserSubjectStatistics
import com.evdanix.qbankbase.d.i as DateUtils
import com.evdanix.qbankbase.ui.qbanklist.QbankSpecialPracticeLiv2Activity
import com.evdanix.suishenxue.a.a_2 as ExamPushUtils
import com.evdanix.teacher.view.NoticeDialog
import com.evdanix.video.bean.UserVideoInfo
import com.evdanix.video.utils.s as VideoUtils
import com.evdanix.xn.c_2 as XnHelper
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garvador.app.Tiiku.Duia.KJZ.R
import com.garvador.app.Tiiku.Duia.KJZ.a.b_2 as SSXCache
import com.garvador.app.Tiiku.Duia.KJZ.activity.inspiration.InspirationHomeActivity
import com.garvador.app.Tiiku.Duia.KJZ.adapters.f_2 as HomeQbankAdapter
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseFragment
import com.garvador.app.Tiiku.Duia.KJZ.bean.MessageEvent
import com.garvador.app.Tiiku.Duia.KJZ.bean.SubjectVo
import com.garvador.app.Tiiku.Duia.KJZ.bean.VideoVo
import com.garvador.app.Tiiku.Duia.KJZ.c.ad as SpUtils
import com.garvador.app.Tiiku.Duia.KJZ.c.ae as WebUtils
import com.garvador.app.Tiiku.Duia.KJZ.c.af as StorageUtils
import com.garvador.app.Tiiku.Duia.KJZ.c.e_2 as TimeUtils
import com.garvador.app.Tiiku.Duia.KJZ.c.h as ImageUtils
import com.garvador.app.Tiiku.Duia.KJZ.c.i as ImageLoader
import com.garvador.app.Tiiku.Duia.KJZ.c.p as UserUtils
import com.garvador.app.Tiiku.Duia.KJZ.c.z as ViewUtils
import com.garvador.app.Tiiku.Duia.KJZ.dialog.a_2 as LoginPromptDialog
import com.garvador.app.Tiiku.Duia.KJZ.view.RecyclerViewBanner
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.MobclickAgent

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.c_2 as EventBus

/**
 * View members are lateinit and bound only in initView, so none may be read before
 * onActivityCreated has run; position and subjectId are the state that nearly every loader and
 * click handler reads.
 */
class HomeNTopFragment : BaseFragment(){

    /**
     * Root view returned by onCreateView; every findViewById in initView searches it.
     */
    lateinit var mView : View
    /**
     * Index into the list from StorageUtils.d, read from the "position" argument; it is also put
     * into the video list intents as an extra.
     */
    var position: Int=0
    //视频
    lateinit var ll_video_layout: LinearLayout //视频根控件
    lateinit var rl_top_video: RelativeLayout //视频部分根控件
    lateinit var tv_home_top_video_title: TextView //视频文字
    lateinit var iv_adv: SimpleDraweeView //广告banner
    lateinit var rl_homevideo: RelativeLayout //视频课
    lateinit var rl_homeliving: RelativeLayout //跟着直播学
    lateinit var rl_homeqbank: RelativeLayout //跟着题库学
    lateinit var rl_homekjb: RelativeLayout //会计帮
    lateinit var sv_homekjb: SimpleDraweeView //会计帮icon
    lateinit var sv_homeqbank: SimpleDraweeView //题库icon
    /**
     * Zero means no subject was resolved for this position, which hides the question-bank parts
     * and skips their requests.
     */
    var subjectId:Int = 0 //题库科目ID
    lateinit var rc_video:RecyclerViewBanner //视频轮播
    lateinit var ll_video_all:LinearLayout //视频全部点击
    lateinit var tv_video_all:TextView //视频全部内容
    //题库
    lateinit var rl_qbank_error:RelativeLayout //题库错题根布局
    lateinit var tv_qbank_error_num:TextView //题库错题显示
    lateinit var rl_qbank_special:RecyclerView //题库题库内容
    lateinit var tv_qbank_all:TextView //全部题库
    lateinit var ll_qbank_all:LinearLayout
    lateinit var rl_replace:RelativeLayout //内容控件
    lateinit var v_place:View //占位控件
    lateinit var rl_exam:RelativeLayout //规划师控件
    lateinit var ll_main:LinearLayout //最外层控件
    lateinit var tv_how_todo:TextView //如何高效学习
    lateinit var tv_test_date:TextView //距考试天数
    lateinit var tv_qbank_countdate_text: TextView //考试天数提示文字
    lateinit var rl_test_date: RelativeLayout //考试日期的控件
    /**
     * Filled by initHomeTop from online config and handed to WebUtils.a when rl_homeliving is
     * tapped.
     */
    var url: String = ""
    lateinit var homeQbankAdapter: HomeQbankAdapter
    lateinit var tv_btn_text3:TextView
    /**
     * Course opened when iv_adv is tapped; set by setBannerDate and null until a non-empty course
     * list has arrived.
     */
    var videoVo: VideoVo? = null
    lateinit var tv_home_top_qbank_title:TextView
    /**
     * Defaults to a no-op lambda; replaced through setViewHeightChangeListener.
     */
    var onViewHeightChangeListener: (Int) -> Any = {}

    fun setViewHeightChangeListener(listener: (Int) -> Any) {
        onViewHeightChangeListener = listener
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Registered here and unregistered in onDestroyView, so each view lifetime holds one
        // registration and onEvent receives MessageEvent posts.
        EventBus.a().a(this)
        // A bundle without the "position" key reads as 0, which selects the first subject entry.
        position = arguments.getInt("position")
        // Runs before any loader, since they all branch on subjectId.
        initSubjectId()
        mView = inflater?.inflate(R.layout.fragment_home_n_top, container, false)!!
        return mView
    }

    /**
     * Maps position to the tikuSubjectId of the matching entry; an out-of-range position, e.g. 3
     * against a two-entry list, yields 0.
     */
    private fun initSubjectId() {
        subjectId = if (position < StorageUtils.d(mContext).size) {
            StorageUtils.d(mContext)[position].tikuSubjectId
        } else {
            0
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.a().c(this)
    }

    @Subscribe
    fun onEvent(event: MessageEvent) {
        // Message 1000 reloads the course cover and, for AppConfig.a 12, reapplies the inspiration
        // icons; 1004 re-resolves the subject and reloads papers, mistakes and countdown; 1010
        // re-evaluates the top entries; any other code is ignored.
        if (event.what == 1000) {

            initVideoData()
            if (AppConfig.a==12){
                parseLingGanTopIcon()
            }
        } else if(event.what == 1004){
            //刷新科目、专项和考试天数
            initSubjectId()
            initQbankData()
            initDayNum()
        }else if(event.what == 1010){
            initHomeTop()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initView must come first because initData and initListener use the views it binds.
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        rl_exam = mView.findViewById(R.id.rl_exam) as RelativeLayout
        v_place =mView.findViewById(R.id.v_place)
        rl_replace =mView.findViewById(R.id.rl_replace) as RelativeLayout
        tv_video_all =mView.findViewById(R.id.tv_video_all) as TextView
        ViewUtils.a(tv_video_all)
        tv_qbank_all =mView.findViewById(R.id.tv_qbank_all) as TextView
        ViewUtils.a(tv_qbank_all)
        tv_home_top_video_title= mView.findViewById(R.id.tv_home_top_video_title) as TextView
        ViewUtils.a(tv_home_top_video_title)
        tv_home_top_qbank_title= mView.findViewById(R.id.tv_home_top_qbank_title) as TextView
        ViewUtils.a(tv_home_top_qbank_title)
        iv_adv =mView.findViewById(R.id.iv_adv) as SimpleDraweeView
        ll_video_layout =mView.findViewById(R.id.ll_video_layout) as LinearLayout
        rl_top_video =mView.findViewById(R.id.rl_top_video) as RelativeLayout
        rl_test_date =mView.findViewById(R.id.rl_test_date) as RelativeLayout
        tv_qbank_countdate_text =mView.findViewById(R.id.tv_qbank_countdate_text) as TextView
        ll_main =mView.findViewById(R.id.ll_main) as LinearLayout
        tv_test_date =mView.findViewById(R.id.tv_test_date) as TextView
        tv_how_todo =mView.findViewById(R.id.tv_how_todo) as TextView
        ViewUtils.a(tv_how_todo)
        ll_video_all =mView.findViewById(R.id.ll_video_all) as LinearLayout
        rc_video =mView.findViewById(R.id.rc_video) as RecyclerViewBanner
        rl_homevideo =mView.findViewById(R.id.rl_homevideo) as RelativeLayout
        rl_homeliving =mView.findViewById(R.id.rl_homeliving) as RelativeLayout
        rl_homeqbank =mView.findViewById(R.id.rl_homeqbank) as RelativeLayout
        rl_homekjb =mView.findViewById(R.id.rl_homekjb) as RelativeLayout
        tv_btn_text3=mView.findViewById(R.id.tv_btn_text3) as TextView
        sv_homeqbank =mView.findViewById(R.id.sv_homeqbank) as SimpleDraweeView
        sv_homekjb =mView.findViewById(R.id.sv_homekjb) as SimpleDraweeView
        ll_qbank_all =mView.findViewById(R.id.ll_qbank_all) as LinearLayout
        rl_qbank_error =mView.findViewById(R.id.rl_qbank_error) as RelativeLayout
        tv_qbank_error_num =mView.findViewById(R.id.tv_qbank_error_num) as TextView
        rl_qbank_special =mView.findViewById(R.id.rl_qbank_special) as RecyclerView
        // The paper list is laid out once here; getSpecialTest and getChapterList later refill the
        // same adapter through homeQbankAdapter.a.
        val manager = LinearLayoutManager(mContext)
        manager.orientation=LinearLayoutManager.VERTICAL
        manager.isSmoothScrollbarEnabled=true
        manager?.isAutoMeasureEnabled=true
        rl_qbank_special.layoutManager = manager
        rl_qbank_special.setHasFixedSize(true)
        rl_qbank_special.isNestedScrollingEnabled=false //禁止滚动
        homeQbankAdapter = HomeQbankAdapter()
        rl_qbank_special.adapter = homeQbankAdapter
        rl_qbank_special.isFocusable=false
        // Cover size is 90% of ScreenUtils.b(mContext) wide and 0.57 of that width high, e.g. 1080
        // gives 972 by 554.
        val params = iv_adv.layoutParams
        params.width = (ScreenUtils.b(mContext) * 0.9f).toInt()
        params.height = (params.width * 0.57f).toInt()
        iv_adv.layoutParams=params

        // Each of the four entries gets a quarter of ViewUtils.a(mActivity), e.g. 1080 gives 270
        // each.
        val l=rl_homevideo.layoutParams as LinearLayout.LayoutParams
        l.width=ViewUtils.a(mActivity)/4
        rl_homevideo.layoutParams=l
        val l1=rl_homeliving.layoutParams as LinearLayout.LayoutParams
        l1.width=ViewUtils.a(mActivity)/4
        rl_homeliving.layoutParams=l1
        val l2=rl_homeqbank.layoutParams as LinearLayout.LayoutParams
        l2.width=ViewUtils.a(mActivity)/4
        rl_homeqbank.layoutParams=l2
        val l3=rl_homekjb.layoutParams as LinearLayout.LayoutParams
        l3.width=ViewUtils.a(mActivity)/4
        rl_homekjb.layoutParams=l3
        // For AppConfig.a 12 the inspiration layout is applied right after binding; onEvent 1000
        // applies it again later.
        if (AppConfig.a==12){

            parseLingGanTopIcon()

        }
    }

    /**
     * 灵感打卡处理头部icon
     */
    fun parseLingGanTopIcon(){
        // Replaces the question-bank area: hides the papers and the planner block, relabels the
        // third entry and swaps the third and fourth entry icons; when "ssx_sku" reads 753 the
        // third entry is hidden outright.
        hideQbank()
        rl_exam.visibility = View.GONE
        tv_btn_text3.setText("灵感")
        sv_homekjb.setImageURI(ImageUtils.a(R.drawable.home_sjj_luntan))
        sv_homeqbank.setImageURI(ImageUtils.a(R.drawable.home_sjj_linggan))
        if (SpUtils.b(getMContext(), "ssx_sku",1)==753) {
            rl_homeqbank.visibility = View.GONE
        }
    }

    /**
     * First load on view creation; onEvent 1004 and 1010 rerun subsets of these three later.
     */
    private fun initData(){
        initDayNum()
        initQbankData()
        initHomeTop()
    }
    private fun initQbankData(){
        // AppConfig.a 12 skips the whole question-bank block and keeps what parseLingGanTopIcon
        // set.
        if (AppConfig.a!=12) {
            if (subjectId != 0) {
                v_place.visibility = View.VISIBLE
                rl_replace.visibility = View.VISIBLE
                Log.e("bbbbbbbbbbb","visibility"+subjectId)
                // AppConfig.a 19 requests special practice papers and every other value requests
                // chapter papers; both fill the same adapter and cache slot.
                if (AppConfig.a==19){
                    getSpecialTest() //请求专项练习
                }else{
                    getChapterList() //请求章节练习
                }
                // Course data is loaded in both branches, so the cover refreshes even when no
                // subject is set.
                initVideoData()
            } else {
                hideQbank() //题库隐藏
                Log.e("bbbbbbbbbbb","gone"+subjectId)
                initVideoData()
            }
            // Fetches per-module statistics for the subject to total the unresolved mistakes; an
            // error is ignored and leaves rl_qbank_error as it was.
            if (subjectId != 0) {
                QbankApi().a(this,SpUtils.b(mContext, "ssx_sku",1),subjectId,0,object: Observer<BaseModle<ASList<Subject>>> {
                    override fun onNext(t: BaseModle<ASList<Subject>>) {
                        handleResult(t)
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    // Only the first subject in the reply is read and its modules' wrongNum values
                    // are summed, e.g. 3 and 2 show "未解决错题数 5"; missing data, subject or module
                    // list count as 0 and hide the row.
                    fun handleResult(modle: BaseModle<ASList<Subject>>){
                        var wrongNum:Int = 0
                        if (modle.data!=null){
                            if (modle.data.getAs().getOrNull(0)!=null){
                                if (modle.data.getAs()[0].modules!=null) {
                                    var subject = modle.data.getAs()[0]
                                    for (module in subject.modules){
                                        wrongNum+=module.wrongNum
                                    }
                                }
                            }
                        }
                        if (wrongNum > 0) {
                            rl_qbank_error!!.visibility = View.VISIBLE
                            tv_qbank_error_num!!.text = "未解决错题数 " + wrongNum
                        } else {
                            rl_qbank_error!!.visibility = View.GONE
                        }
                    }
                })

            }
        }
    }
    /**
     * 隐藏题库
     */
    private fun hideQbank(){
        // Hides list, content block and placeholder together; initQbankData shows the latter two
        // again when a subject exists, and qbankSpecialHeightChange re-shows the list.
        rl_qbank_special!!.visibility = View.GONE
        rl_replace!!.visibility = View.GONE
        v_place!!.visibility = View.GONE
    }
    /**
     * 获取题库专项练习列表信息
     */
    private fun getSpecialTest(){
        // On success the paper list is shown, handed to the adapter and cached under sku and
        // subject; on error the last cached list for that pair, if any, is shown instead.
        QbankApi().b(this,SpUtils.b(activity, "ssx_sku",1),subjectId,object: Observer<BaseModle<PaperList>> {
            override fun onSubscribe(d: Disposable) {

            }

            // With no cached list the views keep whatever state the previous load left.
            override fun onError(e: Throwable) {
                e.printStackTrace()
                com.tencent.mars.xlog.Log.e("HomeNTopFragment", "题库专项列表获取异常" + SpUtils.b(activity, "ssx_sku",1) + "_" + subjectId)
                val list = StorageUtils.a(mContext, SpUtils.b(activity, "ssx_sku",1), subjectId)
                if (list != null) {
                    qbankSpecialHeightChange(list)
                    homeQbankAdapter!!.a(list)
                }
            }

            override fun onNext(t: BaseModle<PaperList>) {
                handleResult(t)
            }

            override fun onComplete() {

            }

            /**
             * 处理请求结果
             */
            fun handleResult(modle: BaseModle<PaperList>) {
                // Null data, a null list or an empty list all end in hideQbank; only a non-empty
                // list is cached, so an empty reply never overwrites the cache.
                if (modle.data!=null){
                    if (modle.data!!.paperList!=null){
                        if (modle.data!!.paperList.size > 0) {
                            qbankSpecialHeightChange(modle.data!!.paperList)
                            homeQbankAdapter!!.a(modle.data!!.paperList)
                            StorageUtils.a(mContext, modle.data!!.paperList, SpUtils.b(activity, "ssx_sku",1), subjectId)
                        } else {
                            hideQbank() //题库隐藏
                        }
                        return
                    }
                }
                hideQbank() //题库隐藏
            }
        })
    }

    /**章节练习列表
     */
    private fun getChapterList(){
        // Same flow as getSpecialTest but for chapter papers; both write the same cache slot keyed
        // by sku and subject, so whichever ran last supplies the error fallback.
        QbankApi().c(this,SpUtils.b(activity, "ssx_sku",1),subjectId,object: Observer<BaseModle<PaperList>> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
                com.tencent.mars.xlog.Log.e("HomeNTopFragment", "题库章节列表获取异常" + SpUtils.b(activity, "ssx_sku",1) + "_" + subjectId)
                val list = StorageUtils.a(mContext, SpUtils.b(activity, "ssx_sku",1), subjectId)
                if (list != null) {
                    qbankSpecialHeightChange(list)
                    homeQbankAdapter!!.a(list)
                }
            }

            override fun onNext(t: BaseModle<PaperList>) {
                handleResult(t)
            }

            override fun onComplete() {

            }

            fun handleResult( modle: BaseModle<PaperList>){
                if (modle.data!=null){
                    if (modle.data!!.paperList!=null){
                        if (modle.data!!.paperList.size > 0) {
                            var paperList: List<PaperList.PaperListItem>? = null
                            // Caps the list at six entries: a reply of 10 papers shows and caches
                            // only the first 6.
                            if (modle.data!!.paperList.size > 6) {
                                paperList = modle.data!!.paperList.subList(0, 6)
                            } else {
                                paperList = modle.data!!.paperList
                            }

                            qbankSpecialHeightChange(paperList)
                            homeQbankAdapter!!.a(paperList)
                            StorageUtils.a(mContext, paperList, SpUtils.b(activity, "ssx_sku",1), subjectId)
                        } else {
                            hideQbank() //题库隐藏
                        }
                        return
                    }
                }
                hideQbank() //题库隐藏
            }
        })
    }

    private fun qbankSpecialHeightChange(list: List<PaperList.PaperListItem>) {

        // Re-shows the list, which hideQbank may have hidden during an earlier load.
        rl_qbank_special.visibility = View.VISIBLE
    }
    /**
     * 获取天数
     */
    private fun initDayNum(){
        // Without a subject no request is made; the default label is shown and the countdown row
        // hidden.
        if (subjectId==0) {
            tv_qbank_countdate_text.text = mContext.getString(R.string.home_exam_default)
            rl_test_date.visibility = View.GONE
        } else {

            // Fetches the subject's exam dates; on error the cached statistics for this sku and
            // subject go through the same parse, so what parseExamDate saved last is the fallback.
            QbankApi().a(this,SpUtils.b(activity, "ssx_sku",1),subjectId, object : Observer<BaseModle<UserSubjectStatistics>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onError(e: Throwable) {
                    com.tencent.mars.xlog.Log.e("HomeNTopFragment", "题库考试日期接口异常取缓存" + SpUtils.b(activity, "ssx_sku",1).toString() + "_" + subjectId)
                    val bean = StorageUtils.b(mContext, SpUtils.b(activity, "ssx_sku",1), subjectId)
                    parseExamDate(bean)
                }

                override fun onNext(t: BaseModle<UserSubjectStatistics>) {
                    handleResult(t)
                }

                override fun onComplete() {}

                /**
                 * 处理返回结果
                 *
                 * @param modle
                 */
                fun handleResult(modle: BaseModle<UserSubjectStatistics>) {
                    // A successful reply is parsed the same way, which also refreshes the cache.
                    parseExamDate(modle.data)
                }
            })
        }


    }
    /**
     * 解析天数
     *
     * @param data
     */
    private fun parseExamDate(data: UserSubjectStatistics?) {
        try {
            // A null data makes this !! throw, and the catch at the end turns that into the
            // default label.
            val accurateExamDate: Long = data?.accurateExamDate!!
            val userExamDate = data.userExamDate
            val comExamDate = data.comExamDate
            var day = 0
            // The exact date wins until one day (86,400,000 ms) after it; otherwise the user date
            // unless it is 0 or -100, then the common date, with 14 added to the DateUtils.a
            // result in both cases, e.g. 30 becomes 44; with no date, day stays 0.
            if (accurateExamDate != 0L && System.currentTimeMillis() < (accurateExamDate + 24 * 3600 * 1000)) {
                day = DateUtils.a(Date(), Date(accurateExamDate))
            } else if (userExamDate != 0L && userExamDate!=-100L) {
                day = DateUtils.a(Date(), Date(userExamDate)) + 14
            } else if (comExamDate != 0L) {
                day = DateUtils.a(Date(), Date(comExamDate)) + 14
            } else {
                day = 0
                tv_test_date.text = "0"
            }

            // When TimeUtils.b holds for the exact date and now, day becomes -1, which selects the
            // home_exam_today label below.
            if (accurateExamDate != 0L && TimeUtils.b(Date(accurateExamDate), Date(System.currentTimeMillis()))) {
                day = -1
            }

            // Today's date compared with the "exampushtime" preference keeps the push calls below
            // to at most one per calendar day.
            val today = SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis()))
            if (day > 0) {
                tv_test_date.text = day.toString()
                rl_test_date.visibility=View.VISIBLE
                tv_qbank_countdate_text.text = mContext.getString(R.string.home_exam_day)
                if (today != SpUtils.b(mContext, "exampushtime", "")){
                    // The countdown loop stops at one threshold: day 75 reaches i = 60, calls
                    // ExamPushUtils.b(15), stores today and breaks; 100 or more uses
                    // ExamPushUtils.c(day - 100), 30 to 59 uses ExamPushUtils.a(day - 30), and day
                    // 29 breaks at i = 29 with no call.
                    if (day>=29){
                        for (i in day downTo 29) {
                            if (day>=100){
                                if (i==100){
                                    ExamPushUtils.c(day-100)
                                    SpUtils.a(mContext, "exampushtime", today)
                                    break
                                }
                            }else if(day>=60){
                                if (i==60){
                                    ExamPushUtils.b(day-60)
                                    SpUtils.a(mContext, "exampushtime", today)
                                    break
                                }
                            }else if(day>=30){
                                if (i==30){
                                    ExamPushUtils.a(day-30)
                                    SpUtils.a(mContext, "exampushtime", today)
                                    break
                                }
                            }
                            if (i==29) {
                                break
                            }
                        }
                    }
                }
            } else if (day == -1) {
                tv_qbank_countdate_text.text = mContext.getString(R.string.home_exam_today)
                rl_test_date.visibility = View.GONE
            } else {
                // Zero or any negative day other than -1 hides the countdown and shows the default
                // label.
                tv_qbank_countdate_text.text = mContext.getString(R.string.home_exam_default)
                rl_test_date.visibility = View.GONE
            }

            //保存缓存
            StorageUtils.a(mContext, data, SpUtils.b(activity, "ssx_sku",1), subjectId)
        } catch (e: Exception) {
            // Any exception here skips the cache write above, so a failed parse never replaces
            // cached statistics, and the default label is shown with the row hidden.
            e.printStackTrace()
            tv_qbank_countdate_text.text = mContext.getString(R.string.home_exam_default)
            rl_test_date.visibility = View.GONE
        }

    }
    /**
     * 获取课程信息
     */
    private fun initVideoData(){
        Log.e("aaaaaaaa", "setvideo--------"+subjectId)
        var videoStorage : String =""
        // The cached course JSON is keyed by "CourseListVo" plus the entry id for AppConfig.a 8,
        // or plus the "ssx_sku" value otherwise; a missing or empty value leaves the cover
        // untouched.
        if (AppConfig.a == 8) {
            if (SSXCache.a(mContext).a("CourseListVo" + StorageUtils.a(activity).id) != null) {
                videoStorage = SSXCache.a(mContext).a("CourseListVo" + StorageUtils.a(activity).id)
            }
        } else {
            if (SSXCache.a(mContext).a("CourseListVo" + SpUtils.b(activity, "ssx_sku",1)) != null) {
                videoStorage = SSXCache.a(mContext).a("CourseListVo" + SpUtils.b(activity, "ssx_sku",1))
            }
        }
        if (!TextUtils.isEmpty(videoStorage)){
            val type = object : TypeToken<MutableList<VideoVo>?>(){

            }.type
            val gson = Gson()
            // Parsed with Gson into a VideoVo list; the !! below expects the stored JSON to be a
            // non-null array.
            val mlist:MutableList<VideoVo>? = gson.fromJson(videoStorage, type)
            // A position past the end of the subject list returns without change; otherwise
            // courses are kept when their appSubjectId equals that entry's subjectId.
            val vo:SubjectVo= StorageUtils.d(mContext).getOrNull(position) ?: return
            var filter = mlist!!.filter { li-> li.appSubjectId?.equals(vo.subjectId)==true }
            // Comma-joined course ids of the filtered list and of the current banner data are
            // compared and the banner is rebuilt only when they differ, e.g. "5,7," against "5,7,"
            // keeps it; null or empty banner data always rebuilds.
            if (rc_video.rvBannerData != null) {
                if (rc_video.rvBannerData.size > 0) {
                    var courseIds: StringBuilder = java.lang.StringBuilder()
                    for (videoVo in filter) {
                        courseIds.append(videoVo.courseId).append(",")
                    }

                    var courseIdsA: StringBuilder = java.lang.StringBuilder()
                    for (videoVo in rc_video.rvBannerData) {
                        courseIdsA.append((videoVo as VideoVo).courseId).append(",")
                    }

                    if (courseIds.toString() != courseIdsA.toString()) {
                        setBannerDate(filter)
                    }
                } else {
                    setBannerDate(filter)
                }
            } else {
                setBannerDate(filter)
            }
        }
    }
    /**
     * 设置banner
     */
    private  fun setBannerDate(list1: List<VideoVo>) {
        Log.e("aaaaaaaa", "setvideo" + subjectId)

        // An empty list hides the whole video block; otherwise the carousel is hidden, its data
        // reset to an empty list, and the single cover shown instead.
        if (list1.size >= 1) {
            videoVo = list1[0]
            rc_video!!.visibility = View.GONE
            iv_adv.visibility = View.VISIBLE
            rc_video.rvBannerData = ArrayList()
            // 取第一个非VIP专享的课程
            var niceCourse: VideoVo? = null
            for (item in list1) {
                if (item.userPermissionCode != 2) {
                    niceCourse = item
                    videoVo = item
                    break
                }
            }
            // When every course has userPermissionCode 2 the block is hidden, while videoVo still
            // holds the first course.
            if (niceCourse != null) {
                ll_video_layout.visibility = View.VISIBLE
                ImageLoader.a(mContext, iv_adv, niceCourse.coverUrl, R.drawable.ssx_video, ScreenUtils.a(mContext, 320f), ScreenUtils.a(mContext, 185f))
            } else {
                ll_video_layout.visibility = View.GONE
            }
        } else {
            ll_video_layout.visibility = View.GONE
        }
    }
    private  fun initListener(){
        // Opens the question-bank home through the qbank deep link built from the
        // qbank_scheme_host string and port 8888.
        ll_qbank_all.setOnClickListener {
            val qbankHost = mContext.resources.getString(R.string.qbank_scheme_host)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("qbank://$qbankHost:8888/home"))
            startActivity(intent)
        }

        // Implicit intent whose action is a fixed prefix plus this app's package name; AppConfig.a
        // 8 sends the entry id as sku, also saved as "ssx_visku", and categoryTeacher as type,
        // other values send skuId and type 1; rl_homevideo builds the same intent.
        ll_video_all.setOnClickListener{
            val intent = Intent()
            intent.action = "duia.com.ssx.teacher." + activity.packageName
            intent.putExtra("appType", AppConfig.a)
            if (AppConfig.a == 8) {
                intent.putExtra("skuId", StorageUtils.a(activity).id)
                SpUtils.a(context, "ssx_visku", StorageUtils.a(activity).id)
            } else {
                intent.putExtra("skuId", StorageUtils.a(activity).skuId)
            }
            if (AppConfig.a == 8) {
                intent.putExtra("type", StorageUtils.a(activity).categoryTeacher)
            } else {
                intent.putExtra("type", 1)
            }
            intent.putExtra("position", position)
            startActivity(intent)
        }

        // The lambda's position parameter shadows the field and indexes the adapter; QbankHelper.b
        // runs before the UserUtils.e check, which otherwise shows LoginPromptDialog, and
        // AppConfig.a 19 picks the special route over the chapter route, both carrying paperNumber
        // and paperName.
        homeQbankAdapter.a(object : BaseQuickAdapter.b_2{
            override fun a(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                QbankHelper.b(subjectId)
                if (UserUtils.e()) {
                    val item = adapter?.a(position) as PaperList.PaperListItem
                    val qbankHost = mContext.resources.getString(R.string.qbank_scheme_host)
                    var intent : Intent?=null
                    if (AppConfig.a==19){
                        intent = Intent(Intent.ACTION_VIEW, Uri.parse("qbank://"+qbankHost+":8888/qbankspeciallev2"))
                    }else{
                        intent = Intent(Intent.ACTION_VIEW, Uri.parse("qbank://"+qbankHost+":8888/qbankchaptertestlev2"))
                    }
                    intent.putExtra(QbankSpecialPracticeLiv2Activity.Companion.a(),item.paperNumber)
                    intent.putExtra(QbankSpecialPracticeLiv2Activity.Companion.b(),item.paperName)
                    startActivity(intent)
                } else {
                    LoginPromptDialog(mContext).show()
                }
            }
        })
        
        // Loads each page's cover as it switches in, 90% of ScreenUtils.b wide and 0.8 times 0.57
        // of it high, e.g. 1080 gives 972 by 492.
        rc_video.setOnSwitchRvBannerListener(object : RecyclerViewBanner.b_2{
            override fun a(position: Int, view: SimpleDraweeView?) {
                ImageLoader.a(mContext, view, (rc_video.rvBannerData[position] as VideoVo).coverUrl
                        , R.drawable.ssx_video, (ScreenUtils.b(context) * 0.9f).toInt(), (ScreenUtils.b(context) * 0.8f * 0.57f).toInt())
            }
        })

        rc_video.setOnRvBannerClickListener(object : RecyclerViewBanner.a_2{
            override fun a(position: Int) {
                jumpToVideo(rc_video.rvBannerData[position] as VideoVo)
            }
        })

        // The planner block and the tv_how_todo link both log the same analytics event and post
        // MessageEvent 1005, which onEvent here ignores.
        rl_exam.setOnClickListener{
            MobclickAgent.onEvent(activity,"Home_zixun","首页规划师（如何高效）")
            EventBus.a().d(MessageEvent(1005, null))
        }
        tv_how_todo.setOnClickListener{
            MobclickAgent.onEvent(activity,"Home_zixun","首页规划师（如何高效）")
            EventBus.a().d(MessageEvent(1005, null))
        }
        // The subject goes to QbankHelper.b only when one is set; the error list page opens in
        // every case.
        rl_qbank_error.setOnClickListener{
            if (subjectId!=0) {
                QbankHelper.b(subjectId)
            }
            val qbankHost = mContext.resources.getString(R.string.qbank_scheme_host)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("qbank://$qbankHost:8888/errorlist"))
            startActivity(intent)
        }
        // Does nothing until setBannerDate has chosen a course.
        iv_adv.setOnClickListener {
            if (videoVo != null) {
                jumpToVideo(videoVo!!)
            }
        }
        rl_homevideo.setOnClickListener {
            val intent = Intent()
            intent.action = "duia.com.ssx.teacher." + activity.packageName
            intent.putExtra("appType", AppConfig.a)
            if (AppConfig.a == 8) {
                intent.putExtra("skuId", StorageUtils.a(activity).id)
                SpUtils.a(context, "ssx_visku", StorageUtils.a(activity).id)
            } else {
                intent.putExtra("skuId", StorageUtils.a(activity).skuId)
            }
            if (AppConfig.a == 8) {
                intent.putExtra("type", StorageUtils.a(activity).categoryTeacher)
            } else {
                intent.putExtra("type", 1)
            }
            intent.putExtra("position", position)
            startActivity(intent)
        }
        // The entry is visible only when initHomeTop found a non-empty url, which is passed along
        // with the sku as text.
        rl_homeliving.setOnClickListener {
            WebUtils.a(context, url, false, SpUtils.b(activity, "ssx_sku",1).toString())
        }
        // AppConfig.a 12 opens InspirationHomeActivity in a new task; any other value opens the
        // question-bank home link.
        rl_homeqbank.setOnClickListener {
            if(AppConfig.a==12){
                val intent = Intent(activity, InspirationHomeActivity::class.java)
                intent.flags= Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }else {
                val qbankHost = mContext.resources.getString(R.string.qbank_scheme_host)
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("qbank://$qbankHost:8888/home"))
                startActivity(intent)
            }
        }
        // Shown only when initHomeTop found a nonzero groupId; launches with an empty int array.
        rl_homekjb.setOnClickListener {
            KjbLauncher.a(activity,intArrayOf())
        }
    }

    /**
     * 跳转至视频详情
     * @param videoVo
     */
    private fun jumpToVideo(videoVo:VideoVo){
        val info = UserVideoInfo()
        // Courses with userPermissionCode 2 open a NoticeDialog instead of playing; UserUtils.d()
        // picks the wording whose confirm opens a fixed external app, while the other wording's
        // confirm calls XnHelper and UserUtils and logs a click.
        if (videoVo.userPermissionCode == 2) {
            MobclickAgent.onEvent(mContext, "vip_video_displaytimes")
            val noticeDialog = NoticeDialog()
            if (UserUtils.d()) {
                noticeDialog.setDialogTitle(getContext().getString(R.string.video_vip_dialog_title))
                        .setDialogContent(getContext().getString(R.string.video_vip_dialog_content))
                        .setDialogRight(getContext().getString(R.string.video_vip_dialog_right))
                        .setCancelOnClickListener(View.OnClickListener { noticeDialog.dismiss() })
                        .setSureOnClickListener(View.OnClickListener {
                            MobclickAgent.onEvent(this@HomeNTopFragment.context, "vip_video_clickintent")
                            var isInstalled = false
                            val list = this@HomeNTopFragment.activity!!.packageManager!!.getInstalledPackages(0)
                            for (info in list) {
                                if (info.packageName == "com.evdanix.duiaapp") {
                                    isInstalled = true
                                }
                            }
                            if (isInstalled) {
                                var intent = this@HomeNTopFragment.activity!!.packageManager.getLaunchIntentForPackage("com.evdanix.duiaapp")!!
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                                startActivity(intent)
                            } else {
                                val uri = Uri.parse("market://details?id=com.evdanix.duiaapp")
                                val intent = Intent(Intent.ACTION_VIEW, uri)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                startActivity(intent)
                            }
                        }).show(fragmentManager, "notice")
            } else {
                noticeDialog.setDialogTitle(getContext().getString(R.string.video_vip_dialog_title))
                        .setDialogContent(getContext().getString(R.string.video_novip_dialog_content))
                        .setDialogRight(getContext().getString(R.string.video_novip_dialog_right))
                        .setCancelOnClickListener(View.OnClickListener { noticeDialog.dismiss() })
                        .setSureOnClickListener(View.OnClickListener {
                            XnHelper.a(0)
                            UserUtils.a(0, "报班咨询")
                            XnHelper.a(activity)
                            MobclickAgent.onEvent(mContext, "vip_video_clicktimes")
                        }).show(fragmentManager, "notice")
            }
        } else {
            // The user id and password are sent when UserUtils.e() holds, otherwise user id 0; the
            // course sku, stored entry id and course id identify what to play.
            if (UserUtils.e()) {
                info.userId = UserUtils.b().id
                info.password = (UserUtils.b().password)
            } else {
                info.userId = 0
            }

            info.skuId = (videoVo.sku)
            info.rskuId = (StorageUtils.a(activity).id)
            info.courseId = (videoVo.courseId)

            // parentFragment and its activity must be present, since each !! here throws
            // otherwise; the broadcast action is that package name plus ".video".
            info.broadCastAction = (parentFragment!!.activity!!.packageName + ".video")
            info.isVipUser = (UserUtils.d())
            info.isLoginOfDownload = (true)
            info.isIsAllowDownload = (true)
            info.isShowChapterName = (true)
            info.dicCodeId = (-1)
            // isDeleteBaoban is false only for a non-VIP user whose "ssx_topic" preference is
            // nonzero; VIP users always get true.
            if (!info.isVipUser) {
                if (SpUtils.b(parentFragment!!.activity, "ssx_topic", 0) != 0) {
                    info.isDeleteBaoban = (false)
                } else {
                    info.isDeleteBaoban = (true)
                }
            } else {
                info.isDeleteBaoban = (true)
            }
            info.isDeleteShare = (false)
            info.isDeleteXiaoNeng = (false)
            info.isToListActivity = (1)
            CrashReport.setUserSceneTag(mContext, AppConfig.i)
            // Tags the crash report scene with AppConfig.i, then hands the assembled info to
            // VideoUtils.a().a with 0.
            VideoUtils.a().a(parentFragment!!.activity, info, 0)
        }
    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    private fun initHomeTop(){
        // The live entry shows only when online config holds a non-empty "baobanurl_" plus sku
        // value, which also becomes url for its click handler.
        url= OnlineConfigAgent.a().a(activity, "baobanurl_"+ SpUtils.b(activity, "ssx_sku",1))
        if (TextUtils.isEmpty(url)) {
            rl_homeliving.visibility= View.GONE
        } else {
            rl_homeliving.visibility= View.VISIBLE
        }
        val bean = StorageUtils.b(getMContext())
        // The fourth entry follows whether the stored bean's groupId is nonzero.
        if (bean.groupId != 0) {
            rl_homekjb.visibility= View.VISIBLE
        } else {
            rl_homekjb.visibility= View.GONE
        }
        // AppConfig.a 12 leaves the third entry as parseLingGanTopIcon set it; otherwise it is
        // shown only when subjectId is nonzero.
        if (AppConfig.a==12) {

        }else if (subjectId!=0) {
            rl_homeqbank.visibility= View.VISIBLE

        } else {
            rl_homeqbank.visibility= View.GONE

        }
    }
}
