/*
 * Extends a text view with a one-way dismissed flag: show() makes it visible only while it is not
 * dismissed, hide() hides it for now, and dismiss() hides it for good. The click wrapper reports
 * the tap and then dismisses, so a tapped tip cannot come back through show().
 */
package com.evdanix.novicetips;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A novice tip: a bubble of text that shows once over a control; tapped, it tells its listener and
 * goes away. Dismissed, it does not show again.
 */
public class PromptView extends AppCompatTextView {
    /**
     * Never reset once set; the flag lives only in this view object, so a new PromptView starts
     * undismissed.
     */
    private boolean dismissed;

    public interface ClickListener {
        void click();
    }

    public PromptView(Context context) {
        this(context, null);
    }

    public PromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean canShow() {
        return !dismissed;
    }

    public void show() {
        if (!dismissed) setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void dismiss() {
        dismissed = true;
        setVisibility(GONE);
    }

    /**
     * Replaces any OnClickListener set before; the listener runs first, so it still sees canShow()
     * return true, and a null listener throws on the first tap.
     */
    public void setClickListener(final ClickListener listener) {
        setOnClickListener(v -> {
            listener.click();
            dismiss();
        });
    }
}
