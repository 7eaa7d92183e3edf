/*
 * Defines the two sides of the class-home MVP split: IView is what the presenter drives on the
 * screen and IModel is the data layer it calls. Most model methods deliver their data
 * asynchronously through an MVPModelCallbacks, while getPageData and destroy take none. IView
 * extends LoadingCallBack, so the screen also receives loading state through that interface.
 */
package com.evdanix.ai_class.ui_new.course_home.contract;

import com.evdanix.ai_class.entity.ClassBBSInfoBean;
import com.evdanix.ai_class.entity.ClassLittleInfo;
import com.evdanix.ai_class.entity.ClassServiceAndStatusBean;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.FeedbackBean;
import com.evdanix.ai_class.entity.MockExamPackBean;
import com.evdanix.ai_class.entity.NoticeBean;
import com.evdanix.ai_class.entity.TeacherDialogueBean;
import com.evdanix.ai_class.ui_new.course_home.bean.InsuranceBean;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.callback.LoadingCallBack;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.ArrayList;

/**
 * The class home page: what its presenter asks of the screen, and of the data it loads.
 */
public interface CourseHomeContract {

    /**
     * Every method returns void, so the presenter only pushes state to the screen and never reads
     * anything back from it.
     */
    interface IView extends LoadingCallBack {
        void handleFirstDialog(int firstDialogHandleStatus);

        void jumpInsurance(InsuranceBean insuranceBean);

        void resetTitleTip();

        void resetTcp();

        void showNewNoticeDialog(NoticeBean noticeBean);

        void getOtherDialogData();

        void resetTeacherDialogue();

        void resetMock();

        /**
         * The only reset method taking an argument; dbType is passed straight through, and this
         * contract does not fix its values.
         */
        void resetPdf(int dbType);

        void resetSub();

        void resetService();

        void showSwitchClassDialog();

        void showSwitchClassFailDialog();

        void showDropoutDialog();

        void showDropoutFailDialog();

        void showRestudyDialog();

        void showRestudyFailDialog();

        void showRestudyToPayDialog();

        void resetBanner();

        void finishActivity();

        void showWxBindDialog();

        void showWxUnbindDialog();

        void showSwitchClassIcon();

        void showWxBindEntrance();

        void showServiceFeedbackDialog(FeedbackBean bean);

        /**
         * The signature requires an ArrayList of image strings, not any List.
         */
        void showLivingRedDialog(ArrayList<String> imgList);
    }

    /**
     * Ids are long in most methods but int in some parameters of getClassBBS and in all of
     * getNewNotice and saveNotice, so callers must narrow values there.
     */
    interface IModel {
        void saveUserSubscribe(long classId, int subscribeType, long secondId, MVPModelCallbacks<String> callback);

        void getFamousDialogue(long classId, int userRole, long userId, MVPModelCallbacks<TeacherDialogueBean> callback);

        void getMockList(long userId, long classId, long classType, MVPModelCallbacks<MockExamPackBean> callback);

        void getClassServiceAndStatus(long userId, long classId, long classType, long courseId, MVPModelCallbacks<ClassServiceAndStatusBean> callback);

        /**
         * Unlike its neighbours it takes no callback, so its results cannot come back through a
         * parameter here.
         */
        void getPageData(long userId, long classId, long classType, long courseId, long productId);

        void getClassBBS(long studentId, int ksId, int skuId, MVPModelCallbacks<ClassBBSInfoBean> callback);

        void closeClass(long ksId, long studentId, long apptype, long leadId, MVPModelCallbacks<String> callback);

        void getClassLittleInfo(long skuId, MVPModelCallbacks<ClassLittleInfo> callback);

        void getTextDownBean(long classId, long mockId, int type, MVPModelCallbacks<TextDownBean> callback);

        void getClassShortInfo(int skuType, long classId, long productClass, MVPModelCallbacks<ClassShortInfo> callback);

        /**
         * This method and saveNotice use the raw MVPModelCallbacks type, so the compiler does not
         * check the result type.
         */
        void getNewNotice(int ksId, int studentId, int apptype, int count, MVPModelCallbacks callback);

        void saveNotice(int ksId, int studentId, int apptype, int fbId, MVPModelCallbacks callback);

        void destroy();

        void getNewInsurance(long studentId, MVPModelCallbacks<InsuranceBean> callbacks);
    }
}
