/*
 * Supplies a four-tab learning-record pager for the IndicatorViewPager library, where each tab
 * header is a title label and each page is a new LearnRecordFragment. The titles array drives both
 * getCount and the labels, and its index is passed to the fragment, so adding or reordering a
 * title changes the tab count and page indices together.
 */
package com.evdanix.ai_class.ui.learningrecord.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.ai_class.AiClassRes.LayoutRes;
import com.evdanix.ai_class.AiClassRes.StringRes;
import com.evdanix.ai_class.ui.learningrecord.view.LearnRecordFragment;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class LearnRecordPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    /**
     * Titles are resolved from string resources once, when the adapter is constructed.
     */
    private String[] tabTitles = new String[]{CollectionUtils.getString(StringRes.learning_record_course),
            CollectionUtils.getString(StringRes.learning_record_video),
            CollectionUtils.getString(StringRes.learning_record_bank),
            CollectionUtils.getString(StringRes.learning_record_question)};

    public LearnRecordPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return this.tabTitles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // convertView is reused when given. The inflated layout's root must be a TextView for
            // the cast below.
            convertView = LayoutInflater.from(ContextHelper.getContext()).inflate(LayoutRes.ai_view_tab_top, container, false);
        }

        ((TextView) convertView).setText(this.tabTitles[position]);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        LearnRecordFragment learnRecordFragment = new LearnRecordFragment();
        Bundle bundle = new Bundle();
        // A new fragment is built on each call, with its tab title and zero-based position passed
        // as arguments under these keys.
        bundle.putString("intent_String_tabname", this.tabTitles[position]);
        bundle.putInt("intent_int_index", position);
        learnRecordFragment.setArguments(bundle);
        return learnRecordFragment;
    }
}
