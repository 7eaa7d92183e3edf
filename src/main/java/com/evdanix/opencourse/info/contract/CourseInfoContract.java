/*
 * Declares the view and model halves of the course detail screen. The presenter calls the model,
 * receives results through DataCallBack and drives the view. Booking and copywriting requests are
 * wrapped in showShareLoading and hideShareLoading, and the detail load pairs showLoading with
 * showCourseInfo or showLoadFailed.
 */
package com.evdanix.opencourse.info.contract;

import com.evdanix.opencourse.info.model.OpenCourseInfoEntity;
import com.evdanix.tool_core.callback.DataCallBack;
import com.evdanix.tool_core.entity.OpenClassesEntity;

import java.util.ArrayList;

public interface CourseInfoContract {

    /**
     * 视图
     */
    public interface CourseInfoView {
        void showLoading();

        void showShareLoading();

        void hideShareLoading();

        void showCourseInfo(OpenCourseInfoEntity infoEntity);

        void showOpenClass(OpenClassesEntity openClassesEntity);

        void showRedCopywritings(ArrayList<String> list);

        void updateSubscribe(int num, int recomendState, int state);

        void showLoadFailed();
    }

    /**
     * 模型
     */
    public interface CourseInfoModel {
        void getOpenCourseInfoByNet(long serial, long userId, DataCallBack listener);

        void changeOpenClassNum(long classId, int i, DataCallBack callBack);
    }
}
