/*
 * Keeps each student's study progress per class and book in a local greenDAO table and exchanges
 * it with the server through ClassApi. uploadRecord copies an upload entity into a local record
 * and saves it. Only when the class is found through ClassListDataHelper does it also post the
 * entity as a one-element JSON array through uploadClassRecord. uploadDBClassRecord asks
 * downLoadClassRecord for the last seven days of records, and the success handler writes them into
 * the same table in one transaction. The read methods query that table by class, book and student,
 * and the singleton itself holds no data.
 */
package com.evdanix.ai_class.hepler;

import com.evdanix.ai_class.api.ClassApi;
import com.evdanix.ai_class.dao.TBookRecordEntityDao;
import com.evdanix.ai_class.entity.TBookRecordEntity;
import com.evdanix.ai_class.entity.TBookUploadEntity;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.tool_core.helper.TimeUtils2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播 录播 共用的用户上传及下载课时记录
 */
public class TBookRecordHelper {
    /**
     * Volatile so that, with the double-checked locking below, other threads never see a partly
     * built instance.
     */
    private static volatile TBookRecordHelper helper;

    public static TBookRecordHelper getInstance() {
        if (helper == null) {
            synchronized (TBookRecordHelper.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (helper == null) {
                    helper = new TBookRecordHelper();
                }
            }
        }
        return helper;
    }

    public TBookRecordEntity getRecordById(int classId, int bookId, int userId) {
        // Matches class, book and student together and returns the first row of the result, or
        // null when no row matches.
        List<TBookRecordEntity> recordEntityList = DBHelper.getInstance().getDaoSession().getTBookRecordEntityDao().queryBuilder()
                .where(TBookRecordEntityDao.Properties.ClassId.eq(classId),
                        TBookRecordEntityDao.Properties.StudyTbookId.eq(bookId),
                        TBookRecordEntityDao.Properties.StudentId.eq(userId)).list();
        if (CollectionUtils.isNotEmpty(recordEntityList)) {
            return recordEntityList.get(0);
        } else {
            return null;
        }
    }

    //通过班级id和学员id拿到本地的学习记录
    public List<TBookRecordEntity> getRecordListByClassId(int classId, int userId) {
        // All of one student's records in one class, across every book; an empty result is
        // returned as null, not as an empty list, so callers must check for null.
        List<TBookRecordEntity> recordEntityList = DBHelper.getInstance().getDaoSession().getTBookRecordEntityDao().queryBuilder()
                .where(TBookRecordEntityDao.Properties.ClassId.eq(classId),
                        TBookRecordEntityDao.Properties.StudentId.eq(userId)).list();
        if (CollectionUtils.isNotEmpty(recordEntityList)) {
            return recordEntityList;
        } else {
            return null;
        }
    }

    public void insertRecordToDB(TBookRecordEntity recordEntity) {
        // insertOrReplace overwrites a row with the same primary key instead of failing on a
        // duplicate, so saving the same record again updates it.
        DBHelper.getInstance().getDaoSession().getTBookRecordEntityDao().insertOrReplace(recordEntity);
    }


    //数据上传
    public void uploadRecord(int classType, TBookUploadEntity tbookUploadEntity) {
        // Set on the caller's entity before it is serialized below, so the uploaded JSON carries
        // these values as well.
        tbookUploadEntity.setSource(1);
        tbookUploadEntity.setPlatform(1);
        TBookRecordEntity recordEntity = new TBookRecordEntity();
        recordEntity.setClassId(tbookUploadEntity.getClassId());
        recordEntity.setProgress(tbookUploadEntity.getProgress());
        recordEntity.setTotalLenght(tbookUploadEntity.getTotalLenght());
        recordEntity.setStudentId(tbookUploadEntity.getStudentId());
        recordEntity.setStudyTbookId(new Long(tbookUploadEntity.getStudyTbookId()));
        // The stored update time is the device clock at save time, not a time from the server.
        recordEntity.setUpdateTime(System.currentTimeMillis());
        recordEntity.setBookName(tbookUploadEntity.getBookName());
        ClassListBean classListBean = ClassListDataHelper.findDataById(tbookUploadEntity.getClassId());
        // When the class is not in the cached class list, the record is saved without classNo,
        // title or maxProgress, and nothing is uploaded.
        if (classListBean == null) {
            //保存到数据库
            insertRecordToDB(recordEntity);
            return;
        }
        recordEntity.setClassNo(classListBean.getClassNo());
        recordEntity.setTitle(classListBean.getClassTypeTitle());
        recordEntity.setMaxProgress(tbookUploadEntity.getMaxProgress());
        //保存到数据库
        insertRecordToDB(recordEntity);
        List<TBookUploadEntity> recordBeanList = new ArrayList<>();
        recordBeanList.add(tbookUploadEntity);
        Gson gson = new Gson();
        // The endpoint takes a JSON array, so the single entity is wrapped in a list and
        // serialized as "[{...}]".
        String recordJson = gson.toJson(recordBeanList);
        //上传数据
        uploadClassRecord(classType, recordJson, null);
    }

    /**
     * The callbacks may be null, as when called from uploadRecord; then only BaseObserver's own
     * handling reacts to the result.
     */
    public void uploadClassRecord(int classType, String recordJson, final MVPModelCallbacks mvpModelCallbacks) {
        ServiceGenerator.getService(ClassApi.class)
                .uploadClassTbookRecord(classType, recordJson)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onSuccess(String result) {
                        if (mvpModelCallbacks != null) {
                            mvpModelCallbacks.onSuccess(result);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // Super runs first so the base error handling happens before the caller's
                        // callback.
                        super.onException(baseModel);
                        if (mvpModelCallbacks != null) {
                            mvpModelCallbacks.onException(baseModel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mvpModelCallbacks != null) {
                            mvpModelCallbacks.onError(e);
                        }
                    }
                });
    }


    /**
     * 从后台同步最近七天的学习数据缓存到本地库
     */
    public void uploadDBClassRecord(int classType) {
        // 7 * 24 * 3600 * 1000 = 604,800,000 ms, which still fits in an int, so subtracting it
        // gives the timestamp exactly seven days before now.
        long timeSpace = TimeUtils2.getCurrentTime() - 7 * 24 * 3600 * 1000;
        downLoadClassRecord(classType, timeSpace);
    }


    /**
     * 网络拉取用户数据
     */
    public List<TBookRecordEntity> downLoadClassRecord(int classType, long timeSpace) {
        // The request is asynchronous and the method returns null at once; downloaded records can
        // only be read from the table after onSuccess has run.
        ServiceGenerator.getService(ClassApi.class)
                .getTbookRecords(classType, timeSpace)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<TBookRecordEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onSuccess(List<TBookRecordEntity> tBookRecordEntities) {
                        // A null or empty response leaves the table untouched; otherwise rows with
                        // the same keys are replaced in a single transaction.
                        if (CollectionUtils.isNotEmpty(tBookRecordEntities)) {
                            DBHelper.getInstance().getDaoSession().getTBookRecordEntityDao().insertOrReplaceInTx(tBookRecordEntities);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        return null;
    }
}
