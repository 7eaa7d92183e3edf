/*
 * Holds the banner's items and the position shown, and turns a click anywhere on the frame into an
 * item click for that position. Subclasses build the views. setSource copies up to maxCount items,
 * resets to position 0 and adds only the first item's view and the optional indicator. The
 * interval, indicator and page-scale hooks are defaults for subclasses to override, and onMeasure
 * uses the page scale to derive the height from the width.
 */
package com.evdanix.tool_core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: shows one of its items at a time; a click on it goes to the item-click listener with
 * the item and its position.
 */
public abstract class BaseBanner<E> extends FrameLayout {

    /** Hears a click on a banner item. */
    public interface OnItemClickL {
        void onItemClick(Object item, int position);
    }

    /**
     * Protected so subclasses can read the items and the position; setSource replaces the list
     * with a new copy each time.
     */
    protected List<E> items = new ArrayList<>();
    protected int currentPosition;
    private OnItemClickL onItemClickL;

    public BaseBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The bound check keeps a stale position from reading past a shorter list, and an empty
        // banner ignores clicks.
        setOnClickListener(v -> {
            if (onItemClickL != null && currentPosition < items.size()) {
                onItemClickL.onItemClick(items.get(currentPosition), currentPosition);
            }
        });
    }

    /** The item's view. */
    public abstract View onCreateItemView(int position);

    /** The indicator shown over the items, or null for none. */
    public View onCreateIndicator() {
        return null;
    }

    /** Marks the item shown in the indicator. */
    public void setCurrentIndicator(int position) {
    }

    /** How long an item stays, in milliseconds. */
    public long getInterval() {
        return 0;
    }

    /** The banner's height as a share of its width, or 0 to take the height it is given. */
    public float getPageScale() {
        return 0;
    }

    /** The position of the item shown. */
    public int getRealCurrentItem() {
        return currentPosition;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getPageScale() > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: a width of 1080 with a scale of 0.5 forces an exact height of 540, whatever
            // height the parent offered.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * getPageScale()), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Shows the items, the first one now; maxCount caps how many are kept. */
    public void setSource(List<E> source, int maxCount) {
        // Copying the subList detaches the items from source, so later changes to the caller's
        // list don't appear. Five items with maxCount 3 keep the first three.
        items = new ArrayList<>(source.subList(0, Math.min(source.size(), maxCount)));
        currentPosition = 0;
        // The old views are removed first, so a repeated call doesn't stack items on top of each
        // other.
        removeAllViews();
        if (!items.isEmpty()) {
            addView(onCreateItemView(0));
            View indicator = onCreateIndicator();
            if (indicator != null) {
                // Added after the item view so it draws over it, across the full width at the
                // bottom edge.
                addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
            }
        }
    }

    public void setOnItemClickL(OnItemClickL listener) {
        this.onItemClickL = listener;
    }
}
