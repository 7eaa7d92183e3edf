/*
 * Bridges a document-showing WebView and the room socket. Outgoing calls are built as script text
 * and run with evaluateJavascript, whose result is ignored. Incoming socket messages are reposted
 * onto the main thread before they touch the board or the page. attach must run before any
 * page-change message arrives, because that message is handed to the board set there.
 */
package com.bokecc.ccdocview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.bokecc.sskt.base.socket.CCSocketManager;
import com.bokecc.sskt.base.socket.listener.CCDocSocketListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The web view that shows a document under the board (DocView). Page turns, the document's
 * history, strokes and a failed picture load are handed to the page's script. Once joined to a
 * board it takes the room's document messages: a page turn goes to the board, which sizes it and
 * turns this page; strokes and animation steps go to the script.
 */
public class DocWebView extends WebView implements CCDocSocketListener {
    /**
     * Set false when a page turn is sent to the script; set back only through
     * setPageChangeComplete.
     */
    private boolean pageChangeComplete = true;
    private DocView board;
    /** Socket messages come on the socket's thread; the views take them on the main thread. */
    private final Handler main = new Handler(Looper.getMainLooper());

    public DocWebView(Context context) {
        super(context);
    }

    public DocWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the call as text: the function pageChange with argument X becomes
     * javascript:pageChange(X), and an empty argument gives a call with no arguments.
     */
    private void callScript(String function, String argument) {
        evaluateJavascript("javascript:" + function + "(" + argument + ")", null);
    }

    /** The board over this page; from now on the room's document messages come here. */
    void attach(DocView board) {
        this.board = board;
        // Registers this view with the socket manager's shared instance to receive document
        // messages.
        CCSocketManager.getInstance().setDocSocketListener(this);
    }

    /** Turns to the page; history true marks a turn replayed from the document's history. */
    public void sendPageChange(JSONObject pageChange, boolean history) {
        pageChangeComplete = false;
        // The JSON text and the flag are joined with a comma, so the script gets two arguments,
        // such as the page object and false.
        callScript("pageChange", pageChange + "," + history);
    }

    public void setDocHistory(JSONObject history) {
        // A null history reaches the script as the literal null.
        callScript("docHistory", String.valueOf(history));
    }

    public void setPageChangeComplete(boolean complete) {
        this.pageChangeComplete = complete;
    }

    public void onPicLoadFailed() {
        callScript("picLoadFailed", "");
    }

    /** data: {"action":"page_change","value":{url, width, height, mode, ...},"time":...} */
    @Override
    public void PageChangeListener(final String data) {
        // Posted to the main thread because it changes the board's views; malformed JSON or a
        // missing value object is printed, and that page turn is dropped.
        main.post(() -> {
            try {
                board.setWebViewData(new JSONObject(data).getJSONObject("value"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void PPtAnimationListener(final String data) {
        // The message text is used as the script argument unchanged, as it is for strokes below.
        main.post(() -> callScript("animationChange", data));
    }

    @Override
    public void drawlistenerlistener(final String data) {
        main.post(() -> callScript("draw", data));
    }

    @Override
    public void onReconnect() {
    }
}
