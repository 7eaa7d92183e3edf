/*
 * Defines both sides of the class list screen. The model side fetches cached or remote class data,
 * message state, sale fission links and pinned class ids, and reports through DataCallBack or
 * MVPModelCallbacks. View2 lists what the screen can show, such as banners, studying classes,
 * course extras, mock exams, and the empty, offline and loading states, along with its refresh
 * hooks.
 */
package com.evdanix.ai_class.ui.home.contract;

import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;
import com.evdanix.tool_core.callback.DataCallBack;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

/*
 *描述      我的班级的契约类
 */
public interface ClassListContract {

    interface Model {
        /**
         * In ClassListModel this returns true only when a cached list was found and already handed
         * to the callback; false means nothing was delivered.
         */
        boolean getLocalClassList(DataCallBack callBack);
        void loadClassList(DataCallBack callBack);
        /**
         * The result arrives as a String through MVPModelCallbacks rather than through
         * DataCallBack.
         */
        void deleteEndClass(long classId, MVPModelCallbacks<String> callBack);

        void getMessageState(DataCallBack callBack);

        void loadDelaySaleFission(long classId, DataCallBack callBack);

        void refreshClassTopIds(DataCallBack callBack);
    }

    //视图类
    interface View2 {
        //展示头部的Banner
        void showBanner(List<BannerEntity> bannerList);
        //展示正在学习的班级
        void showStudyClass(List<ClassListBean> studyClass);
        //班级置顶风云榜入口的处理
        void showTopRankEntrance(boolean isVisiable);
        void showCourseExtraInfo(ClassListBean classBean, CourseExtraInfoBean courseExtraInfoBean);
        void showMockExam(ClassListBean classBean, MockExamBean mockExamBean);
        void handleClassUrl(long classId, String uri);
        void showNoDataView();
        public void showNoNetView();
        void showMessageState(boolean isVisiable);
        void showLoadingView();
        void hideLoadingView();
        void refreshClassList();
        void refreshTopList();

        //更新码上加微信布局
        void updateAddWeChatLayout();
        void refreshMessageState();
        void refreshBanner();
    }

}
