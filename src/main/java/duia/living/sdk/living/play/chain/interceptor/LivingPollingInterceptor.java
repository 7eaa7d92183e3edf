/*
 * Reports how long a user has watched a live or recorded class, sending each report to a polling
 * endpoint as signed, Base64-wrapped JSON. As a chain interceptor it only tags the state message
 * and passes it on. The reporting happens when the player calls requestVideo over and over, or
 * calls finishRequestViedo once at the end. requestVideo picks one of three builders
 * (setWMockData, setOpenFreeData, setData) from action flags and the class type; each fills a
 * LivingDurationEntity from the shared LVDataTransfer data and passes it to a signer that sorts,
 * hashes and wraps the fields. beginSign, realUUID, lastTime and ifFinishRequest carry state from
 * one call to the next, so one instance should serve one whole playback session.
 */
package duia.living.sdk.living.play.chain.interceptor;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.signature.MD5;
import com.evdanix.signature.SignatureUtils;
import com.evdanix.tool_core.helper.ApiHostHelper;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.CollectionUtils;

import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.common.StringUtils;
import duia.living.sdk.core.helper.init.LivingCreater;
import duia.living.sdk.core.helper.init.chain.DuiaInterceptor;
import duia.living.sdk.core.helper.init.chain.StateMessage;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodBean;
import duia.living.sdk.core.model.LivingDurationEntity;
import duia.living.sdk.core.net.LivingRestApi;
import duia.living.sdk.core.utils.PlayTypeUtils;
import duia.living.sdk.core.utils.ToolUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A new instance starts with beginSign 1, so its first report opens a new session with a fresh
 * serial number and step 0. A response of any kind then switches later reports to continuation
 * mode.
 */
public class LivingPollingInterceptor implements DuiaInterceptor {

    //时长请求是否开始    1.开始   -1.非开始
    int beginSign = 1;
    //实际请求的uuid
    String realUUID = "";
    //是否为结束时的上报
    boolean ifFinishRequest;
    //上次请求的时间
    long lastTime = System.currentTimeMillis();

    @Override
    public void intercept(DuiaChain duiaChain, StateMessage stateMessage) {
        // A null message is replaced so that proceed always gets an object; the state (10) and
        // message are written onto it before it moves down the chain.
        if (stateMessage == null) {
            stateMessage = new StateMessage();
        }
        // With no chain the call does nothing, and the message is not passed on.
        if (duiaChain != null) {
            stateMessage.setState(10);
            stateMessage.setMessage("proceed_回放数据_随堂考数据");
            duiaChain.proceed(stateMessage);
        }
    }


    /**
     * 结束时上报一次时长，步长按距上次请求的时间计算
     */
    public void finishRequestViedo(long videoProgress, long videoTime) {
        // The flag makes every builder compute step from the seconds since the last response, not
        // from the configured interval.
        ifFinishRequest = true;
        requestVideo(videoProgress, videoTime);
    }

    public void requestVideo(long videoProgress, long videoTime) {
        // When action flag 2097152 is present no report is built or sent, and the session state
        // stays as it is.
        if (LVDataTransfer.getInstance().getLvData().containAction(2097152)) {
            return;
        }
        // While beginSign is 1 (no response has come back yet), each call makes a new serial
        // number, so reports sent before the first response each carry a different serial number.
        if (beginSign == 1) {
            //uuid==serialNumber
            realUUID = Base64.encodeToString(UUID.randomUUID().toString().getBytes(), Base64.DEFAULT);
            // Base64.DEFAULT ends its output with a newline; the 36-byte UUID string encodes to 48
            // characters plus "\n", and stripping the newline leaves a clean 48-character value.
            if (realUUID.endsWith("\n")) {
                realUUID = realUUID.replace("\n", "");
            }
        } else {
            // If the serial number has gone empty while in continuation mode, the session
            // restarts, so this report goes out as a start with step 0.
            if (StringUtils.subStrNull(realUUID).equals("")) {//uuid丢失时重新开始
                beginSign = 1;
                realUUID = Base64.encodeToString(UUID.randomUUID().toString().getBytes(), Base64.DEFAULT);
                if (realUUID.endsWith("\n")) {
                    realUUID = realUUID.replace("\n", "");
                }
            }
        }
        try {
            RequestBody requestBody = null;
            // Flag 262144 is checked first and overrides the class type. Otherwise the four
            // open-class play types use the open-class body, and all other types use setData.
            if (LVDataTransfer.getInstance().getLvData().containAction(262144)) {//随堂考
                requestBody = setWMockData(videoProgress, videoTime);
            } else {
                if (PlayTypeUtils.ClassType() == PlayTypeUtils.playType.CCOpenLivingOnLine
                        || PlayTypeUtils.ClassType() == PlayTypeUtils.playType.CCOpenRecordOnLine
                        || PlayTypeUtils.ClassType() == PlayTypeUtils.playType.GenseeOpenLivingOnLine
                        || PlayTypeUtils.ClassType() == PlayTypeUtils.playType.GenseeOpenRecordOnLine) {//公开课
                    requestBody = setOpenFreeData(videoProgress, videoTime);
                } else {
                    requestBody = setData(videoProgress, videoTime);
                }
            }
            // A null body means the builder caught an exception while filling the entity, so no
            // request is sent and beginSign keeps its value.
            if (null == requestBody) {
                return;
            }

            // Sends the body with an asynchronous POST; the callbacks below run on whatever
            // schedulers RxSchedulers.compose sets up.
            ServiceGenerator.getCustomService(ApiHostHelper.getBaseUrl(), LivingRestApi.class)
                    .pollingLivingVideo(requestBody)
                    .compose(RxSchedulers.compose())
                    .subscribe(new BaseObserver<String>() {
                        @Override
                        protected void onSuccess(String str) {
                            // Success, error and server exception all take the same steps. Even a
                            // failed first report moves the session to continuation mode, and
                            // lastTime marks when the response arrived, not when the request was
                            // sent.
                            beginSign = -1;
                            lastTime = System.currentTimeMillis();
                            LoggerHelper.e("onSuccess>>[str]>>str=" + str, "", false, "直播>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The base handling runs first, and only then is the session state
                            // updated.
                            super.onError(e);
                            beginSign = -1;
                            lastTime = System.currentTimeMillis();
                            LoggerHelper.e("onError>>[e]>>error", "", false, "直播>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                        }

                        @Override
                        protected void onException(BaseModel baseModel) {
                            // baseModel.toString() is called for the log, so this relies on
                            // BaseObserver passing a non-null model.
                            super.onException(baseModel);
                            beginSign = -1;
                            lastTime = System.currentTimeMillis();
                            LoggerHelper.e("onException>>[model]>>onexception=" + baseModel.toString(), "", false, "直播>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                        }
                    });
        } catch (Exception e) {
            // A failure while building or subscribing is only printed; no callback runs, so
            // beginSign and lastTime keep their old values.
            e.printStackTrace();
        }

    }


    /**
     * 公开课时长数据上报
     */
    private RequestBody setOpenFreeData(long videoProgress, long videoTime) {
        // Any exception while reading the shared data is caught, and the method then returns null
        // through setRequestMapForOpenFree(null), which makes requestVideo skip the send. liveType
        // is always 3 on this path.
        try {
            String roomId = "";
            String videoId = "-1";
            LivingDurationEntity livingDurationEntity = new LivingDurationEntity();
            LivingVodBean livingVodBean = LVDataTransfer.getInstance().getLvData();
            livingDurationEntity.serialNumber = realUUID;
            livingDurationEntity.userId = livingVodBean.userID;
            livingDurationEntity.liveType = 3;
            livingDurationEntity.version = ToolUtils.packageName(ContextHelper.getContext());
            livingDurationEntity.appType = LivingCreater.getInstance().appType;
            livingDurationEntity.platform = 1;
            livingDurationEntity.channel = StringUtils.subStrNull(LivingCreater.getInstance().Channel).equals("") ? "debug" : LivingCreater.getInstance().Channel;
            // The first report of a session claims 0 seconds. Later ones claim the configured
            // interval livingVodBean.step, or 120 when that is not positive.
            if (beginSign == 1) {
                livingDurationEntity.step = 0;
            } else if (beginSign == -1) {
                livingDurationEntity.step = livingVodBean.step > 0 ? livingVodBean.step : 120;
            }
            // At finish, step is the real elapsed time, capped. For example, with step 120 and the
            // last response 45.7 s ago, currStep is 45; at 300 s it is capped to 120. Math.abs
            // keeps the result positive if the clock moved backwards.
            if (ifFinishRequest) {//结束时步长计算
                int maxStep = livingVodBean.step > 0 ? livingVodBean.step : 120;
                int currStep = (int) (Math.abs(System.currentTimeMillis() - lastTime) / 1000);
                livingDurationEntity.step = currStep >= maxStep ? maxStep : currStep;
            }
            Log.e("Ly", "livingDurationEntity.step:" + livingDurationEntity.step);
            int videoType = -1;
            // videoType is 1 for the CC player types, 2 for the Gensee ones, and stays -1 for any
            // other PlayType value.
            switch (PlayTypeUtils.PlayType()) {
                case CCOnLine:
                case CCOffLine:
                    videoType = 1;
                    break;
                case GenseeOnLine:
                case GenseeOffLine:
                    videoType = 2;
                    break;
            }
            int playType = 3;
            // Live types send liveId as roomId and leave videoId at "-1". Downloaded and online
            // recordings send vodPlayUrl as roomId and a vendor-specific record id as videoId.
            // Unmatched class types give playType 0 with an empty roomId. The starting value 3 is
            // overwritten on every branch.
            switch (PlayTypeUtils.ClassType()) {
                case CCClassLivingOnLine:
                case CCOpenLivingOnLine:
                case GenseeClassLivingOnLine:
                case GenseeOpenLivingOnLine:
                    playType = 1;
                    roomId = livingVodBean.liveId;
                    break;
                case GenseeOffLine:
                    playType = 3;
                    roomId = livingVodBean.vodPlayUrl;
                    videoId = livingVodBean.vodPostChatID;
                    break;
                case CCOffLine:
                    playType = 3;
                    roomId = livingVodBean.vodPlayUrl;
                    videoId = livingVodBean.vodccRecordId;
                    break;
                case CCClassRecordOnLine:
                case CCOpenRecordOnLine:
                    playType = 2;
                    roomId = livingVodBean.vodPlayUrl;
                    videoId = livingVodBean.vodccRecordId;
                    break;
                case GenseeClassRecordOnLine:
                case GenseeOpenRecordOnLine:
                    playType = 2;
                    roomId = livingVodBean.vodPlayUrl;
                    videoId = livingVodBean.vodPostChatID;
                    break;
                default:
                    playType = 0;
                    break;
            }
            livingDurationEntity.playType = playType;
            livingDurationEntity.roomId = roomId;
            livingDurationEntity.videoId = videoId;
            livingDurationEntity.videoType = videoType;
            livingDurationEntity.videoProgress = videoProgress;
            livingDurationEntity.videoTime = videoTime;
            livingDurationEntity.beginSign = beginSign;
            // deviceId, skuCode and publicCourseId are filled and signed on every open-class
            // report, with no flag check.
            livingDurationEntity.deviceId = CollectionUtils.getDeviceId(ContextHelper.getContext());
            livingDurationEntity.skuCode = LVDataTransfer.getInstance().getLvData().skuID;
            livingDurationEntity.publicCourseId = LVDataTransfer.getInstance().getLvData().courseId;
            return setRequestMapForOpenFree(livingDurationEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return setRequestMapForOpenFree(null);
    }

    private RequestBody setRequestMapForOpenFree(LivingDurationEntity livingDurationEntity) {
        // A null entity stands for a failed build and is passed back as null so the caller skips
        // the send.
        if (null == livingDurationEntity) {
            return null;
        }
        ArrayList<SignatureUtils.Param> params = new ArrayList<SignatureUtils.Param>();
        params.add(new SignatureUtils.Param("serialNumber", livingDurationEntity.serialNumber));
        // A userId of 0 is sent as "-1". Fields added without the "" + prefix (serialNumber,
        // version, channel, roomId, videoId) are passed as they are.
        params.add(new SignatureUtils.Param("userId", ("" + livingDurationEntity.userId).equals("0") ? "-1" : "" + livingDurationEntity.userId));
        params.add(new SignatureUtils.Param("playType", "" + livingDurationEntity.playType));
        params.add(new SignatureUtils.Param("liveType", "" + livingDurationEntity.liveType));
        params.add(new SignatureUtils.Param("version", livingDurationEntity.version));
        params.add(new SignatureUtils.Param("appType", "" + livingDurationEntity.appType));
        params.add(new SignatureUtils.Param("platform", "" + livingDurationEntity.platform));
        params.add(new SignatureUtils.Param("channel", livingDurationEntity.channel));
        params.add(new SignatureUtils.Param("step", "" + livingDurationEntity.step));
        params.add(new SignatureUtils.Param("roomId", livingDurationEntity.roomId));
        params.add(new SignatureUtils.Param("videoId", livingDurationEntity.videoId));
        params.add(new SignatureUtils.Param("videoType", "" + livingDurationEntity.videoType));
        params.add(new SignatureUtils.Param("videoTime", "" + livingDurationEntity.videoTime));
        params.add(new SignatureUtils.Param("videoProgress", "" + livingDurationEntity.videoProgress));
        params.add(new SignatureUtils.Param("skuCode", "" + livingDurationEntity.skuCode));
        params.add(new SignatureUtils.Param("deviceId", "" + livingDurationEntity.deviceId));
        params.add(new SignatureUtils.Param("publicCourseId", "" + livingDurationEntity.publicCourseId));
        params.add(new SignatureUtils.Param("beginSign", "" + livingDurationEntity.beginSign));
        params.add(new SignatureUtils.Param("workClass", "" + livingDurationEntity.workClass));
        // Sorting by key fixes the order of the signed string whatever the add order.
        // String.compareTo is case-sensitive, so the list starts appType, beginSign, channel,
        // deviceId.
        Collections.sort(params, new Comparator<SignatureUtils.Param>() {
            @Override
            public int compare(SignatureUtils.Param o1, SignatureUtils.Param o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        // Builds key=value pairs joined by "&", e.g. "appType=3&beginSign=1&...".
        StringBuilder sb = new StringBuilder();
        for (SignatureUtils.Param param : params) {
            sb.append(param.getKey());
            sb.append("=");
            sb.append(param.getValue());
            sb.append("&");
        }
        // Removes the trailing "&". The list always holds at least the fixed entries above, so the
        // builder is never empty here.
        sb.deleteCharAt(sb.length() - 1);
        // A fixed suffix is added after the last pair before hashing. It is part of the hash input
        // but is never sent as a field.
        sb.append("SIGNATURE_SALT_PLACEHOLDER");
        String sign = MD5.GetMD5Code(sb.toString());
        // The signature is added only after hashing, so it is not part of its own input. It goes
        // out as one more JSON field.
        params.add(new SignatureUtils.Param("signature", sign));

        JSONObject object = new JSONObject();
        for (SignatureUtils.Param param : params) {
            object.put(param.getKey(), param.getValue());
        }
        String jsonStr = JSON.toJSONString(object);
        // NO_WRAP keeps the Base64 text free of newlines, so it can sit inside the JSON string
        // literal below without escaping.
        String c = Base64.encodeToString(jsonStr.getBytes(), Base64.NO_WRAP);
        // The server receives only {"track":"<base64 of the JSON fields>"}, so the signed fields
        // are not visible as top-level JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"track\":\"" + c + "\"}");
        return body;
    }

    public RequestBody setRequestMap(LivingDurationEntity livingDurationEntity) {
        // Same signing and wrapping scheme as the open-class signer, but with the full schedule,
        // student and AI field set.
        if (null == livingDurationEntity) {
            return null;
        }
        ArrayList<SignatureUtils.Param> params = new ArrayList<SignatureUtils.Param>();
        params.add(new SignatureUtils.Param("serialNumber", livingDurationEntity.serialNumber));
        params.add(new SignatureUtils.Param("scheduleSerialNum", livingDurationEntity.scheduleSerialNum));
        params.add(new SignatureUtils.Param("standardScheduleId", "" + livingDurationEntity.standardScheduleId));
        params.add(new SignatureUtils.Param("standardChapterId", "" + livingDurationEntity.standardChapterId));
        params.add(new SignatureUtils.Param("standardLectureId", "" + livingDurationEntity.standardLectureId));
        params.add(new SignatureUtils.Param("currentScheduleId", "" + livingDurationEntity.currentScheduleId));
        params.add(new SignatureUtils.Param("currentChapterId", "" + livingDurationEntity.currentChapterId));
        params.add(new SignatureUtils.Param("currentLectureId", "" + livingDurationEntity.currentLectureId));
        params.add(new SignatureUtils.Param("attendClassId", "" + livingDurationEntity.attendClassId));
        params.add(new SignatureUtils.Param("lectureSerialNum", livingDurationEntity.lectureSerialNum));
        params.add(new SignatureUtils.Param("isStandardClass", "" + livingDurationEntity.isStandardClass));
        // A userId of 0 is sent as "-1", the same rule the open-class signer uses.
        params.add(new SignatureUtils.Param("userId", ("" + livingDurationEntity.userId).equals("0") ? "-1" : "" + livingDurationEntity.userId));
        params.add(new SignatureUtils.Param("studentId", "" + livingDurationEntity.studentId));
        params.add(new SignatureUtils.Param("studentClassId", "" + livingDurationEntity.studentClassId));
        params.add(new SignatureUtils.Param("defaultClassId", "" + livingDurationEntity.defaultClassId));
        params.add(new SignatureUtils.Param("classSource", livingDurationEntity.classSource));
        params.add(new SignatureUtils.Param("playType", "" + livingDurationEntity.playType));
        params.add(new SignatureUtils.Param("liveType", "" + livingDurationEntity.liveType));
        params.add(new SignatureUtils.Param("version", livingDurationEntity.version));
        params.add(new SignatureUtils.Param("appType", "" + livingDurationEntity.appType));
        params.add(new SignatureUtils.Param("platform", "" + livingDurationEntity.platform));
        params.add(new SignatureUtils.Param("channel", livingDurationEntity.channel));
        params.add(new SignatureUtils.Param("isAttend", "" + livingDurationEntity.isAttend));
        params.add(new SignatureUtils.Param("pointOfAI", livingDurationEntity.pointOfAI));
        params.add(new SignatureUtils.Param("courseOfAI", "" + livingDurationEntity.courseOfAI));
        params.add(new SignatureUtils.Param("step", "" + livingDurationEntity.step));
        params.add(new SignatureUtils.Param("orderId", livingDurationEntity.orderId));
        params.add(new SignatureUtils.Param("roomId", livingDurationEntity.roomId));
        params.add(new SignatureUtils.Param("videoId", livingDurationEntity.videoId));
        params.add(new SignatureUtils.Param("videoType", "" + livingDurationEntity.videoType));
        params.add(new SignatureUtils.Param("videoTime", "" + livingDurationEntity.videoTime));
        params.add(new SignatureUtils.Param("videoProgress", "" + livingDurationEntity.videoProgress));
        params.add(new SignatureUtils.Param("workClass", "" + livingDurationEntity.workClass));
        // mockExamId, deviceId and isVip are signed only under flag 262144 or 65536. setWMockData
        // (the 262144 path) always fills them, and setData fills them only under 65536, so the
        // signed set matches the filled set.
        if (LVDataTransfer.getInstance().getLvData().containAction(262144) || LVDataTransfer.getInstance().getLvData().containAction(65536)) {//随堂考
            params.add(new SignatureUtils.Param("mockExamId", "" + livingDurationEntity.mockExamId));
            params.add(new SignatureUtils.Param("deviceId", "" + livingDurationEntity.deviceId));
            params.add(new SignatureUtils.Param("isVip", "" + livingDurationEntity.isVip));
        }
        params.add(new SignatureUtils.Param("beginSign", "" + livingDurationEntity.beginSign));
        // A courseKind of 0 is sent as "-1"; other values go out as they are.
        params.add(new SignatureUtils.Param("courseKind", (livingDurationEntity.courseKind == 0 ? -1 : livingDurationEntity.courseKind) + ""));
        Collections.sort(params, new Comparator<SignatureUtils.Param>() {
            @Override
            public int compare(SignatureUtils.Param o1, SignatureUtils.Param o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        StringBuilder sb = new StringBuilder();
        for (SignatureUtils.Param param : params) {
            sb.append(param.getKey());
            sb.append("=");
            sb.append(param.getValue());
            sb.append("&");
        }
        sb.deleteCharAt(sb.length() - 1);
        sb.append("SIGNATURE_SALT_PLACEHOLDER");
        String sign = MD5.GetMD5Code(sb.toString());
        params.add(new SignatureUtils.Param("signature", sign));

        JSONObject object = new JSONObject();
        for (SignatureUtils.Param param : params) {
            object.put(param.getKey(), param.getValue());
        }
        String jsonStr = JSON.toJSONString(object);
        String c = Base64.encodeToString(jsonStr.getBytes(), Base64.NO_WRAP);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"track\":\"" + c + "\"}");
        return body;
    }

    public RequestBody setData(long videoProgress, long videoTime) {
        // An exception while filling the entity is printed, and the method returns null through
        // setRequestMap(null), so requestVideo skips this report.
        try {
            LivingDurationEntity livingDurationEntity = new LivingDurationEntity();
            LivingVodBean livingVodBean = LVDataTransfer.getInstance().getLvData();
            livingDurationEntity.serialNumber = realUUID;
            // Empty text values are sent as "-1", and the same rule applies to classSource and
            // orderId below.
            livingDurationEntity.scheduleSerialNum = TextUtils.isEmpty(livingVodBean.scheduleUuid) ? "-1" : livingVodBean.scheduleUuid;
            // Standard-schedule ids are sent only when the class is marked standard and has a
            // positive baseScheduleLectureId; otherwise all three are -1. Inside the branch, only
            // a baseScheduleId of 0 is mapped to -1.
            if (livingVodBean.isStandardClass > 0 && livingVodBean.baseScheduleLectureId > 0) {
                livingDurationEntity.standardScheduleId = livingVodBean.baseScheduleId == 0 ? -1 : livingVodBean.baseScheduleId;
                livingDurationEntity.standardChapterId = livingVodBean.baseScheduleChapterId;
                livingDurationEntity.standardLectureId = livingVodBean.baseScheduleLectureId;
            } else {
                livingDurationEntity.standardScheduleId = -1;
                livingDurationEntity.standardChapterId = -1;
                livingDurationEntity.standardLectureId = -1;
            }
            // A non-positive scheduleId or scheduleChapterId is sent as -1, while courseId and
            // classID go out as they are.
            livingDurationEntity.currentScheduleId = livingVodBean.scheduleId <= 0 ? -1 : livingVodBean.scheduleId;
            livingDurationEntity.currentChapterId = livingVodBean.scheduleChapterId > 0 ? livingVodBean.scheduleChapterId : -1;
            livingDurationEntity.currentLectureId = livingVodBean.courseId;
            livingDurationEntity.attendClassId = livingVodBean.classID;
            livingDurationEntity.lectureSerialNum = livingVodBean.scheduleLectureUuid == null ? "-1" : ("" + livingVodBean.scheduleLectureUuid);
            // Uses the same test as the standard-id block, so isStandardClass 1 always comes with
            // real standard ids, and 2 with -1 ids.
            if (livingVodBean.isStandardClass > 0 && livingVodBean.baseScheduleLectureId > 0) {//计算课程是否为标准课
                livingDurationEntity.isStandardClass = 1;
            } else {
                livingDurationEntity.isStandardClass = 2;
            }
            livingDurationEntity.userId = livingVodBean.userID;
            livingDurationEntity.studentId = livingVodBean.studentId;
            livingDurationEntity.studentClassId = livingVodBean.classStudentId;
            livingDurationEntity.defaultClassId = livingVodBean.defaultClassId;
            livingDurationEntity.classSource = TextUtils.isEmpty(livingVodBean.transNum) ? "-1" : livingVodBean.transNum;

            // liveType is 2 under flag 65536 and 1 otherwise, and isAttend is 2 only for the
            // Attend type.
            livingDurationEntity.liveType = LVDataTransfer.getInstance().getLvData().containAction(65536) ? 2 : 1;
            livingDurationEntity.version = ToolUtils.packageName(ContextHelper.getContext());
            livingDurationEntity.appType = LivingCreater.getInstance().appType;
            livingDurationEntity.platform = 1;
            livingDurationEntity.channel = StringUtils.subStrNull(LivingCreater.getInstance().Channel).equals("") ? "debug" : LivingCreater.getInstance().Channel;
            livingDurationEntity.isAttend = PlayTypeUtils.AttendType() == PlayTypeUtils.playType.Attend ? 2 : 1;
            // pointOfAI is sent raw, or as "[]" when empty; formatPointOfAI is not applied here. A
            // non-positive courseOfAI becomes 1.
            livingDurationEntity.pointOfAI = StringUtils.subStrNull(livingVodBean.pointOfAI).equals("") ? "[]" : livingVodBean.pointOfAI;
            livingDurationEntity.courseOfAI = livingVodBean.courseOfAI <= 0 ? 1 : livingVodBean.courseOfAI;
            // Same step rule as the open-class builder: 0 on the first report, then the configured
            // interval or 120, and elapsed seconds capped at that interval once finishing.
            if (beginSign == 1) {
                livingDurationEntity.step = 0;
            } else if (beginSign == -1) {
                livingDurationEntity.step = livingVodBean.step > 0 ? livingVodBean.step : 120;
            }
            if (ifFinishRequest) {//结束时步长计算
                int maxStep = livingVodBean.step > 0 ? livingVodBean.step : 120;
                int currStep = (int) (Math.abs(System.currentTimeMillis() - lastTime) / 1000);
                livingDurationEntity.step = currStep >= maxStep ? maxStep : currStep;
            }
            livingDurationEntity.orderId = livingVodBean.orderId == null ? "-1" : livingVodBean.orderId;
            int videoType = -1;
            switch (PlayTypeUtils.PlayType()) {
                case CCOnLine:
                case CCOffLine:
                    videoType = 1;
                    break;
                case GenseeOnLine:
                case GenseeOffLine:
                    videoType = 2;
                    break;
            }
            int playType = 3;
            String roomId = "";
            String videoId = "-1";
            // Same class-type mapping as the open-class builder: live uses liveId, recordings use
            // vodPlayUrl plus a vendor record id, and other types give playType 0.
            switch (PlayTypeUtils.ClassType()) {
                case CCClassLivingOnLine:
                case CCOpenLivingOnLine:
                case GenseeClassLivingOnLine:
                case GenseeOpenLivingOnLine:
                    playType = 1;
                    roomId = livingVodBean.liveId;
                    break;
                case GenseeOffLine:
                    playType = 3;
                    roomId = livingVodBean.vodPlayUrl;
                    videoId = livingVodBean.vodPostChatID;
                    break;
                case CCOffLine:
                    playType = 3;
                    roomId = livingVodBean.vodPlayUrl;
                    videoId = livingVodBean.vodccRecordId;
                    break;
                case CCClassRecordOnLine:
                case CCOpenRecordOnLine:
                    playType = 2;
                    roomId = livingVodBean.vodPlayUrl;
                    videoId = livingVodBean.vodccRecordId;
                    break;
                case GenseeClassRecordOnLine:
                case GenseeOpenRecordOnLine:
                    playType = 2;
                    roomId = livingVodBean.vodPlayUrl;
                    videoId = livingVodBean.vodPostChatID;
                    break;
                default:
                    playType = 0;
                    break;
            }
            livingDurationEntity.playType = playType;
            livingDurationEntity.roomId = roomId;
            livingDurationEntity.videoId = videoId;
            livingDurationEntity.videoType = videoType;
            livingDurationEntity.videoProgress = videoProgress;
            // workClass is set only for SpecialClass (1) or SystemClass (0); for any other type it
            // keeps the entity's default.
            if (PlayTypeUtils.RecordWorkClass() == PlayTypeUtils.playType.SpecialClass) {
                livingDurationEntity.workClass = 1;
            } else if (PlayTypeUtils.RecordWorkClass() == PlayTypeUtils.playType.SystemClass) {
                livingDurationEntity.workClass = 0;
            }
            livingDurationEntity.videoTime = videoTime;
            livingDurationEntity.beginSign = beginSign;
            livingDurationEntity.courseKind = livingVodBean.courseKind;

            // The quiz fields are filled only under flag 65536, which is one of the two flags that
            // make setRequestMap sign them.
            if (LVDataTransfer.getInstance().getLvData().containAction(65536)) {//上传随堂考参数

                livingDurationEntity.mockExamId = livingVodBean.courseId;
                livingDurationEntity.deviceId = CollectionUtils.getDeviceId(ContextHelper.getContext());
                livingDurationEntity.isVip = LVDataTransfer.getInstance().getLvData().containAction(512) ? 1 : 2;//1、有vip  2、没有vip

            }

            return setRequestMap(livingDurationEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return setRequestMap(null);
    }

    public String formatPointOfAI(String point) {
        // Keeps only the values of "epId" entries. It strips the brackets, splits on commas and
        // keeps the pieces that mention epId, then removes braces, colons, quotes and the key
        // name. For example, [{"epId":5}] becomes [5].
        String aiPoint = "[]";
        if (!TextUtils.isEmpty(point) && !point.equals("[]")) {
            aiPoint = point.replace("]", "").replace("[", "");
            String[] arry = aiPoint.split(",");
            aiPoint = "[";
            for (String str : arry) {
                if (str.contains("epId")) {
                    aiPoint = aiPoint + str + ",";
                }
            }
            aiPoint = aiPoint.replace("},{", "")
                    .replace("}", "")
                    .replace(":", "")
                    .replace("{", "")
                    .replace("\"", "")
                    .replace("epId", "");
            // Drops the trailing comma left by the loop before closing the bracket. aiPoint always
            // starts with "[", so the substring never runs on an empty string.
            aiPoint = aiPoint.substring(0, aiPoint.length() - 1) + "]";
        }
        return aiPoint;
    }

    /**
     * 随堂考，考试
     *
     * @param videoProgress
     * @param videoTime
     * @return
     */
    public RequestBody setWMockData(long videoProgress, long videoTime) {
        // There is no try here, so an exception reaches requestVideo's catch and nothing is sent.
        // Schedule, lecture and AI fields are fixed defaults, with isStandardClass 1, liveType 2
        // and isAttend 1.
        LivingDurationEntity livingDurationEntity = new LivingDurationEntity();
        LivingVodBean livingVodBean = LVDataTransfer.getInstance().getLvData();
        livingDurationEntity.serialNumber = realUUID;
        livingDurationEntity.scheduleSerialNum = "-1";
        livingDurationEntity.standardScheduleId = -1;
        livingDurationEntity.standardChapterId = -1;
        livingDurationEntity.standardLectureId = -1;
        livingDurationEntity.currentScheduleId = -1;
        livingDurationEntity.currentChapterId = -1;
        livingDurationEntity.currentLectureId = -1;
        livingDurationEntity.attendClassId = livingVodBean.classID;
        livingDurationEntity.lectureSerialNum = "-1";
        livingDurationEntity.isStandardClass = 1;
        livingDurationEntity.userId = livingVodBean.userID;
        livingDurationEntity.studentId = livingVodBean.studentId;
        // Non-positive classStudentId and defaultClassId become -1 here, while setData passes them
        // through unchanged.
        livingDurationEntity.studentClassId = livingVodBean.classStudentId > 0 ? livingVodBean.classStudentId : -1;
        livingDurationEntity.defaultClassId = livingVodBean.defaultClassId > 0 ? livingVodBean.defaultClassId : -1;

        livingDurationEntity.classSource = TextUtils.isEmpty(livingVodBean.transNum) ? "-1" : livingVodBean.transNum;
        livingDurationEntity.liveType = 2;
        livingDurationEntity.version = ToolUtils.packageName(ContextHelper.getContext());
        livingDurationEntity.appType = LivingCreater.getInstance().appType;
        livingDurationEntity.platform = 1;
        livingDurationEntity.channel = StringUtils.subStrNull(LivingCreater.getInstance().Channel).equals("") ? "debug" : LivingCreater.getInstance().Channel;
        livingDurationEntity.isAttend = 1;
        livingDurationEntity.pointOfAI = "[]";
        livingDurationEntity.courseOfAI = 1;
        // Same step rule as the other builders: 0 first, then the configured interval or 120, and
        // capped elapsed seconds at finish.
        if (beginSign == 1) {
            livingDurationEntity.step = 0;
        } else if (beginSign == -1) {
            livingDurationEntity.step = livingVodBean.step > 0 ? livingVodBean.step : 120;
        }
        if (ifFinishRequest) {//结束时步长计算
            int maxStep = livingVodBean.step > 0 ? livingVodBean.step : 120;
            int currStep = (int) (Math.abs(System.currentTimeMillis() - lastTime) / 1000);
            livingDurationEntity.step = currStep >= maxStep ? maxStep : currStep;
        }

        Log.e("Ly", "livingDurationEntity.step:" + livingDurationEntity.step);
        livingDurationEntity.orderId = livingVodBean.orderId == null ? "-1" : livingVodBean.orderId;
        int playType;//直播类型:1直播，2在线录播，3下载录播
        int videoType = -1;
        switch (PlayTypeUtils.PlayType()) {
            case CCOnLine:
            case CCOffLine:
                videoType = 1;
                break;
            case GenseeOnLine:
            case GenseeOffLine:
                videoType = 2;
                break;
        }

        String roomId = "";
        String videoId = "-1";

        // playType comes from action flags, not from the class type: 524288 gives 1 with liveId,
        // 1048576 gives 2 with vodPlayUrl, and anything else gives 0 with an empty roomId.
        if (LVDataTransfer.getInstance().getLvData().containAction(524288)) {//直播
            playType = 1;
            roomId = livingVodBean.liveId;
        } else if (LVDataTransfer.getInstance().getLvData().containAction(1048576)) {//回放
            playType = 2;
            // Flag 32 chooses vodPostChatID as videoId; without it vodccRecordId is used.
            if (LVDataTransfer.getInstance().getLvData().containAction(32)) {
                roomId = livingVodBean.vodPlayUrl;
                videoId = livingVodBean.vodPostChatID;
            } else {
                roomId = livingVodBean.vodPlayUrl;
                videoId = livingVodBean.vodccRecordId;
            }
        } else {
            playType = 0;
        }

        livingDurationEntity.playType = playType;
        livingDurationEntity.roomId = roomId;
        livingDurationEntity.videoId = videoId;
        livingDurationEntity.videoType = videoType;
        livingDurationEntity.videoProgress = videoProgress;
        if (PlayTypeUtils.RecordWorkClass() == PlayTypeUtils.playType.SpecialClass) {
            livingDurationEntity.workClass = 1;
        } else if (PlayTypeUtils.RecordWorkClass() == PlayTypeUtils.playType.SystemClass) {
            livingDurationEntity.workClass = 0;
        }
        livingDurationEntity.videoTime = videoTime;
        // The quiz fields are always filled on this path, and setRequestMap always signs them
        // because flag 262144 is present whenever this builder runs.
        livingDurationEntity.mockExamId = livingVodBean.courseId;
        livingDurationEntity.deviceId = CollectionUtils.getDeviceId(ContextHelper.getContext());
        livingDurationEntity.isVip = LVDataTransfer.getInstance().getLvData().containAction(512) ? 1 : 2;//1、有vip  2、没有vip
        livingDurationEntity.beginSign = beginSign;
        livingDurationEntity.courseKind = livingVodBean.courseKind;
        return setRequestMap(livingDurationEntity);
    }

}
