/*
 * Declares the contract between the class screen and its data and navigation layers. DataLoader
 * fetches class, chapter, report, token, exam pack and live data through MVPModelCallbacks.
 * CourseActions opens a course as live, playback or general content.
 */
package com.evdanix.ai_class.ui.aiclass.contract;

import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.ClassLearnReportBean;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.EntryTimeBean;
import com.evdanix.ai_class.entity.MengKeLiveInfo;
import com.evdanix.ai_class.entity.MockExamPackBean;
import com.evdanix.ai_class.entity.ProUpParamBean;
import com.evdanix.ai_class.entity.UserReceiveTokenEntity;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

/**
 * desc：协议
 */
public interface ClassContract {
    /**
     * Each load method hands its result to the given callbacks instead of returning it. Some of
     * these callbacks are raw MVPModelCallbacks with no declared result type.
     */
    interface DataLoader {
        void loadEntryTime(int classId, MVPModelCallbacks<EntryTimeBean> callbacks);

        void loadClassInfo(int classId, int type, MVPModelCallbacks callbacks);

        void loadCourseDetail(int classId, int adminUserId, long courseId, MVPModelCallbacks callbacks);

        void loadChapters(int studyStage, int classroomSessionEntityId, int classId, int adminUserId, int classType, MVPModelCallbacks<List<ChapterBean>> callbacks);

        /**
         * The only write operation: it stores a chapter list for a class, returns nothing and
         * takes no callback to signal completion.
         */
        public void saveChapters( int classId, List<ChapterBean> chapterList);

        void loadReceiveToken(long TokenChannel,int TokenModular, MVPModelCallbacks<UserReceiveTokenEntity> callbacks);

        void loadLearnReport(int classId, int adminUserId, String endDate, Long milliseconds, MVPModelCallbacks<ClassLearnReportBean> callbacks);

        void loadClassShortInfo(int adminUserId, long classId, long packId, MVPModelCallbacks<ClassShortInfo> callbacks);

        void loadMockExamPack(long userId, long classId, long packId, MVPModelCallbacks<MockExamPackBean> callbacks);

        void loadLiveInfo(long stage, String classId, MVPModelCallbacks<MengKeLiveInfo> callbacks);

        void loadProUpParam(MVPModelCallbacks<ProUpParamBean> callbacks);
    }

    /**
     * Navigation entry points, each given the course and its extra info; openLive also takes the
     * live info that loadLiveInfo fetches.
     */
    interface CourseActions {
        void openLive(CourseExtraInfoBean courseExtraInfoBean, MengKeLiveInfo liveInfo, CourseBean bean);

        void openPlayback(CourseBean bean, CourseExtraInfoBean bean1);

        void openCourse(CourseBean bean, CourseExtraInfoBean courseExtraInfoBean);
    }
}
