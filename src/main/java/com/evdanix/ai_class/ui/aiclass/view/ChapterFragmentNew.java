/*
 * Shows one chapter of a class as a list page inside a pager, using a course list (type 1) or a
 * work/exam list (any other type). Arguments read in onAttach give the chapter, page position,
 * learning parameters and list type. refreshAdapter uses them to build exactly one adapter, which
 * shares videoRecordingMap and textDownMap with this fragment. Clicks arrive as ChapterEvent bus
 * events. Each page filters them by list type and chapter id, then routes to players, courseware
 * downloads, answer pages or the presenter. The presenter was built with this fragment as its
 * CourseActions, so course info comes back through the overridden openCourse, openPlayback and
 * openLive. Other bus events reload records, replace the courseware map or swap the chapter and
 * push the new data into the current adapter.
 */
package com.evdanix.ai_class.ui.aiclass.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.dialog.CoursewareDownloadDialog;
import com.evdanix.ai_class.dialog.OneBtTitleDialog;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.CoursewareDownloadEntity;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.entity.MengKeLiveInfo;
import com.evdanix.ai_class.frame.VideoRecordingBean;
import com.evdanix.ai_class.event.ChapterRefreshEvent;
import com.evdanix.ai_class.event.EventRecordRefreshMsg;
import com.evdanix.ai_class.event.EventRefreshChapter;
import com.evdanix.ai_class.event.MiniProjectShowEvent;
import com.evdanix.ai_class.event.RefreshCourseListEvent;
import com.evdanix.ai_class.event.ShareSaleLockEvent;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.AliPollingEvent;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;
import com.evdanix.ai_class.hepler.AiClassHelper;
import com.evdanix.ai_class.hepler.ClassListDataHelper;
import com.evdanix.ai_class.hepler.CourseRecordHelper;
import com.evdanix.ai_class.hepler.CourseWareRecordHelper;
import com.evdanix.ai_class.hepler.LivingVodHelperProxy;
import com.evdanix.ai_class.hepler.UrlHostHelper;
import com.evdanix.ai_class.ui.aiclass.adapter.CourseAdapterNew;
import com.evdanix.ai_class.ui.aiclass.adapter.WorkAdapterNew;
import com.evdanix.ai_class.ui.aiclass.contract.ClassContract;
import com.evdanix.ai_class.ui.aiclass.other.ChapterEvent;
import com.evdanix.ai_class.ui.aiclass.other.CoursewareDownloadHelper;
import com.evdanix.ai_class.ui.aiclass.other.DownloadSuccessListener;
import com.evdanix.ai_class.ui.aiclass.other.LearnRecordReporter;
import com.evdanix.ai_class.ui.aiclass.presenter.ChapterPresenter;
import com.evdanix.ai_class.ui.opentext.storage.SharedPrefsHelper;
import com.evdanix.qbank_transfer.QbankConfig;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.helper.TextDownFileHelper;
import com.evdanix.textdown.helper.TextDownManager;
import com.evdanix.textdown.download.courseware.CoursewareDownloadEvent;
import com.evdanix.tool_core.base.BaseClickHelper;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.BusHelper;
import com.evdanix.tool_core.helper.CourseTrackHelper;
import com.evdanix.tool_core.helper.EventTracker;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.tool_core.utils.DateUtils2;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.evdanix.videotransfer.callback.VideoStatisticsCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 单个章节显示的fragment,用在viewpager
 */
public class ChapterFragmentNew extends DFragment implements ClassContract.CourseActions {
    /**
     * Built in initDataBeforeView with this fragment as its callback target. It serves playback
     * records, course info and live info requests, courseware record upload and conversion to work
     * chapters.
     */
    private ChapterPresenter presenter;
    /**
     * Starts as the "chapter" argument. refreshRecycleView may replace it with the item at
     * position from a refreshed list.
     */
    private ChapterBean chapter; //章节bean
    private LearnParamBean learnParam;
    /**
     * Index of this page in the chapter list, or -1 when the argument is absent. Refresh events
     * use it to pick this page's chapter out of a full list.
     */
    private int position;
    /**
     * Only the value 1 selects the course list and CourseAdapterNew. Every other value, including
     * a missing argument read as 0, selects WorkAdapterNew.
     */
    private int type;//课程或者考试列表类型
    private RecyclerView recyclerView;

    //课程列表
    private CourseAdapterNew courseAdapter;
    //考试列表
    private WorkAdapterNew workAdapter;
    //课程id对应的观看记录
    Map<Integer, VideoRecordingBean> videoRecordingMap = new HashMap<>();
    //课件下载库
    TextDownFileHelper textDownHelper;
    /**
     * Used to persist status changes when a cached file is missing from the library, and passed to
     * the download helpers.
     */
    TextDownBeanDao textDownBeanDao;
    //存取课件下载数据集合
    private Map<Long, TextDownBean> textDownMap = new HashMap<>();
    /**
     * Recreated on every on-demand video open; created lazily when a polling event arrives first.
     */
    LearnRecordReporter recordReporter;
    //第一次进入当前课程页面是打开提示框
    ConstraintLayout chapterGuideLayout;
    //保存是否第一次进入显示提醒界面
    SharedPrefsHelper sharedPrefsHelper;
    /**
     * The preference file and key that remember the guide overlay was dismissed. Once the key is
     * true, onPlayableChanged no longer shows the overlay.
     */
    private final String spName = "spname_openbook";
    private final String guideKey = "isShowChapterGuide";
    //是否第一次初始化 是否可见 是否隐藏迷你项目
    boolean firstVisit = true, visibleToUser = false, miniProjectHidden = false;
    /**
     * Created once and reused for every large-class courseware click. onEvent checks isAdded to
     * decide whether the dialog or the list gets refreshed.
     */
    private CoursewareDownloadDialog downloadDialog;

    @Override
    public int getCreateViewLayoutId() {
        return AiClassRes.LayoutRes.ai_fragment_chapter_layout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment must be created with an arguments bundle. Reading it in onAttach makes the
        // values available before any view setup or bus event.
        Bundle bundle = getArguments();
        chapter = (ChapterBean) bundle.getSerializable("chapter");
        position = bundle.getInt("position", -1);
        learnParam = (LearnParamBean) bundle.getSerializable("learnParamBean");
        type = bundle.getInt("type");
    }

    @Override
    public void initDataBeforeView() {
        // refreshAdapter calls presenter.getVideoRecordings, so the presenter has to exist before
        // initView runs.
        presenter = new ChapterPresenter(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) FBIF(AiClassRes.IdRes.recycle_view);
        chapterGuideLayout = (ConstraintLayout) FBIF(AiClassRes.IdRes.ai_class_chapter_guide_cl);
    }

    @Override
    public void initDataAfterView() {
        // The DAO, file helper and dialog are obtained once here and reused by every download,
        // status check and refresh.
        textDownBeanDao = TextDownManager.getInstance().getDaoSession()
                .getTextDownBeanDao();
        textDownHelper = TextDownFileHelper.getInstance();
        downloadDialog = CoursewareDownloadDialog.newInstance();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        //第一次可见的时候
        visibleToUser = isVisibleToUser;
        // On the first visible hint the course list gets load state 1 and the work list starts its
        // progress animation. If the adapter is still null at that moment, firstVisit is cleared
        // anyway, and refreshAdapter applies the same state itself because visibleToUser is
        // already true.
        if (isVisibleToUser && firstVisit) {
            if (courseAdapter != null) {
                //设置视频是可播放状态
                courseAdapter.setLoadState(1);
            }
            if (workAdapter != null) {
                //启动每个item的进度动画
                workAdapter.enableProgressAnimation();
            }
            firstVisit = false;
        }
        //当前不是第一个且是当前可见的是 告诉adapter更新
        else if (isVisibleToUser) {
            if (courseAdapter != null) {
                courseAdapter.setLoadState(2);
            }
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        // Must be created before the touch listener and the playable listener read or write the
        // guide flag.
        sharedPrefsHelper = new SharedPrefsHelper(activity, spName);
        recyclerView.setLayoutManager(manager);
        // Fixed size and nested scrolling are set before refreshAdapter attaches the adapter for
        // the current type.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        refreshAdapter();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy是y轴滚动偏移值,大于0表示向上滚,小于0表示向下滚
                if (dy > 0) {
                    if (!miniProjectHidden) {
                        miniProjectHidden = true;
                        BusHelper.post(new MiniProjectShowEvent(false));
                    }
                } else {
                    if (miniProjectHidden) {
                        miniProjectHidden = false;
                        BusHelper.post(new MiniProjectShowEvent(true));
                    }
                }
            }
        });
        // Any touch on the overlay hides it and stores the flag. Returning false leaves the touch
        // unconsumed, so normal handling continues.
        chapterGuideLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                chapterGuideLayout.setVisibility(View.GONE);
                sharedPrefsHelper.saveBoolean(guideKey, true);
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Keeps only the adapter matching type and nulls the other one. If that adapter already exists
     * the call does nothing, so later data changes must go through updateData, setChapter or
     * setVideoRecordings rather than through this method.
     */
    private void refreshAdapter() {
        if (type == 1) {
            workAdapter = null;
            if (courseAdapter == null) {
                // Records are looked up under the audit class id when it is non-zero, otherwise
                // under the class id. For example, audit id 0 and class id 88 give class 88. The
                // same rule is repeated in refreshRecycleView and refreshRecordData.
                videoRecordingMap = presenter.getVideoRecordings(learnParam.getAuditClassId() != 0 ? learnParam.getAuditClassId() : learnParam.getClassId(), learnParam.getStudentId());
                courseAdapter = new CourseAdapterNew(chapter, videoRecordingMap, textDownMap, type);
                courseAdapter.setHasStableIds(true);
                //新建adapter的时候是加载状态也需要设置给它
                if (visibleToUser) {
                    courseAdapter.setLoadState(1);
                    courseAdapter.setPlayableListener(new CourseAdapterNew.OnPlayableChangeListener() {
                        @Override
                        public void onPlayableChanged(boolean isPlayable) {
                            // The overlay appears only when the list reports playable and the
                            // dismissed flag has not been stored.
                            if (isPlayable && !sharedPrefsHelper.getBoolean(guideKey, false)) {
                                chapterGuideLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }

                recyclerView.setAdapter(courseAdapter);
            }
        } else {
            courseAdapter = null;
            if (workAdapter == null) {
                workAdapter = new WorkAdapterNew(chapter, type);
                workAdapter.setHasStableIds(true);
                //新建adapter的时候是加载状态也需要设置给它
                if (visibleToUser) workAdapter.enableProgressAnimation();
                recyclerView.setAdapter(workAdapter);
            }
        }
    }

    /**
     * 课程点击事件
     *
     * @param event
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onItemClick(ChapterEvent event) {
        // Every page on the bus receives each ChapterEvent. The list type check and the chapter id
        // check below leave only the page owning the clicked item to act. Priority 1 delivers it
        // ahead of lower-priority subscribers on the same thread mode.
        if (event != null && event.getListType() == type) {
            CourseBean courseBean = event.getCourse();
            //获取当前点击处的注册的列表对应的chapterbean
            ChapterBean eventChapter = event.getChapter();
            if (chapter.getChapterId() != eventChapter.getChapterId()) {
                return;
            }

            //如果该课程对应小节章节被锁  则分享 解锁
            if (null != courseBean && CollectionUtils.isNotEmpty(courseBean.getCourseUnlock()) && "1".equals(courseBean.getCourseUnlock())) {
                BusHelper.post(new ShareSaleLockEvent());
                return;
            }
            int clickId = event.getClickType();
            if (clickId == 0 && courseBean != null) {
                //直播、回放
                if (courseBean.getPlayType() == 1) {
                    // For live courses, status 1 only shows a toast. Any other status opens when
                    // the network is available. Offline, it still opens unless the status is 2.
                    // For example, status 3 with no network still calls openCourse.
                    if (courseBean.getCourseStatus() == 1) {
                        ToastHelper.show("直播未开始");
                    } else if (CollectionUtils.isNetworkAvailable() || courseBean.getCourseStatus() != 2) {
                        openCourse(courseBean, false);
                    } else {
                        ToastHelper.show("网络异常，请检查您的网络");
                    }
                }
                //点播视频
                else if (courseBean.getPlayType() == 2 || courseBean.getPlayType() == 6) {
                    openCourse(courseBean, false);
                }
                //直播回放点播视频
                else if (courseBean.getPlayType() == 3) {
                    //网络可用
                    if (CollectionUtils.isNetworkAvailable()) {
                        openCourse(courseBean, false);
                    } else {
                        //直播回放 如果是视频类型并且下载成功 则播放（注意视频下载状态）
                        if (courseBean.getType() == 1 && courseBean.getDown_state() == 12) {
                            openCourse(courseBean, false);
                        } else if (courseBean.getType() == 2 && courseBean.getDown_state() == 400) {
                            //点播视频
                            openCourse(courseBean, false);
                        } else {
                            ToastHelper.show("网络异常，请检查您的网络");
                        }
                    }
                }
                //梦课
                else if (courseBean.getPlayType() == 5) {
                    if (CollectionUtils.isNetworkAvailable()) {
                        //获取点播视频id
                        if (CollectionUtils.isNotEmpty(courseBean.getCourseVideoId())) {
                            openCourse(courseBean, false);
                        } else {
                            ToastHelper.show("梦课视频id为空");
                        }
                    } else {
                        ToastHelper.show("网络异常，请检查您的网络");
                    }
                }
                //音频
                else if (courseBean.getPlayType() == 7) {
                    openCourse(courseBean, false);
                }
            }
            //课件
            else if (clickId == 1 && courseBean != null) {
                // When ClassListDataHelper shows the payment terms dialog, it returns true and the
                // click ends. The same gate guards the class upgrade branch.
                if (ClassListDataHelper.showPayTermsStatusDialog(getActivity(), ClassListDataHelper.findDataById(learnParam.getClassId()))) {
                    return;
                }
                //如果是大直播 显示课件弹框
                if (courseBean.getHasBigClassData()) {
                    // Each resource the dialog asks for is added by its own id under the clicked
                    // chapter. On success only the dialog's adapter is refreshed, and only while
                    // the dialog is still attached.
                    downloadDialog.setData(courseBean, textDownMap, new CoursewareDownloadDialog.DownloadRequestListener() {
                        @Override
                        public void onDownloadRequest(CourseBean courseBean, CoursewareDownloadEntity resource) {
                            new CoursewareDownloadHelper(activity).addCoursewareById(resource.getId(), resource.getFilename(), resource.getUrl(),
                                    eventChapter, textDownBeanDao, learnParam.getClassName(), learnParam.getClassNo(), learnParam.getClassImg(),
                                    learnParam.getClassTypeId(), courseBean.getClassId(), textDownMap, textDownHelper, new DownloadSuccessListener() {
                                        @Override
                                        public void onSuccess() {
                                            if (downloadDialog != null && downloadDialog.isAdded() && downloadDialog.getAdapter() != null)
                                                downloadDialog.getAdapter().setDownloadTasks(textDownMap);
                                        }
                                    });
                        }
                    }).show(getChildFragmentManager(), "");
                }
                //如果是普通课程 下载课件
                else {
                    openCoursewareFile(courseBean);
                }
            }
            //作业
            else if (clickId == 2 && courseBean != null) {
                // aiStatus 0 opens the test paper. aiStatus 1 opens the course in homework mode
                // once it has ended (status 3), is type 99 or is a replay (playType 3). Other
                // aiStatus values open nothing, but the refresh request below is still posted.
                if (courseBean.getAiStatus() == 0) {
                    openTestPaper(courseBean);
                } else if (courseBean.getAiStatus() == 1) {
                    if (courseBean.getCourseStatus() == 3 || courseBean.getType() == 99 || courseBean.getPlayType() == 3) {
                        openCourse(courseBean, true);
                    } else {
                        ToastHelper.show("课程结束后才能做作业");
                    }
                }
                //请求刷新
                BusHelper.post(new RefreshCourseListEvent(true));
            }
            //背题
            else if (clickId == 3 && courseBean != null) {
                // Spaces are stripped from the joined exam point ids; an empty result shows an
                // error toast instead of opening recitation.
                String ids = ClassListDataHelper.getExamPointIds(courseBean.getExamPoints()).replaceAll(" ", "");
                if (CollectionUtils.isNotEmpty(ids)) {
                    QbankTransferHelper.goReciteActivity(this, ids);
                } else {
                    ToastHelper.show("考点信息错误");
                }
            }
            //点击了升班
            else if (clickId == 4 && eventChapter != null) {
                if (ClassListDataHelper.showPayTermsStatusDialog(getActivity(), ClassListDataHelper.findDataById(learnParam.getClassId()))) {
                    return;
                }
                //升班
                UrlHostHelper.jumpToUpgradeClass(activity, learnParam.getClassId() + "", eventChapter.getChapterId() + "", learnParam.getClassStudentId() + "");
                //请求刷新
                BusHelper.post(new RefreshCourseListEvent(true));
            }
        }
    }

    /**
     * Every play path from onItemClick ends here. The presenter fetches the course's extra info,
     * and the isHomework flag travels with the request.
     */
    private void openCourse(CourseBean courseBean, boolean isHomework) {
        presenter.requestCourseInfo(courseBean, learnParam.getClassStudentId(), learnParam.getClassTypeId(), isHomework);
    }


    //打开横屏播放点播课程
    private void openLandVideo(CourseBean courseBean) {
        //videoId
        int lectureId = courseBean.getLectureId();
        String lectureId_s = "" + lectureId;
        // Resume data comes from the stored record. isFinish becomes 1 only when the maximum
        // progress equals the video length in seconds. For example, a length converting to 600
        // with maxProgress 600 gives 1, and 599 gives 0.
        int totalPlayTime = DateUtils2.toSeconds(courseBean.getVideoLength());
        String playerType = "" + courseBean.getPlayerType();
        VideoRecordingBean videoRecording = CourseRecordHelper.getInstance().getRecordById(courseBean.getClassId(), courseBean.getCourseId(), learnParam.getStudentId());
        int lastPlayTime = 0;
        int lastQuitTime = 0;
        int isFinish = 0;
        if (videoRecording != null) {
            lastPlayTime = videoRecording.getProgress();
            lastQuitTime = videoRecording.getMaxProgress();
            if (lastQuitTime == totalPlayTime) {
                isFinish = 1;
            }
        }
        // The player is started through a view intent whose URI is built from this app's package
        // name, not from an explicit class.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("landvideo://" + getActivity().getPackageName() + ".duiavideo"));
        intent.putExtra("studentId", learnParam.getStudentId());
        intent.putExtra("userId", learnParam.getUserId());
        intent.putExtra("classId", courseBean.getClassId());
        intent.putExtra("courseId", courseBean.getCourseId());
        // The "type" extra is 2 for an audit class (non-zero audit id) and 1 otherwise.
        if (learnParam.getAuditClassId() != 0) {
            intent.putExtra("type", 2);
        } else {
            intent.putExtra("type", 1);
        }
        intent.putExtra("courseName", courseBean.getCourseName());
        intent.putExtra("chapterName", chapter.getChapterName());
        intent.putExtra("lastVideoLength", totalPlayTime);
        intent.putExtra("watchProgress", lastPlayTime);
        intent.putExtra("lastMaxProgress", lastQuitTime);
        intent.putExtra("isFinish", isFinish);
        intent.putExtra("lectureId", lectureId_s);
        intent.putExtra("player_type", playerType);

        //处理直播回放缓存的视频
        if (400 == courseBean.getDown_state()) {
            intent.putExtra("videoPath", courseBean.getFilePath());
            intent.putExtra("isCacheVideo", true);
        }
        String lectureType = "";
        // For playType 6 the "lectureId" extra put earlier is overwritten with the course video id
        // and lectureType becomes "6". Other types send an empty lectureType.
        if (courseBean.getPlayType() == 6) {
            lectureType = "6";
            intent.putExtra("lectureId", courseBean.getCourseVideoId());
        }
        intent.putExtra("lectureType", lectureType);
        // The last-opened course is saved before the player starts.
        CourseTrackHelper.saveLastCourse(courseBean.getClassId(), courseBean.getChapterId(), courseBean.getCourseId());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 打开课件文件
     *
     * @param courseBean
     */
    public void openCoursewareFile(final CourseBean courseBean) {
        // The cached entry is valid only if its file name matches the name taken from the current
        // PDF URL. If it matches and the download state is 1, the file opens from its stored path;
        // any other state shows a downloading toast.
        if (textDownMap.get(new Long(courseBean.getCourseId())) != null) {
            final TextDownBean last = textDownMap.get(new Long(courseBean.getCourseId()));
            String name = CollectionUtils.getUrlFileName(courseBean.getPdfUrl());
            if (last.getFileName().equals(name)) {
                if (last.getDownState() == 1) {
                    Intent intent = IntentHelper.createIntent(61569, null);
                    intent.putExtra("fileName", courseBean.getCourseName());
                    intent.putExtra("source", 2);
                    intent.putExtra("filePath", textDownMap.get(new Long(courseBean.getCourseId())).getFilePath());
                    intent.putExtra("downType", 0);
                    getActivity().startActivity(intent);
                } else {
                    ToastHelper.showShort("下载中");
                }
            } else {
                // A name mismatch means the courseware changed. The old record is deleted first,
                // and the new download starts only after the user taps the dialog button.
                CourseWareRecordHelper.getInstance().delRecord(textDownMap.get(new Long(courseBean.getCourseId())).getFilePath(),
                        courseBean.getClassId(), courseBean.getCourseId(), courseBean.getChapterName(), courseBean.getCourseName());
                OneBtTitleDialog.newInstance(false, false, Gravity.CENTER).setAction("知道了").setTitle("老师更新了课件内容，需要重新缓存")
                        .setListener(new BaseClickHelper.OnDialogClickListener() {
                            @Override
                            public void onClick(View view) {
                                downloadCourseware(courseBean);
                            }
                        }).show(getChildFragmentManager(), null);
            }
        } else {
            // A first-time request starts the download and uploads a courseware record. The last
            // argument is 2 when baseClassScheduleCourseId is 0, otherwise 1.
            downloadCourseware(courseBean);
            presenter.uploadCoursewareRecord(learnParam.getBaseScheduleUuid(), courseBean.getCourseUUID(), learnParam.getClassScheduleId(), courseBean.getBaseClassScheduleCourseId() == 0 ? 2 : 1);
        }
    }

    private void downloadCourseware(CourseBean courseBean) {
        // The helper adds the new entry into the shared textDownMap. On success, that same map is
        // pushed back to the course adapter if one exists.
        new CoursewareDownloadHelper(activity).addCourseware(courseBean, chapter, textDownBeanDao, learnParam.getClassName(),
                learnParam.getClassNo(), learnParam.getClassImg(), learnParam.getClassTypeId(), courseBean.getClassId(), textDownMap, textDownHelper,
                new DownloadSuccessListener() {
                    @Override
                    public void onSuccess() {
                        if (courseAdapter != null) courseAdapter.setDownloadTasks(textDownMap);
                    }
                });
    }

    /**
     * 做试卷
     */
    private void openTestPaper(CourseBean courseBean) {
        // A paper opens only if the adapter for the current list type exists, a test paper id is
        // set and homeworkStatus is non-zero; otherwise an upload-missing toast is shown.
        if (type == 1) {
            if (courseAdapter == null || !CollectionUtils.isNotEmpty(courseBean.getTestPaperId()) || courseBean.getHomeworkStatus() == 0) {
                ToastHelper.show("未上传作业");
                return;
            }
        } else {
            if (workAdapter == null || !CollectionUtils.isNotEmpty(courseBean.getTestPaperId()) || courseBean.getHomeworkStatus() == 0) {
                ToastHelper.show("未上传作业");
                return;
            }
        }
        int doTestPaperStatus;
        // A missing or non-numeric doTestPaperStatus becomes -1, which later falls through to the
        // answer path.
        try {
            doTestPaperStatus = Integer.parseInt(courseBean.getDoTestPaperStatus());
        } catch (Exception e) {
            doTestPaperStatus = -1;
        }
        int classId = learnParam.getClassId();
        int courseType = ClassListDataHelper.findCourseType(classId);
        // Status 100 opens analysis mode, and this branch turns a course type of -1 into 0.
        if (doTestPaperStatus == 100) {
            AiClassFrameHelper.toAnswerPage(QbankConfig.ActionCodes.instance.getTestPaperCode(), QbankConfig.NumericConfig.instance.getAnalysisMode(),
                    courseBean.getTestPaperId(), courseBean.getDoTestPaperId(), -1, -1, courseBean.getClassId(), null, null, -1, "",
                    courseType == -1 ? 0 : courseType);
        }
        else {
            // Any other parsed status that already has a done-paper id opens report mode. For
            // example, "50" with id "abc" goes here, while "" becomes -1 and skips this branch.
            if (doTestPaperStatus != -1 && CollectionUtils.isNotEmpty(courseBean.getDoTestPaperId())) {
                AiClassFrameHelper.toAnswerPage(QbankConfig.ActionCodes.instance.getTestPaperCode(), QbankConfig.NumericConfig.instance.getReportMode(),
                        courseBean.getTestPaperId(), courseBean.getDoTestPaperId(), -1, -1, courseBean.getClassId(), null, null, -1, "",
                        courseType);
                return;
            }
            if (courseBean.getPlayType() == 1) {
                // Live papers with no homework time are blocked until the course status reaches 3;
                // every other case opens answer mode.
                if (courseBean.getHomeworkTime() == 0 && courseBean.getCourseStatus() != 3) {
                    ToastHelper.show("该试卷课程结束后才能做题");
                    return;
                }
            }
            AiClassFrameHelper.toAnswerPage(QbankConfig.ActionCodes.instance.getTestPaperCode(), QbankConfig.NumericConfig.instance.getAnswerMode(),
                    courseBean.getTestPaperId(), courseBean.getDoTestPaperId(), -1, -1, courseBean.getClassId(), null, null, -1, "",
                    courseType);
        }
    }

    @Override
    public void openCourse(CourseBean courseBean, CourseExtraInfoBean extraBean) {

        // Called with the fetched extra info. The last course is saved first, whichever branch
        // follows.
        CourseTrackHelper.saveLastCourse(courseBean.getClassId(), courseBean.getChapterId(), courseBean.getCourseId());
        //直播
        if (courseBean.getPlayType() == 1 && courseBean.getCourseStatus() == 2) {
            // The interview class check ignores case. Within it, course type 2 only shows a toast,
            // and other types go to LivingVodHelperProxy.
            if ("INTERVIEW_CLASS".equalsIgnoreCase(extraBean.getClassType())) {
                if (courseBean.getType() == 2) {
                    ToastHelper.show("请到官网上课");
                    return;
                }
                LivingVodHelperProxy.toMNChapterLiving(courseBean, extraBean, learnParam);
            } else {
                if (learnParam == null) {
                    return;
                }
                ClassListBean classListBean = AiClassFrameHelper.findClassById(learnParam.getClassId());
                boolean isClassChat = false;
                String groupId = null;
                int activityOpen = 0;
                // Without a matching class entry the live room opens with chat off, no group id
                // and 0 for the notice flag.
                if (classListBean != null) {
                    isClassChat = classListBean.getClassChat() == 1;
                    groupId = classListBean.getClassTypeId() + "";
                    activityOpen = classListBean.getRedpackNotice();
                }
                AiClassFrameHelper.playCourseLiving(this.learnParam.getAuditClassId() != 0, this.learnParam.getAuditClassId(), learnParam.getClassId(), courseBean.getCourseId(),
                        learnParam.getClassName(), courseBean.getChapterName(), courseBean.getCourseName(), courseBean.getCourseStartTime(), courseBean.getCourseEndTime(), groupId,
                        isClassChat, activityOpen, courseBean.getType(), extraBean, (int) learnParam.getSkuId());
            }
        }
        //录播、直播回放、点播课程
        else if (courseBean.getPlayType() == 3 || (courseBean.getPlayType() == 1 && courseBean.getCourseStatus() == 3)) {
            //当课程有videobean 并且status = 0的时候不允许播放
            if (courseBean.getPlayType() == 1 && courseBean.getCourseStatus() == 3
                    && AiClassHelper.getVideoBean(extraBean.getExtra()) != null
                    && AiClassHelper.getVideoBean(extraBean.getExtra()).getStatus() == 0) {
                // A finished live course whose extra info holds a video bean with status 0 cannot
                // be replayed.
                ToastHelper.show("本节课不支持回放");
                return;
            }

            //点播视频
            //录播(直播回放)
            if (extraBean != null && learnParam != null) {
                boolean isDownFinish = false;
                String liveInfoPath = "";
                String groupId = null;
                boolean isClassChat = true;
                ClassListBean classListBean = AiClassFrameHelper.findClassById(learnParam.getClassId());
                // Course type 1 counts as downloaded at down_state 12 and uses the file path as
                // is. Other types need 400, and their path is made to end in record.xml. For
                // example, "/a/b" becomes "/a/b" + separator + "record.xml", while a path already
                // containing record.xml is kept.
                if (courseBean.getType() == 1) {
                    isDownFinish = courseBean.getDown_state() == 12;
                    if (isDownFinish) {
                        liveInfoPath = courseBean.getFilePath();
                        groupId = courseBean.getGroupId();
                    }
                } else {
                    isDownFinish = courseBean.getDown_state() == 400;
                    if (isDownFinish) {
                        //这个文件需要检查下 如果已经有record.xml
                        liveInfoPath = courseBean.getFilePath().contains("record.xml") ? courseBean.getFilePath() : courseBean.getFilePath() + File.separator + "record.xml";
                        groupId = courseBean.getGroupId();
                    }
                }
                // Before a download finishes, the group id and chat flag come from the class
                // entry. isClassChat stays true when no entry is found.
                if (!isDownFinish) {
                    //如果此回放还没有下载完成 获取后台配置的班级群id
                    if (classListBean != null) {
                        groupId = classListBean.getClassTypeId() + "";
                        isClassChat = classListBean.getClassChat() == 1;
                    }
                }
                AiClassFrameHelper.playCourseRecord(this.learnParam.getAuditClassId() != 0, this.learnParam.getAuditClassId(), learnParam.getClassId(), courseBean.getCourseId(),
                        learnParam.getClassName(), courseBean.getChapterName(), courseBean.getCourseName(), courseBean.getCourseStartTime(), courseBean.getCourseEndTime(), groupId,
                        isClassChat, courseBean.getType(), isDownFinish, liveInfoPath, extraBean, (int) learnParam.getSkuId());
                EventTracker.trackEnterOpenclassLiving("班级课表", "2");
            }
        } else if (courseBean.getPlayType() == 2 || courseBean.getPlayType() == 6) {
            // The statistics interval comes from dataTransmissionDuration and falls back to 120
            // when that is 0 or negative. For example, 0 gives 120 and 60 gives 60.
            int extraVersion = extraBean.getDataTransmissionDuration() <= 0 ? 120 : extraBean.getDataTransmissionDuration();
            recordReporter = new LearnRecordReporter();
            VideoTransferHelper.getInstance().setClassVideoTongjiCallback(extraVersion, new VideoStatisticsCallback() {

                //视频统计的回调
                @Override
                public void onStatistics(int videoId, int playStatus, long duration, long position,
                                         int state, boolean isBackground) {
                    // Each statistics callback narrows position and duration to int and reports
                    // them with this course's extra info and learning parameters.
                    recordReporter.report(new Long(position).intValue(), new Long(duration).intValue(),
                            extraBean, courseBean, learnParam, playStatus, isBackground);
                }
            });
            openLandVideo(courseBean);
        } else if (courseBean.getPlayType() == 7) {//音频播放
            // The audio list is prepared from the extra info and the current records before the
            // audio page opens.
            AiClassHelper.setClassAudioList(extraBean, learnParam.getClassId(), courseBean.getCourseId(), videoRecordingMap, learnParam.getClassTypeCoverWebUrl(), learnParam.getAuditClassId());
            AiClassFrameHelper.getInstance().jumpAudioPage(activity);
        } else if (courseBean.getPlayType() == 5) {//梦课
            // The presenter requests this course's live info; openLive below takes the live info,
            // extra info and course.
            presenter.requestMengKeLiveInfo(extraBean, courseBean);
        }
    }

    @Override
    public void openPlayback(CourseBean courseBean, CourseExtraInfoBean extraBean) {
        // The answer page mode follows homeworkStatus: 1 opens answer mode, 2 report mode and 3
        // analysis mode. Status 0 or any other value opens nothing. The course type uses the audit
        // class id when non-zero.
        Map<String, Object> params = ClassListDataHelper.getQBankParamsMap(extraBean, learnParam, courseBean.getCourseId());
        int courseType = ClassListDataHelper.findCourseType(learnParam.getAuditClassId() != 0 ? learnParam.getAuditClassId() : learnParam.getClassId());
        /*0.作业未上传
		* 1.作业已上传，未批阅
   			2.作业已上传，已批阅，未点评
   			3.作业已批阅，已点评*/
        if (courseBean.getHomeworkStatus() == 1) {
            //未批阅
            AiClassFrameHelper.toAnswerPage(QbankConfig.ActionCodes.instance.getHomeworkPlaybackCode(), QbankConfig.NumericConfig.instance.getAnswerMode(),
                    ClassListDataHelper.getExamPointIds(extraBean.getExamPoints()), courseBean.getDoTestPaperId(),
                    -1, -1, courseBean.getClassId(), (HashMap) params, null, -1, "", courseType);
        } else if (courseBean.getHomeworkStatus() == 2) {
            //已批阅，未点评
            AiClassFrameHelper.toAnswerPage(QbankConfig.ActionCodes.instance.getHomeworkPlaybackCode(), QbankConfig.NumericConfig.instance.getReportMode(),
                    ClassListDataHelper.getExamPointIds(extraBean.getExamPoints()), courseBean.getDoTestPaperId(),
                    -1, -1, courseBean.getClassId(), (HashMap) params, null, -1, "", courseType);
        } else if (courseBean.getHomeworkStatus() == 3) {
            //已批阅，已点评
            AiClassFrameHelper.toAnswerPage(QbankConfig.ActionCodes.instance.getHomeworkPlaybackCode(), QbankConfig.NumericConfig.instance.getAnalysisMode(),
                    ClassListDataHelper.getExamPointIds(extraBean.getExamPoints()), courseBean.getDoTestPaperId(),
                    -1, -1, courseBean.getClassId(), (HashMap) params, null, -1, "", courseType);
        }
    }

    /**
     * Kept from the last openLive call that passed non-null extra info. Polling reports reuse it
     * afterwards.
     */
    CourseExtraInfoBean extraInfo;

    /**
     * The player activity is loaded by name through reflection. If the class is absent, the stack
     * trace is printed and nothing opens. The video id and play auth from the live info are passed
     * along.
     */
    @Override
    public void openLive(CourseExtraInfoBean extraInfo, MengKeLiveInfo info, CourseBean bean) {
        try {
            if (extraInfo != null) {
                this.extraInfo = extraInfo;
            }
            Class<?> aClass = Class.forName("com.aliyun.vodplayerview.activity.DuiaAliyunPalyerActivity");
            Intent intent = new Intent(activity, aClass);
            intent.putExtra("vid", info.getVid());
            intent.putExtra("playAuth", info.getPlayauth());
            intent.putExtra("classId", bean.getClassId());
            intent.putExtra("courseId", bean.getCourseId());
            intent.putExtra("lectureId", bean.getLectureId());
            intent.putExtra("chapterId", bean.getChapterId());
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * With no thread mode given, this runs on the posting thread. It acts only on state 0 and on
     * pages whose type is not 2.
     */
    @Subscribe
    public void onEvent(CoursewareDownloadEvent event) {
        /**
         * 1.首先匹配是哪个用户的 (这个忽略）
         */
        if (event != null && event.getState() == 0 && type != 2) {
            boolean needSet = false;
            for (Long next : textDownMap.keySet()) {
                /**
                 * 2.获取全路径查询该文件是否在库里存在
                 */
                TextDownBean query = textDownHelper.queryByPath(textDownMap.get(next).getFilePath());
                if (query == null) {
                    /**
                     * 3.如果不存在 更新文件状态
                     */
                    textDownMap.get(next).setStatus(1);
                    textDownBeanDao.update(textDownMap.get(next));
                    FileUtils.deleteFile(textDownMap.get(next).getFilePath());
                    needSet = true;
                }
            }

            // Nothing is refreshed when courseAdapter is null, even if the dialog is showing.
            // Otherwise the dialog's list is refreshed while it is attached, and the chapter list
            // is refreshed when it is not.
            if (needSet && courseAdapter != null) {
                if (downloadDialog.isAdded()) {
                    if (downloadDialog.getAdapter() != null) {
                        downloadDialog.getAdapter().setDownloadTasks(textDownMap);
                    }
                } else courseAdapter.setDownloadTasks(textDownMap);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecycleView(final ChapterRefreshEvent event) {
        // Events for a different audit class id are ignored. refreshAdapter then makes sure an
        // adapter of the current type exists.
        if (null == event) return;
        if (event.getAuditClassId() != learnParam.getAuditClassId())
            return;
        refreshAdapter();
        if (CollectionUtils.hasItems(event.getListData())) {
            List source;
            if (type == 1) {
                source = CollectionUtils.toList(event.getListData());
            } else {
                source = CollectionUtils.toList(presenter.toWorkChapters(event.getListData()));
            }

            // The chapter at this page's position is taken from the refreshed list, converted to
            // work chapters for non-course pages. An out-of-range position or a null item keeps
            // the current chapter; for example, position 2 in a two-item list changes nothing.
            if (position >= 0 && position < source.size() && source.get(position) != null) {
                this.chapter = (ChapterBean) source.get(position);
            }
        }
        // A chapter id of 0 in the event refreshes every page. Otherwise only the page whose
        // chapter id matches reloads its records, adopts the event's courseware map and updates
        // its adapter.
        if (this.chapter.getChapterId() == event.getChapterId() || event.getChapterId() == 0) {
            videoRecordingMap = presenter.getVideoRecordings(learnParam.getAuditClassId() != 0 ? learnParam.getAuditClassId() : learnParam.getClassId(), learnParam.getStudentId());
            textDownMap = event.getTextDownMap();
            if (type == 1) {
                courseAdapter.updateData(videoRecordingMap, event.getTextDownMap(), chapter);
            } else {
                workAdapter.setChapter(chapter);
            }
        }
    }

    /**
     * 用户做题后进行刷新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecord(EventRecordRefreshMsg event) {
        // This applies only to course pages with a course adapter, and only when both chapter
        // names are non-empty and equal. The class id must then equal the audit id when one is
        // set, otherwise the plain class id.
        if (event != null && type == 1 && chapter != null && courseAdapter != null && CollectionUtils.isNotEmpty(event.getChapterName()) && CollectionUtils.isNotEmpty(chapter.getChapterName()) && chapter.getChapterName().equals(event.getChapterName())){
            if(learnParam.getAuditClassId() != 0){
                //审核班级
                if(event.getClassId() == learnParam.getAuditClassId()){
                    refreshRecordData();
                }
            }else if(event.getClassId() == learnParam.getClassId()){
                refreshRecordData();
            }
        }
    }

    /**
     * 重新获取记录并刷新列表
     */
    private void refreshRecordData(){
        // The record map is rebuilt and handed to the adapter, since the adapter keeps the map it
        // was given.
        videoRecordingMap = presenter.getVideoRecordings(learnParam.getAuditClassId() != 0 ? learnParam.getAuditClassId() : learnParam.getClassId(), learnParam.getStudentId());
        courseAdapter.setVideoRecordings(videoRecordingMap);
    }

    //刷新某个课程列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecord(EventRefreshChapter event) {
        // The item at this page's position replaces the adapter's chapter when its id matches the
        // current chapter. When the current chapter is null, it replaces it with no check.
        if (event != null && event.getType() == type) {
            if (position != -1 && CollectionUtils.hasItems(event.getChapterBeanList())) {
                if (this.chapter != null) {
                    if (this.chapter.getChapterId() == ((ChapterBean) event.getChapterBeanList().get(position)).getChapterId()) {
                        if (type == 1) {
                            courseAdapter.setChapter((ChapterBean) event.getChapterBeanList().get(position));
                        } else {
                            workAdapter.setChapter((ChapterBean) event.getChapterBeanList().get(position));
                        }
                    }
                } else {
                    if (type == 1) {
                        courseAdapter.setChapter((ChapterBean) event.getChapterBeanList().get(position));
                    } else {
                        workAdapter.setChapter((ChapterBean) event.getChapterBeanList().get(position));
                    }
                }
            }

        }
    }

    //梦课回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MengkePollingEvent(AliPollingEvent event) {
        // Only the page whose chapter id matches reacts. It builds a minimal CourseBean with just
        // the class, course and lecture ids for the report.
        if (event != null && chapter.getChapterId() == event.getChapterId()) {
            if (recordReporter == null)
                recordReporter = new LearnRecordReporter();
            CourseBean courseBean = new CourseBean();
            courseBean.setClassId(event.getClassId());
            courseBean.setCourseId(event.getCourseId());
            courseBean.setLectureId(event.getLectureId());
            // The report uses the extra info saved by openLive, or an empty CourseExtraInfoBean
            // when none was saved. The play status passed is 97.
            if (extraInfo != null) {
                recordReporter.report(event.getPosition(), event.getDuration(), extraInfo, courseBean, learnParam, 97, event.isBack());
            } else {
                recordReporter.report(event.getPosition(), event.getDuration(), new CourseExtraInfoBean(), courseBean, learnParam, 97, event.isBack());
            }
        }
    }
}
