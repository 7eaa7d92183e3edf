/*
 * Declares the two sides of the roll-card screen: the view that the presenter drives with loaded
 * data and save results, and the model that sends school info to the server and reports back
 * through a DataCallBack.
 */
package com.evdanix.ai_class.ui_new.rollcard.contract;

import com.evdanix.ai_class.frame.ResumeJobIntensionBean;
import com.evdanix.ai_class.frame.RollCardInfoEntity;
import com.evdanix.tool_core.callback.DataCallBack;

public interface RollCardContract {

    interface RollCardView {

        /**
         * 获求求职意向成功
         *
         * @param bean
         */
        void showResumeJobIntension(ResumeJobIntensionBean bean);

        /***
         *
         * @param message 保存错误信息
         */
        void onSaveResult(String message);

        void showProgress(String message);

        void showStudentNum(String sid);

        void showSchoolInfo(RollCardInfoEntity bean);

    }

    interface RollCardModel {

        void saveSchoolInfo(RollCardInfoEntity bean,DataCallBack callBack);

    }
}
