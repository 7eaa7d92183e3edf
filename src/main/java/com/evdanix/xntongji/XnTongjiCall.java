/*
 * Writes start-up values into the same preferences file that XnTongjiUtils.prefs opens. Both
 * startup overloads use the startup_sku and startup_time keys, so the latest call of either
 * overwrites them. consultation has an empty body and stores nothing.
 */
package com.evdanix.xntongji;

import android.content.Context;

/**
 * XnTongji statistics events. A start-up is recorded in the XnTongji preferences; consultation
 * requests are not kept. Nothing is sent anywhere.
 */
public class XnTongjiCall {

    /** Records the app start: its channel, time (ms, as text) and sku. */
    public static void startup(Context context, String channel, String time, String sku) {
        // apply() updates memory at once and writes the disk in the background, returning before
        // the save ends. This overload leaves startup_user as it was.
        XnTongjiUtils.prefs(context).edit()
                .putString("startup_channel", channel)
                .putString("startup_time", time)
                .putString("startup_sku", sku)
                .apply();
    }

    /** Records the app start: its sku, time (ms, as text) and user id. */
    public static void startup(Context context, int skuId, String time, String userId) {
        // skuId is stored as text, so 12 becomes "12" and both overloads leave startup_sku a
        // string. This overload leaves startup_channel as it was.
        XnTongjiUtils.prefs(context).edit()
                .putString("startup_sku", String.valueOf(skuId))
                .putString("startup_time", time)
                .putString("startup_user", userId)
                .apply();
    }

    /** A request to be contacted by a consultant; the statistics keep nothing of it. */
    public static void consultation(Context context, int skuId, String scene, String position,
                                    String type, String time, String userId, String userName,
                                    String mobile, int source, int classId, String classTitle,
                                    int action) {
    }
}
