/*
 * Loads the data behind the course home screen and reports each result through an
 * MVPModelCallbacks. Most methods build a ClassApi service through ServiceGenerator, some with
 * HttpClientHelper's custom client. Each then applies RxSchedulers.compose and subscribes with a
 * BaseObserver whose success, exception and error hooks forward to the callback after the base
 * class's own handling. Subscriptions registered in onSubscribe are collected in the shared
 * mDisposable, which destroy() disposes. getTextDownBean instead reads a local record from the
 * TextDownManager database through getDownInfoKejian.
 */
package com.evdanix.ai_class.ui_new.course_home.model;

import com.evdanix.ai_class.api.ClassApi;
import com.evdanix.ai_class.entity.ClassBBSInfoBean;
import com.evdanix.ai_class.entity.ClassLittleInfo;
import com.evdanix.ai_class.entity.ClassServiceAndStatusBean;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.MockExamPackBean;
import com.evdanix.ai_class.entity.NoticeBean;
import com.evdanix.ai_class.entity.TeacherDialogueBean;
import com.evdanix.ai_class.ui_new.course_home.bean.InsuranceBean;
import com.evdanix.ai_class.ui_new.course_home.contract.CourseHomeContract;
import com.evdanix.user.UserInfoHelper;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.helper.TextDownManager;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.tool_core.helper.HttpClientHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;

import java.util.List;

public class CourseHomeModelImpl implements CourseHomeContract.IModel {

    /**
     * Shared by every request on this instance. Once destroy() disposes it, RxJava's
     * CompositeDisposable disposes anything added later straight away, so requests started after
     * destroy() are cancelled at once.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    @Override
    public void saveUserSubscribe(long classId, int subscribeType, long secondId, final MVPModelCallbacks<String> callback) {
        // The fixed string "DFT" is sent as the fourth argument; classId, subscribeType and
        // secondId pass through unchanged.
        ServiceGenerator.getService(ClassApi.class)
                .saveUserSubscribe(classId, subscribeType, secondId, "DFT")
                .compose(RxSchedulers.<BaseModel<String>>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registering here lets destroy() cancel the request if the screen closes
                        // before the response arrives.
                        mDisposable.add(d);
                    }

                    @Override
                    protected void onSuccess(String s) {
                        // A null callback is allowed: the result is simply dropped.
                        if (callback != null) {
                            callback.onSuccess(s);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // super is called first so BaseObserver's own exception handling runs
                        // before the callback sees the BaseModel.
                        super.onException(baseModel);
                        if (callback != null) {
                            callback.onException(baseModel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                });
    }


    /**
     * 获取老师寄语
     */
    @Override
    public void getFamousDialogue(long classId, int userRole, long userId, final MVPModelCallbacks<TeacherDialogueBean> callback) {
        // Uses the same request-to-callback pattern as saveUserSubscribe, including the null check
        // on callback; classId, userRole and userId are forwarded in that order.
        ServiceGenerator.getService(ClassApi.class)
                .getClassfamousDialogue(classId, userRole, userId)
                .compose(RxSchedulers.<BaseModel<TeacherDialogueBean>>compose())
                .subscribe(new BaseObserver<TeacherDialogueBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mDisposable.add(d);
                    }

                    @Override
                    protected void onSuccess(TeacherDialogueBean teacherDialogueBean) {
                        if (callback != null) {
                            callback.onSuccess(teacherDialogueBean);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (callback != null) {
                            callback.onException(baseModel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                });
    }

    @Override
    public void getMockList(long userId, long classId, long classType, final MVPModelCallbacks<MockExamPackBean> callback) {
        // The API receives userId, classId and classType in the same order this method takes them.
        ServiceGenerator.getService(ClassApi.class)
                .getClassMockExam(userId,classId, classType)
                .compose(RxSchedulers.<BaseModel<MockExamPackBean>>compose())
                .subscribe(new BaseObserver<MockExamPackBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mDisposable.add(d);
                    }

                    @Override
                    protected void onSuccess(MockExamPackBean mockExamPackBean) {
                        if (callback != null) {
                            callback.onSuccess(mockExamPackBean);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (callback != null) {
                            callback.onException(baseModel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                });
    }

    @Override
    public void getClassServiceAndStatus(long userId, long classId, long classType, long courseId, final MVPModelCallbacks<ClassServiceAndStatusBean> callback) {
        // Here onError is declared before onException. Declaration order has no effect, because
        // each hook fires only on its own signal.
        ServiceGenerator.getService(ClassApi.class)
                .getStudentServiceAndStatus(userId,classId, classType, courseId)
                .compose(RxSchedulers.<BaseModel<ClassServiceAndStatusBean>>compose())
                .subscribe(new BaseObserver<ClassServiceAndStatusBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mDisposable.add(d);
                    }

                    @Override
                    protected void onSuccess(ClassServiceAndStatusBean classServiceAndStatusBean) {
                        if (callback != null) {
                            callback.onSuccess(classServiceAndStatusBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (callback != null) {
                            callback.onException(baseModel);
                        }
                    }
                });
    }

    @Deprecated
    @Override
    public void getPageData(long userId, long classId, long classType, long courseId, long productId) {
        Observable.zip(ServiceGenerator.getService(ClassApi.class).getClassMockExam(userId, classType, courseId)
                .compose(RxSchedulers.<BaseModel<MockExamPackBean>>compose()),
                ServiceGenerator.getService(ClassApi.class).getStudentServiceAndStatus(classId, userId, productId, classType).compose(RxSchedulers.<BaseModel<ClassServiceAndStatusBean>>compose()),
                new BiFunction<BaseModel<MockExamPackBean>, BaseModel<ClassServiceAndStatusBean>, Object>() {
                    @Override
                    public Object apply(BaseModel<MockExamPackBean> mockExamPackBeanBaseModel, BaseModel<ClassServiceAndStatusBean> classServiceAndStatusBeanBaseModel) throws Exception {
                        return new Object();
                    }
                }).subscribe();
    }

    /**
     * 拿到BBS首页数据
     */
    @Override
    public void getClassBBS(long studentId, int ksId, int skuId, final MVPModelCallbacks<ClassBBSInfoBean> callback) {
        // Uses HttpClientHelper's custom client instead of the default service, as getNewNotice
        // and saveNotice also do. The callback is called without a null check, so callers pass a
        // non-null one.
        ServiceGenerator.getCustomService(HttpClientHelper.getCustomClient(),ClassApi.class)
                .getClassBbs(studentId, ksId, skuId)
                .compose(RxSchedulers.<BaseModel<ClassBBSInfoBean>>compose())
                .subscribe(new BaseObserver<ClassBBSInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mDisposable.add(d);
                    }

                    @Override
                    protected void onSuccess(ClassBBSInfoBean classBBSInfoBean) {
                        callback.onSuccess(classBBSInfoBean);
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

    @Override
    public void closeClass(long ksId, long studentId, long apptype, long leadId, final MVPModelCallbacks<String> callback) {
        // The callback is dereferenced directly, so it must be non-null; the String result is
        // passed through unchanged.
        ServiceGenerator.getService(ClassApi.class)
                .getCloseClass(ksId, studentId, apptype, leadId)
                .compose(RxSchedulers.<BaseModel<String>>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mDisposable.add(d);
                    }

                    @Override
                    protected void onSuccess(String s) {
                        callback.onSuccess(s);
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

    @Override
    public void getClassLittleInfo(long skuId, final MVPModelCallbacks<ClassLittleInfo> callback) {
        // onSubscribe is declared after onSuccess here, but RxJava calls it first, before any
        // result can arrive.
        ServiceGenerator.getService(ClassApi.class)
                .getClassLittleInfo(skuId)
                .compose(RxSchedulers.<BaseModel<ClassLittleInfo>>compose())
                .subscribe(new BaseObserver<ClassLittleInfo>() {

                    @Override
                    protected void onSuccess(ClassLittleInfo classLittleInfo) {
                        callback.onSuccess(classLittleInfo);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mDisposable.add(d);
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
     * 讲义
     */
    @Override
    public void getTextDownBean(final long classId, final long mockId, final int type, final MVPModelCallbacks<TextDownBean> callback) {

        // Wraps the synchronous database lookup so that it goes through the same
        // RxSchedulers.compose pipeline as the network calls.
        Observable.create(new ObservableOnSubscribe<TextDownBean>() {
            @Override
            public void subscribe(ObservableEmitter<TextDownBean> emitter) throws Exception {
                // When no row matches, getDownInfoKejian returns null. RxJava 2 rejects a null
                // onNext and reports a NullPointerException instead, so in that case the callback
                // receives onError rather than onSuccess(null).
                emitter.onNext(getDownInfoKejian(classId, mockId, type));
                emitter.onComplete();
            }
        })
                .compose(RxSchedulers.<TextDownBean>compose())
                .subscribe(new Observer<TextDownBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // A plain Observer is used because the value is not wrapped in BaseModel.
                        // That means there is no BaseObserver unpacking and no onException path,
                        // and the callback must be non-null.
                        mDisposable.add(d);
                    }

                    @Override
                    public void onNext(TextDownBean textDownBean) {
                        callback.onSuccess(textDownBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }

                    // Nothing to do on completion: the single value has already been delivered in
                    // onNext.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取阶段信息
     */
    @Override
    public void getClassShortInfo(int skuType, long classId, long productClass, final MVPModelCallbacks<ClassShortInfo> callback) {
        // skuType, classId and productClass are passed to ClassApi.getClassService in that order,
        // and the ClassShortInfo goes to a callback that must be non-null.
        ServiceGenerator.getService(ClassApi.class)
                .getClassService(skuType, classId, productClass)
                .compose(RxSchedulers.<BaseModel<ClassShortInfo>>compose())
                .subscribe(new BaseObserver<ClassShortInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mDisposable.add(d);
                    }

                    @Override
                    protected void onSuccess(ClassShortInfo classShortInfo) {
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
     * 最新公告
     */
    @Override
    public void getNewNotice(int ksId, int studentId, int apptype, int count, final MVPModelCallbacks callback) {
        // The callback is raw-typed, so it receives the NoticeBean without a compile-time type
        // check, and it must be non-null.
        ServiceGenerator.getCustomService(HttpClientHelper.getCustomClient(),ClassApi.class)
                .getNoticeBeans(ksId, studentId, apptype, count)
                .compose(RxSchedulers.<BaseModel<NoticeBean>>compose())
                .subscribe(new BaseObserver<NoticeBean>() {
                    @Override
                    protected void onSuccess(NoticeBean noticeBean) {
                        callback.onSuccess(noticeBean);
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

    @Override
    public void saveNotice(int ksId, int studentId, int apptype, int fbId, final MVPModelCallbacks callback) {
        // Sends the notice action through the same custom client as getNewNotice; the String
        // result goes to the raw-typed callback, which must be non-null.
        ServiceGenerator.getCustomService(HttpClientHelper.getCustomClient(),ClassApi.class)
                .actionBbsNotice(ksId, studentId, apptype, fbId)
                .compose(RxSchedulers.<BaseModel<String>>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        callback.onSuccess(s);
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
     * 讲义
     */
    public TextDownBean getDownInfoKejian(long classId, long courseId, int type) {
        // Starts as null so that an empty or missing query result returns null.
        TextDownBean textDownBean = null;
        // A row must match all three columns at once: courseId, classId and download type.
        // getTextDownBean passes its mockId in the courseId position.
        List<TextDownBean> list = TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder()
                .where(TextDownBeanDao.Properties.CourseId.eq(courseId), TextDownBeanDao.Properties.ClassId.eq(classId), TextDownBeanDao.Properties.DownType.eq(type))
                .build()
                .list();
        if (CollectionUtils.isNotEmpty(list)) {
            // When several rows match, only the first row of the query result is used, and the
            // query sets no ordering.
            textDownBean = list.get(0);
        }
        return textDownBean;
    }

    @Override
    public void destroy() {
        // dispose() cancels every registered request and marks the container disposed; clear() is
        // called on it afterwards.
        mDisposable.dispose();
        mDisposable.clear();
    }

    @Override
    public void getNewInsurance(long studentId, final MVPModelCallbacks<InsuranceBean> callbacks) {
        // The second id is read from UserInfoHelper.getUserId() at call time instead of being
        // taken as a parameter.
        ServiceGenerator.getService(ClassApi.class)
        .getStudentInsurance(studentId, UserInfoHelper.getUserId())
        .compose(RxSchedulers.<BaseModel<InsuranceBean>>compose())
        .subscribe(new BaseObserver<InsuranceBean>() {

            @Override
            protected void onSuccess(InsuranceBean insuranceBean) {
                // A null callbacks argument is allowed here, and the insurance result is then
                // dropped.
                if(callbacks != null){
                    callbacks.onSuccess(insuranceBean);
                }
            }

            @Override
            protected void onException(BaseModel baseModel) {
                super.onException(baseModel);
                if (callbacks != null) {
                    callbacks.onException(baseModel);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callbacks != null) {
                    callbacks.onError(e);
                }
            }
        });
    }
}
