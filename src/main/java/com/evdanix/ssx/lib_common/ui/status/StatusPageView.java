/*
 * Holds a page view and looks up its message and picture by id once, in the constructor; either
 * may be missing. StatusLayoutManager calls bind with the page's status when it attaches the page.
 * From then on, a tap on either view passes that status to the retry listener, if one was given.
 */
package com.evdanix.ssx.lib_common.ui.status;

import android.view.View;

/**
 * A status page (empty or error): its view, with the message and the picture, either of which
 * asks the listener for a retry when tapped.
 */
public class StatusPageView {

    final View view;
    private final View message;
    private final View image;
    private final RetryHandler.OnRetryListener listener;

    public StatusPageView(View view, int messageId, int imageId, RetryHandler.OnRetryListener listener) {
        this.view = view;
        this.message = view.findViewById(messageId);
        this.image = view.findViewById(imageId);
        this.listener = listener;
    }

    void bind(final int status) {
        // One click listener serves both views. The status is captured at bind time, so binding
        // again replaces the earlier listener with a new status.
        View.OnClickListener retry = v -> {
            if (listener != null) listener.onRetry(status);
        };
        if (message != null) message.setOnClickListener(retry);
        if (image != null) image.setOnClickListener(retry);
    }
}
