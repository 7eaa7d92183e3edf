/*
 * Configures the shared class-fragment base for sit-in mode: it returns fixed values for scroll
 * range and mode, supplies no header, and leaves header fading as a no-op.
 */
package com.evdanix.ai_class.ui_new.course.view.other;

import android.view.View;

import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseFragment;

/**
 * The course tab of a class the user sits in on (class mode 1), with no header.
 */
public class OtherFragment extends ClassBaseFragment {

    @Override
    protected int getScrollRange() {
        return 1;
    }

    @Override
    protected int getClassMode() {
        return 1;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected void setHeaderAlpha(float alpha) {
    }
}
