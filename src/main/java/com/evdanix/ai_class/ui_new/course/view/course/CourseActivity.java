/*
 * Runs the main-line course screen. It checks the class passed in, binds a top bar with back,
 * download and red-packet icons, and places a CourseFragment in the container to show the
 * chapters. Chapter data from onChapterListReady goes to the fragment. onChaptersLoaded then uses
 * shouldShowLearnReport to choose between having the fragment request a learning-report header and
 * pinning the bar to its scrolled look. onHeaderScroll maps a 0–1 fraction onto the bar, title and
 * status-bar colours and onto an icon crossfade. Tapping the red-packet icon opens a full-screen
 * image dialog whose content moves between screen centre and a point toward the upper right.
 */
package com.evdanix.ai_class.ui_new.course.view.course;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.ClassInterViewBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.event.HandleDownShowEvent;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.ui_new.course.presenter.CoursePresenter;
import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseActivity;
import com.evdanix.tool_core.dialog.CourseLivingRedDialog;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.callback.AnimDismissListener;
import com.evdanix.tool_core.callback.ShowListener;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.tool_core.utils.DateUtils2;
import com.github.florent37.expectanim.ExpectAnim;
import com.github.florent37.expectanim.core.Expectations;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * des:主线课
 */
public class CourseActivity extends ClassBaseActivity {

    private View topLayout;
    private TextView titleView;
    private ImageView backBlackIcon, backWhiteIcon, downloadBlackIcon, downloadWhiteIcon;
    private LottieAnimationView redGifView;
    private View rightIconView;
    /**
     * Read by both red-packet dialog animations. When true, the dialog's offset point is pulled
     * 30dp further left.
     */
    private boolean rightIconsVisible = true;

    /**
     * Drives the white/black icon crossfade. It is built in initAnimation and scrubbed by
     * onHeaderScroll, so it must exist before the first onHeaderScroll call.
     */
    private ExpectAnim animation;
    /**
     * Can stay null if a restored container holds no fragment, so every use below checks for null.
     */
    private CourseFragment courseFragment;

    protected CoursePresenter presenter3;

    /**
     * Images from the last red-packet load. A non-empty cache lets later taps reopen the dialog
     * without another request.
     */
    private ArrayList<String> redPackImages;

    @Override
    public int getCreateViewLayoutId() {
        return AiClassRes.LayoutRes.ai_activity_course;
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        presenter3 = new CoursePresenter(this);
        //班级信息为空时直接结束
        if (classBean == null) {
            // finish() does not stop the rest of setup from running, which is why bindViews still
            // checks classBean for null.
            finish();
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        // Order matters here: views are bound before initAnimation captures the icon views, and
        // both must be done before any onHeaderScroll call.
        initLoadingView(AiClassRes.IdRes.progress_layout);
        bindViews();
        initAnimation();
        initFragment(savedInstanceState);
    }

    private void initFragment(Bundle savedInstanceState) {
        // On a fresh start, either create the fragment or take the one already in the container.
        // On recreation, the restored fragment is only looked up.
        if (savedInstanceState == null) {
            FragmentTransaction mFragmentTransaction;
            FragmentManager mFragmentManager = getSupportFragmentManager();
            mFragmentTransaction = mFragmentManager.beginTransaction();
            if (mFragmentManager.findFragmentById(AiClassRes.IdRes.fl_container) == null) {
                courseFragment = new CourseFragment();
            } else {
                // An existing fragment is removed in one transaction and the same instance is
                // added back in a second one.
                courseFragment = (CourseFragment) mFragmentManager.findFragmentById(AiClassRes.IdRes.fl_container);
                mFragmentTransaction.remove(courseFragment);
                mFragmentManager.executePendingTransactions();
                mFragmentTransaction.commit();
                mFragmentTransaction = mFragmentManager.beginTransaction();
            }
            mFragmentTransaction.add(AiClassRes.IdRes.fl_container, courseFragment);
            mFragmentTransaction.commit();
        } else {
            // After a restore the fragment manager has already re-added the fragment. The cast
            // yields null if the container is empty.
            courseFragment = (CourseFragment) getSupportFragmentManager().findFragmentById(AiClassRes.IdRes.fl_container);
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setText("主线课程");
    }

    /**
     * 视图绑定
     */
    private void bindViews() {
        topLayout = FBIA(AiClassRes.IdRes.rl_top_layout);
        titleView = FBIA(AiClassRes.IdRes.tv_title);
        backBlackIcon = FBIA(AiClassRes.IdRes.iv_back_black);
        backWhiteIcon = FBIA(AiClassRes.IdRes.iv_back_white);
        downloadBlackIcon = FBIA(AiClassRes.IdRes.iv_download_black);
        downloadWhiteIcon = FBIA(AiClassRes.IdRes.iv_download_white);
        rightIconView = FBIA(AiClassRes.IdRes.v_right_2);
        redGifView = FBIA(AiClassRes.IdRes.sdv_red_gif);

        // Course type 11 hides the download icons and their spacer from the start.
        // onHandleDownShowEvent can bring them back.
        if (classBean != null && classBean.getClassCourseType() == 11) {
            //不显示icon
            setRightIconsVisible(false);
        }

        //展示红包icon
        if (classBean != null) {
            // A redpackNotice of 0 hides the red-packet animation and any other value shows it.
            // Without a classBean its visibility is left as laid out.
            if (classBean.getRedpackNotice() == 0) {
                //不显示红包
                redGifView.setVisibility(View.GONE);
            } else {
                redGifView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Also records the state in rightIconsVisible, which the red-packet animations use for their
     * horizontal offset.
     */
    private void setRightIconsVisible(boolean visible) {
        if (visible) {
            downloadWhiteIcon.setVisibility(View.VISIBLE);
            downloadBlackIcon.setVisibility(View.VISIBLE);
            rightIconView.setVisibility(View.VISIBLE);
            rightIconsVisible = true;
        } else {
            downloadWhiteIcon.setVisibility(View.GONE);
            downloadBlackIcon.setVisibility(View.GONE);
            rightIconView.setVisibility(View.GONE);
            rightIconsVisible = false;
        }
    }

    /**
     * 初始化监听
     */
    @Override
    public void initListener() {
        super.initListener();
        ClickHelper.setClickListener(backBlackIcon, this);
        ClickHelper.setClickListener(backWhiteIcon, this);
        ClickHelper.setClickListener(downloadBlackIcon, this);
        ClickHelper.setClickListener(downloadWhiteIcon, this);
        ClickHelper.setClickListener(redGifView, this);
        // Starts the bar in its fully scrolled style: white background, primary-coloured title and
        // black icons. This needs findView to have bound the views and built the animation first.
        onHeaderScroll(1.f);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == AiClassRes.IdRes.iv_download_black ||
                viewId == AiClassRes.IdRes.iv_download_white) {
            //下载界面
            openOfflineCache();
        } else if (viewId == AiClassRes.IdRes.iv_back_black ||
                viewId == AiClassRes.IdRes.iv_back_white) {
            finish();
        } else if (viewId == AiClassRes.IdRes.sdv_red_gif) {
            //红包图片点击
            if (CollectionUtils.isNotEmpty(redPackImages)) {
                // An empty or missing cache triggers a fresh load through the presenter instead of
                // opening the dialog.
                onStringListLoaded(redPackImages);
            } else {
                presenter.loadRedCopywritings();
            }
        }
    }

    @Override
    public void onChapterListReady(List<ChapterBean> list, int classStudyNum) {
        super.onChapterListReady(list, classStudyNum);
        // A non-empty list calls onRequestFinish and an empty one calls onRequestStart. The
        // fragment receives the list either way, even when it is empty.
        if (CollectionUtils.isNotEmpty(list)) {
            onRequestFinish();
        } else {
            onRequestStart();
        }

        if (courseFragment != null) {
            courseFragment.loadChapters(list, classStudyNum);
        }
    }

    @Override
    public void onChaptersLoaded() {
        super.onChaptersLoaded();

        //是否展示学习报告
        if (shouldShowLearnReport(chapterList)) {
            if (courseFragment != null) {
                courseFragment.setupHeader();
                return;
            }
        }
        onHeaderScroll(1);
    }

    private void initAnimation() {
        // Each toBe pair gives the state at percent 0 and at percent 1. At 0 the white back and
        // download icons are visible and the black ones hidden; at 1 it is the reverse.
        animation = new ExpectAnim().expect(backWhiteIcon)
                .toBe(Expectations.visible(), Expectations.invisible())
                .expect(backBlackIcon)
                .toBe(Expectations.invisible(), Expectations.visible())
                .expect(downloadWhiteIcon)
                .toBe(Expectations.visible(), Expectations.invisible())
                .expect(downloadBlackIcon)
                .toBe(Expectations.invisible(), Expectations.visible())
                .toAnimation();
    }

    /**
     * Fraction 0 gives a primary-coloured bar, a white title and white icons; fraction 1 gives a
     * white bar, a primary title and black icons. For example, 0.5 blends each colour channel
     * halfway. The status bar follows the bar background and asks for dark icons.
     */
    @Override
    public void onHeaderScroll(float fraction) {
        //顶部渐变
        topLayout.setBackgroundColor((Integer) new ArgbEvaluator().evaluate(fraction, primaryColor, whiteColor));

        //标题色值改变
        titleView.setTextColor((Integer) new ArgbEvaluator().evaluate(fraction, whiteColor, primaryColor));

        //状态栏显示变化
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColorInt((Integer) new ArgbEvaluator().evaluate(fraction, primaryColor, whiteColor)).init();

        //动画，返回按钮，下载按钮
        animation.setPercent(fraction);
    }

    @Override
    public void showInterview(ClassInterViewBean classInterViewBean) {
        // Passes the interview data to the fragment so its button matches. This is skipped when
        // there is no fragment.
        super.showInterview(classInterViewBean);
        //通知fragment更新数据
        if (courseFragment != null) {
            courseFragment.updateInterviewButton(classInterViewBean);
        }
    }

    /**
     * Runs on the main thread. It re-shows the download icons and spacer, including for course
     * type 11, where bindViews hid them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleDownShowEvent(HandleDownShowEvent handleDownShowEvent) {
        //展示下载
        setRightIconsVisible(true);
    }

    /**
     * Returns true only when every gate passes. The global report switch must be on, the course
     * type not 11, the list non-empty, classBean present, both SKU checks true and the start time
     * not before a fixed cutoff. Somewhere in the list there must also be a course of play type 1
     * or 7 and a course with an exercise.
     */
    private boolean shouldShowLearnReport(List<ChapterBean> dataSrc) {

        if (!AiClassFrameHelper.getInstance().isShowLearnReport()) {
            return false;
        }

        if (classBean != null && classBean.getClassCourseType() == 11) {
            //该课程类型不显示学习报告
            return false;
        }

        if (!CollectionUtils.isNotEmpty(dataSrc)) {
            //无数据
            return false;
        }
        if (classBean == null) {
            return false;
        }
        if (!AiClassFrameHelper.getInstance().isSkuHasTK(classBean.getSkuId()) ||
                !AiClassFrameHelper.getInstance().isSkuHasSP(classBean.getSkuId())) {
            //sku不满足条件时不展示
            return false;
        }

        // A start time equal to the parsed cutoff passes; only earlier starts are rejected.
        if (classBean.getClassStartTime() < DateUtils2.parseTime("2019-09-25", "yyyy-MM-dd")) {
            //如果班级开始时间小于9-25号，不展示
            return false;
        }

        // Both flags accumulate across all chapters, so the play course and the exercise can be
        // different courses in different chapters.
        boolean hasPlayCourse = false;
        boolean hasExamCourse = false;

        for (ChapterBean chapter : dataSrc) {
            for (CourseBean course : chapter.getCourseList()) {
                //是否有指定播放类型的课程
                if (!hasPlayCourse) {
                    if (course.getPlayType() == 1 ||
                            course.getPlayType() == 7) {
                        hasPlayCourse = true;
                    }
                }
                //是否有练习
                if (!hasExamCourse) {
                    // An exercise needs a non-zero homework status. If baseClassScheduleCourseId
                    // is 0 or aiStatus is not 1, it also needs a test paper id; otherwise it needs
                    // examPointsNum above 0. For example, id 5 with aiStatus 1 and examPointsNum 0
                    // does not count, even when a test paper id is present.
                    if (course.getHomeworkStatus() != 0 &&
                            (course.getBaseClassScheduleCourseId() == 0 || course.getAiStatus() != 1
                                    ? CollectionUtils.hasValue(course.getTestPaperId())
                                    : course.getExamPointsNum() > 0)) {
                        hasExamCourse = true;
                    }
                }
                //存在两种都为有的，就展示
                if (hasPlayCourse && hasExamCourse) {
                    // Stops scanning at the first course where both flags are set.
                    return true;
                }
            }
        }

        if (hasPlayCourse && hasExamCourse) {
            return true;
        }

        return false;
    }

    /**
     * Set on each non-empty load. The show and dismiss listeners act on the dialog through this
     * field.
     */
    private CourseLivingRedDialog redDialog;

    @Override
    public void onStringListLoaded(ArrayList<String> imaages) {
        // The list is cached even when it is empty. In that case this call shows a network error
        // toast instead of a dialog, and the next tap loads again.
        redPackImages = imaages;
        if (CollectionUtils.isNotEmpty(imaages)) {
            // The dialog is sized to the full window with width and height factors of 1. Its
            // animations are set to 0, and the property animations below move its content view
            // instead.
            redDialog = CourseLivingRedDialog.newInstance(true, false, 17)
                    .setImgList(imaages);
            redDialog.setWidth(1.f);
            redDialog.setHeight(1.f);
            redDialog.setAnimations(0);

            redDialog.setShowListener(new ShowListener() {
                @Override
                public void onShow(View view) {
                    if (view != null) {
                        int screenHeight = CollectionUtils.getScreenHeight();
                        int actionBarSize = CollectionUtils.getStatusBarHeight(CourseActivity.this);
                        // Vertical offset from screen centre toward the top, applied as a negative
                        // value. For example, a 1920px screen with a 72px status bar at density 3
                        // gives 960 − 72 − 42 = 846, so the view moves 846px up.
                        int frontY = screenHeight / 2 - actionBarSize - CollectionUtils.dp2px(14.0F);
                        // Horizontal offset from centre toward the right edge: half the width,
                        // minus 30dp when the download icons show, minus 23.5dp. For example,
                        // 1080px at density 3 with icons gives 540 − 90 − 70.5 = 379.5px.
                        float property = CollectionUtils.getScreenWidth() / 2.f -
                                (rightIconsVisible ? CollectionUtils.dp2px(30.0F) : 0)
                                - CollectionUtils.dp2px(23.5f);
                        // Keyframes fall at 0, 1/3, 2/3 and 1. In the first third the unseen view
                        // moves to the offset point at scale 0. In the second third it stays there
                        // while alpha rises to 0.2. In the last third it returns to centre, grows
                        // to scale 1 and becomes fully opaque.
                        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                                //位移过去
                                PropertyValuesHolder.ofFloat("translationX", 0, property, property, 0),
                                PropertyValuesHolder.ofFloat("translationY", 0, -frontY, -frontY, 0),
                                //缩放
                                PropertyValuesHolder.ofFloat("scaleY", 0, 0, 0, 1f),
                                PropertyValuesHolder.ofFloat("scaleX", 0, 0, 0, 1f),
                                //透明度
                                PropertyValuesHolder.ofFloat("alpha", 0, 0, 0.2f, 1.f));
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.play(objectAnimator);
                        // The 900ms run uses an overall deceleration, so the return to centre
                        // slows as it finishes.
                        animatorSet.setDuration(900);
                        animatorSet.setInterpolator(new DecelerateInterpolator());
                        animatorSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                redDialog.setAnimations(0);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {

                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        animatorSet.start();
                    }
                }
            });
            redDialog.setAnimDismissListener(new AnimDismissListener() {
                @Override
                public void onDismiss(View view) {
                    if (view != null) {
                        int screenHeight = CollectionUtils.getScreenHeight();
                        int actionBarSize = CollectionUtils.getStatusBarHeight(CourseActivity.this);
                        // Uses 18dp instead of the entrance's 14dp, so the exit point sits 4dp
                        // less far up than where the entrance began.
                        int frontY = screenHeight / 2 - actionBarSize - CollectionUtils.dp2px(18.0F);
                        float property = CollectionUtils.getScreenWidth() / 2.f -
                                (rightIconsVisible ? CollectionUtils.dp2px(30.0F) : 0)
                                - CollectionUtils.dp2px(23.5f);
                        // Single-value holders animate from the view's current values to the
                        // offset point. Over 500ms the view shrinks to 0.05 and fades to 0.2.
                        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                                //位移过去
                                PropertyValuesHolder.ofFloat("translationX", property),
                                PropertyValuesHolder.ofFloat("translationY", -frontY),
                                //缩放
                                PropertyValuesHolder.ofFloat("scaleY", 0.05f),
                                PropertyValuesHolder.ofFloat("scaleX", 0.05f),
                                //透明度
                                PropertyValuesHolder.ofFloat("alpha", 0.2f));
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.play(objectAnimator);
                        animatorSet.setDuration(500);
                        animatorSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                redDialog.setAnimations(0);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The listener is detached first, and the dialog closes once the
                                // shrink animation has played.
                                redDialog.setAnimDismissListener(null);
                                redDialog.dismiss();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        animatorSet.start();
                    } else {
                        // With no content view there is nothing to animate, so the dialog closes
                        // at once.
                        redDialog.setAnimDismissListener(null);
                        redDialog.dismiss();
                    }
                }
            });
            // Shown through the activity's fragment manager with an empty tag.
            redDialog.show(getSupportFragmentManager(), "");
        } else {
            ToastHelper.show(getString(AiClassRes.StringRes.net_error_tip));
        }
    }
}
