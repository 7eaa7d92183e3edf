/*
 * Builds a tab-indicator pager over a list of chapters. Each position gets a text tab showing the
 * chapter's name and a new ChapterFragmentNew page. The constructor's list, learn parameters and
 * type are shared by both builders. The list size sets the page count, and the parameters and type
 * go unchanged into every page's arguments.
 */
package com.evdanix.ai_class.ui.aiclass.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.ui.aiclass.view.ChapterFragmentNew;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.List;

public class ChapterPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    /**
     * The constructor replaces this with the caller's own list reference, so later changes the
     * caller makes to that list are seen by getCount and both builders.
     */
    private List<ChapterBean> chapters = new ArrayList<>();
    private LearnParamBean learnParam;
    private int type;

    public ChapterPagerAdapter(FragmentManager fragmentManager, List<ChapterBean> chapters
            , LearnParamBean learnParam, int type) {
        super(fragmentManager);
        this.chapters = chapters;
        this.learnParam = learnParam;
        this.type = type;
    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A reused tab view skips inflation. The cast below relies on the layout's root view being
        // a TextView.
        if (convertView == null) {
            convertView = LayoutInflater.from(ContextHelper.getContext()).inflate(AiClassRes.LayoutRes.ai_view_chapter_tab_top, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(chapters.get(position).getChapterName());
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();

        // Parent layout params that lack margin support are wrapped in new MarginLayoutParams, so
        // a right margin of dp2px(20) can still separate the tabs.
        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        marginLayoutParams.setMargins(0, 0, CollectionUtils.dp2px(20.0F), 0);
        textView.setLayoutParams(marginLayoutParams);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        Fragment fragment = new ChapterFragmentNew();
        Bundle bundle = new Bundle();
        // Arguments are attached only when the list has items and this entry is non-null.
        // Otherwise the page is returned with no arguments. The values are stored under the keys
        // chapter, position, learnParamBean and type.
        if(CollectionUtils.isNotEmpty(chapters) && chapters.get(position) != null){
            bundle.putSerializable("chapter", chapters.get(position));
            bundle.putInt("position", position);
            bundle.putSerializable("learnParamBean", learnParam);
            bundle.putInt("type", type);
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        return -1;
    }



}
