/*
 * Makes BaseDialogHelper sit at the bottom at full width from the constructor on, and adds an
 * optional slide-in when the view is created. The slide needs the view's measured height, so it is
 * posted to run after layout.
 */
package com.evdanix.tool_core.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.evdanix.tool_core.helper.BaseDialogHelper;

/**
 * A dialog on the bottom of the screen, all its width: when it opens, its inner view (given by id) slides up
 * from the bottom edge, or the whole content when no inner view is named.
 */
public class BottomAnimDialog extends BaseDialogHelper {
    /**
     * False by default, so a dialog without setAnimView just appears.
     */
    private boolean animate;
    private int animViewId;

    public BottomAnimDialog() {
        setGravity(Gravity.BOTTOM);
        setWidth(1f);
    }

    /** Whether the view of that id slides up when the dialog opens. */
    public BottomAnimDialog setAnimView(boolean animate, int animViewId) {
        this.animate = animate;
        this.animViewId = animViewId;
        return this;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!animate) {
            return;
        }
        // An id of 0, or one not found in the layout, makes the whole content slide instead.
        View target = animViewId != 0 ? view.findViewById(animViewId) : null;
        final View animView = target != null ? target : view;
        animView.post(new Runnable() {
            @Override
            public void run() {
                // Starts one full height below its place, e.g. a 600 px view at translationY 600,
                // and moves to 0 in 250 ms.
                animView.setTranslationY(animView.getHeight());
                animView.animate().translationY(0).setDuration(250).start();
            }
        });
    }
}
