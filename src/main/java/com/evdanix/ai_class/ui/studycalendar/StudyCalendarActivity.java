/*
 * Shows a monthly grid of study days, the course list for the selected day, and a daily sign-in
 * (daka) button with a running total of sign-ins. The presenter is created in initDataBeforeView
 * and started with loadData in initDataAfterView. It sends days, the month title and courses back
 * through the view callbacks. The calendar adapter reports day taps and course actions back to
 * this activity. Sign state comes from IntegralAExportHelper on every resume and after a sign tap,
 * and is copied into the button label, the adapter's signed flag and the total text. Course taps,
 * from the adapter or an EventBus CalendarCourseBean event, go through
 * presenter.loadCourseExtraInfo, whose result comes back in playCourse.
 */
package com.evdanix.ai_class.ui.studycalendar;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.CalendarCourseBean;
import com.evdanix.ai_class.entity.CalendarDayBean;
import com.evdanix.ai_class.entity.DakaInfoEntity;
import com.evdanix.ai_class.entity.DakaShareMsgEntity;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;
import com.evdanix.ai_class.hepler.AiClassHelper;
import com.evdanix.ai_class.hepler.ClassListDataHelper;
import com.evdanix.ai_class.hepler.ClassListFiltHelper;
import com.evdanix.ai_class.hepler.ImmersionBarHelper;
import com.evdanix.ai_class.hepler.LivingVodHelperProxy;
import com.evdanix.ai_class.ui.studycalendar.adapter.StudyCalendarAdapter;
import com.evdanix.ai_class.ui.studycalendar.adapter.StudyCalendarCourseAdapter;
import com.evdanix.ai_class.ui.studycalendar.contract.StudyCalendarContract;
import com.evdanix.ai_class.ui.studycalendar.presenter.StudyCalendarPresenter;
import com.evdanix.ai_class.ui.studycalendar.weiget.StudyCalendarTipDialog;
import com.evdanix.integral_export.IntegralAExportHelper;
import com.evdanix.integral_export.IntegralSignStateListener;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.EventTracker;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.tool_core.view.ProgressDialog;
import com.evdanix.tool_core.view.TitleView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 学习日历 */

public class StudyCalendarActivity extends DActivity implements StudyCalendarContract.StudyCalendarView, StudyCalendarAdapter.OnCourseActionListener {
    /**
     * Assigned in findView. initView, initListener and initDataAfterView use these views, so they
     * must not run before findView.
     */
    ViewGroup rootView;
    TitleView titleView;
    RecyclerView calendarRecycler;
    RecyclerView courseRecycler;
    ImageView previousMonthIcon;
    ImageView nextMonthIcon;
    TextView monthText;
    ImageView tipIcon;
    TextView dakaText;
    TextView totalDayText;
    TextView courseEmptyText;

    /**
     * Created in initDataAfterView. The sign listeners, syncDayToMonth and the course callbacks
     * all use calendarAdapter.
     */
    StudyCalendarAdapter calendarAdapter;
    StudyCalendarCourseAdapter courseAdapter;
    /**
     * Built in initDataBeforeView, so it already exists when initDataAfterView calls loadData.
     */
    StudyCalendarPresenter presenter;
    /**
     * Stored by the presenter through setDakaShareMsg and setDakaInfo.
     */
    DakaShareMsgEntity dakaShareMsg;
    DakaInfoEntity dakaInfo;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_study_calendar;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new StudyCalendarPresenter(this);
        ///获取补录信息
        if (ClassListFiltHelper.getInstance().getIsRollFill() <= 0) {
            ClassListFiltHelper.getInstance().getRollFillByNet(null, null);
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        rootView = (ViewGroup) FBIA(R.id.study_calendar_root_v);
        titleView = (TitleView) FBIA(R.id.study_calendar_tiv);
        calendarRecycler = (RecyclerView) FBIA(R.id.study_calendar_rv);
        courseRecycler = (RecyclerView) FBIA(R.id.study_calendar_course_rv);
        previousMonthIcon = (ImageView) FBIA(R.id.study_calendar_previous_month_iv);
        nextMonthIcon = (ImageView) FBIA(R.id.study_calendar_next_month_iv);
        monthText = (TextView) FBIA(R.id.study_calendar_month_tv);
        tipIcon = (ImageView) FBIA(R.id.study_calendar_tip_iv);
        dakaText = (TextView) FBIA(R.id.study_calendar_daka_iv);
        totalDayText = (TextView) FBIA(R.id.study_calendar_total_day_tv);
        courseEmptyText = (TextView) FBIA(R.id.study_calendar_course_empty_tv);
    }

    @Override
    public void initDataAfterView() {
        calendarAdapter = new StudyCalendarAdapter(this);
        calendarRecycler.setAdapter(calendarAdapter);
        calendarAdapter.setOnCourseActionListener(this);

        courseAdapter = new StudyCalendarCourseAdapter(this);
        courseRecycler.setAdapter(courseAdapter);

        presenter.loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the label, the grid's signed flag and the total refresh each
        // time the screen returns to the foreground.
        IntegralAExportHelper.getInstance().signInfo(new IntegralSignStateListener() {
            @Override
            public void signInfo(int type, int signState, int sign_eday, int sign_data) {
                StudyCalendarActivity.this.signState = signState;
                boolean isSign;
                // Mapping: 1 means signed with sharing pending, 2 means signed and shared, and any
                // other value means unsigned. Only the unsigned branch sets the exact label "签到",
                // which onClick compares against.
                if (signState == 1) {
                    //已签到，待分享
                    dakaText.setText("查看日签卡 分享还可赚积分");
                    isSign = true;
                } else if (signState == 2) {
                    //已分享已签到
                    dakaText.setText("查看日签卡");
                    isSign = true;
                } else {
                    // 未签到
                    dakaText.setText("签到");
                    isSign = false;
                }
                // Both signed states pass true to the adapter; any other state passes false.
                calendarAdapter.setSigned(isSign);
                //  签到总数
                showTotalSign(sign_data);
            }

            @Override
            public void signErroOrException(IntegralSignStateListener.StateInfo stateInfo, String msg) {
            }
        }, getLayoutInflater());
    }

    /**
     * Holds the last state value reported by either sign listener.
     */
    int signState;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // 列表自身不滚动
        calendarRecycler.setLayoutManager(new GridLayoutManager(this, 7) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        courseRecycler.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // Gold title on a black bar; initImmersionBar colours the status bar black to match.
        titleView.setTitle(getString(R.string.ai_calendar_title), R.color.cl_d3af62);
        titleView.setBgColor(R.color.cl_000000);
        titleView.setLeftImageView(R.drawable.ai_v488_ic_calendar_back, new TitleView.OnLeftClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initListener() {
        // This activity is the listener for all four views, and onClick branches on the view id.
        ClickHelper.setClickListener(previousMonthIcon, this);
        ClickHelper.setClickListener(nextMonthIcon, this);
        ClickHelper.setClickListener(tipIcon, this);
        ClickHelper.setClickListener(dakaText, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Called before every branch, including the tip and sign buttons.
        beginTransition();
        if (id == R.id.study_calendar_previous_month_iv) {
            presenter.previousMonth();
            // syncDayToMonth reads whatever days the adapter holds once the presenter call has
            // returned, and clamps the selected day against them.
            syncDayToMonth();
        } else if (id == R.id.study_calendar_next_month_iv) {
            presenter.nextMonth();
            syncDayToMonth();
        } else if (id == R.id.study_calendar_tip_iv) {
            new StudyCalendarTipDialog().show(getSupportFragmentManager(), "");
        } else if (id == R.id.study_calendar_daka_iv) {
            // The branch is chosen from the current label text. Only the unsigned label "签到"
            // starts a sign-in; both signed labels open the share dialog.
            if (dakaText.getText().toString().equals("签到")) {
                // The listener maps the result the same way onResume does, so the label, the
                // signed flag and the total update right after signing.
                IntegralAExportHelper.getInstance().reflex_integralSign(getLayoutInflater(), getSupportFragmentManager(), new IntegralSignStateListener() {
                    @Override
                    public void signInfo(int type, int signState, int sign_eday, int sign_data) {
                        StudyCalendarActivity.this.signState = signState;
                        boolean isSign;
                        if (signState == 1) {
                            //已签到，待分享
                            dakaText.setText("查看日签卡 分享还可赚积分");
                            isSign = true;
                        } else if (signState == 2) {
                            //已分享已签到
                            dakaText.setText("查看日签卡");
                            isSign = true;
                        } else {
                            // 未签到
                            dakaText.setText("签到");
                            isSign = false;
                        }
                        calendarAdapter.setSigned(isSign);
                        //  签到总数
                        showTotalSign(sign_data);
                    }

                    @Override
                    public void signErroOrException(StateInfo stateInfo, String msg) {
                    }
                });
            } else {
                // Reached when already signed: shows the day-sign share dialog instead of signing
                // again.
                IntegralAExportHelper.getInstance().showDaySignShareDialog(getSupportFragmentManager(),getLayoutInflater());
            }
        }
    }

    /**
     * Builds a 500 ms set that plays ChangeBounds and fade-in/fade-out together, excluding
     * RecyclerView children and the calendar grid. It also builds a separate 500 ms fade-only set.
     */
    private void beginTransition() {
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.setDuration(500);
        Fade fadeIn = new Fade(Fade.IN);
        Fade fadeOut = new Fade(Fade.OUT);
        transitionSet.addTransition(new ChangeBounds());
        transitionSet.addTransition(fadeIn);
        transitionSet.addTransition(fadeOut);
        transitionSet.setOrdering(TransitionSet.ORDERING_TOGETHER);
        transitionSet.excludeChildren(RecyclerView.class, true);
        transitionSet.excludeTarget(calendarRecycler, true);
        TransitionSet recyclerTransitionSet = new TransitionSet();
        recyclerTransitionSet.addTransition(new Fade(Fade.IN));
        recyclerTransitionSet.addTransition(new Fade(Fade.OUT));
        recyclerTransitionSet.setDuration(500);
    }

    // 切换月份后，选中日期不超过该月最后一天
    private void syncDayToMonth() {
        // The last entry supplies the year, month and final day. Example: day 31 selected and the
        // last entry is 30, so 30 >= 31 fails and day 30 is selected; with day 15 selected, day 15
        // is kept. An empty day list makes get(-1) throw IndexOutOfBoundsException.
        List<CalendarDayBean> daysShowing = calendarAdapter.getDays();
        CalendarDayBean lastDay = daysShowing.get(daysShowing.size() - 1);
        if (lastDay.getDay() >= calendarAdapter.getSelectedDay()) {
            calendarAdapter.selectDay(lastDay.getYear(), lastDay.getMonth(), calendarAdapter.getSelectedDay());
        } else {
            calendarAdapter.selectDay(lastDay.getYear(), lastDay.getMonth(), lastDay.getDay());
        }
    }


    @Override
    public void showCalendarDays(List<CalendarDayBean> days) {
        calendarAdapter.setDays(days);
    }

    @Override
    public void showMonthTitle(int yearValue, int monthValue) {
        // The format string receives the year first, then the month.
        monthText.setText(getString(R.string.ai_calendar_month_format, yearValue, monthValue));
    }

    public void showTotalSign(int sign_data) {
        // sign_data is the total count passed in by the sign listeners.
        totalDayText.setText(getString(R.string.ai_calendar_total_sign, sign_data));
    }

    public void showCourses(List<CalendarCourseBean> courses) {
        courseAdapter.setCourses(courses);
    }

    @Override
    public void refreshCourses() {
        // Asks the presenter for the courses on the adapter's selected year, month and day, and
        // shows the returned list.
        showCourses(presenter.getCourses(calendarAdapter.getSelectedYear(), calendarAdapter.getSelectedMonth(), calendarAdapter.getSelectedDay()));
    }

    @Override
    public void setDakaInfo(DakaInfoEntity dakaInfo) {
        this.dakaInfo = dakaInfo;
    }

    @Override
    public void setDakaShareMsg(DakaShareMsgEntity dakaShareMsg) {
        this.dakaShareMsg = dakaShareMsg;
    }

    @Override
    public void playCourse(CourseExtraInfoBean extraInfoBean, CalendarCourseBean item, int classType) {
        // A null extra info means no courseware; the toast is shown and nothing is played.
        if (extraInfoBean == null) {
            ToastHelper.showToast("老师未上传课件");
            return;
        }
        // State 2 leads to the live-play calls and state 3 to recorded playback. Any other state
        // does nothing.
        if (item.getState() == 2) {
            // The interview classroom type is matched case-insensitively. An interview course of
            // type 2 shows a toast and is not opened.
            if ("INTERVIEW_CLASS".equalsIgnoreCase(item.getClassRoomType())) {
                if (item.getType() == 2) {
                    ToastHelper.showToast("请到官网上课");
                    return;
                }
                LivingVodHelperProxy.toMNCalendarLiving(extraInfoBean, item, classType);
            } else {
                // If the class is not in the cached list, a fresh ClassListBean stands in, so the
                // getters below return its defaults instead of failing on null.
                ClassListBean _listBean = ClassListDataHelper.findDataById(item.getClassId());
                if (_listBean == null) {
                    _listBean = new ClassListBean();
                }
                // Live play gets null start and end times and ends with the skuId narrowed by an
                // int cast.
                AiClassFrameHelper.playCourseLiving(false, 0, item.getClassId()
                        , item.getCourseId(), item.getClassTypeName(), item.getChapterName(), item.getCourseName(), null, null
                        , String.valueOf(_listBean.getClassTypeId()), _listBean.getClassChat() == 1, _listBean.getRedpackNotice(), extraInfoBean.getType(), extraInfoBean
                        , (int) _listBean.getSkuId());
                EventTracker.trackEnterCourseLiving("课程日历", "1");
            }

        } else if (item.getState() == 3) {
            // Playback is refused only when extra is non-empty, parses to a video bean, and that
            // bean's status is 0. Otherwise recorded playback proceeds.
            if (CollectionUtils.hasText(item.getExtra()) && AiClassHelper.getVideoBean(item.getExtra()) != null && AiClassHelper.getVideoBean(item.getExtra()).getStatus() == 0) {
                ToastHelper.showToast("本节课不支持回放");
                return;
            }
            ClassListBean _listBean = ClassListDataHelper.findDataById(item.getClassId());
            if (_listBean == null) {
                _listBean = new ClassListBean();
            }
            // Unlike the live call, this one passes the course start and end times.
            AiClassFrameHelper.playCourseRecord(false, 0, item.getClassId()
                    , item.getCourseId(), item.getClassTypeName(), item.getChapterName(), item.getCourseName(), item.getStartTime(), item.getEndTime()
                    , String.valueOf(_listBean.getClassTypeId()), _listBean.getClassChat() == 1, extraInfoBean.getType(), false, null, extraInfoBean, (int) _listBean.getSkuId());
            EventTracker.trackEnterOpenclassLiving("课程日历", "2");
        }
    }

    /**
     * Created lazily on the first showLoading and reused by later calls.
     */
    private ProgressDialog progressDialog;

    @Override
    public void showLoading() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog();
            // Set as cancelable, so the user can close it before hideLoading runs.
            progressDialog.setCanCancel(true);
            progressDialog.setMessage("加载中...");
        }
        progressDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void hideLoading() {
        // Calling this before any showLoading does nothing because the dialog is still null.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    @Override
    public void onCourseAction(int actionCode, ClassListBean classListBean, CalendarCourseBean item) {
        // Action codes from the calendar adapter: 0 opens the course, 1 shows the class-open tip,
        // 2 shows the roll-card tip, 3 has the presenter open the class course, 4 shows the
        // contract tip, and 5 and 6 show the policy tip. Other codes are ignored.
        switch (actionCode) {
            case 0:
                // A state-1 course only gets the not-started hint, so no extra-info request is
                // sent for it.
                if (item.getState() == 1) {
                    ToastHelper.showHint("课程未开始");
                    return;
                }
                presenter.loadCourseExtraInfo(item);
                break;
            case 1:
                ClassListFiltHelper.getInstance().showClassOpenTip(this, classListBean.getClassStudentId(), getSupportFragmentManager());
                break;
            case 2:
                ClassListFiltHelper.getInstance().showRollCardTip(this, getSupportFragmentManager());
                break;
            case 3:
                presenter.openClassCourse(classListBean, item);
                break;
            case 4:
                //签合同
                ClassListFiltHelper.getInstance().showXieYiTip(this, classListBean.getClassId(), classListBean.getOrderId(), classListBean.getClassStudentId(), getSupportFragmentManager());
                break;
            case 5:
                //签收保单
                ClassListFiltHelper.getInstance().showBaoXianTip(this, classListBean.getClassId(), classListBean.getOrderId(), classListBean.getClassStudentId(), getSupportFragmentManager());
                break;
            case 6:
                ClassListFiltHelper.getInstance().showBaoXianTip(this, classListBean.getClassId(), classListBean.getOrderId(), classListBean.getClassStudentId(), getSupportFragmentManager());
                break;
        }
    }

    @Override
    public void onDaySelected(CalendarDayBean item) {
        beginTransition();
        // The day's hasCourse flag decides which of the list and the empty text is visible.
        // Courses already on the day bean are shown directly; otherwise the presenter loads them
        // for that date.
        if (item.isHasCourse()) {
            courseRecycler.setVisibility(View.VISIBLE);
            courseEmptyText.setVisibility(View.GONE);
            if (CollectionUtils.isNotEmpty(item.getCourses())) {
                courseAdapter.setCourses(item.getCourses());
            } else {
                presenter.loadCourses(item.getYear(), item.getMonth(), item.getDay());
            }
        } else {
            courseRecycler.setVisibility(View.GONE);
            courseEmptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * EventBus delivers this on the main thread. Priority 1 puts it ahead of default-priority (0)
     * subscribers for the same event type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onItemClick(CalendarCourseBean item) {
        // A course whose class is missing from the cached list gets a data-error toast and stops
        // here.
        ClassListBean classBean = ClassListDataHelper.findDataById(item.getClassId());
        if (classBean == null) {
            ToastHelper.showToast(getString(R.string.data_error_tip));
            return;
        }
        // The network intercept check comes first. For example, a not-started course that also
        // needs the check goes to checkInterceptByNet rather than showing the not-started hint.
        if (ClassListFiltHelper.getInstance().isNeedInterceptByNet(classBean.getClassStudentId())) {
            presenter.checkInterceptByNet(classBean, item);
        } else if (item.getState() == 1) {
            ToastHelper.showHint("课程未开始");
        } else {
            presenter.loadCourseExtraInfo(item);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Paints the status bar black to match the title bar background set in initView.
        ImmersionBarHelper.setClassTabTipStatusBar(this.mImmersionBar, R.color.cl_000000);
    }
}
