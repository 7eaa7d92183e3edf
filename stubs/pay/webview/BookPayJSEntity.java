package pay.webview;

/**
 * Stand-in for the book-pay request the pay page's script sends to the app; it is the page's
 * pending payment, which destroy drops.
 */
public class BookPayJSEntity implements PayCallback {
    @Override
    public void destroy() {
    }
}
