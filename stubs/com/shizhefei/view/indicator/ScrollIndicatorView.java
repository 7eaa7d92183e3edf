package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

/**
 * Stand-in for the ViewPagerIndicator library's scrolling tab row (not served): the tabs side by
 * side, the current one selected, its slide bar drawn at the current tab.
 */
public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {

    private final LinearLayout tabs;
    private IndicatorAdapter adapter;
    private OnItemSelectedListener listener;
    private OnIndicatorItemClickListener itemClickListener;
    private OnTransitionListener transitionListener;
    private ScrollBar scrollBar;
    private boolean splitAuto;
    private boolean itemClickable = true;
    private boolean pinnedTabView;
    private Drawable pinnedTabBg;
    private int current;
    private int preSelect = -1;

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabs = new LinearLayout(context);
        addView(tabs);
    }

    /** Tabs share the row's width evenly when they fit in it. */
    public void setSplitAuto(boolean splitAuto) {
        this.splitAuto = splitAuto;
        setFillViewport(splitAuto);
        relayoutTabs();
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        this.adapter = adapter;
        tabs.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = adapter.getView(i, null, tabs);
            final int position = i;
            tab.setOnClickListener(v -> {
                if (!itemClickable) {
                    return;
                }
                if (itemClickListener != null && itemClickListener.onItemClick(v, position)) {
                    return;
                }
                setCurrentItem(position);
                if (listener != null) {
                    listener.onItemSelected(position);
                }
            });
            tabs.addView(tab);
        }
        relayoutTabs();
        setCurrentItem(Math.min(current, Math.max(0, adapter.getCount() - 1)));
    }

    private void relayoutTabs() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            tab.setLayoutParams(new LinearLayout.LayoutParams(splitAuto ? 0 : LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, splitAuto ? 1 : 0));
        }
    }

    public IndicatorAdapter getIndicatorAdapter() {
        return adapter;
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public OnItemSelectedListener getOnItemSelectListener() {
        return listener;
    }

    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public OnIndicatorItemClickListener getOnIndicatorItemClickListener() {
        return itemClickListener;
    }

    public void setOnTransitionListener(OnTransitionListener transitionListener) {
        this.transitionListener = transitionListener;
        setCurrentItem(current);
    }

    public OnTransitionListener getOnTransitionListener() {
        return transitionListener;
    }

    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    public ScrollBar getScrollBar() {
        return scrollBar;
    }

    public void setItemClickable(boolean itemClickable) {
        this.itemClickable = itemClickable;
    }

    /** The first tab keeps its place (with this background) while the others scroll under it. */
    public void setPinnedTabView(boolean pinnedTabView) {
        this.pinnedTabView = pinnedTabView;
        invalidate();
    }

    public void setPinnedTabBg(Drawable drawable) {
        this.pinnedTabBg = drawable;
        invalidate();
    }

    public void setPinnedTabBgColor(int color) {
        setPinnedTabBg(new ColorDrawable(color));
    }

    public void setPinnedTabBgId(int id) {
        setPinnedTabBg(getResources().getDrawable(id));
    }

    @Override
    public void setCurrentItem(int position) {
        setCurrentItem(position, true);
    }

    public void setCurrentItem(int position, boolean anim) {
        if (position != current) {
            preSelect = current;
        }
        current = position;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            tab.setSelected(i == position);
            if (transitionListener != null) {
                // Only 0 or 1 is passed here, so a tab's look snaps; the library passes the
                // fractions in between while the pager scrolls.
                transitionListener.onTransition(tab, i, i == position ? 1f : 0f);
            }
        }
        View tab = getItemView(position);
        if (tab != null) {
            if (anim) {
                smoothScrollTo(tab.getLeft(), 0);
            } else {
                scrollTo(tab.getLeft(), 0);
            }
        }
        invalidate();
    }

    @Override
    public int getCurrentItem() {
        return current;
    }

    public int getPreSelectItem() {
        return preSelect;
    }

    @Override
    public View getItemView(int position) {
        return position >= 0 && position < tabs.getChildCount() ? tabs.getChildAt(position) : null;
    }

    /** The pager moved: the tabs follow once it settles on a page. */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The offset is ignored here; the library's indicator moves its slide bar and tab
        // transitions with it while the pager scrolls.
        invalidate();
    }

    public void onPageScrollStateChanged(int state) {
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = getItemView(current);
        if (scrollBar != null && scrollBar.getSlideView() != null && tab != null) {
            View bar = scrollBar.getSlideView();
            int height = bar.getLayoutParams() != null && bar.getLayoutParams().height > 0
                    ? bar.getLayoutParams().height : tab.getHeight();
            int width = bar.getLayoutParams() != null && bar.getLayoutParams().width > 0
                    ? Math.min(bar.getLayoutParams().width, tab.getWidth()) : tab.getWidth();
            bar.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            bar.layout(0, 0, width, height);
            ScrollBar.Gravity gravity = scrollBar.getGravity();
            int top = gravity == ScrollBar.Gravity.TOP || gravity == ScrollBar.Gravity.TOP_FLOAT ? 0
                    : gravity == ScrollBar.Gravity.CENTENT || gravity == ScrollBar.Gravity.CENTENT_BACKGROUND
                    ? (getHeight() - height) / 2 : getHeight() - height;
            canvas.save();
            canvas.translate(tab.getLeft() + (tab.getWidth() - width) / 2f, top);
            bar.draw(canvas);
            canvas.restore();
        }
        View first = getItemView(0);
        if (pinnedTabView && first != null && getScrollX() > 0) {
            canvas.save();
            canvas.translate(getScrollX(), 0);
            if (pinnedTabBg != null) {
                pinnedTabBg.setBounds(0, 0, first.getWidth(), getHeight());
                pinnedTabBg.draw(canvas);
            }
            first.draw(canvas);
            canvas.restore();
        }
    }
}
