/*
 * Fetches course details and sends booking changes through the CourseInfoApi service, turning each
 * reactive response into DataCallBack calls. Both methods build a BaseObserver, wrap the request
 * with RxSchedulers.compose() and subscribe it. Success goes to successCallBack with index 0 and
 * false. Both a server exception model and a transport error go to noNetCallBack, so
 * noDataCallBack is never raised here.
 */
package com.evdanix.opencourse.info.model;

import com.evdanix.user.UserInfoHelper;
import com.evdanix.opencourse.info.contract.CourseInfoApi;
import com.evdanix.opencourse.info.contract.CourseInfoContract;
import com.evdanix.tool_core.callback.DataCallBack;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

/**
 * 公开课详情页面 模型
 */
public class OpenCourseDetailModel implements CourseInfoContract.CourseInfoModel {

    @Override
    public void getOpenCourseInfoByNet(long serial, long userId, final DataCallBack listener) {
        // A null listener is allowed: the request still runs and its outcome is simply dropped.
        BaseObserver observer = new BaseObserver<OpenCourseInfoEntity>() {

            @Override
            protected void onSuccess(OpenCourseInfoEntity result) {
                if (listener != null) {
                    listener.successCallBack(result, 0, false);

                }
            }

            @Override
            protected void onException(BaseModel baseModel) {
                // super runs first, so the base observer's own handling still happens before the
                // caller is told.
                super.onException(baseModel);
                if (listener != null) {
                    listener.noNetCallBack(0, false);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (listener != null) {
                    listener.noNetCallBack(0, false);
                }
            }
        };
        CourseInfoApi api = ServiceGenerator.getService(CourseInfoApi.class);
        api.getOpenCourseInfo(serial, userId)
                .compose(RxSchedulers.compose())
                .subscribe(observer);
    }

    @Override
    public void changeOpenClassNum(long classId, int subscribeType, final DataCallBack callBack) {
        BaseObserver observer = new BaseObserver<String>() {

            @Override
            protected void onSuccess(String result) {
                if (callBack != null) {
                    callBack.successCallBack(result, 0, false);

                }
            }

            @Override
            protected void onException(BaseModel baseModel) {
                super.onException(baseModel);
                if (callBack != null) {
                    callBack.noNetCallBack(0, false);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callBack != null) {
                    callBack.noNetCallBack(0, false);
                }
            }
        };
        CourseInfoApi api = ServiceGenerator.getService(CourseInfoApi.class);
        // Unlike the detail load, the user id comes from UserInfoHelper at call time rather than
        // from a parameter. The server reply is delivered as a raw String for the presenter to
        // parse.
        api.subscribeOpenClass(classId, subscribeType, UserInfoHelper.getUserId())
                .compose(RxSchedulers.compose())
                .subscribe(observer);
    }
}
