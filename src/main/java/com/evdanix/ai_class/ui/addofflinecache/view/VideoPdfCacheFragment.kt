/*
 * Shows one tab of an offline-cache screen, where downType picks course lessons (1) or mock-exam
 * items (other values) and index picks videos (0) or PDF courseware (1). List data arrives through
 * ChaptersCacheEvent and is filtered. Each row's state is then merged from DownTaskCache for
 * videos, or from the TextDown database plus TextDownFileHelper task infos for PDFs, before one
 * VideoPdfAdapter shows it. That adapter is created on the first event and only refreshed after
 * that. Video clicks pass through the storage-location dialog and the presenter, whose callbacks
 * reach download and realDaown, which queue a DownloadManager task; PDF clicks start, preview or
 * redo courseware downloads. DownEvent, the DownloadManager callback and onResume keep row states
 * in sync, and initDataBeforeView must run first because it reads downType and index and builds
 * the presenter.
 */
package com.evdanix.ai_class.ui.addofflinecache.view

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.ai_class.R
import com.evdanix.ai_class.dialog.CoursePastDownPdfDialog
import com.evdanix.ai_class.dialog.OneBtTitleDialog
import com.evdanix.ai_class.entity.ChapterBean
import com.evdanix.ai_class.entity.CourseBean
import com.evdanix.ai_class.entity.LearnParamBean
import com.evdanix.ai_class.event.CachePathEvent
import com.evdanix.ai_class.event.ChaptersCacheEvent
import com.evdanix.ai_class.hepler.AiClassHelper
import com.evdanix.ai_class.hepler.CourseWareRecordHelper
import com.evdanix.ai_class.ui.addofflinecache.adapter.VideoPdfAdapter
import com.evdanix.ai_class.ui.addofflinecache.dialog.StorageLocationDialog
import com.evdanix.ai_class.ui.addofflinecache.presenter.VideoPdfFragmentPresenter
import com.evdanix.ai_class.ui.aiclass.other.CourseDownloadHelper
import com.evdanix.ai_class.ui_new.course_home.other.SafeLinearLayoutManager
import com.evdanix.download2.AppSettings
import com.evdanix.download2.DownTaskCache
import com.evdanix.download2.DownloadManager
import com.evdanix.ai_class.frame.AiClassFrameHelper
import com.evdanix.ai_class.frame.ClassListBean
import com.evdanix.ai_class.frame.CourseExtraInfoBean
import com.evdanix.ai_class.entity.TeacherDialogueBean
import com.evdanix.textdown.DownTaskEntity
import com.evdanix.textdown.dao.TextDownBeanDao
import com.evdanix.textdown.helper.TextDownFileHelper
import com.evdanix.textdown.helper.TextDownManager
import com.evdanix.tool_core.base.BaseClickHelper
import com.evdanix.tool_core.base.DFragment
import com.evdanix.tool_core.helper.BusHelper
import com.evdanix.tool_core.helper.CourseTrackHelper
import com.evdanix.tool_core.helper.EventTracker
import com.evdanix.tool_core.helper.IntentHelper
import com.evdanix.tool_core.helper.TimeUtils2
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.utils.CollectionUtils
import com.evdanix.tool_core.utils.DirUtils
import com.evdanix.tool_core.utils.NetworkUtils
import com.evdanix.tool_core.view.ProgressDialog
import com.evdanix.tool_core.view.ProgressFrameLayout
import com.google.gson.Gson
import downevent.DownEvent
import downstat.StatHelper
import downstate.StateHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pdfdownload.PdfDownloader
import schedulestat.ScheduleStatHelper
import com.evdanix.user.UserInfoHelper

class VideoPdfCacheFragment : DFragment() {

    /**
     * Set in findView; the list uses SafeLinearLayoutManager and gets its adapter on the first
     * ChaptersCacheEvent that has rows.
     */
    private var rlv_video_pdf_cache: RecyclerView? = null
    /**
     * Shows the empty placeholder when the event has no usable rows for this tab.
     */
    private var pfl_video_pdf_state: ProgressFrameLayout? = null
    /**
     * Built once by onChaptersCacheEvent in one of four modes (1 video, 2 course PDF, 3 mock
     * video, 4 mock PDF); every later refresh mutates its courseList or msList in place.
     */
    private var adapter: VideoPdfAdapter? = null
    /**
     * 1 selects the chapter/course path in onChaptersCacheEvent and any other value the msData
     * path; resetVideoData only acts on 1 and 2.
     */
    private var downType = 1
    /**
     * 0 is the video tab and 1 the courseware tab; only index 1 reacts to DownEvent, and only
     * other tabs register the DownloadManager callback.
     */
    private var index: Int = 0
    private var presenter: VideoPdfFragmentPresenter? = null
    /**
     * Latest ChaptersCacheEvent payload; courseData is dereferenced with !! by most download and
     * refresh paths, so those assume an event has already arrived.
     */
    private var chapters: ArrayList<ChapterBean>? = null
    private var courseData: LearnParamBean? = null

    /**
     * Mock-exam rows from the same event, used when downType is not 1.
     */
    private var msData: ArrayList<TeacherDialogueBean>? = null

    /**
     * Created lazily by showShareLoading and reused for every later show.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Created once in downPdf and reused; event and resume handlers only refresh it while isAdded
     * is true.
     */
    private var coursewareDownloadDialog: CoursePastDownPdfDialog? = null//大班课下载课件

    /**
     * Shared by all four row click handlers, so the 700 ms debounce also spans clicks on different
     * rows.
     */
    private var lastClickTime: Long = 0

    override fun getCreateViewLayoutId(): Int {
        return R.layout.ai_fragment_video_pdf_cache
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so a bundle without "downType" sends this tab
     * down the mock path; with no bundle the field defaults stay.
     */
    override fun initDataBeforeView() {
        val bundle = arguments
        if (bundle != null) {
            downType = bundle.getInt("downType")
            index = bundle.getInt("index")
        }
        // The last two lambdas are the only way presenter results get back into download and
        // realDaown; the first two show and hide the loading dialog around presenter work.
        presenter = VideoPdfFragmentPresenter(
                { this.showShareLoading() },
                { this.hideShareLoading() },
                { c, e -> download(c, e) },
                { c, e, u -> realDaown(c, e, u) })
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        //设置课程点列表
        rlv_video_pdf_cache?.layoutManager = SafeLinearLayoutManager(activity)
        // With no item animator, the frequent notifyDataSetChanged calls driven by download
        // progress redraw rows without change animations.
        rlv_video_pdf_cache?.itemAnimator = null
    }

    override fun initDataAfterView() {
        //注册下载全局监听
        if (index != 1) {
            // The key "downType--index", e.g. "1--0", keeps each tab's callback distinct; the
            // callback does nothing until an adapter exists, then re-syncs states through
            // resetVideoData.
            DownloadManager.getInstance().addCallback("$downType--$index") {
                if (adapter != null) {
                    this.resetVideoData()
                }
            }
        }
    }

    override fun initListener() {

    }

    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {
        // The casts throw if the layout ids stop pointing to these view types.
        rlv_video_pdf_cache = FBIF(R.id.rlv_video_pdf_cache) as RecyclerView
        pfl_video_pdf_state = FBIF(R.id.pfl_video_pdf_state) as ProgressFrameLayout
    }

    override fun onClick(v: View?) {
    }

    /**
     * Runs on the main thread and stores all three payloads whatever the tab. The first event with
     * rows builds the adapter and attaches it. Later events swap the list on the existing adapter
     * and notify it, so the click lambdas built here stay bound to the current adapter field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChaptersCacheEvent(event: ChaptersCacheEvent) {
        chapters = event.chapters
        courseData = event.courseData
        msData = event.msData
        if (downType == 1) {
            when (index) {
                0 -> if (!CollectionUtils.hasItems(chapters)) {//没有数据
                    pfl_video_pdf_state?.showEmpty(R.drawable.ai_v510_ic_def_empty, "暂无课程", "", null) ?: return
                    return
                } else {
                    // Only bought, playable courses survive filtVideo; download states are merged
                    // into these beans before the adapter sees them.
                    var list = filtVideo(chapters!!)
                    if (CollectionUtils.hasItems(list)) {
                        changeVideoDownStatus(list)
                        if (adapter == null) {
                            // Mode 1 click: index the current courseList, reject non-downloadable
                            // or finished lessons, then hand off to pre2Down.
                            adapter = VideoPdfAdapter(activity, list, null, 1, click@{ position ->
                                if (adapter != null) {
                                    var physicalTime = TimeUtils2.getCurrentTime()
                                    // Debounce: with accepted clicks at 1000 ms, a click at 1500
                                    // (difference 500) is dropped and one at 1800 (difference 800)
                                    // is accepted and becomes the new reference.
                                    if (physicalTime - lastClickTime > 700) {
                                        lastClickTime = physicalTime
                                        val bean = adapter!!.courseList!![position]
                                        // A downloadInterval of 99999 on the class, or lesson
                                        // types 97 and 96, block every download with a toast.
                                        if (courseData!!.downloadInterval == 99999 || bean.type == 97 || bean.type == 96) {
                                            ToastHelper.show("本节课程暂不支持下载")
                                            return@click
                                        }
                                        // States 400 and 12 are both treated as already finished,
                                        // so no second task is queued.
                                        when (bean.down_state) {
                                            400, 12 -> {
                                                ToastHelper.show("课程已下载完成！")
                                                return@click
                                            }
                                        }
                                        pre2Down(bean)
                                    }
                                }
                            })
                            rlv_video_pdf_cache?.adapter = adapter ?: return
                        } else {
                            // Reusing the adapter keeps the original click lambda; only the data
                            // and the rows change.
                            adapter!!.courseList = list
                            adapter!!.notifyDataSetChanged()
                        }
                    } else {
                        pfl_video_pdf_state?.showEmpty(R.drawable.ai_v510_ic_def_empty, "暂无课程", "", null) ?: return
                    }
                }
                1 -> if (!CollectionUtils.hasItems(chapters)) {//没有数据
                    pfl_video_pdf_state?.showEmpty(R.drawable.ai_v510_ic_def_empty, "暂无课件", "", null) ?: return
                    return
                } else {
                    //过滤出能下载的pdf
                    val list = filtPdf(chapters!!)
                    if (CollectionUtils.hasItems(list)) {
                        changePdfDownStatus(list, courseData!!)
                        if (adapter == null) {
                            // Mode 2 click goes straight to downPdf, with no storage-location
                            // dialog or network check.
                            adapter = VideoPdfAdapter(activity, list, null, 2, { position ->
                                if (adapter != null) {
                                    var physicalTime = TimeUtils2.getCurrentTime()
                                    if (physicalTime - lastClickTime > 700) {
                                        lastClickTime = physicalTime
                                        val bean = adapter!!.courseList!![position]
                                        downPdf(bean)
                                    }
                                }
                            })
                            rlv_video_pdf_cache?.adapter = adapter ?: return
                        } else {
                            adapter!!.courseList = list
                            adapter!!.notifyDataSetChanged()
                        }
                    } else {
                        pfl_video_pdf_state?.showEmpty(R.drawable.ai_v510_ic_def_empty, "暂无课件", "", null) ?: return
                    }
                }
            }
        } else {
            when (index) {
                0 -> if (CollectionUtils.hasItems(msData)) {//有数据
                    // Mock video rows are not filtered; their downState values are merged from
                    // DownTaskCache before the adapter is built or refreshed.
                    handleMockData(msData)
                    if (adapter != null) {//adapter不为空
                        adapter!!.msList = msData
                        adapter!!.notifyDataSetChanged()
                    } else {//adapter为空
                        // Mode 3 click: skip finished rows, ask for a storage location once, then
                        // queue the replay with downMock.
                        adapter = VideoPdfAdapter(activity,
                                null,
                                msData, 3,
                                click@{ position ->
                                    if (adapter != null) {
                                        val physicalTime = TimeUtils2.getCurrentTime()
                                        if (physicalTime - lastClickTime > 700) {
                                            lastClickTime = physicalTime
                                            val bean = adapter!!.msList!![position]
                                            when (bean.downState) {
                                                400, 12 -> {
                                                    ToastHelper.show("课程已下载完成！")
                                                    return@click
                                                }
                                            }
                                            // The dialog is skipped once a location has been
                                            // chosen (DOWN_CHECK_PATH true) or when there is no SD
                                            // card, so it appears at most until the first choice.
                                            if (AppSettings.getInstance().getSetting(activity, "DOWN_CHECK_PATH", false) || DirUtils.sdCardPath == null) {
                                                downMock(bean)
                                            } else {
                                                showCachePathDialog {
                                                    // For type 2 the new location only applies after a
                                                    // restart, so just a toast is shown; other types
                                                    // reload the storage path before the task is queued.
                                                    if (bean.type == 2) {
                                                        ToastHelper.show("已更改，将在下次启动软件时生效")
                                                    } else {
                                                        DownloadManager.getInstance().updateStoragePath()
                                                    }
                                                    downMock(bean)
                                                }
                                            }
                                        }
                                    }
                                })
                        rlv_video_pdf_cache?.adapter = adapter ?: return

                    }
                } else {
                    pfl_video_pdf_state?.showEmpty(R.drawable.ai_v510_ic_def_empty, "暂无课程", "", null) ?: return
                }
                1 -> if (CollectionUtils.hasItems(msData)) {//MockPdf
                    //过滤出能下载的mockPdf
                    var combineMsData = filtMockPdf(msData!!)
                    if (CollectionUtils.hasItems(combineMsData)) {
                        handleMockPdf(combineMsData, courseData!!)
                        if (adapter == null) {
                            // Mode 4 click goes straight to downMockPdf, behind the same 700 ms
                            // debounce.
                            adapter = VideoPdfAdapter(activity, null, combineMsData, 4, { position ->
                                if (adapter != null) {
                                    var physicalTime = TimeUtils2.getCurrentTime()
                                    if (physicalTime - lastClickTime > 700) {
                                        lastClickTime = physicalTime
                                        val bean = adapter!!.msList!![position]
                                        downMockPdf(bean)
                                    }
                                }
                            })
                            rlv_video_pdf_cache?.adapter = adapter ?: return
                        } else {
                            adapter!!.msList = combineMsData
                            adapter!!.notifyDataSetChanged()
                        }
                    } else {
                        pfl_video_pdf_state?.showEmpty(R.drawable.ai_v510_ic_def_empty, "暂无课件", "", null) ?: return
                    }

                } else {
                    pfl_video_pdf_state?.showEmpty(R.drawable.ai_v510_ic_def_empty, "暂无课件", "", null) ?: return
                }
            }

        }
    }

    /**
     * 开始下载
     */
    private fun pre2Down(lesson: CourseBean) {
        // With a location already chosen or no SD card, the lesson is sent straight to the
        // presenter after a network check; otherwise the storage dialog runs first.
        if (AppSettings.getInstance().getSetting(activity, "DOWN_CHECK_PATH", false) || DirUtils.sdCardPath == null) {//已选过存储位置或没有SD卡
            //添加下载
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastHelper.show("网络连接失败，请检查网络设置！")
                return
            }
            // The presenter fetches the lesson's extra info for this student and class type; its
            // result returns through the callback given in initDataBeforeView, ending in download.
            presenter?.getCourseExtraInfo(lesson, courseData!!.classStudentId, courseData!!.classTypeId)
        } else {
            // In this branch the network check is not run here; the request goes to the presenter
            // right after the location choice.
            showCachePathDialog {
                // Type 2 lessons only get a restart notice; other types reload the storage path
                // before the request.
                if (lesson.type == 2) {
                    ToastHelper.show("已更改，将在下次启动软件时生效")
                } else {
                    DownloadManager.getInstance().updateStoragePath()
                }
                //添加下载
                if (presenter != null)
                    presenter?.getCourseExtraInfo(lesson, courseData!!.classStudentId, courseData!!.classTypeId)
            }
        }
    }

    /**
     * When phonePath is null the path is initialised instead, so the phone size text is not set
     * this time. The SD row is hidden when there is no SD card. Either choice posts a
     * CachePathEvent, saves the storage (read by DownloadManager.updateStoragePath) and
     * DOWN_CHECK_PATH before running the listener and dismissing.
     */
    private fun showCachePathDialog(listener: BaseClickHelper.OnDialogClickListener?) {
        // A new dialog is built on every call, so the free-space figures are read fresh each time.
        val dialog = StorageLocationDialog.getInstance(true, false, Gravity.CENTER)
        if (DirUtils.phonePath != null) {//弹窗显示手机存偌的大小
            var cachePhoneFreeStorage = DirUtils.getFreeSize(DirUtils.phonePath)
            // The free size is shown wrapped in parentheses next to the phone storage option.
            dialog.setPhoneStorageTx("(" + cachePhoneFreeStorage + ")")
        } else {
            DirUtils.initPath(activity)
        }
        if (DirUtils.sdCardPath != null) {//弹窗显示SD卡存偌的大小
            var cacheSdFreeStorage = DirUtils.getFreeSize(DirUtils.sdCardPath)
            dialog.setSdCardStorageTx("(" + cacheSdFreeStorage + ")")
        } else {
            dialog.setSdCardVisible(false)
        }
        dialog.setOnStorageClickListener(object : StorageLocationDialog.OnStorageClickListener {
            override fun PhoneStorageOnClick() {
                val eventName = "PHONE_STORAGE"
                // The same event name is sent to the tracker and stored as the storage type.
                EventTracker.onEvent(eventName, "")
                CourseTrackHelper.setStorageType(eventName)
                BusHelper.post(CachePathEvent("手机存储：" + DirUtils.getFreeSize(DirUtils.phonePath)))
                AppSettings.getInstance().putSetting(activity, "DOWN_CHECK_PATH", true)
                // Listeners are called with a null view; the callers in this class ignore the
                // argument.
                listener?.onClick(null)
                dialog.dismiss()
            }

            override fun SDCardStorageOnClick() {
                val eventName = "SDCARD_STORAGE"
                EventTracker.onEvent(eventName, "")
                CourseTrackHelper.setStorageType(eventName)
                BusHelper.post(CachePathEvent("SD卡存储：" + DirUtils.getFreeSize(DirUtils.sdCardPath)))
                AppSettings.getInstance().putSetting(activity, "DOWN_CHECK_PATH", true)
                listener?.onClick(null)
                dialog.dismiss()
            }
        })
        // Shown on childFragmentManager, so the dialog is tied to this fragment's lifecycle.
        dialog.show(childFragmentManager, null)
    }

    override fun onDetach() {
        super.onDetach()
        if (presenter != null) {
            // The presenter is torn down when the fragment detaches.
            presenter?.destory()
        }
    }

    /**
     * Without a threadMode, EventBus delivers on the posting thread; the types 1, 2, 3 and 6
     * branch moves its adapter refresh onto the list's thread with post.
     */
    @Subscribe
    fun onEvent(info: DownEvent) {
        // The audit class id wins when positive, else classId; with auditClassId 0 and classId 88
        // this gives 88, and -1 when no event has arrived.
        val classId = if (courseData == null) -1 else if (courseData!!.auditClassId > 0) courseData!!.auditClassId else courseData!!.classId
        // Only the courseware tab handles these events, and classId above is worked out before
        // this check.
        if (index != 1) {//只有课件页处理课件下载事件
            return
        }
        when (info.getType()) {
            0 -> {
                // Type 0 carries one task; it is used only when its class id matches this class.
                if (info.getTaskInfo() != null && info.getTaskInfo().getClassId() == classId.toLong()) {
                    if (adapter == null) {
                        return
                    }
                    if (downType == 1) {
                        var isNeedReCourse = false
                        // The first course whose courseId equals the task's course id is set to 5
                        // and ends the loop; while scanning, the open courseware dialog's matching
                        // entry is also set to 5.
                        for (item in adapter!!.courseList!!) {
                            if (coursewareDownloadDialog != null && coursewareDownloadDialog!!.isAdded
                                    && coursewareDownloadDialog!!.mCourse.courseId == item.courseId) {
                                for (entity in item.bigClassDataList) {
                                    if (entity.id == info.getTaskInfo().getCourseId()) {
                                        entity.downState = 5
                                        coursewareDownloadDialog!!.refreshData(item)
                                        break
                                    }
                                }
                            }
                            if (item.courseId.toLong() == info.getTaskInfo().getCourseId()) {
                                item.pdf_down_state = 5
                                isNeedReCourse = true
                                break
                            }
                        }
                        if (isNeedReCourse) {
                            adapter!!.notifyDataSetChanged()
                        }
                    } else {
                        var isNeedReMockPdf = false
                        for (item in adapter!!.msList!!) {
                            // Mock rows match on the formatted pptUrl, with no break, so every row
                            // sharing that URL gets statePdf 5.
                            if (info.getTaskInfo().getDownloadUrl() == CollectionUtils.formatUrl(item.pptUrl)) {
                                item.statePdf = 5
                                isNeedReMockPdf = true
                            }
                        }
                        if (isNeedReMockPdf) {
                            adapter!!.notifyDataSetChanged()
                        }
                    }
                }
            }
            // These types trigger a full re-read of the PDF states from the database rather than a
            // patch from the event itself.
            1, 2, 3, 6 -> {
                if (adapter == null) {
                    return
                }
                if (downType == 1) {
                    // The returned list holds only the big-class courses, which is enough to find
                    // the course shown in the courseware dialog.
                    val changePdfDownStatus = changePdfDownStatus(adapter!!.courseList!!, courseData!!)
                    rlv_video_pdf_cache?.post { ->
                        adapter!!.notifyDataSetChanged()
                        // The dialog is refreshed only if it is still attached and its course is
                        // among the big-class courses just recomputed.
                        if (coursewareDownloadDialog != null && coursewareDownloadDialog!!.isAdded) {
                            if (CollectionUtils.hasItems(changePdfDownStatus)) {
                                for (c in changePdfDownStatus) {
                                    if (coursewareDownloadDialog!!.mCourse.courseId == c.courseId) {
                                        coursewareDownloadDialog!!.refreshData(c)
                                        break
                                    }
                                }
                            }
                        }
                    } ?: return
                } else {
                    // Mock PDF states are rebuilt in place from the DownType 6 records before the
                    // list redraws.
                    handleMockPdf(adapter!!.msList!!, courseData!!)
                    rlv_video_pdf_cache?.post {
                        adapter!!.notifyDataSetChanged() } ?: return
                }
            }
            4, 5 -> {
                // Types 4 and 5 carry a list of task infos; only infos of type 6 are used, and
                // each copies its state onto rows whose formatted URL equals the info's download
                // URL.
                if (CollectionUtils.hasItems(info.getTaskInfos()) && adapter != null) {//PDF单个条目下载
                    if (downType == 1) {
                        if (coursewareDownloadDialog != null && coursewareDownloadDialog!!.isAdded) {
                            var isRefreshFileDowneDialog = false;
                            // The open dialog's entries are patched first, matched on their own
                            // url, so the dialog and the list both reflect the same progress.
                            val curCourse: CourseBean? = coursewareDownloadDialog!!.mCourse
                            for (infoE in info.getTaskInfos()) {
                                if (infoE.getType() == 6) {
                                    for (item in curCourse!!.bigClassDataList) {
                                        if (infoE.getDownloadUrl() == CollectionUtils.formatUrl(item.url)) {
                                            item.downState = infoE.getState()
                                            isRefreshFileDowneDialog = true
                                        }

                                    }
                                }
                            }
                            if (isRefreshFileDowneDialog) {
                                coursewareDownloadDialog!!.refreshData(curCourse)
                            }
                        }
                        var isNeedReCourse = false;
                        for (infoE in info.getTaskInfos()) {
                            if (infoE.getType() == 6) {//只关注pdf的
                                // No break here: every course whose formatted pdfUrl matches takes
                                // the info's state, and one redraw covers all matches.
                                for (item in adapter!!.courseList!!) {
                                    if (infoE.getDownloadUrl() == CollectionUtils.formatUrl(item.pdfUrl)) {
                                        item.pdf_down_state = infoE.getState()
                                        isNeedReCourse = true;
                                    }
                                }
                            }
                        }
                        if (isNeedReCourse) {
                            adapter!!.notifyDataSetChanged()
                        }
                    } else {
                        var isNeedReMockPdf = false;
                        for (infoE in info.getTaskInfos()) {
                            if (infoE.getType() == 6) {//只关注pdf的
                                // Mock rows follow the same URL match, using pptUrl and statePdf
                                // instead of pdfUrl and pdf_down_state.
                                for (item in adapter!!.msList!!) {
                                    if (infoE.getDownloadUrl() == CollectionUtils.formatUrl(item.pptUrl)) {
                                        item.statePdf = infoE.getState()
                                        isNeedReMockPdf = true;
                                    }
                                }
                            }
                        }
                        if (isNeedReMockPdf) {
                            adapter!!.notifyDataSetChanged()
                        }
                    }
                }
            }
        }

    }

    /**
     * Coming back to the screen re-reads every state, because downloads may have finished or been
     * deleted elsewhere; nothing happens before the first event built the adapter.
     */
    override fun onResume() {
        super.onResume()
        if (adapter != null) {
            if (index == 1) {
                if (downType == 1) {
                    var courseList = adapter!!.courseList
                    if (courseList != null) {
                        // The recomputed big-class subset is captured for the posted block, which
                        // refreshes the courseware dialog if it is still open.
                        courseList = changePdfDownStatus(courseList, courseData!!)
                        var finalCourseList = courseList
                        rlv_video_pdf_cache?.post {
                            adapter!!.notifyDataSetChanged()
                            if (coursewareDownloadDialog != null && coursewareDownloadDialog!!.isAdded) {
                                if (CollectionUtils.hasItems(finalCourseList)) {
                                    for (c in finalCourseList) {
                                        if (coursewareDownloadDialog!!.mCourse.courseId == c.courseId) {
                                            coursewareDownloadDialog!!.refreshData(c)
                                            break
                                        }
                                    }

                                }
                            }
                        } ?: return
                    }
                } else {
                    var msList = adapter!!.msList
                    if (msList != null) {
                        // Mock PDF states are rebuilt from the DownType 6 records for courseData's
                        // class before the redraw.
                        handleMockPdf(adapter!!.msList!!, courseData!!)
                        rlv_video_pdf_cache?.post { adapter!!.notifyDataSetChanged() } ?: return
                    }
                }
            } else {
                // Video tabs re-sync from DownTaskCache and only redraw if a row changed.
                resetVideoData()
            }
        }
    }

    /**
     * 对数据进行处理，刷新UI
     */
    private fun resetVideoData() {
        // Counts changed rows. downType 1 checks courses and 2 checks mock rows; any other value
        // leaves 0 and skips the redraw. For example, three rows with one changed give 1 and
        // trigger a posted refresh.
        var needChange = 0
        when (downType) {
            1 -> {
                needChange = changeVideoDownStatus(adapter?.courseList)
            }
            2 -> {
                needChange = handleMockData(adapter?.msList)
            }
        }
        if (needChange > 0) {
            rlv_video_pdf_cache?.post {
                adapter?.notifyDataSetChanged()
            } ?: return

        }
    }


    /**
     * 处理视频数据的下载状态
     *
     * @param list_chapter
     * @return 已更改的条数
     */
    private fun changeVideoDownStatus(list_chapter: ArrayList<CourseBean>?): Int {
        // Null or empty input changes nothing and returns 0.
        if (!CollectionUtils.hasItems(list_chapter)) {
            return 0
        }
        var count = 0
        for (bean in list_chapter!!) {
            var isFound = false //是否在下载列表中找到
            // Each bean scans every cached task and stops at the first match, so the first
            // matching task supplies the status, file name and path.
            for (taskEntity in DownTaskCache.getTasks().values) {
                var isMatch: Boolean
                if (1 == bean.type || 2 == bean.type) {
                    //判断courseId和classId是否一样
                    isMatch = taskEntity.courseId.toInt() == bean.courseId && taskEntity.classId == "" + bean.classId
                } else if (95 == bean.type) {//判断视频地址是否一样
                    // Type 95 matches its courseVideoId against the task URL; all other types
                    // compare the lecture id text with the task URL.
                    isMatch = CollectionUtils.isEqual(bean.courseVideoId, taskEntity.downUrl)
                } else {
                    isMatch = CollectionUtils.isEqual("" + bean.lectureId, taskEntity.downUrl)
                }
                if (isMatch) {
                    isFound = true
                    // Only a real change is copied and counted, so repeated callbacks with the
                    // same status cause no redraw.
                    if (bean.down_state != taskEntity.status) {//同一个状态不需要再次处理
                        //修改状态
                        bean.down_state = taskEntity.status
                        bean.fileName = taskEntity.fileName
                        bean.filePath = taskEntity.filePath
                        count++
                    }
                    break
                }
            }
            // A bean with no task falls back to 0, and is counted only if it was not already 0.
            if (!isFound && bean.down_state != 0) {//没有在下载列表中找到，则设置为 未下载
                bean.down_state = 0
                count++
            }
        }
        return count
    }

    /**
     * 处理模考数据的下载状态
     *
     * @param list
     * @return 已更改的条数
     */
    private fun handleMockData(list: ArrayList<TeacherDialogueBean>?): Int {
        // Returns how many rows changed; null or empty input returns 0.
        var count = 0
        if (CollectionUtils.hasItems(list)) {
            var tempList = ArrayList<DownTaskEntity>()
            // The first row's classId is used to pre-filter tasks, which assumes every row in the
            // list belongs to that class.
            var classID = list!![0].classId
            for (item in DownTaskCache.getTasks().values) {
                // Only tasks with downType 40 and this class id count; downMock creates tasks with
                // exactly these values.
                if (item.downType == 40 && classID.toString().equals(item.classId)) {
                    tempList.add(item)
                }
            }
            for (item in list) {
                var isFound = false //是否在下载列表中找到
                for (taskEntity in tempList) {
                    // Rows match on their id as text against the task courseId, which is how
                    // downMock fills it; there is no break, so a later matching task overrides an
                    // earlier one.
                    if (item.id.toString() == taskEntity.courseId) {
                        isFound = true
                        if (item.downState == taskEntity.status) {//同一个状态不需要再次处理
                        } else {
                            item.downState = taskEntity.status
                            item.fileName = taskEntity.fileName
                            item.filePath = taskEntity.filePath
                            count++
                        }
                    }
                }
                // Rows with no task reset to 0, and are counted only if they were not already 0.
                if (!isFound && item.downState != 0) {//没有在下载列表中找到，则设置为 未下载
                    item.downState = 0
                    count++
                }
            }
        }
        return count
    }

    /**
     * 过滤出能下载的pdf数据
     *
     * @param chapterBeans
     */
    private fun filtPdf(chapterBeans: ArrayList<ChapterBean>): ArrayList<CourseBean> {
        // Flattens every chapter's courses in order into one list, keeping only those that pass
        // the checks below.
        val courseBeanList = ArrayList<CourseBean>()
        if (CollectionUtils.hasItems(chapterBeans)) {
            for (chapterBean in chapterBeans) {
                if (CollectionUtils.hasItems(chapterBean.courseList)) {
                    for (course in chapterBean.courseList) {
                        if (course.courseIsBuy) {
                            // A playType 1 course is kept only when its courseStatus is 3; other
                            // play types skip this check.
                            if (course.playType == 1) {
                                if (course.courseStatus != 3) {
                                    continue
                                }
                            }
                            // Since && binds tighter than ||, a course is kept when isHasPdf is
                            // true or hasBigClassData is non-null and true.
                            if (course.isHasPdf || course.hasBigClassData != null && course.hasBigClassData) {
                                courseBeanList.add(course)
                            }
                        }
                    }
                }
            }
        }
        return courseBeanList
    }

    /**
     * 过滤出能下载的视频数据
     *
     * @param chapterBeans
     * @return
     */
    private fun filtVideo(chapterBeans: ArrayList<ChapterBean>): ArrayList<CourseBean> {
        // Same purchase and playType 1 status gate as filtPdf, followed by a video check.
        val courseBeanList = ArrayList<CourseBean>()
        if (CollectionUtils.hasItems(chapterBeans)) {
            for (chapterBean in chapterBeans) {
                if (CollectionUtils.hasItems(chapterBean.courseList)) {
                    for (course in chapterBean.courseList) {
                        if (course.courseIsBuy) {
                            if (course.playType == 1) {
                              if(course.courseStatus != 3){
                                  continue
                              }
                            }
                            // A course without a video bean is still listed; one whose video has
                            // status 0 is dropped.
                            if (AiClassHelper.getVideoBean(course.extra) == null) {//课程中没有视频
                            } else {
                                if (AiClassHelper.getVideoBean(course.extra).status == 0) {
                                    //状态为0的视频不能下载
                                    continue
                                }
                            }
                            courseBeanList.add(course)
                        }
                    }
                }
            }
        }
        return courseBeanList
    }

    /**
     * 处理模考pdf的下载状态
     *
     * @param dialogueBeans
     * @param courseData
     */
    private fun handleMockPdf(dialogueBeans: ArrayList<TeacherDialogueBean>, courseData: LearnParamBean) {
        // Database rows give the recorded URL and path, and the live task infos give the state;
        // both are filtered by courseData.classId and type 6, not the audit class id.
        if (CollectionUtils.hasItems(dialogueBeans)) {
            //根据classId查表
            var textDownBeans = TextDownManager.getInstance().getDaoSession().textDownBeanDao.queryBuilder().where(TextDownBeanDao.Properties.ClassId.eq(courseData.classId), TextDownBeanDao.Properties.DownType.eq(6)).build().list()
            var textDownInfos = TextDownFileHelper.getInstance().getTaskInfos(courseData.classId.toLong(), 6)
            for (course in dialogueBeans) {
                var isToWaitListBg = false
                for (item in textDownBeans) {
                    // The first database row with the same id and classId wins.
                    if (item.getCourseId().toInt() == course.id && item.getClassId() == course.classId.toLong()) {//查到了
                        Log.e("LG", "下载时记录的url" + item.getDownUrl());
                        course.pdf_file_path = item.getFilePath()//所在的文件夹地址
                        course.pdf_down_url = item.getDownUrl()//下载的地址用来判断是否是更新课件后的数据
                        // A recorded downState other than 1 means the task is still in progress,
                        // so the live task state is used, or 1 when no task info exists; a
                        // recorded 1 maps straight to statePdf 5.
                        if (item.getDownState() != 1) {//已开始下载，查已下载表
                            var isCompletBg = false
                            for (re in textDownInfos) {
                                if (re.getCourseId().toInt() == course.id && re.getClassId() == course.classId.toLong()) {
                                    isCompletBg = true
                                    course.statePdf = re.getState()
                                    break
                                }
                            }
                            if (!isCompletBg) {//代下载
                                course.statePdf = 1
                            }
                        } else {//已下载
                            course.statePdf = 5
                        }
                        isToWaitListBg = true
                        break
                    }
                }
                // Rows with no record are reset to empty URL and path and statePdf -1, which
                // downMockPdf reads as never downloaded.
                if (!isToWaitListBg) {//未查到，未下载
                    course.pdf_file_path = ""
                    course.pdf_down_url = ""
                    course.statePdf = -1
                }
            }
        }
    }

    /**
     * pdf下载或删除后处理最外层的下载状态
     *
     * @param courseBeans
     * @param courseData
     * @return
     */
    private fun changePdfDownStatus(courseBeans: ArrayList<CourseBean>, courseData: LearnParamBean): ArrayList<CourseBean> {
        // Unlike handleMockPdf, this uses the audit class id when positive, and reads records of
        // DownType 0.
        val classId = if (courseData.auditClassId > 0) courseData.auditClassId else courseData.classId
        //根据classId查表
        val textDownBigs = TextDownManager.getInstance().getDaoSession().textDownBeanDao.queryBuilder().where(
                TextDownBeanDao.Properties.ClassId.eq(classId),
                TextDownBeanDao.Properties.DownType.eq(0)).build().list()
        val textDownBigInfos = TextDownFileHelper.getInstance().getTaskInfos(classId.toLong(), 0)

        // Only courses handled by the big-class branch are added here; the others are updated in
        // place but not returned.
        val returnCourseBeans = java.util.ArrayList<CourseBean>()
        for (course1 in courseBeans) {
            val hasBigClassData = course1.hasBigClassData
            if (hasBigClassData != null && hasBigClassData && CollectionUtils.hasItems(course1.bigClassDataList)) {
                // Each database row is compared with every entry of the course, so an entry takes
                // the url and file of every row with its id.
                for (db in textDownBigs) {
                    for (cour in course1.bigClassDataList) {
                        if (db.getCourseId() == cour.id) {//查到了
                            cour.downUrl = db.getDownUrl()//下载的地址用来判断是否是更新课件后的数据
                            cour.downFile = db.getFilePath()//所在的文件夹地址
                            // An unfinished record sets the course's pdf_down_state from the task
                            // whose URL equals the entry's formatted url, or 1 without one; a
                            // finished record marks just that entry as 5.
                            if (db.getDownState() != 1) {//已开始下载，查已下载表
                                var isCompletBg = false
                                for (re in textDownBigInfos) {
                                    if (re.getDownloadUrl() == CollectionUtils.formatUrl(cour.url)) {
                                        course1.pdf_down_state = re.getState()
                                        isCompletBg = true
                                        break
                                    }
                                }
                                if (!isCompletBg) {//代下载
                                    course1.pdf_down_state = 1
                                }
                            } else {//完成
                                cour.downState = 5
                            }
                        }
                    }
                }
                returnCourseBeans.add(course1)
            } else {
                var isTabTrue = false;
                for (db in textDownBigs) {
                    // A course matches the first record with its courseId. Example: courseId 30
                    // with a record in downState 1 becomes pdf_down_state 5 and keeps the record's
                    // URL and path.
                    if (db.getCourseId() == course1.courseId.toLong()) {//查到了
                        course1.pdf_down_url = db.getDownUrl();//下载的地址用来判断是否是更新课件后的数据
                        course1.pdf_file_path = db.getFilePath();//所在的文件夹地址
                        if (db.getDownState() != 1) {//已开始下载，查已下载表
                            var isCompletBg = false;
                            for (re in textDownBigInfos) {
                                if (re.getCourseId() == course1.courseId.toLong()) {
                                    course1.pdf_down_state = re.getState();
                                    isCompletBg = true;
                                    break;
                                }
                            }
                            if (!isCompletBg) {//代下载
                                course1.pdf_down_state = 1;
                            }
                        } else {//完成
                            course1.pdf_down_state = 5;
                        }
                        isTabTrue = true;
                        break;
                    }
                }
                // An unmatched course gets -1 and empty strings, which downPdf treats as never
                // downloaded.
                if (!isTabTrue) {//未查到，未下载
                    course1.pdf_down_url = "";
                    course1.pdf_file_path = "";
                    course1.pdf_down_state = -1;
                }
            }

        }
        return returnCourseBeans
    }

    /**
     * 处理课程点的下载事件
     *
     * @param course
     */
    private fun download(course: CourseBean, bean: CourseExtraInfoBean?) {
        // A null extra-info bean means the presenter lookup gave nothing, so no task is queued.
        if (bean == null) {
            ToastHelper.show("添加下载失败")
        } else {
            // An interview class (compared ignoring case) whose type is not 2 needs a separate CC
            // address lookup, and only when a videoId exists; otherwise the replay is still being
            // generated.
            if ("INTERVIEW_CLASS".equals(bean.classType, true) && bean.type != 2) {//面试课需要重新请求接口获取CC视频地址
                if (!TextUtils.isEmpty((bean.videoId))) {
                    presenter?.getMNCCDownUrl(course, bean)
                } else {
                    ToastHelper.show("回放生成中")
                }
            } else {
                // An empty ccDownUrl makes realDaown build the address itself for type 1 lessons.
                realDaown(course, bean, "")
            }
        }
    }

    /**
     * 开始真正的请求
     *
     * @param course
     * @param bean
     */
    private fun realDaown(course: CourseBean, bean: CourseExtraInfoBean, ccDownUrl: String) {
        // playType 5 courses and non-positive types never reach the download manager.
        if (course.playType == 5) {
            ToastHelper.show("此类课程暂不支持下载")
        } else if (course.type > 0) {
            // This local downType shadows the fragment field and only picks the task kind: 1→20,
            // 2→10, 95→30 and anything else 99.
            var downType: Int
            var videoId: String?
            var roomId: String? = ""
            when (course.type) {
                1 -> {
                    if (TextUtils.isEmpty((bean.videoId))) {
                        ToastHelper.show("回放生成中")
                        return
                    }
                    // Type 1 builds its .ccr address from liveRoomId and videoId unless the
                    // interview lookup passed one in.
                    downType = 20
                    //判断cc地址是否为空，如果为空的话用拼接得到的下载地址，否则用传递下来的下载地址
                    videoId = if (TextUtils.isEmpty(ccDownUrl)) {
                        "http://ccr.csslcloud.net/YOUR_CC_USER_ID/" + bean.liveRoomId + "/" + bean.videoId + ".ccr"
                    } else {
                        ccDownUrl
                    }
                    roomId = bean.liveRoomId
                }
                2 -> {
                    downType = 10
                    videoId = bean.videoId
                    roomId = bean.liveRoomId
                }
                // Type 95 keys its task by courseVideoId and other types by the lecture id text,
                // the same values changeVideoDownStatus compares against task URLs.
                95 -> {
                    downType = 30
                    videoId = course.courseVideoId
                }
                else -> {
                    downType = 99
                    videoId = "" + course.lectureId
                }
            }
            // A non-zero auditClassId gives classType 2 and no class lookup; otherwise classType 1
            // with the class found by id.
            val classType: Int
            val classInfo: ClassListBean?
            if (courseData!!.auditClassId != 0) {
                classInfo = null
                classType = 2
            } else {
                classInfo = AiClassFrameHelper.findClassById(courseData!!.classId)
                classType = 1
            }
            // The class number, when present, is appended directly to the class name.
            val className = if (CollectionUtils.isNotEmpty(courseData!!.classNo)) courseData!!.className + courseData!!.classNo else courseData!!.className
            val classImg = courseData!!.classImg
            val skuId = courseData!!.skuId
            val skuName = AiClassFrameHelper.getInstance().getSkuNameById(courseData!!.skuId)
            // sign is set only when the class has classChat 1, and then holds its classTypeId as
            // text.
            val sign = if (classInfo != null && classInfo.classChat == 1) "" + classInfo.classTypeId else null
            val id = course.courseId.toLong()
            val classId = "" + course.classId
            val chapterName = course.chapterName//所属章节名称
            val chapterOrder = course.chapterOrder//所属章节排序
            val courseName = course.courseName//课程名称
            val courseOrder = course.classOrder//课程排序
            val scanTime = course.videoLength
            val playerType = "" + course.playerType
            // Type 30 tasks store the class cover URL in the teacher-name field; the rest use the
            // bean's teacher name.
            val teacherName = if (downType == 30) {
                courseData!!.classTypeCoverWebUrl
            } else {
                bean.teacherName
            }
            // The whole extra-info bean goes into the task as JSON; a download statistic is sent
            // only when addTaskFromParams returns 10.
            if (DownloadManager.getInstance().addTaskFromParams(downType, id, course.classId, skuName, "" + id, className, classImg, classType, bean.videoId, roomId, Gson().toJson(bean), chapterName, chapterOrder, courseName, courseOrder, scanTime, playerType, teacherName, sign, videoId, course.chapterId.toLong()) == 10) {//统计下载
                StatHelper.onDownload(UserInfoHelper.getUserId().toInt(), UserInfoHelper.getStudentId().toInt(), course.classId, course.courseId, course.courseName, if (courseData!!.auditClassId != 0) 1 else 0)
            }
        } else {
            ToastHelper.show("数据错误！")
        }
    }

    /**
     * 添加模考回放的下载任务
     *
     * @param teaBeanSe
     */
    private fun downMock(teaBeanSe: TeacherDialogueBean) {
        // Mock replays become tasks with downType 40 whose courseId and classId are the row's id
        // and classId as text, the keys handleMockData matches on.
        var task = DownTaskEntity()
        task.attrName = teaBeanSe.type.toString()
        // Type 1 needs a videoId and gets its URL from ccRoomId and videoId; type 2 uses videoId
        // itself as the URL with genseeId; other types are rejected.
        if (1 == teaBeanSe.type) {//根据ccRoomId和videoId拼接得到下载地址
            task.downType = 40
            task.bluePrintId = teaBeanSe.ccRoomId
            if (TextUtils.isEmpty((teaBeanSe.videoId))) {
                ToastHelper.show("回放生成中")
                return
            } else {
                task.downUrl = "http://ccr.csslcloud.net/YOUR_CC_USER_ID/" + teaBeanSe.ccRoomId + "/" + teaBeanSe.videoId + ".ccr"
            }
        } else if (2 == teaBeanSe.type) {
            task.downType = 40
            task.downUrl = teaBeanSe.videoId
            task.bluePrintId = teaBeanSe.genseeId
        } else {
            ToastHelper.show("数据错误！")
            return
        }
        task.classId = teaBeanSe.classId.toString()
        task.className = teaBeanSe.className
        // Mock tasks reuse the class name as the chapter name and orderNum as the group level.
        task.chapterName = teaBeanSe.className
        task.courseName = teaBeanSe.name
        task.courseId = teaBeanSe.id.toString()
        task.extra = Gson().toJson(teaBeanSe)
        task.groupLevel = teaBeanSe.orderNum
        DownloadManager.getInstance().addDownTask(task)
    }

    /**
     * 点击领取MockPdf数据
     * PDF
     */
    private fun downMockPdf(teaBeanSe: TeacherDialogueBean) {
        // Three cases: no recorded URL starts a download; a recorded URL equal to the formatted
        // pptUrl previews when statePdf is 5 or shows the state tip; a different URL means the
        // courseware changed and must be downloaded again.
        if (!CollectionUtils.isNotEmpty(teaBeanSe.pdf_down_url)) {//未下载过
            PdfDownloader.download(activity, teaBeanSe.classId, teaBeanSe.id, teaBeanSe.orderNum, teaBeanSe.className, teaBeanSe.name, teaBeanSe.pptUrl, { info ->
                teaBeanSe.statePdf = 1
                teaBeanSe.pdf_down_url = info.getDownUrl()
                teaBeanSe.pdf_file_path = info.getFilePath()
                adapter!!.notifyDataSetChanged()
            })
        } else {//标识已下载过或已为下载中，需要查询调用接口当前的URL比对一下是否更新过课件了，没更新的话直接给提示框，更新的给对话框
            Log.e("LG", "点击的" + teaBeanSe.pdf_down_url + "---真正的" + CollectionUtils.formatUrl(teaBeanSe.pptUrl))
            if (teaBeanSe.pdf_down_url == CollectionUtils.formatUrl(teaBeanSe.pptUrl)) {
                if (teaBeanSe.statePdf == 5) {//跳转预览
                    var intent = IntentHelper.getIntent(61569, null)
                    intent.putExtra("fileName", teaBeanSe.name)
                    intent.putExtra("filePath", teaBeanSe.pdf_file_path)
                    startActivity(intent)
                } else {
                    ToastHelper.show(StateHelper.getStateTip(teaBeanSe.statePdf))
                }
            } else {//课件已更新修改，记录存的是旧的。
                // The old record is deleted and the row reset to -1 before the notice, so the list
                // shows the item as not downloaded even if the dialog is dismissed.
                CourseWareRecordHelper.delRecord(teaBeanSe.pdf_file_path, teaBeanSe.classId, teaBeanSe.id, teaBeanSe.name, teaBeanSe.name)
                teaBeanSe.pdf_down_url = ""
                teaBeanSe.pdf_file_path = ""
                teaBeanSe.statePdf = -1
                adapter!!.notifyDataSetChanged()
                OneBtTitleDialog.newInstance(false, false, Gravity.CENTER).setAction("知道了").setTitle("老师更新了课件内容，需要重新缓存").setListener {
                    PdfDownloader.download(activity, teaBeanSe.classId, teaBeanSe.id, teaBeanSe.orderNum, teaBeanSe.className, teaBeanSe.name, teaBeanSe.pptUrl, { info ->
                        teaBeanSe.statePdf = 1
                        teaBeanSe.pdf_down_url = info.getDownUrl()
                        teaBeanSe.pdf_file_path = info.getFilePath()
                        adapter!!.notifyDataSetChanged()
                    })
                }.show(childFragmentManager, null)

            }
        }
    }

    /**
     * 课件下载或预览
     */
    private fun downPdf(course: CourseBean) {
        // Same class id rule as onEvent: audit class id when positive, else classId, -1 without
        // courseData.
        val classId = if (courseData == null) -1 else if (courseData!!.auditClassId > 0) courseData!!.auditClassId else courseData!!.classId
        val hasBigClassData = course.hasBigClassData
        // Big-class courses hold several files, so they open a dialog where each file is
        // downloaded on its own.
        if (hasBigClassData != null && hasBigClassData) {
            if (coursewareDownloadDialog == null) {
                coursewareDownloadDialog = CoursePastDownPdfDialog.newInstance()
            }
            //展示弹窗
            coursewareDownloadDialog!!.setCourse(course) { c, e ->
                CourseDownloadHelper.downBigClassCourseware(activity, e.id, e.filename, e.url, course.chapterName, course.chapterId, courseData!!.className, courseData!!.classNo, courseData!!.classImg, courseData!!.classTypeId, classId, null, 0) {
                    if (coursewareDownloadDialog != null && coursewareDownloadDialog!!.isAdded) {
                        for (item in course.bigClassDataList) {
                            if (item.url == e.url) {
                                item.downFile = it.getFilePath()
                                item.downUrl = it.getDownUrl()
                                item.downState = 1
                                break
                            }
                        }
                        coursewareDownloadDialog!!.refreshData(course)
                    }
                }
            }.show(childFragmentManager, "")
        } else {
            // Single-PDF courses follow the same three cases as downMockPdf, comparing
            // pdf_down_url with the formatted pdfUrl.
            if (!CollectionUtils.isNotEmpty(course.pdf_down_url)) {//未下载过
                CourseDownloadHelper.downCourseware(activity, course, course.chapterName, course.chapterId, courseData!!.className, courseData!!.classNo, courseData!!.classImg, courseData!!.classTypeId, classId, null, {
                    course.pdf_down_state = 1
                    course.pdf_down_url = it.getDownUrl()
                    course.pdf_file_path = it.getFilePath()
                    adapter!!.notifyDataSetChanged()
                })
                // Counted only when a fresh download starts; the last argument is 2 when
                // baseClassScheduleCourseId is 0 and 1 otherwise.
                ScheduleStatHelper.onCoursewareDown(courseData!!.baseScheduleUuid, course.courseUUID, courseData!!.classScheduleId, if (course.baseClassScheduleCourseId == 0L) 2 else 1)
            } else {//标识已下载过或已为下载中，需要查询调用接口当前的URL比对一下是否更新过课件了，没更新的话直接给提示框，更新的给对话框
                if (course.pdf_down_url == CollectionUtils.formatUrl(course.pdfUrl)) {
                    if (course.pdf_down_state == 5) {
                        var intent = IntentHelper.getIntent(61569, null)
                        intent.putExtra("fileName", course.courseName)
                        intent.putExtra("source", 2)
                        intent.putExtra("filePath", course.pdf_file_path)
                        intent.putExtra("downType", 0)
                        getActivity()!!.startActivity(intent)
                    } else {
                        ToastHelper.show(StateHelper.getStateTip(course.pdf_down_state))
                    }
                } else {
                    // A changed courseware URL makes the stored record stale, so it is deleted and
                    // the row reset before a new download is offered.
                    CourseWareRecordHelper.delRecord(course.pdf_file_path, course.classId, course.courseId, course.chapterName, course.courseName)
                    course.pdf_down_url = ""
                    course.pdf_file_path = ""
                    course.pdf_down_state = -1
                    adapter!!.notifyDataSetChanged()
                    OneBtTitleDialog.newInstance(false, false, Gravity.CENTER).setAction("知道了").setTitle("老师更新了课件内容，需要重新缓存").setListener {
                        CourseDownloadHelper.downCourseware(activity, course, course.chapterName, course.chapterId, courseData!!.className, courseData!!.classNo, courseData!!.classImg, courseData!!.classTypeId, classId, null, {
                            course.pdf_down_state = 1
                            course.pdf_down_url = it.getDownUrl()
                            course.pdf_file_path = it.getFilePath()
                            adapter!!.notifyDataSetChanged()
                        })
                    }.show(childFragmentManager, null)
                }
            }
        }

    }

    /**
     * 过滤出能下载的pdf数据
     *
     * @param mSeData
     */
    private fun filtMockPdf(mSeData: ArrayList<TeacherDialogueBean>): ArrayList<TeacherDialogueBean> {
        // Keeps rows whose pptUrl is non-empty and ends with ".pdf"; the check is case-sensitive,
        // so ".PDF" is left out.
        val mSeBeanList = ArrayList<TeacherDialogueBean>()
        for (msBean in mSeData) {
            if (CollectionUtils.isNotEmpty(msBean.pptUrl) && msBean.pptUrl.endsWith(".pdf")) {
                mSeBeanList.add(msBean)
            }
        }
        return mSeBeanList
    }

    /**
     * Called by the presenter around its requests; the dialog is cancellable and is built only
     * once.
     */
    fun showShareLoading() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog()
            progressDialog?.setCanCancel(true);
            progressDialog?.setMessage("请稍后...")
        }
        progressDialog?.show(childFragmentManager, null)
    }

    fun hideShareLoading() {
        progressDialog?.dismiss()
    }

    fun setIndex(index: Int) {
        // Changes which tab this fragment acts as; initDataBeforeView overwrites it when arguments
        // exist, and callback registration uses the value current at initDataAfterView.
        this.index = index
    }

    fun setDownType(downType: Int) {
        this.downType = downType
    }

    fun getIndex(): Int {
        return index
    }

    fun getDownType(): Int {
        return downType
    }

    fun setPresenter(presenter: VideoPdfFragmentPresenter?) {
        // Replaces the presenter; one set before initDataBeforeView is overwritten there, and
        // onDetach tears down whichever is current.
        this.presenter = presenter
    }

    fun getPresenter(): VideoPdfFragmentPresenter? {
        return presenter
    }


    fun getAdapter(): VideoPdfAdapter? {
        return adapter
    }

    fun setAdapter(adapter: VideoPdfAdapter?) {
        // The next ChaptersCacheEvent updates this adapter instead of building one, so the click
        // handlers created for it are not installed.
        this.adapter = adapter
    }

    fun getChapters(): ArrayList<ChapterBean>? {
        return chapters
    }

    fun setChapters(chapters: ArrayList<ChapterBean>?) {
        this.chapters = chapters
    }

    fun getProgressDialog(): ProgressDialog? {
        return progressDialog
    }

    fun setProgressDialog(progressDialog: ProgressDialog?) {
        this.progressDialog = progressDialog
    }

    fun getCoursewareDownloadDialog(): CoursePastDownPdfDialog? {
        return coursewareDownloadDialog
    }

    fun setCoursewareDownloadDialog(coursewareDownloadDialog: CoursePastDownPdfDialog?) {
        this.coursewareDownloadDialog = coursewareDownloadDialog
    }

}
