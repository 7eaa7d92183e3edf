/*
 * Supplies the four-tab pager for the class list page: the titles array sets the page count, each
 * tab view is inflated from a layout and given a width by position, and each page is a new
 * ClassListDataNewFragment told its tab index through its arguments.
 */
package com.evdanix.ai_class.ui.home.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.home.ClassListDataNewFragment;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.shizhefei.view.indicator.IndicatorViewPager;

/**
 *描述      我的班级页面的viewPager的适配类
 */

public class ClassListTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    //页面的Title
    private String[] titles = new String[]{"全部","系统班","专题课","加课"};
    private Context context;

    public ClassListTabAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context=context;
    }

    @Override
    public int getCount() {
        // The count follows the titles array, so adding a title adds both a tab and a page, and
        // getViewForTab indexes titles directly.
        return titles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        View view = LayoutInflater.from(context).inflate(R.layout.ai_class_list_tab, container, false);
        // Tabs 0 and 3 get 46dp and tabs 1 and 2 get 64dp; any later position keeps the layout's
        // own width. The layout root must be a TextView for the cast below.
        if(position==0) {
            view.getLayoutParams().width=CollectionUtils.dpToPx(46);
        }else if(position==1||position==2){
            view.getLayoutParams().width=CollectionUtils.dpToPx(64);
        }else if(position==3){
            view.getLayoutParams().width=CollectionUtils.dpToPx(46);
        }
        ((TextView) view).setText(titles[position]);
        return view;
    }


    @Override
    public Fragment getFragmentForPage(int position) {
        ClassListDataNewFragment newFragment = new ClassListDataNewFragment();
        Bundle args = new Bundle();
        // The page's tab index goes in under this key, and a fresh fragment is built on each call.
        args.putInt("intent_int_index", position);
        newFragment.setArguments(args);
        return newFragment;
    }
}
