/*
 * Listens to global layout passes and compares the window's visible frame with the decor height,
 * calling back only when the keyboard state changes.
 */
package duia.living.sdk.core.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewTreeObserver;

import duia.living.sdk.core.view.control.living.LivingSoftKeyCallBack;

/** Tells when the soft keyboard opens (the window's visible part shrinks by over a quarter) or closes. */
public class SoftKeyStatusListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Activity activity;
    private final LivingSoftKeyCallBack callBack;
    /**
     * The last reported state. It starts closed, so the first layout with the keyboard up reports
     * open, while a closed start reports nothing.
     */
    private boolean open;

    public SoftKeyStatusListener(Activity activity, LivingSoftKeyCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visible);
        int height = activity.getWindow().getDecorView().getHeight();
        // With a decor 2000 px tall, a visible frame of 1300 px leaves 700, more than 500, so the
        // keyboard counts as open. A frame of 1600 px leaves 400, so it counts as closed. A height
        // of 0 before layout counts as closed.
        boolean nowOpen = height > 0 && height - visible.height() > height / 4;
        // Only changes are reported, so repeated layouts in the same state fire no callbacks.
        if (nowOpen != open) {
            open = nowOpen;
            if (open) callBack.SoftKeyOpen();
            else callBack.SoftKeyClose();
        }
    }
}
