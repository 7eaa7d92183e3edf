/*
 * Connects the roll-card screen to its data. It loads the saved job intention and the school info
 * for display, and it saves edited school info through RollCardModelImpl. The presenter registers
 * itself as the model's DataCallBack, so a save ends in successCallBack or noNetCallBack. Each of
 * these calls view.onSaveResult, with an empty string for success or a message for failure. Load
 * failures show nothing and leave the form as it was.
 */
package com.evdanix.ai_class.ui_new.rollcard.presenter;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.api.ClassApi;
import com.evdanix.ai_class.api.PayOrderApi;
import com.evdanix.ai_class.frame.ResumeJobIntensionBean;
import com.evdanix.ai_class.frame.RollCardInfoEntity;
import com.evdanix.ai_class.ui_new.rollcard.contract.RollCardContract;
import com.evdanix.ai_class.ui_new.rollcard.model.RollCardModelImpl;
import com.evdanix.user.UserInfoHelper;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.evdanix.tool_core.callback.DataCallBack;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.CollectionUtils;

public class RollCardPresenter implements DataCallBack {

    private RollCardContract.RollCardView view;

    private RollCardContract.RollCardModel model;

    public RollCardPresenter(RollCardContract.RollCardView view) {
        this.view = view;
        model = new RollCardModelImpl();
    }

    /**
     * Fetches resume data with the fixed second argument 2 and hands a non-null result to the
     * view; this observer adds nothing to the base failure handling.
     */
    public void loadResumeIntension() {
        ServiceGenerator.getService(ClassApi.class)
                .getMyResumeData(UserInfoHelper.getUserId(), 2)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ResumeJobIntensionBean>() {
                    @Override
                    protected void onSuccess(ResumeJobIntensionBean resumeJobIntensionBean) {
                        handleResumeIntension(resumeJobIntensionBean);
                    }

                    protected void handleResumeIntension(ResumeJobIntensionBean resumeJobIntensionBean) {
                        if (resumeJobIntensionBean != null) {
                            if (view != null) {
                                view.showResumeJobIntension(resumeJobIntensionBean);
                            }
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
    }

    /**
     * Offline, the error text goes straight to onSaveResult and no progress is shown; online, the
     * dialog goes up first and the model's callback later closes it through onSaveResult.
     */
    public void saveSchoolInfo(RollCardInfoEntity bean) {
        if (!NetworkUtils.isNetworkAvailable(ContextHelper.getContext())) {
            view.onSaveResult(ContextHelper.getContext().getString(AiClassRes.StringRes.str_duia_tc_net_error_tip));
        } else {
            view.showProgress("保存中...");

            model.saveSchoolInfo(bean,this);

        }
    }

    public void loadSchoolInfo(long userId) {
        // Shows the cached sid at once, if there is one, so a number is visible before the request
        // returns; the server's value replaces it later.
        if (CollectionUtils.isNotEmpty(UserInfoHelper.getStudentSid())) {
            view.showStudentNum(UserInfoHelper.getStudentSid());
        }

        PayOrderApi.getSchoolInfo(new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object o) {
                handleSchoolInfo((RollCardInfoEntity) o);
            }

            public void handleSchoolInfo(RollCardInfoEntity bean) {
                if (view == null) {
                    return;
                }
                if (bean == null) {
                    return;
                }

                // A non-empty sid wins; otherwise the record id is shown as the student number,
                // and the rest of the form is filled after the number.
                if (CollectionUtils.isNotEmpty(bean.getSid()))
                    view.showStudentNum(bean.getSid() + "");
                else
                    view.showStudentNum(bean.getId() + "");
                view.showSchoolInfo(bean);

            }

            @Override
            public void onException(BaseModel baseModel) {

            }

            @Override
            public void onError(Throwable throwable) {

            }
        });

    }

    /**
     * Every failed save reaches the view as the fixed text "保存失败"; type and showToast are ignored.
     */
    @Override
    public void noNetCallBack(int type, boolean showToast) {
        view.onSaveResult("保存失败");
    }

    @Override
    public void noDataCallBack(int type, boolean showToast) {

    }

    /**
     * An empty message is the success signal that onSaveResult acts on.
     */
    @Override
    public void successCallBack(Object object, int sign, boolean hasMore) {
        view.onSaveResult("");
    }
}
