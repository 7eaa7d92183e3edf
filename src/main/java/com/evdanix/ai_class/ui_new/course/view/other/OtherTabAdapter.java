/*
 * Supplies the two tabs, course and work, for the indicator pager; the titles array sets the page
 * count. Each tab view is a top-tab TextView sized from its measured title. Position 0 gets an
 * OtherFragment and any other position gets a WorkFragment, each created on first request and then
 * reused. The dispatch methods pass chapter data only to fragments that already exist.
 */
package com.evdanix.ai_class.ui_new.course.view.other;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.ui_new.course.view.work.WorkFragment;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

/**
 * Tab adapter with two pages: course and work.
 */
public class OtherTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private String[] titles = new String[]{
            "课程", "作业"
    };
    private OtherFragment otherFragment;
    private WorkFragment workFragment;

    public OtherTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // Reuses the recycled tab view when given and inflates only otherwise.
        if (convertView == null) {
            convertView = LayoutInflater.from(ContextHelper.getContext()).inflate(AiClassRes.LayoutRes.ai_view_tab_top, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(titles[position]);
        int width = measureTextWidth(textView);
        // Pads the title width by 30% plus 20dp. For example, a title measuring 60px gives 78px
        // plus the pixel value of 20dp.
        textView.setWidth((int) (width * 1.3f) + CollectionUtils.dp2px(20f));
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Only position 0 is the course page; every other position returns the work fragment.
        if (position == 0) {
            if (otherFragment == null) {
                otherFragment = new OtherFragment();
            }
            return otherFragment;
        }
        if (workFragment == null) {
            workFragment = new WorkFragment();
        }
        return workFragment;
    }


    private int measureTextWidth(TextView tv) {
        if (tv == null) return 0;
        Rect bounds = new Rect();
        CharSequence text = tv.getText();
        final String string = text.toString();
        tv.getPaint().getTextBounds(string, 0, string.length(), bounds);
        // Adding left to the width gives the right edge, so any leading offset of the glyphs is
        // counted.
        int width = bounds.left + bounds.width(); // 由字的左到右宽度
        return width;
    }


    public void dispatchChaptersToOther(List<ChapterBean> chapterList, int totalTimes) {
        // Before the fragment is created the chapters are dropped, not queued.
        if (otherFragment != null) {
            otherFragment.loadChapters(chapterList, totalTimes);
        }
    }

    public void dispatchChaptersToWork(List<ChapterBean> chapterList, int totalTimes) {
        if (workFragment != null) {
            workFragment.loadChapters(chapterList, totalTimes);
        }
    }
}
