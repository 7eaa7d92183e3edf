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

    protected List<E> items = new ArrayList<>();
    protected int currentPosition;
    private OnItemClickL onItemClickL;

    public BaseBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (onItemClickL != null && currentPosition < items.size()) {
                onItemClickL.onItemClick(items.get(currentPosition), currentPosition);
            }
        });
    }

    /** The item's view. */
    public abstract View onCreateItemView(int position);

    /** Shows the items, the first one now; maxCount caps how many are kept. */
    public void setSource(List<E> source, int maxCount) {
        items = new ArrayList<>(source.subList(0, Math.min(source.size(), maxCount)));
        currentPosition = 0;
        removeAllViews();
        if (!items.isEmpty()) {
            addView(onCreateItemView(0));
        }
    }

    public void setOnItemClickL(OnItemClickL listener) {
        this.onItemClickL = listener;
    }
}
