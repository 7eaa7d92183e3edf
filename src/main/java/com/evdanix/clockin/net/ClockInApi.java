/*
 * Retrofit declarations for the clock-in endpoints. Each one is a form-encoded POST that returns
 * an Observable of BaseModel, and the presenters treat a state of 0 as success.
 */
package com.evdanix.clockin.net;

import com.evdanix.clockin.entity.AcquiredAward;
import com.evdanix.tool_core.net.BaseModel;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The clock-in API: the user's awards and the redemption of one. */
public interface ClockInApi {

    @FormUrlEncoded
    @POST("clockin/award/list")
    Observable<BaseModel<List<AcquiredAward>>> getAwards(@Field("userId") long userId);

    /** The QQ number a used award was redeemed for (null when none). */
    @FormUrlEncoded
    @POST("clockin/award/convertInfo")
    Observable<BaseModel<String>> getConvertInfo(@Field("userId") long userId, @Field("giftId") long giftId);

    /**
     * Only the reply's state is read, so its body is typed Object.
     */
    @FormUrlEncoded
    @POST("clockin/award/convert")
    Observable<BaseModel<Object>> convert(@Field("userId") long userId, @Field("giftId") long giftId, @Field("qq") String qq);
}
