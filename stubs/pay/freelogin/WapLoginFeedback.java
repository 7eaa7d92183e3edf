package pay.freelogin;

/**
 * Stand-in for what a wap page sends back (as JSON) when it asks the app to log the user in, so
 * the page can be reopened afterwards.
 */
public class WapLoginFeedback {
    private String flashsaleid;
    private int tabType;
    private String skuid;
    private int urlType;
    private int bookShop;

    public String getFlashsaleid() {
        return flashsaleid;
    }

    public int getTabType() {
        return tabType;
    }

    public String getSkuid() {
        return skuid;
    }

    public int getUrlType() {
        return urlType;
    }

    public int getBookShop() {
        return bookShop;
    }
}
