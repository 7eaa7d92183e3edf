/*
 * Configures the shared class-fragment base for homework mode (2), with scroll range 1 and no
 * header view; there is nothing to fade, so header alpha changes are ignored.
 */
package com.evdanix.ai_class.ui_new.course.view.work;

import android.view.View;

import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseFragment;

/**
 * The homework tab of a class: its bought chapters' lessons that carry homework (class mode 2), with no header.
 */
public class WorkFragment extends ClassBaseFragment {

    @Override
    protected int getScrollRange() {
        return 1;
    }

    @Override
    protected int getClassMode() {
        return 2;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected void setHeaderAlpha(float alpha) {
    }
}
