/*
 * Sends the user's account-level requests to ClassApi, and builds each one the same way: the
 * service comes from ServiceGenerator, the request runs through RxSchedulers' composer, and a
 * BaseObserver receives the answer. Three fetches pass their answer straight to the caller's
 * callbacks through BaseObserver.forwardTo. The rating call discards its answer, and the mock
 * statistic passes on success only. Every call except the statistic reads the user id from
 * UserInfoHelper when it is made.
 */
package com.evdanix.ai_class.api;

import com.evdanix.ai_class.entity.FeedbackBean;
import com.evdanix.ai_class.entity.ProUpParamBean;
import com.evdanix.ai_class.frame.RollCardInfoEntity;
import com.evdanix.mock.entity.AIMockStatisticRequestEntity;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.user.UserInfoHelper;

/**
 * The logged-in user's requests of ClassApi that several screens make, each answered to the
 * caller's callbacks.
 */
public class PayOrderApi {

    /** The student's roll-card (school) information. */
    public static void getSchoolInfo(MVPModelCallbacks<RollCardInfoEntity> callbacks) {
        // The user id is read when the call is made and is not kept, so each request carries
        // UserInfoHelper's current id.
        ServiceGenerator.getService(ClassApi.class).getStudent(UserInfoHelper.getUserId())
                .compose(RxSchedulers.<BaseModel<RollCardInfoEntity>>compose())
                .subscribe(BaseObserver.forwardTo(callbacks));
    }

    /** Whether the user is offered the score-raising (privilege) dialogs. */
    public static void getProUpParam(MVPModelCallbacks<ProUpParamBean> callbacks) {
        ServiceGenerator.getService(ClassApi.class).getProUpParam(UserInfoHelper.getUserId())
                .compose(RxSchedulers.<BaseModel<ProUpParamBean>>compose())
                .subscribe(BaseObserver.forwardTo(callbacks));
    }

    /** The service feedback (complaint) the user is asked to rate. */
    public static void getServiceFeedback(MVPModelCallbacks<FeedbackBean> callbacks) {
        ServiceGenerator.getService(ClassApi.class).getServiceFeedback(UserInfoHelper.getUserId())
                .compose(RxSchedulers.<BaseModel<FeedbackBean>>compose())
                .subscribe(BaseObserver.forwardTo(callbacks));
    }

    /**
     * Rates the service feedback (record id): how well the answer was understood (evaluation), the
     * overall stars and the tags the user picked (feeling). Nothing is answered to the caller.
     */
    public static void submitEvaluation(int recordId, int evaluation, int star, String feeling) {
        // The saved flag reaches nobody, because onSuccess is empty and the method takes no
        // callbacks, so callers fire and forget.
        ServiceGenerator.getService(ClassApi.class).saveServiceEvaluate(UserInfoHelper.getUserId(), recordId, evaluation, star, feeling)
                .compose(RxSchedulers.<BaseModel<Boolean>>compose())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean saved) {
                    }
                });
    }

    /** Reports that the user entered a mock exam (activity) from a place of the app (bury position). */
    public static void postMockStatistic(AIMockStatisticRequestEntity body, final MVPModelCallbacks<String> callbacks) {
        // Unlike the other requests, this one takes the user id from the request body rather than
        // from UserInfoHelper, so the caller must fill body.userId.
        ServiceGenerator.getService(ClassApi.class).postMockStatistic(body.skuCode, body.activityUid, body.buryPosition, body.userId)
                .compose(RxSchedulers.<BaseModel<String>>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        // Callbacks may be null. Only success reaches them, since only onSuccess
                        // is overridden, so the caller never hears of a failed report.
                        if (callbacks != null) callbacks.onSuccess(result);
                    }
                });
    }
}
