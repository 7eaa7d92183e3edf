/*
 * Holds one process-wide instance. Its three public flags live only in memory and are false at
 * each process start. The selected sku-list entry is stored as Gson JSON in the common preference
 * file, so it outlives the process.
 */
package com.evdanix.ssx.lib_common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.google.gson.Gson;

/**
 * The sku-list entry of the selected sku (kept in preferences, so it is there at the next start),
 * and a few flags of this run.
 */
public class MainBeanCache {

    private static final String KEY_MAIN_BEAN = "main_bean";

    private static volatile MainBeanCache instance;

    /** Set when a book purchase should offer the renewal coupon; cleared once it has. */
    public boolean needBookPay;
    /** Whether the selected sku's status has been checked since the main screen last resumed. */
    public boolean checked;
    /** Set once the user has opened the book shop from the coupon. */
    public boolean bookShopVisited;

    private MainBeanCache() {
    }

    /**
     * Double-checked locking: the volatile field means another thread sees the instance only once
     * it is fully built, and the lock is taken only while the field is still null.
     */
    public static MainBeanCache getInstance() {
        if (instance == null) {
            synchronized (MainBeanCache.class) {
                if (instance == null) {
                    instance = new MainBeanCache();
                }
            }
        }
        return instance;
    }

    /** The entry of the selected sku, or null when none is stored yet. */
    public BigMainBean getMainBean(Context context) {
        String json = SpUtils.getString(context, KEY_MAIN_BEAN);
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, BigMainBean.class);
    }

    /** The same as {@link #getMainBean(Context)}. */
    public BigMainBean getBigMainBean(Context context) {
        return getMainBean(context);
    }

    /** Stores the entry of the sku just selected. */
    public void setMainBean(Context context, BigMainBean bean) {
        // Null is stored as "", which getMainBean reads back as null.
        SpUtils.putString(context, KEY_MAIN_BEAN, bean == null ? "" : new Gson().toJson(bean));
    }
}
