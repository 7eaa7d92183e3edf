package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the ViewPagerIndicator library's pager helper (not served): joins a tab row and a
 * ViewPager, one tab a page, a click on a tab turns to its page and a turned page selects its tab.
 */
public class IndicatorViewPager {

    /** The tabs and pages: one fragment a page. */
    public abstract static class IndicatorFragmentPagerAdapter implements Indicator.IndicatorAdapter {

        private final FragmentPagerAdapter pagerAdapter;
        private Runnable onDataChanged;

        public IndicatorFragmentPagerAdapter(FragmentManager fm) {
            pagerAdapter = new FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) { // pages kept beside the shown one are resumed too, as the library does
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }

                @Override
                public int getItemPosition(Object object) {
                    return IndicatorFragmentPagerAdapter.this.getItemPosition(object);
                }
            };
        }

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);

        /** As PagerAdapter.getItemPosition: POSITION_NONE (-2) has the page built again on a data change. */
        public int getItemPosition(Object object) {
            return androidx.viewpager.widget.PagerAdapter.POSITION_UNCHANGED;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            return getViewForTab(position, convertView, container);
        }

        public FragmentPagerAdapter getPagerAdapter() {
            return pagerAdapter;
        }

        /** The pages and the tabs are made again from the adapter's data. */
        public void notifyDataSetChanged() {
            pagerAdapter.notifyDataSetChanged();
            if (onDataChanged != null) {
                onDataChanged.run();
            }
        }
    }

    /** Hears the page (and so the tab) change: the one before (-1 for none) and the new one. */
    public interface OnIndicatorPageChangeListener {
        void onIndicatorPageChange(int preItem, int currentItem);
    }

    private final Indicator indicator;
    private final ViewPager viewPager;
    private IndicatorFragmentPagerAdapter adapter;
    private OnIndicatorPageChangeListener pageChangeListener;
    private int shownItem = -1;

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        indicator.setOnItemSelectListener(position -> viewPager.setCurrentItem(position, false));
        // Only page selection reaches the indicator here; the library's IndicatorViewPager also
        // passes the pager's scrolling on, so the bar moves during a swipe.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentItem(position);
                notifyPageChange(position);
            }
        });
    }

    private void notifyPageChange(int position) {
        int pre = shownItem;
        shownItem = position;
        if (pageChangeListener != null && pre != position) {
            pageChangeListener.onIndicatorPageChange(pre, position);
        }
    }

    public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter.getPagerAdapter());
        indicator.setAdapter(adapter);
        adapter.onDataChanged = () -> indicator.setAdapter(adapter);
        shownItem = viewPager.getCurrentItem();
    }

    public IndicatorFragmentPagerAdapter getAdapter() {
        return adapter;
    }

    public Indicator getIndicatorView() {
        return indicator;
    }

    public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setCurrentItem(int item, boolean anim) {
        viewPager.setCurrentItem(item, anim);
        indicator.setCurrentItem(item);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }
}
