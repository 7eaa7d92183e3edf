package com.bokecc.ccdocview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * The web view that shows a document under the board (DocView). Page turns, the document's
 * history and a failed picture load are handed to the page's script.
 */
public class DocWebView extends WebView {
    private boolean pageChangeComplete = true;

    public DocWebView(Context context) {
        super(context);
    }

    public DocWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void callScript(String function, String argument) {
        evaluateJavascript("javascript:" + function + "(" + argument + ")", null);
    }

    /** Turns to the page; history true marks a turn replayed from the document's history. */
    public void sendPageChange(JSONObject pageChange, boolean history) {
        pageChangeComplete = false;
        callScript("pageChange", pageChange + "," + history);
    }

    public void setDocHistory(JSONObject history) {
        callScript("docHistory", String.valueOf(history));
    }

    public void setPageChangeComplete(boolean complete) {
        this.pageChangeComplete = complete;
    }

    public void onPicLoadFailed() {
        callScript("picLoadFailed", "");
    }
}
