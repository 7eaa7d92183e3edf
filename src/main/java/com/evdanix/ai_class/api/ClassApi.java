/*
 * Declares the Retrofit endpoints that a client uses for class, course, message, forum, resume,
 * tracking and related server features. Most methods POST form-encoded fields and return an RxJava
 * Observable of a BaseModel envelope, which sends the request when it is subscribed. A few methods
 * post a JSON RequestBody instead. One GET returns a plain Call, and one WeChat endpoint returns
 * an unwrapped result. The methods share no state and need no call order; each request stands
 * alone.
 */
package com.evdanix.ai_class.api;

import com.evdanix.ai_class.entity.BbsRecordBean;
import com.evdanix.ai_class.entity.CalendarDayDataBean;
import com.evdanix.ai_class.entity.CalendarMonthDataBean;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.ClassBBSInfoBean;
import com.evdanix.ai_class.entity.ClassChapterBeam;
import com.evdanix.ai_class.entity.ClassInterViewBean;
import com.evdanix.ai_class.entity.ClassLearnHWBean;
import com.evdanix.ai_class.entity.ClassLearnReportBean;
import com.evdanix.ai_class.entity.ClassLearnTkuBean;
import com.evdanix.ai_class.entity.ClassListTmpBean;
import com.evdanix.ai_class.entity.ClassLittleInfo;
import com.evdanix.ai_class.entity.ClassServiceAndStatusBean;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.ClassesTopEntity;
import com.evdanix.ai_class.frame.CoursewareRecordBean;
import com.evdanix.ai_class.entity.DakaInfoEntity;
import com.evdanix.ai_class.entity.DakaShareMsgEntity;
import com.evdanix.ai_class.entity.EntryTimeBean;
import com.evdanix.ai_class.entity.FeedbackBean;
import com.evdanix.ai_class.entity.FiltStatusBean;
import com.evdanix.ai_class.entity.MNCCDownInfoBean;
import com.evdanix.ai_class.entity.MengKeLiveInfo;
import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.entity.MockExamPackBean;
import com.evdanix.ai_class.entity.MyNewsBean;
import com.evdanix.ai_class.entity.NoticeBean;
import com.evdanix.ai_class.entity.OpenWeChatPushTemplateResult;
import com.evdanix.ai_class.entity.OtherClassBean;
import com.evdanix.ai_class.entity.OtherClassListBean;
import com.evdanix.ai_class.entity.ProUpParamBean;
import com.evdanix.ai_class.entity.PushTemplate;
import com.evdanix.ai_class.entity.RollIsFillBean;
import com.evdanix.ai_class.entity.TBookRecordEntity;
import com.evdanix.ai_class.entity.TextbookBean;
import com.evdanix.ai_class.entity.TeacherDialogueBean;
import com.evdanix.ai_class.entity.TikuRecordBeanV3;
import com.evdanix.ai_class.entity.UserReceiveTokenEntity;
import com.evdanix.ai_class.frame.VideoRecordingBean;
import com.evdanix.ai_class.frame.ResumeJobIntensionBean;
import com.evdanix.ai_class.frame.RollCardInfoEntity;
import com.evdanix.ai_class.net.QBankModel;
import com.evdanix.ai_class.ui.classaction.bean.ClassActivity;
import com.evdanix.ai_class.ui.home.event.VideoUrlBean;
import com.evdanix.ai_class.ui.mycertificate.bean.CertificateEntity;
import com.evdanix.ai_class.ui_new.course_home.bean.InsuranceBean;
import com.evdanix.tool_core.net.BaseModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation at runtime, and the base URL decides the host. Ids are
 * declared as int on some endpoints and long on others, but either way the form field carries the
 * number as decimal text.
 */
public interface ClassApi {
    /**
     * Posts to the same path as classCurriculumList below. This variant sends no auditClassId
     * field at all, so the server receives only the four ids given here.
     */
    @POST("classes/courses")
    @FormUrlEncoded
    Observable<BaseModel<List<ChapterBean>>> getClassChapters(@Field("classStudentId") int classStudentId, @Field("classId") int classId, @Field("userId") int userId, @Field("studentId") int studentId);

    /**
     * The records go up as one string in the classRecords form field, so the caller must serialize
     * the batch before calling. uploadClassTbookRecord and uploadClassCoursewareRecord follow the
     * same shape and differ only in path.
     */
    @POST("classes/uploadClassRecord")
    @FormUrlEncoded
    Observable<BaseModel<String>> uploadClassRecord(@Field("userId") int userId, @Field("classRecords") String classRecords);

    @POST("classes/uploadClassTbookRecord")
    @FormUrlEncoded
    Observable<BaseModel<String>> uploadClassTbookRecord(@Field("userId") int userId, @Field("classRecords") String classRecords);

    /**
     * This and the next two download endpoints take the same pair, studentId plus a long time
     * value, and differ only in path and in the record type of the returned list.
     */
    @POST("classes/downLoadClassRecord")
    @FormUrlEncoded
    Observable<BaseModel<List<VideoRecordingBean>>> getClassVideoRecords(@Field("studentId") int studentId, @Field("time") long time);

    @FormUrlEncoded
    @POST("classes/downLoadCoursewareRecord")
    Observable<BaseModel<List<CoursewareRecordBean>>> getCoursewareRecords(@Field("studentId") int studentId, @Field("time") long time);

    @FormUrlEncoded
    @POST("classes/downLoadTbookRecord")
    Observable<BaseModel<List<TBookRecordEntity>>> getTbookRecords(@Field("studentId") int studentId, @Field("time") long time);




    /**
     * userId is a long while recordId, evaluation and star are int. A null feeling is left out of
     * the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("member/saveServiceEvaluate")
    Observable<BaseModel<Boolean>> saveServiceEvaluate(@Field("userId") long userId, @Field("recordId") int recordId
            , @Field("evaluation") int evaluation, @Field("star") int star, @Field("feeling") String feeling);

    /**
     * Returns the same ClassesTopEntity type as getUserClassTopList. topStatus is sent as given,
     * with no range check here.
     */
    @FormUrlEncoded
    @POST("classes/saveTop")
    Observable<BaseModel<ClassesTopEntity>> saveClassTop(@Field("userId") long userId, @Field("classStudentId") int classStudentId, @Field("topStatus") int topStatus);

    @FormUrlEncoded
    @POST("classes/userClassTopList")
    Observable<BaseModel<ClassesTopEntity>> getUserClassTopList(@Field("userId") long userId);

    /**
     * Takes classId, skuId and userId as long, while several neighbouring endpoints declare skuId
     * as int.
     */
    @FormUrlEncoded
    @POST("classes/classMockExam")
    Observable<BaseModel<MockExamPackBean>> getClassMockExam(@Field("classId") long classId, @Field("skuId") long skuId, @Field("userId") long userId);


    /**
     * All four ids are long and are sent as separate form fields in the order declared.
     */
    @FormUrlEncoded
    @POST("classes/getStudentServiceAndStatus")
    Observable<BaseModel<ClassServiceAndStatusBean>> getStudentServiceAndStatus(@Field("studentId") long studentId,@Field("classId") long classId,
                                                                                @Field("classStudentId")long classStudentId,@Field("skuId") long skuId);


    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path
     * segment of the base URL. The same holds for every other path here that starts with a slash.
     */
    @FormUrlEncoded
    @POST("/video/getMengKeLiveInfo")
    Observable<BaseModel<MengKeLiveInfo>> getMengKeLiveInfo(@Field("userId") long userId, @Field("videoId") String videoId);


    /**
     * scheduleSerialNum is a String, so passing null omits that field. The remaining six ids are
     * always sent.
     */
    @FormUrlEncoded
    @POST("tiku/homework/list")
    Observable<BaseModel<ClassLearnHWBean>> getHomeWorkList(@Field("scheduleSerialNum") String scheduleSerialNum, @Field("skuId") int skuId, @Field("userId") long userId, @Field("classStudentId") int classStudentId,
                                                            @Field("classId")long classId,@Field("studentId")long studentId,@Field("scheduleId")long scheduleId);

    /**
     * Paged by limit and pageIndex. The server defines which page index comes first.
     */
    @FormUrlEncoded
    @POST("tiku/recordOfDoing")
    Observable<BaseModel<List<ClassLearnTkuBean>>> getTikuRecordOfDoing(@Field("skuId") int skuId, @Field("userId") long userId, @Field("limit") int limit, @Field("pageIndex") int pageIndex);


    /**
     * Sends the schedule both as the serial string and as the numeric currentScheduleId.
     */
    @FormUrlEncoded
    @POST("classes/classLearningReportNew_V2")
    Observable<BaseModel<ClassLearnReportBean>> postClassLearningReport(@Field("classId") int classId, @Field("classSku") int classSku, @Field("scheduleSerialNum") String scheduleSerialNum,
                                                                        @Field("currentScheduleId") long currentScheduleId, @Field("userId") long userId);

    /**
     * Root-relative path; see getMengKeLiveInfo.
     */
    @FormUrlEncoded
    @POST("/classes/getClassInterviewAppoint")
    Observable<BaseModel<ClassInterViewBean>> getClassInterViewTime(@Field("classId") int classId, @Field("userId") int userId);


    /**
     * userId is an int here, while classStudentId is a long.
     */
    @FormUrlEncoded
    @POST("salefission/getUserReceiveToken")
    Observable<BaseModel<UserReceiveTokenEntity>> getUserReceiveToken(@Field("userId") int userId, @Field("classStudentId") long classStudentId);




    /**
     * videoId is a String; videoLine and videoType are int codes passed through unchanged.
     */
    @FormUrlEncoded
    @POST("video/getInsuranceVideoUrl")
    Observable<BaseModel<List<VideoUrlBean>>> getInsuranceVideoUrls(@Field("videoLine") int videoLine, @Field("videoType") int videoType, @Field("videoId") String videoId);


    /**
     * The data comes back as a boxed Integer for the requested message type.
     */
    @FormUrlEncoded
    @POST("classes/getMessageState")
    Observable<BaseModel<Integer>> getMessageState(@Field("userId") long userId, @Field("type") int type);


    /**
     * Shares classTypeId, classId and startDate with saveAuditRecord (getAuditJurisdiction). Here
     * classTypeId and classId are int; there they are long.
     */
    @FormUrlEncoded
    @POST("classes/getSitInOnClasses")
    Observable<BaseModel<OtherClassListBean>> getSitInOnClasses(@Field("classTypeId") int classTypeId, @Field("classId") int classId, @Field("startDate") long startDate
            , @Field("userId") long userId);

    /**
     * Takes the same three parameters as classfamousDialogueList below, but yields a single bean
     * instead of a list.
     */
    @FormUrlEncoded
    @POST("classes/classfamousDialogue")
    Observable<BaseModel<TeacherDialogueBean>> getClassfamousDialogue(@Field("classId") long classId, @Field("skuId") int skuId, @Field("userId") long userId);

    /**
     * Same inputs as getClassfamousDialogue, returning every dialogue as a list.
     */
    @FormUrlEncoded
    @POST("classes/classfamousDialogueList")
    Observable<BaseModel<List<TeacherDialogueBean>>> getClassfamousDialogueList(@Field("classId") long classId, @Field("skuId") int skuId, @Field("userId") long userId);


    /**
     * businessType is a String, so passing null leaves that field out; the other three values are
     * always sent.
     */
    @FormUrlEncoded
    @POST("classes/saveUserSubscribe")
    Observable<BaseModel<String>> saveUserSubscribe(@Field("rid") long rid, @Field("type") int type, @Field("userId") long userId, @Field("businessType") String businessType);


    /**
     * The form field names uid and ut are used as they stand, and classId is sent as a long.
     */
    @FormUrlEncoded
    @POST("duiaBbs/classBbs/gt-cls-bbs")
    Observable<BaseModel<ClassBBSInfoBean>> getClassBbs(@Field("classId") long classId, @Field("uid") long uid, @Field("ut") int ut);

    /**
     * The result arrives as a boxed Long inside the envelope.
     */
    @FormUrlEncoded
    @POST("classes/findUserPosition")
    Observable<BaseModel<Long>> findUserPosition(@Field("userId") long userId, @Field("classId") long classId);


    /**
     * Paged by page for one userId. This group of message endpoints takes int user ids.
     */
    @FormUrlEncoded
    @POST("classes/getAllMessage")
    Observable<BaseModel<List<MyNewsBean>>> getAllMessage(@Field("page") int page, @Field("userId") int userId);



    /**
     * Marks all of a user's messages read in one call; the response carries only a String.
     */
    @FormUrlEncoded
    @POST("classes/readAllMessage")
    Observable<BaseModel<String>> readAllMessage(@Field("userId") int userId);

    /**
     * Identifies the message by msgId alone, with no user id sent, and returns the updated
     * MyNewsBean.
     */
    @FormUrlEncoded
    @POST("classes/readMessage")
    Observable<BaseModel<MyNewsBean>> readMessage(@Field("msgId") int msgId);


    /**
     * Deletes every message for the given userId.
     */
    @FormUrlEncoded
    @POST("classes/delAllMessage")
    Observable<BaseModel<String>> delAllMessage(@Field("userId") int userId);

    /**
     * Keyed only by classStudentId, sent as a long.
     */
    @FormUrlEncoded
    @POST("classes/delEndClass")
    Observable<BaseModel<String>> delEndClass(@Field("classStudentId") long classStudentId);

    /**
     * Same path as getClassChapters, plus the auditClassId field that getClassChapters never
     * sends.
     */
    @FormUrlEncoded
    @POST("classes/courses")
    Observable<BaseModel<List<ChapterBean>>> classCurriculumList(@Field("auditClassId") int auditClassId, @Field("classStudentId") int classStudentId, @Field("classId") int classId,
                                                                 @Field("userId") int userId, @Field("studentId") int studentId);



    /**
     * The method name differs from the path: it posts to classes/shortInfo.
     */
    @FormUrlEncoded
    @POST("classes/shortInfo")
    Observable<BaseModel<ClassShortInfo>> getClassService(@Field("userId") int userId, @Field("studentId") long studentId, @Field("classStudentId") long classStudentId);

    /**
     * The only parameter goes out as the form field id.
     */
    @FormUrlEncoded
    @POST("classes/class/littleInfo")
    Observable<BaseModel<ClassLittleInfo>> getClassLittleInfo(@Field("id") long id);


    @POST("classes/getMockPlay")
    @FormUrlEncoded
    Observable<BaseModel<MockExamBean>> getMockPlay(@Field("mockId") long mockId);


    /**
     * Returns a list of CertificateEntity for an int userId.
     */
    @FormUrlEncoded
    @POST("classes/getProfessionalCertificate")
    Observable<BaseModel<List<CertificateEntity>>> getProfessionalCertificate(@Field("userId") int userId);


    @POST("activity/getShareTitle")
    Observable<BaseModel<DakaShareMsgEntity>> getShareTitle();

    /**
     * Returns the nested DakaShareContentEntity type for the given dayNum.
     */
    @FormUrlEncoded
    @POST("activity/card/doc")
    Observable<BaseModel<DakaShareMsgEntity.DakaShareContentEntity>> getDakaShareContent(@Field("dayNum") int dayNum);


    /**
     * Another parameterless POST with an empty body.
     */
    @POST("activity/getActivityList")
    Observable<BaseModel<List<ClassActivity>>> classActivity();

    /**
     * Returns the sign-in state as a DakaInfoEntity.
     */
    @FormUrlEncoded
    @POST("activity/getSignInState")
    Observable<BaseModel<DakaInfoEntity>> getSignInState(@Field("userId") int userId);


    /**
     * userId is a long here.
     */
    @FormUrlEncoded
    @POST("privilege/getProUpParam")
    Observable<BaseModel<ProUpParamBean>> getProUpParam(@Field("userId") long userId);

    /**
     * The short field names s, ct, ci and uid are sent as named, each as an int.
     */
    @FormUrlEncoded
    @POST("duiaBbs/classBbsNotice/f-n-n")
    Observable<BaseModel<NoticeBean>> getNoticeBeans(@Field("s") int s, @Field("ct") int ct, @Field("ci") int ci, @Field("uid") int uid);


    /**
     * Despite the get prefix, this posts to classes/saveAuditRecord and yields only a String.
     */
    @FormUrlEncoded
    @POST("classes/saveAuditRecord")
    Observable<BaseModel<String>> getAuditJurisdiction(@Field("classTypeId") long classTypeId, @Field("classId") long classId, @Field("startDate") long startDate, @Field("userId") long userId);

    /**
     * Keyed only by skuId.
     */
    @FormUrlEncoded
    @POST("common/getEntryTime")
    Observable<BaseModel<EntryTimeBean>> getEntryTime(@Field("skuId") int skuId);

    /**
     * Despite its name, this posts to classes/checkClassAgreementStatus and returns a
     * FiltStatusBean.
     */
    @FormUrlEncoded
    @POST("classes/checkClassAgreementStatus")
    Observable<BaseModel<FiltStatusBean>> getSign(@Field("classStudentId") int classStudentId);

    /**
     * Both values go out under the short names uid and ut.
     */
    @FormUrlEncoded
    @POST("duiaBbs/bbsTopic/m-v-t")
    Observable<BaseModel<List<BbsRecordBean>>> getBbsData(@Field("uid") int uid, @Field("ut") int ut);

    /**
     * The Java parameter action is sent under the form field name a.
     */
    @FormUrlEncoded
    @POST("duiaBbs/classBbsNotice/n-a")
    Observable<BaseModel<String>> actionBbsNotice(@Field("uid") int uid, @Field("a") int action, @Field("nid") int nid, @Field("ci") int ci);

    /**
     * The only GET here. Its four query strings are appended to the URL. It returns a Call rather
     * than an Observable, so nothing is sent until the caller executes or enqueues it. The
     * response is parsed directly into MNCCDownInfoBean with no BaseModel envelope.
     */
    @GET("v2/record/search")
    Call<MNCCDownInfoBean> getMNCCDownInfo(@Query("recordid") String recordid,@Query("userid") String userid,@Query("time") String time,@Query("hash") String hash);


    /**
     * Root-relative path that takes an int courseId and an int userId.
     */
    @FormUrlEncoded
    @POST("/video/getCourseState")
    Observable<BaseModel<String>> getCourseState(@Field("courseId") int courseId, @Field("userId") int userId);

    /**
     * classTypeId is a long and classStudentId is an int.
     */
    @FormUrlEncoded
    @POST("classes/getSitInOnExpireClasses")
    Observable<BaseModel<List<OtherClassBean>>> getSitInOnExpireClasses(@Field("classTypeId") long classTypeId,@Field("classStudentId") int classStudentId);


    /**
     * 更新学员信息
     * */
    @FormUrlEncoded
    @POST("classStudentDetail/updateStudentInfo-V3")
    Observable<BaseModel<String>> updateStudentInfo(@Field("id")Long id, @Field("sid") String sId,@Field("userId") int userId,
                                                    @Field("name")String name,@Field("level") String level,
                                                    @Field("levelId") int levelId,@Field("recommendWork") int recommendWork);

    /**
     * Posts only an int userId.
     */
    @POST("classes/class/list")
    @FormUrlEncoded
    Observable<BaseModel<ClassListTmpBean>> getClassList(@Field("userId") int userId);

    /**
     * Posts a prebuilt JSON body. The Content-Type header declared here replaces whatever media
     * type that body carries. The response uses the QBankModel envelope instead of BaseModel.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/rule/api/downloadCourseware/000000001")
    Observable<QBankModel<String>> getCouseWearUrl(@Body RequestBody requestBody);

    /**
     * Same upload shape as uploadClassRecord, sent to the courseware path.
     */
    @POST("classes/uploadClassCoursewareRecord")
    @FormUrlEncoded
    Observable<BaseModel<String>> uploadClassCoursewareRecord(@Field("userId") int userId, @Field("classRecords") String classRecords);

    /**
     * JSON tracking post that sends its body as built by the caller, under the declared JSON
     * content type.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/track/v1/000000001/video")
    Observable<BaseModel<String>> uploadPointTracking(@Body RequestBody requestBody);


    /**
     * Sends only a long classStudentId.
     */
    @FormUrlEncoded
    @POST("salefission/saleFissionDelay")
    Observable<BaseModel<String>> saleFissionDelay(@Field("classStudentId") long classStudentId);

    /**
     * Root-relative path that sends four long ids.
     */
    @FormUrlEncoded
    @POST("/classes/closeClass")
    Observable<BaseModel<String>> getCloseClass(@Field("classStudentId") long classStudentId,
                                                @Field("userId") long userId,
                                                @Field("studentId") long studentId,
                                                @Field("classTypeId") long classTypeId);

    /**
     * Both ids are long.
     */
    @FormUrlEncoded
    @POST("studentInsurance/findStudentInsure")
    Observable<BaseModel<InsuranceBean>> getStudentInsurance(@Field("insureId") long insureId, @Field("studentId") long studentId);

    /**
     * orderId is a String, so passing null omits that field.
     */
    @FormUrlEncoded
    @POST("/order/discount/getPayInfo")
    Observable<BaseModel<String>> getOrderDiscountInfo(@Field("orderId") String orderId);

    /**
     * The int parameter is sent under the field name id.
     */
    @FormUrlEncoded
    @POST("classStudentDetail/getFill")
    Observable<BaseModel<RollIsFillBean>> getRollIsFill(@Field("id") int id);

    /**
     * Sends nine fields, with the field name sationId spelled exactly as the server expects. The
     * data is untyped Object, so callers should rely only on the envelope.
     */
    @FormUrlEncoded
    @POST("resume/recommendJob/resumeJobIntension/save")
    Observable<BaseModel<Object>> saveJobIntension(@Field("userId") long userId,
                                                   @Field("job") String job,
                                                   @Field("salary") int salary,
                                                   @Field("province") String province,
                                                   @Field("pid") String pid,
                                                   @Field("city") String city,
                                                   @Field("cid") String cid,
                                                   @Field("cateId") int cateId,
                                                   @Field("sationId") int sationId);

    /**
     * type is passed through as an int selector alongside userId.
     */
    @FormUrlEncoded
    @POST("resume/getMyResumeData")
    Observable<BaseModel<ResumeJobIntensionBean>> getMyResumeData(@Field("userId") long userId,
                                                                  @Field("type") int type);

    /**
     * Sends only a long userId.
     */
    @FormUrlEncoded
    @POST("member/getServiceFeedback")
    Observable<BaseModel<FeedbackBean>> getServiceFeedback(@Field("userId") long userId);

    /**
     * JSON click report posted to a root-relative path, with the caller-built body and the
     * declared JSON headers.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/track/v2/oclick")
    Observable<BaseModel<String>> reportClicks(@Body RequestBody requestBody);


    /**
     * Both ids are int and the result is a list of TikuRecordBeanV3.
     */
    @FormUrlEncoded
    @POST("tiku/tikuRecord-V3")
    Observable<BaseModel<List<TikuRecordBeanV3>>> getTestPaperRecord(@Field("userId") int userId, @Field("studentId") int studentId);


    /**
     * Sends access_token as a URL query parameter, and the configured converter serializes
     * PushTemplate into the JSON body. The raw result type is returned with no BaseModel envelope.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cgi-bin/message/template/subscribe")
    Observable<OpenWeChatPushTemplateResult> openWeChatPushTemplate(@Query("access_token") String accessToken, @Body PushTemplate pushTemplate);

    /**
     * Only appType is sent; the token comes back as a String inside the envelope.
     */
    @FormUrlEncoded
    @POST("wechat/access_token")
    Observable<BaseModel<String>> refreshToken(@Field("appType") int appType);



    /**
     * Sends only a long userId.
     */
    @FormUrlEncoded
    @POST("classes/getStudent")
    Observable<BaseModel<RollCardInfoEntity>> getStudent(@Field("userId") long userId);


    /**
     * Each map entry becomes its own form field, and values are written through their string form.
     * Retrofit rejects null keys or values in the map, so callers must leave such entries out.
     */
    @FormUrlEncoded
    @POST("classes/getWrokCollect")
    Observable<BaseModel<List<ClassChapterBeam>>> getAllWrokCollect(@FieldMap HashMap<String, Object> paramsMap);


    /**
     * Sends a userId with a startTime to endTime range as two longs. Any check on the order of the
     * two values is left to the server.
     */
    @FormUrlEncoded
    @POST("classes/month/course")
    Observable<BaseModel<CalendarMonthDataBean>> getMonthCourse(@Field("userId") int userId, @Field("startTime") long startTime, @Field("endTime") long endTime);


    /**
     * Uses one todayTime value, not a range, to choose the day.
     */
    @FormUrlEncoded
    @POST("classes/day/course")
    Observable<BaseModel<CalendarDayDataBean>> getDayCourse(@Field("userId") int userId, @Field("todayTime") long todayTime);


    /** A mock-exam entry report (AiClassHelper.MockExamTongJi). */
    @FormUrlEncoded
    @POST("classes/mockStatistic")
    Observable<BaseModel<String>> postMockStatistic(@Field("skuCode") int skuCode, @Field("activityUid") String activityUid, @Field("buryPosition") String buryPosition, @Field("userId") String userId);

    /** The textbooks of a class type (the class's textbook page). */
    @FormUrlEncoded
    @POST("classes/getClassTypeTextbooks")
    Observable<BaseModel<List<TextbookBean>>> getClassTypeTextbooks(@Field("classTypeId") int classTypeId);
}
