/*
 * Hosts one class schedule as a two-tab screen, course and work, on a pager that cannot be swiped.
 * Before the views exist, it reads the class id and a serialized OtherClassBean from the intent,
 * looks up the matching class record and builds a LearnParamBean, which it writes back onto the
 * intent. Each time the page resumes it reports study time and asks the presenter for courses. The
 * presenter's chapter list then goes through the tab adapter to both fragments. An event-bus event
 * can reveal the download button again.
 */
package com.evdanix.ai_class.ui_new.course.view.other;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.entity.OtherClassBean;
import com.evdanix.ai_class.event.HandleDownShowEvent;
import com.evdanix.ai_class.hepler.ClassListDataHelper;
import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseActivity;
import com.evdanix.user.UserInfoHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.tool_core.utils.DateUtils2;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.LayoutBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtherActivity extends ClassBaseActivity {

    private int classId;
    private OtherClassBean otherClassBean;
    LearnParamBean learnParam2;

    //控件
    private ImageView backView;
    private ImageView downloadView;
    private ImageView zxView;

    //Tab栏+ViewPager
    IndicatorViewPager indicatorHelper;
    OtherTabAdapter pagerAdapter;

    @Override
    public int getCreateViewLayoutId() {
        return AiClassRes.LayoutRes.ai_activity_special_course;
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        // Falls back to 0 when the extra is absent; that id then drives the lookup in
        // initLearnParam.
        classId = getIntent().getIntExtra("classId", 0);
        otherClassBean = (OtherClassBean) getIntent().getSerializableExtra("otherClassBean");
        // Runs before findView, so classBean is already set when initViews checks the course type.
        initLearnParam();
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        initLoadingView(AiClassRes.IdRes.o_progress_layout);
        initViews();
        initIndicator();
    }


    private void initViews() {
        backView = (ImageView) FBIA(AiClassRes.IdRes.iv_back_white);
        downloadView = (ImageView) FBIA(AiClassRes.IdRes.iv_download_white);

        // Course type 11 hides download, but onHandleDownShowEvent can make it visible again
        // later.
        if (classBean != null && classBean.getClassCourseType() == 11) {
            downloadView.setVisibility(View.GONE);
        }

        zxView = (ImageView) FBIA(AiClassRes.IdRes.iv_zx_white);
        // This icon is never shown on this screen.
        zxView.setVisibility(View.GONE);
    }

    private void initIndicator() {
        final FixedIndicatorView fixedIndicatorView = (FixedIndicatorView) FBIA(AiClassRes.IdRes.view_indicator);
        SViewPager viewPager = (SViewPager) FBIA(AiClassRes.IdRes.viewPager);
        // Both states use the same white, so only the text size tells tabs apart: 19.5 when
        // selected and 15 otherwise.
        OnTransitionTextListener colorBar = new OnTransitionTextListener()
                .setColor(CollectionUtils.getColor(AiClassRes.ColorRes.cl_ffffff), CollectionUtils.getColor(AiClassRes.ColorRes.cl_ffffff))
                .setSize(19.5F, 15.0F);
        fixedIndicatorView.setOnTransitionListener(colorBar);

        LayoutBar scrollBar = new LayoutBar(this,
                AiClassRes.LayoutRes.ai_view_tab_bottom_layout, ScrollBar.Gravity.BOTTOM_FLOAT);
        // A limit of 3 is above the two pages, so neither fragment is torn down when switching.
        // With scrolling off, only tab taps change the page.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCanScroll(false);
        fixedIndicatorView.setScrollBar(scrollBar);
        indicatorHelper = new IndicatorViewPager(fixedIndicatorView, viewPager);
        pagerAdapter = new OtherTabAdapter(getSupportFragmentManager());
        indicatorHelper.setAdapter(pagerAdapter);
        // selected tab title is bold, the previous one goes back to normal
        indicatorHelper.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int oldIndex, int currentIndex) {
                if (oldIndex >= 0) {
                    ((TextView) indicatorHelper.getIndicatorView().getItemView(oldIndex)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                ((TextView) indicatorHelper.getIndicatorView().getItemView(currentIndex)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        });
        // Bolds the starting tab so it matches the style the page-change listener applies to later
        // selections.
        TextView textView = (TextView) indicatorHelper.getIndicatorView().getItemView(viewPager.getCurrentItem());
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void initListener() {
        super.initListener();
        // Both icons route to this activity's onClick, which tells them apart by view id.
        ClickHelper.setClickListener(backView, this);
        ClickHelper.setClickListener(downloadView, this);
    }

    @Override
    public void onChapterListReady(List<ChapterBean> chapterList, int totalTimes) {
        super.onChapterListReady(chapterList, totalTimes);
        // Skips dispatch if the indicator has not been set up yet, so a chapter list arriving
        // earlier is not delivered.
        if (pagerAdapter != null) {
            // The adapter forwards only to fragments it has already created.
            pagerAdapter.dispatchChaptersToOther(chapterList, totalTimes);
            pagerAdapter.dispatchChaptersToWork(chapterList, totalTimes);
        }
    }


    @Override
    public void onPageResumed() {
        if (presenter != null) {
            // The audit record takes the class date in milliseconds. This dereferences learnParam2
            // and otherClassBean directly.
            presenter.reportStudyTime(learnParam2.getClassTypeId(), otherClassBean.getClassId(), otherClassBean.getClassDate());
            // User, student and class-student ids are narrowed from long to int. Both the list
            // class id and the schedule's own class id (auditClassId) are sent.
            presenter.loadCourses((int) UserInfoHelper.getUserId(), learnParam2.getClassId(), (int) learnParam2.getClassStudentId(), (int) UserInfoHelper.getStudentId()
                    , learnParam2.getAuditClassId(), 1, (int) learnParam2.getSkuId());
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == AiClassRes.IdRes.iv_back_white) {
            finish();
        } else if (viewId == AiClassRes.IdRes.iv_download_white) {
            openOfflineCache();
        }
    }


    // ========================= LearnParam组装 =================================================

    private void initLearnParam() {
        // Fills the classBean field inherited from the base activity. initViews and the LearnParam
        // fields below read it.
        classBean = ClassListDataHelper.findDataById(classId);
        if (classBean == null || otherClassBean == null) {
            // Without either record the screen closes and learnParam2 stays null.
            finish();
            return;
        }
        learnParam2 = new LearnParamBean();
        learnParam2.setUserId((int) UserInfoHelper.getUserId());
        learnParam2.setStudentId((int) UserInfoHelper.getStudentId());
        learnParam2.setSkuId(classBean.getSkuId());
        learnParam2.setClassId(classId);
        learnParam2.setAuditClassId(otherClassBean.getClassId());
        learnParam2.setClassScheduleId(otherClassBean.getClassScheduleId());
        learnParam2.setClassStudentId(classBean.getClassStudentId());
        learnParam2.setPayTermsStatus(classBean.getPayTermsStatus());
        learnParam2.setClassTypeId(classBean.getClassTypeId());
        learnParam2.setClassName(classBean.getClassTypeTitle());
        learnParam2.setClassNo(otherClassBean.getClassNo());
        learnParam2.setClassImg(classBean.getClassTypeCoverAppUrl());
        learnParam2.setClassTypeCoverWebUrl(classBean.getClassTypeCoverWebUrl());
        learnParam2.setBaseScheduleUuid(otherClassBean.getBaseScheduleUuid());
        learnParam2.setInterviewTag(0);
        // Stored on the intent under "learnParamBean" so code reading this activity's intent gets
        // the assembled parameters.
        getIntent().putExtra("learnParamBean", learnParam2);
    }


    /**
     * Delivered on the main thread because it changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleDownShowEvent(HandleDownShowEvent event) {
        downloadView.setVisibility(View.VISIBLE);
    }

}
