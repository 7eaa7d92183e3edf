/*
 * Fetches class-timetable data from the ClassApi service and passes each result to a
 * caller-supplied MVPModelCallbacks. Each load method builds one request, applies
 * RxSchedulers.compose(), and subscribes a BaseObserver whose onSuccess, onException and onError
 * hooks call the superclass first and then forward to the callback. Chapter results go through
 * saveChapters before the callback sees them. saveChapters fills chapter fields into each course,
 * copies download status from DownTaskCache, sets each chapter's QBankState, writes the courses to
 * the CourseBeanDao table on a new thread, and may post a HandleDownShowEvent. The class keeps no
 * fields of its own.
 */
package com.evdanix.ai_class.ui.aiclass.model;

import com.evdanix.ai_class.api.ClassApi;
import com.evdanix.ai_class.api.PayOrderApi;
import com.evdanix.ai_class.dao.CourseBeanDao;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.ClassInterViewBean;
import com.evdanix.ai_class.entity.ClassLearnReportBean;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.EntryTimeBean;
import com.evdanix.ai_class.entity.MengKeLiveInfo;
import com.evdanix.ai_class.entity.MockExamPackBean;
import com.evdanix.ai_class.entity.ProUpParamBean;
import com.evdanix.ai_class.entity.UserReceiveTokenEntity;
import com.evdanix.ai_class.event.HandleDownShowEvent;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.hepler.ClassListDataHelper;
import com.evdanix.ai_class.hepler.DBHelper;
import com.evdanix.ai_class.ui.aiclass.contract.ClassContract;
import com.evdanix.user.UserInfoHelper;
import com.evdanix.download2.DownTaskCache;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.tool_core.helper.BusHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.tencent.mars.xlog.Log;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：课表Model
 */
public class AiClassModelImpl implements ClassContract.DataLoader {
    /**
     * Picks the endpoint by auditClassId: 0 calls getClassChapters, and any other value calls
     * classCurriculumList with auditClassId passed first. Both branches then handle the result the
     * same way. classId is also passed to saveChapters as its classStudentId, so the class-list
     * lookup and the course cache are keyed by it. callback is called without a null check, so it
     * must not be null.
     */
    @Override
    public void loadChapters(final int productType, final int courseType, final int classId, final int userId, int auditClassId, final MVPModelCallbacks<List<ChapterBean>> callback) {
        if (auditClassId==0){
            ServiceGenerator.getService(ClassApi.class)
                    .getClassChapters(classId, courseType, productType, userId)
                    .compose(RxSchedulers.compose())
                    .subscribe(new BaseObserver<List<ChapterBean>>() {
                        @Override
                        protected void onSuccess(List<ChapterBean> chapterBeanList) {
                            handleSuccess(chapterBeanList);
                        }
                        // saveChapters runs before callback.onSuccess and changes the same bean
                        // objects in place. The presenter therefore receives chapters whose
                        // courses already carry chapter ids, purchase flags, download state and
                        // QBankState. The database write started inside saveChapters may still be
                        // running when the callback fires.
                        protected void handleSuccess(List<ChapterBean> chapterBeanList) {
                            saveChapters(classId, chapterBeanList);
                            callback.onSuccess(chapterBeanList);
                        }

                        // The superclass handler runs before the callback on each failure path, so
                        // any shared error handling it does happens first.
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            callback.onError(e);
                        }

                        // onException takes the response wrapper itself (a BaseModel), not a
                        // Throwable, so it is forwarded to callback.onException unchanged.
                        @Override
                        protected void onException(BaseModel baseModel) {
                            super.onException(baseModel);
                            callback.onException(baseModel);
                        }
                    });
        }else{
            // Same handling as the branch above. Only the request differs: auditClassId is sent
            // along with the regular class, course-type, product and user ids.
            ServiceGenerator.getService(ClassApi.class)
                    .classCurriculumList(auditClassId,classId, courseType, productType, userId)
                    .compose(RxSchedulers.compose())
                    .subscribe(new BaseObserver<List<ChapterBean>>() {
                        @Override
                        protected void onSuccess(List<ChapterBean> chapterBeanList) {
                            handleSuccess(chapterBeanList);
                        }
                        protected void handleSuccess(List<ChapterBean> chapterBeanList) {
                            saveChapters(classId, chapterBeanList);
                            callback.onSuccess(chapterBeanList);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            callback.onError(e);
                        }

                        @Override
                        protected void onException(BaseModel baseModel) {
                            super.onException(baseModel);
                            callback.onException(baseModel);
                        }
                    });
        }
    }

    /**
     * The callback is raw-typed, so it receives the ClassInterViewBean as a plain Object. The
     * caller has to cast it.
     */
    @Override
    public void loadClassInfo(int classType, int productType, final MVPModelCallbacks callback) {
        ServiceGenerator.getService(ClassApi.class)
                .getClassInterViewTime(classType, productType)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ClassInterViewBean>() {
                    @Override
                    protected void onSuccess(ClassInterViewBean classInterViewBean) {
                        handleSuccess(classInterViewBean);
                    }

                    protected void handleSuccess(ClassInterViewBean classInterViewBean) {
                        callback.onSuccess(classInterViewBean);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * A plain pass-through: the ClassShortInfo from getClassService is handed to the callback
     * without changes or caching.
     */
    @Override
    public void loadClassShortInfo(int classStudentId, long productSsid, long studentId, final MVPModelCallbacks<ClassShortInfo> callback) {
        ServiceGenerator.getService(ClassApi.class)
                .getClassService(classStudentId, productSsid, studentId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ClassShortInfo>() {
                    @Override
                    protected void onSuccess(ClassShortInfo classShortInfo) {
                        handleSuccess(classShortInfo);
                    }

                    protected void handleSuccess(ClassShortInfo classShortInfo) {
                        callback.onSuccess(classShortInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }
                });
    }

    /**
     * Mutates the given chapters and their courses in place, then caches the courses. Calling this
     * with a null chapter list, or with a chapter whose course list is null, throws inside the
     * loops.
     */
    @Override
    public void saveChapters(int classStudentId, List<ChapterBean> chapterBeanList) {
        boolean isHandleDownShow = false;
        boolean hasTextOrOrLive = false;
        boolean hasAiClass = false;
        // hasAiClass and noAiClass are declared outside the chapter loop. When a chapter's
        // QBankState is set, they reflect every course scanned so far.
        boolean noAiClass = false;
        //保存课表数据到数据库
        Map<Integer, DownTaskEntity> lucerDownStateCourseMap = buildDownTaskMap();
        final List<CourseBean> allCourses = new ArrayList<>();
        // The task snapshot is taken once here and reused for every course in the nested loop
        // below.
        Collection<DownTaskEntity> entityCollection = DownTaskCache.getTasks().values();
        // If no class-list entry exists for this id, isHandleDownShow stays false and no
        // HandleDownShowEvent can be posted.
        ClassListBean classListBean = ClassListDataHelper.findDataByClassStudentId(classStudentId);
        isHandleDownShow = classListBean!=null&&classListBean.getClassCourseType() == 11;
        for (ChapterBean chapterBean : chapterBeanList) {
            List<CourseBean> courseList = chapterBean.getCourseList();
            for (CourseBean courseBean : courseList) {
                // Once a course of type 1, 2, 99 or 95 is found, this check is skipped for all
                // later courses. The flag never goes back to false.
                if(isHandleDownShow&&!hasTextOrOrLive){
                    if(courseBean.getType() == 1||courseBean.getType() == 2||courseBean.getType() == 99||courseBean.getType() == 95){
                        hasTextOrOrLive = true;
                    }
                }
                // aiStatus 0 sets noAiClass and aiStatus 1 sets hasAiClass. Any other value sets
                // neither flag.
                if(courseBean.getAiStatus()==0){
                    noAiClass = true;
                }else if(courseBean.getAiStatus()==1){
                    hasAiClass = true;
                }
                // An unbought course clears the purchase flag on both the chapter and the course.
                // A bought course copies the chapter's current flag, so the result depends on
                // order. Example: a chapter flagged true with courses [bought, unbought, bought]
                // gives true, false, false.
                if(!courseBean.getCourseIsBuy()){
                    chapterBean.setChapterIsBuy(false);
                    courseBean.setChapterIsBuy(false);
                }else{
                    courseBean.setChapterIsBuy(chapterBean.isChapterIsBuy());
                }
                // The chapter id and name are copied onto each course so that each CourseBean row
                // in the database can be grouped back by chapter.
                courseBean.setChapterId(chapterBean.getChapterId());
                courseBean.setChapterName(chapterBean.getChapterName());
                //同步已有下载任务的下载状态
                for (DownTaskEntity task : entityCollection) {
                    // Types 1 and 2 match on two fields: the task's parsed course id and its class
                    // id as text. For example, a course with classId 305 needs task class id
                    // "305". A task whose course id does not parse becomes -1, so it matches only
                    // a course whose id is also -1.
                    if (1 == courseBean.getType() || 2 == courseBean.getType()) {
                        if (courseIdOf(task)==courseBean.getCourseId()&&task.getClassId().equals(courseBean.getClassId()+"")) {
                            if (courseBean.getDown_state() != task.getStatus()) {
                                courseBean.setDown_state(task.getStatus());
                                courseBean.setFileName(task.getFileName());
                                courseBean.setFilePath(task.getFilePath());
                                // The group id is copied only for type 1 and 2 courses. The type
                                // 95 and lecture branches copy status, file name and path only.
                                courseBean.setGroupId(task.getGroupId());
                            }
                            // Even when the status already matches, a matching task ends the scan,
                            // so later tasks for the same course are never looked at.
                            break;
                        }
                    } else {
                        // Type 95 courses match when their video id equals the task's resource id,
                        // compared through CollectionUtils.isEqual.
                        if (95 == courseBean.getType()) {
                            if (CollectionUtils.isEqual(courseBean.getCourseVideoId(),task.getResourceId())) {
                                if (courseBean.getDown_state() != task.getStatus()) {
                                    //文件名称一致，状态不一致，强制性更换为对应状态
                                    courseBean.setDown_state(task.getStatus());
                                    courseBean.setFileName(task.getFileName());
                                    courseBean.setFilePath(task.getFilePath());
                                }
                                break;
                            }
                        } else {
                            // All other types turn the lecture id into text before comparing. For
                            // example, lecture id 42 matches a task with resource id "42".
                            if (CollectionUtils.isEqual(courseBean.getLectureId()+"",task.getResourceId())) {
                                if (courseBean.getDown_state() != task.getStatus()) {
                                    //文件名称一致，状态不一致，强制性更换为对应状态
                                    courseBean.setDown_state(task.getStatus());
                                    courseBean.setFileName(task.getFileName());
                                    courseBean.setFilePath(task.getFilePath());
                                }
                                break;
                            }
                        }
                    }
                }
            }
            // QBankState is 1 when both flags are set, 2 when only hasAiClass is set, 3 when only
            // noAiClass is set, and 0 when neither is set. Example: courses with aiStatus [1, 0]
            // give 1, and courses with aiStatus [1, 1] give 2.
            if(hasAiClass){
                if(noAiClass){
                    chapterBean.setQBankState(1);
                }else {
                    chapterBean.setQBankState(2);
                }
            }else{
                if(noAiClass){
                    chapterBean.setQBankState(3);
                }else {
                    chapterBean.setQBankState(0);
                }
            }
            // The same CourseBean objects that the callers receive are gathered here for the
            // database write. They are not copied.
            allCourses.addAll(courseList);
        }
        // An empty result skips the database step entirely, so the rows already cached for that
        // class are kept.
        if (CollectionUtils.isNotEmpty(allCourses)) {
            try {
                // The write runs on a new thread, so saveChapters returns before the database is
                // updated. Any exception thrown inside run() happens on that thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Returns without writing if the DBHelper has no session yet, or if the
                        // session has no CourseBeanDao.
                        if(DBHelper.getInstance().getDaoSession()==null||DBHelper.getInstance().getDaoSession().getCourseBeanDao()==null){
                            return;
                        }
                        CourseBeanDao courseBeanDao = DBHelper.getInstance().getDaoSession().getCourseBeanDao();
                        if(courseBeanDao == null) return;
                        // Old rows are deleted using the class id of the first course only. This
                        // assumes every course in the list belongs to the same class. Deleting
                        // before inserting also removes courses the server no longer returns.
                        courseBeanDao.deleteInTx(courseBeanDao.queryBuilder().where(CourseBeanDao.Properties.ClassId.eq(allCourses.get(0).getClassId())).list());
                        // insertOrReplaceInTx writes all courses in one transaction, and a row
                        // whose key already exists is replaced.
                        courseBeanDao.insertOrReplaceInTx(allCourses);
                    }
                }).start();
            } catch (Exception e) {
                Log.e("course_db", "课表数据插入数据库异常");
            }
        }
        // The event is posted only when the class-list entry has course type 11 and at least one
        // course of type 1, 2, 99 or 95 was found.
        if(isHandleDownShow && hasTextOrOrLive){
            BusHelper.post(new HandleDownShowEvent());
        }
    }

    /** A download task's course id (kept as text) as a number; -1 for a task of no course. */
    private static int courseIdOf(DownTaskEntity task) {
        // Integer.parseInt also throws NumberFormatException when given null, so a task with a
        // null course id maps to -1 as well.
        try {
            return Integer.parseInt(task.getCourseId());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Builds a map from parsed course id to task. Tasks whose course ids are the same, or that
     * fail to parse and become -1, share one key, and the last one added wins.
     */
    private Map<Integer, DownTaskEntity> buildDownTaskMap() {
        Map<Integer, DownTaskEntity> taskMap = new HashMap<>();
        Collection<DownTaskEntity> entityCollection = DownTaskCache.getTasks().values();
        if (entityCollection != null && !entityCollection.isEmpty()) {
            for (DownTaskEntity entity : entityCollection) {
                taskMap.put(new Integer(courseIdOf(entity)), entity);
            }

        }
        return taskMap;
    }

    /**
     * Unlike most methods here, this one checks the callback for null before each call, so passing
     * null is allowed and the result is simply dropped.
     */
    @Override
    public void loadMockExamPack(long productId, long productSsid, long chapterId, final MVPModelCallbacks<MockExamPackBean> mMockExamPackBeanMVPModelCallbacks) {
        ServiceGenerator.getService(ClassApi.class)
                .getClassMockExam(productId, productSsid, chapterId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<MockExamPackBean>() {
                    @Override
                    protected void onSuccess(MockExamPackBean mockExamPackBean) {
                        handleSuccess(mockExamPackBean);
                    }

                    protected void handleSuccess(MockExamPackBean mockExamPackBean) {
                        if (null != mMockExamPackBeanMVPModelCallbacks) {
                            mMockExamPackBeanMVPModelCallbacks.onSuccess(mockExamPackBean);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (null != mMockExamPackBeanMVPModelCallbacks) {
                            mMockExamPackBeanMVPModelCallbacks.onException(baseModel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != mMockExamPackBeanMVPModelCallbacks) {
                            mMockExamPackBeanMVPModelCallbacks.onError(e);
                        }
                    }
                });
    }

    @Override
    public void loadLearnReport(int classType, int productType, String userName, Long productSsid, final MVPModelCallbacks<ClassLearnReportBean> classLearnReportBeanMVPModelCallbacks) {
        // The user id is read from UserInfoHelper when the request is built, not taken from the
        // caller. A null productSsid is passed through to the API as-is.
        ServiceGenerator.getService(ClassApi.class)
                .postClassLearningReport(classType, productType, userName, productSsid, UserInfoHelper.getUserId())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ClassLearnReportBean>() {
                    @Override
                    protected void onSuccess(ClassLearnReportBean classLearnReportBean) {
                        handleSuccess(classLearnReportBean);
                    }

                    protected void handleSuccess(ClassLearnReportBean classLearnReportBean) {
                        if (null != classLearnReportBeanMVPModelCallbacks) {
                            classLearnReportBeanMVPModelCallbacks.onSuccess(classLearnReportBean);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (null != classLearnReportBeanMVPModelCallbacks) {
                            classLearnReportBeanMVPModelCallbacks.onException(baseModel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != classLearnReportBeanMVPModelCallbacks) {
                            classLearnReportBeanMVPModelCallbacks.onError(e);
                        }
                    }
                });
    }

    /**
     * appId and token are sent to getUserReceiveToken in the reverse order from this method's
     * parameter list.
     */
    @Override
    public void loadReceiveToken(final long appId, int token, final MVPModelCallbacks<UserReceiveTokenEntity> callback) {
        ServiceGenerator.getService(ClassApi.class)
                .getUserReceiveToken(token, appId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<UserReceiveTokenEntity>() {
                    @Override
                    protected void onSuccess(UserReceiveTokenEntity userReceiveTokenEntity) {
                        handleSuccess(userReceiveTokenEntity);
                    }

                    // Overrides onSubscribe only to call the superclass. The Disposable is not
                    // stored, so the caller cannot cancel this request.
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    protected void handleSuccess(UserReceiveTokenEntity userReceiveTokenEntity) {
                        callback.onSuccess(userReceiveTokenEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }
                });
    }

    /**
     * roomId is passed straight to getMengKeLiveInfo. The resulting MengKeLiveInfo goes to the
     * callback unchanged.
     */
    @Override
    public void loadLiveInfo(long appId, String roomId, final MVPModelCallbacks<MengKeLiveInfo> callback) {
        ServiceGenerator.getService(ClassApi.class)
                .getMengKeLiveInfo(appId, roomId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<MengKeLiveInfo>() {
                    @Override
                    protected void onSuccess(MengKeLiveInfo mengKeLiveInfo) {
                        handleSuccess(mengKeLiveInfo);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    protected void handleSuccess(MengKeLiveInfo mengKeLiveInfo) {
                        callback.onSuccess(mengKeLiveInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }
                });
    }

    /**
     * Delegates entirely to PayOrderApi.getProUpParam. No request is built and no observer is
     * created here.
     */
    @Override
    public void loadProUpParam(MVPModelCallbacks<ProUpParamBean> callbacks) {
        PayOrderApi.getProUpParam(callbacks);
    }

    /**
     * Fetches the EntryTimeBean for one skuId and forwards it to the callback as-is. callback must
     * not be null.
     */
    @Override
    public void loadEntryTime(int skuId, final MVPModelCallbacks<EntryTimeBean> callback) {
        ServiceGenerator.getService(ClassApi.class)
                .getEntryTime(skuId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<EntryTimeBean>() {
                    @Override
                    protected void onSuccess(EntryTimeBean entryTimeBean) {
                        handleSuccess(entryTimeBean);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    protected void handleSuccess(EntryTimeBean entryTimeBean) {
                        callback.onSuccess(entryTimeBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }
                });
    }

    /**
     * The response arrives as a raw String and is passed unparsed to a raw-typed callback. The
     * user id is again read from UserInfoHelper when the request is built.
     */
    @Override
    public void loadCourseDetail(int appId, int productType, long skuId, final MVPModelCallbacks callback) {
        ServiceGenerator.getService(ClassApi.class)
                .getAuditJurisdiction(appId, productType, skuId, UserInfoHelper.getUserId())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String baseModel) {
                        handleSuccess(baseModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    protected void handleSuccess(String baseModel) {
                        callback.onSuccess(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }
                });
    }
}
