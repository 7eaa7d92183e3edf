/*
 * Presenter for a course home screen, built around one class item, that fetches class data over
 * the network and pushes the results to the view. Service status, class short info, filter and
 * agreement status, forum info, notices, mock exams, the teacher dialogue, banners, upgrade
 * parameters and feedback each arrive through iModel, PayOrderApi, ReuseCoreApi or helper
 * singletons; the presenter stores each result in a field and then asks the view to refresh.
 * Dialogs are sequenced with string tags in dialogOrder: a tag is added when a step finishes or is
 * skipped, and ableShowDialog checks these tags before the upgrade and evaluate dialogs may show.
 * The service-status dialogs in showDialogRule need both the notice flow to be finished and the
 * service status to have arrived, so both paths call it. destroy clears iView, and callbacks check
 * iView before they touch the view.
 */
package com.evdanix.ai_class.ui_new.course_home.presenter;

import android.util.SparseArray;

import com.evdanix.ai_class.api.PayOrderApi;
import com.evdanix.ai_class.entity.ClassBBSInfoBean;
import com.evdanix.ai_class.entity.ClassServiceAndStatusBean;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.FeedbackBean;
import com.evdanix.ai_class.entity.FiltStatusBean;
import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.entity.MockExamPackBean;
import com.evdanix.ai_class.entity.MockExamRecordBean;
import com.evdanix.ai_class.entity.NoticeBean;
import com.evdanix.ai_class.entity.ProUpParamBean;
import com.evdanix.ai_class.entity.TeacherDialogueBean;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.hepler.ClassListFiltHelper;
import com.evdanix.ai_class.ui_new.course_home.bean.InsuranceBean;
import com.evdanix.ai_class.ui_new.course_home.bean.TcpBean;
import com.evdanix.ai_class.ui_new.course_home.contract.CourseHomeContract;
import com.evdanix.ai_class.ui_new.course_home.model.CourseHomeModelImpl;
import com.evdanix.ai_class.ui_new.course_home.service_type.AbsServiceNew;
import com.evdanix.ai_class.ui_new.course_home.service_type.MyServiceUtilsNew;
import com.evdanix.ai_class.ui_new.course_home.service_type.RestudyNew;
import com.evdanix.ai_class.ui_new.course_home.service_type.SwitchClassNew;
import com.evdanix.appinfo.AppTypeHelper2;
import com.evdanix.user.UserInfoHelper;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.callback.AdCallBack;
import com.evdanix.tool_core.callback.DataCallBack;
import com.evdanix.tool_core.callback.LoadingCallBack;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.CourseTrackHelper;
import com.evdanix.tool_core.helper.TimeUtils2;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.tool_core.utils.DateUtils2;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * One instance serves one opened class. The constructor reads classListBean at once, while the
 * getters below still guard against a null classListBean and fall back to -1, "" or an empty bean.
 */
public class CourseHomePresenter {
    /**
     * Starts as the default service list and is replaced when getMyServiceByNet succeeds.
     */
    private List<AbsServiceNew> myServices;//该课程配置的服务
    /**
     * Cache for getClassType: 0 means nothing open, 1 means switch class is open, 2 means restudy
     * is open. Once non-zero it is never recomputed.
     */
    private int classType;
    /**
     * Holds each tag at most once: "notice", "privilege_un" or "privilege_ed", added when that
     * dialog step has finished or was skipped. ableShowDialog reads these tags.
     */
    private List<String> dialogOrder;//弹框顺序
    private ClassListBean classListBean;//班级数据的项
    private List<BannerEntity> bannerEntities;//广告位
    /**
     * Null until getMyServiceByNet succeeds. While it is null, showDialogRule does nothing and
     * getServiceApiBean hands out an empty bean.
     */
    private ClassServiceAndStatusBean mServiceAndStatusBean;//我的服务接口返回的数据

    private CourseHomeContract.IView iView;
    private CourseHomeContract.IModel iModel;

    private ClassShortInfo classShortInfo;
    private FiltStatusBean filtStatusBean;

    /**
     * Agreement rows rebuilt from scratch by showTcp. This is null until showTcp first runs.
     */
    private List<TcpBean> tcpBeans;
    /**
     * Set only as a side effect of getCourseTip, so both bounds stay 0 until that method has run.
     */
    private long warrantyStart;//重修服务开始时间
    private long warrantyEnd;//重修服务结束时间

    /**
     * Second gate of showDialogRule, together with mServiceAndStatusBean. Set only by
     * resetNoticeState.
     */
    private boolean isNoticeFinish;//公告获取数据是否结束
    /**
     * Once true, getMsgByNet skips the notice request and goes straight to the other dialog data.
     */
    private boolean msgFinish;//消息弹窗流程走完（包括接口）

    private ClassBBSInfoBean classBBSInfoBean;//论坛数据

    private ProUpParamBean proUpParamBean;//提优参数
    /**
     * Set by getProUpParam and judgeWxDialog. It is false only after the unbind dialog was shown,
     * and it starts false.
     */
    private boolean noNeedWxDialogByNet;
    /**
     * True when openProPu was non-empty on the last judgeWxDialog run, and false when only
     * noOpenProPu was non-empty.
     */
    private boolean wxHasBind;//微信公众号已被绑定

    /**
     * Makes getServiceFeedback a one-shot call: set on success, exception and error alike.
     */
    private boolean feedFinish;//反馈流程走完（包括接口）

    /**
     * Row for PDF type 2, taken from getTextDownBean(2).
     */
    private TextDownBean textMockBean;//教材模考
    /**
     * Row for PDF type 6, taken from getTextDownBean(6).
     */
    private TextDownBean textTDBean;//名师对话教材
    /** The reads of the PDF rows asked for, by type: a read that answers after a later one is dropped. */
    private final int[] coursewareReads = new int[7];
    /**
     * Set by getMock when the returned list holds more than one exam.
     */
    private boolean isMockMore;//是否多条模考
    /**
     * First exam of the last non-empty mock list, or null. initCourseware(2) needs it to be
     * non-null.
     */
    private MockExamBean mockExamBean;
    /**
     * Set by getFamousDialogue. A null response keeps the previous value, and changeSubNum and
     * initCourseware(6) read it.
     */
    private TeacherDialogueBean teacherDialogueBean;

    public CourseHomePresenter(CourseHomeContract.IView iView, ClassListBean classListBean){
        this.iView = iView;
        this.classListBean = classListBean;
        iModel = new CourseHomeModelImpl();
        // Class type 6 picks the alternative default service set. Any other type gets the normal
        // set.
        myServices = MyServiceUtilsNew.getDefaultService(classListBean.getType() == 6);
        dialogOrder = new ArrayList<>();
        bannerEntities = new ArrayList<>();
    }

    public List<AbsServiceNew> getMyServices() {
        return myServices;
    }

    /**
     * Walks the services in list order. Because each branch runs only while classType is still 0,
     * the first open SwitchClassNew or RestudyNew wins. Example: [RestudyNew open, SwitchClassNew
     * open] sets 2 on the first item and skips the second, giving 2. An empty list returns 0 and
     * leaves the cache untouched.
     */
    public int getClassType() {
        if (CollectionUtils.isNotEmpty(myServices)) {
            for (AbsServiceNew absServiceNew : myServices) {
                if (classType == 0 && absServiceNew instanceof SwitchClassNew) {
                    classType = ((SwitchClassNew) absServiceNew).getIsOpen() == 1 ? 1 : 0;
                }
                if (classType == 0 && absServiceNew instanceof RestudyNew) {
                    classType = ((RestudyNew) absServiceNew).getIsOpen() == 1 ? 2 : 0;
                }
            }
            return classType;
        }
        return 0;
    }

    /**
     * A non-zero open-notice time on the class item is read as the opening agreement having been
     * signed.
     */
    public boolean hasOpenTcp(){
        return classListBean.getClassOpenNoticeTime() != 0;
    }

    public int getCourseSkuId() {
        // The long sku id is narrowed to int here, and every caller gets this int form.
        return classListBean == null ? -1 : (int) classListBean.getSkuId();
    }

    public int getCourseType(){
        return classListBean == null ? -1 : classListBean.getCourseType();
    }

    public String getCourseName() {
        return classListBean == null ? "" : classListBean.getClassTypeTitle();
    }

    public ClassListBean getClassListBean() {
        // Returns a fresh empty bean instead of null, so callers can chain getters without checks.
        return classListBean == null ? new ClassListBean() : classListBean;
    }

    public String getCourseNum(){
        return classListBean == null ? "" : classListBean.getClassNo();
    }

    public int getClassId(){
        return classListBean == null ? -1 : classListBean.getClassId();
    }

    public int getClassStudentId(){
        return classListBean == null ? -1 : classListBean.getClassStudentId();
    }

    /**
     * Builds the warranty line and records the warranty range as it goes. classShortInfo is
     * preferred over classListBean. When hasAllCourseStatus is 2 and the type is not 6, only the
     * restudy end is shown. Otherwise, with short info where guaType is 2 and allowGua is 1, the
     * deadline becomes the end and the text mentions an extension. With neither source it returns
     * "" and leaves the range unchanged.
     */
    public String getCourseTip() {
        if (classShortInfo != null) {
            warrantyStart = classShortInfo.getClassStartTime();
            if (classListBean.getHasAllCourseStatus() == 2
                    && classListBean.getType() != 6) {
                // With short info, the range end follows the branch taken: the class stop time
                // here and in the last branch, and the deadline in the extension branch.
                warrantyEnd = classShortInfo.getClassStopTime();
                return "重修服务期至" + DateUtils2.formatDate(classShortInfo.getClassStopTime());
            } else {
                if (classShortInfo.getGuaType() == 2 && classShortInfo.getAllowGua() == 1) {
                    warrantyEnd = classShortInfo.getDeadLine();
                    return "本期直播课至" + DateUtils2.formatDate(classShortInfo.getClassEnd()) + "结课，重修服务期如满足延期条件，至" + DateUtils2.formatDate(classShortInfo.getDeadLine());
                } else {
                    warrantyEnd = classShortInfo.getClassStopTime();
                    return "直播课至" + DateUtils2.formatDate(classShortInfo.getClassEnd()) + "结课，重修服务期至" + DateUtils2.formatDate(classShortInfo.getClassStopTime());
                }
            }
        } else if (classListBean != null) {
            // Without short info, both bounds come from the class item regardless of branch. The
            // live-course end date shown then comes from the student stop time.
            warrantyStart = classListBean.getClassStartTime();
            warrantyEnd = classListBean.getClassStopTime();
            if (classListBean.getHasAllCourseStatus() == 2
                    && classListBean.getType() != 6) {
                return "重修服务期至" + DateUtils2.formatDate(classListBean.getClassStopTime());
            } else {
                return "直播课至" + DateUtils2.formatDate(classListBean.getClassStudentStopTime())
                        + "结课，重修服务期至" + DateUtils2.formatDate(classListBean.getClassStopTime());
            }
        }
        return "";
    }

    public long getWarrantyStart() {
        return warrantyStart;
    }

    public long getWarrantyEnd() {
        return warrantyEnd;
    }

    /**
     * Marks the notice step as done, then re-runs showDialogRule in case the service status
     * arrived first and was waiting on this flag.
     */
    public void resetNoticeState(){
        isNoticeFinish = true;
        showDialogRule();
    }

    /**
     * The forum jump needs both responses present: classForum must be 1 on the short info and
     * isShow must be 1 on the forum info.
     */
    public boolean ableJumpDY() {
        return classBBSInfoBean != null && classShortInfo != null
                && classShortInfo.getClassForum() == 1
                && classBBSInfoBean.getIsShow() == 1;
    }

    /**
     * Asks the filter helper to refresh its data, then re-evaluates the intercept dialog on
     * success. No data and no network leave the screen as it was.
     */
    public void getRollFillByNet(){
        ClassListFiltHelper.getInstance().getRollFillByNet(new DataCallBack() {
            @Override
            public void successCallBack(Object o, int oldVersion, boolean hasNewVersion) {
                handleFiltDialog();
            }

            @Override
            public void noDataCallBack(int oldVersion, boolean hasNewVersion) {

            }

            @Override
            public void noNetCallBack(int oldVersion, boolean hasNewVersion) {

            }
        }, new LoadingCallBack() {
            @Override
            public void showShareLoading() {
                if (iView != null) {
                    iView.showShareLoading();
                }
            }

            @Override
            public void hideShareLoading() {
                if (iView != null) {
                    iView.hideShareLoading();
                }
            }

            @Override
            public void onShareSubscribe(Disposable disposable) {

            }
        });
    }

    /**
     * Returns true when the screen should stay intercepted. A missing filtStatusBean counts as
     * intercepted without telling the view. Otherwise the helper computes the intercept type from
     * this student's filter fields, the view is given that type even when it is 0, and any
     * non-zero type returns true.
     */
    public boolean handleFiltDialog() {
        if(filtStatusBean != null){
            int interceptType = ClassListFiltHelper.getInstance().isNeedIntercept(getClassStudentId(),
                    filtStatusBean.getClassOpenNoticeStatus(),
                    filtStatusBean.getAgreementStatus(),
                    filtStatusBean.getAgreementType(),
                    filtStatusBean.getInsuranceId(),
                    filtStatusBean.getSignStatus());
            if(iView != null) {
                iView.handleFirstDialog(interceptType);
            }
            return interceptType != 0;
        }
        return true;
    }

    /**
     * Rebuilds the agreement rows from filtStatusBean and classShortInfo, whichever has arrived.
     * It is called after either response, so the rows fill in as the data lands. Row kinds: 1
     * service guarantee, 2 course agreement, 3 scholarship, 4 opening agreement, 5 employment, 6
     * insurance.
     */
    private void showTcp() {
        tcpBeans = new ArrayList<>();
        if(filtStatusBean != null){
            // The insurance branch takes precedence. With insuranceId > 0 only the insurance row
            // is added. With insuranceId <= 0 and agreementType 0, no agreement row is added at
            // all.
            if(filtStatusBean.getInsuranceId() > 0 || filtStatusBean.getAgreementType() ==0){
                //保险服务协议
                if(filtStatusBean.getInsuranceId() > 0){
                    TcpBean tcp = filtStatusBean.getSignStatus() == 1 ?
                            new TcpBean("《服务保障协议》","","已签署", 6) :
                            new TcpBean("《服务保障协议》","","", 6);
                    tcpBeans.add(tcp);
                }
            }else{
                //保障服务协议或者课程协议
                if (filtStatusBean.getAgreementType() == 1) {
                    // Agreement status 3 labels the row expired, status 2 labels it signed, and
                    // any other value leaves the label empty. The course-agreement case below uses
                    // the same mapping.
                    TcpBean tcp = filtStatusBean.getAgreementStatus() == 3 ?
                            new TcpBean("《服务保障协议》","","已失效",1) :
                            (filtStatusBean.getAgreementStatus() == 2 ?
                                    new TcpBean("《服务保障协议》","","已签署",1) :
                                    new TcpBean("《服务保障协议》","","",1));
                    tcpBeans.add(tcp);
                } else if (filtStatusBean.getAgreementType() == 2) {
                    TcpBean tcp = filtStatusBean.getAgreementStatus() == 3 ?
                            new TcpBean("《课程协议》","","已失效",2) :
                            (filtStatusBean.getAgreementStatus() == 2 ?
                                    new TcpBean("《课程协议》","","已签署",2) :
                                    new TcpBean("《课程协议》","","",2));
                    tcpBeans.add(tcp);
                }
            }

        }

        if(classShortInfo != null){
            if(classShortInfo.getBurse() == 1){
                TcpBean tcp = new TcpBean("星桥奖学金","","",3);
                tcpBeans.add(tcp);
            }
        }
        if(filtStatusBean != null && filtStatusBean.getClassOpenNoticeTime() !=0 ){
            // The label carries the signing date, formatted from the open-notice time as
            // yyyy.MM.dd.
            TcpBean tcp = new TcpBean("课程开课协议","","签署时间"+ DateUtils2.format(filtStatusBean.getClassOpenNoticeTime(),"yyyy.MM.dd"),4);
            tcpBeans.add(tcp);
        }

        if(classShortInfo != null && classShortInfo.getEmploymentAgreementTemplateId() !=0 ){
            TcpBean tcp = new TcpBean("就业协议","","",5);
            tcpBeans.add(tcp);
        }
        // The list is rebuilt either way; the view is refreshed only when the frame helper enables
        // agreements.
        if(AiClassFrameHelper.getInstance().isShowAgreement()){
            if(iView != null){
                iView.resetTitleTip();
                iView.resetTcp();
            }
        }
    }

    /**
     * Does nothing while filtStatusBean is null. Otherwise the loading indicator shown here is
     * hidden on success, exception and error, and only success opens the insurance page.
     */
    public void getNewInsurance() {
        if(filtStatusBean != null){
            if(iView != null) {
                iView.showShareLoading();
            }
            iModel.getNewInsurance(filtStatusBean.getInsuranceId(), new MVPModelCallbacks<InsuranceBean>() {
                @Override
                public void onSuccess(InsuranceBean insuranceBean) {
                    if(iView != null){
                        iView.hideShareLoading();
                        iView.jumpInsurance(insuranceBean);
                    }
                }

                @Override
                public void onException(BaseModel baseModel) {
                    if(iView != null){
                        iView.hideShareLoading();
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if(iView != null){
                        iView.hideShareLoading();
                    }
                }
            });
        }
    }


    /**
     * isShowDialog controls two things: whether the intercept dialog is evaluated on success, and
     * whether a loading callback is passed at all (null when false). The agreement rows are
     * rebuilt in both cases.
     */
    public void getFiltStatusByNet(final boolean isShowDialog) {
        ClassListFiltHelper.getInstance().getFiltStatusByNet(getClassStudentId(),
                new DataCallBack<FiltStatusBean>() {
                    @Override
                    public void successCallBack(FiltStatusBean filtStatusBean, int oldVersion, boolean hasNewVersion) {
                        CourseHomePresenter.this.filtStatusBean = filtStatusBean;
                        if(isShowDialog) {
                            handleFiltDialog();
                        }
                        showTcp();
                    }

                    @Override
                    public void noDataCallBack(int i, boolean b) {

                    }

                    @Override
                    public void noNetCallBack(int i, boolean b) {

                    }
                }, isShowDialog ? new LoadingCallBack() {
                    @Override
                    public void showShareLoading() {
                        if (iView != null) {
                            iView.showShareLoading();
                        }
                    }

                    @Override
                    public void hideShareLoading() {
                        if (iView != null) {
                            iView.hideShareLoading();
                        }
                    }

                    @Override
                    public void onShareSubscribe(Disposable disposable) {

                    }
                } : null);
    }

    //论坛数据
    public void getClassBBSInfo() {
        // The user id, narrowed to int, goes in as the second argument of getClassBBS, with 0 as
        // the third.
        int time = (int) UserInfoHelper.getUserId();
        iModel.getClassBBS(getClassListBean().getClassId(), time,0, new MVPModelCallbacks<ClassBBSInfoBean>() {
            @Override
            public void onSuccess(ClassBBSInfoBean classBBSInfoBean) {
                CourseHomePresenter.this.classBBSInfoBean = classBBSInfoBean;
            }

            @Override
            public void onException(BaseModel baseModel) {
                // State -2 clears the stored forum info, so ableJumpDY turns false. Other
                // exceptions and errors keep the previous value.
                if(baseModel.getState() == -2){
                    CourseHomePresenter.this.classBBSInfoBean = null;
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    /**
     * Ignores a tag already present, so repeated completions of the same step do not duplicate it.
     */
    public void setDialogTag(String tag){
        if(!dialogOrder.contains(tag)){
            dialogOrder.add(tag);
        }
    }

    public void removeDialogTag(String tag){
        dialogOrder.remove(tag);
    }

    /**
     * Runs the notice step once. When a notice comes back, the view shows it and no tag is added
     * here. On null, exception or error, the step is closed with resetNoticeState and the "notice"
     * tag. In every outcome, and on every later call, the view moves on to the other dialog data.
     */
    public void getMsgByNet(){
        if(!msgFinish){
            int skuId = (int) getClassListBean().getSkuId();
            int classTypeId = getClassListBean().getClassTypeId();
            int classId = getClassListBean().getClassId();
            int time = (int) UserInfoHelper.getUserId();

            iModel.getNewNotice(skuId, classTypeId, classId, time, new MVPModelCallbacks<NoticeBean>() {
                @Override
                public void onSuccess(NoticeBean noticeBean) {
                    if(iView != null){
                        if(noticeBean != null){
                            iView.showNewNoticeDialog(noticeBean);
                        }else{
                            resetNoticeState();
                            setDialogTag("notice");
                        }
                        iView.getOtherDialogData();
                    }
                    // Set even when the view is already gone, so the request is not repeated after
                    // a late response.
                    msgFinish = true;
                }

                @Override
                public void onException(BaseModel baseModel) {
                    if(iView != null){
                        resetNoticeState();
                        setDialogTag("notice");
                        iView.getOtherDialogData();
                    }
                    msgFinish = true;
                }

                @Override
                public void onError(Throwable throwable) {
                    if(iView != null){
                        resetNoticeState();
                        setDialogTag("notice");
                        iView.getOtherDialogData();
                    }
                    msgFinish = true;
                }
            });
        }else{
            if(iView != null) {
                iView.getOtherDialogData();
            }
        }
    }

    public void saveNotice(int noticeId,int noticeType,int skuId) {
        // The second argument is fixed at 1. The result is ignored in all three outcomes.
        iModel.saveNotice(noticeId, 1, noticeType, skuId, new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onException(BaseModel baseModel) {

            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    public MockExamBean getMockExamBean() {
        return mockExamBean;
    }

    public TeacherDialogueBean getTeacherDialogueBean() {
        return teacherDialogueBean;
    }

    //是否有多种模考
    public boolean isMockMore() {
        return isMockMore;
    }

    /**
     * Toggles the subscription of the stored teacher dialogue, which must be non-null. Sent status
     * 0 means subscribe and 1 means cancel. Example: status 0 with count 5 sends 0; on success the
     * count becomes 6 and the status 1. Status 1 with count 6 sends 1; on success the count
     * becomes 5 and the status 0.
     */
    public void changeSubNum() {
        if(iView != null){
            iView.showShareLoading();
        }
        int subStatus = getTeacherDialogueBean().getSubscribeStatus() == 0 ? 0 : 1;
        iModel.saveUserSubscribe(getTeacherDialogueBean().getId(), subStatus, (int) UserInfoHelper.getUserId(), new MVPModelCallbacks<String>() {
            // The toast prefix is fixed when the callback is created, matching the status that was
            // sent.
            String tmp = subStatus == 0 ? "预约" : "取消预约";

            @Override
            public void onSuccess(String aBoolean) {
                if(iView != null){
                    iView.hideShareLoading();
                    int subNum = getTeacherDialogueBean().getSubscribCount() + (subStatus == 0 ? 1 : -1);
                    getTeacherDialogueBean().setSubscribCount(subNum);
                    int status = (subStatus == 0 ? 1 : 0);
                    getTeacherDialogueBean().setSubscribeStatus(status);
                    iView.resetSub();
                    ToastHelper.show(tmp + "成功");
                }
            }

            @Override
            public void onException(BaseModel baseModel) {
                if(iView != null){
                    iView.hideShareLoading();
                    ToastHelper.show(tmp + "失败");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if(iView != null){
                    iView.hideShareLoading();
                    ToastHelper.show(tmp + "失败");
                }
            }
        });
    }

    /**
     * Stores a non-null dialogue, refreshes its block, then fetches its PDF row (type 6). A null
     * response leaves everything unchanged. Failures are ignored.
     */
    public void getFamousDialogue(){
        iModel.getFamousDialogue(getClassListBean().getClassId(), (int) getClassListBean().getSkuId(), (int) UserInfoHelper.getUserId(), new MVPModelCallbacks<TeacherDialogueBean>() {
            @Override
            public void onSuccess(TeacherDialogueBean teacherDialogueBean) {
                if(iView == null){
                    return;
                }

                if (teacherDialogueBean != null) {
                    CourseHomePresenter.this.teacherDialogueBean = teacherDialogueBean;
                    if(iView != null) {
                        iView.resetTeacherDialogue();
                    }
                    initCourseware(6);
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onException(BaseModel baseModel) {

            }
        });
    }

    /**
     * On success, records are first attached to the exams, and then the first exam of the list
     * becomes mockExamBean. An empty list clears both mock fields. The view is refreshed in both
     * cases, and the PDF row (type 2) is fetched only when an exam is present.
     */
    public void getMock(){
        iModel.getMockList(getClassListBean().getClassId(), getClassListBean().getSkuId(), (int) UserInfoHelper.getUserId(), new MVPModelCallbacks<MockExamPackBean>() {
            @Override
            public void onSuccess(MockExamPackBean mockExamPackBean) {
                if(iView == null){
                    return;
                }

                if(CollectionUtils.isNotEmpty(mockExamPackBean.getClassMockExams())){
                    convertMockData(mockExamPackBean);
                    mockExamBean = mockExamPackBean.getClassMockExams().get(0);
                    isMockMore = mockExamPackBean.getClassMockExams().size() > 1;
                }else{
                    mockExamBean = null;
                    isMockMore = false;
                }

                if(iView != null) {
                    iView.resetMock();
                }
                if (mockExamBean != null) {
                    initCourseware(2);
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onException(BaseModel baseModel) {

            }
        });
    }

    /**
     * Only types 2 and 6 have a stored row. Any other type gives null.
     */
    public TextDownBean getTextDownBean(int type) {
        if(type == 2){
            return textMockBean;
        }else if(type == 6){
            return textTDBean;
        }
        return null;
    }

    /**
     * Fetches the PDF row for type 2 (mock exam) or 6 (teacher dialogue), keyed by that bean's id.
     * It returns early when the matching bean is missing. Another type would send kmId 0, and the
     * counter array covers indexes 0 to 6.
     */
    public void initCourseware(final int type) {
        if((type == 2 && mockExamBean == null ) || (type == 6 && teacherDialogueBean == null)){
            return;
        }

        int kmId = 0;
        if(type == 2){
            kmId = mockExamBean.getId();
        }else if(type == 6){
            kmId = teacherDialogueBean.getId();
        }
        // Each call bumps the counter for its type and keeps its own value. A response applies
        // only if no newer call for that type started. Example: call A gets 1 and call B gets 2;
        // if A answers after B, the counter is 2, not 1, so A is ignored.
        final int read = ++coursewareReads[type];
        iModel.getTextDownBean(getClassListBean().getClassId(), kmId, type, new MVPModelCallbacks<TextDownBean>() {
            @Override
            public void onSuccess(TextDownBean textDownBean) {
                if(read != coursewareReads[type]) {
                    return;
                }
                // A null row on success keeps the previous row. Responses after destroy are
                // ignored.
                if(iView != null && textDownBean != null) {
                    if(type == 2){
                        textMockBean = textDownBean;
                        iView.resetPdf(2);
                    }else if(type == 6){
                        textTDBean = textDownBean;
                        // Download state 1 maps to pdf state 2, and any other state maps to 1.
                        teacherDialogueBean.setStatePdf(textTDBean.getDownState() == 1 ? 2 : 1);
                        iView.resetPdf(6);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // no row (any more), as after a failed download: the row read before is dropped
                if(read != coursewareReads[type]) {
                    return;
                }
                // A current error clears only the row of its own type.
                if(type == 2){
                    textMockBean = null;
                }else if(type == 6){
                    textTDBean = null;
                }
            }

            // Exceptions leave the stored row as it is.
            @Override
            public void onException(BaseModel baseModel) {

            }
        });
    }

    //考试倒计时优先级：正在考试>正在上课>未开考>最后一场
    private MockExamBean getRightMockExam(List<MockExamBean> mockExamBeans){
        // Picks one exam in priority order: one whose exam window contains server time; else the
        // running class with the earliest start; else the first exam, by start time, that has not
        // started; else the one that starts last. Example: server time 100, exams starting 50
        // (ends 60) and 80 (ends 90): none running, none upcoming, so the one starting at 80 is
        // returned.
        long serverTime = TimeUtils2.getServerTime();

        for(MockExamBean mockExamBean : mockExamBeans){//正在考试
            if(serverTime >= mockExamBean.getExamStartTime() && serverTime <= mockExamBean.getExamEndTime()){
                return mockExamBean;
            }
        }

        List<MockExamBean> classMockTemps = new ArrayList<>();
        for(MockExamBean mockExamBean : mockExamBeans){//正在上课
            // Entries without a class date, start text or end text cannot form a class window and
            // are skipped.
            if(mockExamBean.getClassDate() == 0
                    || !CollectionUtils.isNotEmptyText(mockExamBean.getClassStartTime())
                    || ! CollectionUtils.isNotEmptyText(mockExamBean.getClassEndTime())){
                continue;
            }
            if(serverTime >= DateUtils2.combineDateAndTime(mockExamBean.getClassDate(),mockExamBean.getClassStartTime())
                    && serverTime <= DateUtils2.combineDateAndTime(mockExamBean.getClassDate(), mockExamBean.getClassEndTime())){
                classMockTemps.add(mockExamBean);
            }
        }
        if(CollectionUtils.isNotEmpty(classMockTemps)){
            // Orders the running classes by combined date and start time, so index 0 is the
            // earliest one.
            Collections.sort(classMockTemps, new Comparator<MockExamBean>() {
                @Override
                public int compare(MockExamBean o1, MockExamBean o2) {
                    if(DateUtils2.combineDateAndTime(o1.getClassDate(), o1.getClassStartTime()) == DateUtils2.combineDateAndTime(o2.getClassDate(), o2.getClassStartTime())){
                        return 1;
                    }
                    return new Long(DateUtils2.combineDateAndTime(o1.getClassDate(), o1.getClassStartTime())).compareTo(DateUtils2.combineDateAndTime(o2.getClassDate(), o2.getClassStartTime()));
                }
            });

            return classMockTemps.get(0);
        }

        // This sorts the caller's list in place by exam start time, so the list passed in is
        // reordered.
        Collections.sort(mockExamBeans, new Comparator<MockExamBean>() {
            @Override
            public int compare(MockExamBean o1, MockExamBean o2) {
                if(o1.getExamStartTime() == o2.getExamStartTime()){
                    return 1;
                }
                return new Long(o1.getExamStartTime()).compareTo(o2.getExamStartTime());
            }
        });

        for(MockExamBean mockExamBean : mockExamBeans){//未开考(按时间顺序)
            if(serverTime < mockExamBean.getExamStartTime()){
                return mockExamBean;
            }
        }
        // The last element after sorting is the exam with the latest start time. An empty input
        // returns null.
        if(CollectionUtils.isNotEmpty(mockExamBeans)){
            return mockExamBeans.get(mockExamBeans.size() - 1);
        }

        return null;
    }

    /**
     * Indexes records by mock id, then attaches the record whose id matches each exam. When two
     * records share an id, the later one wins because put overwrites. If either list is empty,
     * nothing is attached.
     */
    private void convertMockData(MockExamPackBean mockExamPackBean){
        if(mockExamPackBean == null || !CollectionUtils.isNotEmpty(mockExamPackBean.getClassMockExams())
                || !CollectionUtils.isNotEmpty(mockExamPackBean.getClassMockExamRecord())){
            return;
        }

        SparseArray<MockExamRecordBean> mockExamRecordBeanSparseArray = new SparseArray<>();
        for(MockExamRecordBean mockExamRecordBean : mockExamPackBean.getClassMockExamRecord()){
            mockExamRecordBeanSparseArray.put(mockExamRecordBean.getMockId(), mockExamRecordBean);
        }

        for(int ii = 0; ii < mockExamPackBean.getClassMockExams().size(); ii++){
            MockExamBean mockExamBean = mockExamPackBean.getClassMockExams().get(ii);
            if(mockExamRecordBeanSparseArray.get(mockExamBean.getId()) != null){
                mockExamBean.setClassMockExamRecordBean(mockExamRecordBeanSparseArray.get(mockExamBean.getId()));
            }
        }

    }

    /**
     * On success with a live view, stores the status, runs the dialog rule, rebuilds the services
     * from it and refreshes the view. Failure keeps the default services. A non-zero classType
     * cached earlier is not recomputed from the new list.
     */
    public void getMyServiceByNet() {
        iModel.getClassServiceAndStatus(UserInfoHelper.getStudentId(), getClassListBean().getClassId(), getClassListBean().getClassStudentId(), getClassListBean().getSkuId(),
                new MVPModelCallbacks<ClassServiceAndStatusBean>() {
                    @Override
                    public void onSuccess(ClassServiceAndStatusBean classServiceAndStatusBean) {
                        if(iView != null){
                            mServiceAndStatusBean = classServiceAndStatusBean;
                            showDialogRule();
                            myServices = MyServiceUtilsNew.getServicesFromApi(mServiceAndStatusBean, getClassListBean());
                            iView.resetService();
                        }
                    }

                    @Override
                    public void onException(BaseModel baseModel) {
                        if(iView != null){

                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if(iView != null){

                        }
                    }
                });
    }

    /**
     * Shows each service-status dialog at most once per status. A status of 1, 3 or (for restudy)
     * 4 shows its dialog only when the status stored by CourseTrackHelper for that record id
     * differs, and the new status is stored before the view is called. Example: switch class
     * status 1, stored 0: the dialog shows and 1 is stored; the next run sees 1 and skips it.
     */
    private void showDialogRule() {
        if(isNoticeFinish && mServiceAndStatusBean != null){
            final int switchClassId = mServiceAndStatusBean.getClassStudentChangeId();
            final int dropoutId = mServiceAndStatusBean.getClassDropOutId();
            final int restudyId = mServiceAndStatusBean.getClassRebuildId();

            //转班
            if(mServiceAndStatusBean.getClassStudentChangeStatus() == 1 && CourseTrackHelper.getSwitchClassStatus(switchClassId) != 1){
                CourseTrackHelper.setSwitchClassStatus(switchClassId, 1);
                if(iView != null) {
                    iView.showSwitchClassDialog();
                }
            }else if(mServiceAndStatusBean.getClassStudentChangeStatus() == 3 && CourseTrackHelper.getSwitchClassStatus(switchClassId) != 3){
                CourseTrackHelper.setSwitchClassStatus(switchClassId, 3);
                if(iView != null) {
                    iView.showSwitchClassFailDialog();
                }
            }

            //退学申请
            if(mServiceAndStatusBean.getClassDropOutStatus() == 1 && CourseTrackHelper.getDropoutStatus(dropoutId) != 1){
                CourseTrackHelper.setDropoutStatus(dropoutId, 1);
                if(iView != null) {
                    iView.showDropoutDialog();
                }
            }else if(mServiceAndStatusBean.getClassDropOutStatus() == 3 && CourseTrackHelper.getDropoutStatus(dropoutId) != 3){
                CourseTrackHelper.setDropoutStatus(dropoutId, 3);
                if(iView != null) {
                    iView.showDropoutFailDialog();
                }
            }

            //重修
            if(mServiceAndStatusBean.getClassRebuildStatus() == 1 && CourseTrackHelper.getRestudyStatus(restudyId) != 1 && CourseTrackHelper.getClassRestudyFlag(getClassId()) == 0){
                CourseTrackHelper.setRestudyStatus(restudyId, 1);
                if(iView != null) {
                    iView.showRestudyDialog();
                }
            }else if(mServiceAndStatusBean.getClassRebuildStatus() == 3 && CourseTrackHelper.getRestudyStatus(restudyId) != 3){
                CourseTrackHelper.setRestudyStatus(restudyId, 3);
                if(iView != null) {
                    iView.showRestudyFailDialog();
                }
            }else if(mServiceAndStatusBean.getClassRebuildStatus() == 4 && CourseTrackHelper.getRestudyStatus(restudyId) != 4){
                CourseTrackHelper.setRestudyStatus(restudyId, 4);
                if(iView != null) {
                    iView.showRestudyToPayDialog();
                }
            }
        }
    }

    public ClassServiceAndStatusBean getServiceApiBean(){
        // Returns an empty bean while the status has not arrived, so callers need no null check.
        return mServiceAndStatusBean == null ? new ClassServiceAndStatusBean() : mServiceAndStatusBean;
    }

    public ClassShortInfo getClassShortInfo() {
        return classShortInfo;
    }

    private void setClassShortInfo(ClassShortInfo classShortInfo) {
        this.classShortInfo = classShortInfo;
    }

    /**
     * Stores the short info and rebuilds the agreement rows. Failures keep the earlier values.
     */
    public void getClassDateInfo() {
        iModel.getClassShortInfo((int) UserInfoHelper.getUserId(), UserInfoHelper.getStudentId(), getClassListBean().getClassStudentId(), new MVPModelCallbacks<ClassShortInfo>() {
            @Override
            public void onSuccess(ClassShortInfo classShortInfo) {
                setClassShortInfo(classShortInfo);
                showTcp();
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onException(BaseModel baseModel) {

            }
        });
    }

    public List<TcpBean> getTcpBeans() {
        return tcpBeans;
    }

    public void getAdByNet() {
        // The last argument is 2 for VIP users and 1 otherwise.
        ReuseCoreApi.getBanner(AppTypeHelper2.getAppType(), getCourseSkuId(), AiClassFrameHelper.getInstance().getCourseHomeAdPosition(),
                UserInfoHelper.isVipUser() ? 2 : 1, new AdCallBack() {
            @Override
            public void successAdCallBack(long l, List<BannerEntity> list) {
                if(iView == null){
                    return;
                }

                // Each banner is stamped with this course's sku before it is stored. An empty list
                // leaves the previous banners in place.
                if(CollectionUtils.isNotEmpty(list)){
                    for(BannerEntity bannerEntity : list){
                        bannerEntity.setSku(getCourseSkuId());
                    }
                    setBannerEntities(list);
                    iView.resetBanner();
                }
            }

            @Override
            public void noDataAdCallBack(long l) {

            }

            @Override
            public void noNetAdCallBack(long l) {

            }
        });
    }

    public List<BannerEntity> getBannerEntities() {
        return bannerEntities;
    }

    public void setBannerEntities(List<BannerEntity> bannerEntities) {
        this.bannerEntities = bannerEntities;
    }

    public void closeClass() {
        // Toasts are shown whether or not the view is still attached. Only success closes the
        // screen.
        iModel.closeClass(getClassListBean().getClassStudentId(), (int) UserInfoHelper.getUserId(), UserInfoHelper.getStudentId(),
                getClassListBean().getClassTypeId(), new MVPModelCallbacks<String>() {
                    @Override
                    public void onSuccess(String s) {
                        ToastHelper.show("班级已关闭");
                        if(iView != null){
                            iView.finishActivity();
                        }
                    }

                    @Override
                    public void onException(BaseModel baseModel) {
                        ToastHelper.show("关闭班级失败");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastHelper.show("关闭班级失败");
                    }
                });
    }

    /**
     * After this, every callback that checks iView skips its view work. Callbacks that only set
     * fields or toasts still run.
     */
    public void destroy() {
        iView = null;
        iModel.destroy();
    }


    /**
     * Any failure or missing result marks both privilege tags as done, so the evaluate dialog gate
     * in ableShowDialog can still pass.
     */
    public void getProUpParam() {//判断提优弹窗
        PayOrderApi.getProUpParam(new MVPModelCallbacks<ProUpParamBean>() {
            @Override
            public void onSuccess(ProUpParamBean proUpParamBean) {

                if (iView != null && proUpParamBean != null) {
                    CourseHomePresenter.this.proUpParamBean = proUpParamBean;
                    judgeWxDialog();
                } else {
                    noNeedWxDialogByNet = true;
                    setDialogTag("privilege_un");
                    setDialogTag("privilege_ed");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                setDialogTag("privilege_un");
                setDialogTag("privilege_ed");
            }

            @Override
            public void onException(BaseModel baseModel) {
                setDialogTag("privilege_un");
                setDialogTag("privilege_ed");
            }
        });
    }

    public boolean isNoNeedWxDialogByNet() {
        return noNeedWxDialogByNet;
    }

    public ProUpParamBean getProUpParamBean() {
        return proUpParamBean;
    }

    /**
     * Decides the account dialog from two string flags. A non-empty openProPu marks the account
     * bound: "1" shows the bind dialog and sets the special-exit flag, and any other value shows
     * the switch icon and closes both privilege tags. A non-empty noOpenProPu of "1" shows the
     * unbind dialog and leaves the tags open, so evaluate waits. When both are empty, nothing
     * changes and the tags stay open.
     */
    private void judgeWxDialog() {
        if(iView == null || proUpParamBean == null){
            setDialogTag("privilege_un");
            setDialogTag("privilege_ed");
            return;
        }

        if (CollectionUtils.isNotEmptyText(proUpParamBean.getOpenProPu())) {
            if (proUpParamBean.getOpenProPu().equals("1")) {
                iView.showWxBindDialog();
                AiClassFrameHelper.getInstance().setHasSepecialExit(true);
            } else {
                iView.showSwitchClassIcon();
                setDialogTag("privilege_un");
                setDialogTag("privilege_ed");
            }

            // Also true when the flag was set on an earlier run, so the entrance can appear
            // without the bind dialog showing now.
            if(AiClassFrameHelper.getInstance().isHasSepecialExit()){
                iView.showWxBindEntrance();
            }
            noNeedWxDialogByNet = true;
            wxHasBind = true;
        } else if (CollectionUtils.isNotEmptyText(proUpParamBean.getNoOpenProPu())) {
            if (proUpParamBean.getNoOpenProPu().equals("1")) {
                iView.showWxUnbindDialog();
                noNeedWxDialogByNet = false;
            } else {
                iView.showWxBindEntrance();
                noNeedWxDialogByNet = true;
                setDialogTag("privilege_un");
                setDialogTag("privilege_ed");
            }
            wxHasBind = false;
        }
    }

    /**
     * True only when upgrade params exist with a non-empty openProPu, the same condition as the
     * bound branch of judgeWxDialog.
     */
    public boolean judgeSwitchTip() {
        return proUpParamBean != null && CollectionUtils.isNotEmptyText(proUpParamBean.getOpenProPu());
    }

    public boolean isWxHasBind() {
        return wxHasBind;
    }

    /**
     * Privilege dialogs need the notice step done, and evaluate needs the notice step and both
     * privilege steps; every other tag is allowed. Example: dialogOrder ["notice"] allows
     * privilege_un but not evaluate.
     */
    public boolean ableShowDialog(String tag) {
        switch (tag) {
            case "privilege_un":
            case "privilege_ed":
                return dialogOrder.contains("notice");
            case "evaluate":
                return dialogOrder.contains("notice") && dialogOrder.contains("privilege_un") && dialogOrder.contains("privilege_ed");
        }
        return true;
    }

    /**
     * The flag is set only when the response returns, so a call made while a request is pending
     * sends another request. Once set, later calls do nothing.
     */
    public void getServiceFeedback() {
        if(!feedFinish){
            PayOrderApi.getServiceFeedback(new MVPModelCallbacks<FeedbackBean>() {
                @Override
                public void onSuccess(FeedbackBean feedbackBean) {
                    if(iView != null && feedbackBean != null){
                        iView.showServiceFeedbackDialog(feedbackBean);
                    }
                    feedFinish = true;
                }

                @Override
                public void onException(BaseModel baseModel) {
                    feedFinish = true;
                }

                @Override
                public void onError(Throwable throwable) {
                    feedFinish = true;
                }
            });
        }
    }

    /**
     * Uses the copy texts already held by ReuseCoreApi when that list is non-empty. Otherwise it
     * fetches them behind a loading indicator. Error and exception show the dialog with null, and
     * this method does not store the fetched list itself.
     */
    public void getExamQuery() {
        if (CollectionUtils.isNotEmpty(ReuseCoreApi.livePlayRedCopywritings)) {
            if (iView != null) {
                iView.showLivingRedDialog(ReuseCoreApi.livePlayRedCopywritings);
            }
        } else {
            if (iView != null) {
                iView.showShareLoading();
            }
            ReuseCoreApi.getExamQuery(new MVPModelCallbacks<ArrayList<String>>() {
                @Override
                public void onSuccess(ArrayList<String> livePlayRedCopywritings) {
                    if (iView != null) {
                        iView.hideShareLoading();
                        iView.showLivingRedDialog(livePlayRedCopywritings);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if (iView != null) {
                        iView.hideShareLoading();
                        iView.showLivingRedDialog(null);
                    }
                }

                @Override
                public void onException(BaseModel baseModel) {
                    if (iView != null) {
                        iView.hideShareLoading();
                        iView.showLivingRedDialog(null);
                    }
                }
            });
        }
    }
}
