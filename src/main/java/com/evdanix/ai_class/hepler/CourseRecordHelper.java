/*
 * Keeps a student's video-watching progress in the local greenDAO database and keeps it in step
 * with the server through ClassApi. uploadRecord stores each new progress report flagged
 * needUpload and tries to send it at once. uploadDBClassRecord later sends every still-flagged row
 * in one batch, then downloads the student's records using getLastWatchTime as the last-sync time
 * and saves them. Each getCourseRecordRefresh overload runs that sync when a network is connected,
 * then reads the most recent filtered records for display. All methods work through one shared
 * instance and the DBHelper database session.
 */
package com.evdanix.ai_class.hepler;

import com.evdanix.ai_class.api.ClassApi;
import com.evdanix.ai_class.dao.CourseBeanDao;
import com.evdanix.ai_class.dao.VideoRecordingBeanDao;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.RecordUploadEntity;
import com.evdanix.ai_class.frame.VideoRecordingBean;
import com.evdanix.ai_class.event.EventRecordRefreshMsg;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.user.UserInfoHelper;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.helper.BusHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

public class CourseRecordHelper {

    /**
     * The single shared instance; volatile, so a thread that sees it non-null also sees it fully
     * built.
     */
    private static volatile CourseRecordHelper courseRecordHelper;

    /**
     * Double-checked locking takes the lock only while the instance is still null. The second null
     * check stops two threads that both passed the first check from each creating an instance.
     */
    public static CourseRecordHelper getInstance() {
        if (courseRecordHelper == null) {
            synchronized (CourseRecordHelper.class) {
                if (courseRecordHelper == null) {
                    courseRecordHelper = new CourseRecordHelper();
                }
            }
        }
        return courseRecordHelper;
    }

    /**
     * 根据课件classScheduleCourseId查询数据
     */
    public VideoRecordingBean getRecordById(int classId, long classScheduleCourseId, int studentId) {
        // Matches on class, schedule-course id and student with no ordering, so when several rows
        // match, whichever the query returns first is used; null when none match.
        List<VideoRecordingBean> list = DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().queryBuilder()
                .where(VideoRecordingBeanDao.Properties.ClassId.eq(classId),
                        VideoRecordingBeanDao.Properties.ClassScheduleCourseId.eq(classScheduleCourseId),
                        VideoRecordingBeanDao.Properties.StudentId.eq(studentId)).list();
        return CollectionUtils.isNotEmpty(list) ? list.get(0) : null;
    }

    /**
     * 根据课件classScheduleCourseId查询数据
     */
    public VideoRecordingBean getRecordById(int classId, long classScheduleCourseId, int studentId, int type) {
        // Same lookup as the three-argument overload but also requires the given type, so records
        // of other types for the same course are not returned.
        List<VideoRecordingBean> list = DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().queryBuilder()
                .where(VideoRecordingBeanDao.Properties.ClassId.eq(classId),
                        VideoRecordingBeanDao.Properties.ClassScheduleCourseId.eq(classScheduleCourseId),
                        VideoRecordingBeanDao.Properties.StudentId.eq(studentId),
                        VideoRecordingBeanDao.Properties.Type.eq(type)).list();
        return CollectionUtils.isNotEmpty(list) ? list.get(0) : null;
    }

    /**
     * 插入数据db
     */
    public void insertRecordToDB(VideoRecordingBean bean) {
        // Course and chapter names are filled from the synced course table only when at least one
        // of them is missing; a bean that already has both keeps its own values.
        if (!(CollectionUtils.hasValue(bean.getChapterName()) && CollectionUtils.hasValue(bean.getCourseName()))) {
            //查询是否有网络同步过课件数据，获取名称
            QueryBuilder<CourseBean> queryBuilder = DBHelper.getInstance().getDaoSession().getCourseBeanDao().queryBuilder();
            // The course table compares course ids as int, so the long schedule-course id is
            // narrowed to int first; only ids within int range compare unchanged.
            queryBuilder.where(CourseBeanDao.Properties.ClassId.eq(bean.getClassId()), CourseBeanDao.Properties.CourseId.eq((int) bean.getClassScheduleCourseId().longValue()));
            List<CourseBean> list = queryBuilder.list();
            // If no course row matches, the names stay as they were, which can leave them empty
            // and keep the record out of the recent lists that require non-empty names.
            if (CollectionUtils.isNotEmpty(list)) {
                CourseBean courseBean = list.get(0);
                bean.setCourseName(courseBean.getCourseName());
                bean.setChapterName(courseBean.getChapterName());
            }
        }

        //设置classNo为dtb classNo
        ClassListBean classListBean = ClassListDataHelper.findDataById(bean.getClassId());
        // For a class known to ClassListDataHelper, classNo falls back to the class type title
        // when the class has no number, and title is always the type title. For an unknown class
        // both are left untouched, which later keeps the record out of the BJ recent list because
        // that list needs a classNo.
        if (classListBean != null) {
            if (!CollectionUtils.hasValue(classListBean.getClassNo())) {
                bean.setClassNo(classListBean.getClassTypeTitle());
            } else {
                bean.setClassNo(classListBean.getClassNo());
            }
            bean.setTitle(classListBean.getClassTypeTitle());
        }
        // insertOrReplace overwrites a stored row with the same key instead of adding a second
        // one, so this method is also used to update a record already saved.
        DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().insertOrReplace(bean);
    }

    /**
     * Records one progress report. It saves the report locally flagged for upload and notifies
     * listeners. For a class known to ClassListDataHelper it also sends the report to the server
     * at once and rewrites the row with the outcome.
     */
    public void uploadRecord(int userId, RecordUploadEntity recordBean, String courseName, String chapterName) {
        // Platform and source are always set to 1 here, the same values the batch upload in
        // uploadDBClassRecord uses.
        recordBean.setPlatform(1);
        recordBean.setSource(1);
        recordBean.setUpdateTime(System.currentTimeMillis());

        VideoRecordingBean videoRecordingBean = new VideoRecordingBean();
        videoRecordingBean.setClassId(recordBean.getClassId());
        videoRecordingBean.setClassScheduleCourseId((long) recordBean.getClassScheduleCourseId());
        // Progress, length and max progress are stored as absolute values, so a reported -30 is
        // kept as 30.
        videoRecordingBean.setProgress(Math.abs(recordBean.getWatchProgress()));
        videoRecordingBean.setStudentId(recordBean.getStudentId());
        videoRecordingBean.setVideoLength(Math.abs(recordBean.getVideoLength()));
        videoRecordingBean.setMaxProgress(Math.abs(recordBean.getMaxProgress()));
        videoRecordingBean.setUpdateTime(System.currentTimeMillis());
        // Flagged for upload before any request is made, so if the request fails or never
        // completes, getVideoRecordingBeans still picks the row up on the next sync.
        videoRecordingBean.setNeedUpload(true);
        videoRecordingBean.setChapterName(chapterName);
        videoRecordingBean.setCourseName(courseName);
        videoRecordingBean.setType(recordBean.getType());

        // Reports without a positive schedule-course id or student id are dropped entirely:
        // nothing is stored, posted or sent.
        if (videoRecordingBean.getClassScheduleCourseId() <= 0 || videoRecordingBean.getStudentId() <= 0) {
            return;
        }
        insertRecordToDB(videoRecordingBean);
        // Posted after the local insert, so listeners that refresh from the database see the new
        // progress.
        BusHelper.post(new EventRecordRefreshMsg(recordBean.getClassId(), chapterName));

        //上传有当前班级号的数据
        if (ClassListDataHelper.findDataById(videoRecordingBean.getClassId()) == null) {
            // Classes not in ClassListDataHelper are kept locally only, and no request is sent for
            // them.
            videoRecordingBean.setNeedUpload(false);
            return;
        }

        List<RecordUploadEntity> list = new ArrayList<RecordUploadEntity>();
        list.add(recordBean);
        // The endpoint takes a JSON array, so the single entity is wrapped in a one-element list
        // before serializing.
        Gson gson = new Gson();
        String classListStr = gson.toJson(list);
        ServiceGenerator.getCustomService(UrlHostHelper.apiURL(), ClassApi.class)
                .uploadClassRecord(userId, classListStr)
                .compose(RxSchedulers.compose())
                .subscribe(
                        new BaseObserver<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                            }

                            @Override
                            protected void onSuccess(String result) {
                                // After the server accepts the report, the row is rewritten with
                                // needUpload false so the batch sync does not send it again.
                                videoRecordingBean.setNeedUpload(false);
                                insertRecordToDB(videoRecordingBean);
                            }

                            @Override
                            protected void onException(BaseModel model) {
                                super.onException(model);
                                // On a server-reported failure or a transport error, the row is
                                // rewritten still flagged, leaving it for the next
                                // uploadDBClassRecord.
                                videoRecordingBean.setNeedUpload(true);
                                insertRecordToDB(videoRecordingBean);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                videoRecordingBean.setNeedUpload(true);
                                insertRecordToDB(videoRecordingBean);
                            }
                        }
                );
    }

    /**
     * 本地数据库查询，返回map
     */
    public Map<Integer, VideoRecordingBean> getClassRecordFromDB(int classId, int studentId) {
        // Builds a lookup from schedule-course id to record for one class and student. Any
        // exception while reading yields an empty map rather than propagating.
        try {
            List<VideoRecordingBean> list = getVideoRecordingList(classId, studentId);
            Map<Integer, VideoRecordingBean> tempMap = new HashMap<Integer, VideoRecordingBean>();
            for (VideoRecordingBean bean : list) {
                // The list is newest first, so when two records share a schedule-course id the
                // later put wins and the map keeps the one with the earlier updateTime. The id is
                // narrowed to int for the key.
                tempMap.put((int) (long) bean.getClassScheduleCourseId(), bean);
            }
            return tempMap;
        } catch (Exception ex) {
            return new HashMap<>();
        }
    }

    /**
     * Unlike getRecordById, this orders by updateTime descending, so with several matches the most
     * recently updated record is returned.
     */
    public VideoRecordingBean getVideoRecordingById(int classId, int userId, int classScheduleCourseId) {
        QueryBuilder<VideoRecordingBean> queryBuilder = DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().queryBuilder();
        queryBuilder.orderDesc(VideoRecordingBeanDao.Properties.UpdateTime);
        List<VideoRecordingBean> list = queryBuilder.where(VideoRecordingBeanDao.Properties.ClassId.eq(classId),
                VideoRecordingBeanDao.Properties.StudentId.eq(userId),
                VideoRecordingBeanDao.Properties.ClassScheduleCourseId.eq(classScheduleCourseId))
                .list();

        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        } else {
            return null;
        }
    }


    /**
     * 根据classId/updateTime 查询本地数据库观看课件记录
     */
    public List<VideoRecordingBean> getVideoRecordingList(int classId, int userId) {
        // Rows come newest first by updateTime. Callers always get a list, which is empty when
        // nothing matches.
        QueryBuilder<VideoRecordingBean> queryBuilder = DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().queryBuilder();
        queryBuilder.orderDesc(VideoRecordingBeanDao.Properties.UpdateTime);
        List<VideoRecordingBean> list = queryBuilder.where(VideoRecordingBeanDao.Properties.ClassId.eq(classId), VideoRecordingBeanDao.Properties.StudentId.eq(userId)).list();
        if (!CollectionUtils.isNotEmpty(list)) {
            return new ArrayList<>();
        }
        return list;
    }

    /**
     * 返回最后观看的记录（排除 type 为 3 的记录）
     */
    public VideoRecordingBean getLastVideoRecord(int classId, int userId) {
        // Picks the most recently updated record for the class and student whose type is not 3, or
        // null when there is none.
        QueryBuilder<VideoRecordingBean> queryBuilder = DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().queryBuilder();
        queryBuilder.orderDesc(VideoRecordingBeanDao.Properties.UpdateTime);
        List<VideoRecordingBean> list = queryBuilder.where(VideoRecordingBeanDao.Properties.ClassId.eq(classId),
                VideoRecordingBeanDao.Properties.StudentId.eq(userId),
                VideoRecordingBeanDao.Properties.Type.notEq(3)).list();

        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        } else {
            return null;
        }
    }


    /**
     * 上传数据至服务器后返回
     */
    public void uploadDBClassRecord(int userId, int studentId, MVPModelCallbacks<List<VideoRecordingBean>> callbacks) {
        // Observable.just evaluates getVideoRecordingBeans while the chain is built, so the
        // pending-row query runs on the calling thread. Only onNext, which starts the upload or
        // the download, runs on the new thread.
        Observable.just(getVideoRecordingBeans())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<List<VideoRecordingBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<VideoRecordingBean> recordingBeanList) {
                        //若上传数据不为空  则先进行数据库数据上传
                        if (CollectionUtils.isNotEmpty(recordingBeanList)) {
                            //生成上传数据
                            List<RecordUploadEntity> uploadEntityList = new ArrayList<>();
                            // Each pending row becomes one upload entity with id 0, carrying its
                            // stored progress, length, update time and type.
                            for (VideoRecordingBean bean : recordingBeanList) {
                                RecordUploadEntity recordUploadEntity = new RecordUploadEntity();
                                recordUploadEntity.setId(0);
                                recordUploadEntity.setStudentId(bean.getStudentId());
                                recordUploadEntity.setClassId(bean.getClassId());
                                recordUploadEntity.setClassScheduleCourseId((int) bean.getClassScheduleCourseId().longValue());
                                recordUploadEntity.setWatchProgress(bean.getProgress());
                                recordUploadEntity.setMaxProgress(bean.getMaxProgress());
                                recordUploadEntity.setVideoLength(bean.getVideoLength());
                                recordUploadEntity.setUpdateTime(bean.getUpdateTime());
                                // A record counts as finished only when max progress exactly
                                // equals video length: max 600 of length 600 gives isFinish 1, and
                                // 590 of 600 gives 0.
                                if (bean.getMaxProgress() == bean.getVideoLength()) {
                                    recordUploadEntity.setIsFinish(1);
                                } else {
                                    recordUploadEntity.setIsFinish(0);
                                }
                                recordUploadEntity.setSource(1);
                                recordUploadEntity.setPlatform(1);
                                recordUploadEntity.setType(bean.getType());
                                uploadEntityList.add(recordUploadEntity);
                            }
                            Gson gson = new Gson();
                            // All pending rows go to the server in one request as a single JSON
                            // array.
                            String classListStr = gson.toJson(uploadEntityList);

                            //请求上传
                            uploadClassRecord(userId, classListStr, new MVPModelCallbacks() {
                                @Override
                                public void onSuccess(Object data) {
                                    // On success every row in the batch is marked uploaded and
                                    // written back in one transaction, which lets getLastWatchTime
                                    // count them.
                                    for (VideoRecordingBean uploadedBean : recordingBeanList) {
                                        uploadedBean.setNeedUpload(false);
                                    }
                                    DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().insertOrReplaceInTx(recordingBeanList);
                                    // The download runs whatever the upload outcome, so the
                                    // caller's callbacks are reached after success, server failure
                                    // and error alike.
                                    downLoadClassRecord(studentId, getLastWatchTime(), callbacks);
                                }

                                @Override
                                public void onException(BaseModel model) {
                                    downLoadClassRecord(studentId, getLastWatchTime(), callbacks);
                                }

                                @Override
                                public void onError(Throwable error) {
                                    downLoadClassRecord(studentId, getLastWatchTime(), callbacks);
                                }
                            });
                        }
                        // 数据库为空时  直接加载服务器数据
                        else {
                            // With nothing pending, the upload is skipped and only the download
                            // runs.
                            downLoadClassRecord(studentId, getLastWatchTime(), callbacks);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If the chain reports an error, callbacks still receive onSuccess with
                        // null, so callers carry on as if the sync had ended.
                        if (callbacks != null) {
                            callbacks.onSuccess(null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取上传数据列表
     */
    private List<VideoRecordingBean> getVideoRecordingBeans() {
        // Selects rows flagged needUpload across every student and class; these are what
        // uploadDBClassRecord sends.
        return DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().queryBuilder()
                .where(VideoRecordingBeanDao.Properties.NeedUpload.eq(true)).list();
    }


    /**
     * 从服务器端获取观看课件记录, 并把获取到的数据缓存到本地
     */
    public List<VideoRecordingBean> downLoadClassRecord(int userId, long lastTime,
                                                        final MVPModelCallbacks<List<VideoRecordingBean>> callbacks) {
        // Requests the student's records for lastTime and saves them. Every outcome ends in
        // callbacks.onSuccess(null), so callers must re-read the database to see any data.
        ServiceGenerator.getCustomService(UrlHostHelper.apiURL(), ClassApi.class)
                .getClassVideoRecords(userId, lastTime)
                .compose(RxSchedulers.compose())
                .subscribe(
                        new BaseObserver<List<VideoRecordingBean>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                            }

                            @Override
                            protected void onSuccess(List<VideoRecordingBean> recordingBeanList) {
                                // An empty or null server list leaves the database untouched.
                                if (!CollectionUtils.isNotEmpty(recordingBeanList)) {
                                    if (callbacks != null) {
                                        callbacks.onSuccess(null);
                                    }
                                    return;
                                }
                                // Server rows overwrite local rows with the same key, all in one
                                // transaction.
                                DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().insertOrReplaceInTx(recordingBeanList);
                                if (callbacks != null) {
                                    callbacks.onSuccess(null);
                                }
                            }

                            @Override
                            protected void onException(BaseModel model) {
                                super.onException(model);
                                if (callbacks != null) {
                                    callbacks.onSuccess(null);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (callbacks != null) {
                                    callbacks.onSuccess(null);
                                }
                            }
                        }
                );
        // The result arrives through callbacks after the request finishes; the value returned here
        // is always null.
        return null;
    }


    /**
     * Sends an already serialized JSON array and passes each outcome to callbacks unchanged.
     * callbacks is called without a null check, so it must not be null.
     */
    public void uploadClassRecord(int userId, String classListStr, final MVPModelCallbacks callbacks) {
        ServiceGenerator.getCustomService(UrlHostHelper.apiURL(), ClassApi.class)
                .uploadClassRecord(userId, classListStr)
                .compose(RxSchedulers.compose())
                .subscribe(
                        new BaseObserver<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                            }

                            @Override
                            protected void onSuccess(String result) {
                                callbacks.onSuccess(result);
                            }

                            @Override
                            protected void onException(BaseModel model) {
                                super.onException(model);
                                callbacks.onException(model);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                callbacks.onError(e);
                            }
                        }
                );
    }

    /**
     * 获取上次同步成功的课件记录的更新时间
     */
    private long getLastWatchTime() {
        // Returns 0 when no row qualifies, and that 0 is passed as lastTime to
        // downLoadClassRecord.
        long lastTime = 0;
        // The student is read from UserInfoHelper rather than passed in, so the sync point belongs
        // to the current student whatever id downLoadClassRecord was given.
        int userId = (int) UserInfoHelper.getStudentId();
        QueryBuilder<VideoRecordingBean> queryBuilder = DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().queryBuilder();
        // Only rows already uploaded with both names filled count, so pending rows and unnamed
        // rows do not move the sync point.
        queryBuilder.where(VideoRecordingBeanDao.Properties.NeedUpload.eq(false),
                VideoRecordingBeanDao.Properties.StudentId.eq(userId),
                VideoRecordingBeanDao.Properties.ChapterName.notEq(""),
                VideoRecordingBeanDao.Properties.CourseName.notEq(""));
        queryBuilder.orderDesc(VideoRecordingBeanDao.Properties.UpdateTime);
        List<VideoRecordingBean> list = queryBuilder.list();
        if (CollectionUtils.isNotEmpty(list)) {
            // Rows are ordered by updateTime descending, so the first row holds the latest time.
            lastTime = list.get(0).getUpdateTime();
        }
        return lastTime;
    }


    /**
     * BJ 获取网络数据
     */
    public void getCourseRecordRefresh(MVPModelCallbacks<List<VideoRecordingBean>> callback) {
        // Local records are matched by student id, while the upload request is sent with the user
        // id; both come from UserInfoHelper.
        int studentId = (int) UserInfoHelper.getStudentId();
        int netId = (int) UserInfoHelper.getUserId();
        // Offline, the sync is skipped and the recent list is read straight from the database.
        // Online, all three sync outcomes lead to the same local read.
        if (NetworkUtils.isNetworkConnected()) {
            uploadDBClassRecord(netId, studentId, new MVPModelCallbacks<List<VideoRecordingBean>>() {
                @Override
                public void onSuccess(List<VideoRecordingBean> data) {
                    reControlBJRecentData(callback, studentId);
                }

                @Override
                public void onException(BaseModel model) {
                    reControlBJRecentData(callback, studentId);
                }

                @Override
                public void onError(Throwable error) {
                    reControlBJRecentData(callback, studentId);
                }
            });
        } else {
            reControlBJRecentData(callback, studentId);
        }
    }

    /**
     * Runs the BJ recent-record query and hands the list to callback on the main thread; if the
     * chain reports an error, callback is not called.
     */
    private void reControlBJRecentData(MVPModelCallbacks<List<VideoRecordingBean>> callback, int studentId) {
        // As in uploadDBClassRecord, just evaluates the query while the chain is built, on the
        // calling thread. The new thread only emits the list before observeOn moves delivery to
        // the main thread.
        Observable.just(getFiftyRecentlyRecord(studentId))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<VideoRecordingBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<VideoRecordingBean> recordingBeanList) {
                        if (callback != null)
                            callback.onSuccess(recordingBeanList);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取BJ最近50条数据
     */
    private List<VideoRecordingBean> getFiftyRecentlyRecord(int userId) {
        QueryBuilder<VideoRecordingBean> queryBuilder = DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().queryBuilder();
        // Only valid class ids that ClassListDataHelper also knows are used as a filter; if none
        // remain, the query is not limited by class.
        List<Integer> validClassId = AiClassFrameHelper.getInstance().getValidClassId();
        List<Integer> classIds = new ArrayList<>();
        if (validClassId != null && validClassId.size() > 0) {
            for (int integer : validClassId) {
                if (ClassListDataHelper.findDataById(integer) != null)
                    classIds.add(integer);
            }
        }
        // Both branches require the student and non-empty chapter and course names; only the first
        // also restricts rows to the collected class ids.
        if (CollectionUtils.isNotEmpty(classIds)) {
            queryBuilder.where(VideoRecordingBeanDao.Properties.StudentId.eq(userId),
                    VideoRecordingBeanDao.Properties.ChapterName.notEq(""),
                    VideoRecordingBeanDao.Properties.CourseName.notEq(""),
                    VideoRecordingBeanDao.Properties.ClassId.in(classIds));
        } else {
            queryBuilder.where(VideoRecordingBeanDao.Properties.StudentId.eq(userId),
                    VideoRecordingBeanDao.Properties.ChapterName.notEq(""),
                    VideoRecordingBeanDao.Properties.CourseName.notEq(""));
        }

        queryBuilder.orderDesc(VideoRecordingBeanDao.Properties.UpdateTime);
        List<VideoRecordingBean> originalList = queryBuilder.list();
        List<VideoRecordingBean> list = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(originalList)) {
            // Rows are then filtered in memory, keeping the newest-first order.
            for (VideoRecordingBean bean : originalList) {
                // 只保留 type 为 0 和 1 的记录
                if (bean.getType() == 0 || bean.getType() == 1) {
                    // A row is kept only for type 0 or 1, a class known to ClassListDataHelper, a
                    // non-empty classNo, and a class course type other than 11.
                    ClassListBean classListBean = ClassListDataHelper.findDataById(bean.getClassId());
                    if (classListBean != null && CollectionUtils.hasValue(bean.getClassNo()) && classListBean.getClassCourseType() != 11) {
                        list.add(bean);
                    }
                }
            }
        }
        // At most the 50 newest rows are returned: with 73 that pass, items 0 to 49 come back as a
        // subList view of the filtered list.
        if (CollectionUtils.isNotEmpty(list) && list.size() > 50) {
            return list.subList(0, 50);
        } else {
            return list;
        }

    }

    /**
     * DTB 获取网络数据
     */
    public void getCourseRecordRefresh(MVPModelCallbacks<List<VideoRecordingBean>> callback, int classId) {
        // Same flow as the BJ refresh, but the recent list is limited to the class ids
        // ClassListDataHelper relates to classId. Those ids are computed once, before the sync
        // starts.
        int studentId = (int) UserInfoHelper.getStudentId();
        int netId = (int) UserInfoHelper.getUserId();
        List<Integer> classIds = ClassListDataHelper.getClassIdsByClassId(classId);
        if (NetworkUtils.isNetworkConnected()) {
            uploadDBClassRecord(netId, studentId, new MVPModelCallbacks<List<VideoRecordingBean>>() {
                @Override
                public void onSuccess(List<VideoRecordingBean> data) {
                    reControlDTBGRecentData(callback, classIds, studentId);
                }

                @Override
                public void onException(BaseModel model) {
                    reControlDTBGRecentData(callback, classIds, studentId);
                }

                @Override
                public void onError(Throwable error) {
                    reControlDTBGRecentData(callback, classIds, studentId);
                }
            });
        } else {
            reControlDTBGRecentData(callback, classIds, studentId);
        }
    }

    /**
     * 刷新DTB最近记录数据
     */
    private void reControlDTBGRecentData(MVPModelCallbacks<List<VideoRecordingBean>> callback, List<Integer> classIds, int studentId) {
        // The query runs while the chain is built. The result reaches callback on the main thread,
        // and if the chain reports an error callback is not called.
        Observable.just(getFiftyRecentlyRecord(studentId, classIds))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<VideoRecordingBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<VideoRecordingBean> recordingBeanList) {
                        if (callback != null)
                            callback.onSuccess(recordingBeanList);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取DTB 50条本地缓存
     */
    private List<VideoRecordingBean> getFiftyRecentlyRecord(int userId, List<Integer> list) {
        // Drops classes whose course type is 11 and keeps ids that ClassListDataHelper does not
        // know.
        List<Integer> integers = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (Integer integer : list) {
                ClassListBean data = ClassListDataHelper.findDataById(integer);
                if (data == null || data.getClassCourseType() != 11)//排除 classCourseType 为 11 的班级
                    integers.add(integer);
            }
        }

        QueryBuilder<VideoRecordingBean> queryBuilder = DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().queryBuilder();
        // When no class id remains, for example because every related class has course type 11,
        // the class filter is left out and the student's records from all classes qualify.
        if (CollectionUtils.isNotEmpty(integers)) {
            queryBuilder.where(VideoRecordingBeanDao.Properties.StudentId.eq(userId),
                    VideoRecordingBeanDao.Properties.ChapterName.notEq(""),
                    VideoRecordingBeanDao.Properties.CourseName.notEq(""),
                    VideoRecordingBeanDao.Properties.ClassId.in(integers));
        } else {
            queryBuilder.where(VideoRecordingBeanDao.Properties.StudentId.eq(userId),
                    VideoRecordingBeanDao.Properties.ChapterName.notEq(""),
                    VideoRecordingBeanDao.Properties.CourseName.notEq(""));
        }
        queryBuilder.orderDesc(VideoRecordingBeanDao.Properties.UpdateTime);
        List<VideoRecordingBean> originalList = queryBuilder.list();
        List<VideoRecordingBean> returnList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(originalList)) {
            // Unlike the BJ list, only the type is checked here, so records without a classNo or
            // from unknown classes can appear.
            for (VideoRecordingBean bean : originalList) {
                // 只保留 type 为 0 和 1 的记录
                if (bean.getType() == 0 ||
                        bean.getType() == 1)
                    returnList.add(bean);
            }
        }
        // Capped at the 50 newest: with 120 that pass, only the first 50 are returned.
        if (CollectionUtils.isNotEmpty(returnList) && returnList.size() > 50) {
            return returnList.subList(0, 50);
        } else {
            return returnList;
        }
    }
}
