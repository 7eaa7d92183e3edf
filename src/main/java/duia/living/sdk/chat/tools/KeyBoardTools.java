/*
 * Holds the context used to reach the input method service, and at most one global-layout listener
 * on an activity's decor view. observeSoftKeyboard installs that listener. On every layout pass it
 * measures how much of the window is covered and reports that together with the emoji panel's
 * visibility. removeGlobalOnLayoutListener must get the same activity to take it off.
 */
package duia.living.sdk.chat.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The chat input's soft keyboard: shows and hides it, and tells a listener when the keyboard or
 * the emoji panel opens or closes (the keyboard is open when the window's visible height shrinks).
 */
public class KeyBoardTools {
    private final Context context;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public interface OnSoftKeyboardChangeListener {
        void onKBEmojiChange(boolean showKB, boolean showEmoji);
    }

    public KeyBoardTools(Context context) {
        this.context = context;
    }

    public void observeSoftKeyboard(Activity activity, View menu, final View emojiLayout, EditText input,
                                    final OnSoftKeyboardChangeListener listener) {
        final View root = activity.getWindow().getDecorView();
        layoutListener = () -> {
            Rect r = new Rect();
            root.getWindowVisibleDisplayFrame(r);
            // With a 2000-pixel root and a visible frame ending at 1200, hidden is 800, which is
            // above a fifth (400), so the keyboard counts as shown.
            int hidden = root.getHeight() - r.bottom;
            // Runs on every layout pass, not only on changes, so the listener may hear the same
            // state many times.
            listener.onKBEmojiChange(hidden > root.getHeight() / 5, emojiLayout.getVisibility() == View.VISIBLE);
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void removeGlobalOnLayoutListener(Activity activity) {
        if (layoutListener != null) activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    public void showKeyboard(EditText input) {
        input.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard(EditText input) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(input.getWindowToken(), 0);
    }
}
