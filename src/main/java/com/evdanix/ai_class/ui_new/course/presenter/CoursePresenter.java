/*
 * Loads course-page data for several view interfaces and hands each result to whichever view the
 * chosen constructor supplied. Most methods call ClassContract.DataLoader through
 * MVPModelCallbacks and check the view for null inside each callback, so results that arrive after
 * detachView are dropped. loadCourses makes its own blocking HTTP call on a worker thread, shows
 * the result on the main looper, then chains to loadEntryTimes. loadEntryTimes reloads chapters
 * through the model and then fetches entry times to schedule reminders. loadDownloadedTextbooks
 * and filterPurchasedChapters work on local data only.
 */
package com.evdanix.ai_class.ui_new.course.presenter;

import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.ClassInterViewBean;
import com.evdanix.ai_class.entity.ClassLearnReportBean;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.EntryTimeBean;
import com.evdanix.ai_class.entity.MockExamPackBean;
import com.evdanix.ai_class.entity.ProUpParamBean;
import com.evdanix.ai_class.entity.UserReceiveTokenEntity;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.hepler.ClassListDataHelper;
import com.evdanix.ai_class.ui.aiclass.contract.ClassContract;
import com.evdanix.ai_class.ui.aiclass.model.AiClassModelImpl;
import com.evdanix.ai_class.ui_new.course.view.appointment.AppointmentView;
import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseView;
import com.evdanix.ai_class.ui_new.course.view.course.CourseFragmentView;
import com.evdanix.ai_class.ui_new.course.view.special.SpecialCourseView;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.helper.TextDownFileHelper;
import com.evdanix.textdown.helper.TextDownManager;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.helper.ApiHostHelper;
import com.evdanix.tool_core.helper.HttpHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.utils.NetworkUtils;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CoursePresenter {

    /**
     * Each view field is set only by the constructors that take that view; callbacks skip a null
     * view.
     */
    private ClassBaseView chapterListView;
    private SpecialCourseView specialView;
    private AppointmentView appointmentView;
    private ClassContract.DataLoader model;
    private CourseFragmentView courseView;
    //下载文件存在性检查
    private TextDownFileHelper downloadChecker;

    /**
     * Leaves model and every view null.
     */
    public CoursePresenter() {
    }

    public CoursePresenter(CourseFragmentView courseView){
        this.courseView=courseView;
        model = new AiClassModelImpl();
    }

    public CoursePresenter(SpecialCourseView specialView) {
        this.specialView = specialView;
        model = new AiClassModelImpl();
    }


    /**
     * Only this constructor sets downloadChecker, so loadDownloadedTextbooks updates stored
     * statuses only for presenters made here.
     */
    public CoursePresenter(ClassBaseView chapterListView, AppointmentView appointmentView) {
        this.chapterListView = chapterListView;
        model = new AiClassModelImpl();
        downloadChecker = TextDownFileHelper.getInstance();
        this.appointmentView = appointmentView;
    }

    public CoursePresenter(AppointmentView appointmentView) {
        this.appointmentView = appointmentView;
        model = new AiClassModelImpl();
    }

    /**
     * Callbacks that find their view null return without effect, which is how late results are
     * dropped; appointmentView keeps its value.
     */
    public void detachView() {
        chapterListView = null;
        specialView = null;
        courseView=null;
    }

    public void loadCourses(final int userId, final int classId, final int classStudentId, final int studentId, final int auditClass, final int classTypeId, final int tokenClassId) {
        String url = ApiHostHelper.getBaseUrl() + "classes/courses";
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", userId + "");
        param.put("classId", classId + "");
        param.put("classStudentId", classStudentId + "");
        param.put("studentId", studentId + "");
        // auditClassId is sent only when non-zero, and classTypeId and tokenClassId are never sent
        // but are carried on to showCourses. For example, with auditClass 0 the query holds just
        // userId, classId, classStudentId and studentId.
        if (auditClass != 0) {
            param.put("auditClassId", auditClass + "");
        }


        final String urlWithParam = HttpHelper.buildUrl(url, param);
        final Gson gson = new Gson();

        // The request is read on a worker thread; what it gives is shown on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
        BaseModel<List<ChapterBean>> chapters = null;
        try {
            // HttpHelper.get returns the body itself, so the worker thread waits for the request. Any
            // request or parse exception leaves chapters null, which is handled below as an empty
            // result.
            String jsonStr = HttpHelper.get(urlWithParam);
            chapters = gson.fromJson(jsonStr, new TypeToken<BaseModel<List<ChapterBean>>>() {
            }.getType());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is copied into a final local so the main-thread Runnable can read it.
        final BaseModel<List<ChapterBean>> result = chapters;
        // Posting to the main looper makes showCourses and its view calls run on the UI thread,
        // even though the request ran on this worker thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showCourses(result, userId, classId, classStudentId, studentId, auditClass, classTypeId, tokenClassId);
            }
        });
            }
        }).start();
    }

    private void showCourses(BaseModel<List<ChapterBean>> chapters, int userId, int classId, int classStudentId, int studentId, int auditClass, int classTypeId, int tokenClassId) {
        List<ChapterBean> beens = null;
        // A null response and a null resInfo both end up as an empty result below.
        if (chapters != null && chapters.getResInfo() != null) {
            beens = chapters.getResInfo();
        }

        if (chapterListView != null) {
            if (CollectionUtils.isNotEmpty(beens)) {
                // Non-empty chapters are saved through the model under classStudentId and shown
                // with state 1; otherwise the view gets state 0 and a request-start signal,
                // because the model load follows.
                model.saveChapters(classStudentId, beens);
                chapterListView.onChapterListReady(beens, 1);

            } else {
                chapterListView.onChapterListReady(null, 0);
                chapterListView.onRequestStart();
            }
        }

        // With a network, loadEntryTimes runs after whatever was shown; offline with nothing to
        // show, the view gets state 3 and onEmptyData, and offline with chapters the shown list
        // stays.
        if (NetworkUtils.isNetworkAvailable()) {
            loadEntryTimes(userId, classId, classStudentId, studentId, auditClass, classTypeId, tokenClassId);
        } else {
            if (!CollectionUtils.isNotEmpty(beens) && chapterListView != null) {
                chapterListView.onChapterListReady(null, 3);
                chapterListView.onEmptyData();
            }
        }

    }

    /**
     * Requests chapters through the model, then entry times for tokenClassId; the entry-time
     * request is made only after a successful chapter load while a view is attached.
     */
    public void loadEntryTimes(int userId, final int classId, int classStudentId, int studentId, int auditClass, final int classTypeId, final int tokenClassId) {
        model.loadChapters(userId, classId, classStudentId, studentId, auditClass, new MVPModelCallbacks<List<ChapterBean>>() {
            @Override
            public void onSuccess(final List<ChapterBean> list) {
                if (chapterListView != null) {
                    // The state is 1 for a non-empty list and 2 for a null or empty one.
                    chapterListView.onChapterListReady(list, CollectionUtils.isNotEmpty(list) ? 1 : 2);
                    chapterListView.onRequestFinish();
                    model.loadEntryTime(tokenClassId, new MVPModelCallbacks<EntryTimeBean>() {
                        @Override
                        public void onSuccess(final EntryTimeBean bean) {
                            // Reminders are scheduled only when classTypeId is 1, on a new thread;
                            // the class is looked up by classId in ClassListDataHelper, and
                            // nothing is scheduled if it is missing.
                            if (classTypeId == 1) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (ClassListDataHelper.findDataById(classId) == null) {
                                            return;
                                        }
                                        // BIG_CLASS classrooms use the big entry times and every
                                        // other classroom type uses the interview ones, together
                                        // with the list from the chapter request.
                                        if ("BIG_CLASS".equals(ClassListDataHelper.findDataById(classId).getClassroomType())) {
                                            ReminderScheduler.scheduleReminders(list, bean.getBig());
                                        }else {
                                            ReminderScheduler.scheduleReminders(list, bean.getInterview());
                                        }

                                    }
                                }).start();
                            }
                        }

                        @Override
                        public void onException(BaseModel baseModel) {
                            // An entry-time failure sends state 2 with a null list and reports a
                            // network error, after onSuccess has already passed the chapters.
                            if (chapterListView != null) {
                                chapterListView.onChapterListReady(null, 2);
                                chapterListView.onNetworkError();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (chapterListView != null) {
                                chapterListView.onChapterListReady(null, 2);
                                chapterListView.onNetworkError();
                            }
                        }
                    });
                }
            }

            @Override
            public void onException(BaseModel baseModel) {
                // A failed chapter request only ends the loading state; whatever showCourses
                // displayed stays.
                if (chapterListView != null) {
                    chapterListView.onRequestFinish();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (chapterListView != null) {
                    chapterListView.onRequestFinish();
                }
            }
        });
    }


    public void loadInterview(int classId, int userId) {
        // Both failure paths pass null, so showInterview must accept null.
        model.loadClassInfo(classId, userId, new MVPModelCallbacks<ClassInterViewBean>() {
            @Override
            public void onSuccess(ClassInterViewBean classInterviewBean) {
                if (appointmentView != null) {
                    appointmentView.showInterview(classInterviewBean);
                }
            }

            @Override
            public void onException(BaseModel baseModel) {
                if (appointmentView != null) {
                    appointmentView.showInterview(null);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (appointmentView != null) {
                    appointmentView.showInterview(null);
                }
            }
        });
    }

    /**
     * Reads the downloaded textbook records with ClassId equal to classStudentId and DownType 0,
     * and returns them keyed by textId; if two records share a textId, the later one in query
     * order wins.
     */
    public Map<Long, TextDownBean> loadDownloadedTextbooks(int classStudentId) {
        Map<Long, TextDownBean> map = new HashMap<>();
        TextDownBeanDao textDownBeanDao = TextDownManager.getInstance().getDaoSession().getTextDownBeanDao();
        List<TextDownBean> textDownBeans = textDownBeanDao.queryBuilder().where(TextDownBeanDao.Properties.ClassId.eq(classStudentId), TextDownBeanDao.Properties.DownType.eq(0)).build().list();
        for (TextDownBean textDownBean : textDownBeans) {
            map.put(new Long(textDownBean.getTextId()), textDownBean);
        }
        // An explicit Iterator is used because removing entries during a for-each over entrySet
        // would throw ConcurrentModificationException.
        Iterator<Map.Entry<Long, TextDownBean>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, TextDownBean> next = iterator.next();
            // A record with status 1 is dropped when its file is missing both at the stored path
            // and at FileUtils.getAlternatePath of that path; records with any other status are
            // kept whatever is on disk.
            if (next.getValue() != null && next.getValue().getStatus() == 1) {
                File file = new File(next.getValue().getFilePath());
                File filePathNew = new File(FileUtils.getAlternatePath(next.getValue().getFilePath()));

                //本地文件不存在时，从结果中移除该记录
                if (!file.exists() && !filePathNew.exists()) {
                    iterator.remove();
                }
            }
        }

        //找不到本地文件的记录更新下载状态
        for(TextDownBean textDownBean : map.values()) {
            // For each record kept, if downloadChecker finds no local file, the status is set to 1
            // and written back, and the returned map holds these updated objects; without a
            // checker this step is skipped.
            if (downloadChecker != null && downloadChecker.findLocalFile(textDownBean.getFilePath()) == null) {
                textDownBean.setStatus(1);
                textDownBeanDao.update(textDownBean);
            }
        }

        return map;
    }


    /**
     * 已购买的章节
     */
    public static List<ChapterBean> filterPurchasedChapters(List<ChapterBean> allChapters) {
        // Null or empty input returns null, not an empty list.
        if (!CollectionUtils.isNotEmpty(allChapters)) {
            return null;
        }
        List<ChapterBean> chapterBeen = new ArrayList<>();
        List<ChapterBean> allChaptersCopy = CollectionUtils.copyOf(allChapters);

        ChapterBean chapter;
        List<CourseBean> courseBeenList;
        CourseBean courseBean;
        for (int i = 0; i < allChaptersCopy.size(); i++) {
            chapter = allChaptersCopy.get(i);
            courseBeenList = new ArrayList<>();
            // For example, a chapter with course A bought and homeworkStatus 1, B bought with
            // homeworkStatus 0, and C not bought keeps only A; a chapter with no courses left is
            // dropped.
            for (int j = 0; j < chapter.getCourseList().size(); j++) {
                courseBean = chapter.getCourseList().get(j);
                if (courseBean.getCourseIsBuy() && courseBean.getHomeworkStatus() != 0) {
                    courseBeenList.add(courseBean);
                }
            }
            if (CollectionUtils.isNotEmpty(courseBeenList)) {
                // Kept chapters get the filtered course list and are marked bought; these are the
                // objects held in the list from CollectionUtils.copyOf.
                chapter.setCourseList(courseBeenList);
                chapter.setChapterIsBuy(true);
                chapterBeen.add(chapter);
            }
        }
        return chapterBeen;
    }

    public void loadClassShortInfo(int classId, long classStudentId, long timestamp) {
        model.loadClassShortInfo(classId, classStudentId, timestamp, new MVPModelCallbacks<ClassShortInfo>() {

            @Override
            public void onSuccess(ClassShortInfo classShortInfo) {
                if (specialView != null) {
                    specialView.showClassInfo(classShortInfo);
                }
            }

            @Override
            public void onException(BaseModel baseModel) {
                // Both failure paths pass null typed as ClassShortInfo.
                if (specialView != null) {
                    specialView.showClassInfo((ClassShortInfo) null);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (specialView != null) {
                    specialView.showClassInfo((ClassShortInfo) null);
                }
            }
        });
    }

    /**
     * 加载模考是否存在的状态
     */
    public void loadMockExamState(long userId, long classId, long classStudentId) {
        model.loadMockExamPack(userId, classId, classStudentId, new MVPModelCallbacks<MockExamPackBean>() {

            @Override
            public void onSuccess(MockExamPackBean bean) {
                if (null != specialView) {
                    // The mock-exam entry is shown when either the exam list or the record list is
                    // non-empty; any failure hides it.
                    if (CollectionUtils.isNotEmpty(bean.getClassMockExams()) || CollectionUtils.isNotEmpty(bean.getClassMockExamRecord())) {
                        specialView.setMockExamVisible(true);
                    } else {
                        specialView.setMockExamVisible(false);
                        ;
                    }
                }
            }

            @Override
            public void onException(BaseModel baseModel) {
                if (null != specialView) {
                    specialView.setMockExamVisible(false);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (null != specialView) {
                    specialView.setMockExamVisible(false);
                }
            }
        });
    }

    /**
     *  加载学习报告
     */
    public void loadLearnReport(int studentId, int classId, String date, Long timeStamp) {
        // Only a success reaches the view; errors and exceptions leave it unchanged.
        model.loadLearnReport(studentId, classId, date, timeStamp, new MVPModelCallbacks<ClassLearnReportBean>() {
            @Override
            public void onSuccess(ClassLearnReportBean data) {
                if (null != courseView) {
                    courseView.showLearnReport(data);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onException(BaseModel baseModel) {
            }
        });

    }
    public void loadReceiveToken(long classStudentId,int isAnswer){
        // Only a successful load is shown; both failure paths do nothing.
        model.loadReceiveToken(classStudentId,isAnswer,new MVPModelCallbacks<UserReceiveTokenEntity>(){

            @Override
            public void onSuccess(UserReceiveTokenEntity data) {
                if(specialView!=null){
                    specialView.showReceiveToken(data);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onException(BaseModel baseModel) {

            }
        });
    }

    public void loadProUpParam() {
        // The request is made only when AiClassFrameHelper's isShow518WXGZH check passes, and a
        // null result is never shown.
        if (AiClassFrameHelper.getInstance().isShow518WXGZH()) {
            model.loadProUpParam(new MVPModelCallbacks<ProUpParamBean>() {
                @Override
                public void onSuccess(ProUpParamBean data) {
                    if (null != specialView && null != data) {
                        specialView.showProUpParam(data);
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onException(BaseModel baseModel) {

                }
            });
        }
    }

    public void reportStudyTime(int syncType, int classId, long time) {
        // Sends syncType, classId and time through loadCourseDetail and ignores every outcome, so
        // the caller gets no confirmation.
        model.loadCourseDetail(syncType, classId, time, new MVPModelCallbacks<Object>() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onException(BaseModel baseModel) {
            }
        });

    }

    public void loadRedCopywritings() {
        // A non-empty static list in ReuseCoreApi.livePlayRedCopywritings is used without a
        // request; otherwise the list is fetched, wrapped in request start and finish, and any
        // failure delivers null.
        if (CollectionUtils.isNotEmpty(ReuseCoreApi.livePlayRedCopywritings)) {
            if (null != chapterListView) {
                chapterListView.onStringListLoaded(ReuseCoreApi.livePlayRedCopywritings);
            }
        } else {
            if (chapterListView != null) {
                chapterListView.onRequestStart();
            }
            ReuseCoreApi.getExamQuery(new MVPModelCallbacks<ArrayList<String>>() {
                @Override
                public void onSuccess(ArrayList<String> listData) {
                    if (null != chapterListView) {
                        chapterListView.onRequestFinish();
                        chapterListView.onStringListLoaded(listData);
                    }
                }

                @Override
                public void onException(BaseModel baseModel) {
                    if (null != chapterListView) {
                        chapterListView.onRequestFinish();
                        chapterListView.onStringListLoaded(null);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if (null != chapterListView) {
                        chapterListView.onRequestFinish();
                        chapterListView.onStringListLoaded(null);
                    }
                }
            });
        }
    }

}
