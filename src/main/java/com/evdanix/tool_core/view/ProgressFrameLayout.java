/*
 * Switches a frame between its own children and two views it adds when first needed: a centred
 * progress bar and a state panel. Every show method first hides all children and then makes one
 * view visible. showContent does the reverse, making every child except those two visible. The
 * panel is rebuilt on each showEmpty or showError, so a listener set earlier doesn't linger.
 */
package com.evdanix.tool_core.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A frame that shows its content, or in its place a loading wheel, or an empty/error state (an
 * image, a text and an optional button).
 */
public class ProgressFrameLayout extends FrameLayout {

    /**
     * Created on the first showLoading and kept as a child after that; null until then.
     */
    private ProgressBar loadingView;
    private LinearLayout stateView;

    public ProgressFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading() {
        // Hiding everything first also hides the state panel, so loading and a state never show
        // together.
        showState();
        if (loadingView == null) {
            loadingView = new ProgressBar(getContext());
            addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        loadingView.setVisibility(VISIBLE);
    }

    public void showContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A content child that was GONE before a state was shown becomes VISIBLE here too,
            // since earlier visibility isn't remembered.
            child.setVisibility(child == loadingView || child == stateView ? GONE : VISIBLE);
        }
    }

    /** The state in place of the content: the image, the text and (when it has text) the button. */
    public void showEmpty(int drawableRes, String text, String buttonText, OnClickListener listener) {
        showState();
        if (stateView == null) {
            stateView = new LinearLayout(getContext());
            stateView.setOrientation(LinearLayout.VERTICAL);
            stateView.setGravity(Gravity.CENTER);
            addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // The old text and button are removed and the panel's click is cleared, so an error's
        // retry tap doesn't carry into a later empty state.
        stateView.removeAllViews();
        stateView.setOnClickListener(null);
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        // The image sits above the text as its top compound drawable; 0 shows no image.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        stateView.addView(textView);
        if (!TextUtils.isEmpty(buttonText)) {
            TextView button = new TextView(getContext());
            button.setText(buttonText);
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(listener);
            stateView.addView(button);
        }
        stateView.setVisibility(VISIBLE);
    }

    /** The error state: as the empty one, and a tap on it runs the listener (a retry). */
    public void showError(int drawableRes, String text, String buttonText, OnClickListener listener) {
        showEmpty(drawableRes, text, buttonText, listener);
        // Set after showEmpty, which has just cleared it, so a tap anywhere on the panel retries,
        // not only a tap on the button.
        stateView.setOnClickListener(listener);
    }

    private void showState() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }
    }
}
