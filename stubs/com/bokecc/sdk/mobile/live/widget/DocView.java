// Stand-in for the CC live-viewer SDK's document view: a plain frame that reports, through its listener,
// what DWLive loads into it.
package com.bokecc.sdk.mobile.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DocView extends FrameLayout {
    private DocWebView webView;
    private DocWebView.DocViewEventListener listener;
    private boolean scrollable = true;

    public DocView(Context context) {
        this(context, null);
    }

    public DocView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new DocWebView(context);
        addView(webView);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setDocViewListener(DocWebView.DocViewEventListener listener) {
        this.listener = listener;
    }

    public DocWebView.DocViewEventListener getDocViewListener() {
        return listener;
    }

    public void clearDrawInfo() {
    }

    public DocWebView getWebView() {
        return webView;
    }

    public void release() {
        webView = null;
    }
}
