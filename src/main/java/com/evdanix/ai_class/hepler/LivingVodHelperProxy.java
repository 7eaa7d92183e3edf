/*
 * Builds a LivingParams request for the live or replay player from course data and hands it to
 * APPLivingVodHelper.jumpMNLivingSDK as JSON. Each of the three public entry points fills the same
 * groups of fields in roughly the same order: class and course ids, times and names, the
 * live-or-replay flag with the live room id, the signed-in user's profile, then SKU and class-type
 * flags. Each entry point starts from one of three inputs: a class id, a course plus learning
 * parameters, or a calendar entry. The shared private mnExtraInfoReset step runs last and writes
 * schedule ids, AI and data-transmission settings onto the same object before it is serialized.
 * The class record comes from ClassListDataHelper, and the SKU name and isSkuHasZx checks come
 * from the AiClassFrameHelper singleton.
 */
package com.evdanix.ai_class.hepler;

import com.evdanix.ai_class.entity.CalendarCourseBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;
import com.evdanix.living_export.APPLivingVodHelper;
import com.evdanix.living_export.LivingParams;
import com.evdanix.tool_core.helper.EventTracker;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.user.UserInfoHelper;
import com.google.gson.Gson;

/**
 * Holds only static methods and no fields, so nothing is kept between calls; each call creates its
 * own LivingParams and Gson.
 */
public class LivingVodHelperProxy {
    /**
     * @param classId    班级id
     * @param courseId   课程id
     * @param courseInfo 课程信息
     */
    public static void toMNChapterLiving(long classId, long courseId, CourseExtraInfoBean courseInfo) {
        // A null extra-info bean ends the call silently, and no player is opened.
        if (courseInfo == null) return;
        // The int casts keep only the low 32 bits of the long ids, and both the class lookup and
        // classID use this int value.
        int mClassId = (int) classId;
        // 查询班级信息
        ClassListBean classListBean = ClassListDataHelper.findDataById(mClassId);
        // When the class is not in ClassListDataHelper's data, a fresh ClassListBean stands in so
        // the getters below run without null checks, and its field values flow into the params.
        if (classListBean == null) {
            classListBean = new ClassListBean();
        }

        int classStudentId = (int) classListBean.getClassStudentId();

        String startTime = (courseInfo.getStartTime());
        String endTime = (courseInfo.getEndTime());
        // 讲次名
        String couserName = courseInfo.getScheduleLectureName();
        // 班级名
        String className = (classListBean.getClassTypeTitle());
        long skuId = (classListBean.getSkuId());
        String skuName = "";
        int classScheduleId = (classListBean.getClassScheduleId());
        int classTypeId = (classListBean.getClassTypeId());
        String classNo = (classListBean.getClassNo());
        LivingParams liveParams = new LivingParams();
        liveParams.isLogin = (true);
        // Every entry point starts from flags 2 and 1024, and later steps add or remove further
        // numbered flags on the same object.
        liveParams.setAction(2, 1024);
        liveParams.classID = (mClassId);
        liveParams.defaultClassId = (mClassId);

        liveParams.courseId = (courseId);
        liveParams.id = ((int) courseId);
        liveParams.courseKind = (classListBean.getClassCourseType());
        liveParams.startTime = (startTime);
        liveParams.endTime = (endTime);
        liveParams.chapterName = (courseInfo.getScheduleChapterName());
        liveParams.courseName = (couserName);
        liveParams.title = (couserName);
        liveParams.play_pass = (courseInfo.getPlayPass());
        // Type 1 adds flag 64 and any other type adds 32, and the live room id is copied the same
        // way in both branches.
        if (courseInfo.getType() == 1) {
            liveParams.setAction(64);
            liveParams.liveId = (courseInfo.getLiveRoomId());
        } else {
            liveParams.setAction(32);
            liveParams.liveId = (courseInfo.getLiveRoomId());
        }

        // isLogin stays true whichever way this branch goes, so the VIP check further down does
        // not depend on it.
        if (UserInfoHelper.isLogin()) {
            liveParams.picUrl = (UserInfoHelper.getPicUrl());
            // The nickname wins when it is non-empty; otherwise the account user name is sent.
            liveParams.username = (CollectionUtils.isNotEmpty(UserInfoHelper.getNickName())
                    ? UserInfoHelper.getNickName() : UserInfoHelper.getUserName());
            liveParams.userID = ((int) UserInfoHelper.getUserId());
            liveParams.studentId = ((int) UserInfoHelper.getStudentId());
            liveParams.userPassWord =(UserInfoHelper.getPassword());
        }
        liveParams.skuID = (int) skuId;
        liveParams.className = (className);
        skuName = AiClassFrameHelper.getInstance().getSkuNameById(skuId);
        // All SKU-dependent flags and the schedule, type and number fields are set only when the
        // SKU name lookup returns a non-empty name.
        if (CollectionUtils.isNotEmpty(skuName)) {
            liveParams.skuName = (skuName);

            if (liveParams.isLogin) {
                if (ClassListDataHelper.isVipSku((int) skuId)) {
                    liveParams.setAction(512);
                }
            }
            liveParams.classScheduleId = (classScheduleId);
            liveParams.classTypeId = (classTypeId);
            liveParams.classNo = (classNo);
            // Net effect on flag 2048: it survives only for course type 1 with a non-VIP SKU that
            // isSkuHasZx accepts, because the check at the end of this block clears it for any SKU
            // failing isSkuHasZx. Example: course type 1, non-VIP, isSkuHasZx true gives 2048 and
            // 16384, while the same with a VIP SKU gives 512 and 16384.
            if (classListBean.getCourseType() == 1) {
                if (!ClassListDataHelper.isVipSku((int) skuId)) {
                    liveParams.setAction(2048);
                    if (!AiClassFrameHelper.getInstance().isSkuHasZx(skuId)) {
                        liveParams.clearAction(2048);
                    }
                }
                liveParams.setAction(16384);
            } else if (classListBean.getCourseType() == 0) {
                liveParams.setAction(512);
            }
            if (!AiClassFrameHelper.getInstance().isSkuHasZx(skuId)) {
                liveParams.clearAction(2048);
            }
        }
        liveParams.teacherName = (courseInfo.getTeacherName());
        // teacherId is sent as the string form of the authority user id.
        liveParams.teacherId = ("" + courseInfo.getAuthorityUserId());
        liveParams.liveRoomSignature = (courseInfo.getLiveRoomSignature());
        // Here the student id comes from the class record, not from learning parameters as in the
        // other overload.
        LivingParams paramsReset = mnExtraInfoReset(liveParams, courseInfo, classStudentId);
        // Gson uses the LivingParams field names as the JSON keys, so renaming a field changes
        // what the player receives.
        String jsonStr = new Gson().toJson(paramsReset);
        APPLivingVodHelper.jumpMNLivingSDK(jsonStr);
    }

    /**
     * @param courseBean     课程信息
     * @param courseInfo     课程拓展信息
     * @param learnParamBean 学习参数
     */
    public static void toMNChapterLiving(CourseBean courseBean, CourseExtraInfoBean courseInfo, LearnParamBean learnParamBean) {
        if (courseInfo == null) return;
        LivingParams liveParams = new LivingParams();
        liveParams.isLogin = (true);
        liveParams.setAction(2, 1024);
        // Without learning parameters, neither classID nor defaultClassId is set, and no class
        // record is looked up further down.
        if (learnParamBean != null) {
            // A non-zero audit class id gives the player the audit class as classID and the
            // course's own class as defaultClassId, and adds flag 8.
            if (learnParamBean.getAuditClassId() != 0) {
                liveParams.classID = (learnParamBean.getAuditClassId());
                liveParams.defaultClassId = (courseBean.getClassId());
                liveParams.setAction(8);
            } else {
                liveParams.classID = (courseBean.getClassId());
                liveParams.defaultClassId = (courseBean.getClassId());
            }
        }
        liveParams.courseId = (courseBean.getCourseId());
        liveParams.id = (courseBean.getCourseId());
        liveParams.startTime = (courseBean.getCourseStartTime());
        liveParams.endTime = (courseBean.getCourseEndTime());
        liveParams.chapterName = (courseBean.getChapterName());
        liveParams.courseName = (courseBean.getCourseName());
        liveParams.title = courseBean.getCourseName();
        liveParams.play_pass = (courseInfo.getPlayPass());
        // In this overload the live-or-replay choice reads the type from courseBean rather than
        // courseInfo.
        if (courseBean.getType() == 1) {
            liveParams.setAction(64);
            liveParams.liveId = (courseInfo.getLiveRoomId());
        } else {
            liveParams.setAction(32);
            liveParams.liveId = (courseInfo.getLiveRoomId());
        }


        if (UserInfoHelper.isLogin()) {
            liveParams.picUrl = (UserInfoHelper.getPicUrl());
            liveParams.username = (CollectionUtils.isNotEmpty(UserInfoHelper.getNickName())
                    ? UserInfoHelper.getNickName() : UserInfoHelper.getUserName());
            liveParams.userID = ((int) UserInfoHelper.getUserId());
            liveParams.studentId = ((int) UserInfoHelper.getStudentId());
            liveParams.userPassWord =(UserInfoHelper.getPassword());
        }

        ClassListBean classListBean = null;
        String skuName = "";
        if (learnParamBean != null) {
            // The class record is found by the learning parameters' class id, which can differ
            // from courseBean's class id.
            classListBean = ClassListDataHelper.findDataById(learnParamBean.getClassId());
        }
        if (classListBean != null) {
            // intValue keeps only the low 32 bits of the long SKU id.
            liveParams.skuID = (new Long(classListBean.getSkuId()).intValue());
            liveParams.className = (classListBean.getClassTypeTitle());
            liveParams.courseKind = (classListBean.getClassCourseType());
            skuName = AiClassFrameHelper.getInstance().getSkuNameById(classListBean.getSkuId());
        }
        // skuName stays empty when no class record was found, so inside this block classListBean
        // is non-null for every SKU call.
        if (CollectionUtils.isNotEmpty(skuName)) {
            liveParams.skuName = (skuName);

            if (liveParams.isLogin) {
                if (ClassListDataHelper.isVipSku(classListBean.getSkuId())) {
                    liveParams.setAction(512);
                }
            }
            if (classListBean != null) {
                liveParams.classScheduleId = (classListBean.getClassScheduleId());
                liveParams.classTypeId = (classListBean.getClassTypeId());
                liveParams.classNo = (classListBean.getClassNo());
                // This follows the same flag rules as the class-id entry point: course type 1 gets
                // 16384 and keeps 2048 only for a non-VIP SKU that passes isSkuHasZx, and type 0
                // gets 512.
                if (classListBean.getCourseType() == 1) {
                    if (!ClassListDataHelper.isVipSku(classListBean.getSkuId())) {
                        liveParams.setAction(2048);
                        if (!AiClassFrameHelper.getInstance().isSkuHasZx(classListBean.getSkuId())) {
                            liveParams.clearAction(2048);
                        }

                    }
                    liveParams.setAction(16384);
                } else if (classListBean.getCourseType() == 0) {
                    liveParams.setAction(512);
                }
            }
            if (!AiClassFrameHelper.getInstance().isSkuHasZx(classListBean.getSkuId())) {
                liveParams.clearAction(2048);
            }
        }
        liveParams.teacherName = (courseInfo.getTeacherName());
        liveParams.teacherId = ("" + courseInfo.getAuthorityUserId());
        liveParams.liveRoomSignature = (courseInfo.getLiveRoomSignature());
        // The student id comes from learnParamBean through the adapter overload and falls back to
        // 0.
        LivingParams paramsReset = mnExtraInfoReset(liveParams, courseInfo, learnParamBean);
        String jsonStr = new Gson().toJson(paramsReset);
        APPLivingVodHelper.jumpMNLivingSDK(jsonStr);
        // The tracking event is recorded after the jump and tagged with the class-timetable source
        // label.
        EventTracker.trackEnterCourseLiving("班级课表", "1");
    }


    /**
     * Reads classStudentId from the learning parameters, or uses 0 when they are null, narrows it
     * from long to int, then delegates to the int overload.
     */
    private static LivingParams mnExtraInfoReset(LivingParams params, CourseExtraInfoBean courseInfo, LearnParamBean learnParamBean) {
        int classStudentId = 0;
        if (null != learnParamBean) {
            classStudentId = (int) learnParamBean.getClassStudentId();
        }
        return mnExtraInfoReset(params, courseInfo, classStudentId);
    }

    /**
     * 填充课程扩展信息
     *
     * @param params
     * @param courseInfo
     * @return
     */
    private static LivingParams mnExtraInfoReset(LivingParams params, CourseExtraInfoBean courseInfo, int classStudentId) {
        // This mutates and returns the same params object, so the caller's liveParams and the
        // returned value are one instance.
        params.scheduleUuid = (courseInfo.getScheduleUuid());
        params.scheduleLectureUuid = (courseInfo.getScheduleLectureUuid());
        // A base schedule id of -1 or 0 yields 2, and any other value yields 1; for example, 37
        // gives 1.
        if (courseInfo.getBaseScheduleId() == -1 || courseInfo.getBaseScheduleId() == 0) {
            params.isStandardClass = (2);
        } else {
            params.isStandardClass = (1);
        }

        params.classStudentId = (classStudentId);
        params.orderId = (courseInfo.getOrderId());
        // Every space is stripped from the string form of getExamPointId_Old's result, so a form
        // like "[3, 5]" would be sent as "[3,5]".
        params.pointOfAI = (ClassListDataHelper.getExamPointId_Old(courseInfo.getExamPoints()).toString().replaceAll(" ", ""));
        params.step = (courseInfo.getDataTransmissionDuration());
        params.transNum = (courseInfo.getTransNum());
        // An ai value of 1 maps to 1, and any other value, such as 0, maps to 2.
        if (courseInfo.ai == 1) {
            params.courseOfAI = (1);
        } else {
            params.courseOfAI = (2);
        }
        params.baseScheduleId = (courseInfo.getBaseScheduleId());
        params.baseScheduleChapterId = (courseInfo.getBaseScheduleChapterId());
        params.baseScheduleLectureId = (courseInfo.getBaseScheduleLectureId());
        params.scheduleId = (courseInfo.getScheduleId());
        params.scheduleChapterId = (courseInfo.getScheduleChapterId());
        return params;
    }


    /**
     * In this entry point the ids and course name come from the calendar bean, while the times and
     * chapter name come from courseInfo, and the caller passes classStudentId directly.
     */
    public static void toMNCalendarLiving(CourseExtraInfoBean courseInfo, CalendarCourseBean calendarCourseBean, int classStudentId) {
        if (courseInfo == null) return;
        LivingParams liveParams = new LivingParams();
        liveParams.isLogin = (true);
        liveParams.setAction(2, 1024);
        liveParams.classID = (calendarCourseBean.getClassId());
        liveParams.defaultClassId = (calendarCourseBean.getClassId());
        liveParams.courseId = (calendarCourseBean.getCourseId());
        liveParams.id = (calendarCourseBean.getCourseId());
        liveParams.startTime = (courseInfo.getStartTime() + "");
        liveParams.endTime = (courseInfo.getEndTime() + "");
        liveParams.chapterName = (courseInfo.getScheduleChapterName());
        liveParams.courseName = (calendarCourseBean.getCourseName());
        liveParams.title = calendarCourseBean.getCourseName();
        liveParams.play_pass = (courseInfo.getPlayPass());
        if (courseInfo.getType() == 1) {
            liveParams.setAction(64);
            liveParams.liveId = (courseInfo.getLiveRoomId());
        } else {
            liveParams.setAction(32);
            liveParams.liveId = (courseInfo.getLiveRoomId());
        }


        if (UserInfoHelper.isLogin()) {
            liveParams.picUrl = (UserInfoHelper.getPicUrl());
            liveParams.username = (CollectionUtils.isNotEmpty(UserInfoHelper.getNickName())
                    ? UserInfoHelper.getNickName() : UserInfoHelper.getUserName());
            liveParams.userID = ((int) UserInfoHelper.getUserId());
            liveParams.studentId = ((int) UserInfoHelper.getStudentId());
            liveParams.userPassWord =(UserInfoHelper.getPassword());
        }


        // The class record is looked up by the calendar entry's class id, and a miss leaves the
        // SKU, class name and course kind unset.
        ClassListBean classListBean = ClassListDataHelper.findDataById(calendarCourseBean.getClassId());
        if (classListBean != null) {
            liveParams.skuID = (int) classListBean.getSkuId();
            liveParams.className = (classListBean.getClassTypeTitle());
            liveParams.courseKind = (classListBean.getClassCourseType());
        }
        // A missing record gives an empty SKU name, which skips the whole SKU block, so
        // classListBean is non-null inside it.
        String skuName = classListBean == null ? "" : AiClassFrameHelper.getInstance().getSkuNameById(classListBean.getSkuId());
        if (CollectionUtils.isNotEmpty(skuName)) {
            liveParams.skuName = (skuName);

            if (liveParams.isLogin) {
                if (ClassListDataHelper.isVipSku(classListBean.getSkuId())) {
                    liveParams.setAction(512);
                }
            }
            if (classListBean != null) {
                liveParams.classScheduleId = (classListBean.getClassScheduleId());
                liveParams.classTypeId = (classListBean.getClassTypeId());
                liveParams.classNo = (classListBean.getClassNo());
                // Unlike the other two entry points, course type 1 here gets no flag 16384, and
                // 2048 still survives only for a non-VIP SKU that isSkuHasZx accepts.
                if (classListBean.getCourseType() == 1) {
                    if (!ClassListDataHelper.isVipSku(classListBean.getSkuId())) {
                        liveParams.setAction(2048);
                        if (!AiClassFrameHelper.getInstance().isSkuHasZx(classListBean.getSkuId())) {
                            liveParams.clearAction(2048);
                        }

                    }
                } else if (classListBean.getCourseType() == 0) {
                    liveParams.setAction(512);
                }
            }
            if (!AiClassFrameHelper.getInstance().isSkuHasZx(classListBean.getSkuId())) {
                liveParams.clearAction(2048);
            }
        }
        liveParams.teacherName = (courseInfo.getTeacherName());
        liveParams.teacherId = ("" + courseInfo.getAuthorityUserId());
        liveParams.liveRoomSignature = (courseInfo.getLiveRoomSignature());
        LivingParams paramsReset = mnExtraInfoReset(liveParams, courseInfo, classStudentId);
        String jsonStr = new Gson().toJson(paramsReset);
        APPLivingVodHelper.jumpMNLivingSDK(jsonStr);
        // The tracking event is tagged with the course-calendar source label and is recorded after
        // the player jump.
        EventTracker.trackEnterCourseLiving("课程日历", "1");
    }

}
