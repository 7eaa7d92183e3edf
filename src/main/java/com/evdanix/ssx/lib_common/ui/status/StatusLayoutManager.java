/*
 * Wraps a FrameLayout whose content view is found by id when the manager is built. Status pages
 * are added to the same container as full-size hidden children, each bound to its status code so a
 * retry reports which page was tapped. setStatus is the single switch: it records the code, shows
 * only the matching view, hides the others, and then tells the listener.
 */
package com.evdanix.ssx.lib_common.ui.status;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Switches a container between its content view and a status page: 0 the content, 1 the empty
 * page, 2 the error page. The listener hears of each change to a page.
 */
public class StatusLayoutManager {

    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_EMPTY = 1;
    public static final int STATUS_ERROR = 2;

    public interface OnStatusChangeListener {
        void onStatusLoading();

        void onStatusEmpty();

        void onStatusError();
    }

    private final FrameLayout container;
    private final View content;
    private StatusPageView emptyView;
    private StatusPageView errorView;
    private OnStatusChangeListener listener;
    private int status = STATUS_CONTENT;

    public StatusLayoutManager(FrameLayout container, int contentId) {
        this.container = container;
        // findViewById returns null when the id is not inside the container, and setStatus then
        // leaves the content view alone.
        this.content = container.findViewById(contentId);
    }

    public void setEmptyView(StatusPageView view) {
        emptyView = attach(view, STATUS_EMPTY);
    }

    public void setErrorView(StatusPageView view) {
        errorView = attach(view, STATUS_ERROR);
    }

    /**
     * Binds the retry taps to the page's status, hides the page, and adds it at full size. A
     * FrameLayout draws later children above earlier ones, so a shown page covers the content.
     */
    private StatusPageView attach(StatusPageView page, int pageStatus) {
        page.bind(pageStatus);
        page.view.setVisibility(View.GONE);
        container.addView(page.view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    public void setStatusListener(OnStatusChangeListener listener) {
        this.listener = listener;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Setting the same status again still reapplies visibility and calls the listener again.
     */
    public void setStatus(int status) {
        this.status = status;
        // Each view is tested on its own, so an unknown code such as 3 hides all three views while
        // still being recorded as the status.
        if (content != null) content.setVisibility(status == STATUS_CONTENT ? View.VISIBLE : View.GONE);
        if (emptyView != null) emptyView.view.setVisibility(status == STATUS_EMPTY ? View.VISIBLE : View.GONE);
        if (errorView != null) errorView.view.setVisibility(status == STATUS_ERROR ? View.VISIBLE : View.GONE);
        // Only the empty and error pages reach the listener; switching back to the content calls
        // no listener method.
        if (listener == null) return;
        if (status == STATUS_EMPTY) {
            listener.onStatusEmpty();
        } else if (status == STATUS_ERROR) {
            listener.onStatusError();
        }
    }
}
