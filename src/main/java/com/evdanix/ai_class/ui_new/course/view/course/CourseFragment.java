/*
 * Shows the chapter list under a collapsible header that holds teacher, class and personal
 * progress figures. When the activity calls setupHeader, the fragment asks its own presenter for
 * the learning report. showLearnReport stores the result and fills in the three numbers, and
 * tapping the progress area opens the report screen with the stored report. As the list scrolls,
 * fadeTopView blends the top view's colour and fades out the progress block and tip arrow.
 */
package com.evdanix.ai_class.ui_new.course.view.course;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.entity.ClassLearnReportBean;
import com.evdanix.ai_class.ui_new.course.presenter.CoursePresenter;
import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseFragment;
import com.evdanix.ai_class.ui_new.report.view.LearnReportActivity;
import com.evdanix.tool_core.base.BaseClickHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.github.florent37.expectanim.ExpectAnim;
import com.github.florent37.expectanim.core.Expectations;

public class CourseFragment extends ClassBaseFragment implements CourseFragmentView {

    /**
     * Only used as a guard in fadeTopView, so fading applies only once the header has been
     * inflated.
     */
    private RelativeLayout topContentLayout;
    private LinearLayout studyProgressLayout;

    //进度
    private TextView teacherProgressView,
            classProgressView,
            mineProgressView;

    private ExpectAnim progressAnimation;

    /**
     * Last value passed to showLearnReport, which may be null. It is sent with the intent when the
     * progress area is tapped.
     */
    private ClassLearnReportBean learnReport;

    /**
     * A presenter bound to this fragment, created before the views so that setupHeader can use it.
     */
    private CoursePresenter presenter;

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        presenter = new CoursePresenter(this);
    }

    @Override
    protected View getHeaderView() {
        // Inflated without a parent. The progress views are bound here, so those fields stay null
        // until the header is requested.
        View headerView = activity.getLayoutInflater().inflate(AiClassRes.LayoutRes.ai_view_course_progress_layout, null);
        initViews(headerView);
        return headerView;
    }

    @Override
    protected int getScrollRange() {
        // A 100dp scroll range handed to the base class, for example 300px at density 3.
        return CollectionUtils.dp2px(100.0F);
    }

    private void initViews(View headerView) {
        topContentLayout = headerView.findViewById(AiClassRes.IdRes.rl_top_content);

        //tf
        Typeface anotherFont = Typeface.createFromAsset(activity.getAssets(), "fonts/DINPro-Regular.otf");
        teacherProgressView = headerView.findViewById(AiClassRes.IdRes.tv_teacher_progress);
        classProgressView = headerView.findViewById(AiClassRes.IdRes.tv_class_progress);
        mineProgressView = headerView.findViewById(AiClassRes.IdRes.tv_mine_progress);
        studyProgressLayout = headerView.findViewById(AiClassRes.IdRes.ll_study_progress);
        teacherProgressView.setTypeface(anotherFont);
        classProgressView.setTypeface(anotherFont);
        mineProgressView.setTypeface(anotherFont);

        //进入学习报告界面
        ClickHelper.setClickListener(studyProgressLayout, new BaseClickHelper.OnDialogClickListener() {
            @Override
            public void onClick(View view) {
                initInterviewViews();
            }
        });

    }

    /**
     * Opens LearnReportActivity with the current class and the last report stored here, which is
     * still null until showLearnReport runs.
     */
    public void initInterviewViews() {
        Intent intent = new Intent(activity, LearnReportActivity.class);
        intent.putExtra("classBean", classBean);
        intent.putExtra("learnReportBean", learnReport);
        startActivity(intent);
    }

    @Override
    public void setupHeader() {
        super.setupHeader();
        //请求学习报告
        if (presenter != null && classBean != null) {
            // Needs both the presenter and classBean. The SKU id is narrowed to int and the
            // schedule id boxed as a Long for the call.
            presenter.loadLearnReport(classBean.getClassId(), (int) classBean.getSkuId(), classBean.getBaseScheduleUuid(), new Long(classBean.getClassScheduleId()));
        }
    }

    @Override
    public void showLearnReport(ClassLearnReportBean learnReport) {
        // A null report is still stored and replaces the previous one, but the displayed numbers
        // stay as they were.
        this.learnReport = learnReport;
        if (learnReport != null) {
            // The teacher figure comes from classBean.getProcess, not from the report. Each value
            // is turned into text by string concatenation.
            teacherProgressView.setText("" + classBean.getProcess());
            classProgressView.setText("" + learnReport.getClassAvg());
            mineProgressView.setText("" + learnReport.getMyRateOfLearn());
        }
    }

    @Override
    public void fadeTopView(float fraction, View supperTopView) {
        if (supperTopView != null && topContentLayout != null) {
            // Fraction 0 shows selectedColor and 1 shows unselectedColor; values in between blend
            // the two.
            supperTopView.setBackgroundColor((Integer) new ArgbEvaluator().evaluate(fraction, selectedColor, unselectedColor));
            //动画
            if (supperTopView.findViewById(AiClassRes.IdRes.ll_study_progress) != null) {
                // Built once, on the first call where the top view contains the progress block,
                // and tied to the views found then. Later calls only scrub it. The progress block
                // and tip arrow are opaque at 0 and transparent at 1, for example alpha 0.5 at
                // fraction 0.5.
                if (progressAnimation == null) {
                    progressAnimation = new ExpectAnim()
                            .expect(supperTopView.findViewById(AiClassRes.IdRes.ll_study_progress))
                            .toBe(Expectations.alpha(1f), Expectations.alpha(0))
                            .expect(supperTopView.findViewById(AiClassRes.IdRes.iv_right_tip))
                            .toBe(Expectations.alpha(1f), Expectations.alpha(0))
                            .toAnimation();
                }
                progressAnimation.setPercent(fraction);
            }
        }
    }

    @Override
    protected void setHeaderAlpha(float fraction) {
        //无操作
    }

    @Override
    protected int getClassMode() {
        // Returns the fixed mode value 1 to the base class.
        return 1;
    }
}
