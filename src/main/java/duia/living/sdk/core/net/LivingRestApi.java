/*
 * Declares the Retrofit endpoints the live SDK calls. They cover forum questions and class boards,
 * message verification, practice quizzes, playback tracking, server time, chat keywords, avatars,
 * room configuration, emoji and gift tables, sharing, viewer statistics, task completion, course
 * grades, gifts, chat history, red packets and the goods entry. Most methods return an RxJava
 * Observable of BaseModel. The three red-packet calls use LivingBaseModel so LivingBaseObserver
 * can handle them, getCastUserCount returns its entity unwrapped, and getCCUserView returns a
 * Call. Paths that start with a slash replace the base URL's path; the others resolve relative to
 * it. completeTasks is overloaded on one path, with and without changeId.
 */
package duia.living.sdk.core.net;

import com.evdanix.tool_core.net.BaseModel;

import duia.living.sdk.chat.tools.ChatResourceManager;
import duia.living.sdk.core.model.CCUserCount;
import duia.living.sdk.core.model.CCUserView;
import duia.living.sdk.core.model.CastUserCount;
import duia.living.sdk.core.model.GbbsChildsEntity;
import duia.living.sdk.core.model.HeadIMGEntity;
import duia.living.sdk.core.model.LivingClassBbsEntity;
import duia.living.sdk.core.model.LivingConfigEntity;
import duia.living.sdk.core.model.LivingQuestionEntity;
import duia.living.sdk.core.model.LivingScoreResultEntity;
import duia.living.sdk.core.model.RedpacketReceiveEntity;
import duia.living.sdk.core.model.RedpacketRecordDetailEntity;
import duia.living.sdk.core.model.RedpacketStatusEntity;
import duia.living.sdk.core.model.SameQuestionEntity;
import duia.living.sdk.core.model.ShareContentEntity;
import duia.living.sdk.core.model.TimestampEntity;
import duia.living.sdk.core.model.VodSTKEntity;
import duia.living.sdk.core.model.VodSTKInfoEntity;
import duia.living.sdk.living.play.bean.EmojiVersionEntity;
import duia.living.sdk.living.play.bean.GiftNumberEntity;
import duia.living.sdk.living.play.bean.OpenDouyinEntity;
import duia.living.sdk.record.chat.entity.GenseeChatMessage;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 直播Rest接口统一管理
 *
 *
 */

public interface LivingRestApi {

    @FormUrlEncoded
    @POST("/duiaBbs/bbsTopic/findQuestionTopic")
    Observable<BaseModel<List<LivingQuestionEntity>>> getQuestionList(@Field("pageSize") long pageSize,
                                                                      @Field("bbsId") long bbsId,
                                                                      @Field("bbsCateId") long bbsCateId,
                                                                      @Field("courseId") long courseId,
                                                                      @Field("uid") long uid,
                                                                      @Field("ut") int ut);


    /**
     * 获取相似问题列表
     */
    @FormUrlEncoded
    @POST("/duiaBbs/bbsSameQuestion/ask")
    Observable<BaseModel<SameQuestionEntity>> getSameQuestion(@Field("topicId") String topicId,
                                                              @Field("bid") long bid,
                                                              @Field("userId") long userId);

    /**
     * Looks up the board of one class id, passing the same uid and ut pair that the other board
     * calls use.
     */
    @FormUrlEncoded
    @POST("/duiaBbs/classBbs/gt-cls-bbs")
    Observable<BaseModel<LivingClassBbsEntity>> getClassBbs(@Field("classId") long classId,
                                                            @Field("uid") long uid,
                                                            @Field("ut") int ut);

    /**
     * Lists the child boards under one bbsId; the result is a list inside BaseModel rather than a
     * single entity.
     */
    @FormUrlEncoded
    @POST("/duiaBbs/classBbsChild/g-bbs-childs")
    Observable<BaseModel<List<GbbsChildsEntity>>> getGbbsChilds(@Field("bbsId") long bbsId,
                                                                @Field("uid") long uid,
                                                                @Field("ut") int ut);

    /**
     * Sends the message text with the sku and the user's id and name for verification, and the
     * server's answer comes back as a String. userId is a String here, while the board calls pass
     * uid as a long.
     */
    @FormUrlEncoded
    @POST("/verify/yunDunCheckMsg")
    Observable<BaseModel<String>> check4Yundun(@Field("sku") long sku,
                                               @Field("message") String message,
                                               @Field("userId") String userId,
                                               @Field("userName") String userName);

    @FormUrlEncoded
    @POST("/learn/practiceInfo")
    Observable<BaseModel<VodSTKEntity>> getSTKData(@Field("liveid") String liveId,
                                                   @Field("recordid") String record_id);

    /**
     * answers and options each travel as one String field, so the caller must join or serialize
     * any multi-value answer before calling.
     */
    @FormUrlEncoded
    @POST("/learn/practiceSubmitInfo")
    Observable<BaseModel<VodSTKInfoEntity>> getSTKPractice(@Field("liveid") String liveId,
                                                           @Field("practiceid") String practiceId,
                                                           @Field("type") int type,
                                                           @Field("answers") String answer,
                                                           @Field("options") String options);

    /**
     * Unlike the form calls, this one sends a caller-built RequestBody as-is. The JSON headers
     * declared here apply to this method only, so the caller must build a JSON body to match them.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("/track/v1/000000001/video")
    Observable<BaseModel<String>> pollingLivingVideo(@Body RequestBody requestBody);

    /**
     * 获取服务器时间
     */
    @POST("common/getTimestamp")
    Observable<BaseModel<TimestampEntity>> getSystemTime();

    /**
     * 获取直播聊天敏感词列表
     */
    @FormUrlEncoded
    @POST("chatApp/getChatKeyWord")
    Observable<BaseModel<List<String>>> getLivingChatSensitive(@Field("type") int type);

    /**
     * 获取随机头像图标
     */
    @FormUrlEncoded
    @POST("liveConfig/getImage")
    Observable<BaseModel<HeadIMGEntity>> getHeadIMG(@Field("nameString") String nameString);

    /**
     * 获取直播课程配置（夜间模式，普通模式）
     */
    @FormUrlEncoded
    @POST("/liveConfig/config")
    Observable<BaseModel<LivingConfigEntity>> getLivingConfig(@Field("appType") int appType,
                                                              @Field("skuId") int skuId,
                                                              @Field("roomType") int roomType);

    /**
     * 获取惠赠以及礼物的表情对应表
     */
    @FormUrlEncoded
    @POST("duiaApp/getEmotionAndGiftInfo")
    Observable<BaseModel<List<ChatResourceManager.EmojiInfoEntity>>> getGiftAndEmojiInfo(@Field("appType") int appType);

    /**
     * 获取惠赠以及礼物的表情版本号
     */
    @FormUrlEncoded
    @POST("duiaApp/getGiftAndEmotionVersion")
    Observable<BaseModel<EmojiVersionEntity>> getGiftAndEmojiVersion(@Field("appType") int appType);

    /**
     * 直播间分享用
     */
    @FormUrlEncoded
    @POST("appShare/findCommonShareList")
    Observable<BaseModel<ShareContentEntity>> getShareContent(@Field("appType") int appType,
                                                              @Field("shareTypeId") int shareTypeId);
    /**
     * 获取直播相关的数据用于图片上传
     */
    @FormUrlEncoded
    @POST("live/findLiveMessage")
    Observable<BaseModel<CCUserCount>> getCCUserCount(@Field("courseId") long courseId,
                                                      @Field("liveId") String liveId,
                                                      @Field("type") int type,
                                                      @Field("flag") int flag);

    /**
     * 获取直播相关的数据用于图片上传
     */
    @GET("statis/userview")
    Call<CCUserView> getCCUserView(@Query("liveid") String liveId, @Query("userid") String userId, @Query("time") String time, @Query("hash") String hash);

    /**
     * getCCUserView的升级版
     */
    @FormUrlEncoded
    @POST("integration/site/webcast/export/history")
    Observable<CastUserCount> getCastUserCount(@Field("webcastId") String webcastId,
                                               @Field("sec") boolean sec,
                                               @Field("loginName") String loginName,
                                               @Field("password") String password);

    /**
     * 直播完成任务接口
     */
    @FormUrlEncoded
    @POST("integral/completeTasks")
    Observable<BaseModel<Object>> completeTasks(@Field("uid") long uid,
                                                @Field("taskId") int taskId);

    /**
     * 完成任务接口，带changeId
     *
     * @param uid       用户id
     * @param taskId    任务id
     * @param changeid  changeId
     */
    @FormUrlEncoded
    @POST("integral/completeTasks")
    Observable<BaseModel<Object>> completeTasks(@Field("uid") long uid,
                                                @Field("taskId") int taskId,
                                                @Field("changeId") int changeid);

    /**
     * Submits four separate int scores, a free-text comment and a token for one user and live. The
     * ids are int here, not long as in the board calls, so values above Integer.MAX_VALUE cannot
     * be passed.
     */
    @FormUrlEncoded
    @POST("/classes/classCourseGrade")
    Observable<BaseModel<String>> classCourseGrade(@Field("userId") int userId,
                                                   @Field("liveId") int liveId,
                                                   @Field("score1") int score1,
                                                   @Field("score2") int score2,
                                                   @Field("score3") int score3,
                                                   @Field("score4") int score4,
                                                   @Field("commentText") String commentText,
                                                   @Field("token") String token);

    /**
     * Reads back the grades for the same userId and liveId pair that classCourseGrade submits,
     * returned as a list.
     */
    @FormUrlEncoded
    @POST("/classes/getClassCourseGrade")
    Observable<BaseModel<List<LivingScoreResultEntity>>> getClassCourseGrade(@Field("userId") int userId,
                                                                             @Field("liveId") int liveId);

    /**
     * 查发出来的礼物数量
     */
    @FormUrlEncoded
    @POST("live/gift/number")
    Observable<BaseModel<GiftNumberEntity>> getLivingGiftNum(@Field("teacherId") int teacherId,
                                                             @Field("liveCourseId") int liveCourseId);

    /**
     * 远程向服务器同步赠送的数量
     */
    @FormUrlEncoded
    @POST("live/gift/give")
    Observable<BaseModel<String>> syncRemoteGiftNum(@Field("teacherId") int teacherId,
                                                    @Field("liveCourseId") int liveCourseId,
                                                    @Field("giftNum") int giftNum,
                                                    @Field("userId") int userId,
                                                    @Field("relationType") int relationType);

    /**
     * 获取聊天室信息
     */
    @FormUrlEncoded
    @POST("appMsg/getAllGSChatInfo")
    Observable<BaseModel<GenseeChatMessage>> getGenseeChatData(@Field("webcastId") String webcastId,
                                                               @Field("reLiveId") String reLiveId);

    /**
     * 获取红包状态
     */
    @FormUrlEncoded
    @POST("/redpackRecordDetail/getRedPackStatus")
    Observable<LivingBaseModel<RedpacketStatusEntity>> getRedpacketStatus(@Field("roomId") String roomId);

    /**
     * 领取红包里面的金额
     */
    @FormUrlEncoded
    @POST("/redpackRecordDetail/receiveRedpack")
    Observable<LivingBaseModel<RedpacketReceiveEntity>>  getReceiveRedpack(
            @Field("userName") String userName,
            @Field("sku") long sku,
            @Field("skuName") String skuName,
            @Field("relationType") int relationType,
            @Field("courseType") int courseType,
            @Field("name") String name,
            @Field("redpackRecordDetail") String redpackRecordDetail);


    /**
     * 获取直播红包记录表
     */
    @FormUrlEncoded
    @POST("/redpackRecordDetail/getRecordDetail")
    Observable<LivingBaseModel<ArrayList<RedpacketRecordDetailEntity>>> getRecordDetail(@Field("redpackRecordId") String redpackRecordId,
                                                                                      @Field("roomId") String roomId);


    /**
     * 直播间商品入口配置
     */
    @FormUrlEncoded
    @POST("/live/getDouyinInfo")
    Observable<BaseModel<OpenDouyinEntity>> getDouyinInfo(@Field("courseId") long courseId);

}
