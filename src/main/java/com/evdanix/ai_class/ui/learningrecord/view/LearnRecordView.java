/*
 * Callbacks through which LearningRecordPresenter, which is given the fragment in its constructor,
 * returns record lists, ends a refresh, reports the upload check, supplies answer-page and
 * recording data, and sets the page state.
 */
package com.evdanix.ai_class.ui.learningrecord.view;

import com.evdanix.ai_class.entity.TikuRecordBeanV3;
import com.evdanix.ai_class.frame.VideoRecordingBean;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;
import com.evdanix.videotransfer.entity.UploadBean;

import java.util.List;

public interface LearnRecordView {
    void showRecords(List<Object> records);

    void finishRefresh();

    void onUploadFinished(boolean isFinish, UploadBean uploadBean);

    void showAnswerPage(TikuRecordBeanV3 recordBeanV3, CourseExtraInfoBean extraInfo);

    void showRecordingResult(CourseExtraInfoBean extraInfo, VideoRecordingBean recordingBean);

    void setStateView(int i);
}
