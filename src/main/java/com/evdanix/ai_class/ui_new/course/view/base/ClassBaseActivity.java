/*
 * Serves as the common base for pages driven by CoursePresenter, giving empty defaults for most
 * view callbacks. initDataBeforeView takes the class from the intent, preferring a "scheme"
 * bundle, then creates the presenter, resolves colours and starts the audio player. initListener
 * later reads the LearnParamBean that decides which class id requests use. onPageResumed requests
 * courses, and onChapterListReady stores the chapters that onChaptersLoaded posts in a
 * ChapterRefreshEvent with the downloaded textbooks. The request callbacks switch the loading
 * layout, and onDestroy detaches the presenter.
 */
package com.evdanix.ai_class.ui_new.course.view.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.ClassInterViewBean;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.event.ChapterRefreshEvent;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.hepler.ClassListDataHelper;
import com.evdanix.ai_class.hepler.SharePreHelper;
import com.evdanix.ai_class.ui.addofflinecache.view.VideoAndPdfCacheActivity;
import com.evdanix.ai_class.ui_new.course.presenter.CoursePresenter;
import com.evdanix.ai_class.ui_new.course.view.appointment.AppointmentView;
import com.evdanix.library.utils.NetworkUtil;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BusHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.user.UserInfoHelper;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 使用 CoursePresenter 的页面的公共基类
 * 子类可重写回调方法处理加载出来的数据
 */
public class ClassBaseActivity extends DActivity implements AppointmentView, ClassBaseInteraction, ClassBaseView {

    /**
     * This field is created in initDataBeforeView and detached in onDestroy.
     */
    protected CoursePresenter presenter;
    /**
     * The list is assigned only in onChapterListReady and stays null until then.
     */
    public List<ChapterBean> chapterList;//所有章节课程

    protected ClassListBean classBean;//当前班级数据
    protected int primaryColor, whiteColor;
    /**
     * This is null when the intent has no "learnParamBean", and then getLearnClassId falls back to
     * classBean.
     */
    LearnParamBean learnParam;

    @Override
    public void findView(View mContentView, Bundle savedInstanceState) {

    }

    @Override
    public int getCreateViewLayoutId() {
        return 0;
    }

    @Override
    public void initDataBeforeView() {
        // When a scheme bundle exists, the class is taken only from it, even if a top-level
        // "classBean" extra is also present.
        Bundle extras = getIntent().getBundleExtra("scheme");
        if (extras != null) {//从scheme拿
            classBean = extras.getParcelable("classBean");
        } else {
            classBean = getIntent().getParcelableExtra("classBean");
        }
        // The activity is passed as both of the presenter's view roles.
        presenter = new CoursePresenter(this, this);

        primaryColor = ContextCompat.getColor(this, R.color.cl_13110f);
        whiteColor = ContextCompat.getColor(this, R.color.cl_ffffff);

        AiClassFrameHelper.getInstance().initAudioPlayer();
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View mContentView, Bundle savedInstanceState) {

    }


    /**
     * 请求课程数据
     */
    @Override
    public void onPageResumed() {
        if (presenter != null) {
            // The arguments are the user id, the learn class id, the class student id, the student
            // id, the audit class id (or 0), the constant 1 and the sku id, with ids cast to int.
            // Unlike onFirstResumed, this method uses classBean without a null check.
            presenter.loadCourses((int) UserInfoHelper.getUserId(), getLearnClassId(),
                    classBean.getClassStudentId(), (int) UserInfoHelper.getStudentId(), learnParam != null ? learnParam.getAuditClassId() : 0, 1,
                    (int) classBean.getSkuId());
        }
    }

    @Override
    public void RequestInterfaceAgain() {
        // The retry path used by the error layout in onEmptyData simply reruns the course request.
        onPageResumed();
    }

    /**
     * 请求预约分班相关信息
     */
    @Override
    public void onFirstResumed() {
        // Both the presenter and the class must exist, so a page with no class makes no interview
        // request.
        if (presenter != null && classBean != null) {
            presenter.loadInterview(getLearnClassId(), (int) UserInfoHelper.getUserId());
        }
    }

    @Override
    public void onChaptersLoaded() {
        CoursePresenter presenter = this.presenter;
        if (presenter != null) {
            //发送章节本地下载数据的刷新事件
            Map<Long, TextDownBean> map = presenter.loadDownloadedTextbooks(getLearnClassId());
            // The chapters are those onChapterListReady last stored (null if none have arrived yet).
            BusHelper.post(
                    new ChapterRefreshEvent(map, 0,
                            learnParam != null ? learnParam.getAuditClassId() : 0,
                            chapterList));
        }
    }

    public void openOfflineCache() {
        // When the pay-terms dialog is shown, the method stops and the cache page is not opened.
        if (ClassListDataHelper.showPayTermsStatusDialog(this, classBean)) {
            return;
        }
        if (NetworkUtil.isNetworkAvailable(this)) {
            Intent intent = new Intent(this, VideoAndPdfCacheActivity.class);
            // The learnParamBean extra is forwarded unchanged to the cache page.
            intent.putExtra("learnParamBean", getIntent().getSerializableExtra("learnParamBean"));
            startActivity(intent);
        } else {
            ToastHelper.showToast("网络连接异常，请检查您的网络");
        }
    }

    @Override
    public void onRequestStart() {
        // Request start sets loading state 0, finish sets 1 and a network error sets 2.
        setLoadingLayoutState(0);
    }

    @Override
    public void onRequestFinish() {
        setLoadingLayoutState(1);
    }

    @Override
    public void onNetworkError() {
        setLoadingLayoutState(2);
    }

    @Override
    public void onEmptyData() {
        // Any exception thrown while building the error view is caught and ignored, so the page
        // stays as it was.
        try {
            loading_layout.showError(com.evdanix.ai_class.R.drawable.ai_v510_ic_def_nonet,
                    "网络连接失败，点击重新加载", "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RequestInterfaceAgain();
                        }
                    });
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onChapterListReady(List<ChapterBean> chapters, int interviewCount) {
        // Only the reference is kept, and the interview count is ignored in this base version.
        this.chapterList = chapters;
    }

    @Override
    public void onProgressLoaded(float progress) {

    }

    @Override
    public void showInterview(ClassInterViewBean classInterViewBean) {

    }

    @Override
    public void onHeaderScroll(float percent) {

    }

    @Override
    public void onStringListLoaded(ArrayList<String> dataList) {

    }

    @Override
    protected  void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.cl_13110f).fullScreen(false).autoDarkModeEnable(false).init();
    }

    @Override
    public void initListener() {
        // Because the parameters are read here, a call to getLearnClassId made before this method
        // runs uses classBean instead.
        learnParam = (LearnParamBean) getIntent().getSerializableExtra("learnParamBean");
    }

    protected int getLearnClassId() {
        if (learnParam != null) {
            // A non-zero audit class id wins. For example, an audit id of 7 gives 7, while an
            // audit id of 0 with class id 12 gives 12.
            return learnParam.getAuditClassId() != 0 ? learnParam.getAuditClassId() : learnParam.getClassId();
        } else {
            return classBean.getClassId();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the presenter stops it from calling back into this destroyed activity.
        presenter.detachView();
        // The flag is set to true each time one of these pages is destroyed.
        SharePreHelper.setClassShowDialogHomeDimension(true);
    }
}
