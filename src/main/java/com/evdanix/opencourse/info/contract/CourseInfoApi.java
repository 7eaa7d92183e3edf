package com.evdanix.opencourse.info.contract;

import com.evdanix.opencourse.info.model.OpenCourseInfoEntity;
import com.evdanix.tool_core.net.BaseModel;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The open-class detail requests.
 */
public interface CourseInfoApi {

    /** The detail of the open class (serial is its id), with the user's subscription. */
    @FormUrlEncoded
    @POST("opencourse/getOpenCourseInfo")
    Observable<BaseModel<OpenCourseInfoEntity>> getOpenCourseInfo(@Field("serial") long serial, @Field("userId") long userId);

    /** Subscribes (type 0) or cancels (any other type); answers the class's new subscriber count. */
    @FormUrlEncoded
    @POST("opencourse/subscribeOpenClass")
    Observable<BaseModel<String>> subscribeOpenClass(@Field("classId") long classId, @Field("subscribeType") int subscribeType,
                                                     @Field("userId") long userId);
}
