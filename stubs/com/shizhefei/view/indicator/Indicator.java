package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the ViewPagerIndicator library (not served): a row of tab views that shows which
 * page is current and tells which tab was clicked.
 */
public interface Indicator {

    /** Makes the tab views. */
    interface IndicatorAdapter {
        int getCount();

        View getView(int position, View convertView, ViewGroup container);
    }

    /** Hears a click on a tab. */
    interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    /** Hears a click on a tab before it is selected; true keeps the tab from being selected. */
    interface OnIndicatorItemClickListener {
        boolean onItemClick(View clickItemView, int position);
    }

    /** Changes a tab's look by how far it is selected (0 not, 1 fully). */
    interface OnTransitionListener {
        void onTransition(View view, int position, float selectPercent);
    }

    void setAdapter(IndicatorAdapter adapter);

    void setOnItemSelectListener(OnItemSelectedListener listener);

    void setCurrentItem(int position);

    int getCurrentItem();

    View getItemView(int position);
}
