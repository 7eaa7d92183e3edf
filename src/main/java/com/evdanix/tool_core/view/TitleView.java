/*
 * Builds a title bar in code: a left icon hidden until it is set, a centred title, and a right
 * icon created on first use. Each setter changes one of these children and returns the bar, so a
 * screen can chain the calls. The left and title setters are overloads and aliases that all lead
 * into setLeftIcon and setTitle(String, int, int). The short forms default to a 10 dp margin, a 17
 * dp icon and an 18 sp title.
 */
package com.evdanix.tool_core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * A screen's title bar: a back (left) icon and a title in the middle. The setters return the bar so
 * the calls chain.
 */
public class TitleView extends FrameLayout {

    public interface OnTitleClickListener {
        void onClick(View v);
    }

    /**
     * Has the same shape as OnTitleClickListener; the left setters adapt it to that type with a
     * method reference.
     */
    public interface OnLeftClickListener {
        void onClick(View v);
    }

    private final ImageView leftView;
    private final TextView middleView;
    /**
     * Null until setRightImageView first runs; the other two views are made in the constructor and
     * never replaced.
     */
    private ImageView rightView;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftView = new ImageView(context);
        leftView.setVisibility(GONE);
        // Aligned to the start edge, so it moves to the right side in a right-to-left layout.
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
        middleView = new TextView(context);
        // Centred on the whole bar, regardless of how wide the icons are.
        addView(middleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private int dp(int value) {
        // Converts dp to pixels by density: 17 dp at density 3 is 51 px, and the cast drops any
        // fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Left icon drawableRes, marginDp from the edge, sizeDp square; a tap reaches listener. */
    public TitleView setLeftIcon(int drawableRes, int marginDp, int sizeDp, final OnTitleClickListener listener) {
        // Reuses the params from the constructor, so the gravity is kept while the size and margin
        // change.
        LayoutParams lp = (LayoutParams) leftView.getLayoutParams();
        lp.width = dp(sizeDp);
        lp.height = dp(sizeDp);
        lp.setMarginStart(dp(marginDp));
        leftView.setLayoutParams(lp);
        leftView.setImageResource(drawableRes);
        leftView.setVisibility(VISIBLE);
        // The null check sits inside the click, so a null listener leaves the icon clickable but
        // without effect; each call replaces the earlier listener.
        leftView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
        });
        return this;
    }

    public TitleView setLeftView(int drawableRes, int marginDp, int sizeDp, final OnLeftClickListener listener) {
        // A method reference on a null listener would throw at once, so null is passed through for
        // setLeftIcon's own check.
        return setLeftIcon(drawableRes, marginDp, sizeDp, listener == null ? null : listener::onClick);
    }

    public TitleView setLeftImageView(int drawableRes, final OnLeftClickListener listener) {
        return setLeftIcon(drawableRes, 10, 17, listener == null ? null : listener::onClick);
    }

    public TitleView setLeftImageView(int drawableRes, final OnTitleClickListener listener) {
        return setLeftIcon(drawableRes, 10, 17, listener);
    }

    /** Right icon drawableRes; a tap reaches listener. */
    public TitleView setRightImageView(int drawableRes, final OnTitleClickListener listener) {
        if (rightView == null) {
            rightView = new ImageView(getContext());
            // Added only once; later calls change the image and listener of the same 24 dp view at
            // the end edge.
            addView(rightView, new LayoutParams(dp(24), dp(24), Gravity.END | Gravity.CENTER_VERTICAL));
        }
        rightView.setImageResource(drawableRes);
        rightView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
        });
        return this;
    }

    /** The right icon, or null when none was set. */
    public ImageView getRightImg() {
        return rightView;
    }

    /** Title text, its size in sp and its colour resource. */
    public TitleView setTitle(String title, int sizeSp, int colorRes) {
        middleView.setText(title);
        middleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        // colorRes must be a resource id resolved through ContextCompat; a raw ARGB value throws
        // Resources.NotFoundException.
        middleView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public TitleView setMiddleView(String title, int sizeSp, int colorRes) {
        return setTitle(title, sizeSp, colorRes);
    }

    public TitleView setMiddleTitle(String title, int colorRes) {
        // Gives the title the 18 sp default size.
        return setTitle(title, 18, colorRes);
    }

    public TitleView setMiddleTv(String title, int colorRes) {
        return setMiddleTitle(title, colorRes);
    }

    public TitleView setTitle(String title, int colorRes) {
        return setMiddleTitle(title, colorRes);
    }

    public TitleView setBgColor(int colorRes) {
        // Like setTitle, this takes a colour resource id, not a colour value.
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }
}
