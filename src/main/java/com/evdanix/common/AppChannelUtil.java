/*
 * Gathers the sku, channel and user values that the modules ask for behind static methods. The sku
 * id lives in CommonUtils2, while the sku name, group and per-sku subject live in this class's own
 * SharedPreferences file. The channel and app type come from AppTypeHelper2, and the user id comes
 * from UserInfoHelper. claimRenewalCoupon is the only network call; it runs in the background and
 * passes no result back.
 */
package com.evdanix.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.appinfo.AppTypeHelper2;
import com.evdanix.user.UserInfoHelper;
import com.evdanix.ssx.lib_common.http.HttpConfig;
import com.evdanix.ssx.lib_common.utils.CommonUtils2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The current sku (chosen by the user), and the channel the app was built for. The sku is the one
 * CommonUtils2 keeps, so every module reads the one the home screen last stored.
 */
public class AppChannelUtil {

    private static final String PREFS = "app_channel";
    private static final String KEY_SKU_NAME = "sku_name";
    private static final String KEY_GROUP_ID = "group_id";
    /**
     * Prefix of a per-sku key: sku 42 is stored under "sub_id_42".
     */
    private static final String KEY_SUB_ID = "sub_id_";
    private static final String KEY_LEVEL_CODE = "level_code";

    /** Base URL of the app's API; the setting ssx.api.host points it at another server (HttpConfig). */
    private static final String API_BASE_URL = "https://api.example/";

    /**
     * Created on the first coupon claim and reused afterwards.
     */
    private static OkHttpClient client;

    private static SharedPreferences prefs(Context context) {
        // Going through the application context makes every caller's context reach the same file.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The one current sku, which the home's modules read through CommonUtils2. */
    public static long getSkuId(Context context) {
        return CommonUtils2.getSkuId(context);
    }

    public static void setSku(Context context, long sku) {
        // Stored as an int, so callers pass skus within int range.
        CommonUtils2.setSkuId(context, (int) sku);
    }

    public static String getSkuName(Context context) {
        return prefs(context).getString(KEY_SKU_NAME, "");
    }

    public static void setSkuName(Context context, String skuName) {
        prefs(context).edit().putString(KEY_SKU_NAME, skuName).apply();
    }

    public static void setGroupId(Context context, int groupId) {
        prefs(context).edit().putInt(KEY_GROUP_ID, groupId).apply();
    }

    /** The college (the sku's group) the current sku belongs to. */
    public static int getCollegeId(Context context) {
        return prefs(context).getInt(KEY_GROUP_ID, 0);
    }

    /** The sku code sent to the statistics and the qbank: the current sku id. */
    public static long getSkuCode(Context context) {
        // The same value as getSkuId.
        return getSkuId(context);
    }

    public static long getSkuCode(Context context, long userId) {
        return getSkuId(context);
    }

    /** The qbank subject of a sku; 0 while none is stored. */
    public static long getSubId(Context context, long skuId) {
        return prefs(context).getLong(KEY_SUB_ID + skuId, 0);
    }

    public static void setSubId(Context context, long skuId, long subId) {
        prefs(context).edit().putLong(KEY_SUB_ID + skuId, subId).apply();
    }

    /** The qbank sku of a course sku: the qbank shares the course sku id. */
    public static long getTkSkuId(Context context, long skuId) {
        return skuId;
    }

    public static String getTkSubjectId(Context context, long skuId, long tkSkuId) {
        // Looks up the subject stored under tkSkuId and returns it as text, which is "0" when none
        // is stored.
        return String.valueOf(getSubId(context, tkSkuId));
    }

    /** The channel number the app was built for; 0 for a named channel such as "debug". */
    public static long getChannel(Context context) {
        try {
            // Spaces are trimmed first, so " 12 " gives 12. An empty channel, a name, or a number
            // too big for a long throws NumberFormatException and gives 0.
            return Long.parseLong(AppTypeHelper2.getChannel().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getAppChannel(Context context) {
        // Cast to int, so the channel number must fit in an int.
        return (int) getChannel(context);
    }

    public static String getChannelCode(Context context) {
        // The raw channel text, which is empty before AppTypeHelper2.init.
        return AppTypeHelper2.getChannel();
    }

    /** The member id under the given channel: the logged-in user's id (0 when logged out). */
    public static long getMemberId(Context context, String channelCode) {
        return UserInfoHelper.getUserId();
    }

    /** The URL of the user's level badge; empty while none is stored. */
    public static String getLevelCode(Context context) {
        return prefs(context).getString(KEY_LEVEL_CODE, "");
    }

    public static long getUserId(Context context) {
        return UserInfoHelper.getUserId();
    }

    public static long getAppType(Context context) {
        return AppTypeHelper2.getAppType();
    }

    /** Claims the user's unclaimed renewal coupon for the given book number (in the background). */
    public static void claimRenewalCoupon(Context context, long userId, long bookNumber) {
        if (client == null) {
            client = new OkHttpClient();
        }
        // The sku sent is the current one from CommonUtils2, not a parameter.
        FormBody body = new FormBody.Builder()
                .add("userId", String.valueOf(userId))
                .add("bookNumber", String.valueOf(bookNumber))
                .add("appType", String.valueOf(AppTypeHelper2.getAppType()))
                .add("skuId", String.valueOf(getSkuId(context)))
                .build();
        Request request = new Request.Builder()
                .url(HttpConfig.resolve(API_BASE_URL + "coupon/claimRenewalCoupon"))
                .post(body)
                .build();
        // enqueue runs the call on OkHttp's own threads and returns at once. A failure is dropped.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the response frees its connection for reuse. The reply body is never
                // read.
                response.close();
            }
        });
    }
}
