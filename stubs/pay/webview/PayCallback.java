package pay.webview;

/** Stand-in for the pay page's pending-payment callback; destroy drops it. */
public interface PayCallback {
    void destroy();
}
