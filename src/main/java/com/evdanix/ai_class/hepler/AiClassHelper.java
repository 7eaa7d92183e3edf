/*
 * Static entry points that let the rest of the app reach the class module: they open class,
 * course, cache and web screens, load and serialize locally stored class lists, upload and restore
 * watch records, and build audio playlists. Many methods read class and course data from
 * ClassListDataHelper or the greenDAO CourseBean table, map it onto beans or Intent extras, and
 * then either start an activity or hand the result to AiClassFrameHelper. The three
 * setClassAudioList overloads and playAudioCache fill the object returned by
 * AudioAllBean.getInstance() and store it with setAudioData, so the audio page reads whichever of
 * them ran last. The video launchers write progress extras under the same keys that
 * handleCourseRecordReceiver reads when it builds an upload entity.
 */
package com.evdanix.ai_class.hepler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.evdanix.ai_class.api.PayOrderApi;
import com.evdanix.ai_class.dao.CourseBeanDao;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.entity.NoteBean;
import com.evdanix.ai_class.entity.OtherClassBean;
import com.evdanix.ai_class.entity.RecordUploadEntity;
import com.evdanix.ai_class.frame.VideoRecordingBean;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.AudioAllBean;
import com.evdanix.ai_class.frame.AudioInfo;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;
import com.evdanix.ai_class.ui.addofflinecache.view.VideoAndPdfCacheActivity;
import com.evdanix.ai_class.ui.aiclass.other.ClassInterviewHelper;
import com.evdanix.ai_class.ui.home.ClassChangeWebActivity;
import com.evdanix.ai_class.ui.home.InsuranceVideoActivity;
import com.evdanix.ai_class.ui.home.data.ClassListModel;
import com.evdanix.ai_class.ui.mynews.view.MyNewsActivity;
import com.evdanix.ai_class.ui.queryresult.QueryResultWebActivity;
import com.evdanix.ai_class.ui_new.course.view.special.SpecialActivity;
import com.evdanix.ai_class.ui_new.course_home.CourseHomeActivity;
import com.evdanix.common.AppChannelUtil;
import com.evdanix.appinfo.AppTypeHelper2;
import com.evdanix.audio.entity.AudioCacheBean;
import com.evdanix.user.UserInfoHelper;
import com.evdanix.download2.DownTaskCache;
import com.evdanix.library.utils.NetworkUtil;
import com.evdanix.living_export.APPLivingVodHelper;
import com.evdanix.living_export.LivingParams;
import com.evdanix.mock.entity.AIMockStatisticRequestEntity;
import com.evdanix.offline.cache.OfflineRecord;
import com.evdanix.offline.cache.OfflineRecordManager;
import com.evdanix.offline.cache.OfflineRecordProvider;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.tool_core.callback.DataCallBack;
import com.evdanix.tool_core.entity.TimeMangerEntity;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.helper.CourseTrackHelper;
import com.evdanix.tool_core.helper.EventTracker;
import com.evdanix.tool_core.helper.TimeUtils2;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.tool_core.utils.DateUtils2;
import com.evdanix.ssx.lib_common.utils.UrlUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.NewWapLoginUrlUtil;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;

/**
 * Holds no state of its own; every method is static and works through shared helpers, the local
 * database and the application context.
 */
public class AiClassHelper {

    /**
     * Refreshes the class data from the network and reports only whether the load reached the
     * server; the callback never receives the loaded data.
     */
    public static void getClassListByNet(final MVPModelCallbacks callbacks) {
        // Obtains the database helper before the list models run; the returned instance is not
        // used here.
        DBHelper.getInstance();
        // Starts the top-id refresh with no callback, so its outcome is not reported and the list
        // load below does not wait for it.
        new ClassListModel().refreshClassTopIds(null);
        new ClassListModel().loadClassList(new DataCallBack() {
            @Override
            public void successCallBack(Object o, int i, boolean b) {
                if (callbacks != null) callbacks.onSuccess(null);
            }

            @Override
            public void noDataCallBack(int i, boolean b) {
                if (callbacks != null) callbacks.onSuccess(null);
            }

            @Override
            public void noNetCallBack(int i, boolean b) {
                if (callbacks != null) callbacks.onError(null);
            }
        });
    }

    /**
     * Takes the class as a JSON string, so callers outside this module need no ClassListBean type;
     * the JSON must hold a class object, because a null result would fail on getCourseType.
     */
    public static void jumpAiClassActivity(Context context, String classListBeanJson) {
        ClassListBean classListBean = new Gson().fromJson(classListBeanJson, ClassListBean.class);
        Intent intent;
        // Course type 1 opens the special-course screen, and any other value, including 0 for a
        // missing field, opens the regular course home.
        if (classListBean.getCourseType() == 1) {
            intent = new Intent(context, SpecialActivity.class);
        } else {
            intent = new Intent(context, CourseHomeActivity.class);
        }
        intent.putExtra("classBean", classListBean);
        // NEW_TASK lets the call start an activity from a context that is not an activity;
        // CLEAR_TOP removes any screens stacked above an existing instance of the target.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void jumpClassChangeActivity(Context context) {
        Intent intent = new Intent(context, ClassChangeWebActivity.class);
        // Builds the exchange page URL from the base URL for the "mlist" key, adds the current app
        // type, and sends os=2.
        intent.putExtra("url", NewWapLoginUrlUtil.getBaseUrl("mlist") + "exchangecourse/input?appType=" + AppTypeHelper2.getAppType() + "&os=2");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Imports watch records that arrive as a JSON array; a null or empty string, or an array that
     * parses to no items, leads to no import.
     */
    public static void updateRecord(String json) {
        if (CollectionUtils.isStringNotEmpty(json)) {
            Gson gson = new Gson();
            List<VideoRecordingBean> list = gson.fromJson(json, new TypeToken<List<VideoRecordingBean>>() {
            }.getType());
            if (CollectionUtils.isListNotEmpty(list)) {
                // Serializes the parsed list again, so the importer gets JSON shaped by
                // VideoRecordingBean's fields rather than the raw input, and any unknown keys are
                // dropped.
                String result = gson.toJson(list);
                if (CollectionUtils.isStringNotEmpty(result)) {
                    ImportDataHelper.RecordDataImport(result);
                }
            }
        }
    }

    /**
     * Returns the class as JSON; when no class matches, Gson turns null into the text "null"
     * rather than returning a null reference.
     */
    public static String findNormalClassById(int classId) {
        return new Gson().toJson(ClassListDataHelper.findDataNormalById(classId));
    }

    public static String findClassById(int classId) {
        return new Gson().toJson(ClassListDataHelper.findDataById(classId));
    }

    /**
     * Like getClassList but reads the normal class list from ClassListDataHelper, and returns the
     * list serialized by Gson.
     */
    public static String getClassListNormal() {
        return new Gson().toJson(ClassListDataHelper.getClassListNormal());
    }

    public static String getClassList() {
        return new Gson().toJson(ClassListDataHelper.getClassList());
    }

    /**
     * Opens the live or replay view of a stored course; it returns silently when the course or its
     * class is not in local data.
     */
    public static void playCourseVideoByCourseId(int courseId) {
        final CourseBean courseBean = ClassListDataHelper.getCourseById(courseId);
        if (courseBean == null) {
            return;
        }
        final ClassListBean classListBean = ClassListDataHelper.findDataById(courseBean.getClassId());
        if (classListBean == null) {
            return;
        }

        // Fetches the course extra info asynchronously; the branch below runs inside the callback,
        // so nothing plays until the request succeeds.
        AiClassFrameHelper.getCourseExtraInfo(courseBean.getCourseId(), classListBean.getClassStudentId(), classListBean.getClassTypeId(), new MVPModelCallbacks<CourseExtraInfoBean>() {
            @Override
            public void onSuccess(CourseExtraInfoBean o) {
                if (o == null) return;
                // Interview classes are matched on the class type ignoring case; within them, a
                // course of type 2 only shows a toast and opens nothing.
                if ("INTERVIEW_CLASS".equalsIgnoreCase(o.getClassType())) {
                    if (courseBean.getType() == 2) {
                        ToastHelper.showToast("请到官网上课");
                    } else {
                        LivingVodHelperProxy.toMNChapterLiving(courseBean.getClassId(), courseBean.getCourseId(), o);
                        EventTracker.trackEnterCourseLiving("班级小班课课表", "1");
                    }
                } else {
                    // Regular classes go through the general living player with the class type id
                    // as a string, the chat flag as a boolean (classChat equal to 1), and the sku
                    // id cast to int.
                    AiClassFrameHelper.playCourseLiving(false, 0, courseBean.getClassId(), courseBean.getCourseId(), classListBean.getClassTypeTitle(), courseBean.getChapterName(), courseBean.getCourseName(), null, null, classListBean.getClassTypeId() + "", classListBean.getClassChat() == 1, classListBean.getRedpackNotice(), o.getType(), o, (int) classListBean.getSkuId());
                    EventTracker.trackEnterCourseLiving("正课预约弹框", "1");
                }
            }

            // Exceptions and errors from the extra-info request are dropped, so a failed request
            // ends with no message to the user.
            @Override
            public void onException(BaseModel baseModel) {
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    /**
     * Uploads the stored course watch records first, then courseware and book records; the second
     * step runs from every callback, so it is reached whether the first upload succeeds, is
     * rejected or fails.
     */
    public static void syncCourseRecord() {
        CourseRecordHelper.getInstance().uploadDBClassRecord((int) UserInfoHelper.getUserId(),
                (int) UserInfoHelper.getStudentId(),
                new MVPModelCallbacks<List<VideoRecordingBean>>() {
                    @Override
                    public void onSuccess(List<VideoRecordingBean> videoRecordingBeen) {
                        uploadDBClassRecord();
                    }

                    @Override
                    public void onException(BaseModel baseModel) {
                        uploadDBClassRecord();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        uploadDBClassRecord();
                    }
                });
    }

    /**
     * Runs the courseware and book uploads one after another without waiting; the courseware
     * upload gets a null callback, so its result is ignored.
     */
    private static void uploadDBClassRecord() {
        CourseWareRecordHelper.getInstance().uploadDBClassRecord((int) UserInfoHelper.getUserId(), (int) UserInfoHelper.getStudentId(), null);
        TBookRecordHelper.getInstance().uploadDBClassRecord((int) UserInfoHelper.getStudentId());
    }

    /**
     * Turns a broadcast of playback progress into an upload; an intent without a student id, or
     * with 0, is ignored.
     */
    public static void handleCourseRecordReceiver(Intent intent) {
        int studentId = intent.getIntExtra("studentId", 0);
        if (studentId == 0) {
            return;
        }
        int userId = intent.getIntExtra("userId", 0);
        int classId = intent.getIntExtra("classId", 0);
        int lastVideoLength = intent.getIntExtra("lastVideoLength", 0);
        int watchProgress = intent.getIntExtra("watchProgress", 0);
        int lastMaxProgress = intent.getIntExtra("lastMaxProgress", 0);
        int isFinish = intent.getIntExtra("isFinish", 0);
        int courseId = intent.getIntExtra("courseId", 0);
        String courseName = intent.getStringExtra("courseName");
        String chapterName = intent.getStringExtra("chapterName");
        String lectureType = intent.getStringExtra("lectureType");
        // Type defaults to 1 when the extra is missing; isSitInOnLesson defaults to -1 so that
        // only an explicit 1 changes the type.
        int type = intent.getIntExtra("type", 1);
        int isSitInOnLesson = intent.getIntExtra("isSitInOnLesson", -1);
        // A sit-in lesson always uploads as type 2, whatever type the intent carried.
        if (isSitInOnLesson == 1) {
            type = 2;
        }
        int finalMaxProgress;
        // A finished video reports its full length as the max progress, e.g. lastVideoLength 600
        // with lastMaxProgress 580 and isFinish 1 uploads maxProgress 600; an unfinished one keeps
        // 580.
        if (isFinish == 1) {
            finalMaxProgress = lastVideoLength;
        } else {
            finalMaxProgress = lastMaxProgress;
        }
        RecordUploadEntity uploadEntity = new RecordUploadEntity();
        uploadEntity.setStudentId(studentId);
        uploadEntity.setClassId(classId);
        uploadEntity.setClassScheduleCourseId(courseId);
        uploadEntity.setVideoLength(lastVideoLength);
        uploadEntity.setWatchProgress(watchProgress);
        uploadEntity.setMaxProgress(finalMaxProgress);
        uploadEntity.setIsFinish(isFinish);
        uploadEntity.setType(type);
        uploadEntity.setLectureType(lectureType);
        // The course and chapter names go to the uploader separately from the entity.
        CourseRecordHelper.getInstance().uploadRecord(userId, uploadEntity, courseName, chapterName);
    }

    /**
     * Fills the replay parameters with the stored progress for the same class, course and student
     * before opening the replay; without a stored record the values already on the params are
     * kept.
     */
    public static void handleMockToRecord(LivingParams mockPlayBean) {
        VideoRecordingBean videoRecordingBean = CourseRecordHelper.getInstance()
                .getRecordById(mockPlayBean.classID, mockPlayBean.courseId, mockPlayBean.studentId);
        if (videoRecordingBean != null) {
            mockPlayBean.lastProgress = videoRecordingBean.getProgress();
            mockPlayBean.lastMaxProgress = videoRecordingBean.getMaxProgress();
            mockPlayBean.lastVideoLength = videoRecordingBean.getVideoLength();
        }
        APPLivingVodHelper.jumpLivingHuiFang(mockPlayBean);
    }

    /**
     * Parses the class JSON and returns the interview type that ClassInterviewHelper works out for
     * it.
     */
    public static int getInterviewTag(String classListBeanJson) {
        ClassListBean classListBean = new Gson().fromJson(classListBeanJson, ClassListBean.class);
        return ClassInterviewHelper.getInterviewType(classListBean);
    }

    /**
     * Unlike findClassById, a missing record gives a real null here, not the text "null".
     */
    public static String getVideoRecordById(int classId, long courseId, int studentId) {
        VideoRecordingBean videoRecordingBean = CourseRecordHelper.getInstance().getRecordById(classId, courseId, studentId);
        String result = null;
        if (videoRecordingBean != null) {
            result = new Gson().toJson(videoRecordingBean);
        }
        return result;
    }

    /**
     * Finds the next upcoming bought course and wraps it as a class reminder, or returns null when
     * none qualifies.
     */
    public static TimeMangerEntity handleCourseTimeTip(long now) {
        TimeMangerEntity timeMangerEntity = null;
        QueryBuilder<CourseBean> qb = DBHelper.getInstance().getDaoSession().getCourseBeanDao().queryBuilder();
        // Keeps courses with status 0 and bought flag 1 whose date is not before today's formatted
        // date; a course earlier on today's date also passes this filter.
        qb.where(CourseBeanDao.Properties.CourseStatus.eq(0), CourseBeanDao.Properties.CourseIsBuy.eq(1), CourseBeanDao.Properties.CourseDate.ge(DateUtils2.formatDate(now)));
        List<CourseBean> list = qb.list();
        if (CollectionUtils.isListNotEmpty(list)) {
            // Sorts by the start instant built from the course date and start time, so two courses
            // on the same date are ordered by their start time.
            Collections.sort(list, new Comparator<CourseBean>() {
                @Override
                public int compare(CourseBean courseBean, CourseBean courseBean2) {
                    long timeStap1 = DateUtils2.toTimeMillis(DateUtils2.formatDate(courseBean.getCourseDate(), "yyyy-MM-dd"), courseBean.getCourseStartTime());
                    long timeSta2 = DateUtils2.toTimeMillis(DateUtils2.formatDate(courseBean2.getCourseDate(), "yyyy-MM-dd"), courseBean2.getCourseStartTime());
                    return Long.compare(timeStap1, timeSta2);
                }
            });
            // After the ascending sort the first element is the earliest start.
            CourseBean courseBean = list.get(0);
            if (courseBean != null) {
                timeMangerEntity = new TimeMangerEntity();
                // Reminder type 2 marks it as a class reminder; the shown time joins start and
                // end, e.g. "09:00-10:30", while realTime holds the start as milliseconds for
                // scheduling.
                timeMangerEntity.setId(courseBean.getId().toString());
                timeMangerEntity.setType(2);
                timeMangerEntity.setChapterName(courseBean.getChapterName());
                timeMangerEntity.setTitle("上课提醒");
                timeMangerEntity.setContent(courseBean.getCourseName());
                timeMangerEntity.setShowTime(courseBean.getCourseStartTime() + "-" + courseBean.getCourseEndTime());
                timeMangerEntity.setAction("进入教室");
                timeMangerEntity.setRealTime(DateUtils2.toTimeMillis(DateUtils2.formatDate(courseBean.getCourseDate(), "yyyy-MM-dd"), courseBean.getCourseStartTime()));
            }
        }
        return timeMangerEntity;
    }

    /**
     * Uses the application context, so NEW_TASK is required for the start to work outside an
     * activity.
     */
    public static void jumpInsuranceVideoActivity(String url, String urlType) {
        Intent intent = new Intent(ContextHelper.getContext(), InsuranceVideoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("urlType", urlType);
        ContextHelper.getContext().startActivity(intent);
    }

    public static void jumpMyNewsActivity() {
        Intent intent = new Intent(ContextHelper.getContext(), MyNewsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextHelper.getContext().startActivity(intent);
    }

    /**
     * Returns true when every class's student stop time is before now, and also when there are no
     * classes; one class with a stop time at or after now gives false.
     */
    public static boolean isAllClassEnding() {
        List<ClassListBean> list = ClassListDataHelper.getClassList();
        boolean isAllEnding = true;
        if (CollectionUtils.isListNotEmpty(list)) {
            long now = TimeUtils2.getCurrentTime();
            for (ClassListBean classListBean : list) {
                if (classListBean.getClassStudentStopTime() >= now) {
                    isAllEnding = false;
                    break;
                }
            }
        }
        return isAllEnding;
    }


    /**
     * Clears the cached class lists, deletes stored data through DESLGUtils and turns off course
     * tracking when the user logs out.
     */
    public static void appLoginOut() {
        AiClassFrameHelper.getInstance().setClassLists(null);
        DESLGUtils.delData(ContextHelper.getContext());
        CourseTrackHelper.setTrackEnabled(false);
    }

    /**
     * Opens the query result page for a sku; the sku and extType go into the login-free URL and
     * are also passed as extras for the page itself.
     */
    public static void toQueryResult(int sku, int extType) {
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setSku(sku + "");
        wapLoginFree.setAppType(PayCreater.getInstance().appType);
        wapLoginFree.setExtType(extType);
        // The first argument picks the wap target for getWapUrl; it is passed through unchanged.
        String url = WapJumpUtils.getWapUrl("58", wapLoginFree);
        Intent intent = new Intent(ContextHelper.getContext(), QueryResultWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("skuId", sku);
        intent.putExtra("extType", extType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextHelper.getContext().startActivity(intent);
    }

    /**
     * 旧课表获取课程播放连接列表
     *
     * @param bean           课程详情数据
     * @param classId        课程班级
     * @param courseId       课程id
     * @param recordingBeans 记录列表
     */
    public static void setClassAudioList(CourseExtraInfoBean bean, int classId, int courseId, Map<Integer, VideoRecordingBean> recordingBeans, String classImg, int auditClassId) {
        // Fills the shared audio bean with every bought audio course of the class, so the player
        // can step between them.
        AudioAllBean audioAllBean = AudioAllBean.getInstance();
        ClassListBean classListBean = ClassListDataHelper.findDataById(classId);
        QueryBuilder<CourseBean> qb = DBHelper.getInstance().getDaoSession().getCourseBeanDao().queryBuilder();
        // When auditing another class (auditClassId not 0), its courses are listed instead of the
        // class's own; play type 7 limits the list to audio courses.
        qb.where(CourseBeanDao.Properties.ClassId.eq(auditClassId == 0 ? classId : auditClassId), CourseBeanDao.Properties.CourseIsBuy.eq(true), CourseBeanDao.Properties.PlayType.eq(7));
        List<CourseBean> courseBeans = qb.list();
        List<AudioInfo> infos = new ArrayList<>();
        if (CollectionUtils.isListNotEmpty(courseBeans)) {
            for (int i = 0; i < courseBeans.size(); i++) {
                CourseBean k = courseBeans.get(i);
                AudioInfo info = new AudioInfo();
                info.setCourseVideoId(k.getCourseVideoId());
                info.setChapterId(k.getChapterId());
                info.setChapterName(k.getChapterName());
                info.setCourseName(k.getCourseName());
                info.setClassId(k.getClassId());
                info.setCourseId(k.getCourseId());
                // getNotBean never returns null, so a course without note data gets the default id
                // of a new NoteBean.
                info.setNoteId(getNotBean(k.getExtra()).getId());

                info.setImgUrl(UrlUtils.getImageUrl(classImg));

                info.setVideoLength(k.getVideoLength());
                info.setAiStatus(k.getAiStatus());
                info.setAuditClassId(auditClassId);

                // Class-level fields come from the local class list and stay unset when the class
                // is not found there.
                if (classListBean != null) {
                    info.setSkuId(classListBean.getSkuId());
                    info.setCs(classListBean.getCs());
                    info.setClassTypeId(classListBean.getClassTypeId());
                    info.setClassName(classListBean.getClassTypeTitle());
                }
                // Restores progress only for courses with a record in the map; values are scaled
                // by 1000, e.g. progress 90 becomes position 90000.
                if (recordingBeans != null && recordingBeans.get(new Integer(k.getCourseId())) != null) {
                    VideoRecordingBean recordingBean = recordingBeans.get(new Integer(k.getCourseId()));
                    info.setPosition(recordingBean.getProgress() * 1000);
                    info.setDuration(recordingBean.getVideoLength() * 1000);
                }
                // Sets the previous/next flags for the playlist: with three courses, item 0 has
                // only next, item 1 has both and item 2 has only previous; a single course has
                // neither.
                if (courseBeans.size() == 1) {
                    info.setHasLast(false);
                    info.setHasNext(false);
                } else {
                    if (i == 0) {
                        info.setHasLast(false);
                    } else {
                        info.setHasLast(true);
                    }
                    if (i == courseBeans.size() - 1) {
                        info.setHasNext(false);
                    } else {
                        info.setHasNext(true);
                    }
                }
                infos.add(info);
            }
        }

        audioAllBean.setInfo(infos);
        // The cache flag is true only when the map holds a record for the course being opened, not
        // for any other course in the list.
        if (recordingBeans != null && recordingBeans.get(new Integer(courseId)) != null) {
            audioAllBean.setCache(true);
        } else {
            audioAllBean.setCache(false);
        }
        audioAllBean.setCourseId(courseId);
        // bean is read without a null check, so callers must pass the fetched extra info.
        audioAllBean.setAiStatus(bean.ai);

        // Uses the same class id as the course query, so the audited class id replaces the own
        // class id when it is set.
        audioAllBean.setClassId(auditClassId == 0 ? classId : auditClassId);
        audioAllBean.setBaseScheduleChapterId(bean.baseScheduleChapterId);
        audioAllBean.setBaseScheduleId(bean.baseScheduleId);
        audioAllBean.setBaseScheduleLectureId(bean.baseScheduleLectureId);
        audioAllBean.setClassCourseType(bean.courseType);
        if (classListBean != null) {
            audioAllBean.setStudentClassId(classListBean.getClassStudentId());
        }
        audioAllBean.setScheduleUuid(bean.scheduleUuid);
        audioAllBean.setScheduleLectureUuid(bean.getScheduleLectureUuid());
        audioAllBean.setScheduleLectureName(bean.scheduleLectureName);
        audioAllBean.setScheduleId(bean.scheduleId);
        audioAllBean.setScheduleChapterName(bean.scheduleChapterName);
        audioAllBean.setScheduleChapterId(bean.getScheduleChapterId());
        audioAllBean.setOrderId(bean.orderId);
        audioAllBean.setExamPoints(bean.examPoints);
        audioAllBean.setAuditClassId(auditClassId);

        // Storing the bean makes it the data the audio page shows until the next call replaces it.
        AiClassFrameHelper.getInstance().setAudioData(audioAllBean);
    }

    /**
     * Reads the "note" object nested as a JSON string inside extra; the result is never null, and
     * fields missing from the JSON keep the NoteBean defaults.
     */
    public static NoteBean getNotBean(String extra) {
        NoteBean noteBean = new NoteBean();
        if (CollectionUtils.isStringNotEmpty(extra)) {
            JSONObject extraJson = JSONObject.parseObject(extra);
            if (extraJson != null && CollectionUtils.isStringNotEmpty(extraJson.getString("note"))) {
                // The note value is itself a JSON string, so it is parsed a second time; text that
                // is not valid JSON is not caught here.
                JSONObject jsonObject = JSONObject.parseObject(extraJson.getString("note"));
                if (jsonObject != null && jsonObject.getInteger("status") != null) {
                    noteBean.setStatus(jsonObject.getInteger("status"));
                }
                if (jsonObject != null && jsonObject.getInteger("id") != null) {
                    noteBean.setId(jsonObject.getInteger("id"));
                }
            }
        }
        return noteBean;
    }

    /**
     * Same parsing as getNotBean but for the "video" key, and it returns null when extra is empty
     * or has no video entry, so callers must check the result.
     */
    public static NoteBean getVideoBean(String extra) {
        if (CollectionUtils.isStringNotEmpty(extra)) {
            JSONObject extraJson = JSONObject.parseObject(extra);
            if (extraJson != null && CollectionUtils.isStringNotEmpty(extraJson.getString("video"))) {
                NoteBean noteBean = new NoteBean();
                JSONObject jsonObject = JSONObject.parseObject(extraJson.getString("video"));
                if (jsonObject != null && jsonObject.getInteger("status") != null) {
                    noteBean.setStatus(jsonObject.getInteger("status"));
                }
                if (jsonObject != null && jsonObject.getInteger("id") != null) {
                    noteBean.setId(jsonObject.getInteger("id"));
                }
                return noteBean;
            }
        }
        return null;
    }

    /**
     * 新课表获取课程播放连接列表
     */
    public static void setClassAudioList(CourseExtraInfoBean bean, VideoRecordingBean recordingBeans) {
        // recordingBeans is dereferenced here before any check, so it must not be null.
        ClassListBean classListBean = ClassListDataHelper.findDataById(recordingBeans.getClassId());
        AudioAllBean audioAllBean = AudioAllBean.getInstance();
        // Builds a one-item playlist for a course from the new schedule, taking names and ids from
        // the watch record.
        audioAllBean.setCourseId(recordingBeans.getClassScheduleCourseId().intValue());
        List<AudioInfo> infos = new ArrayList<>();
        AudioInfo info = new AudioInfo();
        info.setCourseVideoId(bean.getVideoId());
        // The chapter id is fixed at 1 and auditing is switched off, since this path has only the
        // single course.
        info.setChapterId(1);
        info.setChapterName(recordingBeans.getChapterName());
        info.setCourseName(recordingBeans.getCourseName());
        info.setClassId(recordingBeans.getClassId());
        info.setCourseId(recordingBeans.getClassScheduleCourseId().intValue());
        info.setNoteId(getNotBean(bean.getExtra()).getId());
        info.setAuditClassId(0);

        if (classListBean != null) {
            // The cover comes from the class's web cover URL, unlike the old-schedule overload,
            // which takes the image as a parameter.
            info.setImgUrl(UrlUtils.getImageUrl(classListBean.getClassTypeCoverWebUrl()));
            info.setSkuId(classListBean.getSkuId());
            info.setCs(classListBean.getCs());
            info.setClassTypeId(classListBean.getClassTypeId());
            info.setClassName(classListBean.getClassTypeTitle());
        }
        if (recordingBeans != null) {
            // Progress and length are scaled by 1000 as in the other overloads.
            info.setPosition(recordingBeans.getProgress() * 1000);
            info.setDuration(recordingBeans.getVideoLength() * 1000);
        }
        // A single item has neither a previous nor a next entry.
        info.setHasLast(false);
        info.setHasNext(false);

        infos.add(info);

        audioAllBean.setAiStatus(bean.ai);
        audioAllBean.setClassId(recordingBeans.getClassId());
        audioAllBean.setBaseScheduleChapterId(bean.baseScheduleChapterId);
        audioAllBean.setBaseScheduleId(bean.baseScheduleId);
        audioAllBean.setBaseScheduleLectureId(bean.baseScheduleLectureId);
        audioAllBean.setClassCourseType(bean.courseType);
        if (classListBean != null) {
            audioAllBean.setStudentClassId(classListBean.getClassStudentId());
        }
        audioAllBean.setScheduleUuid(bean.scheduleUuid);
        audioAllBean.setScheduleLectureUuid(bean.getScheduleLectureUuid());
        audioAllBean.setScheduleLectureName(bean.scheduleLectureName);
        audioAllBean.setScheduleId(bean.scheduleId);
        audioAllBean.setScheduleChapterName(bean.scheduleChapterName);
        audioAllBean.setScheduleChapterId(bean.getScheduleChapterId());
        audioAllBean.setOrderId(bean.orderId);
        audioAllBean.setExamPoints(bean.examPoints);
        // This path always marks the audio as not cached.
        audioAllBean.setCache(false);
        audioAllBean.setAuditClassId(0);

        audioAllBean.setInfo(infos);
        AiClassFrameHelper.getInstance().setAudioData(audioAllBean);
    }

    /**
     * Builds a one-item playlist from the extra info alone, taking the chapter and lecture names
     * from the schedule fields of bean.
     */
    public static void setClassAudioList(CourseExtraInfoBean bean, int classId, final long courseId) {
        ClassListBean classListBean = ClassListDataHelper.findDataById(classId);
        AudioAllBean audioAllBean = AudioAllBean.getInstance();
        audioAllBean.setCourseId((int) courseId);
        List<AudioInfo> infos = new ArrayList<>();
        AudioInfo info = new AudioInfo();
        info.setCourseVideoId(bean.getVideoId());
        info.setChapterId(1);
        info.setChapterName(bean.scheduleChapterName);
        info.setCourseName(bean.scheduleLectureName);
        info.setClassId(classId);
        info.setCourseId((int) courseId);
        info.setNoteId(getNotBean(bean.getExtra()).getId());
        info.setAuditClassId(0);

        if (classListBean != null) {
            info.setImgUrl(UrlUtils.getImageUrl(classListBean.getClassTypeCoverWebUrl()));
            info.setSkuId(classListBean.getSkuId());
            info.setCs(classListBean.getCs());
            info.setClassTypeId(classListBean.getClassTypeId());
            info.setClassName(classListBean.getClassTypeTitle());
        }
        // Looks up the record of the logged-in student, so progress is restored only for the
        // current user.
        VideoRecordingBean recordingBean = CourseRecordHelper.getInstance().getRecordById(classId, courseId, (int) UserInfoHelper.getStudentId());
        if (recordingBean != null) {
            info.setPosition(recordingBean.getProgress() * 1000);
            info.setDuration(recordingBean.getVideoLength() * 1000);
        }
        // One item, so both navigation flags are off.
        info.setHasLast(false);
        info.setHasNext(false);

        infos.add(info);

        audioAllBean.setAiStatus(bean.ai);
        audioAllBean.setClassId(classId);
        audioAllBean.setBaseScheduleChapterId(bean.baseScheduleChapterId);
        audioAllBean.setBaseScheduleId(bean.baseScheduleId);
        audioAllBean.setBaseScheduleLectureId(bean.baseScheduleLectureId);
        audioAllBean.setClassCourseType(bean.courseType);
        if (classListBean != null) {
            audioAllBean.setStudentClassId(classListBean.getClassStudentId());
        }
        audioAllBean.setScheduleUuid(bean.scheduleUuid);
        audioAllBean.setScheduleLectureUuid(bean.getScheduleLectureUuid());
        audioAllBean.setScheduleLectureName(bean.scheduleLectureName);
        audioAllBean.setScheduleId(bean.scheduleId);
        audioAllBean.setScheduleChapterName(bean.scheduleChapterName);
        audioAllBean.setScheduleChapterId(bean.getScheduleChapterId());
        audioAllBean.setOrderId(bean.orderId);
        audioAllBean.setExamPoints(bean.examPoints);
        // Not cached, and no audit class, as in the new-schedule overload.
        audioAllBean.setCache(false);
        audioAllBean.setAuditClassId(0);

        audioAllBean.setInfo(infos);
        AiClassFrameHelper.getInstance().setAudioData(audioAllBean);
    }

    /**
     * 返回 {id, status, ai}
     */
    private static int[] getAudioArguments(String extraJson) {
        int ai = 0;
        int status = 0;
        int noteId = 0;
        if (CollectionUtils.isStringNotEmpty(extraJson)) {
            // The outer JSON is read with Gson, while the nested extra string is read with
            // fastjson, because it holds objects encoded as strings.
            CourseExtraInfoBean courseExtraInfoBean = new Gson().fromJson(extraJson, CourseExtraInfoBean.class);
            if (courseExtraInfoBean != null) {
                ai = courseExtraInfoBean.getAi();
                if (CollectionUtils.isStringNotEmpty(courseExtraInfoBean.getExtra())) {
                    JSONObject extraJsonObject = JSONObject.parseObject(courseExtraInfoBean.getExtra());
                    if (extraJsonObject != null && CollectionUtils.isStringNotEmpty(extraJsonObject.getString("video"))) {
                        JSONObject jsonObject = JSONObject.parseObject(extraJsonObject.getString("video"));
                        if (jsonObject != null && jsonObject.getInteger("status") != null) {
                            // The video status comes from the "video" entry and the id from the
                            // "note" entry, e.g. extra
                            // {"video":"{\"status\":2}","note":"{\"id\":7}"} with ai 1 gives {7,
                            // 2, 1}.
                            status = jsonObject.getInteger("status");
                        }
                    }
                    if (extraJsonObject != null && CollectionUtils.isStringNotEmpty(extraJsonObject.getString("note"))) {
                        JSONObject noteJsonObject = JSONObject.parseObject(extraJsonObject.getString("note"));
                        if (noteJsonObject != null && noteJsonObject.getInteger("id") != null) {
                            noteId = noteJsonObject.getInteger("id");
                        }
                    }
                }
            }
        }
        return new int[]{noteId, status, ai};
    }

    /**
     * Unpacks a cached audio entry; its class id is stored as text and must parse as an int.
     */
    public static void playAudioCache(AudioCacheBean downTask) {
        playAudioCache(Integer.parseInt(downTask.getClassId()), downTask.getCourseId(), downTask.getExtra(), downTask.getSkuId(), downTask.getClassName(), downTask.getBaseScheduleChapterId(), downTask.getScheduleChapterName(), downTask.getOrderId(), downTask.getVideoLength(), downTask.getTaskKey());
    }

    /**
     * Opens the audio page for a downloaded course, rebuilding the playlist from finished
     * downloads of the same class unless that course is already loaded.
     */
    public static void playAudioCache(int courseClassId, long courseId, String extra, long skuId, String className, long baseScheduleChapterId, String scheduleChapterName, int orderId, String videoLengthStr, String extraLong) {

        AudioAllBean audioAllBean = AiClassFrameHelper.getInstance().getAudioData();
        // When the loaded audio already has this class and course, the page is reopened without
        // resetting the player or the playlist.
        if ((audioAllBean != null) && (courseClassId == audioAllBean.getClassId()) && (((int) courseId) == audioAllBean.getCourseId())) {
            AiClassFrameHelper.getInstance().jumpAudioPage(ContextHelper.getContext());
        } else {
            // Resets the player before the new playlist is built.
            AiClassFrameHelper.getInstance().initAudioPlayer();
            List<DownTaskEntity> tasks = new ArrayList<>();
            if (DownTaskCache.getTasks() != null) {
                for (DownTaskEntity task : DownTaskCache.getTasks().values()) {
                    // Keeps download tasks of type 30 for this class whose status is 400; the
                    // class id is compared as text, so it must match the task's stored string
                    // exactly.
                    if (task.getDownType() == 30 && task.getClassId().equals(courseClassId + "") && task.getStatus() == 400) {
                        tasks.add(task);
                    }
                }
            }

            // The task stored under extraLong supplies the class image and, below, the audit
            // setting for the whole bean.
            DownTaskEntity groupTask = DownTaskCache.getTask(extraLong);
            String classImg = "";
            if (groupTask != null) {
                classImg = groupTask.getClassImg();
            }

            // extra may be null or not describe the course; every use of the parsed bean below
            // falls back to the method's own arguments when it is null.
            CourseExtraInfoBean courseExtraInfoBean = new Gson().fromJson(extra, CourseExtraInfoBean.class);
            ClassListBean classListBean = AiClassFrameHelper.findClassById(courseClassId);

            int classStudentId = 0;
            if (classListBean != null) {
                classStudentId = classListBean.getClassStudentId();
            }
            List<AudioInfo> infos = new ArrayList<>();
            if (CollectionUtils.isListNotEmpty(tasks)) {
                List<VideoRecordingBean> videoRecordingBeens = null;
                // Watch records are read only for a logged-in user; otherwise no item gets a
                // restored position.
                if (UserInfoHelper.isLogin()) {
                    videoRecordingBeens = CourseRecordHelper.getInstance().getVideoRecordingList(courseClassId, (int) UserInfoHelper.getStudentId());
                }
                for (int i = 0; i < tasks.size(); i++) {
                    DownTaskEntity task = tasks.get(i);
                    int[] audioArguments = getAudioArguments(task.getExtra());
                    AudioInfo info = new AudioInfo();
                    info.setCourseVideoId(task.getCourseVideoId());
                    info.setChapterId((int) task.getChapterId());
                    info.setChapterName(task.getChapterName());
                    info.setCourseName(task.getCourseName());
                    info.setClassId(Integer.parseInt(task.getClassId()));
                    info.setCourseId(Integer.parseInt(task.getCourseId()));
                    info.setNoteId(audioArguments[0]);
                    info.setImgUrl(UrlUtils.getImageUrl(classImg));
                    // Every item gets the length string passed in for the opened course, not a
                    // length of its own.
                    info.setVideoLength(videoLengthStr);

                    info.setAiStatus(audioArguments[2]);

                    info.setSkuId((int) skuId);

                    info.setClassName(className);

                    // A task with audit type 2 uses its own class id as the audit class id; other
                    // tasks get 0.
                    info.setAuditClassId(task.getAuditType() != 2 ? 0 : Integer.parseInt(task.getClassId()));

                    // A guest always gets audit class id 1, whatever the task says.
                    if (!UserInfoHelper.isLogin()) {
                        info.setAuditClassId(1);
                    }

                    if (classListBean != null) {
                        info.setCs(classListBean.getCs());
                        info.setClassTypeId(classListBean.getClassTypeId());
                    }
                    if (CollectionUtils.isListNotEmpty(videoRecordingBeens)) {
                        // Matches records by course id; if several match, the last one in the list
                        // sets the position.
                        for (VideoRecordingBean recordingBean : videoRecordingBeens) {
                            if (recordingBean != null && recordingBean.getClassScheduleCourseId() == Long.parseLong(task.getCourseId())) {
                                info.setPosition(recordingBean.getProgress() * 1000);
                                info.setDuration(recordingBean.getVideoLength() * 1000);
                            }
                        }
                    }
                    // Same previous/next rule as the old-schedule playlist: the first item has no
                    // previous, the last has no next.
                    if (tasks.size() == 1) {
                        info.setHasLast(false);
                        info.setHasNext(false);
                    } else {
                        if (i == 0) {
                            info.setHasLast(false);
                        } else {
                            info.setHasLast(true);
                        }
                        if (i == tasks.size() - 1) {
                            info.setHasNext(false);
                        } else {
                            info.setHasNext(true);
                        }
                    }
                    infos.add(info);
                }
            }
            // The ai flag of the whole bean comes from the opened course's extra, not from the
            // items.
            int[] audioArguments = getAudioArguments(extra);

            AudioAllBean audioAllBean2 = AudioAllBean.getInstance();
            audioAllBean2.setCourseId((int) courseId);
            audioAllBean2.setClassId(courseClassId);
            // Audio opened from downloads is always marked as cached.
            audioAllBean2.setCache(true);
            audioAllBean2.setAiStatus(audioArguments[2]);

            audioAllBean2.setStudentClassId(classStudentId);
            // Without parsed extra info, the chapter id passed in fills all the schedule id
            // fields, and the chapter name fills both the lecture and the chapter names.
            audioAllBean2.setBaseScheduleChapterId(courseExtraInfoBean != null ? courseExtraInfoBean.getBaseScheduleChapterId() : (int) baseScheduleChapterId);
            audioAllBean2.setBaseScheduleId(courseExtraInfoBean != null ? courseExtraInfoBean.getBaseScheduleId() : (int) baseScheduleChapterId);
            audioAllBean2.setBaseScheduleLectureId(courseExtraInfoBean != null ? courseExtraInfoBean.getBaseScheduleLectureId() : (int) baseScheduleChapterId);
            audioAllBean2.setClassCourseType(courseExtraInfoBean != null ? courseExtraInfoBean.getCourseType() : 1);
            audioAllBean2.setScheduleUuid(courseExtraInfoBean != null ? courseExtraInfoBean.getScheduleUuid() : "");
            audioAllBean2.setScheduleLectureUuid(courseExtraInfoBean != null ? courseExtraInfoBean.getScheduleLectureUuid() : "");
            audioAllBean2.setScheduleLectureName(courseExtraInfoBean != null ? courseExtraInfoBean.getScheduleLectureName() : scheduleChapterName);
            audioAllBean2.setScheduleId(courseExtraInfoBean != null ? courseExtraInfoBean.getScheduleId() : 0);
            audioAllBean2.setScheduleChapterName(courseExtraInfoBean != null ? courseExtraInfoBean.getScheduleChapterName() : scheduleChapterName);
            audioAllBean2.setScheduleChapterId(courseExtraInfoBean != null ? courseExtraInfoBean.getScheduleChapterId() : (int) baseScheduleChapterId);
            audioAllBean2.setOrderId(courseExtraInfoBean != null ? courseExtraInfoBean.getOrderId() : orderId + "");
            audioAllBean2.setExamPoints(courseExtraInfoBean != null ? courseExtraInfoBean.getExamPoints() : "");

            // With a group task, audit type 2 uses its class id and any other type gives 0;
            // without one the audit id is 1.
            if (groupTask != null) {
                audioAllBean2.setAuditClassId(groupTask.getAuditType() == 2 ? Integer.parseInt(groupTask.getClassId()) : 0);
            } else {
                audioAllBean2.setAuditClassId(1);
            }
            // Not being logged in sets the audit id to 1, after the group-task rule, so this value
            // wins.
            if (!UserInfoHelper.isLogin()) {
                audioAllBean2.setAuditClassId(1);
            }
            audioAllBean2.setInfo(infos);
            // The data must be stored before the jump so the audio page reads the new playlist.
            AiClassFrameHelper.getInstance().setAudioData(audioAllBean2);
            AiClassFrameHelper.getInstance().jumpAudioPage(ContextHelper.getContext());
        }
    }

    /**
     * Opens the offline cache screen for a class; the class is looked up by id when not passed,
     * and the call only logs and returns when it still cannot be found.
     */
    public static void jumpAddOfflineCacheActivity(Context context, int classId, ClassListBean classListBean, OtherClassBean otherClassBean) {
        if (classListBean == null) {
            classListBean = ClassListDataHelper.findDataById(classId);
        }
        if (classListBean == null) {
            Log.e("LG", "跳转下载缓存失败，不能找到班级" + classId);
            return;
        }
        LearnParamBean learnParamBean = new LearnParamBean();

        // When another class is being audited, its id, number and schedule are used; otherwise the
        // class's own values are used, with audit class id 0.
        if (otherClassBean != null) {
            learnParamBean.setAuditClassId(otherClassBean.getClassId());
            learnParamBean.setClassNo(otherClassBean.getClassNo());
            learnParamBean.setClassScheduleId(otherClassBean.getClassScheduleId());
            learnParamBean.setBaseScheduleUuid(otherClassBean.getBaseScheduleUuid());
        } else {
            learnParamBean.setAuditClassId(0);
            learnParamBean.setClassNo(classListBean.getClassNo());
            learnParamBean.setClassScheduleId(classListBean.getClassScheduleId());
            learnParamBean.setBaseScheduleUuid(classListBean.getBaseScheduleUuid());
        }

        // The user and student ids are narrowed from long to int.
        learnParamBean.setUserId((int) UserInfoHelper.getUserId());
        learnParamBean.setStudentId((int) UserInfoHelper.getStudentId());
        learnParamBean.setSkuId(classListBean.getSkuId());

        learnParamBean.setClassId(classListBean.getClassId());
        learnParamBean.setClassStudentId(classListBean.getClassStudentId());
        learnParamBean.setPayTermsStatus(classListBean.getPayTermsStatus());
        learnParamBean.setClassTypeId(classListBean.getClassTypeId());
        learnParamBean.setClassName(classListBean.getClassTypeTitle());

        learnParamBean.setClassImg(classListBean.getClassTypeCoverAppUrl());

        learnParamBean.setClassTypeCoverWebUrl(classListBean.getClassTypeCoverWebUrl());

        // The interview type is worked out now and passed along, so the cache screen does not need
        // the class bean.
        learnParamBean.setInterviewTag(ClassInterviewHelper.getInterviewType(classListBean));
        // The screen opens only with a network connection; otherwise a toast is shown and nothing
        // starts.
        if (NetworkUtil.isNetworkConnected(context)) {
            Intent intent = new Intent(context, VideoAndPdfCacheActivity.class);
            intent.putExtra("learnParamBean", learnParamBean);
            context.startActivity(intent);
        } else {
            ToastHelper.showMessage("网络连接异常，请检查您的网络");
        }
    }

    /**
     * 模考统计上报
     */
    public static void MockExamTongJi(String activityUuid, String buryPosition) {
        // Sends a statistics report for a mock exam activity with the channel's sku code and the
        // current user; the null callback means the reply is ignored.
        AIMockStatisticRequestEntity mDataBody = new AIMockStatisticRequestEntity();
        mDataBody.skuCode = (int) AppChannelUtil.getSkuCode(ContextHelper.getContext());
        mDataBody.activityUid = activityUuid;
        mDataBody.buryPosition = buryPosition;
        mDataBody.userId = UserInfoHelper.getUserId() + "";
        PayOrderApi.postMockStatistic(mDataBody, null);
    }

    /**
     * 播放本地视频
     *
     * @param context           上下文对象
     * @param videoPath         视频地址
     * @param lectureId         讲座ID
     * @param lastVideoLength   视频时长
     * @param classId           班级ID
     * @param courseId          课程ID
     * @param isSitInOnLesson   是否旁听
     * @param courseName        课程名称
     * @param chapterName       章节名称
     * @param playerType        播放格式
     */
    public static void playVideoOffline(Context context, String videoPath, String lectureId, String lastVideoLength, int classId, long courseId, boolean isSitInOnLesson, String courseName, String chapterName, String playerType) {
        // Plays a downloaded video through the player that answers a VIEW intent on the landvideo
        // URI built from the app's package name.
        int videoLength = DateUtils2.parseDuration(lastVideoLength);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("landvideo://" + context.getPackageName() + ".duiavideo"));

        int watchProgress = 0;
        int maxProgress = 0;
        int isFinish = 0;
        OfflineRecordProvider cacheProvider = OfflineRecordManager.getInstance().getProvider();
        OfflineRecord cacheRecord = null;
        // Saved progress and the user ids are added only when a record provider exists and the
        // user is logged in, so a guest plays from the start without ids.
        if (cacheProvider != null && UserInfoHelper.isLogin()) {
            cacheRecord = cacheProvider.getRecord(classId, courseId, (int) UserInfoHelper.getStudentId());
            intent.putExtra("studentId", (int) UserInfoHelper.getStudentId());
            intent.putExtra("userId", (int) UserInfoHelper.getUserId());
        }
        if (cacheRecord != null) {
            watchProgress = cacheRecord.getWatchProgress();
            maxProgress = cacheRecord.getMaxProgress();
            // Counts as finished only when the saved max progress equals the parsed length
            // exactly, e.g. 600 of 600 gives 1, while 599 gives 0.
            isFinish = maxProgress == videoLength ? 1 : 0;
        }
        intent.putExtra("classId", classId);
        intent.putExtra("courseId", (int) courseId);
        // The sit-in flag is sent as 1 or 0, which handleCourseRecordReceiver turns into upload
        // type 2 when it is 1.
        if (isSitInOnLesson) {
            intent.putExtra("isSitInOnLesson", 1);
        } else {
            intent.putExtra("isSitInOnLesson", 0);
        }
        intent.putExtra("courseName", courseName);
        intent.putExtra("chapterName", chapterName);
        intent.putExtra("lastVideoLength", videoLength);
        intent.putExtra("watchProgress", watchProgress);
        intent.putExtra("lastMaxProgress", maxProgress);
        intent.putExtra("isFinish", isFinish);
        intent.putExtra("lectureId", lectureId);
        intent.putExtra("player_type", playerType);
        intent.putExtra("videoPath", videoPath);
        // Marks the playback as a cached file, so the player uses videoPath.
        intent.putExtra("isCacheVideo", true);

        context.startActivity(intent);
    }

    /**
     * 跳转课程视频
     */
    public static void toCourseVideo(Context context, CourseExtraInfoBean courseExtraInfoBean, int classId, long courseId) {
        // Needs the extra info with a lecture id, a non-zero player type and a non-zero video
        // length; anything else shows a toast instead of playing.
        if (courseExtraInfoBean != null && CollectionUtils.isStringNotEmpty(courseExtraInfoBean.getCourseLectureId()) && courseExtraInfoBean.getPlayerType() != 0 && courseExtraInfoBean.getVideoLength() != 0) {
            String player_type = "" + courseExtraInfoBean.getPlayerType();
            int lastVideoLength = 0, watchProgress = 0, lastMaxProgress = 0, isFinish = 0;
            // Progress is read for the logged-in student; with no record every progress value
            // stays 0.
            VideoRecordingBean videoRecordingBean = CourseRecordHelper.getInstance().getRecordById(classId, courseId, (int) UserInfoHelper.getStudentId());
            if (videoRecordingBean != null) {
                watchProgress = videoRecordingBean.getProgress();
                lastMaxProgress = videoRecordingBean.getMaxProgress();
                lastVideoLength = videoRecordingBean.getVideoLength();
                // Counts as finished when the max progress is within 5 of the length, e.g. length
                // 600 and max 596 gives 4, so isFinish is 1.
                isFinish = (lastVideoLength - lastMaxProgress) <= 5 ? 1 : 0;
            }
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("landvideo://" + ContextHelper.getContext().getPackageName() + ".duiavideo"));
            intent.putExtra("studentId", (int) UserInfoHelper.getStudentId());
            intent.putExtra("userId", (int) UserInfoHelper.getUserId());
            intent.putExtra("classId", classId);
            intent.putExtra("courseId", (int) courseId);
            // Online course videos are always sent with type 1.
            intent.putExtra("type", 1);
            intent.putExtra("courseName", courseExtraInfoBean.scheduleLectureName);
            intent.putExtra("chapterName", courseExtraInfoBean.scheduleChapterName);
            intent.putExtra("lastVideoLength", lastVideoLength);
            intent.putExtra("watchProgress", watchProgress);
            intent.putExtra("lastMaxProgress", lastMaxProgress);
            intent.putExtra("isFinish", isFinish);
            intent.putExtra("lectureId", "" + courseExtraInfoBean.getCourseLectureId());
            intent.putExtra("player_type", player_type);

            // NEW_TASK is set because the caller's context may not be an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            ToastHelper.showMessage("数据异常");
        }
    }
}
