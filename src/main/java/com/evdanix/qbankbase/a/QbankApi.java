/*
 * Declares the question bank's endpoints as Retrofit POST calls with form-encoded bodies; each
 * returns an RxJava Observable of a BaseModel that wraps the typed answer. Calls with fixed
 * arguments use @Field, so each parameter becomes one form field. The list and remove calls take a
 * @FieldMap instead: QbankTestRecordFragment fills in a, b and c, and the presenters add userId to
 * the maps their callers build. Nothing is sent until the Observable is subscribed.
 */
package com.evdanix.qbankbase.a;

import com.evdanix.qbankbase.bean.ASList;
import com.evdanix.qbankbase.bean.CollectListVo;
import com.evdanix.qbankbase.bean.ErrorListVo;
import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.bean.TestRecordVo;
import com.evdanix.qbank_transfer.bean.AiInfoEntity;
import com.evdanix.qbank_transfer.bean.HomeExamInfosEntity;
import com.evdanix.qbank_transfer.bean.ReportPopEntity;
import com.evdanix.qbank_transfer.bean.TestChapterEntity;
import com.evdanix.qbank_transfer.bean.list.PapersEntity;
import com.evdanix.tool_core.net.BaseModel;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The question bank's API: a subject's modules, the user's wrong, collected and done questions; the user's figures,
 * a sku's chapters and exams, a subject's papers, a homework paper's report and exam points.
 */
public interface QbankApi {

    /**
     * Asks for a subject's modules and sends type exactly as given; VipModuleApi.requestSubjects
     * calls this and ties the answer to a fragment's view.
     */
    @FormUrlEncoded
    @POST("qbank/getSubjects")
    Observable<BaseModel<ASList<Subject>>> getSubjects(@Field("sku") long sku, @Field("subject") long subject, @Field("type") int type);

    /** a sku, b subject (or paper), c the paper types, d page, e page size; with the user. */
    @FormUrlEncoded
    @POST("qbank/errorList")
    Observable<BaseModel<ErrorListVo>> errorList(@FieldMap Map<String, Object> params);

    /**
     * The map's keys go out verbatim as form fields; ErrorListPresenter adds userId before
     * sending.
     */
    @FormUrlEncoded
    @POST("qbank/removeError")
    Observable<BaseModel<Object>> removeError(@FieldMap Map<String, Object> params);

    /**
     * Takes the same kind of map as errorList, but answers with a CollectListVo whose rows sit
     * under list.
     */
    @FormUrlEncoded
    @POST("qbank/collectList")
    Observable<BaseModel<CollectListVo>> collectList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("qbank/removeCollect")
    Observable<BaseModel<Object>> removeCollect(@FieldMap Map<String, Object> params);

    /**
     * QbankTestRecordFragment sends a, b and c (sku, subject, and a paper type or 12 for all) plus
     * userId.
     */
    @FormUrlEncoded
    @POST("qbank/testRecords")
    Observable<BaseModel<TestRecordVo>> testRecords(@FieldMap Map<String, Object> params);

    /** The user's figures in a sku (JSON: doTitleCount, ...). */
    @FormUrlEncoded
    @POST("qbank/userInfo")
    Observable<BaseModel<JsonElement>> userInfo(@Field("userId") long userId, @Field("sku") long sku);

    /** The chapters of a sku under a chapter (-1: the top level). */
    @FormUrlEncoded
    @POST("qbank/testChapters")
    Observable<BaseModel<List<TestChapterEntity>>> testChapters(@Field("sku") long sku, @Field("parentId") long parentId);

    /** A subject's papers of a type: subId, type. */
    @FormUrlEncoded
    @POST("qbank/papers")
    Observable<BaseModel<PapersEntity>> papers(@FieldMap Map<String, Object> params);

    /** A sku's exams and their dates. */
    @FormUrlEncoded
    @POST("qbank/examInfos")
    Observable<BaseModel<List<HomeExamInfosEntity>>> examInfos(@Field("sku") long sku);

    /** The report of a handed-in paper. */
    @FormUrlEncoded
    @POST("qbank/reportPop")
    Observable<BaseModel<ReportPopEntity>> reportPop(@Field("userPaperId") String userPaperId);

    /** The exam points of the ids (comma-joined). */
    @FormUrlEncoded
    @POST("qbank/aiInfos")
    Observable<BaseModel<ArrayList<AiInfoEntity>>> aiInfos(@Field("ids") String ids);
}
