/*
 * Builds a horizontally scrolling row of tabs from a ViewPager's adapter and restyles them as the
 * page changes. setViewPager must come first: it forwards the pager's scroll events to a
 * ScaleTabPageListener and then calls notifyDataSetChanged, which rebuilds every tab and records
 * two widths per tab. updateTabStyles reads currentTab and those widths to give one tab the large
 * dark title and the rest the small grey one. The public getters reach each tab's views and widths
 * by position through a fixed nesting of wrapper, container, title and icon, so other code, such
 * as the scale listener that receives this instance, can restyle them.
 */
package com.android.duia.courses.widget.scaleTabLayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.duia.courses.widget.tab.OnTabSelectListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The course tab's strip of page titles: one tab per page of the pager (a container holding the
 * title and an icon). The selected title is larger and coloured; while the pager scrolls, a
 * ScaleTabPageListener moves size, colour and width between the two tabs concerned.
 */
public class SlidingScaleTabLayout extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    /**
     * Keyed by tab position; first is the width at the selected text size, second at the
     * unselected size, both including padding. Cleared and refilled by notifyDataSetChanged, so
     * its keys match the current tabs.
     */
    private final Map<Integer, Pair<Float, Float>> widths = new HashMap<>();
    /**
     * Both text sizes are in pixels, converted once from 18sp and 14sp with the display metrics,
     * so they must be applied with COMPLEX_UNIT_PX.
     */
    private final float maxTextSize;
    private final float minTextSize;
    private final int selectedColor = Color.parseColor("#1C1C1C");
    private final int unselectedColor = Color.parseColor("#8A8A8A");
    /**
     * Pixel padding added on each side of a measured title; 12dp on a 2x display is 24px, which
     * adds 48px to each width.
     */
    private final int tabPadding;
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    /**
     * The position the styles treat as selected; it is separate from the pager's current item and
     * changes only through notifyDataSetChanged, setCurrentTab and scrollToTab, not on a tap.
     */
    private int currentTab;

    public SlidingScaleTabLayout(Context context) {
        this(context, null);
    }

    public SlidingScaleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the tab row to at least the strip's width when the tabs take less room than
        // the strip.
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        // The single child a HorizontalScrollView allows; tabs are added to this row, not to the
        // scroll view itself.
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // A new scaler is created on each call and gets this layout plus both sizes and both
        // colours.
        final ScaleTabPageListener scaler = new ScaleTabPageListener(getContext(), this, maxTextSize,
                minTextSize, selectedColor, unselectedColor, false);
        // Only onPageScrolled is forwarded; a page being selected does not change currentTab here.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scaler.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });
        // Must follow the assignment above, because notifyDataSetChanged reads the pager's adapter
        // and current item.
        notifyDataSetChanged();
    }

    /** Builds one tab per page of the pager's adapter. */
    public void notifyDataSetChanged() {
        // Everything is rebuilt from scratch, so calling this again after the adapter changes
        // leaves no stale tabs or widths.
        tabsContainer.removeAllViews();
        widths.clear();
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager without an adapter yields zero tabs; the loop is skipped and updateTabStyles has
        // nothing to style.
        int count = adapter == null ? 0 : adapter.getCount();
        // One Paint is reused for measuring; its text size is switched per title to get both
        // widths.
        Paint paint = new Paint();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null title becomes an empty string, giving a tab only as wide as its two paddings.
            String text = title == null ? "" : title.toString();
            RelativeLayout container = new RelativeLayout(getContext());
            TextView titleView = new TextView(getContext());
            titleView.setId(View.generateViewId());
            titleView.setText(text);
            titleView.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(titleView, titleParams);
            // The icon is pinned to the container's bottom centre, over the lower part of the
            // full-height title area.
            ImageView icon = new ImageView(getContext());
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            iconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            container.addView(icon, iconParams);
            paint.setTextSize(maxTextSize);
            // Example: a title measuring 72px at 18sp and 56px at 14sp, with 24px padding, gives a
            // selected width of 120 and an unselected width of 104.
            float selectedWidth = paint.measureText(text) + 2 * tabPadding;
            paint.setTextSize(minTextSize);
            float unselectedWidth = paint.measureText(text) + 2 * tabPadding;
            widths.put(i, new Pair<>(selectedWidth, unselectedWidth));
            // A final copy of the loop index, which the click lambda needs.
            final int position = i;
            container.setOnClickListener(v -> {
                // A tap on another page moves the pager and reports onTabSelect; a tap on the page
                // already shown reports onTabReselect. With no listener set, only the page change
                // happens.
                if (viewPager.getCurrentItem() != position) {
                    viewPager.setCurrentItem(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            });
            // The container sits in a wrapper, so its width is a RelativeLayout's parameter (the
            // scale listener sets it so).
            RelativeLayout wrapper = new RelativeLayout(getContext());
            // Every tab starts at its unselected width; updateTabStyles below widens the selected
            // one.
            wrapper.addView(container, new RelativeLayout.LayoutParams(
                    (int) unselectedWidth, RelativeLayout.LayoutParams.MATCH_PARENT));
            // The wrapper wraps its content, so its width follows whatever width the container is
            // given.
            tabsContainer.addView(wrapper, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Selection follows the pager's current item at the moment the tabs are built.
        currentTab = viewPager.getCurrentItem();
        updateTabStyles();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        updateTabStyles();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /** Scrolls the strip to the tab and selects its page (no page for a position out of range). */
    public void scrollToTab(int position, boolean smooth) {
        // An out-of-range position changes nothing, neither currentTab nor the pager nor the
        // scroll.
        if (position < 0 || position >= getTabCount()) {
            return;
        }
        currentTab = position;
        // The page is selected before the strip scrolls, and smooth also decides whether the pager
        // animates.
        viewPager.setCurrentItem(position, smooth);
        // This is the wrapper; its left edge is the tab's offset in the row, so the strip scrolls
        // until the tab reaches its left side, within the scroll range.
        View tab = tabsContainer.getChildAt(position);
        if (smooth) {
            smoothScrollTo(tab.getLeft(), 0);
        } else {
            scrollTo(tab.getLeft(), 0);
        }
    }

    /** Gives the selected tab the large coloured title and its width, the others the small one. */
    public void updateTabStyles() {
        // Runs over all tabs every time, so one tab gets the selected style when currentTab is in
        // range and none does otherwise.
        for (int i = 0; i < getTabCount(); i++) {
            boolean selected = i == currentTab;
            TextView title = getTitleView(i);
            // The sizes are already pixels, hence COMPLEX_UNIT_PX; SP here would scale them a
            // second time.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? maxTextSize : minTextSize);
            title.setTextColor(selected ? selectedColor : unselectedColor);
            // The icon is hidden on the selected tab and fully shown on all others.
            getIconView(i).setAlpha(selected ? 0f : 1f);
            RelativeLayout container = getTabContainer(i);
            Pair<Float, Float> width = widths.get(i);
            // The float width is truncated, so 120.7 becomes 120; changing the params in place
            // takes effect only through the requestLayout that follows.
            container.getLayoutParams().width = (int) (selected ? width.first : width.second).floatValue();
            container.requestLayout();
        }
    }

    public int getTabCount() {
        // Counts wrappers, one per page built by the last notifyDataSetChanged.
        return tabsContainer.getChildCount();
    }

    public RelativeLayout getTabContainer(int position) {
        // Unwraps the wrapper at that position to its only child, the container; the position must
        // be below getTabCount, or the chain fails on a missing child.
        return (RelativeLayout) ((RelativeLayout) tabsContainer.getChildAt(position)).getChildAt(0);
    }

    public TextView getTitleView(int position) {
        // Indexes 0 and 1 follow the order in which notifyDataSetChanged adds the title and then
        // the icon.
        return (TextView) getTabContainer(position).getChildAt(0);
    }

    public ImageView getIconView(int position) {
        return (ImageView) getTabContainer(position).getChildAt(1);
    }

    /** Each tab's width when selected (first) and when not (second). */
    public Map<Integer, Pair<Float, Float>> getHashMap() {
        // Returns the live map, not a copy, so a caller's changes alter the widths that
        // updateTabStyles applies.
        return widths;
    }
}
