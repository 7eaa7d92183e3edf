/*
 * Shows a course's chapters as tabs of a ViewPager under a collapsible app-bar header, with a
 * drop-down chapter picker popup, a "last watched" card and an interview appointment button.
 * Subclasses supply the header view, the scroll range, the class mode and how header alpha is
 * applied, and the host activity must implement ClassBaseInteraction to receive scroll fractions,
 * resume, retry and chapters-loaded callbacks. Chapter data enters through loadChapters, which
 * filters by class mode, refills the chapters list the pager adapter was built with, sets the
 * state view and rebuilds the popup. The tab indicator listener, the popup and the last-watch
 * restore all read and write selectedChapter, which keeps tab, popup highlight and pager position
 * in step. Learning parameters are built from the intent's classBean, or in OtherActivity read
 * from a learnParamBean extra, the same key initLearnParam writes.
 */
package com.evdanix.ai_class.ui_new.course.view.base;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.ClassInterViewBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.frame.VideoRecordingBean;
import com.evdanix.ai_class.event.ShareSaleLockEvent;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.hepler.CourseRecordHelper;
import com.evdanix.ai_class.hepler.UrlHostHelper;
import com.evdanix.ai_class.ui.aiclass.adapter.ChapterPagerAdapter;
import com.evdanix.ai_class.ui.aiclass.other.ChapterEvent;
import com.evdanix.ai_class.ui.aiclass.other.ClassInterviewHelper;
import com.evdanix.ai_class.ui_new.course.popup.ChapterPopupWindow;
import com.evdanix.ai_class.ui_new.course.presenter.CoursePresenter;
import com.evdanix.ai_class.ui_new.course.view.course.CourseActivity;
import com.evdanix.ai_class.ui_new.course.view.other.OtherActivity;
import com.evdanix.user.UserInfoHelper;
import com.evdanix.tool_core.base.BaseClickHelper;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.BusHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.tool_core.utils.DateUtils2;
import com.github.florent37.expectanim.ExpectAnim;
import com.github.florent37.expectanim.core.Expectations;
import com.github.florent37.expectanim.listener.AnimationStartListener;
import com.google.android.material.appbar.AppBarLayout;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class ClassBaseFragment extends DFragment implements AdapterView.OnItemClickListener {

    @Override
    public int getCreateViewLayoutId() {
        return AiClassRes.LayoutRes.ai_fragment_base_class;
    }

    @Override
    public void initDataBeforeView() {
        // classBean is read before initLearnParam runs because every learnParam field is copied
        // from it.
        classBean = activity.getIntent().getParcelableExtra("classBean");
        selectedColor = ContextCompat.getColor(activity, AiClassRes.ColorRes.cl_13110f);
        unselectedColor = ContextCompat.getColor(activity, AiClassRes.ColorRes.cl_ffffff);

        // OtherActivity hosts skip building learnParam here; setupViewPager reads it from the
        // intent instead.
        if (!(activity instanceof OtherActivity)) {
            initLearnParam();
        }

        // Course type 11 turns showLastWatch off, so loadChapters never restores the last-watch
        // card for this fragment.
        if (classBean != null && classBean.getClassCourseType() == 11) {
            showLastWatch = false;
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        initStateView(AiClassRes.IdRes.progress_layout);
        contentLayout = (CoordinatorLayout) FBIF(AiClassRes.IdRes.cl_content_layout);
        appBarLayout = (AppBarLayout) FBIF(AiClassRes.IdRes.ab_top_layout);
        topLayout = (FrameLayout) FBIF(AiClassRes.IdRes.fl_top_layout);
        specialLeftView = FBIF(AiClassRes.IdRes.iv_special_left);
        specialRightView = FBIF(AiClassRes.IdRes.iv_special_right);
        moreChapterIcon = (ImageView) FBIF(AiClassRes.IdRes.iv_more_chapter);
        singleChapterText = (TextView) FBIF(AiClassRes.IdRes.tv_single_chapter);
        singleChapterView = FBIF(AiClassRes.IdRes.sv_single_chapter);
        bottomBgView = FBIF(AiClassRes.IdRes.view_bottom_bg);
        shareTopLayout = (RelativeLayout) FBIF(AiClassRes.IdRes.rl_share_top);
        toolBar = (Toolbar) FBIF(AiClassRes.IdRes.tool_bar);
        initLastWatchViews();
        initInterviewViews();
        // Code 0 means loading, so the state view posted from onResume shows the spinner until
        // loadChapters stores a real code.
        stateCode = 0;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Under CourseActivity no offset listener is added and no header view is inserted, so
        // app-bar scrolling sends no onHeaderScroll from here.
        if (!(activity instanceof CourseActivity)) {
            setupHeader();
        }
        setupViewPager();
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initListener() {
        ClickHelper.setClickListener(moreChapterIcon, this);
        ClickHelper.setClickListener(shareTopLayout, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AiClassRes.IdRes.iv_more_chapter) {
            toggleChapterPopup();
        } else if (id == AiClassRes.IdRes.tv_order_placement) {
            // Setting this makes the next onResume, in class mode 1 outside OtherActivity, call
            // onFirstResumed after the user comes back from the appointment page.
            shouldShowPrompt = true;
            // The tag is the interview type stored by updateInterviewButton: 1 opens the
            // appointment list, any other value the appointment detail.
            if ((int) v.getTag() == 1) {
                UrlHostHelper.jumpToAppointmentList(activity, classBean.getClassStudentId() + "");
            } else {
                UrlHostHelper.jumpToAppointmentDetail(activity, classBean.getClassStudentId() + "");
            }
        } else if (id == AiClassRes.IdRes.rl_share_top) {
            BusHelper.post(new ShareSaleLockEvent());
        }
    }

    private void initInterviewViews() {
        orderPlacementText = (TextView) FBIF(AiClassRes.IdRes.tv_order_placement);
        interviewLayout = (RelativeLayout) FBIF(AiClassRes.IdRes.rl_interview_layout);
        ClickHelper.bindClick(orderPlacementText, this);
    }

    //初始化ViewPager
    private void setupViewPager() {
        // learnParam must be set before the adapter below is created, since it is passed into
        // ChapterPagerAdapter.
        if (activity instanceof OtherActivity) {
            learnParam = (LearnParamBean) activity.getIntent().getSerializableExtra("learnParamBean");
        }
        ScrollIndicatorView moreChapterIndicator = (ScrollIndicatorView) FBIF(AiClassRes.IdRes.moretab_indicator);
        // Both text sizes are 16, so switching tabs only changes the title colour.
        moreChapterIndicator.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(CollectionUtils.getColor(AiClassRes.ColorRes.cl_13110f), CollectionUtils.getColor(AiClassRes.ColorRes.cl_806242))
                .setSize(16, 16));
        // The adapter is given the chapters field; updateChapters later refills that same list
        // object and calls notifyDataSetChanged instead of making a new adapter.
        pagerAdapter = new ChapterPagerAdapter(getChildFragmentManager(), chapters, learnParam, getClassMode());
        viewPager = (ViewPager) FBIF(AiClassRes.IdRes.moretab_viewPager);
        indicatorPager = new IndicatorViewPager(moreChapterIndicator, viewPager);
        indicatorPager.setAdapter(pagerAdapter);
        // selectedChapter is 0 here unless it was set before the view was built.
        viewPager.setCurrentItem(selectedChapter);
    }

    /**
     * Replaces the chapter list in place; null or empty input leaves it empty, but the adapter is
     * still notified so old pages disappear.
     */
    private void updateChapters(List<ChapterBean> chapterBeans) {
        chapters.clear();
        if (CollectionUtils.isNotEmpty(chapterBeans)) {
            chapters.addAll(chapterBeans);
        }
        pagerAdapter.notifyDataSetChanged();

        // 更新页签title
        if (CollectionUtils.isNotEmpty(chapters) && indicatorPager != null) {
            // The listener is replaced on every call; it records the new tab in selectedChapter
            // and moves the bold title from the previous tab, skipping a negative previous
            // position that has no tab view.
            indicatorPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
                @Override
                public void onIndicatorPageChange(int previousPosition, int currentPosition) {
                    if (selectedChapter != currentPosition) {
                        selectedChapter = currentPosition;
                    }
                    if (previousPosition >= 0) {
                        ((TextView) indicatorPager.getIndicatorView().getItemView(previousPosition)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                    ((TextView) indicatorPager.getIndicatorView().getItemView(currentPosition)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            });
            ((TextView) indicatorPager.getIndicatorView().getItemView(viewPager.getCurrentItem())).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // 只有一个章节的时候
            if (chapters.size() == 1) {
                // With exactly one chapter a separate title view shows that chapter's name; when
                // the list is empty neither branch runs and visibility is left as it was.
                singleChapterView.setVisibility(View.VISIBLE);
                singleChapterText.setText(chapters.get(0).getChapterName());
            } else {
                singleChapterView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化学习参数对象
     */
    public void initLearnParam() {
        // Combines the logged-in user and student ids with classBean fields; the audit class id is
        // fixed at 0, so restoreLastWatch looks records up by the class id.
        learnParam = new LearnParamBean();
        learnParam.setUserId((int) UserInfoHelper.getUserId());
        learnParam.setStudentId((int) UserInfoHelper.getStudentId());
        learnParam.setSkuId(classBean.getSkuId());
        learnParam.setClassId(classBean.getClassId());
        learnParam.setAuditClassId(0);
        learnParam.setClassScheduleId(classBean.getClassScheduleId());
        learnParam.setClassStudentId(classBean.getClassStudentId());
        learnParam.setPayTermsStatus(classBean.getPayTermsStatus());
        learnParam.setClassTypeId(classBean.getClassTypeId());
        learnParam.setClassName(classBean.getClassTypeTitle());
        learnParam.setClassNo(classBean.getClassNo());
        learnParam.setClassImg(classBean.getClassTypeCoverAppUrl());
        learnParam.setClassTypeCoverWebUrl(classBean.getClassTypeCoverWebUrl());
        learnParam.setBaseScheduleUuid(classBean.getBaseScheduleUuid());

        //面试辅导参数
        learnParam.setInterviewTag(ClassInterviewHelper.getInterviewType(classBean));
        // Stored under the key that setupViewPager reads in OtherActivity.
        activity.getIntent().putExtra("learnParamBean", learnParam);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejecting hosts that lack the interface means interaction is non-null from attach until
        // onDetach clears it.
        if (activity instanceof ClassBaseInteraction) {
            interaction = (ClassBaseInteraction) activity;
        } else {
            throw new IllegalArgumentException("activity must implements ClassBaseInteraction");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Posted runnables and listeners can run after detach, so every interaction call checks
        // for null.
        interaction = null;
    }

    /**
     * Only forwards alpha to the subclass; the topLayout argument is not used.
     */
    public void fadeTopView(float alpha, View topLayout) {
        setHeaderAlpha(alpha);
    }

    protected abstract void setHeaderAlpha(float alpha);

    @Override
    public void onResume() {
        super.onResume();
        if (viewPager != null) {
            // Posted to run after the pending layout pass, then replays the stored stateCode so
            // the state view matches the last load.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    adjustPagerHeight();
                    setStateView(stateCode);
                }
            });
        }

        if (interaction != null) {
            // onPageResumed is sent on every resume in class mode 2 or under CourseActivity.
            if (getClassMode() == 2 || activity instanceof CourseActivity) {
                interaction.onPageResumed();
            }

            // shouldShowPrompt starts true, so the first resume in mode 1 fires onFirstResumed
            // once; it then stays off until the appointment button sets it again.
            if (!(activity instanceof OtherActivity)
                    && getClassMode() == 1
                    && shouldShowPrompt) {
                shouldShowPrompt = false;
                interaction.onFirstResumed();
            }
        }
    }

    /**
     * Sets the pager height to screen height minus 44dp, e.g. 1920px at density 3 gives 1920 - 132
     * = 1788px; contentLayout's measured height only serves as a readiness check, and while it is
     * 0 this retries every 300 ms. Any exception ends the attempt silently.
     */
    private void adjustPagerHeight() {
        if (viewPager == null) {
            return;
        }
        try {
            ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
            int heightPixels = getResources().getDisplayMetrics().heightPixels;
            int measuredHeight = contentLayout.getMeasuredHeight();
            if (measuredHeight > 0) {
                layoutParams.height = heightPixels - CollectionUtils.dp2px(44f);
                viewPager.setLayoutParams(layoutParams);
            } else {
                // 布局尚未测量完成，稍后重试
                ClickHelper.delay(TimeUnit.MILLISECONDS, 300, null, new BaseClickHelper.DelayListener() {
                    @Override
                    public void onDelay(Long time) {
                        adjustPagerHeight();
                    }
                });
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Keeps the popup highlight and the animated pager position on the same chapter; either part
     * is skipped while its object is not yet created.
     */
    public void selectChapter(int chapterPosition) {
        if (chapterPopup != null) {
            chapterPopup.selectPosition(chapterPosition);
        }
        if (indicatorPager != null) {
            indicatorPager.setCurrentItem(chapterPosition, true);
        }
    }

    /**
     * Last state code given to loadChapters, replayed by onResume.
     */
    private int stateCode = 0;
    protected int selectedColor;
    protected int unselectedColor;
    protected ClassListBean classBean;
    protected AppBarLayout appBarLayout;
    protected ImageView moreChapterIcon;
    protected View bottomBgView;
    protected RelativeLayout shareTopLayout;

    /**
     * Same list object for the fragment's whole life; only its contents change.
     */
    List<ChapterBean> chapters = new ArrayList<>();
    ChapterPagerAdapter pagerAdapter;
    public LearnParamBean learnParam;
    ExpectAnim lastWatchAnim;

    /**
     * Gates onFirstResumed in onResume; see the tv_order_placement click.
     */
    private boolean shouldShowPrompt = true;
    private FrameLayout topLayout;
    private TextView singleChapterText;
    private View singleChapterView;
    private IndicatorViewPager indicatorPager;
    private ViewPager viewPager;
    // 上次观看模块
    private RelativeLayout lastWatchLayout;
    private TextView lastWatchCourseName;
    private TextView lastWatchTime;
    // 更多章节
    private ChapterPopupWindow chapterPopup;

    /**
     * Cleared after the first restore, so the last-watch card is restored at most once per
     * fragment.
     */
    public boolean showLastWatch = true;
    /**
     * Index of the current chapter tab, shared by the indicator listener, popup clicks, popup
     * dismissal and the last-watch restore.
     */
    public int selectedChapter = 0;

    private TextView orderPlacementText;
    private RelativeLayout interviewLayout;
    private ClassBaseInteraction interaction;

    /**
     * In class mode 2 only chapters passing filterPurchasedChapters are kept, and if none remain
     * the state becomes 2 (empty) whatever code was passed; e.g. mode 2, five chapters, none
     * purchased, stateCode 1 gives state 2 and the mode-2 empty message.
     */
    public void loadChapters(List<ChapterBean> chapterBeans, int stateCode) {
        this.stateCode = stateCode;
        List<ChapterBean> tempBeans = new ArrayList<>();
        if (getClassMode() == 2) {
            tempBeans = CollectionUtils.safeList(CoursePresenter.filterPurchasedChapters(chapterBeans));
            this.stateCode = CollectionUtils.isNotEmpty(tempBeans) ? this.stateCode : 2;
        } else {
            tempBeans = CollectionUtils.safeList(chapterBeans);
        }
        updateChapters(tempBeans);
        if (CollectionUtils.isNotEmpty(tempBeans)) {
            setStateView(this.stateCode);
            createChapterPopup(tempBeans);
            if (viewPager != null) {
                // Re-sizes the pager 50 ms after the adapter changed, once the new pages have had
                // a chance to lay out.
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adjustPagerHeight();
                    }
                }, 50);
            }
            // The more-chapters icon is only shown when there are two or more chapters to pick
            // from.
            if (tempBeans.size() <= 1) {
                moreChapterIcon.setVisibility(View.GONE);
            } else {
                moreChapterIcon.setVisibility(View.VISIBLE);
            }
            // Restore only happens in class mode 1, only once, and only while the last-watch
            // layout is currently visible; onPause hides it.
            if (showLastWatch && getClassMode() == 1) {
                if (lastWatchLayout.getVisibility() == View.VISIBLE) {
                    showLastWatch = false;
                    restoreLastWatch(tempBeans);
                }
            }
        } else {
            setStateView(this.stateCode);
        }

        // Sent after every load, including empty ones.
        if (interaction != null) {
            interaction.onChaptersLoaded();
        }
    }

    /**
     * Handles taps in the chapter popup; tapping the chapter already selected does nothing and
     * leaves the popup open.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (selectedChapter != position) {
            selectedChapter = position;
            if (chapterPopup != null) {
                chapterPopup.selectPosition(selectedChapter);
            }
            // Closing the popup also triggers its dismiss listener, which calls selectChapter
            // again with the same index.
            toggleChapterPopup();
            selectChapter(selectedChapter);
        }
    }

    /**
     * A new popup is built on each load, replacing the previous one; dismissing it hides the dim
     * background and moves the pager to selectedChapter.
     */
    private void createChapterPopup(List<ChapterBean> list) {
        if (activity == null) {
            return;
        }
        chapterPopup = new ChapterPopupWindow(activity, list, this, selectedChapter);
        chapterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bottomBgView.setVisibility(View.GONE);
                selectChapter(selectedChapter);
            }
        });
    }

    private void toggleChapterPopup() {
        // In OtherActivity the dim background starts 46dp down in class mode 1 and 230dp down
        // otherwise.
        if (activity instanceof OtherActivity) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomBgView.getLayoutParams();
            if (getClassMode() == 1) {
                layoutParams.setMargins(0, CollectionUtils.dp2px(46f), 0, 0);
            } else {
                layoutParams.setMargins(0, CollectionUtils.dp2px(230f), 0, 0);
            }
        }
        // Before any chapters have loaded there is no popup and the icon does nothing.
        if (chapterPopup != null) {
            if (chapterPopup.isShowing()) {
                chapterPopup.dismiss();
            } else {
                // The popup drops below topLayout when a header view was inserted there, otherwise
                // below the app bar, shifted up 46dp in both cases.
                if (topLayout != null && topLayout.getChildCount() != 0) {
                    chapterPopup.showAsDropDown(topLayout, 0, -CollectionUtils.dp2px(46f));
                } else {
                    chapterPopup.showAsDropDown(appBarLayout, 0, -CollectionUtils.dp2px(46f));
                }
                chapterPopup.selectPosition(selectedChapter);
                // The dim background appears 250 ms after the popup opens.
                bottomBgView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bottomBgView.setVisibility(View.VISIBLE);
                    }
                }, 250);
            }
        }
    }

    /**
     * State 0 expands the app bar and reports fraction 0; any other value collapses it and reports
     * 1, with header alpha set to match. Errors are swallowed.
     */
    public void setPageState(int state) {
        try {
            if (appBarLayout == null) {
                return;
            }
            switch (state) {
                case 0:
                    setAppBarExpanded(true);
                    if (interaction != null) {
                        interaction.onHeaderScroll(0);
                    }
                    fadeTopView(0, topLayout);
                    break;
                default:
                    setAppBarExpanded(false);
                    if (interaction != null) {
                        interaction.onHeaderScroll(1);
                    }
                    fadeTopView(1, topLayout);
                    break;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Expanding sets offset 0; collapsing leaves 46dp of the bar visible, e.g. a 600px bar at
     * density 3 gets offset -(600 - 138) = -462. Nothing happens unless the bar uses
     * AppBarLayout.Behavior.
     */
    public void setAppBarExpanded(boolean expand) {
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams())
                .getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            if (expand) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            } else {
                appBarLayoutBehavior.setTopAndBottomOffset(-(appBarLayout.getHeight() - CollectionUtils.dp2px(46f)));
            }
        }
    }

    /**
     * Codes: 0 loading, 1 content, 2 empty with a mode-specific message, 3 network error whose tap
     * asks the host to request again; any other code leaves the view unchanged.
     */
    @Override
    public void setStateView(int stateCode) {
        if (state_layout == null) {
            return;
        }
        switch (stateCode) {
            case 1:
                state_layout.showContent();
                break;
            case 2: // 数据为空
                if (getClassMode() == 2) {
                    state_layout.showEmpty(AiClassRes.Drawable2.ai_v510_ic_def_empty, "暂无作业", "", null);
                } else {
                    state_layout.showEmpty(AiClassRes.Drawable2.ai_v510_ic_def_empty, "暂无相关数据", "", null);
                }
                break;
            case 3: // 网络异常、点击重试
                state_layout.showError(AiClassRes.Drawable2.ai_v510_ic_def_nonet, "网络连接失败，点击重新加载", "",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (interaction != null) {
                                    interaction.RequestInterfaceAgain();
                                }
                            }
                        });
                break;
            case 0:
                state_layout.showLoading();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page closes the popup and hides the last-watch card.
        if (chapterPopup != null && chapterPopup.isShowing()) {
            chapterPopup.dismiss();
        }
        if (lastWatchLayout != null) {
            lastWatchLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 恢复上次观看记录
     */
    private void restoreLastWatch(List<ChapterBean> list) {
        try {
            VideoRecordingBean record = CourseRecordHelper.getInstance()
                    .getLastVideoRecord(
                            learnParam.getAuditClassId() == 0 ? learnParam.getClassId() : learnParam.getAuditClassId(),
                            learnParam.getStudentId());
            if (record != null && indicatorPager != null && CollectionUtils.isNotEmpty(list)) {
                int targetCourseId = record.getClassScheduleCourseId().intValue();
                for (int i = 0; i < list.size(); i++) {
                    ChapterBean bean = list.get(i);
                    List<CourseBean> courseBeans = bean.getCourseList();
                    for (CourseBean courseBean : courseBeans) {
                        if (courseBean.getCourseId() == targetCourseId) {
                            selectedChapter = i;
                            indicatorPager.setCurrentItem(selectedChapter, true);
                            showLastWatchCard(courseBean, bean, record);
                            break;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void showLastWatchCard(final CourseBean course, final ChapterBean chapter, VideoRecordingBean record) {
        // 显示"上次观看"
        lastWatchLayout.setVisibility(View.VISIBLE);
        lastWatchCourseName.setText(course.getCourseName());
        if (record == null) {
            return;
        }
        // Progress comes from the record and is formatted by DateUtils2.formatTime.
        lastWatchTime.setText("已学习到" + DateUtils2.formatTime(record.getProgress()));
        final int chapterSelected = 1;
        // Play resets and clears the animation, then posts a ChapterEvent for this course and
        // chapter 200 ms later.
        ClickHelper.bindClick(FBIF(AiClassRes.IdRes.tv_play), new BaseClickHelper.OnDialogClickListener() {
            @Override
            public void onClick(View v) {
                if (lastWatchAnim != null) {
                    lastWatchAnim.reset();
                    lastWatchAnim = null;
                }
                lastWatchLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BusHelper.post(new ChapterEvent(course, chapter, 0, chapterSelected));
                    }
                }, 200);
            }
        });
        // Close only resets and clears the animation.
        ClickHelper.bindClick(FBIF(AiClassRes.IdRes.iv_close), new BaseClickHelper.OnDialogClickListener() {
            @Override
            public void onClick(View v) {
                if (lastWatchAnim != null) {
                    lastWatchAnim.reset();
                    lastWatchAnim = null;
                }
            }
        });
        // After either button clears lastWatchAnim, no later call here starts it again; the
        // runnable rechecks because a button may be tapped within the 500 ms delay.
        if (lastWatchAnim != null) {
            lastWatchLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (lastWatchAnim != null) {
                        lastWatchAnim.start();
                    }
                }
            }, 500);
        }
    }

    private void initLastWatchViews() {
        lastWatchLayout = (RelativeLayout) FBIF(AiClassRes.IdRes.rl_last_watch_layout);
        lastWatchCourseName = (TextView) FBIF(AiClassRes.IdRes.tv_course_name);
        lastWatchTime = (TextView) FBIF(AiClassRes.IdRes.tv_watch_time);

        // The 250 ms animation schedules its own reset 5 seconds after it starts, unless
        // lastWatchAnim has been cleared by then.
        lastWatchAnim = new ExpectAnim()
                .expect(lastWatchLayout)
                .toBe(Expectations.a())
                .toAnimation()
                .setDuration(250)
                .addStartListener(new AnimationStartListener() {
                    @Override
                    public void onAnimationStart(ExpectAnim expectAnim) {
                        lastWatchLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (lastWatchAnim != null) {
                                    lastWatchAnim.reset();
                                }
                            }
                        }, 5000L);
                    }
                });
    }

    /**
     * Null or type 0 hides the interview area; type 1 shows the booking label, any other type the
     * view-details label, and the type is kept as the tag read by onClick.
     */
    public void updateInterviewButton(ClassInterViewBean classInterViewBean) {
        if (classInterViewBean == null || classInterViewBean.getType() == 0) {
            interviewLayout.setVisibility(View.GONE);
        } else {
            interviewLayout.setVisibility(View.VISIBLE);
            if (classInterViewBean.getType() == 1) {
                orderPlacementText.setText("预约分班");
            } else {
                orderPlacementText.setText("查看详情");
            }
            orderPlacementText.setTag(classInterViewBean.getType());
        }
    }

    /**
     * Header alpha is |offset / scroll range| capped at 1, e.g. offset -150 with range 300 gives
     * 0.5 and offset -450 gives 1. The header view is added only when topLayout is empty;
     * getHeaderView is called twice, once for the null check and once to add.
     */
    public void setupHeader() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float alpha = Math.abs(verticalOffset * 1f / getScrollRange());
                alpha = alpha > 1f ? 1f : alpha;
                if (interaction != null) {
                    interaction.onHeaderScroll(alpha);
                }
                fadeTopView(alpha, topLayout);
            }
        });
        if (getHeaderView() != null && topLayout.getChildCount() == 0) {
            topLayout.removeAllViews();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            topLayout.addView(getHeaderView(), layoutParams);
        }
    }

    /**
     * Divisor for the app-bar offset when computing header alpha in setupHeader.
     */
    protected abstract int getScrollRange();

    /**
     * Mode 1 enables the last-watch restore and onFirstResumed; mode 2 filters purchased chapters
     * and uses its own empty message.
     */
    protected abstract int getClassMode();

    protected abstract View getHeaderView();

    private CoordinatorLayout contentLayout;
    protected Toolbar toolBar;
    protected View specialLeftView;
    protected View specialRightView;
}
