/*
 * Serves a chapter page through its ClassContract.CourseActions view. Extra info for a lesson is
 * requested and the result opens it either as a course or as a playback. A dream-class lesson's
 * live info is requested with the extra info passed along unchanged to openLive. A
 * courseware-download record is posted as JSON. Watch records and the work-tab chapter list are
 * returned directly, with no request.
 */
package com.evdanix.ai_class.ui.aiclass.presenter;

import com.evdanix.ai_class.api.ClassApi;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.MengKeLiveInfo;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;
import com.evdanix.ai_class.frame.VideoRecordingBean;
import com.evdanix.ai_class.hepler.CourseRecordHelper;
import com.evdanix.ai_class.ui.aiclass.contract.ClassContract;
import com.evdanix.ai_class.ui.aiclass.model.AiClassModelImpl;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.user.UserInfoHelper;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A chapter page's requests: a lesson's extra info before it opens (a homework opens as its
 * playback), the live room of a dream-class lesson, the courseware-download record, the watch
 * records kept on the device.
 */
public class ChapterPresenter {
    /**
     * Every request result goes back through this view, so the presenter holds no page state of
     * its own.
     */
    private final ClassContract.CourseActions view;
    private final ClassContract.DataLoader model = new AiClassModelImpl();

    public ChapterPresenter(ClassContract.CourseActions view) {
        this.view = view;
    }

    /**
     * Read from the device's database through CourseRecordHelper's singleton and returned directly
     * on the calling thread.
     */
    public Map<Integer, VideoRecordingBean> getVideoRecordings(int classId, int studentId) {
        return CourseRecordHelper.getInstance().getClassRecordFromDB(classId, studentId);
    }

    public void requestCourseInfo(final CourseBean courseBean, long classStudentId, int classTypeId, final boolean isHomework) {
        // Only onSuccess is overridden here. What happens on failure is left to MVPModelCallbacks'
        // defaults, and nothing opens from this code.
        AiClassFrameHelper.getCourseExtraInfo(courseBean.getCourseId(), (int) classStudentId, classTypeId, new MVPModelCallbacks<CourseExtraInfoBean>() {
            @Override
            public void onSuccess(CourseExtraInfoBean extraInfo) {
                // The same extra info opens either screen. isHomework alone decides, with false
                // giving the normal course.
                if (isHomework) {
                    view.openPlayback(courseBean, extraInfo);
                } else {
                    view.openCourse(courseBean, extraInfo);
                }
            }
        });
    }

    public void requestMengKeLiveInfo(final CourseExtraInfoBean extraInfo, final CourseBean courseBean) {
        // The live info is looked up by the current user and the lesson's video id. extraInfo is
        // not sent and is only carried through to openLive.
        model.loadLiveInfo(UserInfoHelper.getUserId(), courseBean.getCourseVideoId(), new MVPModelCallbacks<MengKeLiveInfo>() {
            @Override
            public void onSuccess(MengKeLiveInfo liveInfo) {
                view.openLive(extraInfo, liveInfo, courseBean);
            }
        });
    }

    /** Records a courseware download with the rule service (type 1: a lesson of the class's schedule, 2: a base lesson). */
    public void uploadCoursewareRecord(String baseScheduleUuid, String courseUuid, int classScheduleId, int type) {
        // The body is a flat JSON object with five fields, the user id taken from UserInfoHelper
        // at call time.
        JsonObject record = new JsonObject();
        record.addProperty("userId", UserInfoHelper.getUserId());
        record.addProperty("baseScheduleUuid", baseScheduleUuid);
        record.addProperty("courseUuid", courseUuid);
        record.addProperty("classScheduleId", classScheduleId);
        record.addProperty("type", type);
        // Both the answer and any error are dropped, so a caller learns nothing of the outcome.
        ServiceGenerator.getService(ClassApi.class)
                .getCouseWearUrl(RequestBody.create(MediaType.parse("application/json"), record.toString()))
                .compose(RxSchedulers.compose())
                .subscribe(answer -> { }, error -> { });
    }

    /** The work tab's pages stand for the same chapters, page for page. */
    public List<ChapterBean> toWorkChapters(List<ChapterBean> chapters) {
        // A new list holding the same ChapterBean objects, so a change to a chapter shows in both
        // lists, while adding or removing items does not.
        return new ArrayList<>(chapters);
    }
}
