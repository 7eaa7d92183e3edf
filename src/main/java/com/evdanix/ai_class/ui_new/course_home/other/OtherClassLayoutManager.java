/*
 * Drives a bottom panel of swipeable tab pages over a dimming shadow view, with the pages supplied
 * by OtherClassPagerAdapter. The constructor stores the fragment manager, class list, jump type
 * and the two views, then init links a tab indicator to the ViewPager and sets the adapter. show
 * and dismiss change the panel and shadow together after a 200 ms delay, sliding the panel by its
 * own height, and isShow reports whether the panel is visible. The cancel text and taps on the
 * shadow both dismiss the panel. The panel's child views must already exist in parentView before
 * construction, because init finds them by id.
 */
package com.evdanix.ai_class.ui_new.course_home.other;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.ui.otherclassdialog.adapter.OtherClassPagerAdapter;
import com.evdanix.tool_core.base.BaseClickHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class OtherClassLayoutManager {
    FragmentManager fragmentManager;
    private ClassListBean classListBean;
    private int jumpType;
    private RelativeLayout parentView;
    IndicatorViewPager indicatorViewPager;
    private View v_other_shadow;

    public OtherClassLayoutManager(FragmentManager manager, View shadow, RelativeLayout parentView, ClassListBean listBean, int jumpType) {
        fragmentManager = manager;
        this.parentView = parentView;
        this.v_other_shadow = shadow;
        this.classListBean = listBean;
        this.jumpType = jumpType;
        init();
    }

    private void init() {
        // Even a null listener marks the panel clickable in Android, so taps on the panel are
        // consumed instead of passing through to the shadow behind it.
        parentView.setOnClickListener(null);
        parentView.setBackground(CollectionUtils.getShapeDrawable(20, 0, AiClassRes.ColorRes.cl_ffffff, AiClassRes.ColorRes.cl_ffffff));
        FixedIndicatorView indicatorView = parentView.findViewById(AiClassRes.IdRes.view_indicator);
        int selectColor = CollectionUtils.getColor(AiClassRes.ColorRes.cl_e1bb69);
        int unSelectColor = CollectionUtils.getColor(AiClassRes.ColorRes.cl_666666);
        // 设置滚动监听
        indicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor));
        // 设置滚动条
        ColorBar mColorBar = new ColorBar(ContextHelper.getContext(), CollectionUtils.getColor(AiClassRes.ColorRes.cl_e1bb69), CollectionUtils.dp2px(2.0F));
        // The bar under the selected tab is 31 dp wide and 2 dp high, uses the same color as the
        // selected tab text, and floats at the bottom of the tab row.
        mColorBar.setWidth(CollectionUtils.dp2px(31.0F));
        mColorBar.setGravity(ScrollBar.Gravity.BOTTOM_FLOAT);
        indicatorView.setScrollBar(mColorBar);
        ViewPager viewPager = parentView.findViewById(AiClassRes.IdRes.viewPager_middle);
        // Keeps up to two pages on each side of the current one alive, so switching between nearby
        // tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        // IndicatorViewPager ties the tab row to the ViewPager so that swiping and tapping tabs
        // stay in step; that is why the adapter is set on it and not on the ViewPager directly.
        indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);
        indicatorViewPager.setAdapter(new OtherClassPagerAdapter(fragmentManager,classListBean,jumpType));
        // 取消
        ClickHelper.setClickListener((TextView) parentView.findViewById(AiClassRes.IdRes.tv_cancel), new BaseClickHelper.OnDialogClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //透明区域
        ClickHelper.setClickListener(v_other_shadow, new BaseClickHelper.OnDialogClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    public void dismiss() {
        // Slides the panel down from its resting place by its full height (Y goes from 0 to 1.0 of
        // itself) over 200 ms.
        final TranslateAnimation ctrlAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        ctrlAnimation.setDuration(200);
        if (parentView != null) {
            // After 200 ms both views are hidden first, and then the slide animation is started on
            // the panel.
            parentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    v_other_shadow.setVisibility(View.GONE);
                    parentView.setVisibility(View.GONE);
                    parentView.startAnimation(ctrlAnimation);
                }
            }, 200L);
        }
    }

    public void show() {
        // The reverse slide: the panel starts one full height below its resting position and moves
        // up into place.
        final TranslateAnimation ctrlAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0);
        ctrlAnimation.setDuration(200);
        // The views become visible only after this 200 ms delay, so isShow still returns false
        // right after show is called.
        parentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                v_other_shadow.setVisibility(View.VISIBLE);
                parentView.setVisibility(View.VISIBLE);
                parentView.startAnimation(ctrlAnimation);
            }
        }, 200L);
    }


    public boolean isShow() {
        return parentView != null && parentView.getVisibility() == View.VISIBLE;
    }

}
