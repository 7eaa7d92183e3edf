/*
 * Decides when to show a reminder dialog for a public live class and shows it over the current
 * screen. initLiveClassTips stores the context, clears per-session state, fetches the live list
 * once as the app-start event, then starts a repeating timer whose ticks post a fresh fetch onto
 * the main-thread handler. Each fetched list goes through showLiveTips, which checks the top
 * activity, the first entry's states and its start and end times before it may show TipsDialog.
 * Dismissing the app-start dialog without clicking queues a delayed message on mH, which fetches
 * again and calls appStartDelayedShowLiveTips. currentLiveId, isPlayTips, appStartTime and
 * publicClassLiveId carry state between these paths.
 */
package com.android.duia.courses.ui.livetips

import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.evdanix.common.AppChannelUtil as SkuIdProvider
import com.android.duia.courses.model.PublicClassBean
import com.android.duia.courses.net.CourseHelper
import com.android.duia.courses.net.CoursesApi
import com.android.duia.courses.uitls.DateUtils
import com.android.duia.courses.uitls.TimeUtils
import com.evdanix.tool_core.helper.ActivityHelper as TopActivityManager
import com.evdanix.tool_core.helper.TimeUtils2 as TimeHelper
import duia.living.sdk.living.play.view.LivingActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import kotlin.LazyThreadSafetyMode

/**
 * Used through the companion instance; context is lateinit, so initLiveClassTips must run before
 * pullLiveTips or before any queued message reads it.
 */
class PublicLiveClassTips {

    /**
     * Minutes after live start used by play20Time; only setDelayedTime changes it, and only to 20
     * or 5.
     */
    private var delayedTime: Int = 20//默认为20分钟

    //变量区域
    private var api: CoursesApi = CourseHelper.makeRequest()
    /**
     * Id of the first live last seen by showLiveTips; reset sets it to an empty string so the next
     * live id compares unequal.
     */
    private var currentLiveId: String? = null
    /**
     * True once a dialog has been shown for currentLiveId; it keeps the timer's fallback branch
     * from showing the dialog a second time for the same live.
     */
    private var isPlayTips: Boolean = false
    private lateinit var context: Context

    //时间计算
    private var appStartTime = 0L//app启动获取直播数据时间
    /**
     * Recreated on every startTimer call after the old one is cancelled, so one instance drives
     * one repeating task.
     */
    private var timer: Timer? = null//定时器
    private var timerTask: TimerTask? = null
    /**
     * Assigned in init on the main looper; dialogs and the delayed app-start event are handled
     * here.
     */
    private lateinit var mH: Handler
    /**
     * Id passed to initLiveClassTips; when it equals the first live's id, the app-start, timer and
     * delayed paths all skip the dialog.
     */
    internal var publicClassLiveId: String? = null//手动点击提醒弹窗的直播ID

    //event 1：APP启动成功延迟事件，2：APP启动，3：定时器
    companion object {
        /**
         * Code 1 is used only as a handler message what; codes 2 and 3 are passed to pullLiveTips
         * as the event.
         */
        private const val APP_START_DELAYED_EVENT = 1
        private const val APP_START_EVENT = 2
        private const val TIMER_TASK_EVENT = 3
        const val TAG = "liveTips"
        const val DELAYED_20_M = 20//默认为20分钟
        const val DELAYED_05_M = 5

        /**
         * Built once on first access; the synchronized lazy mode keeps concurrent first calls to a
         * single object.
         */
        val instance: PublicLiveClassTips by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PublicLiveClassTips()
        }
    }

    init {
        mH = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message?) {
                super.handleMessage(msg)
                when (msg?.what) {
                    APP_START_DELAYED_EVENT -> {
                        Log.e(TAG, "[启动时延迟事件]开始触发")
                        // The fetch runs on the io scheduler and the result comes back on the main
                        // thread, where the fragment manager is used to show the dialog.
                        LiveTipsDataProvider.getLiveTips(api, SkuIdProvider.getSkuId(context).toInt())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                appStartDelayedShowLiveTips(it)
                            }, {
                                Log.e(TAG, "APP_START_DELAYED_EVENT throws：$it")
                            }).isDisposed
                    }
                }
            }
        }
    }

    /**
     * 取消APP启动延迟事件
     */
    private fun appStartDelayedEventClean() {
        Log.e(TAG, "[启动时延迟事件]预设延迟事件清理")
        // Drops any pending delayed message, so appStartDelayedLiveTips leaves at most one queued.
        mH.removeMessages(APP_START_DELAYED_EVENT)

    }

    /**
     * APP启动延迟事件20分钟
     */
    private fun appStartDelayedLiveTips() {
        //清理之前的事件
        appStartDelayedEventClean()
        //预设延迟时间
        val delayedTime = play20Time()
        val currentTime = TimeHelper.currentTime()
        Log.e(
            TAG,
            "[启动时延迟事件]当前时间：${currentTime}，${TimeUtils.getDateTimeString(
                currentTime,
                "yyyy-MM-dd HH:mm:ss"
            )}"
        )
        Log.e(TAG, "[启动时延迟事件]预设延迟事件，预设延迟时间：$delayedTime")
        // Delivered after play20Time milliseconds; with the default of 20 that is 1,200,000 ms
        // after the dialog was dismissed.
        val msg = Message()
        msg.what = APP_START_DELAYED_EVENT
        mH.sendMessageDelayed(msg, delayedTime)
    }

    /**
     * APP启动延迟事件触发后展示提醒弹窗
     */
    internal fun appStartDelayedShowLiveTips(lives: List<PublicClassBean>?) {
        // A null or empty list ends here without a dialog.
        if (lives.isNullOrEmpty()) {
            Log.e(TAG, "[启动时延迟事件]暂无直播数据")
            return
        }
        Log.e(TAG, "[启动时延迟事件]直播数据，size：${lives.size}")
        //当前显示页面判断
        val topActivity = TopActivityManager.getInstance().topActivity ?: return
        if (topActivity is LivingActivity) {
            return
        }
        if (topActivity.javaClass.simpleName == "DuiaVideoPlayerActivity") {
            return
        }
        val liveBean = lives[0]
        Log.e(TAG, "[启动时延迟事件]直播数据，states：${liveBean.states}")
        // Only the first entry is checked, and only states equal to 1 goes on.
        if (liveBean.states != 1) {
            return
        }
        //判断是否有“通过提醒弹窗进入过直播页”的操作，不在提醒
        if (publicClassLiveId == liveBean.liveId) {
            Log.e(TAG, "[启动时延迟事件]有“通过提醒弹窗进入过直播页”的操作，不在提醒")
            return
        }
        //预设延迟事件里时间判断（延迟20分钟）
        val startLiveTime = (liveBean.startDate + DateUtils.getMillSecondsInDay(liveBean.startTime!!)) / 1000 * 1000
        val endLiveTime = (liveBean.startDate + DateUtils.getMillSecondsInDay(liveBean.endTime!!)) / 1000 * 1000
        //现在时间
        val currentTime = TimeHelper.currentTime() / 1000 * 1000
        Log.e(
            TAG,
            "[启动时延迟事件]${startLiveTime}，开播时间：${TimeUtils.getDateTimeString(startLiveTime, "yyyy-MM-dd HH:mm:ss")}"
        )
        Log.e(
            TAG,
            "[启动时延迟事件]${endLiveTime}，结束时间：${TimeUtils.getDateTimeString(endLiveTime, "yyyy-MM-dd HH:mm:ss")}"
        )
        Log.e(
            TAG,
            "[启动时延迟事件]${currentTime}，当前时间：${TimeUtils.getDateTimeString(currentTime, "yyyy-MM-dd HH:mm:ss")}"
        )
        // This delayed path checks only the end time, so it can show the dialog before the live
        // has started.
        if (currentTime >= endLiveTime) {
            Log.e(TAG, "[启动时延迟事件]直播已结束")
            return
        }
        Log.e(TAG, "[启动时延迟事件]展示弹窗")
        // Here the dismiss listener only logs, so no further delayed event is queued.
        val tipsDialog = TipsDialog.show(topActivity.supportFragmentManager, liveBean)
        tipsDialog.onDismissListener = (DialogInterface.OnDismissListener {
            Log.e(TAG, if (tipsDialog.isClick) "[启动时延迟事件]点击提醒弹窗进去" else "[启动时延迟事件]未点击进入")
        })
    }

    private fun play20Time(): Long {
        // Converts minutes to milliseconds: 20 gives 1,200,000 and 5 gives 300,000.
        return (delayedTime * 60).toLong() * 1000//延时
    }

    /**
     * 获取是否应该提醒
     */
    internal fun pullLiveTips(event: Int) {
        LiveTipsDataProvider.getLiveTips(api, SkuIdProvider.getSkuId(context).toInt())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // appStartTime is set at second precision when the start data arrives and before
                // showLiveTips, so later timer ticks can compare against it.
                if (event == APP_START_EVENT) {
                    appStartTime = TimeHelper.currentTime() / 1000 * 1000
                }
                showLiveTips(event, it)
            }, {
                Log.e(TAG, "even：$event，throws：$it")
            }).isDisposed
    }

    private fun reset(watchLiveId: String?) {
        Log.e(TAG, "数据重置")
        // Clearing the pending delayed event here keeps one from an earlier init from firing after
        // re-initialisation.
        appStartDelayedEventClean()
        publicClassLiveId = watchLiveId
        currentLiveId = ""
        isPlayTips = false
    }

    /**
     * 显示直播提醒弹窗
     */
    private fun showLiveTips(event: Int, lives: List<PublicClassBean>?) {
        if (lives.isNullOrEmpty()) {
            Log.e(TAG, "暂无直播数据，event：$event")
            return
        }
        Log.e(TAG, "直播数据，size：${lives.size}，event：$event")
        //当前显示页面判断
        val topActivity = TopActivityManager.getInstance().topActivity ?: return
        if (topActivity is LivingActivity) {
            return
        }
        if (topActivity.javaClass.simpleName == "DuiaVideoPlayerActivity") {
            return
        }
        val liveBean = lives[0]
        Log.e(TAG, "直播数据，states：${liveBean.states}，event：$event")
        if (liveBean.states != 1) {
            return
        }
        //记录第一条直播
        Log.e(TAG, "currentLiveId：${currentLiveId}，liveBean：${liveBean.liveId}")
        // A new first live clears isPlayTips, so that live can be reminded once.
        if (currentLiveId != liveBean.liveId) {
            currentLiveId = liveBean.liveId
            isPlayTips = false
        }
        val startLiveTime = (liveBean.startDate + DateUtils.getMillSecondsInDay(liveBean.startTime!!)) / 1000 * 1000
        val endLiveTime = (liveBean.startDate + DateUtils.getMillSecondsInDay(liveBean.endTime!!)) / 1000 * 1000
        //现在时间
        val currentTime = TimeHelper.currentTime() / 1000 * 1000
        //开播后延迟时间点
        val startLiveTime20 = startLiveTime + play20Time()
        Log.e(
            TAG,
            "${startLiveTime}，开播时间：${TimeUtils.getDateTimeString(startLiveTime, "yyyy-MM-dd HH:mm:ss")}"
        )
        Log.e(
            TAG,
            "${endLiveTime}，结束时间：${TimeUtils.getDateTimeString(endLiveTime, "yyyy-MM-dd HH:mm:ss")}"
        )
        Log.e(
            TAG,
            "${currentTime}，当前时间：${TimeUtils.getDateTimeString(currentTime, "yyyy-MM-dd HH:mm:ss")}"
        )
        Log.e(
            TAG,
            "${startLiveTime20}，直播20分钟：${TimeUtils.getDateTimeString(
                startLiveTime20,
                "yyyy-MM-dd HH:mm:ss"
            )}"
        )
        Log.e(
            TAG,
            "${appStartTime}，APP启动时间：${TimeUtils.getDateTimeString(appStartTime, "yyyy-MM-dd HH:mm:ss")}"
        )
        val t3 = Thread.currentThread()
        Log.e(TAG, "当前线程：${t3.name}")
        // Events other than 2 and 3 do nothing past the logging.
        when (event) {
            APP_START_EVENT -> {
                //手动点击提醒弹窗进入过直播页，不在提醒
                if (publicClassLiveId == liveBean.liveId) {
                    Log.e(TAG, "${publicClassLiveId}，进入过直播页，不在提醒")
                    return
                }
                // The app-start path ignores start and end times; any states-1 first live is
                // shown, and isPlayTips stops the timer's fallback branch from repeating it.
                isPlayTips = true
                val t3 = Thread.currentThread()
                Log.e(TAG, "[APP启动或切换SKU]启动开始时候，展示提醒弹窗，${t3.name}")
                val tipsDialog = TipsDialog.show(topActivity.supportFragmentManager, liveBean)
                tipsDialog.onDismissListener = (DialogInterface.OnDismissListener {
                    // A click clears any pending delayed event; a dismiss without a click queues
                    // one through appStartDelayedLiveTips.
                    if (tipsDialog.isClick) {
                        appStartDelayedEventClean()
                    } else {
                        appStartDelayedLiveTips()
                    }
                })
            }
            TIMER_TASK_EVENT -> {
                Log.e(TAG, "[定时器]开始执行----------------------------------")
                // The branches are tested in order, and the first match wins.
                when {
                    publicClassLiveId == liveBean.liveId -> {
                        Log.e(TAG, "[定时器]有“通过提醒弹窗进入过直播页”操作，不在提醒")
                        return
                    }
                    // Skips a tick whose result lands in the same second as the app-start fetch,
                    // so two dialogs are not stacked.
                    appStartTime == currentTime -> {
                        Log.e(TAG, "[定时器]APP启动时间==定时器触发时间")
                        return
                    }
                    // Exact match at second precision: ticks fall on five-minute multiples of
                    // epoch time, so a 10:00:00 start with 20 minutes matches the 10:20:00 tick
                    // only if its result arrives within that same second.
                    startLiveTime20 == currentTime -> {
                        Log.e(TAG, "[定时器]直播播放到20分钟时间点，展示提醒弹窗")
                        val tipsDialog =
                            TipsDialog.show(topActivity.supportFragmentManager, liveBean)
                        tipsDialog.onDismissListener = (DialogInterface.OnDismissListener {
                            if (tipsDialog.isClick) {
                                appStartDelayedEventClean()
                            }
                        })
                    }
                    // Past the delayed point the tick only logs.
                    startLiveTime20 < currentTime -> {
                        Log.e(TAG, "[定时器]直播播放已超过20分钟")
                    }
                    else -> {
                        // Before the delayed point, including before the live starts, the dialog
                        // is shown once per live if not yet shown and the app started earlier than
                        // now.
                        Log.e(TAG, "[定时器]states=${liveBean.states}，isPlayTips=$isPlayTips")
                        if (!isPlayTips) {
                            //APP启动时间早于当前时间时，定时器展示弹窗
                            if (appStartTime < currentTime) {
                                Log.e(TAG, "[定时器]app启动时间<实际开播时间，展示提醒弹窗")
                                isPlayTips = true
                                val tipsDialog =
                                    TipsDialog.show(topActivity.supportFragmentManager, liveBean)
                                tipsDialog.onDismissListener = (DialogInterface.OnDismissListener {
                                    if (tipsDialog.isClick) {
                                        appStartDelayedEventClean()
                                    }
                                })
                            }

                        }
                    }
                }
                Log.e(TAG, "[定时器]执行结束----------------------------------")
            }
        }

    }

    /**
     * 定时器
     */
    private fun startTimer() {
        Log.e(TAG, "定时器开始启动")
        // Cancels the previous timer and task before new ones are made; a cancelled TimerTask
        // cannot be scheduled again.
        timer?.cancel()
        timer = null
        timerTask?.cancel()
        timerTask = null
        if (null == timer) {
            timer = Timer()
        }
        if (null == timerTask) {
            timerTask = object : TimerTask() {
                override fun run() {
                    val currentTime = TimeHelper.currentTime()
                    val calendar = Calendar.getInstance()
                    calendar.time = Date(currentTime)
                    Log.e(TAG, "min：${calendar.get(Calendar.MINUTE)}")
                    Log.e(TAG, "min：${currentTime}")
                    // run executes on the Timer's background thread; post moves the fetch and any
                    // dialog onto the main thread.
                    mH.post {
                        Log.e(TAG, "[定时器]定时任务开始触发")
                        pullLiveTips(TIMER_TASK_EVENT)
                    }

                }
            }
        }
        //首次触发延迟到下一个5分钟整点，例如当前为3分30秒，则1分30秒后触发，之后每5分钟触发一次
        val mod: Long = TimeHelper.currentTime() % ((5 * 60).toLong() * 1000)
        // Delay to the next five-minute boundary; for example, mod 210,000 (3:30 past) gives b =
        // 90,000.
        val b: Long = (5 * 60).toLong() * 1000 - mod
        // When already on a boundary, b is a full 300,000, so the fetch runs at once instead of
        // waiting one period.
        if (mod == 0L) {
            Log.e(TAG, "[定时器]初始时候整点开始触发")
            pullLiveTips(TIMER_TASK_EVENT)
        }

        // Repeats every 300,000 ms after the first delay b.
        timer?.schedule(timerTask, b, (5 * 60).toLong() * 1000)
    }

    /**
     * Starts without a watched live id, so no live is suppressed.
     */
    fun initLiveClassTips(context: Context) {
        initLiveClassTips(context, null)
    }

    /**
     * Order matters: context is set before the fetch uses it, reset clears state, then the start
     * fetch runs and the timer starts; calling again replaces the timer.
     */
    fun initLiveClassTips(context: Context, watchLiveId: String?) {
        this.context = context
        reset(watchLiveId)
        pullLiveTips(APP_START_EVENT)
        startTimer()
    }

    fun setDelayedTime(time: Int) {
        // Other values are ignored; the value affects play20Time for both the delayed event and
        // the timer checks.
        if (time == DELAYED_20_M || time == DELAYED_05_M)
            this.delayedTime = time
    }
}
