/*
 * Hosts the learning-record tabs. findView looks up the title, the tab strip and the pager;
 * initView then sets the title's back button and joins strip and pager through IndicatorViewPager
 * with LearnRecordPagerAdapter. The remaining lifecycle methods are left empty.
 */
package com.evdanix.ai_class.ui.learningrecord.view;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.ui.learningrecord.adapter.LearnRecordPagerAdapter;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.view.TitleView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;

/**
 * 学习记录: the learning records' four tabs (course replays, video history, question bank,
 * forum), one LearnRecordFragment each.
 */
public class LearnRecordActivity extends DActivity {

    private TitleView titleView;
    private ScrollIndicatorView indicator;
    private ViewPager viewPager;

    @Override
    public int getCreateViewLayoutId() {
        return AiClassRes.LayoutRes.ai_activity_learn_record;
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void findView(View inflateView, Bundle savedInstanceState) {
        // initView uses these fields, so findView must have run before it.
        titleView = FBIA(AiClassRes.IdRes.title_view);
        indicator = FBIA(AiClassRes.IdRes.siv_learn_record_tab);
        viewPager = FBIA(AiClassRes.IdRes.vp_learn_record);
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        // The back image closes the activity; the title text and its colour come from resources.
        titleView.setLeftImageView(AiClassRes.Drawable2.ai_v3_0_title_back_img_black, (TitleView.OnTitleClickListener) v -> finish())
                .setMiddleTitle(getString(AiClassRes.StringRes.learning_record_title), AiClassRes.ColorRes.cl_333333);
        // the pages keep their views (a LearnRecordFragment keeps its list adapter for the view it made)
        viewPager.setOffscreenPageLimit(3);
        // IndicatorViewPager keeps tab and page in step; the adapter gets the activity's fragment
        // manager, so its fragments belong to this activity.
        new IndicatorViewPager(indicator, viewPager).setAdapter(new LearnRecordPagerAdapter(getSupportFragmentManager()));
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void onClick(View v) {
    }
}
