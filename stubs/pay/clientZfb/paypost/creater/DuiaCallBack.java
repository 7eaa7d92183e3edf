package pay.clientZfb.paypost.creater;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import pay.freelogin.WapLoginFreeUser;
import pay.webview.BookPayJSEntity;

/**
 * Stand-in for the billing module's callback into the app: the app supplies the user, the
 * context and its screens. The pay results are reached only from a payment response, and no
 * payment is ever made here, so by default they do nothing.
 */
public abstract class DuiaCallBack {

    public abstract void jumpToClass(Bundle bundle);

    public abstract void jumpToClassList(int index);

    public void operateBookSuccess(Bundle bundle) {
    }

    public abstract void login(Bundle bundle);

    public abstract WapLoginFreeUser getWapLoginUser();

    /** The user the wap pages are opened for. */
    public WapLoginFreeUser getWapUserInfo() {
        return getWapLoginUser();
    }

    public abstract Context getContext();

    public void jumpToLogin(Context context, String params) {
    }

    public abstract String getToken();

    public abstract void goMain();

    public abstract void jumpToGoodsDetail(Bundle bundle);

    public abstract void js_jumpToGoodsDetail(String goodsId);

    public abstract void js_jumpToGoodsList(String skuId);

    public abstract void toTMall(String url);

    public abstract void jsToDayPractice(Context context);

    public abstract void jsToBookOrderList(Context context);

    public abstract void showDialog(Context context, int errorCode);

    public abstract void SJJ_showDialog(Activity context, String msg, int type);

    public abstract boolean bookCanBack(BookPayJSEntity bookPayJSEntity, Activity context);

    public abstract boolean openCookie();

    public void paySuccess(String orderId) {
    }

    public void payFail(String orderId) {
    }

    public void payBookSuccess(String orderId) {
    }

    public void payBookFail(String orderId) {
    }
}
