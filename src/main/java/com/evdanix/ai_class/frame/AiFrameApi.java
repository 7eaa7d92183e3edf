package com.evdanix.ai_class.frame;

import com.evdanix.tool_core.net.BaseModel;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The frame's API calls.
 */
public interface AiFrameApi {

    /** The extra information (live room, replay, schedule ids ...) of a lesson of a class. */
    @FormUrlEncoded
    @POST("classes/course/extraInfo")
    Observable<BaseModel<CourseExtraInfoBean>> getCourseExtraInfo(@Field("courseId") int courseId,
                                                                  @Field("classStudentId") int classStudentId,
                                                                  @Field("classTypeId") int classTypeId);
}
