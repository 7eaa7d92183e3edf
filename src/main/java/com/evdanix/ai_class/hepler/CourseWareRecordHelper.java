/*
 * Keeps each student's courseware progress in a local greenDAO table and syncs it with the server
 * through ClassApi. A progress save goes through uploadRecord, which uploads one record and then
 * stores it locally with needUpload set by the outcome. Rows that failed to upload stay flagged
 * for a later retry. uploadDBClassRecord later gathers every flagged row and uploads them in one
 * batch, then pulls server records into the same table before it reports to the caller. Reads
 * query the table by class, schedule course and student, and delRecord resets a courseware's
 * progress through the same upload path.
 */
package com.evdanix.ai_class.hepler;

import com.evdanix.ai_class.api.ClassApi;
import com.evdanix.ai_class.dao.CoursewareRecordBeanDao;
import com.evdanix.ai_class.frame.CoursewareRecordBean;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.CoursewareUploadEntity;
import com.evdanix.user.UserInfoHelper;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.helper.TextDownManager;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseWareRecordHelper {

    /**
     * Returns the first row that matches all three ids, or null when none match. The query has no
     * ordering, so when several rows match, the query's list order decides which one is returned.
     */
    public static CoursewareRecordBean getRecordById(int classId, int classScheduleCourseId, int studentId) {
        List<CoursewareRecordBean> beans = DBHelper.getInstance().getDaoSession()
                .getCoursewareRecordBeanDao()
                .queryBuilder()
                .where(CoursewareRecordBeanDao.Properties.ClassId.eq(classId),
                        CoursewareRecordBeanDao.Properties.ClassScheduleCourseId.eq(classScheduleCourseId),
                        CoursewareRecordBeanDao.Properties.StudentId.eq(studentId))
                .list();
        if (CollectionUtils.isNotEmpty(beans)) {
            return beans.get(0);
        }
        return null;
    }


    /**
     * Serialises the matching record to JSON with a new Gson, or returns null when getRecordById
     * finds nothing.
     */
    public static String getPdfRecordById(int classId, int classScheduleCourseId, int studentId) {
        CoursewareRecordBean recordById = getRecordById(classId, classScheduleCourseId, studentId);
        if (recordById != null) {
            return new Gson().toJson(recordById);
        }
        return null;
    }


    /**
     * Uses insert-or-replace, so saving a record whose key already exists overwrites that row
     * instead of failing. Every single-row write in this class goes through here.
     */
    public static void insertRecordToDB(CoursewareRecordBean bean) {
        DBHelper.getInstance().getDaoSession()
                .getCoursewareRecordBeanDao()
                .insertOrReplace(bean);
    }

    /**
     * Created lazily by getInstance. It is volatile so that the double-checked lock below
     * publishes a fully built instance.
     */
    private static volatile CourseWareRecordHelper courseWareRecordHelper;

    public static CourseWareRecordHelper getInstance() {
        if (courseWareRecordHelper == null) {
            synchronized (CourseWareRecordHelper.class) {
                if (courseWareRecordHelper == null) {
                    courseWareRecordHelper = new CourseWareRecordHelper();
                }
            }
        }
        return courseWareRecordHelper;
    }

    /**
     * The local row is built from the upload entity, so it keeps the entity's student id. The
     * studentId parameter is used only for the API call, and delRecord passes the user id in it.
     */
    public static void uploadRecord(int studentId, CoursewareUploadEntity record, String chapterName, String courseName) {
        // Source and platform are set on the caller's own entity, so the caller sees the change
        // and it goes into the uploaded JSON.
        record.setSource(1);
        record.setPlatform(1);
        final CoursewareRecordBean bean = new CoursewareRecordBean();
        bean.setClassId(record.getClassId());
        bean.setClassScheduleCourseId(new Long(record.getClassScheduleCourseId()));
        bean.setProgress(record.getProgress());
        bean.setTotalLenght(record.getTotalLenght());
        bean.setStudentId(record.getStudentId());
        bean.setChapterName(chapterName);
        bean.setCourseName(courseName);
        // updateTime is the local save time in milliseconds, not a server time.
        bean.setUpdateTime(System.currentTimeMillis());
        // With no matching class in ClassListDataHelper, the record is saved locally only and
        // marked as not needing upload, so uploadDBClassRecord never sends it.
        ClassListBean classListBean = ClassListDataHelper.findDataById(record.getClassId());
        if (classListBean == null) {
            bean.setNeedUpload(false);
            //直接存储到本地
            insertRecordToDB(bean);
            return;
        }
        bean.setClassNo(classListBean.getClassNo());
        bean.setTitle(classListBean.getClassTypeTitle());
        // The API takes a JSON array, so the single record is wrapped in a one-element list.
        List<CoursewareUploadEntity> recordEntities = new ArrayList<>();
        recordEntities.add(record);
        String uploadDataJson = new Gson().toJson(recordEntities);

        // Nothing is written locally until the request finishes and one of these callbacks runs.
        // Success clears needUpload, while a server exception or a transport error sets it, which
        // leaves the row for uploadDBClassRecord to retry.
        ServiceGenerator.getService(ClassApi.class).uploadClassCoursewareRecord(studentId, uploadDataJson).compose(RxSchedulers.compose()).subscribe(new BaseObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            protected void onSuccess(String o) {
                bean.setNeedUpload(false);
                insertRecordToDB(bean);
            }

            @Override
            protected void onException(BaseModel model) {
                super.onException(model);
                bean.setNeedUpload(true);
                insertRecordToDB(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                bean.setNeedUpload(true);
                insertRecordToDB(bean);
            }
        });

    }

    /**
     * Maps every record of one student in one class by its schedule-course id. When two rows share
     * that id, the later one in the query result wins. Returns null, not an empty map, both when
     * nothing matches and when any exception occurs, so callers must check for null.
     */
    public Map<Integer, CoursewareRecordBean> getClassRecordFromDB(int classId, int studentId) {
        try {
            List<CoursewareRecordBean> beans = DBHelper.getInstance().getDaoSession()
                    .getCoursewareRecordBeanDao()
                    .queryBuilder()
                    .where(CoursewareRecordBeanDao.Properties.ClassId.eq(classId),
                            CoursewareRecordBeanDao.Properties.StudentId.eq(studentId))
                    .list();

            if (CollectionUtils.isNotEmpty(beans)) {
                Map<Integer, CoursewareRecordBean> maps = new HashMap<>();
                for (CoursewareRecordBean bean : beans) {
                    maps.put(bean.getClassScheduleCourseId().intValue(), bean);
                }
                return maps;
            }
            return null;
        } catch (Exception e) {
        }
        return null;
    }


    public void uploadDBClassRecord(int userId, int studentId, final MVPModelCallbacks callbacks) {
        // Observable.just evaluates getCoursewareRecordBeans at this point, so the query for
        // pending rows runs on the calling thread. subscribeOn only moves the onNext handling, and
        // the requests it starts, onto a new thread.
        Observable.just(getCoursewareRecordBeans()).subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<List<CoursewareRecordBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<CoursewareRecordBean> datas) {
                        // Whether or not pending rows exist, the flow ends in downLoadClassRecord,
                        // which is the only place the caller's callbacks are invoked.
                        if (CollectionUtils.isNotEmpty(datas)) {
                            List<CoursewareUploadEntity> uploadDatas = new ArrayList<>();
                            for (CoursewareRecordBean bean : datas) {
                                CoursewareUploadEntity entity = new CoursewareUploadEntity();
                                //判断当前课件进度
                                //0 未完成  1已完成  默认为0
                                if (Math.abs(bean.getTotalLenght() - bean.getProgress()) <= 2) {
                                    entity.setIsFinish(1);
                                } else {
                                    entity.setIsFinish(0);
                                }
                                entity.setTotalLenght(bean.getTotalLenght());
                                entity.setStudentId(bean.getStudentId());
                                entity.setProgress(bean.getProgress());
                                // The local Long schedule-course id is narrowed to int for the
                                // upload entity.
                                entity.setClassScheduleCourseId(bean.getClassScheduleCourseId().intValue());
                                entity.setClassId(bean.getClassId());
                                entity.setPlatform(1);
                                entity.setSource(1);
                                uploadDatas.add(entity);
                            }

                            String uploadDataJson = new Gson().toJson(uploadDatas);
                            // The batch is uploaded under userId, not studentId. All three
                            // outcomes continue to the same download, so an upload failure never
                            // reaches the caller as an error.
                            uploadClassRecord(userId, uploadDataJson, new MVPModelCallbacks() {
                                @Override
                                public void onSuccess(Object o) {
                                    // Passes the current time minus 604800000 ms as lastModiTime;
                                    // the other two outcomes and the empty branch pass the same
                                    // value.
                                    downLoadClassRecord(studentId, System.currentTimeMillis() - 604800000L, callbacks);
                                }

                                @Override
                                public void onException(BaseModel model) {
                                    downLoadClassRecord(studentId, System.currentTimeMillis() - 604800000L, callbacks);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    downLoadClassRecord(studentId, System.currentTimeMillis() - 604800000L, callbacks);
                                }
                            });
                        } else {
                            downLoadClassRecord(studentId, System.currentTimeMillis() - 604800000L, callbacks);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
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
     * Selects every row flagged needUpload. uploadRecord sets that flag after a rejected or failed
     * upload.
     */
    private List<CoursewareRecordBean> getCoursewareRecordBeans() {
        return DBHelper.getInstance().getDaoSession().getCoursewareRecordBeanDao().queryBuilder()
                .where(CoursewareRecordBeanDao.Properties.NeedUpload.eq(true))
                .list();
    }

    /**
     * Fetches server records for lastModiTime and saves a non-empty result in one transaction with
     * insert-or-replace, overwriting local rows that have the same key. Data reaches callers only
     * through the table, because the method always returns null. Every outcome, failures included,
     * ends in callbacks.onSuccess(null) when callbacks is non-null.
     */
    public List<CoursewareRecordBean> downLoadClassRecord(int studentId, long lastModiTime, final MVPModelCallbacks callbacks) {
        ServiceGenerator
                .getService(ClassApi.class)
                .getCoursewareRecords(studentId, lastModiTime)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<CoursewareRecordBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onSuccess(List<CoursewareRecordBean> datas) {
                        if (CollectionUtils.isNotEmpty(datas)) {
                            //存储到本地
                            DBHelper
                                    .getInstance().getDaoSession()
                                    .getCoursewareRecordBeanDao()
                                    .insertOrReplaceInTx(datas);
                        }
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
                });
        return null;
    }

    /**
     * Forwards each outcome of the upload request to callbacks. callbacks must not be null,
     * because it is called without a check.
     */
    public static void uploadClassRecord(int studentId, String json, final MVPModelCallbacks callbacks) {
        ServiceGenerator
                .getService(ClassApi.class)
                .uploadClassCoursewareRecord(studentId, json)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onSuccess(String s) {
                        callbacks.onSuccess(s);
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
                });
    }

    /**
     * 删除记录
     *
     * @param filepath
     * @param classId
     * @param classScheduleCourseId
     */
    public static void delRecord(String filepath, int classId, int classScheduleCourseId, String chapterName, String courseName) {
        // The download entry is stored in the TextDownManager database, not this one. Only the
        // first entry with exactly this file path is deleted.
        TextDownBeanDao mTextDownBeanDao = TextDownManager.getInstance().getDaoSession().getTextDownBeanDao();
        List<TextDownBean> current = mTextDownBeanDao.queryBuilder()
                .where(TextDownBeanDao.Properties.FilePath.eq(filepath))
                .build()
                .list();
        if (current != null && !current.isEmpty()) {
            mTextDownBeanDao.delete(current.get(0));
        }
        // A zeroed entity for the current student replaces this courseware's progress. Because it
        // goes through uploadRecord, it is uploaded when the class is known to ClassListDataHelper
        // and saved locally in either case.
        CoursewareUploadEntity entity = new CoursewareUploadEntity();
        entity.setClassId(classId);
        entity.setClassScheduleCourseId(classScheduleCourseId);
        //清除当前课件
        entity.setProgress(0);
        entity.setStudentId((int) UserInfoHelper.getStudentId());
        entity.setTotalLenght(0);
        entity.setIsFinish(0);
        // Called through getInstance even though uploadRecord is static. The user id is the id
        // sent to the API, and the student id is taken from the entity.
        CourseWareRecordHelper.getInstance().uploadRecord((int) UserInfoHelper.getUserId(), entity, chapterName, courseName);
    }

}
