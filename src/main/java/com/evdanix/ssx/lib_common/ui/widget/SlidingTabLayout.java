/*
 * setViewPager builds one tab per adapter page from the layout given to a(layoutResId,
 * textViewId), so that method must be called first. Each tab's click moves the pager and then
 * tells the b_2 listener. The pager's page-change listener, colour changes and setViewPager itself
 * all call markSelected, which marks the current tab selected and colours its text while the
 * others turn grey. setDistributeEvenly is read only while tabs are built, so it must be set
 * before setViewPager.
 */
package com.evdanix.ssx.lib_common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs over a ViewPager, one a page titled by the pager's page title; the current tab's
 * text takes the indicator colour. A tap on a tab shows its page and is reported to the listener.
 */
public class SlidingTabLayout extends LinearLayout {

    /** A tap on a tab: its view and position. */
    public interface b_2 {
        void a(View v, int position);
    }

    /** How the indicator strip is drawn: its thickness and colour. */
    public static class DrawStripSpec {
        final int thickness;
        final int color;

        private DrawStripSpec(int thickness, int color) {
            this.thickness = thickness;
            this.color = color;
        }

        /**
         * A static factory, the only way to build a spec outside the class since the constructor
         * is private. Values are stored as given, with no unit conversion.
         */
        public static DrawStripSpec a(int thickness, int color) {
            return new DrawStripSpec(thickness, color);
        }
    }

    private int tabLayoutId;
    private int tabTextId;
    /**
     * Colours are ARGB ints, not resource ids. The default is opaque black.
     */
    private int[] indicatorColors = {0xFF000000};
    private boolean distributeEvenly;
    private DrawStripSpec stripSpec;
    private ViewPager viewPager;
    private b_2 tabClickListener;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** The layout of a tab and the id of its title's TextView. */
    public void a(int layoutResId, int textViewId) {
        tabLayoutId = layoutResId;
        tabTextId = textViewId;
    }

    public void setSelectedIndicatorColors(int... colors) {
        // The varargs array is kept as given. markSelected picks colour i modulo its length, so
        // two colours alternate by tab position.
        indicatorColors = colors;
        // Recolours at once if a pager is already set; before that, markSelected returns early.
        markSelected();
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setStripSpec(DrawStripSpec stripSpec) {
        this.stripSpec = stripSpec;
    }

    public void setOnClickTabItemListener(b_2 listener) {
        tabClickListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Removes any earlier tabs so a repeated call rebuilds the row from the new adapter.
        removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // The tab is inflated without attaching it, so addView below places it with either the
            // weighted params or the tab layout's own params.
            View tab = LayoutInflater.from(getContext()).inflate(tabLayoutId, this, false);
            ((TextView) tab.findViewById(tabTextId)).setText(pager.getAdapter().getPageTitle(i));
            if (distributeEvenly) {
                // A width of 0 with weight 1 gives each tab an equal share of the row.
                addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            } else {
                addView(tab);
            }
            // position is copied to a final local for the lambda. The listener runs after the
            // pager has been asked to show that page.
            final int position = i;
            tab.setOnClickListener(v -> {
                viewPager.setCurrentItem(position);
                if (tabClickListener != null) {
                    tabClickListener.a(v, position);
                }
            });
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markSelected();
            }
        });
        // Marks the pager's current page now, since onPageSelected fires only on later changes.
        markSelected();
    }

    private void markSelected() {
        if (viewPager == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            // setSelected lets a tab's selector drawables follow the current page. The grey
            // 0xFF999999 used for the other tabs is fixed.
            tab.setSelected(i == viewPager.getCurrentItem());
            ((TextView) tab.findViewById(tabTextId)).setTextColor(i == viewPager.getCurrentItem()
                    ? indicatorColors[i % indicatorColors.length] : 0xFF999999);
        }
    }
}
