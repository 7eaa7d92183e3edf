/*
 * Shows the page for class appointment grouping. It reads the class from the intent and takes its
 * interview mode from ClassInterviewHelper. On each resume it asks the inherited presenter for
 * interview data through onFirstResumed. The result reaches showInterview, which sets the texts,
 * the bottom button's visibility and a tag holding the interview type. A tap on the button then
 * uses that tag to open either the appointment list or the appointment detail.
 */
package com.evdanix.ai_class.ui_new.course.view.appointment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ClassInterViewBean;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.hepler.UrlHostHelper;
import com.evdanix.ai_class.ui.aiclass.other.ClassInterviewHelper;
import com.evdanix.ai_class.ui_new.course.presenter.CoursePresenter;
import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseActivity;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.view.TitleView;

/**
 * 预约分班页面
 * 可进入预约分班列表，已预约时可查看预约详情
 */
public class AppointmentActivity extends ClassBaseActivity {
    /**
     * This presenter is built with the one-argument constructor, alongside the base class's own
     * presenter.
     */
    protected CoursePresenter presenter2;

    private int mode;
    private ClassListBean classListBean;
    private TextView middleView, bottomView;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_appointment;
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        // This reads the same "classBean" extra as the base class's non-scheme path, but into a
        // separate field that this page uses for its mode and its navigation.
        classListBean = getIntent().getParcelableExtra("classBean");
        if(classListBean == null){
            // With no class the page closes, and the return leaves mode and presenter2 unset.
            finish();
            return;
        }
        // A mode of 1 is the only value for which showInterview changes the middle text when the
        // data reports a non-zero type.
        mode = ClassInterviewHelper.getInterviewType(classListBean);
        presenter2 = new CoursePresenter(this);
    }

    @Override
    public void initView(View mContentView, Bundle savedInstanceState) {
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void findView(View mContentView, Bundle savedInstanceState) {
        TitleView titleView = FBIA(R.id.title_view);
        titleView.setMiddleTitle("预约分班", R.color.cl_303132).setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.OnLeftClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        middleView = FBIA(R.id.tv_middle);
        bottomView = FBIA(R.id.tv_bottom);
    }

    @Override
    public void initListener() {
        super.initListener();
        // The listener is set here and again in showInterview whenever interview data with a
        // non-zero type arrives.
        ClickHelper.setClickListener(bottomView, this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_bottom) {
            // The tag holds the interview type set in showInterview. Type 1 opens the
            // appointment list, and any other type opens the existing appointment's detail.
            if ((int) view.getTag() == 1) {
                // The class student id is turned into a string by concatenating it with an empty
                // string.
                UrlHostHelper.jumpToAppointmentList(this, classListBean.getClassStudentId()+"");
            } else {
                UrlHostHelper.jumpToAppointmentDetail(this, classListBean.getClassStudentId()+"");
            }
        }
    }

    @Override
    public void showInterview(ClassInterViewBean classInterViewBean) {


        // A null result or type 0 is treated as the case where no appointment is open.
        if (classInterViewBean != null && classInterViewBean.getType() != 0) {
            // When mode is not 1, the texts and visibility stay as they were, but the tag and
            // listener below are still set.
            if (mode == 1) {
                bottomView.setVisibility(View.VISIBLE);
                if (classInterViewBean.getType() == 1) {
                    middleView.setText("课程已开启预约分班请选择自己适合的课程");
                    bottomView.setText("预约分班");
                } else {
                    middleView.setText("您已预约分班");
                    bottomView.setText("查看详情");
                }
            }
            // The type is stored as a boxed Integer and unboxed by the cast in onClick.
            bottomView.setTag(classInterViewBean.getType());
            ClickHelper.setClickListener(bottomView, this);
        } else {
            if (mode == 1) {
                // In mode 1 the page shows a waiting message and hides the button. Any other mode
                // clears the text.
                middleView.setText("本课程需要老师开启预约分班请耐心等候");
                bottomView.setVisibility(View.GONE);
            } else {
                middleView.setText("");
                bottomView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Calling this on every resume reloads the interview data each time the page comes back,
        // so the button reflects changes made in the list or detail pages.
        onFirstResumed();
    }
}
