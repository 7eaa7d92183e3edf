// Stand-in for the CC live-viewer SDK's document web view; it renders nothing.
package com.bokecc.sdk.mobile.live.widget;

import android.content.Context;
import android.view.View;

public class DocWebView extends View {
    public DocWebView(Context context) {
        super(context);
    }

    public void release() {
    }

    /** Document load results: 7 document loaded, 8 whiteboard loaded, 3/4/6 load failures. */
    public interface DocViewEventListener {
        void docLoadCompleteFailedWithIndex(int index);
    }
}
