package com.evdanix.qbankbase.a;

import com.evdanix.qbankbase.bean.ASList;
import com.evdanix.qbankbase.bean.CollectListVo;
import com.evdanix.qbankbase.bean.ErrorListVo;
import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.bean.TestRecordVo;
import com.evdanix.tool_core.net.BaseModel;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The question bank's API: a subject's modules, the user's wrong, collected and done questions. */
public interface QbankApi {

    @FormUrlEncoded
    @POST("qbank/getSubjects")
    Observable<BaseModel<ASList<Subject>>> getSubjects(@Field("sku") long sku, @Field("subject") long subject, @Field("type") int type);

    /** a sku, b subject (or paper), c the paper types, d page, e page size; with the user. */
    @FormUrlEncoded
    @POST("qbank/errorList")
    Observable<BaseModel<ErrorListVo>> errorList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("qbank/removeError")
    Observable<BaseModel<Object>> removeError(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("qbank/collectList")
    Observable<BaseModel<CollectListVo>> collectList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("qbank/removeCollect")
    Observable<BaseModel<Object>> removeCollect(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("qbank/testRecords")
    Observable<BaseModel<TestRecordVo>> testRecords(@FieldMap Map<String, Object> params);
}
