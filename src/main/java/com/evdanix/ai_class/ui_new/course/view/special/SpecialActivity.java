/*
 * Runs a course screen that hosts a tab pager of chapter fragments under a top bar with back,
 * download and consult icons, each icon in a white and a black copy. As the header scrolls,
 * onHeaderScroll blends the bar and status bar colour from primaryColor to whiteColor, crossfades
 * the icon copies through ExpectAnim and switches the tab style at the 0 and 1 ends, storing the
 * result in pageState for the selected fragment. Two full-screen dialogs, one with class info and
 * one with red-pack images, fly in from a point near the top-right icons and shrink back toward
 * it. The flags hasRedPack, hasService and rightViewsVisible set that point's x offset, so they
 * must match the icons actually shown. Views are bound in findView before the animations are
 * built, and visibility is settled in initDataAfterView.
 */
package com.evdanix.ai_class.ui_new.course.view.special;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.dialog.CourseStarKidsDialog;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.event.HandleDownShowEvent;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.hepler.SobotHelper;
import com.evdanix.ai_class.ui.aiclass.other.ClassInterviewHelper;
import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseActivity;
import com.evdanix.ai_class.ui_new.course.view.other.ClassDialogCallback;
import com.evdanix.library.utils.NetworkUtil;
import com.evdanix.tool_core.callback.AnimDismissListener;
import com.evdanix.tool_core.callback.LoadingCallBack;
import com.evdanix.tool_core.callback.ShowListener;
import com.evdanix.tool_core.dialog.CourseLivingRedDialog;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.tool_core.view.ProgressDialog;
import com.github.florent37.expectanim.ExpectAnim;
import com.github.florent37.expectanim.core.Expectations;
import com.gyf.immersionbar.ImmersionBar;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.LayoutBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.SViewPager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述: 专项课
 */
public class SpecialActivity extends ClassBaseActivity implements SpecialInteraction, LoadingCallBack {
    /**
     * Starts true and becomes false only in bindViews when getHasService() is not 1; while true it
     * removes 35dp from both dialogs' x offsets.
     */
    private boolean hasService = true;//是否有专项课客服服务
    private ImageView backBlackView, backWhiteView;//返回键
    private ImageView downloadBlackView, downloadWhiteView, zxBlackView, zxWhiteView;//下载、咨询
    private View rightView2, rightView3;
    private LottieAnimationView redGifView;//动态图
    /**
     * Kept in step with the download icons by setRightIconsVisible and onSpecialStateChanged;
     * while true it removes 30dp from both dialogs' x offsets.
     */
    private boolean rightViewsVisible = true;//下载按钮是否可见
    /**
     * Built once in setupExpectAnim and then driven only through setPercent from onHeaderScroll.
     */
    private ExpectAnim expectAnim;
    private FixedIndicatorView indicatorView;
    private IndicatorViewPager indicatorHelper;
    /**
     * 0 while the header is shown and 1 once it is scrolled away; it changes only when the scroll
     * percent is exactly 0 or 1.
     */
    private int pageState = 0;
    private View topLayout;
    private SpecialPagerAdapter pagerAdapter;
    private ProgressDialog loadingDialog;
    private CourseLivingRedDialog redDialog;//红包封面弹框
    /**
     * Caches the last loaded list, so later taps on the red icon reuse it. An empty result is
     * stored as well, but it fails the isNotEmpty check, so the next tap requests the images
     * again.
     */
    private ArrayList<String> redImageUrls;//红包图片
    /**
     * Set in initDataAfterView and read only by the class-info dialog's offset; the red-pack
     * dialog's offset leaves this term out.
     */
    private boolean hasRedPack;//是否有红包封面
    private ImageView startKidsTipView;//星辰kids
    /**
     * Filled by onSpecialClassInfo and passed to the class-info dialog; it stays null until that
     * callback arrives.
     */
    ClassShortInfo classInfo;//专项课信息

    @Override
    public int getCreateViewLayoutId() {
        return AiClassRes.LayoutRes.ai_activity_special_course;
    }

    @Override
    public void initDataBeforeView() {
        // The superclass step runs first and classBean is checked after it. The return after
        // finish() skips the two sku calls below, which dereference classBean.
        super.initDataBeforeView();
        //如果班级为null则关闭界面
        if (classBean == null) {
            finish();
            return;
        }
        //同步商品信息
        AiClassFrameHelper.getInstance().syncSkuInfo(classBean.getSkuId());
        //重置sku信息
        AiClassFrameHelper.getInstance().resetTkSkuInfo((int) classBean.getSkuId());
    }

    @Override
    public void findView(View v, Bundle savedInstanceState) {
        // bindViews must run before setupExpectAnim, which registers the bound icon views; if it
        // ran later, the crossfade would target unset fields.
        bindViews();
        setupIndicator();
        setupExpectAnim();
    }

    @Override
    public void initListener() {
        // All eight views route to this activity's onClick, which dispatches by view id.
        super.initListener();
        ClickHelper.setClickListener(backBlackView, this);
        ClickHelper.setClickListener(backWhiteView, this);
        ClickHelper.setClickListener(downloadBlackView, this);
        ClickHelper.setClickListener(downloadWhiteView, this);
        ClickHelper.setClickListener(zxBlackView, this);
        ClickHelper.setClickListener(zxWhiteView, this);
        ClickHelper.setClickListener(redGifView, this);
        ClickHelper.setClickListener(startKidsTipView, this);
    }

    /**
     * 绑定view
     */
    private void bindViews() {
        // Each top-bar icon is bound in both its white and black copy, because setupExpectAnim
        // crossfades the pairs.
        backBlackView = (ImageView) FBIA(AiClassRes.IdRes.iv_back_black);
        backWhiteView = (ImageView) FBIA(AiClassRes.IdRes.iv_back_white);
        downloadBlackView = (ImageView) FBIA(AiClassRes.IdRes.iv_download_black);
        downloadWhiteView = (ImageView) FBIA(AiClassRes.IdRes.iv_download_white);
        rightView2 = FBIA(AiClassRes.IdRes.v_right_2);
        zxBlackView = (ImageView) FBIA(AiClassRes.IdRes.iv_zx_black);
        zxWhiteView = (ImageView) FBIA(AiClassRes.IdRes.iv_zx_white);
        rightView3 = FBIA(AiClassRes.IdRes.v_right_3);
        redGifView = (LottieAnimationView) FBIA(AiClassRes.IdRes.sdv_red_gif);
        startKidsTipView = (ImageView) FBIA(AiClassRes.IdRes.iv_startkids_tip);
        topLayout = FBIA(AiClassRes.IdRes.rl_top_layout);
        //对有无专项课客服进行进行处理
        if (classBean != null && classBean.getHasService() != 1) {
            zxBlackView.setVisibility(View.GONE);
            zxWhiteView.setVisibility(View.GONE);
            rightView3.setVisibility(View.GONE);
            hasService = false;
        }
    }

    @Override
    public void initDataAfterView() {
        super.initDataAfterView();
        //对下载按钮是否显示进行处理
        if (ClassInterviewHelper.getInterviewType(classBean) == 1 || classBean.getClassCourseType() == 11) {
            setRightIconsVisible(false);
        } else {
            setRightIconsVisible(true);
        }
        // A non-zero red-pack notice shows the animated icon and sets hasRedPack, which moves the
        // class-info dialog's target 32dp left.
        if (classBean != null) {
            if (classBean.getRedpackNotice() != 0) {
                //有红包
                redGifView.setVisibility(View.VISIBLE);
                hasRedPack = true;
            } else {
                //没有红包
                redGifView.setVisibility(View.GONE);
                hasRedPack = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The white and black copies of each icon map to the same action, since either copy may be
        // the visible one depending on the header scroll.
        int id = v.getId();
        //返回
        if (id == AiClassRes.IdRes.iv_back_black || id == AiClassRes.IdRes.iv_back_white) {
            finish();
        } else if (id == AiClassRes.IdRes.iv_download_black || id == AiClassRes.IdRes.iv_download_white) {
            //打开缓存
            openOfflineCache();
        } else if (id == AiClassRes.IdRes.iv_zx_black || id == AiClassRes.IdRes.iv_zx_white) {
            //客服
            callService();
        } else if (id == AiClassRes.IdRes.sdv_red_gif) {//动态图
            // Reuses cached image urls to open the dialog at once; otherwise asks the presenter to
            // load them. onStringListLoaded both caches and shows them.
            if (CollectionUtils.isNotEmpty(redImageUrls)) {
                onStringListLoaded(redImageUrls);
            } else {
                presenter.loadRedCopywritings();//获取图片
            }
        } else if (id == AiClassRes.IdRes.iv_startkids_tip) {//星辰kids弹框
            // Passing null means nothing is notified when this manually opened dialog closes.
            showDialogWhenReady(null);
        }
    }

    /**
     * 左右按钮渐变
     */
    private void setupExpectAnim() {
        // At percent 0 the white copies are visible and the black ones hidden; at 1 this is
        // reversed, and setPercent interpolates between the two states.
        expectAnim = new ExpectAnim()
                .expect(backWhiteView)
                .toBe(Expectations.visible(), Expectations.invisible())
                .expect(backBlackView)
                .toBe(Expectations.invisible(), Expectations.visible())
                .expect(downloadWhiteView)
                .toBe(Expectations.visible(), Expectations.invisible())
                .expect(downloadBlackView)
                .toBe(Expectations.invisible(), Expectations.visible())
                .toAnimation();
        // The consult pair joins the crossfade only when service exists, matching the views
        // bindViews left in place.
        if (classBean.getHasService() == 1) {
            expectAnim.expect(zxWhiteView)
                    .toBe(Expectations.visible(), Expectations.invisible())
                    .expect(zxBlackView)
                    .toBe(Expectations.invisible(), Expectations.visible());
        }
    }

    /**
     * 设置指示器
     */
    private void setupIndicator() {
        // Wires the tab strip to the pager and gives the starting tab a bold font.
        indicatorView = (FixedIndicatorView) FBIA(AiClassRes.IdRes.view_indicator);
        SViewPager viewPager = (SViewPager) FBIA(AiClassRes.IdRes.viewPager);
        // Selected and unselected tabs both use white text, with sizes 19.5 and 15, the same style
        // updateIndicatorStyle restores for pageState 0.
        indicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(
                CollectionUtils.getColor(AiClassRes.ColorRes.cl_ffffff),
                CollectionUtils.getColor(AiClassRes.ColorRes.cl_ffffff))
                .setSize(19.5F, 15));
        // The slide bar is inflated from a layout and floats at the bottom of the tab strip;
        // updateIndicatorStyle later swaps its background.
        LayoutBar scrollBar = new LayoutBar(this,
                AiClassRes.LayoutRes.ai_view_tab_bottom_layout,
                ScrollBar.Gravity.BOTTOM_FLOAT);
        // Keeping three offscreen pages holds neighbouring fragments alive across tab switches.
        // Disabling scroll means pages change only through the indicator.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCanScroll(false);
        indicatorView.setScrollBar(scrollBar);
        // The helper links the indicator and the pager so that the adapter feeds both.
        indicatorHelper = new IndicatorViewPager(indicatorView, viewPager);
        pagerAdapter = new SpecialPagerAdapter(getSupportFragmentManager());
        indicatorHelper.setAdapter(pagerAdapter);
        indicatorHelper.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preSelect, int select) {
                // preSelect can be negative, so only a valid previous tab has its font reset to
                // normal before the new tab turns bold.
                if (preSelect >= 0) {
                    ((TextView) indicatorHelper.getIndicatorView().getItemView(preSelect)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                ((TextView) indicatorHelper.getIndicatorView().getItemView(select)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // Passes the current pageState to the newly selected fragment so it matches the
                // header. Any exception from the lookup or the call is swallowed, so a tab switch
                // never fails here.
                try {
                    pagerAdapter.getFragment(select).setPageState(pageState);
                } catch (Exception ignored) {
                }
            }
        });
        ((TextView) indicatorHelper.getIndicatorView().getItemView(viewPager.getCurrentItem()))
                .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onChapterListReady(List<ChapterBean> list, int currentChapterId) {
        // Chapters arriving before findView has created the adapter are forwarded only to the
        // superclass.
        super.onChapterListReady(list, currentChapterId);
        if (pagerAdapter != null) {
            pagerAdapter.setChapters(list, currentChapterId);
        }
    }

    @Override
    public void showDialogWhenReady(final ClassDialogCallback callback) {
        // The dialog fills the screen with its own animations set to 0, while the show and dismiss
        // listeners below move its content view.
        CourseStarKidsDialog dialog = CourseStarKidsDialog.newInstance(true, true, Gravity.CENTER).setClassInfo(classInfo);
        dialog.setWidth(1.0F);
        dialog.setHeight(1.0F);
        dialog.setAnimations(0);
        // Final alias so the anonymous listeners can reach the dialog.
        final CourseStarKidsDialog kidsDialog = dialog;
        // The callback, if any, hears of every dismissal, animated or not.
        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.onDialogDismissed();
                }
            }
        });
        // Keyframes spread over 900ms. The view starts at scale 0 and jumps invisibly to the
        // top-right point, then returns to centre while growing to full size and fading in.
        // Example at density 2, width 1080, height 1920 and status bar 50px with all flags true:
        // deltaX = 540-64-70-60-47 = 299 and translationY = -(960-50-28) = -882.
        kidsDialog.setShowListener(new ShowListener() {
            @Override
            public void onShow(View v) {
                if (v != null) {
                    //状态栏高度
                    final int topBarHeight = CollectionUtils.getStatusBarHeight(SpecialActivity.this);
                    //半屏
                    final int halfScreen = CollectionUtils.getScreenHeight() / 2;
                    final int startMargin = CollectionUtils.dp2px(14.0F);
                    //中间往左移动的x坐标
                    final float deltaX = CollectionUtils.getScreenWidth() / 2f -
                            (hasRedPack ? CollectionUtils.dp2px(32.0F) : 0) -
                            (hasService ? CollectionUtils.dp2px(35.0F) : 0) -
                            (rightViewsVisible ? CollectionUtils.dp2px(30.0F) : 0) -
                            CollectionUtils.dp2px(23.5F);
                    PropertyValuesHolder pvhTx = PropertyValuesHolder.ofFloat(
                            "translationX", 0, deltaX, deltaX, 0);
                    PropertyValuesHolder pvhTy = PropertyValuesHolder.ofFloat(
                            "translationY", 0, -(halfScreen -
                                    topBarHeight -
                                    startMargin),
                            -(halfScreen - topBarHeight - startMargin), 0);
                    PropertyValuesHolder pvhSX = PropertyValuesHolder.ofFloat(
                            "scaleY", 0f, 0f, 0f, 1f);
                    PropertyValuesHolder pvhSY = PropertyValuesHolder.ofFloat(
                            "scaleX", 0f, 0f, 0f, 1f);
                    PropertyValuesHolder pvhA = PropertyValuesHolder.ofFloat(
                            "alpha", 0f, 0f, .2F, 1F);
                    AnimatorSet animatorSet = new AnimatorSet();
                    final ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(v, pvhTx, pvhTy, pvhSX, pvhSY, pvhA);
                    animatorSet.play(objectAnimator);
                    animatorSet.setDuration(900);
                    animatorSet.setInterpolator(new DecelerateInterpolator());
                    // The dialog's animations are reset to 0 again when the animation starts.
                    animatorSet.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            kidsDialog.setAnimations(0);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
                    animatorSet.start();
                }
            }
        });
        // Instead of closing at once, the content shrinks to 5% size and 0.2 alpha toward the same
        // x point over 500ms. This uses an 18dp margin rather than 14dp, so the target sits 4dp
        // lower.
        kidsDialog.setAnimDismissListener(new AnimDismissListener() {
            @Override
            public void onDismiss(View view) {
                if (view != null) {
                    final int topBarHeight = CollectionUtils.getStatusBarHeight(SpecialActivity.this);
                    final int halfScreen = CollectionUtils.getScreenHeight() / 2;
                    final int startMargin = CollectionUtils.dp2px(18.0F);
                    float endX = CollectionUtils.getScreenWidth() / 2f
                            - (hasRedPack ? CollectionUtils.dp2px(32.0F) : 0)
                            - (hasService ? CollectionUtils.dp2px(35.0F) : 0) -
                            (rightViewsVisible ? CollectionUtils.dp2px(30.0F) : 0) -
                            CollectionUtils.dp2px(23.5F);
                    // Single-value holders animate from the view's current values to these
                    // targets.
                    PropertyValuesHolder pvhTx = PropertyValuesHolder.ofFloat("translationX", endX);
                    PropertyValuesHolder pvhTy = PropertyValuesHolder.ofFloat("translationY", -(halfScreen - topBarHeight - startMargin));
                    PropertyValuesHolder pvhSX = PropertyValuesHolder.ofFloat("scaleY", .05F);
                    PropertyValuesHolder pvhSY = PropertyValuesHolder.ofFloat("scaleX", .05F);
                    PropertyValuesHolder pvhA = PropertyValuesHolder.ofFloat("alpha", .2F);
                    AnimatorSet animatorSet = new AnimatorSet();
                    final ObjectAnimator objectAnimator = ObjectAnimator
                            .ofPropertyValuesHolder(view, pvhTx, pvhTy, pvhSX, pvhSY, pvhA);
                    animatorSet.play(objectAnimator);
                    animatorSet.setDuration(500);
                    animatorSet.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            kidsDialog.setAnimations(0);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // The listener is cleared before dismiss(), so the dialog has no
                            // animated-dismiss hook left when it closes.
                            kidsDialog.setAnimDismissListener(null);
                            kidsDialog.dismiss();
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
                    animatorSet.start();
                } else {
                    kidsDialog.setAnimDismissListener(null);
                    kidsDialog.dismiss();
                }
            }
        });
        kidsDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 星辰kids信息
     *
     * @param info
     */
    @Override
    public void onSpecialClassInfo(ClassShortInfo info) {
        // The class-info tip shows only when info is non-null and CollectionUtils.hasValue accepts
        // its study QR image list; otherwise it is removed.
        classInfo = info;
        if (classInfo != null && CollectionUtils.hasValue(classInfo.getStudyQrImgs())) {
            startKidsTipView.setVisibility(View.VISIBLE);
        } else {
            startKidsTipView.setVisibility(View.GONE);
        }
    }

    /**
     * 红包图片获取结果
     *
     * @param urls
     */
    @Override
    public void onStringListLoaded(final ArrayList<String> urls) {
        // Cached before the emptiness check, so a null or empty result replaces any earlier list.
        redImageUrls = urls;
        if (CollectionUtils.isNotEmpty(urls)) {
            // Uses the same full-screen, animation-free setup as the class-info dialog, built from
            // the image list.
            redDialog = CourseLivingRedDialog.newInstance(true, false, Gravity.CENTER).setImgList(urls);
            redDialog.setWidth(1.0F);
            redDialog.setHeight(1.0F);
            redDialog.setAnimations(0);
            redDialog.setShowListener(new ShowListener() {
                @Override
                public void onShow(View v) {
                    if (v != null) {
                        //状态栏高度
                        final int topBarHeight = CollectionUtils.getStatusBarHeight(SpecialActivity.this);
                        final int halfScreen = CollectionUtils.getScreenHeight() / 2;
                        final int startMargin = CollectionUtils.dp2px(14.0F);
                        //中间往左移动的x坐标
                        final float deltaX = CollectionUtils.getScreenWidth() / 2f -
                                (hasService ? CollectionUtils.dp2px(35.0F) : 0) -
                                (rightViewsVisible ? CollectionUtils.dp2px(30.0F) : 0) -
                                CollectionUtils.dp2px(23.5F);
                        PropertyValuesHolder pvhTx = PropertyValuesHolder.ofFloat(
                                "translationX", 0, deltaX, deltaX, 0);
                        PropertyValuesHolder pvhTy = PropertyValuesHolder.ofFloat(
                                "translationY", 0, -(halfScreen - topBarHeight - startMargin), -(halfScreen - topBarHeight - startMargin), 0);
                        PropertyValuesHolder pvhSX = PropertyValuesHolder.ofFloat("scaleY", 0f, 0f, 0f, 1f);
                        PropertyValuesHolder pvhSY = PropertyValuesHolder.ofFloat("scaleX", 0f, 0f, 0f, 1f);
                        PropertyValuesHolder pvhA = PropertyValuesHolder.ofFloat("alpha", 0f, 0f, .2F, 1F);
                        AnimatorSet animatorSet = new AnimatorSet();
                        final ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(v, pvhTx, pvhTy, pvhSX, pvhSY, pvhA);
                        animatorSet.play(objectAnimator);
                        animatorSet.setDuration(900);
                        animatorSet.setInterpolator(new DecelerateInterpolator());
                        animatorSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                                redDialog.setAnimations(0);
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {
                            }
                        });
                        animatorSet.start();
                    }
                }
            });
            // Same shrink-then-dismiss sequence as the class-info dialog, aimed at the x point
            // computed without the red-pack term.
            redDialog.setAnimDismissListener(new AnimDismissListener() {
                @Override
                public void onDismiss(View view) {
                    if (view != null) {
                        final int topBarHeight = CollectionUtils.getStatusBarHeight(SpecialActivity.this);
                        final int halfScreen = CollectionUtils.getScreenHeight() / 2;
                        final int startMargin = CollectionUtils.dp2px(18.0F);
                        //中间往右移动的x坐标
                        float endX = CollectionUtils.getScreenWidth() / 2f -
                                (hasService ? CollectionUtils.dp2px(35.0F) : 0) -
                                (rightViewsVisible ? CollectionUtils.dp2px(30.0F) : 0) -
                                CollectionUtils.dp2px(23.5F);
                        PropertyValuesHolder pvhTx = PropertyValuesHolder.ofFloat("translationX", endX);
                        PropertyValuesHolder pvhTy = PropertyValuesHolder.ofFloat("translationY", -(halfScreen - topBarHeight - startMargin));
                        PropertyValuesHolder pvhSX = PropertyValuesHolder.ofFloat("scaleY", .05F);
                        PropertyValuesHolder pvhSY = PropertyValuesHolder.ofFloat("scaleX", .05F);
                        PropertyValuesHolder pvhA = PropertyValuesHolder.ofFloat("alpha", .2F);
                        AnimatorSet animatorSet = new AnimatorSet();
                        final ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, pvhTx, pvhTy, pvhSX, pvhSY, pvhA);
                        animatorSet.play(objectAnimator);
                        animatorSet.setDuration(500);
                        animatorSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                                redDialog.setAnimations(0);
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                // The listener is cleared before dismiss(), mirroring the
                                // class-info dialog.
                                redDialog.setAnimDismissListener(null);
                                redDialog.dismiss();
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {
                            }
                        });
                        animatorSet.start();
                    } else {
                        redDialog.setAnimDismissListener(null);
                        redDialog.dismiss();
                    }
                }
            });
            redDialog.show(getSupportFragmentManager(), "");
        } else {
            // A null or empty list opens no dialog and shows the network-error toast.
            ToastHelper.showToast(getString(AiClassRes.StringRes.net_error_tip));
        }
    }

    @Override
    public void onShareSubscribe(Disposable disposable) {
    }

    /**
     * Colours blend on every call, but the tab style changes only when percent reaches exactly 0
     * or 1 and differs from pageState. Values in between keep the previous style. At percent 0.5
     * each ARGB channel sits halfway between primaryColor and whiteColor.
     */
    @Override
    public void onHeaderScroll(float percent) {
        if (percent == 0) {
            //展示头布局
            if (percent != pageState) {
                pageState = 0;
                updateIndicatorStyle();
            }
        } else if (percent == 1) {
            //隐藏头部
            if (percent != pageState) {
                pageState = 1;
                updateIndicatorStyle();
            }
        }
        //设置顶部颜色渐变
        topLayout.setBackgroundColor((int) new ArgbEvaluator().evaluate(percent, primaryColor, whiteColor));
        //设置状态栏颜色渐变
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f).statusBarColorInt((int) new ArgbEvaluator().evaluate(
                percent, primaryColor, whiteColor)).init();
        //左右图标渐变
        expectAnim.setPercent(percent);
    }

    /**
     * 更新指示器
     */
    private void updateIndicatorStyle() {
        // Guards calls made before setupIndicator has run.
        if (null == indicatorView) {
            return;
        }
        // White text and a white bar suit the coloured header; once it is hidden, dark text and a
        // black bar suit the white background.
        if (pageState == 0) {
            indicatorView.setOnTransitionListener(new OnTransitionTextListener()
                    .setColor(CollectionUtils.getColor(AiClassRes.ColorRes.cl_ffffff),
                            CollectionUtils.getColor(AiClassRes.ColorRes.cl_ffffff))
                    .setSize(19.5f, 15));
            indicatorView.getScrollBar().getSlideView().setBackgroundResource(AiClassRes.DrawableRes.ai_tab_bottom_shape);
        } else {
            indicatorView.setOnTransitionListener(new OnTransitionTextListener()
                    .setColor(CollectionUtils.getColor(AiClassRes.ColorRes.cl_13110f),
                            CollectionUtils.getColor(AiClassRes.ColorRes.cl_13110f))
                    .setSize(19.5f, 15));
            indicatorView.getScrollBar().getSlideView().setBackgroundResource(AiClassRes.DrawableRes.ai_tab_bottom_shape_black);
        }
        // A relayout is requested so the new transition listener and bar background take effect.
        indicatorView.requestLayout();
    }

    /**
     * 呼叫客服
     */
    private void callService() {
        // Offline devices get a toast, and the service call is skipped.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastHelper.showToast(getString(AiClassRes.StringRes.ai_str_duia_d_net_error_tip));
            return;
        }
        // Passes this activity as the loading callback, plus the sku id and the schedule id as a
        // string. Without service, only a toast is shown.
        if (classBean.getHasService() == 1) {//呼叫专项课客服
            SobotHelper.serviceByNet(this, 15855875, classBean.getSkuId(), this, classBean.getClassScheduleId() + "");
        } else {
            ToastHelper.showToast("暂未开通教务服务");
        }
    }

    /**
     * 设置下载按钮的显示状态
     *
     * @param state View.VISIBLE:显示  View.GONE:隐藏
     */
    @Override
    public void onSpecialStateChanged(int state) {
        // rightViewsVisible stays true for INVISIBLE as well as VISIBLE; only GONE removes the
        // 30dp term from the dialog offsets.
        if (downloadBlackView != null && downloadWhiteView != null) {
            downloadWhiteView.setVisibility(state);
            downloadBlackView.setVisibility(state);
            rightView2.setVisibility(state);
            rightViewsVisible = state != View.GONE;
        }
    }

    @Override
    public void showShareLoading() {
        // Created once and reused across calls, and the user can cancel it.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog();
            loadingDialog.setCanCancel(true);
            loadingDialog.setMessage("加载中...");
        }
        loadingDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void hideShareLoading() {
        // Safe to call before any loading was shown, since it only acts on an existing dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Changes the download pair and its spacer together with rightViewsVisible, so the dialog
     * offsets match what is on screen.
     */
    private void setRightIconsVisible(boolean visible) {
        if (!visible) {
            //隐藏
            downloadWhiteView.setVisibility(View.GONE);
            downloadBlackView.setVisibility(View.GONE);
            rightView2.setVisibility(View.GONE);
            rightViewsVisible = false;
        } else {
            //显示
            downloadWhiteView.setVisibility(View.VISIBLE);
            downloadBlackView.setVisibility(View.VISIBLE);
            rightView2.setVisibility(View.VISIBLE);
            rightViewsVisible = true;
        }
    }

    //显示下载按钮
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleDownShowEvent(HandleDownShowEvent event) {
        // Unlike initDataAfterView, class course type 11 is not checked here, so this event can
        // show icons that were hidden for that type.
        if (classBean != null && ClassInterviewHelper.getInterviewType(classBean) != 1) {
            setRightIconsVisible(true);
        }
    }
}
