package pay.freelogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import pay.webview.PayWebActivity;

/**
 * Stand-in for the billing module's wap address helper. The wap pages live on sub-hosts of one
 * domain, read from the system property "pay.wap.domain" (default: the app's own domain).
 */
public class NewWapLoginUrlUtil {
    private static final String DEFAULT_DOMAIN = "evdanix.com";

    /** "https://" + sub-host + "." + domain + "/", e.g. getBaseUrl("muc"). */
    public static String getBaseUrl(String subHost) {
        return "https://" + subHost + "." + System.getProperty("pay.wap.domain", DEFAULT_DOMAIN) + "/";
    }

    /** Opens the page for the parameters' url type in PayWebActivity. */
    public static void jumpToWebView(Context context, WapLoginFree wapLoginFree, String scene) {
        String urlType = wapLoginFree.getUrlType();
        Intent intent = new Intent(context, PayWebActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", WapJumpUtils.getWapUrl(urlType, wapLoginFree));
        intent.putExtra("urlType", urlType);
        intent.putExtra("scene", scene);
        context.startActivity(intent);
    }
}
