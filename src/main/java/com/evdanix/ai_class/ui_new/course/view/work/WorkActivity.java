/*
 * Hosts the homework tab as a standalone screen. It sets up a title bar whose back arrow closes
 * the screen and places a WorkFragment in the container. It then forwards each chapter list the
 * base activity delivers to that fragment. The fragment is looked up before one is created, so a
 * recreated activity reuses the instance the fragment manager restored instead of adding a second
 * one.
 */
package com.evdanix.ai_class.ui_new.course.view.work;

import android.os.Bundle;
import android.view.View;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseActivity;
import com.evdanix.tool_core.view.TitleView;

import java.util.List;

/**
 * A class's homework screen (extra "classBean"): the homework tab of its chapters under a title bar.
 */
public class WorkActivity extends ClassBaseActivity {
    private WorkFragment workFragment;

    @Override
    public int getCreateViewLayoutId() {
        return AiClassRes.LayoutRes.ai_activity_work;
    }

    @Override
    public void findView(View mContentView, Bundle savedInstanceState) {
        TitleView titleView = FBIA(AiClassRes.IdRes.title_view);
        titleView.setMiddleTitle("作业", AiClassRes.ColorRes.cl_303132).setLeftImageView(AiClassRes.Drawable2.tc_v3_0_title_back_img_black, new TitleView.OnLeftClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        workFragment = (WorkFragment) getSupportFragmentManager().findFragmentById(AiClassRes.IdRes.fl_container);
        if (workFragment == null) {
            workFragment = new WorkFragment();
            getSupportFragmentManager().beginTransaction().add(AiClassRes.IdRes.fl_container, workFragment).commit();
        }
    }

    @Override
    public void onChapterListReady(List<ChapterBean> chapters, int stateCode) {
        // The base class receives the chapters first; the same list and state code then go to the
        // fragment.
        super.onChapterListReady(chapters, stateCode);
        // Needs findView to have run first, since that is where workFragment is set.
        workFragment.loadChapters(chapters, stateCode);
    }
}
