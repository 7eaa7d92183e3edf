/*
 * Shows one kind of learning record in a pull-to-refresh list and sends a tapped record to a
 * player, an answer page or a post page. The int argument "intent_int_index" is stored in
 * recordType, which picks both the loader and the tap handling: 0 calls loadCourseRecords, 1
 * loadVideoHistory, 2 loadTikuRecords and 3 loadBbsRecords. The fragment passes itself to
 * LearningRecordPresenter as the LearnRecordView. The presenter answers through callbacks such as
 * showRecords, onUploadFinished, showRecordingResult and showAnswerPage. Taps reach onItemClick as
 * a RecordClickEvent delivered on the main thread. A tap is either handled there or handed to the
 * presenter, and the shared progressDialog covers the wait until the matching callback dismisses
 * it.
 */
package com.evdanix.ai_class.ui.learningrecord.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.entity.BbsRecordBean;
import com.evdanix.ai_class.entity.TikuRecordBeanV3;
import com.evdanix.ai_class.frame.VideoRecordingBean;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;
import com.evdanix.ai_class.hepler.AiClassHelper;
import com.evdanix.ai_class.hepler.ClassListDataHelper;
import com.evdanix.ai_class.hepler.LivingVodHelperProxy;
import com.evdanix.ai_class.hepler.UrlHostHelper;
import com.evdanix.ai_class.ui.learningrecord.adapter.LearnRecordAdapterNew;
import com.evdanix.ai_class.ui.learningrecord.event.RecordClickEvent;
import com.evdanix.ai_class.ui.learningrecord.presenter.LearningRecordPresenter;
import com.evdanix.common.AppChannelUtil;
import com.evdanix.user.UserInfoHelper;
import com.evdanix.download2.DownTaskCache;
import com.evdanix.library.utils.NetworkUtil;
import com.evdanix.qbank_transfer.QbankConfig;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.helper.EventTracker;
import com.evdanix.tool_core.helper.TimeUtils2;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.tool_core.utils.DateUtils2;
import com.evdanix.tool_core.view.ProgressDialog;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.evdanix.videotransfer.entity.UploadBean;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Function: 所有学习记录的fragment
 */
public class LearnRecordFragment extends DFragment implements LearnRecordView {
    /**
     * One dialog is shared by the initial load and by per-tap presenter requests. It is shown in
     * onResume when recordType is 0 and before some presenter calls in onItemClick. It is
     * dismissed in showRecords, onUploadFinished and showRecordingResult.
     */
    ProgressDialog progressDialog;
    /**
     * Created on the first non-null result. Later results replace the contents of its existing
     * list instead of building a new adapter.
     */
    private LearnRecordAdapterNew adapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Fixed once in initDataBeforeView. Only the values 0 to 3 are handled; any other value loads
     * nothing, and taps on its records are ignored.
     */
    private int recordType;

    private LearningRecordPresenter presenter;

    @Override
    public int getCreateViewLayoutId() {
        return AiClassRes.LayoutRes.ai_fragment_banji_learning_record;
    }

    @Override
    public void initDataBeforeView() {
        // getArguments() must not be null here. If the key is absent, Bundle.getInt returns 0, so
        // course records become the default kind.
        recordType = getArguments().getInt("intent_int_index");
        presenter = new LearningRecordPresenter(this);

        progressDialog = new ProgressDialog();
        // Lets the user dismiss the dialog while a request is still pending.
        progressDialog.setCanCancel(true);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) FBIF(AiClassRes.IdRes.rv_learning_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        refreshLayout = (SmartRefreshLayout) FBIF(AiClassRes.IdRes.smartrl);

        // Binds the state layout that setStateView below uses for the empty page.
        initStateView(AiClassRes.IdRes.loading_layout);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Pull-to-refresh reloads the current record kind. When offline it shows a toast and stops
        // the spinner at once. Otherwise showRecords stops the spinner when results arrive.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (NetworkUtil.isNetworkConnected(ContextHelper.getContext())) {
                    loadData();
                } else {
                    ToastHelper.showToast("请检查网络");
                    finishRefresh();
                }
            }
        });
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onResume() {
        // The list reloads on every resume, so records changed on other screens show up on return.
        super.onResume();

        // Only course records block the screen with the dialog; the other kinds load behind the
        // list.
        if (recordType == 0) {
            progressDialog.show(getChildFragmentManager(), "");
        }

        // A Handler created without a Looper uses the calling thread's looper, so loadData runs on
        // the main thread after an 800 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 800);
    }

    /**
     * Selects the presenter loader for recordType. User and student ids are narrowed from long to
     * int before they are passed on.
     */
    private void loadData() {
        if (recordType == 0) {
            presenter.loadCourseRecords();
        } else if (recordType == 1) {
            presenter.loadVideoHistory();
        } else if (recordType == 2) {
            presenter.loadTikuRecords((int) UserInfoHelper.getUserId(), (int) UserInfoHelper.getStudentId());
        } else if (recordType == 3) {
            int userId = (int) UserInfoHelper.getUserId();
            // The forum loader gets the user id and a fixed 0 as its second argument.
            presenter.loadBbsRecords(userId, 0);
        }
    }

    @Override
    public void showRecords(final List<Object> records) {
        // The dialog is dismissed before the list update is posted. runOnUiThread lets the
        // presenter call this method from any thread.
        progressDialog.dismiss();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finishRefresh();

                // A null list shows the empty page. An empty non-null list is shown as an empty
                // list without the empty page.
                if (records != null) {
                    //展示数据
                    if (adapter == null) {
                        adapter = new LearnRecordAdapterNew(records, recordType);
                        recyclerView.setAdapter(adapter);
                    } else {
                        // The adapter's list is cleared and refilled in place, so getRecords()
                        // must return a mutable list.
                        adapter.getRecords().clear();
                        adapter.getRecords().addAll(records);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    setStateView(2);
                }
            }
        });
    }

    @Override
    public void finishRefresh() {
        // Guards calls that arrive before findView has bound the layout.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onUploadFinished(boolean isFinish, UploadBean uploadBean) {
        // The dialog is always dismissed. Playback starts only when the check reports success and
        // returned a bean; otherwise nothing else happens.
        progressDialog.dismiss();

        if (isFinish && uploadBean != null) {
            playUploadVideo(uploadBean);
        }
    }

    @Override
    public void showAnswerPage(TikuRecordBeanV3 bean, CourseExtraInfoBean extraInfoBean) {
        ClassListBean bjListBean = ClassListDataHelper.findDataById(bean.getClassId());
        // Returns silently when the record's class is not in the cached class list.
        if (bjListBean == null) return;

        int courseType = ClassListDataHelper.findCourseType(bean.getClassId());
        // extraInfoBean must not be null, because its exam points are read below. The cast further
        // down needs the helper to return a HashMap.
        Map<String, Object> paramsMap = ClassListDataHelper.getQBankParamsMap(extraInfoBean, bjListBean, bean.getCourseId());
        // Sku and subject data are reset before the answer page opens.
        AiClassFrameHelper.getInstance().resetTkSkuInfo(bean.getSkuId());
        AiClassFrameHelper.getInstance().resetTkSubjectData(bean.getSkuId(), null, bean.getSubId());
        AiClassFrameHelper.toAnswerPage(QbankConfig.ActionCodes.instance.getClassPaperType(), bean.getDoStatus(), ClassListDataHelper.getExamPointIds(extraInfoBean.getExamPoints()), bean.getDoUserPaperId(), -1L, -1, bean.getClassId(), (HashMap<String, Object>) paramsMap, null, -1L, "", courseType);
    }

    @Override
    public void setStateView(int loading_status) {
        // In this fragment, status 2 shows the empty page with its own picture and text. Every
        // other status goes to the base class.
        if (loading_status == 2) {
            state_layout.showEmpty(AiClassRes.Drawable2.ai_v510_ic_def_empty, "暂无学习记录", "", null);
        } else {
            super.setStateView(loading_status);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the presenter created in initDataBeforeView.
        presenter.detachView();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void RequestInterfaceAgain() {
        loadData();
    }

    /**
     * Branches first on recordType and then on the record's runtime class. A record whose class
     * does not match its branch is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemClick(RecordClickEvent event) {
        Object object = event.getRecord();
        if (recordType == 0) {
            if (object instanceof VideoRecordingBean) {
                VideoRecordingBean recordingBean = (VideoRecordingBean) object;

                ClassListBean dataBean = ClassListDataHelper.findDataById(((VideoRecordingBean) object).getClassId());
                // A class missing from the cached list, or one with suspend equal to 1, stops here
                // with a toast.
                if (dataBean == null) {
                    ToastHelper.showCenterToast("旁听班级暂不支持");
                    return;
                } else if (dataBean.getSuspend() == 1) {
                    ToastHelper.showCenterToast("本班级暂时无法进入，请联系教务");
                    return;
                }

                // Classes with type 6 or isShow 1 are played only from the local download cache.
                // The first cached task whose course and class ids match the record is used; with
                // no match, the class is reported as expired.
                if (dataBean.getType() == 6 || dataBean.getIsShow() == 1) {
                    DownTaskEntity download = null;
                    for (DownTaskEntity entity : DownTaskCache.getTasks().values()) {
                        // The task stores its course and class ids as Strings, so the record's ids
                        // are turned into text with + "" before comparing.
                        if (entity.getCourseId().equals(recordingBean.getClassScheduleCourseId() + "") &&
                                entity.getClassId().equals(recordingBean.getClassId() + "")) {
                            download = entity;
                            break;
                        }
                    }

                    if (download == null) {
                        ToastHelper.showCenterToast("该班级已过期，不能继续学习");
                        return;
                    }

                    // downType picks the player. 30 plays the audio cache, 99 plays offline video,
                    // and 20 uses the file path as-is with fileType 1. Any other value is treated
                    // as a folder holding record.xml, with fileType 2.
                    if (download.getDownType() == 30) { //音频
                        AiClassHelper.playAudioCache(dataBean.getClassId(), recordingBean.getClassScheduleCourseId(),
                                download.getExtra(), dataBean.getSkuId(), download.getClassName(),
                                download.getChapterId(), recordingBean.getChapterName(), download.getGroupLevel(), recordingBean.getVideoLength() + "", download.getGroupId());
                    } else if (download.getDownType() == 99) {
                        // Long.parseLong throws unless the cached course id is numeric text.
                        AiClassHelper.playVideoOffline(activity, download.getFilePath(), download.getDownUrl(), recordingBean.getVideoLength() + "",
                                dataBean.getClassId(), Long.parseLong(download.getCourseId()), download.getAuditType() != 1, download.getCourseName(), download.getChapterName(), download.getVideoId());
                    } else {
                        String path;
                        int fileType;
                        if (download.getDownType() == 20) {
                            path = download.getFilePath();
                            fileType = 1;
                        } else {
                            // A path that already contains "record.xml" is kept as it is.
                            // Otherwise the file name is appended, so "/a/course" becomes
                            // "/a/course/record.xml" with a "/" separator.
                            if (download.getFilePath().contains("record.xml")) {
                                path = download.getFilePath();
                            } else {
                                path = download.getFilePath() + File.separator + "record.xml";
                            }
                            fileType = 2;
                        }
                        // Integer.parseInt throws unless the cached class and course ids are
                        // numeric text.
                        AiClassFrameHelper.playCourseRecord((download.getAuditType() == 2),
                                Integer.parseInt(download.getClassId()), Integer.parseInt(download.getClassId()), Integer.parseInt(download.getCourseId()), download.getClassName(), download.getChapterName(), download.getCourseName(),
                                null, null, String.valueOf(dataBean.getClassTypeId()), true, fileType, true, path, new Gson().fromJson(download.getExtra(), CourseExtraInfoBean.class), (int) dataBean.getSkuId());
                    }
                } else if (dataBean.getType() == 4) {
                    //分期
                    ToastHelper.showCenterToast("该班级分期已过期，不能继续学习");
                } else {
                    // The online path needs the network. It shows the dialog and resumes in
                    // showRecordingResult once the presenter has loaded the course's extra info.
                    if (!NetworkUtil.isNetworkConnected(ContextHelper.getContext())) {
                        ToastHelper.showToast("请检查网络");
                        return;
                    }

                    progressDialog.show(getChildFragmentManager(), "");
                    presenter.loadVideoCourseExtraInfo(recordingBean, dataBean.getClassStudentId(), dataBean.getClassTypeId());
                }
            }
        } else if (recordType == 1) {
            if (object instanceof UploadBean) {
                // Upload records need the network. The presenter checks watch permission for the
                // course, sku and user, and the result arrives in onUploadFinished.
                if (!NetworkUtil.isNetworkConnected(ContextHelper.getContext())) {
                    ToastHelper.showToast("请检查网络");
                    return;
                }
                UploadBean uploadBean = (UploadBean) object;

                progressDialog.show(getChildFragmentManager(), "");

                presenter.checkVideoWatchPermission(uploadBean.getCourseId(), uploadBean.getSkuId(), (int) UserInfoHelper.getUserId(), uploadBean);
            }
        } else if (recordType == 2) {
            if (object instanceof TikuRecordBeanV3) {
                TikuRecordBeanV3 recordBeanV3 = (TikuRecordBeanV3) object;

                // The sku info is reset here and again below for records that reach the generic
                // answer-page path.
                AiClassFrameHelper.getInstance().resetTkSkuInfo(recordBeanV3.getSkuId());

                // For paper types 1 and 9 with a positive class id, the class must be listed, must
                // not have type 6 and must not have isShow 1. Unlike course records, these values
                // block access here.
                if ((recordBeanV3.getPaperType() == 1 || recordBeanV3.getPaperType() == 9) && recordBeanV3.getClassId() > 0) {
                    ClassListBean dataBean = ClassListDataHelper.findDataById(recordBeanV3.getClassId());
                    if (dataBean == null || dataBean.getType() == 6 || dataBean.getIsShow() == 1) {
                        ToastHelper.showCenterToast("该班级已过期，不能继续学习");
                        return;
                    }
                } else if (((recordBeanV3.getPaperType() == 3 ||
                        recordBeanV3.getPaperType() == 5) && recordBeanV3.getSkuId() > 0)) {
                    if (!UserInfoHelper.isVip(recordBeanV3.getSkuId())) {
                        ToastHelper.showToast("只有本项目的VIP学员才可以学习");
                        return;
                    }
                } else if (recordBeanV3.getPaperType() == 18) {
                    if (!NetworkUtil.isNetworkConnected(ContextHelper.getContext())) {
                        ToastHelper.showToast("请检查网络");
                        return;
                    }

                    ClassListBean bjListBean = ClassListDataHelper.findDataById(recordBeanV3.getClassId());
                    if (bjListBean == null) {
                        ToastHelper.showCenterToast("该班级已过期，不能继续学习");
                        return;
                    }
                    presenter.loadTikuCourseExtraInfo(recordBeanV3, bjListBean.getClassStudentId(), bjListBean.getClassTypeId());

                    return;
                }

                // Reached by records that passed the checks above and by every other paper type,
                // which gets no check at all. For example, paper type 1 with class id 0 comes
                // straight here.
                AiClassFrameHelper.getInstance().resetTkSkuInfo(recordBeanV3.getSkuId());
                AiClassFrameHelper.getInstance().resetTkSubjectData(recordBeanV3.getSkuId(), null, recordBeanV3.getSubId());
                jumpToAnswerPage(recordBeanV3);
            }
        } else if (recordType == 3) {
            if (object instanceof BbsRecordBean) {
                BbsRecordBean recordBean = (BbsRecordBean) object;
                // Checks run in order: an expired class, then a deleted post, then no network;
                // each stops with a toast.
                if (recordBean.getClassStatus() == 0) {
                    ToastHelper.showToast("该班级已过期，不能继续学习");
                    return;
                }

                if (recordBean.getDelType() != 0) {
                    ToastHelper.showToast("内容已被删除");
                    return;
                }

                if (!NetworkUtil.isNetworkConnected(ContextHelper.getContext())) {
                    ToastHelper.showToast("请检查网络");
                    return;
                }

                // The creator is compared with the user id as text. Matching posts open at once.
                if (CollectionUtils.isNotEmpty(recordBean.getCreator()) &&
                        recordBean.getCreator().equals(UserInfoHelper.getUserId() + "")) {
                    //说明是自己创建的帖子，不需要任何判断，直接进入帖子详情即可
                    jumpToPost(getActivity(), recordBean);
                    return;
                }

                // delType is already 0 at this point, so posts by other users open here as well.
                if (recordBean.getDelType() == 0) {
                    jumpToPost(getActivity(), recordBean);
                }
            }
        }
    }

    @Override
    public void showRecordingResult(CourseExtraInfoBean infoBean, VideoRecordingBean recordingBean) {
        progressDialog.dismiss();

        if (infoBean == null) return;

        // Type 95 opens the audio page, and 99 or 96 open the external video player. Any other
        // type decides between replay and live by the lesson's end time.
        if (infoBean.getType() == 95) {
            AiClassHelper.setClassAudioList(infoBean, recordingBean);
            AiClassFrameHelper.getInstance().jumpAudioPage(activity);
        } else if (infoBean.getType() == 99 || infoBean.getType() == 96) {
            jumpToVideoPlayer(recordingBean, infoBean);
        } else {
            // The date and end time are joined with a space and parsed as "yyyy-MM-dd HH:mm". If
            // that time is before now, the lesson is treated as finished.
            long classEndTime = DateUtils2.parseTime(infoBean.getClassDate() + " " +
                    infoBean.getEndTime(), "yyyy-MM-dd HH:mm");
            if (classEndTime < TimeUtils2.getCurrentTime()) {
                // A finished lesson whose video bean has status 0 cannot be replayed. Lessons with
                // no video bean, or with any other status, go on to replay.
                if (AiClassHelper.getVideoBean(infoBean.getExtra()) != null &&
                        AiClassHelper.getVideoBean(infoBean.getExtra()).getStatus() == 0) {
                    ToastHelper.showCenterToast("本节课不支持回放");
                } else {
                    ClassListBean bjListBean = ClassListDataHelper.findDataById(recordingBean.getClassId());
                    // A missing class is replaced by an empty ClassListBean, so the chat flag,
                    // class type id and sku id take its default values.
                    if (bjListBean == null) {
                        bjListBean = new ClassListBean();
                    }

                    boolean enterClassChat = bjListBean.getClassChat() == 1;

                    AiClassFrameHelper.playCourseRecord((recordingBean.getType() == 2),
                            recordingBean.getClassId(), recordingBean.getClassId(), recordingBean.getClassScheduleCourseId().intValue(),
                            recordingBean.getTitle(), recordingBean.getChapterName(), recordingBean.getCourseName(),
                            null, null, String.valueOf(bjListBean.getClassTypeId()), enterClassChat, infoBean.getType(),
                            false, null, infoBean, (int) bjListBean.getSkuId());
                }
            } else {
                // For an unfinished lesson, interview classes go to chapter living unless the type
                // is 2, which only shows a toast. All other classes go to course living.
                if ("INTERVIEW_CLASS".equals(infoBean.getClassType())) {
                    if (infoBean.getType() == 2) {
                        ToastHelper.showCenterToast("请到官网上课");
                        return;
                    }

                    LivingVodHelperProxy.toMNChapterLiving(recordingBean.getClassId(), recordingBean.getClassScheduleCourseId().intValue(), infoBean);
                } else {
                    ClassListBean bjListBean = ClassListDataHelper.findDataById(recordingBean.getClassId());
                    if (bjListBean == null) {
                        bjListBean = new ClassListBean();
                    }

                    boolean enterClassChat = bjListBean.getClassChat() == 1;
                    AiClassFrameHelper.playCourseLiving((recordingBean.getType() == 2),
                            recordingBean.getClassId(), recordingBean.getClassId(), recordingBean.getClassScheduleCourseId().intValue(),
                            recordingBean.getTitle(), recordingBean.getChapterName(), recordingBean.getCourseName(), null, null,
                            String.valueOf(bjListBean.getClassTypeId()), enterClassChat, bjListBean.getRedpackNotice(),
                            infoBean.getType(), infoBean, (int) bjListBean.getSkuId());
                }
            }
        }
    }

    /**
     * Opens the player through a VIEW intent on a custom URI scheme built from this app's package
     * name. The activity that handles it reads the extras set below.
     */
    private void jumpToVideoPlayer(VideoRecordingBean recordingBean, CourseExtraInfoBean infoBean) {
        if (infoBean != null) {
            String schemStr = "landvideo://" + ContextHelper.getContext().getPackageName() + ".duiavideo";

            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(schemStr));
            // Type 96 sends the video id as the lecture id with lectureType "6". Other types need
            // a non-empty course lecture id and otherwise stop with a toast.
            if (infoBean.getType() == 96) {
                intent.putExtra("lectureId", infoBean.getVideoId());
                intent.putExtra("lectureType", "6");
            } else {
                if (!CollectionUtils.isNotEmpty(infoBean.getCourseLectureId())) {
                    ToastHelper.showToast("数据异常");
                    return;
                }

                intent.putExtra("lectureId", infoBean.getCourseLectureId() + "");
            }

            String playerType = infoBean.getPlayerType() + "";

            int progress = recordingBean.getProgress();
            int lastMaxProgress = recordingBean.getMaxProgress();
            int duration = recordingBean.getVideoLength();
            // Counts as finished when the remaining length after the furthest position is at most
            // 5. For example, length 600 with max 596 gives 4, so 1; max 590 gives 10, so 0.
            int isFinish = (duration - lastMaxProgress <= 5) ? 1 : 0;

            intent.putExtra("studentId", (int) UserInfoHelper.getStudentId());
            intent.putExtra("userId", (int) UserInfoHelper.getUserId());
            intent.putExtra("classId", recordingBean.getClassId());
            intent.putExtra("courseId", recordingBean.getClassScheduleCourseId().intValue());
            intent.putExtra("type", recordingBean.getType());
            intent.putExtra("courseName", recordingBean.getCourseName());
            intent.putExtra("chapterName", recordingBean.getChapterName());
            intent.putExtra("lastVideoLength", duration);
            intent.putExtra("watchProgress", progress);
            intent.putExtra("lastMaxProgress", lastMaxProgress);
            intent.putExtra("isFinish", isFinish);
            intent.putExtra("player_type", playerType);

            // NEW_TASK lets the player start in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);
        } else {
            ToastHelper.showToast("数据异常");
        }
    }

    /**
     * Plays an uploaded lecture through the video transfer helper, narrowing the lecture id and
     * app type to int. It then records a video-entry tracking event.
     */
    public void playUploadVideo(UploadBean uploadBean) {
        VideoTransferHelper.getInstance().gotoVideoPlay(true, true, 0, uploadBean.getCourseId(),
                ((int) uploadBean.getLectureId()), (int) AppChannelUtil.getAppType(activity), 2);
        EventTracker.trackEnterVideo("视频历史", null);
    }

    public void jumpToPost(Context context, BbsRecordBean recordBean) {
        // Opens the post detail page by the record's id through the scheme helper.
        UrlHostHelper.schemeJumpPastedetail(context, recordBean.getId());
    }

    public void jumpToAnswerPage(TikuRecordBeanV3 recordBeanV3) {
        // Unlike showAnswerPage, this passes the user paper id twice, a fixed 1, no params map,
        // and the sku's menu id as text.
        int courseType = ClassListDataHelper.findCourseType(recordBeanV3.getClassId());
        AiClassFrameHelper.toAnswerPage(recordBeanV3.getPaperType(), recordBeanV3.getDoStatus(),
                recordBeanV3.getDoUserPaperId(), recordBeanV3.getDoUserPaperId(), recordBeanV3.getMockId(),
                1, recordBeanV3.getClassId(), null,
                AiClassFrameHelper.getInstance().getMenuIdBySkuId(recordBeanV3.getSkuId()) + "",
                recordBeanV3.getReportTime(), "", courseType);
    }
}
