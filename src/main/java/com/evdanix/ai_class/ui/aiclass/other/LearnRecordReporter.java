/*
 * Reports video learning progress to the tracking service. A caller keeps one reporter for a
 * playback session and calls report repeatedly. Each call flattens the extra info, course and
 * class data into a VideoTrackInfo, signs its fields with a salted MD5 over the key-sorted pairs,
 * and posts them Base64-wrapped. The reporter keeps state between calls: requestId is the serial
 * number of every report until refreshRequestId runs, reportState records whether any response has
 * come back, and lastReportTime is when the last one did, which sizes the step of the next report.
 */
package com.evdanix.ai_class.ui.aiclass.other;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.ai_class.api.ClassApi;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;
import com.evdanix.ai_class.hepler.ClassListDataHelper;
import com.evdanix.appinfo.AppTypeHelper2;
import com.evdanix.user.UserInfoHelper;
import com.evdanix.signature.MD5;
import com.evdanix.signature.SignatureUtils;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.helper.UrlHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LearnRecordReporter {

    /**
     * 1 until the first response (success, error or exception) arrives, then -1 for good. It is
     * sent as beginSign and chooses the step. It changes only in the asynchronous callback, so a
     * report sent before the first response still carries 1.
     */
    int reportState = 1;
    String requestId;
    /**
     * Set by each report call before the body is built, so buildRequestBody reads the flag of the
     * current call.
     */
    boolean useElapsedDuration;
    /**
     * Starts at construction, so an elapsed-time step on the first report counts from when the
     * reporter was made.
     */
    long lastReportTime = System.currentTimeMillis();

    public LearnRecordReporter() {
        this.reportState = 1;
        refreshRequestId();
    }

    /**
     * Gives later reports a new serial number. Without a call, every report of this reporter
     * shares the one made in the constructor.
     */
    public void refreshRequestId() {
        requestId = Base64.encodeToString(UUID.randomUUID().toString().getBytes(), Base64.DEFAULT);
        // Base64.DEFAULT ends its output with a line break. A 36-character UUID string encodes to
        // 48 characters plus that newline, which would otherwise end up in the signed
        // serialNumber.
        if (requestId.contains("\n")) {
            //去掉Base64编码产生的换行符
            requestId = requestId.replace("\n", "");
        }
    }

    /**
     * Returns silently when any of the three beans is null or the body cannot be built. Any
     * exception thrown while building or subscribing is printed, not rethrown. The request runs
     * asynchronously, so this method returns before the response.
     */
    public void report(long currentTimeSecond,
                       long videoTotalSecond,
                       CourseExtraInfoBean courseExtraInfoBean,
                       CourseBean courseBean,
                       LearnParamBean learnParamBean,
                       int type,
                       boolean useElapsedDuration) {
        this.useElapsedDuration = useElapsedDuration;
        // A type of 0 is sent as -1, matching the -1 used for absent values elsewhere in the
        // track.
        if (type == 0) type = -1;
        //上报数据并重置上报时间间隔
        try {

            if (courseExtraInfoBean == null) return;
            if (courseBean == null) return;
            if (learnParamBean == null) return;
            RequestBody requestBody = buildRequestBody(currentTimeSecond, videoTotalSecond, courseExtraInfoBean, courseBean, learnParamBean, type);
            if (requestBody == null) return;
            // Posts to the tracking base URL, not the app's main API. RxSchedulers.compose() is
            // applied before subscribing.
            ServiceGenerator
                    .getCustomService(UrlHelper.getTrackBaseUrl(), ClassApi.class)
                    .uploadPointTracking(requestBody)
                    .compose(RxSchedulers.compose())
                    .subscribe(new BaseObserver() {
                        @Override
                        protected void onSuccess(Object o) {
                            resetReportState();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            resetReportState();
                        }

                        @Override
                        protected void onException(BaseModel baseModel) {
                            super.onException(baseModel);
                            resetReportState();
                        }

                        // Run on every outcome, failed ones included, so the next report counts as
                        // a continuation and its elapsed time starts from this response.
                        protected void resetReportState() {
                            LearnRecordReporter.this.reportState = -1;
                            LearnRecordReporter.this.lastReportTime = System.currentTimeMillis();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a null track. Fields are added unsorted because the list is sorted by key
     * before signing.
     */
    public RequestBody signAndBuildBody(final VideoTrackInfo trackInfo) {
        if (trackInfo == null) return null;
        ArrayList params = new ArrayList();
        params.add(new SignatureUtils.Param("serialNumber", trackInfo.serialNumber));
        params.add(new SignatureUtils.Param("scheduleSerialNum", trackInfo.scheduleSerialNum));
        params.add(new SignatureUtils.Param("standardScheduleId", "" + trackInfo.standardScheduleId));
        params.add(new SignatureUtils.Param("standardChapterId", "" + trackInfo.standardChapterId));
        params.add(new SignatureUtils.Param("standardLectureId", "" + trackInfo.standardLectureId));
        params.add(new SignatureUtils.Param("currentScheduleId", "" + trackInfo.currentScheduleId));
        params.add(new SignatureUtils.Param("currentChapterId", "" + trackInfo.currentChapterId));
        params.add(new SignatureUtils.Param("currentLectureId", "" + trackInfo.currentLectureId));
        params.add(new SignatureUtils.Param("attendClassId", "" + trackInfo.attendClassId));
        params.add(new SignatureUtils.Param("lectureSerialNum", trackInfo.lectureSerialNum));
        params.add(new SignatureUtils.Param("isStandardClass", "" + trackInfo.isStandardClass));
        // A user id of 0, as when nobody is logged in and the default is left, is sent as "-1".
        params.add(new SignatureUtils.Param("userId", ("" + trackInfo.userId).equals("0") ? "-1" : "" + trackInfo.userId));
        params.add(new SignatureUtils.Param("studentId", "" + trackInfo.studentId));
        params.add(new SignatureUtils.Param("studentClassId", "" + trackInfo.studentClassId));
        params.add(new SignatureUtils.Param("defaultClassId", "" + trackInfo.defaultClassId));
        params.add(new SignatureUtils.Param("classSource", trackInfo.classSource));
        params.add(new SignatureUtils.Param("playType", "" + trackInfo.playType));
        params.add(new SignatureUtils.Param("liveType", "" + trackInfo.liveType));
        params.add(new SignatureUtils.Param("version", trackInfo.version));
        params.add(new SignatureUtils.Param("appType", "" + trackInfo.appType));
        params.add(new SignatureUtils.Param("platform", "" + trackInfo.platform));
        params.add(new SignatureUtils.Param("channel", trackInfo.channel));
        params.add(new SignatureUtils.Param("isAttend", "" + trackInfo.isAttend));
        params.add(new SignatureUtils.Param("pointOfAI", trackInfo.pointOfAI));
        params.add(new SignatureUtils.Param("courseOfAI", "" + trackInfo.courseOfAI));
        params.add(new SignatureUtils.Param("step", "" + trackInfo.step));
        params.add(new SignatureUtils.Param("orderId", trackInfo.orderId));
        params.add(new SignatureUtils.Param("roomId", trackInfo.roomId));
        params.add(new SignatureUtils.Param("videoId", trackInfo.videoId));
        params.add(new SignatureUtils.Param("videoType", "" + trackInfo.videoType));
        params.add(new SignatureUtils.Param("videoTime", "" + trackInfo.videoTime));
        params.add(new SignatureUtils.Param("videoProgress", "" + trackInfo.videoProgress));
        params.add(new SignatureUtils.Param("beginSign", "" + trackInfo.beginSign));
        params.add(new SignatureUtils.Param("courseKind", "" + trackInfo.courseKind));
        params.add(new SignatureUtils.Param("workClass", "" + trackInfo.workClass));
        // Orders the pairs by String.compareTo on the key, so for example "appType" comes before
        // "attendClassId", which comes before "beginSign". The signature depends on this order.
        Collections.sort(params, new Comparator() {
            public int compare(Object first, Object second) {
                return this.compareParams(((SignatureUtils.Param) first), ((SignatureUtils.Param) second));
            }

            public int compareParams(SignatureUtils.Param p1, SignatureUtils.Param p2) {
                return p1.getKey().compareTo(p2.getKey());
            }
        });

        //按key排序后拼接参数，加盐计算签名
        StringBuilder builder = new StringBuilder();
        for (Object item : params) {
            SignatureUtils.Param param = (SignatureUtils.Param) item;
            builder.append(param.getKey()).append("=").append(param.getValue()).append("&");
        }

        // Drops the trailing '&' left by the loop, so the salt follows the last value directly.
        builder.deleteCharAt(builder.length() - 1);
        builder.append("SIGN_SALT_PLACEHOLDER");
        // Added after the signed string is built, so the signature covers every other field but
        // not itself.
        params.add(new SignatureUtils.Param("signature", MD5.GetMD5Code(builder.toString())));
        JSONObject jsonObject = new JSONObject();

        for (Object item : params) {
            SignatureUtils.Param param = (SignatureUtils.Param) item;
            jsonObject.put(param.getKey(), param.getValue());
        }

        // Flag 2 is Base64.NO_WRAP, which keeps the encoded text on one line inside the JSON
        // string.
        String track = Base64.encodeToString(JSON.toJSONString(jsonObject).getBytes(), 2);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"track\":\"" + track + "\"}");
    }

    /**
     * Any exception while collecting fields is printed, and the method then returns null through
     * signAndBuildBody(null). report treats that null as "send nothing".
     */
    public RequestBody buildRequestBody(long currentTimeSecond, long videoTotalSecond, CourseExtraInfoBean courseExtraInfoBean, CourseBean courseBean, LearnParamBean learnParamBean, int type) {
        try {
            VideoTrackInfo trackInfo = new VideoTrackInfo();
            trackInfo.serialNumber = requestId;
            trackInfo.scheduleSerialNum = TextUtils.isEmpty(courseExtraInfoBean.scheduleUuid) ? "-1" : courseExtraInfoBean.scheduleUuid;

            // A base schedule id of 0 or -1 first marks a non-standard class (2).
            if ((courseExtraInfoBean.getBaseScheduleId() == -1) || (courseExtraInfoBean.getBaseScheduleId() == 0)) {
                trackInfo.isStandardClass = 2;
            } else {
                trackInfo.isStandardClass = 1;
            }

            // Because isStandardClass is 1 or 2 here, only baseScheduleLectureId > 0 decides
            // whether the standard ids are copied or all set to -1.
            if ((trackInfo.isStandardClass > 0) && (courseExtraInfoBean.baseScheduleLectureId > 0)) {
                trackInfo.standardScheduleId = (courseExtraInfoBean.baseScheduleId == ((long) 0)) ? -1 : courseExtraInfoBean.baseScheduleId;
                trackInfo.standardChapterId = courseExtraInfoBean.baseScheduleChapterId;
                trackInfo.standardLectureId = courseExtraInfoBean.baseScheduleLectureId;
            } else {
                trackInfo.standardScheduleId = -1;
                trackInfo.standardChapterId = -1;
                trackInfo.standardLectureId = -1;
            }

            // Non-positive current ids are sent as -1. The lecture id is always the course's id.
            trackInfo.currentScheduleId = (courseExtraInfoBean.scheduleId > 0 ? courseExtraInfoBean.scheduleId : -1);

            trackInfo.currentChapterId = (courseExtraInfoBean.scheduleChapterId > 0 ? courseExtraInfoBean.scheduleChapterId : -1);
            trackInfo.currentLectureId = courseBean.getCourseId();
            trackInfo.lectureSerialNum = ((courseExtraInfoBean.scheduleLectureUuid == null) ? "-1" : ("" + courseExtraInfoBean.scheduleLectureUuid));

            // Overwrites the earlier value: the final flag is 1 exactly when baseScheduleLectureId
            // > 0, and 2 otherwise.
            if ((trackInfo.isStandardClass > 0) && (courseExtraInfoBean.baseScheduleLectureId > 0)) {
                trackInfo.isStandardClass = 1;
            } else {
                trackInfo.isStandardClass = 2;
            }

            // When logged out, userId and studentId keep the values VideoTrackInfo starts with.
            if (UserInfoHelper.isLogin()) {
                trackInfo.userId = UserInfoHelper.getUserId();
                trackInfo.studentId = UserInfoHelper.getStudentId();
            }

            int auditClassId = 0;
            int classId = 0;
            if (learnParamBean != null) {
                ClassListBean classListBean = ClassListDataHelper.findDataById(learnParamBean.getClassId());
                if (classListBean != null) {
                    // A course type of 0 and an order id of 0 are sent as -1. A course type other
                    // than 0 or 1 leaves workClass unchanged.
                    trackInfo.courseKind = classListBean.getClassCourseType() == 0 ? -1 : classListBean.getClassCourseType();
                    trackInfo.studentClassId = classListBean.getClassStudentId();
                    trackInfo.orderId = classListBean.getOrderId() == 0 ? "-1" : "" + classListBean.getOrderId();

                    if (classListBean.getCourseType() == 1) {
                        trackInfo.workClass = 1;
                    } else if (classListBean.getCourseType() == 0) {
                        trackInfo.workClass = 0;
                    }
                }

                // For an audited class, the attended class is the audit class, the default class
                // is the learn parameters' class, and isAttend is 2. Otherwise both ids are the
                // course's class and isAttend is 1. With null learn parameters both stay 0.
                if (learnParamBean.getAuditClassId() != 0) {
                    auditClassId = learnParamBean.getAuditClassId();
                    classId = learnParamBean.getClassId();
                    trackInfo.isAttend = 2;
                } else {
                    auditClassId = courseBean.getClassId();
                    classId = courseBean.getClassId();
                    trackInfo.isAttend = 1;
                }
            }

            trackInfo.defaultClassId = classId;
            trackInfo.attendClassId = auditClassId;
            // A transNum of 0 is sent as "-1".
            trackInfo.classSource = (courseExtraInfoBean.transNum == 0 ? "-1" : "" + courseExtraInfoBean.transNum);
            trackInfo.liveType = 1;
            trackInfo.version = LearnRecordReporter.getAppVersionName();
            trackInfo.appType = 1;
            trackInfo.platform = 1;
            // An empty channel is reported as "debug".
            trackInfo.channel = AppTypeHelper2.getChannel().equals("") ? "debug" : AppTypeHelper2.getChannel();
            // Spaces are stripped from the text form of the parsed exam point ids, so a list
            // printed as [3, 7] is sent as [3,7]. With no exam points the literal "[]" is sent.
            String examPoints = "[]";
            if (TextUtils.isEmpty(courseExtraInfoBean.getExamPoints()) == false) {
                examPoints = ClassListDataHelper.getExamPointId_Old(courseExtraInfoBean.getExamPoints()).toString().replaceAll(" ", "");
            }

            if (TextUtils.isEmpty(examPoints) == false) {
                trackInfo.pointOfAI = examPoints;
            }

            // Ends as 1 when ai is 1 and as 2 otherwise.
            int courseOfAi = 2;
            if (courseExtraInfoBean.ai == 1) {
                courseOfAi = 1;
            }

            if (courseOfAi <= 0) {
                courseOfAi = 1;
            }
            trackInfo.courseOfAI = courseOfAi;

            // The step is in seconds. The default is the course's transmission interval, or 120
            // when that interval is not positive.
            if (courseExtraInfoBean.getDataTransmissionDuration() <= 0) {
                trackInfo.step = 120;
            } else {
                trackInfo.step = courseExtraInfoBean.getDataTransmissionDuration();
            }

            // The first report (state 1) sends a step of 0. After a response (state -1), it sends
            // the full interval.
            if (reportState == 1) {
                trackInfo.step = 0;
            } else if ((reportState == -1)) {
                if (courseExtraInfoBean.getDataTransmissionDuration() <= 0) {
                    trackInfo.step = 120;
                } else {
                    trackInfo.step = courseExtraInfoBean.getDataTransmissionDuration();
                }
            }

            // Overrides the choice above, the first report included. The step becomes the seconds
            // since the last response, capped at the interval. For example, with an interval of 0
            // (so 120) and a response 45 s ago the step is 45; 200 s ago it is 120.
            if (useElapsedDuration) {

                int dataTransmissionDuration = 120;
                if (courseExtraInfoBean.getDataTransmissionDuration() > 0) {
                    dataTransmissionDuration = courseExtraInfoBean.getDataTransmissionDuration();
                }
                // Math.abs keeps the step non-negative if the clock moved behind lastReportTime.
                int elapsedDuration = (int) (Math.abs((System.currentTimeMillis() - lastReportTime)) / 1000);
                if (elapsedDuration < dataTransmissionDuration) {
                    trackInfo.step = elapsedDuration;
                } else trackInfo.step = dataTransmissionDuration;
            }
            trackInfo.playType = 4;
            trackInfo.roomId = "-1";
            trackInfo.videoId = ("" + courseBean.getLectureId());
            trackInfo.videoType = type;
            trackInfo.videoProgress = currentTimeSecond;
            trackInfo.videoTime = videoTotalSecond;
            // Sends 1 until a response has arrived and -1 afterwards.
            trackInfo.beginSign = reportState;
            return signAndBuildBody(trackInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signAndBuildBody(null);
    }

    /**
     * Returns null when the package manager cannot find this app's own package.
     */
    public static String getAppVersionName() {
        PackageManager mPackageManager = ContextHelper.getContext().getPackageManager();
        String versionName = null;
        try {
            PackageInfo mPackageInfo = mPackageManager.getPackageInfo(ContextHelper.getContext().getPackageName(), 0);
            versionName = mPackageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
