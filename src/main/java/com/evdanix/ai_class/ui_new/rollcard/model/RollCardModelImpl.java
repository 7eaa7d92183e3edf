/*
 * Sends the roll-card fields to the server in one update call and turns the outcome into
 * DataCallBack calls. The request runs through RxSchedulers.compose(). The observer maps success
 * to successCallBack with the server's string, and maps both a server exception and a transport
 * error to noNetCallBack, so the caller only ever sees one of two results.
 */
package com.evdanix.ai_class.ui_new.rollcard.model;

import com.evdanix.ai_class.api.ClassApi;
import com.evdanix.ai_class.frame.RollCardInfoEntity;
import com.evdanix.ai_class.ui_new.rollcard.contract.RollCardContract;
import com.evdanix.user.UserInfoHelper;
import com.evdanix.tool_core.callback.DataCallBack;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

public class RollCardModelImpl implements RollCardContract.RollCardModel {

    @Override
    public void saveSchoolInfo(RollCardInfoEntity bean, final DataCallBack callBack) {
        ServiceGenerator.getService(ClassApi.class).updateStudentInfo(
                bean.getId(),
                bean.getSid(),
                (int) UserInfoHelper.getUserId(),
                bean.getName(),
                bean.getLevel(),
                bean.getLevelId(),
                bean.getRecommendWork()
        ).compose(RxSchedulers.compose())
        .subscribe(new BaseObserver<String>() {
            @Override
            protected void onSuccess(String s) {
                onSaveSuccess(s);
            }

            protected void onSaveSuccess(String s) {

                // The sign 0 and hasMore false are fixed; the presenter treats any successCallBack
                // as success and ignores the string.
                callBack.successCallBack(s,0,false);
            }

            @Override
            protected void onException(BaseModel baseModel) {
                super.onException(baseModel);
                // Each failure path calls the superclass first and then reports noNetCallBack,
                // which the presenter turns into one generic failure message whatever the cause.
                callBack.noNetCallBack(0,false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callBack.noNetCallBack(0,false);
            }
        });
    }
}
