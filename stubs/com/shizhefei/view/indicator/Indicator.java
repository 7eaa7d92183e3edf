package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the ViewPagerIndicator library (not served): a row of tab views that shows which
 * page is current and tells which tab was clicked.
 */
public interface Indicator {

    /** Makes the tab views. */
    interface TabAdapter {
        int getCount();

        View getView(int position, View convertView, ViewGroup container);
    }

    /** Hears a click on a tab. */
    interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    void setTabAdapter(TabAdapter adapter);

    void setOnItemSelectListener(OnItemSelectedListener listener);

    void setCurrentItem(int position);

    int getCurrentItem();
}
