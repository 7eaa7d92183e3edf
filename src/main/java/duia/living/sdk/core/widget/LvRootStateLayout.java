/*
 * Tracks one of two states and shows or hides the child lv_state_not_course to match, leaving the
 * content views untouched.
 */
package duia.living.sdk.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import duia.living.sdk.R;

/**
 * The room's root: shows its content, or a notice over it that the lesson has not begun. The
 * notice view is the child with id lv_state_not_course.
 */
public class LvRootStateLayout extends FrameLayout {
    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_NOT_COURSE = 1;
    /**
     * Starts as content and changes only through the two show methods.
     */
    private int status = STATUS_CONTENT;

    public LvRootStateLayout(Context context) {
        super(context);
    }

    public LvRootStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getViewStatus() {
        return status;
    }

    public void showContent() {
        status = STATUS_CONTENT;
        // Looked up on every call, so the notice may be added after construction; when it is
        // absent, only the status changes.
        View notice = findViewById(R.id.lv_state_not_course);
        if (notice != null) notice.setVisibility(GONE);
    }

    public void showNotCourse() {
        status = STATUS_NOT_COURSE;
        View notice = findViewById(R.id.lv_state_not_course);
        // findViewById searches the whole subtree, this view included.
        if (notice != null) notice.setVisibility(VISIBLE);
    }
}
