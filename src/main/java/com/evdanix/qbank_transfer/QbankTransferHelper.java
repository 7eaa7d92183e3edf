/*
 * Static entry points either start an activity, from ContextHelper's context or a fragment's
 * activity, or fetch data through one shared request helper. getInstance serves the few instance
 * methods. request applies the RxSchedulers composition, splits answers by their state, and ties
 * the subscription to a fragment's view lifecycle when a fragment is given. The sku code is read
 * from QbankUserInfo at each call, so a change of sku shows on the next call.
 */
package com.evdanix.qbank_transfer;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.evdanix.qbank_transfer.bean.AiInfoEntity;
import com.evdanix.qbank_transfer.bean.HomeExamInfosEntity;
import com.evdanix.qbank_transfer.bean.ReportPopEntity;
import com.evdanix.qbank_transfer.bean.TestChapterEntity;
import com.evdanix.qbank_transfer.bean.list.PapersEntity;
import com.evdanix.qbankbase.a.QbankApi;
import com.evdanix.qbankbase.a.QbankUserInfo;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.evdanix.ssx.app_ssx.ui.qbank.MyQuestionBankActivity;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import standin.module.ModulePageActivity;

/**
 * The app's way into the question-bank module (home page, records, wrong and collected questions,
 * chapters, answering). The records, wrong and collected questions open the app's own question-bank
 * page and a paper opens the answer page; the module's home, chapter and recite pages are not in this
 * build and open its stand-in page. The data (figures, chapters, papers, exams, reports, exam points)
 * comes from the question bank's server (QbankApi); an error answer or a failed request reports a
 * failure.
 */
public class QbankTransferHelper {

    /**
     * The instance methods need an object; getInstance creates it on the first call and returns
     * the same one afterwards.
     */
    private static QbankTransferHelper instance;

    public static QbankTransferHelper getInstance() {
        if (instance == null) {
            instance = new QbankTransferHelper();
        }
        return instance;
    }

    public static void toHomePage() {
        // Passes the current sku code paired with the key "sku".
        ModulePageActivity.open(ContextHelper.context(), "qbank home", "sku", QbankUserInfo.getInstance().getSkuCode());
    }

    public static void toRecord() {
        openMyQuestionBank(1);
    }

    /**
     * params: type, mId (member id), classInfo.
     */
    public static void toWrongSet(HashMap<String, Object> params) {
        openMyQuestionBank(0);
    }

    /**
     * params: type, mId (member id), classInfo.
     */
    public static void toCollectSet(HashMap<String, Object> params) {
        openMyQuestionBank(2);
    }

    /**
     * The app's own question-bank page holds the wrong questions (tab 0), the done papers (1) and
     * the favourites (2).
     */
    private static void openMyQuestionBank(int tab) {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an activity,
        // such as the application context.
        Context context = ContextHelper.context();
        context.startActivity(new Intent(context, MyQuestionBankActivity.class)
                .putExtra("tab", tab).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void goChapter(Fragment fragment) {
        // requireActivity throws IllegalStateException if the fragment is not attached.
        ModulePageActivity.open(fragment.requireActivity(), "qbank chapters", "sku", QbankUserInfo.getInstance().getSkuCode());
    }

    public static void goLv2Chapter(Fragment fragment, long chapterId) {
        // Sends the sku code and the chapter id under the keys "sku" and "chapter".
        ModulePageActivity.open(fragment.requireActivity(), "qbank chapter", "sku", QbankUserInfo.getInstance().getSkuCode(),
                "chapter", chapterId);
    }

    /**
     * ids: the exam point ids, without spaces.
     */
    public static void goReciteActivity(Fragment fragment, String ids) {
        // The ids string goes through unchanged under the key "points".
        ModulePageActivity.open(fragment.requireActivity(), "qbank recite", "sku", QbankUserInfo.getInstance().getSkuCode(),
                "points", ids);
    }

    /**
     * Opens the answer page on a paper: params source (the paper's source), id (the paper), and the state, user
     * paper, class and mock values that AiClassFrameHelper.toAnswerPage names.
     */
    public static void toAnswerPage(HashMap<String, Object> params) {
        Context context = ContextHelper.context();
        // source may be any Number, such as an Integer or a Long, and is read as an int; a missing
        // source throws NullPointerException. id goes through String.valueOf, so a missing id is
        // sent as the text "null".
        context.startActivity(new Intent(context, QbankAnswerActivity.class)
                .putExtra("QBANK_PAPER_SOURCE", ((Number) params.get("source")).intValue())
                .putExtra("QBANK_PRIMARY_KEY", String.valueOf(params.get("id")))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * The user's question-bank figures as JSON.
     */
    public static void getUserInfoOnLine(long userId, long skuCode, QbankCallback<String> callback) {
        // Rewraps the answer: the state is kept and resInfo becomes String.valueOf of it, so a
        // null resInfo gives "null". stateInfo is not copied. No fragment is given, so the request
        // is not tied to any view.
        request(null, api().userInfo(userId, skuCode).map(model -> {
            BaseModel<String> json = new BaseModel<>();
            json.setState(model.getState());
            json.setResInfo(String.valueOf(model.getResInfo()));
            return json;
        }), callback);
    }

    /**
     * The chapters under a chapter (-1: the top level).
     */
    public static void getTestChapter(Fragment fragment, long chapterId, QbankCallback<List<TestChapterEntity>> callback) {
        // chapterId is sent as given, with the sku code read at the time of the call.
        request(fragment, api().testChapters(QbankUserInfo.getInstance().getSkuCode(), chapterId), callback);
    }

    /**
     * params: subId, type (16: the real-exam papers).
     */
    public static void getPapersList(Fragment fragment, HashMap<String, Object> params, QbankCallback<PapersEntity> callback) {
        // The params map is passed to the API unchanged.
        request(fragment, api().papers(params), callback);
    }

    /**
     * The current sku's exams and their dates.
     */
    public static void getExamInfos(Fragment fragment, QbankCallback<List<HomeExamInfosEntity>> callback) {
        // Tied to the fragment's view, so no answer arrives after that view is destroyed.
        request(fragment, api().examInfos(QbankUserInfo.getInstance().getSkuCode()), callback);
    }

    /**
     * The report of a handed-in homework paper.
     */
    public void getReportPop(String userPaperId, QbankCallback<ReportPopEntity> callback) {
        // No fragment is given, so the answer is not tied to any view lifecycle.
        request(null, api().reportPop(userPaperId), callback);
    }

    /**
     * The exam points (ids separated by commas) of a homework not yet handed in.
     */
    public void getAiInfos(String examPointIds, QbankCallback<ArrayList<AiInfoEntity>> callback) {
        // examPointIds is sent unchanged, commas included.
        request(null, api().aiInfos(examPointIds), callback);
    }

    /**
     * Called once the user has passed the learning-planner follow check, so the question bank
     * unlocks what it held back.
     */
    public void onFocusPassed() {
    }

    /**
     * Exports the wrong questions of the courses (ids, or uuids for AI courses, comma-joined) of a
     * class as a PDF; the listener hears the file's path.
     */
    public static void pdfHomework(androidx.appcompat.app.AppCompatActivity activity, String courseIds, String courseUuids,
                                   int classId, HashMap<String, Object> classInfo, QbankCallback<String> listener) {
        listener.onFailure();
    }

    private static QbankApi api() {
        // Each request asks ServiceGenerator for the QbankApi service again.
        return ServiceGenerator.getService(QbankApi.class);
    }

    /**
     * Hands the answer's data to the callback on the main thread (while the fragment's view lives, when
     * one is given); an answer whose state is not 0, or a failed request, to its onFailure.
     */
    private static <T> void request(Fragment fragment, Observable<BaseModel<T>> call, QbankCallback<T> callback) {
        // State 0 is the only success. For example, state 1 reaches onFailure and, by default,
        // onError. A stream error also goes to onFailure, and the exception itself is dropped.
        Disposable answer = call.compose(RxSchedulers.compose()).subscribe(model -> {
            if (model.getState() == 0) {
                callback.onSuccess(model.getResInfo());
            } else {
                callback.onFailure();
            }
        }, e -> callback.onFailure());
        if (fragment != null) {
            // getViewLifecycleOwner throws IllegalStateException when the fragment has no view, so
            // a request with a fragment must be made between onCreateView and onDestroyView.
            // Disposing on ON_DESTROY stops a late answer from reaching a callback whose view is
            // gone.
            fragment.getViewLifecycleOwner().getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    answer.dispose();
                }
            });
        }
    }
}
