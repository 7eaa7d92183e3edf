package com.evdanix.ssx.robot_chat;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The learning-planner service: whether the user has added the planner's WeChat, and the teacher's state.
 */
public interface RobotChatAPI {

    /**
     * @param encryptName the user's {mobile, platform, appType}, RSA-encrypted and URL-encoded
     */
    @FormUrlEncoded
    @POST("robot/user/getUserAddWxNew")
    Observable<BaseModel<Boolean>> getUserAddWxNew(@Field("encryptName") String encryptName, @Field("t") long time);

    /**
     * Whether the user's teacher is busy (data true) or free to be asked (false).
     */
    @FormUrlEncoded
    @POST("robot/teacher/getTeacherStatus")
    Observable<BaseModel<Boolean>> getTeacherStatus(@Field("encryptName") String encryptName, @Field("t") long time);
}
