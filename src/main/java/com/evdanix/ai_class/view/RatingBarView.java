/*
 * Shows five square coloured views in a horizontal row as stars and keeps the selected count. Each
 * view's click calls select with its index. select stores the index plus one, recolours the row
 * through show and then notifies the listener.
 */
package com.evdanix.ai_class.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of five stars: a tap on a star selects it and the ones before it, and the listener hears
 * how many are selected and the tapped star's index (0 to 4).
 */
public class RatingBarView extends LinearLayout {
    private static final int STARS = 5;

    public interface OnStarChangeListener {
        void onStarChange(float selectedNumber, int nums);
    }

    private OnStarChangeListener listener;
    private float mSelectedNumber;

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 28dp in pixels. Each star also gets an end margin of a third of that.
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STARS; i++) {
            final int index = i;
            View star = new View(context);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMarginEnd(size / 3);
            star.setLayoutParams(lp);
            star.setOnClickListener(v -> select(index));
            addView(star);
        }
        // Paints the initial state: with a count of 0, every star takes the unselected colour.
        show();
    }

    private void select(int index) {
        // Tapping the third star (index 2) sets the count to 3 and passes (3.0, 2) to the
        // listener. Tapping it again gives the same result.
        mSelectedNumber = index + 1;
        show();
        if (listener != null) {
            listener.onStarChange(mSelectedNumber, index);
        }
    }

    /**
     * Relies on the five stars being children 0 to 4.
     */
    private void show() {
        for (int i = 0; i < STARS; i++) {
            getChildAt(i).setBackgroundColor(i < mSelectedNumber ? 0xFFF5A623 : 0xFFDDDDDD);
        }
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        this.listener = listener;
    }

    public float getmSelectedNumber() {
        return mSelectedNumber;
    }
}
