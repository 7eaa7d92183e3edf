package pay.freelogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import pay.webview.PayWebActivity;

/**
 * Stand-in for the billing module's jumps to its goods, book and order pages. Every page opens
 * in PayWebActivity, which buys nothing; the page's ids and scene go along as extras.
 */
public class WapJumpUtils {

    /** The wap page address for a url type: the base address with the set parameters. */
    public static String getWapUrl(String urlType, WapLoginFree wapLoginFree) {
        StringBuilder url = new StringBuilder(NewWapLoginUrlUtil.getBaseUrl("mlist"))
                .append("wap?urlType=").append(urlType == null ? "" : urlType);
        String query = wapLoginFree == null ? "" : wapLoginFree.toQuery();
        if (query.length() > 0) url.append('&').append(query);
        return url.toString();
    }

    /** As getWapUrl(urlType, wapLoginFree), for the given user. */
    public static String getWapUrl(String urlType, WapLoginFree wapLoginFree, WapLoginFreeUser user) {
        String url = getWapUrl(urlType, wapLoginFree);
        return user == null ? url : url + "&userId=" + user.userId;
    }

    public static void jumpToGoodsDetail(Context context, String goodsId, String scene) {
        Bundle extras = new Bundle();
        extras.putString("comId", goodsId);
        open(context, scene, extras);
    }

    public static void jumpToGoodsDetail(Context context, String goodsId, String scene, int appType,
                                         String from, boolean openMain) {
        Bundle extras = new Bundle();
        extras.putString("comId", goodsId);
        extras.putInt("appType", appType);
        extras.putString("from", from);
        extras.putBoolean("openMain", openMain);
        open(context, scene, extras);
    }

    public static void jumpToGoodsList(Context context, int skuId, String scene) {
        Bundle extras = new Bundle();
        extras.putInt("skuId", skuId);
        open(context, scene, extras);
    }

    public static void jumpToGoodsList(Context context, int skuId, String scene, int appType,
                                       String from, boolean openMain) {
        Bundle extras = new Bundle();
        extras.putInt("skuId", skuId);
        extras.putInt("appType", appType);
        extras.putString("from", from);
        extras.putBoolean("openMain", openMain);
        open(context, scene, extras);
    }

    public static void jumpToBookDetail(Context context, String bookId, String scene) {
        Bundle extras = new Bundle();
        extras.putString("bookId", bookId);
        open(context, scene, extras);
    }

    public static void jumpToBookShop(Context context, String sku, String scene) {
        Bundle extras = new Bundle();
        extras.putString("sku", sku);
        open(context, scene, extras);
    }

    public static void jumpToBookShop(Context context, String sku, int tabType, String scene) {
        Bundle extras = new Bundle();
        extras.putString("sku", sku);
        extras.putInt("tabType", tabType);
        open(context, scene, extras);
    }

    public static void jumpToBookOrderListSSX(Context context, boolean xnType3, long userId) {
        Bundle extras = new Bundle();
        extras.putBoolean("xnType3", xnType3);
        extras.putLong("userId", userId);
        open(context, "", extras);
    }

    private static void open(Context context, String scene, Bundle extras) {
        Intent intent = new Intent(context, PayWebActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtras(extras);
        intent.putExtra("scene", scene);
        context.startActivity(intent);
    }
}
