/*
 * Shows the video and PDF cache tabs for a course, along with a storage usage bar and text. The
 * launching intent supplies downType and the course. For downType 1, VideoPdfCachePresenter loads
 * the chapters; its result comes back through resetChapterBeans, which posts a ChaptersCacheEvent
 * on the bus. For other types, the dialogue beans from the intent are broadcast instead. Presenter
 * callbacks switch pfl_video_pdf between loading, content and error states. A CachePathEvent
 * subscriber replaces the storage text.
 */
package com.evdanix.ai_class.ui.addofflinecache.view

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.evdanix.ai_class.R
import com.evdanix.ai_class.entity.ChapterBean
import com.evdanix.ai_class.entity.LearnParamBean
import com.evdanix.ai_class.event.CachePathEvent
import com.evdanix.ai_class.event.ChaptersCacheEvent
import com.evdanix.ai_class.ui.addofflinecache.presenter.VideoPdfCachePresenter
import com.evdanix.ai_class.entity.TeacherDialogueBean
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.helper.IntentHelper
import com.evdanix.tool_core.helper.ClickHelper
import com.evdanix.tool_core.helper.BusHelper
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.utils.CollectionUtils
import com.evdanix.tool_core.utils.DirUtils
import com.evdanix.tool_core.view.ProgressFrameLayout
import com.shizhefei.view.indicator.IndicatorViewPager
import com.shizhefei.view.indicator.ScrollIndicatorView
import com.shizhefei.view.indicator.slidebar.LayoutBar
import com.shizhefei.view.indicator.slidebar.ScrollBar
import com.evdanix.ai_class.ui.addofflinecache.adapter.VideoPdfTabAdapter
import com.shizhefei.view.indicator.transition.OnTransitionTextListener
import com.evdanix.downtool.duia.DownConfig
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 视频和pdf缓存
 */
class VideoAndPdfCacheActivity : DActivity() {

    var iv_title_back: View? = null
    var tv_mycache: View? = null
    var pb_storager_progress: ProgressBar? = null
    var tv_storage_info: TextView? = null
    var idx_video_pdf: ScrollIndicatorView? = null
    var vp_video_pdf: ViewPager? = null
    var pfl_video_pdf: ProgressFrameLayout? = null
    var courseData: LearnParamBean? = null
    var chapters: ArrayList<ChapterBean>? = null
    /**
     * A value of 1 loads chapters through the presenter. Any other value broadcasts msData
     * instead. The value is read from the intent before the tab adapter receives it in initView.
     */
    var downType: Int = 1
    /**
     * Filled only when downType is 2, and numbered in initDataBeforeView.
     */
    var msData: ArrayList<TeacherDialogueBean>? = null
    var presenter: VideoPdfCachePresenter? = null


    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {
        iv_title_back = FBIA(R.id.iv_title_back)
        tv_mycache = FBIA(R.id.tv_mycache)
        pb_storager_progress = FBIA(R.id.pb_storager_progress) as ProgressBar?
        tv_storage_info = FBIA(R.id.tv_storage_info) as TextView?
        idx_video_pdf = FBIA(R.id.idx_video_pdf) as ScrollIndicatorView?
        vp_video_pdf = FBIA(R.id.vp_video_pdf) as ViewPager?
        pfl_video_pdf = FBIA(R.id.pfl_video_pdf) as ProgressFrameLayout?
    }

    override fun getCreateViewLayoutId(): Int {
        return R.layout.ai_activity_video_pdf_cache
    }

    override fun initDataAfterView() {
        // storageType 3 selects the SD card path; any other value shows phone storage.
        if (DownConfig.storageType == 3) {
            tv_storage_info?.text = "SD卡存储：${DirUtils.formatSize(DirUtils.sdCardPath)}"
            // The used ratio is scaled to a percent and truncated by toInt, so a ratio of 0.437
            // gives progress 43.
            pb_storager_progress?.progress = (DirUtils.getUsedRatio(DirUtils.sdCardPath) * 100).toInt()
        } else {//手机储存
            tv_storage_info?.text = "手机存储：${DirUtils.formatSize(DirUtils.phonePath)}"
            pb_storager_progress?.progress = (DirUtils.getUsedRatio(DirUtils.phonePath) * 100).toInt()
        }
    }

    override fun initDataBeforeView() {
        downType = intent.getIntExtra("downType", 1)
        courseData = intent.getSerializableExtra("learnParamBean") as LearnParamBean
        when (downType) {
            1 -> {
            }
            2 -> {
                msData = intent.getParcelableArrayListExtra<TeacherDialogueBean>("dialogueBeans")
                // A missing list is replaced by an empty one, so the loop below runs zero times
                // while the activity finishes.
                if (msData == null) {
                    msData = ArrayList<TeacherDialogueBean>()
                    ToastHelper.show("参数异常")
                    finish()
                }
                // Each bean copies the course's skuId, className and classId and gets a running
                // orderNum from 0, so three beans get 0, 1 and 2.
                var order = 0
                for (msBean in msData!!) {
                    msBean.skuId = courseData!!.skuId
                    msBean.className = courseData!!.className
                    msBean.classId = courseData!!.classId
                    msBean.orderNum = order++
                }
            }
        }

        // The first callback shows loading, the second shows content, and the third passes the
        // fetched list to resetChapterBeans.
        presenter = VideoPdfCachePresenter({ pfl_video_pdf?.showLoading() }, { pfl_video_pdf?.showContent() }, { resetChapterBeans(it) })
    }

    override fun initListener() {
        ClickHelper.bindClick(iv_title_back, this)
        ClickHelper.bindClick(tv_mycache, this)
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        val selectColor = CollectionUtils.getColor(R.color.cl_13110f)
        val tuneColor = CollectionUtils.getColor(R.color.cl_333333)
        // The selected tab text is drawn at 18 with selectColor, and the other tabs at 14 with
        // tuneColor.
        val tabTransitionListener = OnTransitionTextListener().setSize(18f, 14f).setColor(selectColor, tuneColor)
        idx_video_pdf?.setOnTransitionListener(tabTransitionListener)
        idx_video_pdf?.setScrollBar(LayoutBar(this, R.layout.ai_tab_video_pdf_layout, ScrollBar.Gravity.BOTTOM_FLOAT))
        val mIndicatorVp = IndicatorViewPager(idx_video_pdf, vp_video_pdf)
        // downType lets the adapter build pages for the current cache mode.
        mIndicatorVp.adapter = VideoPdfTabAdapter(supportFragmentManager, this, downType)
        // The listener switches the bold style from the previous tab to the new one. A negative
        // preItemPosition means there was no previous tab, so only the current one is changed.
        mIndicatorVp.setOnIndicatorPageChangeListener { preItemPosition, currentItemPosition ->
            //设置底部Tab转换之后默认中心，更改字体样式
            if (preItemPosition >= 0) {
                val preItemView: TextView? = mIndicatorVp.indicatorView.getItemView(preItemPosition) as TextView?
                preItemView?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
            val currentItemView: TextView? = mIndicatorVp.indicatorView.getItemView(currentItemPosition) as TextView?
            currentItemView?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
        // The page-change listener only reacts to changes, so the tab that is shown first is made
        // bold here.
        val tv: TextView? = mIndicatorVp.indicatorView.getItemView(vp_video_pdf!!.currentItem) as TextView?
        tv?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    }

    /**
     * Delivered on the main thread because it writes to a TextView. It overwrites the storage text
     * set in initDataAfterView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCachePathEvent(event: CachePathEvent) {
        tv_storage_info?.text = event.tip
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_title_back -> {
                onBackPressed()
            }
            R.id.tv_mycache -> {
                IntentHelper.jumpPage(61556, null) //进入缓存管理
            }
        }
    }

    /**
     * onStart runs each time the activity becomes visible, so chapters are fetched again, or the
     * dialogue event is posted again, on every return.
     */
    override fun onStart() {
        super.onStart()
        when (downType) {
            1 -> {
                presenter?.getChapterBeans(courseData!!)
            }
            else -> {
                // The bus post is queued as a later main-thread message instead of being sent
                // inside onStart.
                Handler(Looper.getMainLooper()).post {
                    BusHelper.post(ChaptersCacheEvent(null, courseData, msData))
                }
            }
        }
    }

    /**
     * A non-empty result is stored and broadcast. An empty result with chapters already held keeps
     * the old list unchanged. Otherwise the error state is shown.
     */
    fun resetChapterBeans(chapterBeans: ArrayList<ChapterBean>?) {
        when {
            CollectionUtils.isNotEmpty(chapterBeans) -> {
                chapters = chapterBeans
                Handler(Looper.getMainLooper()).post {
                    BusHelper.post(ChaptersCacheEvent(chapters, courseData, null))
                }
            }
            CollectionUtils.isNotEmpty(chapters) -> {

            }
            else -> {
                chapters = null
                // The retry click fetches chapters again only when downType is 1.
                pfl_video_pdf?.showError(R.drawable.ai_v510_ic_def_nonet,
                    "网络连接失败，点击重新加载", "") { if (downType == 1) presenter?.getChapterBeans(courseData!!) }
            }
        }

    }

}
